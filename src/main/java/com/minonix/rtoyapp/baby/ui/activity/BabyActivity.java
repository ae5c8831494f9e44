/*
 * Baby tab screen showing a summary of the current baby, device controls and a list of custom
 * albums, with taps that open the screens behind them. attachPresenter creates a
 * BabyActivityPresenterImpl. The activity asks it for baby info, device detail, albums and alarms
 * on create and on every pull-to-refresh, and receives the results through the BabyActivityView
 * callbacks, which update widgets or show a message. The device control widget sends its actions
 * straight to the presenter, whose results come back through the same callbacks. The first baby
 * loaded is stored through AccountUtil, and it decides whether tapping the summary adds a baby or
 * edits one.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.adapter.DeviceAlbumAdapter;
import com.minonix.rtoyapp.baby.adapter.DividerItemDecoration;
import com.minonix.rtoyapp.baby.presenter.BabyActivityPresenterImpl;
import com.minonix.rtoyapp.baby.ui.view.BabyActivityView;
import com.minonix.rtoyapp.baby.ui.widget.DeviceControlView;
import com.minonix.rtoyapp.baby.ui.widget.InfoSummaryView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;

import java.util.List;

/**
 * 宝贝界面
 */
public class BabyActivity extends PlusBaseActivity implements DeviceAlbumAdapter.ItemClickListener, BabyActivityView {

    @Bind(R.id.baby_info_view)
    InfoSummaryView mBabyInfoView;
    @Bind(R.id.device_control_view)
    DeviceControlView mDeviceControlView;
    @Bind(R.id.baby_love_view)
    InfoSummaryView mBabyLoveView;
    @Bind(R.id.baby_play_history_view)
    InfoSummaryView mPlayHistoryView;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipRefreshLayout;

    /**
     * Set in attachPresenter and set to null in detachPresenter. loadData and the device control
     * listener need it to be non-null.
     */
    private BabyActivityPresenterImpl presenter;
    /**
     * Created in setupViews and fed by onLoadDeviceAlbumSuccessFul.
     */
    private DeviceAlbumAdapter       albumAdapter;

