/*
 * Callback contract for a message-center screen: other code reports message loading and deletion
 * outcomes, error codes, a new message list and whether the swipe view shows loading.
 */
package com.minonix.rtoyapp.msgcenter.ui.view;

import com.minonix.rtoyapp.bean.MsgOrderTimeRspData;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.MsgData;

import java.util.ArrayList;

public interface MsgCenterActivityView extends BaseView {

	void getMsgsSuccess(MsgOrderTimeRspData msgOrderTimeRspData, boolean isLoadMore);

	void getMsgsError(int code);

	void deleteMsgsSuccess();

	void deleteFinished();

	void deleteMsgsError(int code, boolean isSelectDelBtn);

	void notifyDataSetChanged(ArrayList<MsgData> msgOrderTimeRspDatas);

	void setSwipeViewLoading(boolean status);
}
