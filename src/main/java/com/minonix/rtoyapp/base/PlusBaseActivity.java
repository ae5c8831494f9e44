/*
 * Activity base that ties every screen to a PlusBaseActivityHelper across its lifecycle and builds
 * a shared custom action bar title. The helper is called on create, resume, pause and destroy,
 * with each call wrapped so that a helper exception is only printed and never stops the lifecycle.
 * All setActionBarTitle overloads end in the three-argument form, which lazily creates one title
 * view and reuses it.
 */
package com.minonix.rtoyapp.base;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.utils.ActionBarHelper;
import com.minonix.rtoyapp.utils.GoBackListener;

/**
 * 所有Plus项目Activity基类，用于设置统一的ActionBar样式。
 */
abstract public class PlusBaseActivity extends BaseActivity {


    //弹窗帮助类
    public PlusBaseActivityHelper mBaseHelper = new PlusBaseActivityHelper();

    ActionBarHelper.CustomViewTitle titleView;
    private GoBackListener goBackListener;

    public void setGoBackListener(GoBackListener goBackListener) {
        this.goBackListener = goBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将当前running的activity加入到栈中
        try {
            mBaseHelper.addRunningActivity(this);
            //注册网络监听
            mBaseHelper.registerBaseReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The dialog receiver is registered on resume and unregistered on pause, so it is
            // active only while the screen is in front.
            mBaseHelper.registerDialogReceiver(this);
            mBaseHelper.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mBaseHelper.unregisterDialogReceiver(this);
            mBaseHelper.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mBaseHelper.dismissAllDialog();
            //取消网络监听
            mBaseHelper.unRegisterBaseReceiver(this);
            mBaseHelper.removeRunningActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides any loading indicator before telling the user the network is unavailable.
     */
    public void networkOffline() {
        hideLoading();
        Toaster.show(R.string.network_disable);

    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void networkChanged(String type) {

    }



    public void setActionBarTitle(@StringRes int titleId) {
        setActionBarTitle(getString(titleId));
    }

    public void setActionBarTitle(@StringRes int titleId,@ColorRes int colorId) {
        setActionBarTitle(getString(titleId),colorId);
    }

    public void setActionBarTitle(String title) {
        // Shorter overloads pass 0 for the colour and right icon they omit.
        setActionBarTitle(title, 0,0);
    }

    public void setActionBarTitle(String title, int colorId) {
        setActionBarTitle(title, colorId, 0);
    }

    /**
     *
     * @param rightButtonIcon  ? 右面的icon 设置为0 使用默认icon
     */
    public void setActionBarTitle(String title,int titleColor, int rightButtonIcon) {
        ActionBar actionBar = getSupportActionBar();
        // The title view is built once per activity and reused, so later calls only update its
        // title and right button.
        if (titleView == null) {
            titleView = new ActionBarHelper.CustomViewTitle(this, actionBar);
        }
        titleView.setTitle(title,titleColor);
        titleView.setRightButton(rightButtonIcon);
        titleView.addToTarget();

    }

    public ImageView getRightBtn(){
        // Null until setActionBarTitle has created the title view.
        return titleView!=null? titleView.getRightBtn():null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) button goes to the GoBackListener when one is set, and otherwise
                // simply finishes the activity; either way the event counts as handled.
                if (goBackListener != null) {
                    goBackListener.goBack();
                } else {
                    finish();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
