/*
 * Holds the callbacks the play-history presenter sends to its screen. They cover loading the
 * history, deleting one entry, and adding or removing a favourite.
 */
package com.minonix.rtoyapp.collection.view;

import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.bean.PuddingHistoryData;
import com.minonix.rtoyapp.common.base.BaseView;

/**
 * The play history screen as its presenter sees it.
 */
public interface PuddingHistoryActivityView extends BaseView {

    void onGetPuddingHistorySuccess(PuddingHistoryData data);

    void onGetPuddingHistoryError(int errorCode);

    /**
     * The deleted entry is passed back so the screen can remove that one row.
     */
    void onDeletePuddingHistorySuccess(PuddingHistory history);

    void onDeletePuddingHistoryError(int errorCode);

    /**
     * The favourite callbacks carry no data, so the screen must remember which item it acted on.
     */
    void onAddCollectionSuccess();

    void onAddCollectionFailed();

    void onDeleteCollectionSuccess();

    void onDeleteCollectionFailed();
}
