/*
 * Shows the home page centre content as a four-column vertical grid and routes taps on its cells
 * to other screens. The data arrives as a serialized HomePageData argument. The presenter's
 * buildItems turns it into a flat item list, which is handed to HomePageCentersAdapter, and
 * refreshAdapter swaps the data and rebuilds that list. The presenter exists only between
 * attachPresenter and detachPresenter, and setItems calls into it, so the list can be built only
 * while it is attached. Several click callbacks return early when the host activity is finishing,
 * then pick a target screen from the item's flags or action string.
 */
package com.minonix.rtoyapp.home.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.MinonixImageEntity;
import com.minonix.rtoyapp.bean.homepage.HomepageItem;
import com.minonix.rtoyapp.bean.homepage.HomepageTitleItem;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.rtoyapp.home.adapter.HomePageCentersAdapter;
import com.minonix.rtoyapp.home.presenter.HomePageCentersFragmentPresenter;
import com.minonix.rtoyapp.home.presenter.HomePageCentersFragmentPresenterImpl;
import com.minonix.rtoyapp.home.ui.view.HomePageCentersFragmentView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.playlist.ui.other.PlayUtil;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePageCentersFragment extends BaseFragment implements HomePageCentersAdapter.OnHomePageAdapterCallBack,
        HomePageCentersFragmentView {

    /**
     * Log tag, used in onDestroy.
     */
    public static final String TAG = HomePageCentersFragment.class.getSimpleName();

    /**
     * Filled from R.id.recycle_view by the matching ViewBinder's bind and set back to null by its
     * unbind, so scrollTop and initRecycleView need a bound view.
     */
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Null before attachPresenter and after detachPresenter; buildHomepageItems dereferences it
     * without a check.
     */
    private HomePageCentersFragmentPresenter presenter;
    /**
     * Created in initRecycleView and nulled in onDestroy; setItems and onEventMainThread do
     * nothing while it is null.
     */
    private HomePageCentersAdapter adapter;

    private OnFragmentInteractionListener listener;
    /**
     * Read from the arguments in onCreate and replaced by refreshAdapter; stays null when the
     * fragment was built without arguments.
     */
    private HomePageData homePageData;

    /**
     * Created lazily by showNoBabyInfoDialog and reset to null when dismissed, so the next prompt
     * builds a new dialog.
     */
    private CustomDialog dialog;

    /**
     * Stores the data under "key_data", the same key onCreate reads back, so it survives fragment
     * recreation with the arguments bundle.
     */
    public static HomePageCentersFragment newInstance(HomePageData homePageData) {
        HomePageCentersFragment fragment = new HomePageCentersFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_data", homePageData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so any data must
     * travel through the arguments set in newInstance.
     */
    public HomePageCentersFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created with the constructor directly;
        // homePageData then stays null until refreshAdapter supplies one.
        if (getArguments() != null) {
            homePageData = (HomePageData) getArguments().getSerializable("key_data");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so recycleView is available to initRecycleView.
        initRecycleView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_homepage_centers;
    }

    @Override
    protected void attachPresenter() {
        presenter = new HomePageCentersFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void initRecycleView() {
        // Four spans per row; the span lookup below decides how many of them each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(gridLayoutManager);
        adapter = new HomePageCentersAdapter(getActivity(), this);
        recycleView.setAdapter(adapter);

        // Types 1 and 4 take one span, so four of them share a row, and every other type fills the
        // whole row. Example: item types 0,1,1,1,1,4 give a full-width row, a row of four type-1
        // cells, then the type-4 cell starting the next row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItem(position).getType();
                switch (itemViewType) {
                    case 1:
                    case 4:
                        return 1;
                    default:
                        return 4;
                }

            }
        });

        // Fills the list only after the adapter and the span lookup are installed, because
        // getSpanSize reads items from the adapter.
        setItems();
    }

    public void setItems() {
        // Before initRecycleView or after onDestroy there is no adapter, and the call does
        // nothing.
        if (adapter != null) {
            adapter.setItems(buildHomepageItems());
        }
    }

    /**
     * The new data is kept even when adapter is null, so a later initRecycleView builds from it.
     * Nothing changes if the host activity is finishing.
     */
    public void refreshAdapter(HomePageData newHomePageData) {
        if (Util.isActivityFinishing(getActivity())) {
            // 如果activity已经销毁，则不再刷新adapter
            return;
        }
        homePageData = newHomePageData;
        setItems();
    }

    private List<HomepageItem> buildHomepageItems() {
        // Requires the presenter to be attached; with a null presenter this throws.
        return presenter.buildItems(homePageData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "HomePageCenterFragment onDestroy called...");
        // Clearing the adapter turns later setItems or onEventMainThread calls into no-ops.
        adapter = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The flags are tested in order and the first match decides. A baby-achievement title only
     * shows the no-baby dialog when the current master has no baby info. Bilingual, baby-stir,
     * best and favourite titles do nothing, and any other title opens the resource list for its
     * id.
     */
    @Override
    public void onAllClick(final HomepageTitleItem titleItem) {
        if (Util.isActivityFinishing(getActivity())) {
            // 如果activity已经销毁，则不再处理点击事件
            return;
        }
        if (titleItem.isHaveBaby()) {
            // Opens the growth plan for the current baby's id.
            GrowthPlanActivity.launch(getActivity(), AccountUtil.getCurrentBabyInfoData()
                    .getBabyId());

        } else if (titleItem.isNotHaveBaby()) {
            // Flag 1 with no data, the same pair onAddBabyInfo passes when no baby exists.
            EditBabyInfoActivity.startAddBabyInfoActivity(getActivity(),
                    1, null);

        } else if (titleItem.isBabyAchievement()) {
            if (AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()) == null) {
                showNoBabyInfoDialog();
                return;
            }

        } else if (titleItem.isBilingual() || titleItem.isBabyStir()) {
            // 过滤与点击无关的宫格
        } else if (titleItem.isBest() || titleItem.isFavorite()) {
            // 精选资源和收藏资源大标题不会被点击
        } else {
            AllResourceSelectActivity.launch(getActivity(), titleItem.getId());
        }
    }

    @Override
    public void onIconClick(HomePageCateItem item) {
        if (Util.isActivityFinishing(getActivity())) {
            // 如果activity已经销毁，则不再处理点击事件
            return;
        }

        // Resource items open the play page directly; other items report their module id first and
        // then start playback through PlayUtil.
        if (item.isResource()) {
            PlayPageActivity.startPlayPageActivity(getActivity(), item.buildHomePageCenterData(),
                    "", false, false, true);
        } else {
            // Appending an empty string converts the module id to a String.
            String moduleId = item.getMoudleId() + "";
            reportModule(moduleId);
            PlayUtil.startPlayStatus(getActivity(), item.buildHomePageCenterData());
        }

    }

    private void reportModule(String moduleId) {
    }

    @Override
    public void onAddBabyInfo() {
        if (Util.isActivityFinishing(getActivity())) {
            // 如果activity已经销毁，则不再处理点击事件
            return;
        }

        BabyInfoData currentData = AccountUtil.getCurrentBabyInfoData();

        // Flag 1 with null data when there is no current baby, otherwise flag 2 with the current
        // baby's data.
        int flag = (currentData == null) ? 1 : 2;

        EditBabyInfoActivity.startAddBabyInfoActivity(getActivity(), flag, currentData);
    }

    @Override
    public void onAchievementItemClick() {
        if (Util.isActivityFinishing(getActivity())) {
            // 如果activity已经销毁，则不再处理点击事件
            return;
        }

        // Without baby info for the current master, the no-baby dialog is shown and the click goes
        // no further.
        if (AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()) == null) {
            showNoBabyInfoDialog();
            return;
        }
    }

    @Override
    public void onBilingualItemClick(HomePageCateItem item) {
        if (Util.isActivityFinishing(getActivity())) {
            // 如果activity已经销毁，则不再处理点击事件
            return;
        }

        // A locked course only shows a toast.
        if (item.isLocked()) {
            //未解锁
            Toaster.show("课程未解锁！");
            return;
        }
    }

    @Override
    public void onGrowthPlanItemClick(String babyId) {

        // Unlike the other callbacks, this one does not check whether the activity is finishing
        // first.
        GrowthPlanActivity.launch(getActivity(), babyId);
    }

    @Override
    public void onOpenBabyStirItemClick(int num) {
    }

    @Override
    public void onPlayBabyStirItemClick(List<HomePageCateItem> babyStirs, String thumb) {

        // Keeps only non-null items of type 0 or 1, mapping preview to thumb and src to content,
        // with category 2.
        List<MinonixImageEntity> minonixImageEntityList = new ArrayList<>();
        for (HomePageCateItem item : babyStirs) {

            if (item != null && (item.getType() == 0 || item.getType() == 1)) {
                MinonixImageEntity minonixImageEntity = new MinonixImageEntity();
                minonixImageEntity.setId(item.getId());
                minonixImageEntity.setThumb(item.getPreview());
                minonixImageEntity.setContent(item.getSrc());
                minonixImageEntity.setIsVideo(item.isBabyVideo());
                minonixImageEntity.setCategory(2);

                minonixImageEntityList.add(minonixImageEntity);
            }
        }

        // Looks for the first entity whose thumb equals the tapped thumb, ignoring case. A null
        // thumb argument would throw here.
        for (int i = 0; i < minonixImageEntityList.size(); i++) {
            MinonixImageEntity entity = minonixImageEntityList.get(i);
            if (thumb.equalsIgnoreCase(entity.getThumb())) {
                break;
            }
        }
        if (minonixImageEntityList != null && minonixImageEntityList.size() > 0) {
        }
    }

    @Override
    public void onResourceItemClick() {
    }

    /**
     * Dispatches on the act string; any act other than tag, url, module or res does nothing.
     */
    @Override
    public void onBannerClick(HomePageCateItem item) {
        // html广告点击
        if (TextUtils.equals(item.getAct(), "tag")) {
            HomePageCenterData flagData = new HomePageCenterData();
            flagData.setAct(item.getAct());
            try {
                // If content is not an integer, the stack trace is printed and the play list still
                // opens, with no id set.
                flagData.setId(Integer.parseInt(item.getContent()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayListActivity.launch(getActivity(), flagData);
        } else if (TextUtils.equals(item.getAct(), "url")) {
            // 加载H5
            MinonixWebViewActivity.launch(getActivity(), item.getContent());
        } else if (TextUtils.equals(item.getAct(), "module")) {
            // Example: content "12" opens the resource list for module 12. Content "abc" throws
            // NumberFormatException, which is caught, and nothing opens.
            try {
                int moduleId = Integer.parseInt(item.getContent());
                AllResourceSelectActivity.launch(getActivity(), moduleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(item.getAct(), "res")) {
            // 播放点播
            PlayPageActivity.startPlayPageActivity(getActivity(), item.buildHomePageCenterData(),
                    "", false, false, true);
        }
    }

    /*
    * 没有宝宝信息提示
    * */
    private void showNoBabyInfoDialog() {

        // Created once and reused until a dismiss clears the field.
        if (dialog == null) {
            dialog = new CustomDialog(getActivity());
        }

        // Skips a second show while one is already visible, and skips showing on a finishing
        // activity.
        if (dialog.isShowing() || getActivity().isFinishing()) {
            return;
        }

        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.has_not_set_babyinfo);
        // Confirm goes through onAddBabyInfo, which opens the baby info editor.
        dialog.setConfirm(BaseApplication.mApp.getString(R.string.butn_confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 进入添加宝贝-》修改宝贝信息界面
                        onAddBabyInfo();
                    }
                });
        dialog.setCancel(getActivity().getString(R.string.butn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outer field is named explicitly because the listener's parameter
                        // named dialog shadows it.
                        HomePageCentersFragment.this.dialog.dismiss();
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field on dismiss means the next call builds a new dialog with fresh
                // listeners.
                HomePageCentersFragment.this.dialog = null;
            }
        });
        dialog.show();
    }

    /*
     * 事件回调，刷新列表
     */
    public void onEventMainThread(String event) {

        // Redraws the existing items without rebuilding them from homePageData; the event string
        // is not read.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollTop() {
        // Needs a bound view; after unbind recycleView is null.
        recycleView.smoothScrollToPosition(0);
    }

}
