/*
 * Runs the setup every screen needs, in a fixed order. onCreate sets the layout, binds views and
 * then attaches the presenter; onDestroy undoes these steps. A single ProgressView is created
 * lazily and reused for every loading state.
 */
package com.minonix.rtoyapp.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.common.dialog.ProgressView;

import butterknife.ButterKnife;

/**
 * Sets the layout that getLayoutResID names, binds its views and joins the presenter for the
 * life of the screen; the loading state is a ProgressView.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private ProgressView progressView;

    protected abstract int getLayoutResID();

    protected abstract void attachPresenter();

    protected abstract void detachPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        // Binding must follow setContentView because the views it looks up only exist after that
        // call.
        ButterKnife.bind(this);
        // The presenter is attached last, so any callback it makes finds the views already bound.
        attachPresenter();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed here so its window does not outlive the activity.
        if (progressView != null) {
            progressView.dismiss();
        }
        // Detaching first makes the presenter's view null before the bound views are released.
        detachPresenter();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showLoading(String msg) {
        // A dialog is not shown on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (progressView == null) {
            // The message is used only when the dialog is created; later calls reuse the same
            // dialog and ignore msg.
            progressView = new ProgressView(this, msg);
        }
        progressView.show();
    }

    @Override
    public void hideLoading() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        }
    }

    @Override
    public void showEmpty(String msg) {
        hideLoading();
    }
}
