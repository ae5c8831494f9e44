/*
 * Drives the side panel that lists the logged-in account's masters in an ExpandableListView, with
 * one group per master. initList reads the login data, fills the name and avatar, builds or
 * refreshes the adapter, expands the current master and installs the click and expand listeners;
 * refresh reruns it. Tapping another master switches the current master id, reloads its details
 * through MasterInfoPresenter and notifies the host HomePageActivity, while tapping the current
 * master just shows the home content. Volume-change results from the device presenter, which is
 * also the adapter's device control listener, are shown as messages.
 */
package com.minonix.rtoyapp.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.SettingUserActivity;
import com.minonix.rtoyapp.base.PlusBaseFragment;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.rtoyapp.home.presenter.DeviceInfoPresenter;
import com.minonix.rtoyapp.home.presenter.DeviceInfoPresenterImpl;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.PlusUtil;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.List;

public class HomePageLeftFragment extends PlusBaseFragment implements MasterInfoView , OnChangeVolumeView {

    public static final String TAG="HomePageLeftFragment";

    @Bind(R.id.avatar)
    CircleImageView mImAvatar;

    @Bind(R.id.tv_account)
    TextView mTvUsername;

    @Bind(R.id.homepage_left_lv)
    ExpandableListView mHomePageLeftLv;
    /**
     * Created on the first initList and reused by later calls; cleared in onDestroy.
     */
    HomePageLeftExpandableListAdapter adapter;

    private MasterInfoPresenter  masterInfoPresenter;
    private DeviceInfoPresenter deviceInfoPresenter;
    /**
     * Taken from the login data on each initList; keeps its previous value when there is no login
     * data.
     */
    private List<MasterDetail> masters;
    /**
     * Null when the host is not a HomePageActivity, which turns showHomeContent and switchMaster
     * into no-ops.
     */
    private HomePageActivity homePageActivity;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    /****************************************MVP*************************/
    @Override protected int getLayoutResID() {
        return R.layout.act_homepage_left;
    }

