/*
 * Binds the upgrade screen's root container view to mRootContainer in bind, requiring it to exist
 * in the layout, and sets the field back to null in unbind.
 */
package com.minonix.rtoyapp.update.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class UpgradeDialogActivity$$ViewBinder<T extends UpgradeDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.root_container, "field 'mRootContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mRootContainer = null;
  }
}
