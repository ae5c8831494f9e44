/*
 * Screen that shows a paged list of resources for one module id, taken from the launching Intent
 * either directly or from a HomePageCenterData extra. Loading goes through the presenter:
 * loadResourceData asks for page mPage, and the presenter answers with setData or
 * getResourceError. setData hands the data to a SelectResourceFragment, switches between the list
 * and empty states on the first page, and advances mPage. Later pages are requested from the
 * fragment's onLoadMore callback until maxPage is passed. The first load is requested inside
 * onCreate and is skipped if no presenter is attached yet.
 */
package com.minonix.rtoyapp.resource.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.resource.presenter.AllResourceSelectPresenter;
import com.minonix.rtoyapp.resource.presenter.AllResourceSelectPresenterImpl;
import com.minonix.rtoyapp.resource.ui.fragment.SelectResourceFragment;
import com.minonix.rtoyapp.resource.ui.view.AllResourceSelectView;

public class AllResourceSelectActivity extends PlayStateActivityBase
        implements SelectResourceFragment.OnFragmentSelectSourceInteractionListener, AllResourceSelectView {
    public static final String TAG = AllResourceSelectActivity.class.getSimpleName();

    public static final String KEY_ALBUM_ID = "key_album_id";
    public static final String KEY_TITLE_MODULES_ITEM = "key_tiele_modules_item";

    /**
     * View states for showState; only these three values are passed in.
     */
    public static final int TYPE_DATA_NORMAL = 1;
    public static final int TYPE_DATA_NO_DATA = 2;
    public static final int TYPE_DATA_NO_NETWORK = 3;

    @Bind(R.id.fl_list)
    FrameLayout flList;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    TextView errorMsg;

    private SelectResourceFragment resourceFragment;

    protected HomePageCenterData mTitleModulesItem;
    protected int mMoudlesId;
    protected AllResourceSelectPresenter mAllResourceSelectPresenter;

    /**
     * Next page to request, starting at 1; setData increments it after each successful response.
     */
    protected int mPage = 1;
    protected int mPageSize = 20;



    /**
     * Page count taken from the first page's total; onLoadMore stops requesting once mPage exceeds
     * it.
     */
    private int maxPage = 1;

    public static void launch(Context context,
                              HomePageCenterData titleModulesData) {
        Intent launcher = new Intent(context, AllResourceSelectActivity.class);
        // The whole item is passed; its id becomes the module id and its title becomes the bar
        // title.
        launcher.putExtra(KEY_TITLE_MODULES_ITEM, titleModulesData);
        context.startActivity(launcher);
    }

    /**
     * @param context
     * @param moudlesId 模块的id
     */
    public static void launch(Context context, int moudlesId) {
        Intent launcher = new Intent(context, AllResourceSelectActivity.class);
        launcher.putExtra(KEY_ALBUM_ID, moudlesId);
        context.startActivity(launcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite their names, these steps first read the Intent extras and then set the title and
        // start the first load; the order matters because the load uses the mMoudlesId set by the
        // first step.
        startRotateAnimation();
        stopRotateAnimation();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_all_resource_select;
    }

    @Override
    protected void attachPresenter() {
        mAllResourceSelectPresenter = new AllResourceSelectPresenterImpl(this);
        // The presenter gets this activity both as its Context and as its view.
        mAllResourceSelectPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mAllResourceSelectPresenter.detachView();
        // With the field null, loadResourceData does nothing after detach.
        mAllResourceSelectPresenter = null;
    }

    private void startRotateAnimation() {
        final Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(KEY_TITLE_MODULES_ITEM)) {
                mTitleModulesItem = intent
                        .getParcelableExtra(KEY_TITLE_MODULES_ITEM);
                // The parcelable item takes precedence over KEY_ALBUM_ID when both are present;
                // with neither extra, mMoudlesId stays 0.
                mMoudlesId = mTitleModulesItem.getId();

            } else if (intent.hasExtra(KEY_ALBUM_ID)) {
                mMoudlesId = intent.getIntExtra(KEY_ALBUM_ID, 0);

            }
        }
    }

    private void stopRotateAnimation() {
        String titleBarName = null;
        if (mTitleModulesItem != null) {
            titleBarName = mTitleModulesItem.getTitle();
        }
        // An item with no title, or no item at all, falls back to the generic album-list title.
        titleBarName = TextUtils.isEmpty(titleBarName) ? getString(R.string.title_album_list) : titleBarName;
        setActionBarTitle(titleBarName, 0,  R.drawable.rtoy_title_bar_right_cd_btn);
        loadResourceData();
    }

    public void loadResourceData() {
        if (mAllResourceSelectPresenter != null) {
            mAllResourceSelectPresenter.getCateOrModulesResourceData(mMoudlesId, "", mPage, mPageSize);
        }
    }


    private void showResourceList(HomeCatModluesData resourceData) {
        if (!isFinishing()) {
            // The first response creates and adds the fragment; later responses refresh it,
            // passing whether this is page 1. commitAllowingStateLoss keeps a response that
            // arrives after state is saved from throwing.
            if (resourceFragment == null) {
                resourceFragment = SelectResourceFragment.newInstance(resourceData);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_list, resourceFragment).commitAllowingStateLoss();
            } else {
                resourceFragment.refreshAdapter(resourceData, mPage == 1);
            }
        }

    }

    private void showState(int type) {
        // NORMAL shows only the list; NO_DATA and NO_NETWORK show only the empty layout, with the
        // message text chosen by type.
        flList.setVisibility(type == TYPE_DATA_NORMAL ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(type == TYPE_DATA_NO_DATA ||
                type == TYPE_DATA_NO_NETWORK ? View.VISIBLE : View.GONE);
        errorMsg.setText(type == TYPE_DATA_NO_NETWORK ?
                R.string.not_bad_net_error : R.string.not_net_lesson);
    }

    @Override
    public void onLoadMore() {

        if (mPage > maxPage) {
            Toaster.show(R.string.loaded_all2);
        } else {
            loadResourceData();
        }
    }

    @Override
    public void setData(HomeCatModluesData resourceData) {
        showResourceList(resourceData);
        // The empty or normal state and maxPage are decided from the first page only; later pages
        // reuse them.
        if (mPage == 1) {
            if (resourceData.getTotal() == 0) {
                showState(TYPE_DATA_NO_DATA);
                maxPage = 1;
            } else {
                showState(TYPE_DATA_NORMAL);
                // Ceiling division: a total of 45 gives 45/20 = 2 plus 1 for the remainder of 5,
                // so 3 pages; a total of 40 gives exactly 2.
                maxPage = resourceData.getTotal()/mPageSize +
                        (resourceData.getTotal() % mPageSize > 0 ? 1 : 0);
            }
        }
        // Incremented even when the total is 0, so a later onLoadMore finds 2 > 1 and stops.
        mPage++;
    }

    @Override
    public void getResourceError(int errorCode) {
        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
        if (null != errorMsg && !errorMsg.isEmpty()) Toaster.show(errorMsg);
        // Only a first-page failure switches to an error state, with -5001 choosing the no-network
        // message and any other code the no-data one. Failures on later pages only show the toast
        // and leave mPage unchanged, so the same page is requested again.
        if(mPage == 1 && errorCode == -5001){
            showState(TYPE_DATA_NO_NETWORK);
        } else if(mPage == 1) {
            showState(TYPE_DATA_NO_DATA);
        }
    }

    @Override
    public void getModulesError(int errorCode) {

    }
}
