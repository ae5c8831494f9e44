/*
 * Loads home page data for a category through ResourceManager, patches the baby block with the
 * current baby info, then passes the data to the attached HomePageView. The patch always targets
 * the module at index 2. A baby module there is replaced by a new one built from BabyInfoData. The
 * new module is marked have_baby, or not_hava_baby when the info is missing or its nickname or age
 * is empty.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.HomePageView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.resource.ResourceManager;

import java.util.List;

public class HomePagePresenterImpl extends BasePresenter<HomePageView> implements HomePagePresenter {

    private ResourceManager resourceManager;

    public HomePagePresenterImpl(Context context) {
        resourceManager = new ResourceManager(context);
    }

    @Override
    public void getHomePageData(int id) {
        resourceManager.getCategoryList(id, new CommonResultListener<HomePageData>() {
            @Override
            public void onResultSuccess(HomePageData data) {
                handleCategoryData(data);
            }

            @Override
            public void onResultFailed(int errorCode) {
                if (getActivityView() != null) {
                    getActivityView().getHomePageDataError(errorCode);
                }
            }
        });

    }

    /**
     * 处理返回的数据
     *
     * @param data
     */
    private void handleCategoryData(HomePageData data) {
        // A result that arrives after the view is gone, or a null payload, is dropped without any
        // callback.
        if (getActivityView() != null) {
            if (data != null) {
                // 更新宝宝信息
                BabyInfoData info = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
                // The return value is ignored. The data is changed in place before the view
                // receives it.
                isRefreshBabyInfo(data, info);
                getActivityView().getHomePageDataSuccess(data);
            }
        }
    }

    @Override
    public boolean isRefreshBabyInfo(HomePageData data, BabyInfoData info) {
        boolean isAdded = false;
        if (data == null) {
            return false;
        }
        List<HomePageMoudles> list = data.getModules();
        // With fewer than three modules, nothing is changed and false is returned.
        if (list != null && list.size() >= 3) {
            // When info equals the baby info already at index 2, the data is left alone. A null
            // info never matches, so it always rebuilds the module as not_hava_baby.
            HomePageMoudles moudles = list.get(2);
            //添加过数据了，直接返回
            if (info != null && info.equals(moudles.getBabyInfo())) {
                return false;
            }
            // Only a baby module at index 2 is removed. Any other module there stays and moves to
            // index 3 when the new one is inserted.
            String mAttr = moudles.getAttr();

            // 删除宝宝相关显示
            if (TextUtils.equals(mAttr, "not_hava_baby") || TextUtils.equals(mAttr, "have_baby")) {
                list.remove(2);
            }

            // 添加数据
            moudles = new HomePageMoudles();
            moudles.setTitle(BaseApplication.mApp.getString(R.string.home_page_no_growth_title));
            if (isBabyInfoIncomplete(info)) {
                moudles.setAttr("not_hava_baby");
            } else {
                moudles.setAttr("have_baby");
                moudles.setBabyInfo(info);
            }
            // Both paths put the new module at index 2. Three modules with a baby module at index
            // 2 drop to size 2, so the append lands at index 2. Four modules drop to three, and
            // the insert at 2 is used.
            if (list.size() > 2) {
                list.add(2, moudles);
                isAdded = true;
            } else {
                list.add(moudles);
                isAdded = true;
            }
        }
        return isAdded;
    }

    /**
     * 判断数据是否完整
     * @param data
     * @return
     */
    private boolean isBabyInfoIncomplete(BabyInfoData data) {
        // An empty nickname or age counts as incomplete. Both getters are called on a non-null
        // data without a null check.
        if (data == null || data.getNickname().isEmpty() || data.getAge().isEmpty()) {
            return true;
        }
        return false;
    }
}
