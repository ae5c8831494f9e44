/*
 * Backs the message list screen by fetching message pages through NoticeMessageManager, turning
 * them into a display list where date header rows sit among message rows, and caching a copy per
 * current account id. Network results go only to the view's getMsgsSuccess or getMsgsError. The
 * shown list changes only through setShowData, loadDataFromLoc, deleteMsgs and getShowData.
 * setShowData also updates dateList, lastMsgData and firstMsgId, and loadDataFromNet reads
 * lastMsgData as its paging cursor. Deletion sends at most 100 ids per request and starts each
 * further batch from the previous batch's success callback.
 */
package com.minonix.rtoyapp.msgcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.MsgOrderTimeRspData;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.view.MsgCenterActivityView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.device.NoticeMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterActivityPresenterImpl extends BasePresenter<MsgCenterActivityView> implements MsgCenterActivityPresenter {
    public static final String TAG = MsgCenterActivityPresenterImpl.class.getSimpleName();

    private NoticeMessageManager noticeManager;

    /**
     * Dates that already have a header row in showData, so each date gets its header once.
     */
    private ArrayList<String> dateList;
    /**
     * Rows for the view: header rows (category -1, content set to a date) mixed with message rows.
     * getShowData hands out this same instance.
     */
    private ArrayList<MsgData> showData;
    /**
     * Last message passed through setShowData; its id is the cursor for the next page.
     */
    private MsgData lastMsgData;
    /**
     * Highest id among dated messages seen by setShowData; it is never reset, not even on a
     * refresh.
     */
    private int firstMsgId;

    public MsgCenterActivityPresenterImpl(Context context) {
        noticeManager = new NoticeMessageManager(context);
    }

    @Override
    public void loadDataFromLoc() {
        List<MsgData> cacheData = loadCacheData();
        // With no cache, nothing changes and the view is not notified.
        if (cacheData != null) {
            if (showData == null) {
                showData = new ArrayList<>();
            }
            showData.clear();
            // Only one header goes in front, carrying the first cached message's date; later dates
            // get no header and dateList is left untouched.
            if (cacheData.size() > 0) {
                MsgData msgData = cacheData.get(0);
                MsgData tmpMsgData = new MsgData();
                Msg msg = new Msg();
                msg.setCategory(-1);
                msg.setContent(msgData.getMsg().getDate());
                tmpMsgData.setMsgs(msg);
                showData.add(0, tmpMsgData);
            }
            showData.addAll(cacheData);
            getActivityView().notifyDataSetChanged(showData);
        }
    }

    @Override
    public void loadMore() {
        loadDataFromNet(true);
    }

    @Override
    public void loadDataFromNet(final boolean display) {
        loadDataFromNet(display, false);
    }

    @Override
    public void loadDataFromNet(final boolean display, final boolean notify) {
        int id;
        // Paging needs a positive id from lastMsgData; without one the swipe spinner is stopped
        // and no request is made. A non-paging load sends -1 instead of a cursor.
        if (display) {
            if (lastMsgData != null && lastMsgData.getMsgId() > 0) {
                id = lastMsgData.getMsgId();
            } else {
                getActivityView().setSwipeViewLoading(false);
                return;
            }
        } else {
            id = -1;
        }
        noticeManager.getMessageList(id, new CommonResultListener<MsgOrderTimeRspData>() {
            @Override
            public void onResultSuccess(MsgOrderTimeRspData data) {
                try {
                    // The result is dropped if the view is gone, and a null result reaches no view
                    // method.
                    if (getActivityView() == null) {
                        return;
                    }
                    if (data != null) {
                        getActivityView().getMsgsSuccess(data, display);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFailed(int errCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getMsgsError(errCode);
            }
        });
    }

    @Override
    public ArrayList<MsgData> getShowData() {
        // An empty list is swapped for a new one, so a caller holding the old instance no longer
        // sees later changes.
        if (showData == null || showData.isEmpty()) {
            showData = new ArrayList<>();
        }
        return showData;
    }

    @Override
    public void deleteMsgs(final List<MsgData> msgs, final boolean notify) {
        // Example: with 250 selected, requests go out for 100, then 100, then 50 ids, each batch
        // after the previous one succeeds.
        getActivityView().showLoading("");
        final List<MsgData> tempMessageList;
        if (msgs.size() > 100) {
            // subList is a view over msgs, read here only to collect ids before msgs changes.
            tempMessageList = msgs.subList(0, 100);
        } else {
            tempMessageList = msgs;
        }

        ArrayList<Integer> msgIds = new ArrayList<>();
        for (MsgData msgData : tempMessageList) {
            msgIds.add(msgData.getMsgId());
        }
        noticeManager.deleteMessage(msgIds, new CommonResultListener() {
            @Override
            public void onResultSuccess(Object t) {
                String data = (String) t;
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                // The first 100 rows leave showData and the caller's list, and the rest go in the
                // next call. removeAll must run before the removals from msgs, because the subList
                // is a view backed by msgs and goes invalid once msgs changes size.
                if (msgs.size() > 100) {
                    List<MsgData> deleteTmpMsgDatas = msgs.subList(0, 100);
                    showData.removeAll(deleteTmpMsgDatas);
                    for (int i = 0; i < 100; i++) {
                        msgs.remove(0);
                    }
                    deleteMsgs(msgs, notify);
                } else {
                    // On the last batch, msgs holds only the rows just deleted, and the view hears
                    // deleteFinished and deleteMsgsSuccess once.
                    showData.removeAll(msgs);
                    getActivityView().deleteFinished();
                    getActivityView().deleteMsgsSuccess();
                }
            }

            @Override
            public void onResultFailed(int errCode) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                getActivityView().deleteMsgsError(errCode, notify);
            }
        });
    }

    @Override
    public int getFirstMsgId() {
        return firstMsgId;
    }

    @Override
    public void setShowData(boolean display, List<MsgData> msgDatas) {
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        if (showData == null) {
            showData = new ArrayList<>();
        }
        // A non-paging load starts over, so headers and rows are cleared; paging appends.
        // lastMsgData and firstMsgId are kept either way.
        if (!display) {
            if (dateList != null && !dateList.isEmpty()) {
                dateList.clear();
            }
            if (showData != null && !showData.isEmpty()) {
                showData.clear();
            }
        }
        int size = msgDatas.size();
        for (int i = 0; i < size; i++) {
            MsgData msgData = msgDatas.get(i);
            Msg msg = msgData.getMsg();
            // lastMsgData moves even for undated messages, which otherwise add no row.
            lastMsgData = msgData;
            String date = msg.getDate();
            if (!TextUtils.isEmpty(date)) {
                if (firstMsgId < msgData.getMsgId()) {
                    firstMsgId = msgData.getMsgId();
                }
                // Example: dates A, A, B give header A, m1 with no top line, m2, header B, m3 with
                // no top line. When B starts, m2 loses its bottom line, because the last row gets
                // its bottom line turned off whenever dateList already holds a date.
                if (!dateList.contains(date)) {
                    if (!dateList.isEmpty()) {
                        showData.get(showData.size() - 1).setShowBottomLine(false);
                    }
                    dateList.add(date);
                    MsgData tmpMsgData = new MsgData();
                    Msg tmpMsg = new Msg();
                    tmpMsg.setCategory(-1);
                    tmpMsg.setContent(date);
                    tmpMsgData.setMsgs(tmpMsg);
                    showData.add(tmpMsgData);
                    msgData.setShowTopLine(false);
                    msgData.setShowBottomLine(true);
                    showData.add(msgData);
                } else {
                    msgData.setShowTopLine(true);
                    msgData.setShowBottomLine(true);
                    showData.add(msgData);
                }

                // In a batch of fewer than 20 messages, the last one, if dated, loses its bottom
                // line; with 20 or more it keeps it.
                if (i == size - 1 && size < 20) {
                    msgData.setShowBottomLine(false);
                }
            }
        }
    }

    /**
     * Returns null when the map is null or empty, the account id is empty, the map has no entry
     * for the id, or reading throws.
     */
    private List<MsgData> loadCacheData() {
        try {
            Map<String, List<MsgData>> allCacheData = AccountUtil.getMsgCacheDataList();
            String id = AccountUtil.getCurrentMasterId();
            if (allCacheData != null && allCacheData.size() > 0 && !TextUtils.isEmpty(id)) {
                List<MsgData> msgDatas = allCacheData.get(id);
                return msgDatas;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setCacheData(List<MsgData> msgDatas) {
        if (msgDatas != null) {
            // A null list writes nothing. Otherwise the map passed on holds only the current
            // account's entry.
            HashMap<String, List<MsgData>> map = new HashMap<>();
            map.put(AccountUtil.getCurrentMasterId(), msgDatas);
            AccountUtil.setMsgCacheDataList(map);
        }

    }
}