    /**
     * initList hands deviceInfoPresenter to a new adapter, so it should exist before the first
     * initList, or the adapter gets null.
     */
    @Override protected void attachPresenter() {
        masterInfoPresenter=new MasterInfoPresenterImpl(getActivity());
        masterInfoPresenter.attachView(this);
        deviceInfoPresenter=new DeviceInfoPresenterImpl(getActivity());
        deviceInfoPresenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        masterInfoPresenter.detachView();
        masterInfoPresenter=null;
        deviceInfoPresenter.detachView();
        deviceInfoPresenter=null;
    }


    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * 初始化列表 填充布局
     */
    private void initList() {
        // Re-read on each call, because refresh can run after the host has changed.
        homePageActivity = getHomeActivity();
        LoginData loginData = AccountUtil.getLoginData();
        // Without login data, the name, avatar and masters list keep their current values.
        if (loginData != null) {
            masters = loginData.getMasters();
            mTvUsername.setText(loginData.getName());
            PlusUtil.showUserHeadImage(mImAvatar);
        }

        // On later calls the adapter is reused. It is set on the list again only if the list holds
        // a different adapter, for example after the view was recreated.
        if (adapter == null) {
            adapter = new HomePageLeftExpandableListAdapter();
            adapter.setDeviceControlListener(deviceInfoPresenter);
            // A null or empty masters list leaves the adapter's previous data in place.
            if (masters != null && masters.size() > 0) {
                adapter.setData(masters);
            }
            mHomePageLeftLv.setAdapter(adapter);
        } else {
            if (masters != null && masters.size() > 0) {
                adapter.setData(masters);
            }
            if (mHomePageLeftLv.getExpandableListAdapter() != adapter) {
                mHomePageLeftLv.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
        //取消默认的ListView Group的indicator
        mHomePageLeftLv.setGroupIndicator(null);
        //刷新当前masterId展开
        expandCurrentMaster();

        //监听点击主帐号
        mHomePageLeftLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v,
                                                  int groupPosition, long id) {
                // Returning false lets the list still toggle the group after a switch, or when the
                // id has no master. Returning true for the current master consumes the tap, so its
                // group stays expanded.
                String masterId = adapter.getGroup(groupPosition).getId();
                if (!masterId.equals(AccountUtil.getCurrentMasterId())) {
                    //切换主账号
                    MasterDetail masterDetail = AccountUtil.getMasterById(masterId);
                    if (masterDetail != null){

                        switchMaster(masterDetail);
                        return false;
                    }
                } else {
                    showHomeContent();
                    return true;
                }
                return false;
            }
        });
        //监听点击子列表
        mHomePageLeftLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override public boolean onChildClick(ExpandableListView parent, View v,
                                                  int groupPosition, int childPosition, long id) {

                // Only types 3, 4 and 5 open a screen. The method always returns false, so the
                // list's default child handling still runs.
                int type = adapter.getChild(groupPosition, childPosition).getType();
                switch (type){
                    case 3:
                        // 消息中心
                        MsgCenterActivity.launch(getActivity());
                        break;
                    case 4:
                        //成员管理
                        MemberManagerActivity.launch(getActivity());
                        break;
                    case 5:
                        //设置
                        SettingNomalActivity.launch(getActivity());
                        break;
                    default:
                         break;
                }
                return false;
            }
        });

        mHomePageLeftLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override public void onGroupExpand(int groupPosition) {
                // Collapses every other group so that at most one master is expanded. Example:
                // with groups 0 to 2, expanding 1 collapses 0 and 2.
                int groupCount = mHomePageLeftLv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        mHomePageLeftLv.collapseGroup(i);
                    }
                }
            }
        });

    }

    /**
     * 初始化主帐户展开
     */
    private void expandCurrentMaster() {
        // The index in masters is used as the group position; the first master with the current id
        // is expanded, and the rest are left as they are.
        if (masters != null) {
            for (int i = 0; i < masters.size(); i++) {
                if (masters.get(i).getId()
                        .equals(AccountUtil.getCurrentMasterId())) {
                    mHomePageLeftLv.expandGroup(i);
                    break;
                }
            }
        }
    }

    /**
     * 显示主页内容
     */
    private void showHomeContent(){
        // Refreshes the list so the current master's row redraws.
        if (homePageActivity != null){
            homePageActivity.showContent();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换主账号
     */
    private void switchMaster(MasterDetail masterDetail) {
        if (homePageActivity != null){
            // The id is stored globally and in the adapter before redrawing. The details are then
            // fetched, and on success getMasterInfoSuccess asks the host to refresh baby info.
            AccountUtil.setCurrentMasterId(masterDetail.getId());
            adapter.setCurrentMasterId(masterDetail.getId());
            adapter.setData(masters);
            homePageActivity.showContent();
            adapter.notifyDataSetChanged();
            masterInfoPresenter.getMasterDetailFromNet();
            homePageActivity.changeManster();
        }
    }


    public void refreshHomeReceiver(String action) {
    }
    private HomePageActivity getHomeActivity(){
        // Returns null both when the fragment is detached and when the host is another activity
        // type.
        return (getActivity()!=null&&getActivity() instanceof HomePageActivity)?(HomePageActivity)getActivity():null;
    }

    /**
     * Reruns the whole list setup, including reattaching every listener.
     */
    public void refresh() {
        initList();
    }

    /**
     * The count argument is not used; only the host's baby info is refreshed.
     */
    @Override public void getMasterInfoSuccess(int num) {
        if (homePageActivity != null) {
            homePageActivity.refreshBabyInfo();
        }
    }

    @Override public void getMasterInfoError(int code) {}

    @Override public void onChangeVolumeSuccess() {
         // The success text is shown through the same showError display.
         showError(getString(R.string.change_device_volume_successful));
    }

    @Override public void onChangeVolumeFailure(int errorCode) {
        showChangeVolumeError(errorCode,getString(R.string.change_device_volume_failure));
    }

    /**
     * Prefers the message mapped to the error code and falls back to errMsg when the mapping is
     * null or empty.
     */
    private void showChangeVolumeError(int errorCode ,String errMsg){
        String error = ErrorCodeData.getErrorMsg(errorCode);
        showError(TextUtils.isEmpty(error) ? errMsg : error);
    }

    /**
     * Wired to the two rows by the ViewBinder's debounced click listeners.
     */
    @OnClick({ R.id.ll_my_account,R.id.ll_add_pudding})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_account:
                // 我的账号
                SettingUserActivity.launch(getActivity());
                break;
            case R.id.ll_add_pudding:
                // 添加布丁
                PreAddPuddingActivity.launch(getActivity());
                break;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Binds the views after the base class has inflated the layout.
        View view = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, so initList must not run again until a new view
        // is created.
        ButterKnife.unbind(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        adapter = null;
        // Dropping the activity reference makes any late switchMaster or showHomeContent do
        // nothing.
        homePageActivity = null;
    }
}
