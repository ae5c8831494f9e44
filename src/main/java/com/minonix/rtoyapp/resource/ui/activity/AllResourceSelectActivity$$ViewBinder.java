/*
 * ButterKnife binder for AllResourceSelectActivity. bind looks up the list container, the
 * empty-state layout and its message text in the given source and assigns them to the activity's
 * package-private fields; unbind clears the same three fields.
 */
package com.minonix.rtoyapp.resource.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * Binds the views of AllResourceSelectActivity
 */
public class AllResourceSelectActivity$$ViewBinder<T extends AllResourceSelectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, and castView converts the view to the field's declared type.
        target.flList = finder.castView((View) finder.findRequiredView(source,
                R.id.fl_list, "field 'flList'"), R.id.fl_list, "field 'flList'");
        target.emptyLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
        target.errorMsg = finder.castView((View) finder.findRequiredView(source,
                R.id.error_msg, "field 'errorMsg'"), R.id.error_msg, "field 'errorMsg'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity must not touch these views, since the fields are null.
        target.flList = null;
        target.emptyLayout = null;
        target.errorMsg = null;
    }

}
