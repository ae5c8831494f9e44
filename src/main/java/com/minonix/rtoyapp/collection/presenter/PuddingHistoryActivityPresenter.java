/*
 * Declares what a presenter bound to PuddingHistoryActivityView must offer: one method returns a
 * locally loaded list of PuddingHistory items, and the others act on a history id, on a single
 * item, or on a list of items.
 */
package com.minonix.rtoyapp.collection.presenter;

import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.collection.view.PuddingHistoryActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

import java.util.List;

public interface PuddingHistoryActivityPresenter extends Presenter<PuddingHistoryActivityView>{

    void getPuddingHistory(long historyId);
    
    List<PuddingHistory> loadLocalData();

    void dealCollection(PuddingHistory d);
    
    void deletePuddingHistory(PuddingHistory dataList);
    
    void saveDatas(List<PuddingHistory> dataList);
    
    void deleteByHistoryId(long id);
}
