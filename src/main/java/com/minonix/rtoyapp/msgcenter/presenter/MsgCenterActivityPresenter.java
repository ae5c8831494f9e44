/*
 * Declares what the message-center screen's presenter offers: loading messages from a local cache
 * or the network, paging, batch deletion, and building and caching the list the view shows.
 */
package com.minonix.rtoyapp.msgcenter.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.view.MsgCenterActivityView;

import java.util.ArrayList;
import java.util.List;

public interface MsgCenterActivityPresenter extends Presenter<MsgCenterActivityView> {
    void loadDataFromLoc();

    void loadMore();

    void loadDataFromNet(boolean display);

    /**
     * The one-argument form passes false for notifyError.
     */
    void loadDataFromNet(boolean display, boolean notifyError);

    ArrayList<MsgData> getShowData();

    void deleteMsgs(List<MsgData> list, boolean notifyError);

    int getFirstMsgId();

    void setShowData(boolean display, List<MsgData> msgDataList);

    void setCacheData(List<MsgData> msgDataList);

}
