/*
 * Shows the message list with pull-to-refresh, load-more and an edit mode for selecting and
 * deleting messages. The presenter holds the shown list and does the loading and deleting, then
 * calls back through the MsgCenterActivityView methods (getMsgsSuccess, getMsgsError,
 * deleteFinished and the others). onCreate reads the launch intent and wires listeners. Loading
 * waits for the root container's first global layout: then setupList creates the adapter over the
 * presenter's list, loads local data and starts a network refresh. The inEditMode flag, the
 * push-launch flag and the adapter's selection are shared by the title bar, back handling and
 * delete paths.
 */
package com.minonix.rtoyapp.msgcenter.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.MsgOrderTimeRspData;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.presenter.MsgCenterActivityPresenter;
import com.minonix.rtoyapp.msgcenter.presenter.MsgCenterActivityPresenterImpl;
import com.minonix.rtoyapp.msgcenter.ui.adapter.MsgAdapter;
import com.minonix.rtoyapp.msgcenter.ui.view.MsgCenterActivityView;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息中心
 */
public class MsgCenterActivity extends PlusBaseActivity implements MsgCenterActivityView {
    public static final String TAG = MsgCenterActivity.class.getSimpleName();
    @Bind(R.id.butn_left)
    ImageView mIvBack;//左侧返回键
    @Bind(R.id.butn_right)
    TextView mBtnRight;//右侧编辑/取消键
    @Bind(R.id.title) TextView title;//标题
    @Bind(R.id.tv_select)
    TextView mTvSelect;//全选
    @Bind(R.id.msg_empty)
    LinearLayout mMsgEmptyLayout;//无消息时显示此布局
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;//刷新控件
    @Bind(R.id.root_container)
    FrameLayout rootContainer;//根容器
    @Bind(R.id.line)
    View mLine;//横线
    @Bind(R.id.layout_delete_msg)
    TextView mLayoutDelete;//删除容器
    /**
     * Set by handleIntent. navigateBack reads it to decide whether to open the home page before
     * finishing.
     */
    private boolean notifyToMsgCenter = false;
    private MsgAdapter adapter;//消息适配器
    private MsgCenterActivityPresenter presenter;
    /**
     * Changed only by enterEditMode and exitEditMode. The right button reads it to choose which
     * one to call.
     */
    private boolean inEditMode = false;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, MsgCenterActivity.class));
    }

    /**
     * masterId has an effect only when notifyToMsgCenter is true and the id is non-empty;
     * otherwise handleIntent ignores it.
     */
    public static void launch(Context context, boolean notifyToMsgCenter, String masterId) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra("EXTRA_NOTIFY_TO_MSGCENTER", notifyToMsgCenter);//是否推送的消息
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs first, so a push launch switches the current master before setupList
        // loads data after the first layout.
        handleIntent(getIntent());
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The layout listener that starts loading has already removed itself on a reused instance.
        // So a new intent re-reads the extras and forces a refresh, showing the spinner by hand.
        super.onNewIntent(intent);
        handleIntent(intent);
        mSwipeView.setRefreshing(true);
        refresh(true);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_msg_center;
    }

    @Override
    protected void attachPresenter() {
        presenter = new MsgCenterActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void handleIntent(Intent intent) {
        notifyToMsgCenter = intent.getBooleanExtra("EXTRA_NOTIFY_TO_MSGCENTER", false);
        String masterId = intent.getStringExtra("EXTRA_MASTER_ID");
        // Switches device only for a push launch that carries a non-empty id. A plain launch
        // leaves the current master unchanged.
        if (notifyToMsgCenter && !TextUtils.isEmpty(masterId)) {//从通知恢复
            Util.changeCurrMaster(masterId);//切换收到推送消息的设备
        }
        cancelNotifications(notifyToMsgCenter);
    }

    private void cancelNotifications(boolean notifyToMsgCenter) {
        if (notifyToMsgCenter) {
            // Cancels these two fixed notification ids, and only for push launches.
            NotifyUtil.mNotificationManager.cancel(102);
            NotifyUtil.mNotificationManager.cancel(103);
        }
    }

    private void initListeners() {
        initTitleBar();
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color,R.color.refresh_color);
        // A pull refresh passes loading=true to the presenter. The first load from setupList
        // passes false.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {//加载更多
            @Override
            public void onLoad() {
                presenter.loadMore();
            }
        });
        //监听根容器被布局后再进行数据初始化操作
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so setupList runs once per
                // instance. API 16 added removeOnGlobalLayoutListener; older devices use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The spinner is switched on here because refresh() does not show it itself.
                mSwipeView.setRefreshing(true);//默认显示加载状态
                setupList();
            }
        });


    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        title.setText(R.string.title_msg_center);//标题显示
        title.setVisibility(View.VISIBLE); //标题可见
        mBtnRight.setText(R.string.msg_edit);
        mBtnRight.setVisibility(View.VISIBLE);
        // This listener replaces the debounced one ButterKnife attached to butn_right, so
        // right-button taps land here, not in onViewClick. Both toggle edit mode the same way.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inEditMode) {
                    exitEditMode();//退出编辑
                } else {
                    enterEditMode();//进入编辑
                }
                // The label is reset to "select all" on every toggle. Leaving edit mode clears the
                // adapter's selection, so each entry starts with nothing selected.
                mTvSelect.setText(getString(R.string.select_all));//默认全选状态
            }
        });
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE); //返回键可见
    }

    /**
     * 初始化信息列表，设置监听事件
     */
    private void setupList() {
        // The adapter is created once over the presenter's list. Each checkbox change re-enables
        // or disables delete and re-syncs the select-all label.
        if (adapter == null) {
            adapter = new MsgAdapter(MsgCenterActivity.this, presenter.getShowData());
            adapter.setOnCheckChangeListener(new MsgAdapter.OnCheckChangeListener() {
                @Override
                public void onChang(boolean hasChecked) {//当选择Checkbox按钮时，设置删除按钮的可用性
                    setDeleteEnabled(hasChecked);
                    updateSelectAllText();
                }
            });
        }
        mListView.setAdapter(adapter);
        // The empty layout stays hidden until a load reports no data. Local data is loaded before
        // the network refresh, so cached messages show first.
        mMsgEmptyLayout.setVisibility(View.GONE);

        //加载本地数据显示
        presenter.loadDataFromLoc();

        //加载网络数据
        refresh();
    }


    public void refresh() {
        refresh(false);
    }

    /**
     * While a load-more is in progress the refresh is skipped and only the spinner is stopped, so
     * the two loads never overlap. Otherwise setCanLoad(true) re-enables load-more after an
     * earlier empty page disabled it. Any exception is printed and ignored.
     */
    public void refresh(boolean loading) {
        try {
            if (mSwipeView != null) {
                //判断列表是否正在加载
                //若正在加载则停止刷新状态
                if (!mSwipeView.isLoading()) {
                    presenter.loadDataFromNet(false, loading);
                    mSwipeView.setCanLoad(true);
                } else {
                    mSwipeView.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSelectAllText() {
        if (adapter.isSelectAll()) {
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {
            mTvSelect.setText(getString(R.string.select_all));
        }
    }

    /**
     * loadmore tells the presenter whether the page adds to the shown list or replaces it. The
     * adapter is then pointed at the presenter's list. A fresh load also clears the adapter's
     * collection and its selected items.
     */
    public void setShowData(boolean loadmore, List<MsgData> messages) {
        try {
            mSwipeView.setCanLoad(true);
            //判断是否有消息
            if (messages != null && !messages.isEmpty()) {
                presenter.setShowData(loadmore, messages);
                //更改消息数据，更新显示
                if (adapter != null) {
                    adapter.setShowDatas(presenter.getShowData());
                    adapter.notifyDataSetChanged();
                    //非加载更多时清除缓存的数据
                    if (!loadmore) {
                        adapter.clearCollection();
                        adapter.clearDataList();
                    }
                }
            } else {//无消息
                Toaster.show(R.string.not_have_data);
                // An empty page shows the empty layout and leaves edit mode only when nothing at
                // all is shown. An empty load-more keeps the existing items on screen.
                if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
                    mMsgEmptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                }
                if (loadmore && presenter.getShowData() != null) {
                    // The bottom line is removed from the last shown item. Example: 20 items shown
                    // and a load-more returns none, so item index 19 gets
                    // setShowBottomLine(false).
                    presenter.getShowData().get(presenter.getShowData().size() - 1).setShowBottomLine(false);
                    adapter.notifyDataSetChanged();
                }
                // Load-more stays off after an empty page until refresh() or the next non-empty
                // page turns it back on.
                mSwipeView.setCanLoad(false);
                mSwipeView.setLoading(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectAll is passed through unchanged; onViewClick always passes true. An empty or null
     * selection sends no request and only disables the delete button.
     */
    private void deleteMsgs(List<MsgData> msgDatas, boolean selectAll) {
        if (msgDatas != null && !msgDatas.isEmpty()) {//判断有没有消息
            presenter.deleteMsgs(msgDatas, selectAll);
        } else {
            setDeleteEnabled(false);
        }
    }

    /**
     * Clickability is what blocks deletion; the red or gray text color only mirrors it.
     */
    private void setDeleteEnabled(boolean enabled) {
        if (enabled) {
            mLayoutDelete.setClickable(true);
            mLayoutDelete.setTextColor(getResources().getColor(R.color.red_diy));
        } else {
            mLayoutDelete.setClickable(false);
            mLayoutDelete.setTextColor(getResources().getColor(R.color.gray_disable));
        }
    }

    /**
     * 进入编辑状态
     */
    private void enterEditMode() {
        // With no messages this returns early, so edit mode never opens over an empty list.
        if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
            return;
        }
        inEditMode = true;
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.butn_cancel);//右侧键编程取消
        adapter.setEditModle(true);//携带者editModle参数,设置编辑状态
        // The back arrow is hidden during editing, so the right button (now "cancel") or the back
        // key is the way out.
        mIvBack.setVisibility(View.INVISIBLE);
        mTvSelect.setVisibility(View.VISIBLE);
    }

    /**
     * 退出编辑状态
     */
    private void exitEditMode() {
        inEditMode = false;
        mLayoutDelete.setVisibility(View.GONE);
        // The line is shown in both modes; only the delete bar and the select-all label change.
        mLine.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.msg_edit);
        adapter.setEditModle(false);//携带着editModle参数,设置为非编辑状态
        adapter.clearDataList();//清除缓存的选中数据
        setDeleteEnabled(false);//熄灭删除键
        mIvBack.setVisibility(View.VISIBLE);
        mTvSelect.setVisibility(View.GONE);
    }

    /**
     * 全选/不全选
     */
    private void toggleSelectAll(){
        // The state is read from the label's text: "select all" flips to "select not all", any
        // other text flips back. adapter.selectAll() is called on both branches.
        if(getString(R.string.select_all).equals(mTvSelect.getText().toString())){
            mTvSelect.setText(getString(R.string.select_not_all));
        }else{
            mTvSelect.setText(getString(R.string.select_all));
        }
        adapter.selectAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Edit mode is detected from the right button's label, not from inEditMode. Any label
        // other than msg_edit leaves edit mode instead of closing the screen.
        if (!mBtnRight.getText().toString().equals(getString(R.string.msg_edit))) {
            exitEditMode();
        } else {
            super.onBackPressed();
            navigateBack();
        }
    }

    private void navigateBack() {
        // Stays 0 when the base helper or its activity list is null. With 0 running activities the
        // home page is not opened even for a push launch.
        int runningActivities = 0;
        if (mBaseHelper != null) {
            LinkedList<Activity> activities = mBaseHelper.getRunningActivities();
            if (activities != null) {
                runningActivities = activities.size();
            }
        }
        Log.d(TAG, "runningActivities:" + runningActivities);
        // A push launch with only this activity running means the app was started from the
        // notification, so the home page is opened before closing.
        if (notifyToMsgCenter && runningActivities == 1) {
            //由通知进入且当前仅有一个Activity的情况为重新启动应用显示首页
            HomePageActivity.launch(MsgCenterActivity.this);
        }
        finish();
    }

    @OnClick({R.id.butn_left, R.id.butn_right, R.id.tv_select, R.id.layout_delete_msg})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.butn_left:
                navigateBack();
                break;

            case R.id.butn_right:
                //判断编辑状态
                if (inEditMode) {
                    exitEditMode();//退出编辑状态
                } else {
                    enterEditMode();//进入编辑状态
                }
                mTvSelect.setText(getString(R.string.select_all));
                break;

            case R.id.tv_select:
                toggleSelectAll();
                break;

            case R.id.layout_delete_msg:
                try {
                    // The adapter's selected messages are passed as the selection. Any exception
                    // is printed and ignored.
                    deleteMsgs(adapter.getMsgDataList(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setSwipeViewLoading(boolean loadmore) {
        // true turns on the swipe view's load-more indicator; false turns it off.
        mSwipeView.setLoading(loadmore);
    }

    @Override
    public void getMsgsError(int errorCode) {
        //无数据时显示空布局
        if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
            mMsgEmptyLayout.setVisibility(View.VISIBLE);
        }
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        // A known error code shows its mapped text. An empty mapping falls back to the generic
        // loading-failed message.
        String message = ErrorCodeData.getErrorMsg(errorCode);
        if (TextUtils.isEmpty(message)) {
            Toaster.show(R.string.loading_failed);
        } else {
            Toaster.show(message);
        }
    }

    @Override
    public void getMsgsSuccess(MsgOrderTimeRspData responseData, boolean loadmore) {
        mMsgEmptyLayout.setVisibility(View.GONE);
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        // Both spinners were already stopped above, so a null response only logs and leaves the
        // list as it was.
        if (null == responseData) {
            Log.d(TAG, "load message list fail by response data is null");
        } else {
            setShowData(loadmore, responseData.getMessages());
            // The cache is updated after display with the same page of messages.
            presenter.setCacheData(responseData.getMessages());
            updateSelectAllText();
        }
    }

    @Override
    public void notifyDataSetChanged(ArrayList<MsgData> msgTodel) {
        // Replaces the adapter's list with the given one. The presenter's own list is not touched
        // here.
        adapter.setShowDatas(msgTodel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteFinished() {
        // 新一轮刷新
        if (presenter.getShowData().size() == adapter.getTimeItemCount()) {
            Log.d(TAG, "delMsgs delete all msg,load new msg list");
            mSwipeView.setRefreshing(true);
            refresh();
        }
        adapter.clearCollection();
        // A copy of the remaining list is re-applied as a non-loadmore page. A non-empty list
        // clears the adapter's collection and selection; an empty one shows the empty layout and
        // leaves edit mode.
        List<MsgData> msgDatas = new ArrayList<MsgData>();
        msgDatas.addAll(presenter.getShowData());
        setShowData(false, msgDatas);
        setDeleteEnabled(false);
        // Delete is disabled and the checked items are cleared, so nothing stays selected after a
        // delete.
        adapter.cancelCheckItem();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteMsgsSuccess() {
        Toaster.show(R.string.del_msg_succ);
    }

    @Override
    public void deleteMsgsError(int errorCode, boolean selectAll) {
        // selectAll is not used here. Only the error text is chosen: the mapped message, or the
        // generic delete-failed message when the mapping is empty.
        String message = ErrorCodeData.getErrorMsg(errorCode);
        if (TextUtils.isEmpty(message)) {
            Toaster.show(R.string.del_msg_fail);
        } else {
            Toaster.show(message);
        }
    }

}
