/*
 * Runs the home screen for the currently selected master: a sliding side menu holding a left
 * fragment, a center fragment with home page data, a tab bar, a spinning CD icon for playback and
 * an offline label. refreshMasterData starts the data path. It shows the page cached in Reservoir
 * for that master id and asks HomePagePresenter for fresh data. Results return through the
 * HomePageView and MasterInfoView callbacks, and showCenterContent adds or refreshes the center
 * fragment. The shared flags shouldReloadCache and homePageDataReady decide whether a cache result
 * may overwrite the screen and whether content fades in. Broadcasts, EventBus status events and a
 * polling task that runs between onResume and onPause feed later refreshes.
 */
package com.minonix.rtoyapp.home.ui.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.BabyActivity;
import com.minonix.rtoyapp.base.PlusBaseActivityHelper;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.common.slidingmenu.SlidingFragmentActivity;
import com.minonix.rtoyapp.common.slidingmenu.SlidingMenu;
import com.minonix.rtoyapp.common.view.CustomTabView;
import com.minonix.rtoyapp.common.view.HomePageDataInfoChangeView;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.home.presenter.HomePagePresenter;
import com.minonix.rtoyapp.home.presenter.HomePagePresenterImpl;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.dialog.HomeOperationDialog;
import com.minonix.rtoyapp.home.ui.fragment.HomePageCentersFragment;
import com.minonix.rtoyapp.home.ui.fragment.HomePageLeftFragment;
import com.minonix.rtoyapp.home.ui.view.HomePageView;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.FamilyDynamicsMomentEntity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.PlayInfoData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.polling.ExecuteListener;
import com.minonix.rtoyapp.playlist.polling.MasterDetailPollingQueryTask;
import com.minonix.rtoyapp.playlist.polling.PollingQueryBroadCastReceiver;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.utils.reservoir.Reservoir;
import com.minonix.rtoyapp.utils.reservoir.ReservoirCallback;
import com.minonix.rtoyapp.video.ui.VideoActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class HomePageActivity extends SlidingFragmentActivity
        implements HomePageView, MasterInfoView {
    private static final String TAG = HomePageActivity.class.getSimpleName();
    //开始启动服务的key
    private static final String FROM_SERVICE = "ACTIVITY_FORM_SERVICE";
    //更新数据的key
    private static final String NEED_REFRESH = "EXTRA_NEED_REFRESH";
    //BABY信息变化
    public static final String KEY_BABY_INFO_CHANGED = "key_baby_info_changed";
    /**
     * Process-wide flag set by homePageReceiver. onResume reads it, requests fresh page data once
     * and clears it, so a refresh asked for while the screen was in the background runs on return.
     */
    public static boolean IS_REFRESH_HOMEPAGE = false;

    /**
     * Prefix of the cache key; the master id is appended, e.g. "homepage_" + "42" gives
     * "homepage_42", so each master keeps its own cached page.
     */
    public static final String CACHE_KEY = "homepage_";

    @Bind(R.id.homepage_more)
    ImageView mHomepageMore;
    @Bind(R.id.homepage_pudding_name)
    TextView mHomepagePuddingName;
    @Bind(R.id.id_bg_home_pudding_rl)
    RelativeLayout mHomepageTopBg;
    @Bind(R.id.iv_collection_play_music)
    ImageView mRightCDIV;
    @Bind(R.id.fl_center)
    FrameLayout mCentersFragmentFl;
    @Bind(R.id.root_container)
    RelativeLayout rootContainer;
    @Bind(R.id.homepage_tab_view)
    CustomTabView mTabView;

    private SlidingMenu slidingMenu;
    private FragmentManager fragmentManager;
    private PlusBaseActivityHelper activityHelper = new PlusBaseActivityHelper();
    private HomePageData homePageData;
    private Animation cdRotateAnimation;
    private String currentMasterId;
    private MasterDetail currentMaster;
    /**
     * Stays true until the first network success for the current master. While true, cache loads
     * may replace the shown page and the next network result is written to the cache. switchMaster
     * sets it back to true when the master id changes.
     */
    private boolean shouldReloadCache = true;


    @Bind(R.id.offline_tv)
    TextView mOfflineTV;
    @Bind(R.id.homepage_date_animation)
    HomePageDataInfoChangeView mHomepageDateAnimation;
    /**
     * False only after a cache miss has put up the loading animation; getHomePageDataSuccess then
     * crossfades the content in instead of showing it at once.
     */
    private boolean homePageDataReady = true;

    private boolean needRefreshHomePage = true;
    /**
     * True when the latest launching intent carried a non-empty FROM_SERVICE extra;
     * getMasterInfoSuccess then reloads the master data once and clears the flag.
     */
    private boolean launchedFromService;
    /**
     * A new task is created on each resume and dropped on pause, so this is null while the screen
     * is paused.
     */
    private MasterDetailPollingQueryTask pollingQueryTask;


    private MasterInfoPresenter masterInfoPresenter;
    private HomePagePresenter homePagePresenter;

    /**
     * Any non-empty formService value makes onCreate or onNewIntent set launchedFromService; an
     * empty value counts as a normal launch.
     */
    public static void launch(Context context, String formService) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FROM_SERVICE, formService);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * If the intent reaches an existing instance through onNewIntent, a true NEED_REFRESH makes it
     * reload the master data.
     */
    public static void launchRefresh(Context context, boolean needRefresh) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra(NEED_REFRESH, needRefresh);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A true value makes onNewIntent close the side menu and reload the master data, the same as a
     * refresh request.
     */
    public static void launchBabyInfoChanged(Context context, boolean babyInfoChanged) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra(KEY_BABY_INFO_CHANGED, babyInfoChanged);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration failures are caught here so the rest of the screen setup still runs.
        try {
            activityHelper.addRunningActivity(this);
            registerHomeReceiver();
            activityHelper.registerBaseReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initSlidingMenu();
        fragmentManager = getSupportFragmentManager();
        // The animation is loaded once here and reused by startCdAnimation each time playback
        // starts.
        cdRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_roating_cd);
        //匀速
        LinearInterpolator lir = new LinearInterpolator();
        cdRotateAnimation.setInterpolator(lir);
        // Both presenters must already be attached here, because refreshMasterData calls them.
        // initTabs comes after this call so isVideoTabEnabled sees the current master.
        refreshMasterData();
        initTabs();
        CheckUpdateService.launch(this, false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FROM_SERVICE))) {
            launchedFromService = true;
        } else {
            launchedFromService = false;
        }
    }


    private void startCdAnimation() {
        // The animation starts only when none is attached, so repeated "start" status updates do
        // not restart the spin from the beginning.
        if (mRightCDIV != null && mRightCDIV.getAnimation() == null) {
            mRightCDIV.startAnimation(cdRotateAnimation);
        }
    }

    private void stopCdAnimation() {
        if (mRightCDIV != null) {
            mRightCDIV.clearAnimation();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "----onNewIntent----");
        if (AccountUtil.getMasterCount() == 0) {
            PreAddPuddingActivity.launch(this);
            finish();
        }
        if (intent != null) {
            boolean needRefresh = intent.getBooleanExtra(NEED_REFRESH, false);
            boolean babyInfoChanged = intent.getBooleanExtra(KEY_BABY_INFO_CHANGED, false);
            // A baby info change forces a refresh even without NEED_REFRESH, and closes the side
            // menu so the refreshed page is visible.
            if (babyInfoChanged) {
                slidingMenu.showContent();
                needRefresh = true;
            }
            if (needRefresh) {
                refreshMasterData();
            }
            // Each new intent resets launchedFromService, so only the latest launch decides
            // whether getMasterInfoSuccess reloads.
            if (!TextUtils.isEmpty(intent.getStringExtra(FROM_SERVICE))) {
                launchedFromService = true;
            } else {
                launchedFromService = false;
            }
        }
    }

    /**
     * Called when another master is picked. It makes the content visible and updates
     * currentMaster, the name and the cache flag through switchMaster. It shows that master's
     * cached page, requests fresh data, and scrolls the center list to the top. The tabs are
     * rebuilt because the video tab depends on the master's app id.
     */
    public void changeManster() {
        hideLoadingView();
        switchMaster(true);
        loadCachedHomePage();
        requestHomePageData();
        if (findCentersFragment() != null) {
            findCentersFragment().scrollTop();
        }
        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshHomePage) {
            needRefreshHomePage = false;
        }

        Log.d(TAG, "IS_REFRESH_HOMEPAGE:" + IS_REFRESH_HOMEPAGE);

        // This consumes the flag set by homePageReceiver while the screen was away: one fresh
        // request, then reset.
        if (IS_REFRESH_HOMEPAGE) {
            requestHomePageData();
            IS_REFRESH_HOMEPAGE = false;
        }

        // Each resume fetches through getMainCtrlListFromNet, registers the dialog receiver and
        // starts polling; onPause undoes the last two.
        try {
            masterInfoPresenter.getMainCtrlListFromNet();
            activityHelper.registerDialogReceiver(this);
            activityHelper.onResume();
            startMasterDetailPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLeftFragment();
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NotifyUtil.clearNotify(100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            activityHelper.unregisterDialogReceiver(this);
            activityHelper.onPause();
            stopMasterDetailPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_homepage;
    }

    @Override
    protected void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);
        homePagePresenter = new HomePagePresenterImpl(this);
        homePagePresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;
        homePagePresenter.detachView();
        homePagePresenter = null;
    }

    /**
     * Reloads everything for the current master read from AccountUtil: cached page (only while
     * shouldReloadCache), network request, header name, master detail, and the last status known
     * to MasterStateManager. Because currentMasterId is set first, the switchMaster call here
     * never sets shouldReloadCache.
     */
    private void refreshMasterData() {
        currentMasterId = AccountUtil.getCurrentMasterId();
        currentMaster = AccountUtil.getCurrentMaster();

        if (shouldReloadCache) {
            loadCachedHomePage();
        }

        requestHomePageData();
        switchMaster(true);

        masterInfoPresenter.getMasterDetailFromNet();
        updateMasterStatus(MasterStateManager.getInstance().getMasterStatusData());
    }

    private void initTabs() {
        // Tab ids are fixed at 0 chat, 1 cloud, 2 video and 3 baby. The listener switches on these
        // ids rather than on positions, so leaving out the video tab does not shift the others.
        // Tab 1 has no action here.
        List<CustomTabView.TabInfo> tabInfoList = new ArrayList<CustomTabView.TabInfo>(4);

        tabInfoList.add(new CustomTabView.TabInfo(0, R.drawable.tab_message,
                getString(R.string.tab_message)));
        tabInfoList.add(new CustomTabView.TabInfo(1, R.drawable.tab_cloud,
                getString(R.string.tab_cloud)));
        // The video tab appears only when isVideoTabEnabled accepts the current master's app id.
        if (isVideoTabEnabled()) {
            tabInfoList.add(new CustomTabView.TabInfo(2, R.drawable.tab_video,
                    getString(R.string.tab_video)));
        }
        tabInfoList.add(new CustomTabView.TabInfo(3, R.drawable.tab_baby,
                getString(R.string.tab_baby)));

        mTabView.initTab(tabInfoList, new CustomTabView.onTabClickListener() {
            @Override
            public void onTabClick(CustomTabView.TabInfo tabInfo) {
                switch (tabInfo.id) {
                    case 3:
                        BabyActivity.launch(HomePageActivity.this);
                        break;
                    case 2:
                        VideoActivity.launch(HomePageActivity.this);
                        break;
                    case 0:
                        // The master is read at click time, so chat opens for whichever master is
                        // selected now; with no master nothing opens.
                        MasterDetail md = AccountUtil.getCurrentMaster();
                        if (md != null) {
                            ChatActivity.launch(HomePageActivity.this, md.getId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }


    private void loadCachedHomePage() {
        // The anonymous TypeToken subclass captures the full HomePageData type that Reservoir
        // needs to deserialize the cached entry.
        Type type = new TypeToken<HomePageData>() {
        }.getType();
        // The key uses the id at request time. If the master changes before the callback runs, the
        // result is not shown.
        final String masterId = AccountUtil.getCurrentMasterId();
        Reservoir.getAsync(CACHE_KEY + masterId, type, new ReservoirCallback() {
            @Override
            public void onSuccess(Object result) {
                onCacheLoaded((HomePageData) result);
            }

            public void onCacheLoaded(HomePageData data) {
                // Cache results are dropped once the activity is finishing, or once a network
                // result has cleared shouldReloadCache, so an older cached page never replaces
                // fresh data.
                if (!isFinishing() && shouldReloadCache
                        && TextUtils.equals(masterId, AccountUtil.getCurrentMasterId())) {
                    homePageDataReady = true;
                    homePageData = data;
                    homePagePresenter.isRefreshBabyInfo(homePageData,
                            AccountUtil.getCurrentBabyInfoData());
                    showCenterContent(data);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A miss that lands after the network's page has been shown keeps that page.
                if (!isFinishing() && shouldReloadCache) {
                    // The page is cleared and the loading animation shown; homePageDataReady false
                    // makes the next network success fade the content in.
                    homePageData = null;
                    showLoadingView();
                    homePageDataReady = false;
                }
            }
        });
    }

    private void initSlidingMenu() {
        setBehindContentView(R.layout.slidingmenu_frame);
        // This must follow setBehindContentView, because the left fragment goes into the
        // slidingmenu_frame container inflated there.
        refreshLeftFragment();
        // 获取Menu
        slidingMenu = getSlidingMenu();
        // 设置滑动阴影的宽度
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        // 设置滑动阴影的图片
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        // 设置Menu的宽度
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // The menu is toggled from the more button in onViewClick.
        slidingMenu.setTouchModeAbove(0);
        // Every opening of the side menu calls getMainCtrlListFromNet, so the menu gets current
        // data.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                masterInfoPresenter.getMainCtrlListFromNet();
            }
        });
    }

    /**
     * Returns null until showCenterContent has added the fragment under its TAG.
     */
    private HomePageCentersFragment findCentersFragment() {
        return (HomePageCentersFragment) getSupportFragmentManager()
                .findFragmentByTag(HomePageCentersFragment.TAG);
    }

    /**
     * The first call adds a center fragment built from the data; later calls pass the data to the
     * existing fragment's refreshAdapter. commitAllowingStateLoss lets the add go through even
     * after state is saved, since cache and network callbacks can arrive then. The stack-trace log
     * shows which path asked for the content.
     */
    private synchronized void showCenterContent(HomePageData homePageData) {
        Log.d(TAG, "addCenterContentFragment", new Throwable());
        try {
            if (!Util.isActivityFinishing(this)) {
                if (findCentersFragment() == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_center, HomePageCentersFragment.newInstance(homePageData),
                                    HomePageCentersFragment.TAG).commitAllowingStateLoss();
                } else {
                    findCentersFragment().refreshAdapter(homePageData);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLeftFragment() {
        try {
            if (!Util.isActivityFinishing(this)) {
                if (fragmentManager == null) {
                    fragmentManager = getSupportFragmentManager();
                }
                // Uses the same add-or-refresh pattern by tag for the side menu fragment; replace
                // puts it into the menu frame. Any exception is caught and ignored.
                if (fragmentManager.findFragmentByTag("HomePageLeftFragment")
                        == null) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.slidingmenu_frame, new HomePageLeftFragment(),
                                    "HomePageLeftFragment")
                            .commitAllowingStateLoss();
                } else {
                    ((HomePageLeftFragment) fragmentManager
                            .findFragmentByTag("HomePageLeftFragment"))
                            .refresh();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 界面清理
     */
    private void removeAllFragments() {
        try {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            List<Fragment> mFragments = fragmentManager.getFragments();
            // Each fragment is removed in its own transaction. fragmentManager is then nulled, so
            // refreshLeftFragment would fetch it again.
            if (mFragments != null && mFragments.size() > 0) {
                Log.i(TAG, "removeAllFragment mFragments.size：" + mFragments.size());
                for (Fragment f : mFragments) {
                    fragmentManager.beginTransaction().remove(f).commit();
                }
                mFragments.clear();
            }
            fragmentManager = null;
        } catch (Exception e) {
        }
    }


    private void requestHomePageData() {
        Log.d(TAG, "requestHomePageData", new Throwable());
        // No request is made without a current master; the baby age from AccountUtil is passed to
        // the presenter as the age tag.
        if (currentMaster != null) {
            int ageTag = AccountUtil.getMasterBabyAge();
            homePagePresenter.getHomePageData(ageTag);
        }
    }

    /**
     * Reloads currentMaster from AccountUtil. A changed id sets shouldReloadCache, so the next
     * cache load and network result apply to the new master. A null master or empty id skips the
     * name and status update but still honours closeSlidingMenu.
     */
    public void switchMaster(boolean closeSlidingMenu) {
        currentMaster = AccountUtil.getCurrentMaster();
        if (currentMaster != null && !TextUtils.isEmpty(currentMaster.getId())) {
            if (!currentMasterId.equals(currentMaster.getId())) {
                shouldReloadCache = true;
                currentMasterId = currentMaster.getId();
            }
            mHomepagePuddingName.setText(currentMaster.getName());
            MasterStateManager.getInstance()
                    .triggerRequestStatus(0);
        }
        if (closeSlidingMenu && slidingMenu != null) {
            slidingMenu.showContent();
        }
    }

    /**
     * The center is re-rendered only when the presenter reports a baby info change against
     * homePageData.
     */
    public void refreshBabyInfo() {
        if (currentMaster != null) {
            BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(currentMaster.getId());
            if (homePagePresenter.isRefreshBabyInfo(homePageData, babyInfoData)) {
                showCenterContent(homePageData);
            }
        }
    }

    /**
     * 查询到主控列表之后检查家庭动态是否有更新
     */
    private void checkFamilyDynamicsUpdate() {
        // Example: with a stored id of 10 and a moment maxid of 12, one page request is made and
        // 12 is stored. A later call that still sees 12 does nothing, since 12 > 12 fails. Without
        // a moment the new id stays 0.
        if (currentMaster != null) {
            int newFirstId = 0;
            FamilyDynamicsMomentEntity moment = currentMaster.getMoment();
            if (moment != null) {
                newFirstId = moment.getMaxid();
            }

            if (newFirstId > SharedPreferencesUtil
                    .getFamilyDynamicsFirstId(currentMaster.getId())) {
                requestHomePageData();
                SharedPreferencesUtil
                        .setFamilyDynamicsFirstId(AccountUtil.getCurrentMasterId(), newFirstId);
            }
        }
    }


    private void startMasterDetailPolling() {
        // Each resume makes a fresh task; every tick fetches master detail unless the presenter
        // has already been detached.
        pollingQueryTask = new MasterDetailPollingQueryTask(new ExecuteListener() {
            @Override
            public void execute() {
                if (masterInfoPresenter != null) {
                    masterInfoPresenter.getMasterDetailFromNet();
                }
            }
        });
        PollingQueryBroadCastReceiver.registerPollingQueryTask(this, pollingQueryTask);
    }

    /**
     * EventBus calls this on the main thread, which the view updates in updateMasterStatus need.
     */
    public void onEventMainThread(MasterStatusChangeEvent masterStatusChangeEvent) {
        Log.d(TAG, "MasterStatusChangeEvent");
        updateMasterStatus(masterStatusChangeEvent.getMasterStatusData());
    }


    /**
     * Maps play status to the CD icon: "start" shows and spins it, "pause" shows it without
     * spinning, and any other value or missing play info hides it. isOnline toggles the offline
     * label. Null status data hides both.
     */
    private void updateMasterStatus(MasterStatusData masterStatusData) {
        if (masterStatusData != null) {
            PlayInfoData playInfoData = masterStatusData.getPlayinfo();
            if (playInfoData != null) {
                if (TextUtils.equals(playInfoData.getStatus(), "start")) {
                    //开始播放
                    mRightCDIV.setVisibility(View.VISIBLE);
                    startCdAnimation();
                } else if (TextUtils.equals(playInfoData.getStatus(), "pause")) {
                    //暂停播放
                    mRightCDIV.setVisibility(View.VISIBLE);
                    stopCdAnimation();
                } else {
                    //停止（结束）播放
                    mRightCDIV.setVisibility(View.INVISIBLE);
                    stopCdAnimation();
                }

            } else {
                //结束播放
                mRightCDIV.setVisibility(View.INVISIBLE);
                stopCdAnimation();
            }

            if (!masterStatusData.isOnline()) {
                mOfflineTV.setVisibility(View.VISIBLE);
            } else {
                mOfflineTV.setVisibility(View.GONE);
            }
        } else {
            //结束播放
            mRightCDIV.setVisibility(View.INVISIBLE);
            stopCdAnimation();
            mOfflineTV.setVisibility(View.GONE);
        }
    }

    private void stopMasterDetailPolling() {
        // This unregisters the task made in startMasterDetailPolling; nulling the field lets the
        // next onResume create a new one.
        PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(this, pollingQueryTask);
        pollingQueryTask = null;
    }

    private void showLoadingView() {
        // Hides the center frame behind the loading animation; the null check covers calls made
        // before views are bound.
        if (mCentersFragmentFl != null) {
            mCentersFragmentFl.setVisibility(View.GONE);
            mHomepageDateAnimation.setTipText(getString(R.string.load_homepage_data_ing));
            mHomepageDateAnimation.setVisibility(View.VISIBLE);
            mHomepageDateAnimation.startAnimation();
        }
    }

    private void hideLoadingView() {
        mHomepageDateAnimation.setVisibility(View.GONE);
        mCentersFragmentFl.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a one-second crossfade. The center frame starts at alpha 0 and ends at 1, while the
     * loading view ends at 0. When it ends, the loading view is hidden and both alphas are reset
     * to 1, so a later showLoadingView starts from an opaque view. The reset is skipped if the
     * activity is finishing.
     */
    private void showContentWithFade() {
        if (mCentersFragmentFl != null && mHomepageDateAnimation != null) {
            mCentersFragmentFl.setAlpha(0f);
            mCentersFragmentFl.setVisibility(View.VISIBLE);
            mHomepageDateAnimation.animate().alpha(1).alpha(0).setDuration(1000).start();
            mCentersFragmentFl.animate().alpha(0).alpha(1).setDuration(1000)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!isFinishing()) {
                                mHomepageDateAnimation.setVisibility(View.GONE);
                                mHomepageDateAnimation.setAlpha(1);
                                mCentersFragmentFl.setAlpha(1);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }
    }

    /**
     * These actions cover master switches, name changes, push and family-dynamics notices, home
     * update requests, the system close-dialogs broadcast and message hints, all handled by
     * homePageReceiver.
     */
    private void registerHomeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.minonix.rtoy.action.ChangeCurrentMaster");
        intentFilter.addAction("com.minonix.rtoy.action.ChangeMasterName");
        intentFilter.addAction("com.minonix.rtoy.action.receiver_state_change_push_incoming");
        intentFilter.addAction("com.minonix.rtoy.action.receiver.familydynamics");
        intentFilter.addAction("com.minonix.rtoy.action.receiver.updatehome");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("com.minonix.rtoy.action.receiver.update.message.hint");
        PlusBaseActivityHelper.registerAppReceiver(this, homePageReceiver, intentFilter);
    }

    private void unregisterHomeReceiver() {
        unregisterReceiver(homePageReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeOperationDialog.dismissOperationDialog(getSupportFragmentManager());
        try {
            unregisterHomeReceiver();
            activityHelper.unRegisterBaseReceiver(this);
            activityHelper.removeRunningActivity(this);
            removeAllFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver homePageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "mHomePageReceiver onReceive action:" + action);
            // Actions are compared case-insensitively. A master or name change updates the header
            // and the left menu without closing the menu.
            if ("com.minonix.rtoy.action.ChangeMasterName".equalsIgnoreCase(action) ||
                    "com.minonix.rtoy.action.ChangeCurrentMaster".equalsIgnoreCase(action)) {

                switchMaster(false);
                refreshLeftFragment();

            } else if ("com.minonix.rtoy.action.receiver_state_change_push_incoming".equalsIgnoreCase(action)
                    || "com.minonix.rtoy.action.receiver.familydynamics".equalsIgnoreCase(action)) {

            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equalsIgnoreCase(action)
                    || "com.minonix.rtoy.action.receiver.updatehome".equalsIgnoreCase(action)) {
                //此页面请求数据
                needRefreshHomePage = true;
                // This only flags the refresh. The request runs in the next onResume, for example
                // when the user comes back after leaving with the Home key.
                IS_REFRESH_HOMEPAGE = true;
            } else if ("com.minonix.rtoy.action.receiver.update.message.hint".equals(action)) {

            }
        }
    };

    @Override
    public void getMasterInfoSuccess(int currentState) {
        // Runs after the master info fetch. With no masters left, polling stops before the screen
        // hands over to the add screen.
        if (AccountUtil.getMasterCount() == 0) {
            stopMasterDetailPolling();
            PreAddPuddingActivity.launch(this);
            finish();
        } else {
            // A launch from a service triggers one full reload once master info has arrived.
            if (launchedFromService) {
                refreshMasterData();
                launchedFromService = false;
            }


            // State 2 only refreshes the side menu. State 1 refreshes the master, the baby info
            // and the family dynamics check. Other values do nothing here.
            if (2 == currentState) {
                refreshLeftFragment();
            } else if (1 == currentState) {
                switchMaster(false);
                refreshBabyInfo();
                checkFamilyDynamicsUpdate();
            }
        }


    }

    @Override
    public void getMasterInfoError(int errorCode) {

    }


    @Override
    public void getHomePageDataSuccess(HomePageData data) {
        // Only the first success per master is cached, under the id current at save time. Later
        // successes update the screen but not the cache until switchMaster sets the flag again.
        // Clearing the flag also stops late cache loads from replacing this data.
        if (shouldReloadCache) {
            shouldReloadCache = false;

            if (data != null) {
                Reservoir.putAsync(CACHE_KEY + AccountUtil.getCurrentMasterId(), data,
                        new ReservoirCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                onSaveSucceeded((Void) result);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Log.d(TAG, "homepage nearby cache failed" + e);
                            }

                            public void onSaveSucceeded(Void result) {
                                Log.d(TAG, "save homepage cache succeed");
                                try {
                                    Log.d(TAG, "used bytes: " + Reservoir.bytesUsed());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }

        this.homePageData = data;
        // After a cache miss the loading view is still up, so its animation is stopped and the
        // content crossfades in; otherwise the content is simply made visible.
        if (!homePageDataReady) {
            mHomepageDateAnimation.stopLoadingView(new Runnable() {
                @Override
                public void run() {
                    showContentWithFade();

                }
            });
        } else {
            hideLoadingView();
        }

        homePageDataReady = true;
        showCenterContent(data);
    }

    @Override
    public void getHomePageDataError(int errorCode) {
        Log.d(TAG, "" + ErrorCodeData.getErrorMsg(errorCode));
        // A failed request falls back to the cached page while shouldReloadCache is still true; a
        // cache miss then shows the loading view.
        loadCachedHomePage();
    }


    @OnClick({R.id.homepage_more, R.id.iv_collection_play_music})
    public void onViewClick(View view) {
        // The more button toggles the side menu with animation. The CD icon opens the play page
        // for the data MasterStateManager reports as playing, or shows a toast if there is none.
        switch (view.getId()) {
            case R.id.homepage_more:
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent(true);
                } else {
                    slidingMenu.showMenu(true);
                }
                break;
            case R.id.iv_collection_play_music:
                HomePageCenterData data = MasterStateManager.getInstance().getPlayingHomePageData();
                if (data != null) {
                    PlayPageActivity.startPlayPageActivity(this, data, "", false, false, true);
                } else {
                    Toaster.show(getString(R.string.no_play_tips));
                }
        }
    }

    /**
     * 网络变化触发的home页刷新
     */
    public void networkChanged(String showMsg) {
        // Refetches the page when the network changes; nothing is requested without a current
        // master.
        requestHomePageData();
    }

    public void networkOffline() {
        loadCachedHomePage();
        hideLoading();
        Toaster.show(R.string.network_disable);
    }


    @Override
    public void onBackPressed() {
        handleExitPress();
    }


    private long lastBackPressTime;

    /**
     * Back exits only on a second press within 1500 ms; the first press shows a toast and records
     * the time. Example: presses at t=0 and t=1000 exit; presses at t=0 and t=2000 only show the
     * toast again.
     */
    private void handleExitPress() {
        if (System.currentTimeMillis() - lastBackPressTime > (1500)) {
            Toaster.show(R.string.msg_exit_message);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Returns true only when the current master's app id equals one of four fixed ids; a null
     * master, or a null or empty id, gives false.
     */
    private boolean isVideoTabEnabled() {
        boolean videoTabEnabled = false;
        if (currentMaster == null) {
            Log.d(TAG, "mCurrentMasterDetail is null");
        } else {
            if (currentMaster.getAppId() != null && !currentMaster.getAppId().isEmpty()) {
                Log.d(TAG, "mCurrentMasterDetail.appId: " + currentMaster.getAppId());
                if ("APP_ID_PLACEHOLDER_1".equals(currentMaster.getAppId())
                        || "APP_ID_PLACEHOLDER_2".equals(currentMaster.getAppId())
                        || "APP_ID_PLACEHOLDER_3".equals(currentMaster.getAppId())
                        || "APP_ID_PLACEHOLDER_4".equals(currentMaster.getAppId())) {
                    videoTabEnabled = true;
                }
            } else {
                Log.d(TAG, "mCurrentMasterDetail.appId isEmpty");
            }
        }
        return videoTabEnabled;
    }

}
