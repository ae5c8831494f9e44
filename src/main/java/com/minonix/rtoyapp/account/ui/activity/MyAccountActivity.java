/*
 * Shows the account settings screen with the current cache size and handles the clear-cache and
 * logout rows. The presenter is created and released through the base class hooks attachPresenter
 * and detachPresenter. Each action goes through a confirmation dialog from DialogUtil. Logout asks
 * the presenter, and every result ends in PlusUtil.logoutDirect.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.DataCleanManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.home.presenter.MyAccountActivityPresenter;
import com.minonix.rtoyapp.home.presenter.MyAccountActivityPresenterImpl;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.PlusUtil;

/**
 * 我的账户
 */
public class MyAccountActivity extends PlusBaseActivity implements MyAccountActivityView {

    /**
     * Simple class name, available as a log tag.
     */
    public static final String TAG = MyAccountActivity.class.getSimpleName();
    @Bind(R.id.ll_personal) RelativeLayout llPersonal;
    @Bind(R.id.ll_clear_cache) RelativeLayout llClearCache;
    @Bind(R.id.ll_use) RelativeLayout llUse;
    @Bind(R.id.ll_advice) RelativeLayout llAdvice;
    @Bind(R.id.ll_about_app) RelativeLayout llAboutApp;
    @Bind(R.id.ll_login_out) RelativeLayout llLoginOut;
    @Bind(R.id.tv_cache) TextView tvCache;

    /**
     * Exists only between attachPresenter and detachPresenter, which sets it back to null.
     */
    private MyAccountActivityPresenter presenter;

    /**
     * jump
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set and the cache size is shown once at creation; later updates come only
        // from the clear-cache dialog.
        setupView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void attachPresenter() {
        presenter = new MyAccountActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * @des:设置标题并显示缓存大小
     */
    private void setupView() {
        setActionBarTitle(getString(R.string.my_account));
        refreshCacheSize();
    }

    /**
     * @des:刷新缓存大小
     */
    private void refreshCacheSize() {
        // The size comes back as a ready-made display string and is written to tvCache unchanged.
        String size = DataCleanManager.getAppCacheSizeStr();
        tvCache.setText(size);
    }

    /**
     * @des:显示清除缓存dialog
     */
    private void showClearCacheDialog() {
        DialogUtil.showClearAppCacheDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size is read again right after clearAppCache returns, so the label shows
                // what is left.
                DataCleanManager.clearAppCache();
                refreshCacheSize();
            }
        });
    }

    /**
     * @des:显示退出dialog
     */
    private void showLogoutDialog() {
        DialogUtil.showLogoutDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The argument false goes to the presenter unchanged; the outcome arrives through
                // logoutSuccess or logoutError.
                presenter.logout(false);
            }
        });
    }

    /**
     * Success and error both end in a local logout, so the user is signed out on this device even
     * when the server call fails.
     */
    @Override
    public void logoutSuccess() {
        logoutDirect();
    }

    @Override
    public void logoutDirect() {
        PlusUtil.logoutDirect(this);
    }

    @Override
    public void logoutError(int errorCode) {
        // The error code is ignored; no message is shown before the logout.
        logoutDirect();
    }

    @OnClick({R.id.ll_use, R.id.ll_advice, R.id.ll_clear_cache, R.id.ll_about_app, R.id.ll_personal, R.id.ll_login_out})
    public void onViewClick(View view) {
        // Only the clear-cache and logout rows act; taps on the personal, usage, advice and about
        // rows are bound but fall to default and do nothing.
        switch (view.getId()) {
            case R.id.ll_clear_cache:
                //清除缓存
                showClearCacheDialog();
                break;
            case R.id.ll_login_out:
                //退出登录
                showLogoutDialog();
                break;
            default:
                break;
        }
    }
}
