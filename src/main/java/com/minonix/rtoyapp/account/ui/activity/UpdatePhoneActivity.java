/*
 * Lets the account owner move to a new phone number by entering their password, the new number and
 * a code sent to that number. Text watchers on the three inputs show or hide clear icons and keep
 * the submit button enabled only while all three inputs are non-empty. When the phone reaches full
 * length, the presenter is asked whether that number is registered. The resend and submit clicks
 * validate input and call the presenter, whose results arrive through the view callbacks below.
 * After a code is sent, a background thread counts down from 60 and posts each second to a
 * main-thread handler, which relabels and finally re-enables the resend button.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.UpdatePhoneActivityPresenter;
import com.minonix.rtoyapp.account.presenter.UpdatePhoneActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.UpdatePhoneActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.lang.ref.WeakReference;

public class UpdatePhoneActivity extends PlusBaseActivity implements UpdatePhoneActivityView {
    public static final String TAG = UpdatePhoneActivity.class.getSimpleName();

    @Bind(R.id.pwd) CustomEditText mPwd;
    @Bind(R.id.phone) CustomEditText mPhone;
    @Bind(R.id.input_vcode) CustomEditText mInputVcode;
    @Bind(R.id.btn_resend_vcode) TextView mBtnResendVcode;
    @Bind(R.id.butn_login) TextView butnLogin;

    /**
     * Starts false. While it is false, the next toggle reveals the text and shows the eye-off
     * icon, then the flag flips to true so the following toggle masks the text again.
     */
    private boolean passwordHidden;
    /**
     * These three flags record whether each clear icon is currently set up, so the show methods
     * configure an icon once per appearance and the hide methods reset the flag.
     */
    private boolean phoneClearShown;
    private boolean vcodeClearShown;
    private boolean pwdClearShown;

    /**
     * Only the most recent thread is kept; an older one is interrupted before it is replaced.
     */
    private CountdownThread countdownThread;
    private ResendHandler resendHandler;
    /**
     * Created in attachPresenter and set to null in detachPresenter. The watchers and click
     * handlers use it without a null check, so they depend on it being attached.
     */
    private UpdatePhoneActivityPresenter presenter;

    /**
     * No intent flags are added, so the context should be an Activity; Android may reject a start
     * from another kind of context that lacks a new-task flag.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here on the main thread, so it runs its messages there even
        // though CountdownThread sends them from a background thread.
        resendHandler = new ResendHandler(this);
        initView();
    }

    /**
     * The seconds left travel in the message's what field, and ResendHandler reads them back from
     * there.
     */
    private void sendCountdown(int second) {
        resendHandler.sendEmptyMessage(second);
    }

    private void initView() {
        setActionBarTitle(R.string.title_update_phone);
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(inputWatcher);
        mInputVcode.addInputTextChangedListener(inputWatcher);
        // Both buttons start disabled. The submit button waits until all three inputs have text,
        // and the resend button waits until the phone field has any text.
        Util.disableBtn(butnLogin);

        setResendEnabled(false);
    }

    private void togglePasswordVisibility() {
        if (!passwordHidden) {// 密码可见
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordHidden = !passwordHidden;
        // Keeps the cursor after the last character once the display mode has changed.
        mPwd.setSelectionToEnd();
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        // Runs on every phone edit. The submit state is refreshed first, then the clear icon and
        // the resend button follow whether any phone text is present.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButton();
            String phone = mPhone.getText();
            if (!TextUtils.isEmpty(phone)) {// 手机号是否为空
                showPhoneClearIcon();
                setResendEnabled(true);
                int max = getResources().getInteger(R.integer.phone_max_length);
                // Fires each time the length lands exactly on the configured maximum, so deleting
                // and retyping the last digit triggers another check.
                if (phone.length() == max) {// 验证手机号是否注册过了
                    presenter.checkRegister(phone);
                }
            } else {
                hidePhoneClearIcon();
                setResendEnabled(false);
            }
        }

        @Override public void afterTextChanged(Editable s) {}
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        // Password and code edits only need the submit button and their own clear icons refreshed.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButton();
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the password and code clear icons here; the phone clear icon is driven by
     * phoneWatcher instead.
     */
    private void updateLoginButton() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        String vcode = mInputVcode.getText();

        // add clear icon to password
        if (!TextUtils.isEmpty(pwd)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }

        // add clear icon to verification code
        if (!TextUtils.isEmpty(vcode)) {
            showVcodeClearIcon();
        } else {
            hideVcodeClearIcon();
        }

        // Only non-emptiness is checked here, so for example a one-digit phone still enables the
        // button; lengths are checked later in submitUpdatePhone.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(vcode)) {
            Util.enableBtn(butnLogin, R.drawable.sel_btn_solid);
        } else {
            Util.disableBtn(butnLogin);
        }
    }

    private void showPhoneClearIcon() {
        // The guard stops the icon source and its listener from being reset on every keystroke
        // while the icon is already showing.
        if (!phoneClearShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            mPhone.setInputHandleIconClick(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mPhone.setText("");
                }
            });
            phoneClearShown = true;
        }
    }

    private void hidePhoneClearIcon() {
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearShown = false;
    }

    private void showPwdClearIcon() {
        if (!pwdClearShown) {
            // The password field uses its first handle icon for clearing, because its input handle
            // icon is already the visibility toggle set up in initView.
            mPwd.setFirstHandleIconVisibility(View.VISIBLE);
            mPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mPwd.setText("");
                }
            });
            pwdClearShown = true;
        }
    }

    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    private void showVcodeClearIcon() {
        if (!vcodeClearShown) {
            mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
            mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
            mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mInputVcode.setText("");
                }
            });
            vcodeClearShown = true;
        }
    }

    private void hideVcodeClearIcon() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeClearShown = false;
    }

    /**
     * Called by ResendHandler on each countdown tick with the label to show and whether clicks are
     * allowed.
     */
    public void updateResendBtn(String text, boolean enabled) {
        mBtnResendVcode.setText(text);
        setResendEnabled(enabled);
    }

    /**
     * Both branches set the same text colour and padding; the only difference is whether Util
     * enables or disables the button.
     */
    private void setResendEnabled(boolean enabled) {
        if (enabled) {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            Util.enableBtn(mBtnResendVcode, R.drawable.sel_btn_solid);
            mBtnResendVcode.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        } else {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            Util.disableBtn(mBtnResendVcode);
            mBtnResendVcode.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_update_phone;
    }

    @Override
    protected void attachPresenter() {
        presenter = new UpdatePhoneActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void requestVCode() {
        String phone = mPhone.getText();
        // The Util.getPhone result must be exactly 11 characters long, but the raw field text is
        // what gets sent.
        if (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length()) {
            Toaster.show(R.string.login_check_phone_empty);
            return;
        }
        // The countdown starts only if success is later reported through sendVCodeSuccess.
        presenter.sendValidCode(phone, "");
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and stops. The order
     * is: a password of at least 6 characters, a phone whose Util.getPhone result has 11
     * characters, a phone different from the stored login phone, and finally a code of exactly 4
     * characters after trimming.
     */
    private void submitUpdatePhone() {
        String vc = mInputVcode.getText();
        String phone = mPhone.getText();
        String pwd = mPwd.getText();

        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toaster.show(R.string.login_check_pwd_empty);
            return;
        }

        if (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length()) {
            Toaster.show(R.string.login_check_phone_empty);
            return;
        }

        if (Util.getPhone(phone).equals(AccountUtil.getLoginData().getPhone())) {
            Toaster.show(R.string.update_phone_is_last);
            return;
        }

        // Because of the trim, " 1234 " passes this check, while the untrimmed text is what gets
        // submitted.
        if (TextUtils.isEmpty(vc) || vc.trim().length() != 4) {
            Toaster.show(R.string.empty_vcode);
            return;
        }

        presenter.updatePhone(phone, vc, pwd, "");
    }

    /**
     * Clears any previously typed code and restarts the count from 0. A new thread is started each
     * time and an earlier one is interrupted, and each thread advances its own counter.
     */
    private void startCountdown() {
        mInputVcode.setText("");
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    /**
     * Sends 60, 59 and so on down to 0 at one-second gaps, which is 61 messages over about a
     * minute, then sends 0 once more after the last sleep. An interrupt during a sleep throws, and
     * the catch ends the thread quietly.
     */
    class CountdownThread extends Thread {
        @Override public void run() {
            try {
                int seconds = 0;
                while (seconds <= 60) {
                    // If an interrupt lands just before this send, one more tick is still posted,
                    // and the following sleep then throws at once.
                    sendCountdown(60 - seconds);
                    Thread.sleep(1000);
                    seconds += 1;
                }
                sendCountdown(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the field's raw text as the new phone in the stored login data, when any exists,
     * before closing the screen.
     */
    @Override
    public void updatePhoneSucceed() {
        String phone = mPhone.getText();
        LoginData data = AccountUtil.getLoginData();
        if (null != data) {
            data.setPhone(phone);
            AccountUtil.setLoginData(data);
        }
        Toaster.show(getString(R.string.update_phone_succeed, phone));
        finish();
    }

    @Override
    public void updatePhoneError(int errorCode) {
        String msg = ErrorCodeData.getErrorMsg(errorCode);
        // Code -12 always gets its own message, even if ErrorCodeData has one. Other codes show
        // the mapped text, or a generic failure when that text is empty.
        if (-12 == errorCode) {
            Toaster.show(R.string.update_phone_params_error);
        } else if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        } else {
            Toaster.show(R.string.update_phone_failed);
        }
    }

    @Override
    public void checkRegisterSuccess() {
        Toaster.show(R.string.register_phone_reged);
    }

    @Override
    public void checkRegisterError(int errorCode) {

    }

    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        startCountdown();
    }

    @Override
    public void sendVCodeError(int errorCode) {
        // Code -31 gets its own message and -110 shows nothing. Any other code shows the mapped
        // text or a generic failure. The countdown is not started for any error.
        if (-31 == errorCode) {
            Toaster.show(R.string.get_vc_code_offen);
        } else if (-110 != errorCode) {
            String msg = ErrorCodeData.getErrorMsg(errorCode);
            if (TextUtils.isEmpty(msg)) {
                Toaster.show(R.string.send_verification_failed);
            } else {
                Toaster.show(msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both ids reach this method through the bindings, and the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.butn_login, R.id.btn_resend_vcode})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resend_vcode:
                requestVCode();
                break;
            case R.id.butn_login:
                submitUpdatePhone();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread and drops any pending countdown messages.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        resendHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding the activity only weakly, so queued countdown messages do not keep a
     * finished activity in memory. A message that arrives after the activity has been collected
     * does nothing.
     */
    static class ResendHandler extends Handler {
        private final WeakReference<UpdatePhoneActivity> activityRef;

        public ResendHandler(UpdatePhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdatePhoneActivity activity = activityRef.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            try {
                int second = msg.what;
                // Any positive value shows the disabled label with that number, for example 42 is
                // filled into butn_resend_disable. A value of 0 restores the enabled label and
                // turns the button back on.
                if (second > 0) {
                    activity.updateResendBtn(activity.getString(R.string.butn_resend_disable, second), false);
                } else {
                    activity.updateResendBtn(activity.getString(R.string.butn_resend_enable), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
