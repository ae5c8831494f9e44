/*
 * First step of password recovery: the user types a phone number and taps send to request a
 * verification code. A TextWatcher on the field shows a clear icon and enables the send button
 * whenever the text is non-empty. A click runs Util.checkPhoneValid and then the presenter's
 * sendValidCode. The presenter reports back through sendVCodeSuccess, which opens
 * ForgetPwdCodeActivity for the entered number, or through sendVCodeError, which turns the error
 * code into a toast.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.ForgetPwdPhoneActivityPresenter;
import com.minonix.rtoyapp.account.presenter.ForgetPwdPhoneActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

/**
 * @Desc find your phone number to send verification code
 */

public class ForgetPwdPhoneActivity extends PlusBaseActivity implements ForgetPwdPhoneActivityView {
    private static final String TAG = ForgetPwdPhoneActivity.class.getSimpleName();


    @Bind(R.id.phone)CustomEditText mPhone;
    @Bind(R.id.btn_send_code)TextView mBtnSendCode;

    /**
     * Records whether the clear icon's visibility and listener are already set, so showClearIcon
     * does not rebuild them on every keystroke.
     */
    private boolean clearIconShown;

    private ForgetPwdPhoneActivityPresenter presenter;

    /**
     * Starts the screen without extras; the number is collected on this screen rather than passed
     * in.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetPwdPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initViews();
    }

    @Override protected int getLayoutResID() {
        return R.layout.act_forget_pwd_phone;
    }


    /**
     * The presenter receives this activity both as its constructor argument and as its attached
     * view; detachPresenter drops the reference.
     */
    @Override protected void attachPresenter() {
        presenter = new ForgetPwdPhoneActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void sendVCodeSuccess() {
        // Passes the field's text at callback time with an empty area value; the code screen calls
        // finish() on itself if that text is empty.
        Toaster.show(R.string.send_verification_succeed);
        //跳转去输入验证码页面
        ForgetPwdCodeActivity.launch(this, mPhone.getText(),"");
    }
    @Override
    public void sendVCodeError(int errorCode) {
        // Same mapping as the code screen: -31 has its own message, and any other code gets an
        // ErrorCodeData lookup with a generic fallback for null or empty results.
        if (-31 == errorCode) {
            Toaster.show(R.string.get_vc_code_offen);
        } else {
            String error = ErrorCodeData.getErrorMsg(errorCode);
            if(TextUtils.isEmpty(error)){
                Toaster.show(R.string.send_verification_failed);
            }else{
                Toaster.show(error);
            }
        }
    }

    private void initTitle() {
        setActionBarTitle(R.string.title_forget_pwd);
    }

    /**
     * No request is made when the number fails Util.checkPhoneValid; exceptions are printed and
     * swallowed.
     */
    private void sendVCode(String phoneNum) {
        try {
            if (Util.checkPhoneValid(phoneNum)) {
                presenter.sendValidCode(phoneNum, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        // The send button stays disabled until the field first holds text.
        Util.disableBtn(mBtnSendCode, R.drawable.bg_radius_solid_btn_disable);
        mPhone.addInputTextChangedListener(textWatcher);
    }

    private void showClearIcon() {
        if (clearIconShown) {
            return;
        }
        mPhone.setInputHandleIconVisibility(View.VISIBLE);
        mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
        mPhone.setInputHandleIconClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPhone.setText("");
            }
        });
        clearIconShown = true;
    }

    private void hideClearIcon() {
        // Resets the flag so the next non-empty text applies the icon, its drawable and its
        // listener again.
        mPhone.setInputHandleIconVisibility(View.GONE);
        clearIconShown = false;
    }
    /**
     * Example: typing "1" shows the clear icon and enables the button, while an empty field hides
     * the icon and disables it. Only emptiness is checked here; the number's format is left to
     * checkPhoneValid on click.
     */
    private void updateSendButton() {
        String phone = mPhone.getText();
        if (! TextUtils.isEmpty(phone)) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
        if (!TextUtils.isEmpty(phone)) {
            Util.enableBtn(mBtnSendCode, R.drawable.sel_btn_solid);
        } else {
            Util.disableBtn(mBtnSendCode, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the phone field re-runs updateSendButton.
            updateSendButton();
        }

        @Override public void afterTextChanged(Editable s) {

        }

    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @OnClick(R.id.btn_send_code)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Sends whatever the field holds at click time; numbers that fail checkPhoneValid
                // are filtered out in sendVCode.
                sendVCode(mPhone.getText());
                break;
        }
    }


}
