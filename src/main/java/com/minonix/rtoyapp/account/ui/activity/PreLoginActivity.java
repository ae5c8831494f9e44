/*
 * Shows the entry screen, which offers a choice between logging in and registering. It has no
 * presenter and no state of its own; its two buttons only launch LoginActivity or registration.
 * LoginActivity.exitPage returns here when login was opened for logout.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;

public class PreLoginActivity extends PlusBaseActivity {
    public static final String TAG = PreLoginActivity.class.getSimpleName();

    public static void launch(Context context) {
        Intent intent = new Intent(context, PreLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_pre_login;
    }

    /**
     * No presenter is used, so both base class hooks are left empty.
     */
    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.to_login, R.id.to_regist})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.to_login:
                LoginActivity.launch(this);
                break;
            case R.id.to_regist:
                // Registration starts with a null phone, so no number is prefilled.
                RegisterInputVCodeActivity.launch(this, null);
                break;
            default:
                break;
        }
    }
}
