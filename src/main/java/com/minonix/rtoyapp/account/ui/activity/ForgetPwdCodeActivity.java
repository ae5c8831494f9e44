/*
 * Second step of password recovery: the user enters the SMS code and a new password for a phone
 * number passed in the launch intent. On creation it starts a 60-second background countdown. Its
 * ticks go through a Handler that holds the activity weakly and relabel the resend button. It also
 * registers a content observer on the SMS provider, which can fill the code field through
 * onReturnCaptcha. One TextWatcher on both fields toggles the clear icons and the reset button.
 * Clicks go to onViewClick, which validates input before calling the presenter. The presenter
 * answers through the view callbacks. onDestroy unregisters the observer, drops pending messages
 * and interrupts the countdown.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.observer.AutoGetCaptchaObserver;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.presenter.ForgetPwdCodeActivityPresenter;
import com.minonix.rtoyapp.account.presenter.ForgetPwdCodeActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.lang.ref.WeakReference;

public class ForgetPwdCodeActivity extends PlusBaseActivity implements AutoGetCaptchaObserver.AutoCaptchaCallback, ForgetPwdCodeActivityView {
    private static final String TAG = ForgetPwdCodeActivity.class.getSimpleName();

    @Bind(R.id.input_vcode) CustomEditText mInputVcode;
    @Bind(R.id.btn_resend_vcode) TextView mBtnResendVcode;
    @Bind(R.id.pwd) CustomEditText mPwd;
    @Bind(R.id.btn_reset_pwd) TextView mBtnResetPwd;
    @Bind(R.id.root_contenter) LinearLayout rootContenter;

    /**
     * Replaced on every startCountdown call; kept so the previous thread, and the one still
     * running at destruction, can be interrupted.
     */
    private CountdownThread countdownThread;
    /**
     * Created in onCreate on the main thread, so tick messages sent from the countdown thread are
     * handled on the UI thread.
     */
    private ResendHandler handler;
    private String phone;
    private AutoGetCaptchaObserver captchaObserver;
    /**
     * These two flags record whether each clear icon's visibility and listener are already set, so
     * the show methods can skip redundant work on every keystroke.
     */
    private boolean pwdClearIconShown;
    private boolean vcodeClearIconShown;
    /**
     * Starts false, and togglePasswordVisibility flips it on every tap; while it is true the
     * password is shown as plain text.
     */
    private boolean passwordHidden;

    private ForgetPwdCodeActivityPresenter presenter;
    /**
     * The phone number goes under EXTRA_PHONE, which onCreate reads back; the area value is stored
     * under EXTRA_AREA beside it.
     */
    public static void launch(Context context, String phoneNumber, String areaNum) {
        Intent intent = new Intent(context, ForgetPwdCodeActivity.class);
        intent.putExtra("EXTRA_PHONE", phoneNumber);
        intent.putExtra("EXTRA_AREA", areaNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("EXTRA_PHONE");
        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one both
        // lead to finish().
        if (TextUtils.isEmpty(phone)) {
            this.finish();
        }
        handler = new ResendHandler(this);
        initTitle();
        // The phone screen opens this activity from its send-success callback, so the countdown
        // starts at once and resend stays locked until it reaches zero.
        startCountdown();
        initViews();
        if(captchaObserver==null){
            // 注册短信内容监听,自动获取验证码
            captchaObserver = new AutoGetCaptchaObserver(
                    RToyApplication.mApp, "布丁", "(\\d{4})", this);
            Uri smsUrl = Uri.parse("content://sms/");
            getContentResolver().registerContentObserver(smsUrl, true,
                    captchaObserver);
        }


    }

    @Override protected int getLayoutResID() {
        return R.layout.act_forget_pwd_code;
    }


    /**
     * The new presenter receives this activity both as its constructor argument and as its
     * attached view; detachPresenter reverses this and drops the reference.
     */
    @Override protected void attachPresenter() {
        presenter = new ForgetPwdCodeActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        // A successful resend restarts the lockout through startCountdown.
        startCountdown();
    }
    @Override
    public void sendVCodeError(int errorCode) {
        // Code -31 gets its own message. Any other code is looked up in ErrorCodeData, and a null
        // or empty result falls back to the generic failure string.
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

    /**
     * Opens the login screen after the toast; this activity is not finished here.
     */
    @Override public void resetPwdSuccess() {
        Toaster.show(R.string.reset_pwd_succeed);
        LoginActivity.launch(this);
    }

    @Override public void resetPwdError(int errorCode) {
        // When a mapped message exists, only a toast is shown. Without one, a dialog offers
        // Cancel, which dismisses it, or Retry, which reruns submitResetPwd on the fields' current
        // contents and so repeats every validation.
        String error = ErrorCodeData.getErrorMsg(errorCode);
        if(TextUtils.isEmpty(error)){
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(R.string.reset_pwd_failed);
            dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirm(R.string.butn_retry, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    submitResetPwd();
                }
            });
            dialog.show();
        }else{
            Toaster.show(error);
        }
    }

    @Override public void onReturnCaptcha(String captcha) {
        // Empty or null results are ignored, leaving whatever the user typed in place.
        if (!TextUtils.isEmpty(captcha)) {
            mInputVcode.setText(captcha);
        }
    }

    private void initTitle() {
        setActionBarTitle(R.string.title_forget_pwd);
    }

    private void initViews() {
        // The password field's input-handle slot holds the visibility toggle, so its clear icon
        // uses the first-handle slot; the code field uses its input-handle slot for clearing.
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        // textWatcher is an instance field initialised at construction, so it exists before
        // onCreate calls this; one watcher serves both fields.
        mPwd.addInputTextChangedListener(textWatcher);
        mInputVcode.addInputTextChangedListener(textWatcher);
        // The reset button starts disabled until both fields hold text.
        Util.disableBtn(mBtnResetPwd, R.drawable.bg_radius_solid_btn_disable);
    }

    private void togglePasswordVisibility() {
        // First tap (flag false) shows the password as plain text with the eye-off icon; the next
        // tap masks it again with the eye-on icon.
        if (!passwordHidden) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);

        }
        passwordHidden = !passwordHidden;
        // Moves the cursor back to the end of the text after the transformation changes.
        mPwd.setSelectionToEnd();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Every edit in either field re-evaluates both clear icons and the reset button.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateResetButton();
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Example: password "abc" with an empty code shows the password clear icon, hides the code
     * clear icon and keeps reset disabled; one code digit then enables it. Only emptiness is
     * tested here, while length and format are checked in submitResetPwd.
     */
    private void updateResetButton() {
        String pwd = mPwd.getText();
        String vcode = mInputVcode.getText();
        if (! TextUtils.isEmpty(pwd)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }

        if (! TextUtils.isEmpty(vcode)) {
            showVcodeClearIcon();
        } else {
            hideVcodeClearIcon();
        }

        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(vcode)) {
            Util.enableBtn(mBtnResetPwd, R.drawable.sel_btn_solid);
        } else {
            Util.disableBtn(mBtnResetPwd, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    private void showPwdClearIcon() {
        // The guard avoids re-creating the click listener on every keystroke; hidePwdClearIcon
        // resets the flag so the next show applies it again.
        if (pwdClearIconShown) {
            return;
        }
        mPwd.setFirstHandleIconVisibility(View.VISIBLE);
        mPwd.setFirstHandleIconClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPwd.setText("");
            }
        });
        pwdClearIconShown = true;
    }

    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearIconShown = false;
    }

    private void showVcodeClearIcon() {
        if (vcodeClearIconShown) {
            return;
        }
        mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
        mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
        mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mInputVcode.setText("");
            }
        });
        vcodeClearIconShown = true;
    }

    private void hideVcodeClearIcon() {
        // Hiding always runs and resets the flag, so once the field empties, the next character
        // runs showVcodeClearIcon in full again.
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeClearIconShown = false;
    }

    /**
     * 更新重发按钮UI
     * @param text
     */
    public void updateResendBtn(String text, boolean enable) {
        mBtnResendVcode.setText(text);
        setResendButtonEnabled(enable);
    }

    /**
     * Both states set white text and the same padding after the Util call; only the enable or
     * disable call and its drawable differ.
     */
    private void setResendButtonEnabled(boolean enable) {
        if (enable) {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
            Util.enableBtn(mBtnResendVcode, R.drawable.sel_btn_solid);
            mBtnResendVcode.setPadding(
                    getResources().getDimensionPixelSize(
                            R.dimen.btn_auth_code_padding_l_r), getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(
                            R.dimen.btn_auth_code_padding_l_r), getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        } else {
            mBtnResendVcode.setTextColor(getResources().getColor(R.color.white));
            Util.disableBtn(mBtnResendVcode, R.drawable.bg_radius_solid_btn_disable);
            mBtnResendVcode.setPadding(
                    getResources().getDimensionPixelSize(
                            R.dimen.btn_auth_code_padding_l_r), getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(
                            R.dimen.btn_auth_code_padding_l_r), getResources()
                            .getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        }
    }


    /**
     * An older thread still running is interrupted first, and each thread advances its own
     * counter.
     */
    private void startCountdown() {

        // Any code already typed is cleared whenever a countdown starts, which includes every
        // successful resend.
        mInputVcode.setText("");
        if (countdownThread != null) {
            // Interrupting makes the old thread's current or next sleep throw
            // InterruptedException, ending its loop so two threads do not post ticks at once.
            countdownThread.interrupt();
        }
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    /**
     * Posts 60, 59, … down to 0 once a second: for elapsed 0..60 it posts 60-elapsed, then
     * one more 0 after the loop ends.
     */
    class CountdownThread extends Thread {
        private CountdownThread() {}

        @Override public void run() {
            try {
                int elapsed = 0;
                while (elapsed <= 60) {
                    postCountdown(60 - elapsed);
                    Thread.sleep(1000);
                    elapsed++;
                }
                postCountdown(0);
            } catch (Exception e) {
                // An interruption lands here from sleep and ends the thread without posting the
                // final 0.
                e.printStackTrace();
            }
        }
    }

    /**
     * handler is set to null in onDestroy, so a thread that outlives the activity stops posting
     * messages; onDestroy also interrupts the thread.
     */
    private void postCountdown(int seconds) {
        if (handler != null) {
            handler.sendEmptyMessage(seconds);
        }
    }
    /**
     * Static, and holding the activity only through a WeakReference, so queued tick messages do
     * not keep a destroyed activity reachable; ticks for a collected activity are dropped.
     */
    static class ResendHandler extends Handler {

        private final WeakReference<ForgetPwdCodeActivity> activityRef;

        public ResendHandler(ForgetPwdCodeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg) {
            ForgetPwdCodeActivity activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null) {
                try {
                    // msg.what carries the remaining seconds: 45 renders the disabled label
                    // formatted with 45, while 0 restores the enabled label and re-enables the
                    // button.
                    int seconds = msg.what;
                    if (seconds > 0) {
                        activity.updateResendBtn(
                                activity.getString(R.string.butn_resend_disable, seconds), false);
                    } else {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_enable),
                                true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * A request is sent only when Util.checkPhoneValid accepts the number; otherwise nothing
     * happens. The second argument is an empty string, and any exception is printed and swallowed.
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

    /**
     * Checks run in this order and stop at the first failure: valid phone, trimmed password of at
     * least 6 characters, Util.isValidPassword, trimmed code of exactly 4 characters. Example:
     * password "abc12" (5 characters) shows the empty-password toast and sends nothing; code "123"
     * fails the length check.
     */
    private void submitResetPwd() {
        try {
            if (Util.checkPhoneValid(phone)) {
                String pwdStr = mPwd.getText().trim();
                if (TextUtils.isEmpty(pwdStr) || pwdStr.length() < 6) {
                    Toaster.show(R.string.login_check_pwd_empty);
                    return;
                }
                if (!Util.isValidPassword(pwdStr)) {
                    Toaster.show(this.getString(R.string.invalid_pwd_tips));
                    return;
                }
                String vc = mInputVcode.getText().trim();
                if (TextUtils.isEmpty(vc) || vc.length() != 4) {
                    Toaster.show(R.string.login_check_vcode_empty);
                    return;
                }

                // The trimmed values are sent, so spaces the user typed around the input never
                // reach the presenter.
                presenter.resetPwd(phone, vc, pwdStr, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override public void onDestroy() {
        super.onDestroy();
        if(captchaObserver!=null){
            getContentResolver().unregisterContentObserver(captchaObserver);
        }
        // Removes every queued tick before handler is nulled, so no message already posted reaches
        // updateResendBtn after destruction.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
    }
    @OnClick({ R.id.btn_resend_vcode, R.id.btn_reset_pwd })
    public void onViewClick(View view) {
        // Reached through the binder's debouncing listeners; resend uses the phone number read
        // from the launch intent, not any field.
        switch (view.getId()) {
            case R.id.btn_resend_vcode:
                sendVCode(phone);
                break;
            case R.id.btn_reset_pwd:
                submitResetPwd();
                break;
        }
    }
}