    /**
     * 启动宝贝 activity
     *
     * @param context Context
     */
    public static void launch(Context context) {
        // Starts the screen with a plain intent that carries no extras.
        Intent intent = new Intent(context, BabyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines after super.onCreate use the bound views and the presenter, so both must
        // already be in place by then.
        super.onCreate(savedInstanceState);
        setupActionBar();
        setupViews();
        loadData();
        // The presenter itself is the control listener, so light, lock, volume, shutdown and alarm
        // actions go straight to it.
        mDeviceControlView.setDeviceControlListener(presenter);
    }

    /**
     * Sends four separate requests. Each result comes back through its own view callback and
     * updates its own part of the screen.
     */
    private void loadData() {
        presenter.loadBabyInfo();
        presenter.loadDeviceDetail();
        presenter.loadDeviceAlbum();
        presenter.loadAlarmList();
    }

    private void setupViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        albumAdapter = new DeviceAlbumAdapter(getApplicationContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getApplicationContext(), layoutManager.getOrientation(),
                getResources().getDrawable(R.drawable.bg_device_album_diver));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(albumAdapter);
        // Album taps arrive in onItemClicked.
        albumAdapter.setItemClickListener(this);
        mSwipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The spinner stops after a fixed 2000 ms, not when the loads finish. The check
                // skips this if the layout reference is gone or the activity is finishing.
                mSwipRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipRefreshLayout != null && !isFinishing()) {
                            mSwipRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.tab_baby);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_baby;
    }

    @Override
    protected void attachPresenter() {
        presenter = new BabyActivityPresenterImpl(getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        // After this the field is null, so nothing in the activity may call the presenter again.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onLoadDeviceAlbumSuccessFul(List<GetCustomAlbumRspData.CustomAlbum> customAlbums) {
        // Replaces the adapter's whole data set, then redraws the entire list.
        albumAdapter.setData(customAlbums);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDeviceInfoSuccessFul(MasterDetail masterDetail) {
        // Builds "nickname/age" from whichever parts are non-empty. Nickname "Tom" with age "3"
        // gives "Tom/3", an age of "3" alone gives "3", and with neither the add-baby tip is
        // shown.
        BabyInfoData babyinfo = masterDetail.getBabyinfo();
        StringBuilder infoBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(babyinfo.getNickname())) {
            infoBuilder.append(babyinfo.getNickname());
        }
        if (!TextUtils.isEmpty(babyinfo.getAge())) {
            if (infoBuilder.length() > 0) {
                infoBuilder.append("/");
            }
            infoBuilder.append(babyinfo.getAge());
        }
        String infoStr = infoBuilder.toString();
        infoStr = TextUtils.isEmpty(infoStr) ? getString(R.string.tips_add_baby) : infoStr;
        mBabyInfoView.setLeftText(infoStr);
        // Loads the baby image into the summary icon, with icon_baby_head as the default drawable.
        ImageLoadUtil.setImageBitmapForUrl(babyinfo.getImg(), mBabyInfoView.getIconImageView(),
                R.drawable.icon_baby_head);
        // The light and child-lock indicators follow the device detail as reported.
        mDeviceControlView.setIsOpenOfLight(masterDetail.isEarLightOn());
        mDeviceControlView.setChildLock(masterDetail.isChildLockOn());
    }

    @Override
    public void onChangeVolumeFailure(int errorCode) {
        showError(errorCode, getString(R.string.change_device_volume_failure));
    }

    /**
     * Prefers the message that ErrorCodeData returns for the code and falls back to the given text
     * when it is empty. For example, an unknown code after a failed volume change shows
     * change_device_volume_failure.
     */
    private void showError(int errCode, String defaultWordings) {
        String errorToastWithErrCode = ErrorCodeData.getErrorMsg(errCode);
        errorToastWithErrCode = TextUtils.isEmpty(errorToastWithErrCode) ?
                defaultWordings : errorToastWithErrCode;
        showError(errorToastWithErrCode);
    }

    @Override
    public void onShutdownFailure(int errorCode) {
        showError(errorCode, getString(R.string.shutdown_device_failure));
    }

    @Override
    public void onTurnOffLightFailure(int errorCode) {
        showError(errorCode, getString(R.string.turn_off_light_failure));
    }

    @Override
    public void onTurnOnLightFailure(int errorCode) {
        showError(errorCode, getString(R.string.turn_on_light_failure));
    }

    @Override
    public void onShutdownSuccessFul() {
        // Success notices use the same single-string showError as the failure messages.
        showError(getString(R.string.shutdown_device_successful));
    }

    @Override
    public void onDelayShutDownSuccess(AlarmEntity alarmEntity) {
        mDeviceControlView.setTimeAlarm(alarmEntity.getTimer());
    }

    @Override
    public void onCancelShutDownSuccess(AlarmEntity alarmEntity) {
        // A cancelled delayed shutdown sets the timer display back to 0.
        mDeviceControlView.setTimeAlarm(0);
    }

    @Override
    public void onCancelShutDownFailed(int errorCode) {
        showError(errorCode, getString(R.string.cancel_delay_alarm_failed));
    }

    @Override
    public void onChangeVolumeSuccessFul() {
        showError(getString(R.string.change_device_volume_successful));
    }

    @Override
    public void onTurnOffLightSuccessFul() {
        // The light indicator changes only once the presenter reports success, so a failed request
        // leaves it as it was.
        mDeviceControlView.setIsOpenOfLight(false);
        showError(getString(R.string.turn_off_light_successful));
    }

    @Override
    public void onTurnOnLightSuccessFul() {
        mDeviceControlView.setIsOpenOfLight(true);
        showError(getString(R.string.turn_on_light_successful));
    }

    @Override
    public void onTurnOffLockSuccess() {
        showError(getString(R.string.close_child_lock_success));
        mDeviceControlView.setChildLock(false);
    }

    @Override
    public void onTurnOffLockFail(int errorCode) {
        showError(errorCode, getString(R.string.close_child_lock_failed));
    }

    @Override
    public void onTurnOnLockSuccess() {
        showError(getString(R.string.open_child_lock_success));
        mDeviceControlView.setChildLock(true);
    }

    @Override
    public void onTurnOnLockFail(int errorCode) {
        showError(errorCode, getString(R.string.open_child_lock_failed));
    }

    @Override
    public void onLoadBabyInfoSuccessFul(List<BabyInfoData> babyInfoDataList) {
        // A null or empty list clears the current baby, so the next tap on the summary opens add
        // mode. Otherwise the first entry becomes the current baby.
        if (babyInfoDataList == null || babyInfoDataList.isEmpty()) {
            AccountUtil.setCurrentBabyInfoData(null);
        } else {
            AccountUtil.setCurrentBabyInfoData(babyInfoDataList.get(0));
        }
    }

    @Override
    public void onRestartSuccessful() {
        showError(getString(R.string.restart_device_successful));
    }

    @Override
    public void onRestartFailure(int errorCode) {
        showError(errorCode,getString(R.string.restart_device_failure));
    }

    @Override
    public void onLoadAlarmListSuccess(AlarmListData alarmListData) {
        // Alarms of type -128 are handled apart and never counted. The last one with status 1
        // supplies the timer shown by the control view. Every other alarm that is on adds one to
        // realAlarmsCount. For example, one type -128 alarm with status 1 and timer 30, plus two
        // other alarms of which one is on, gives setTimeAlarm(30) and a selected timer.
        int realAlarmsCount = 0;
        AlarmEntity shutDownAlarm = null;
        if (alarmListData != null && alarmListData.getAlarms() != null &&
                alarmListData.getAlarms().size() > 0) {
            for (AlarmEntity alarmEntity : alarmListData.getAlarms()) {
                if (alarmEntity.getType() == -128) {
                    if (alarmEntity.getStatus() == 1){
                        shutDownAlarm = alarmEntity;
                    }
                }else if (alarmEntity.isOn()) {
                    ++realAlarmsCount;
                }
            }
        }
        if (shutDownAlarm != null) {
            mDeviceControlView.setTimeAlarm(shutDownAlarm.getTimer());
        }else{
            // With no matching alarm the timer shows 0, the same as after a cancel.
            mDeviceControlView.setTimeAlarm(0);
        }
        mDeviceControlView.setTimerSelected(realAlarmsCount > 0);
    }

    @Override
    public void onLoadAlarmListFail(int errorCode) {
    }

    @OnClick({R.id.baby_info_view, R.id.baby_play_history_view, R.id.baby_love_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.baby_info_view:
                // 1: add a new baby, 2: edit the current baby
                int behavior = 1;
                // The current baby set by onLoadBabyInfoSuccessFul is passed along unchanged, and
                // it is null in add mode.
                BabyInfoData currentBabyInfoData = AccountUtil.getCurrentBabyInfoData();
                if (currentBabyInfoData != null) {
                    behavior = 2;
                }
                EditBabyInfoActivity.startAddBabyInfoActivity(this,
                        behavior, currentBabyInfoData);
                break;
            case R.id.baby_play_history_view:
                launchPuddingHistory();
                break;
            case R.id.baby_love_view:
                launchMusicCollection();
                break;
        }
    }

    private void launchPuddingHistory() {
        PuddingHistoryActivity.launch(this);
    }

    private void launchMusicCollection() {
        CollectionPlayMusicActivity.launch(this, "isFromHomeRight");
    }

    private void openAlbum(GetCustomAlbumRspData.CustomAlbum customAlbum) {
        HomePageCenterData centerAlbum = new HomePageCenterData();
        // The album opens as a play list described by act "tag" and the album's id and title.
        centerAlbum.setAct("tag");
        centerAlbum.setId(customAlbum.getId());
        centerAlbum.setTitle(customAlbum.getTitle());
        PlayListActivity.launch(this, centerAlbum, true);
    }

    @Override
    public void onItemClicked(GetCustomAlbumRspData.CustomAlbum customAlbum) {
        openAlbum(customAlbum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 25 that carries data updates the timer indicator. A
        // missing EXTRA_ALARM_COUNT reads as 0, which leaves the timer unselected.
        if (resultCode == Activity.RESULT_OK && requestCode == 25 &&
                mDeviceControlView != null && data != null) {
            int alarmCount = data.getIntExtra("EXTRA_ALARM_COUNT", 0);
            mDeviceControlView.setTimerSelected(alarmCount > 0);
        }
    }
}
