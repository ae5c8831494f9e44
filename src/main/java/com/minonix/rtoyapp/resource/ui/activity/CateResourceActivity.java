/*
 * Variant of AllResourceSelectActivity that lists resources by category. Its launch helpers target
 * this class with the same extras, and it overrides loadResourceData so the id from the Intent is
 * sent to the category query instead of the album query.
 */
package com.minonix.rtoyapp.resource.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.minonix.rtoyapp.bean.HomePageCenterData;

public class CateResourceActivity extends AllResourceSelectActivity {

    public static void launch(Context context,
                              HomePageCenterData titleModulesData) {
        Intent launcher = new Intent(context, CateResourceActivity.class);
        launcher.putExtra(KEY_TITLE_MODULES_ITEM, titleModulesData);
        context.startActivity(launcher);
    }

    public static void launch(Context context, int moudlesId) {
        Intent launcher = new Intent(context, CateResourceActivity.class);
        launcher.putExtra(KEY_ALBUM_ID, moudlesId);
        context.startActivity(launcher);
    }



    @Override
    public void loadResourceData() {
        if (mAllResourceSelectPresenter != null) {
            // mMoudlesId holds the category id here; paging, view states and maxPage handling are
            // inherited unchanged.
            mAllResourceSelectPresenter.getCateResource(mMoudlesId, mPage, mPageSize);
        }
    }


}
