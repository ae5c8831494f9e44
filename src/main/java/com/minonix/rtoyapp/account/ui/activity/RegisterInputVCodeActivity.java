/*
 * Runs the last step of sign-up: it takes the phone number passed through launch, collects a
 * password and an SMS verification code, and passes them to the presenter, which answers through
 * the RegisterActivityView callbacks. Text watchers on the three fields keep the clear icons and
 * the register button in step with what is typed. When a code request succeeds, CountdownThread
 * starts and posts the seconds left to ResendHandler on the main thread, which relabels the resend
 * button and locks or unlocks it. An SMS content observer fills in a four-digit code by itself,
 * and onDestroy unregisters it, drops the handler and interrupts the countdown thread.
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
import com.minonix.rtoyapp.account.presenter.RegisterActivityPresenter;
import com.minonix.rtoyapp.account.presenter.RegisterActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.RegisterActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;

import java.lang.ref.WeakReference;

public class RegisterInputVCodeActivity extends PlusBaseActivity
        implements AutoGetCaptchaObserver.AutoCaptchaCallback,RegisterActivityView {
    private static final String TAG = RegisterInputVCodeActivity.class.getSimpleName();

    /**
     * Read from the launch extra in onCreate and used to prefill mPhone; it stays null when the
     * extra is absent.
     */
    private String phone;
    private final static String EXTRA_PHONE = "EXTRA_PHONE";
    /**
     * sendVCodeError checks this error code first and shows its own message for it instead of the
     * ErrorCodeData lookup.
     */
    public static final int ERROR_CODE_GET_VC_CODE_OFFEN = -31;

    /**
     * True while the password shows as plain text; togglePasswordVisibility flips it only after it
     * has swapped the transformation and the icon.
     */
    private boolean passwordVisible;
    /**
     * These flags make each show*Clear method install its icon and listener only once for each
     * change from empty to non-empty; the matching hide* method resets the flag.
     */
    private boolean pwdClearShown;
    private boolean vcodeClearShown;
    private boolean phoneClearShown;
    /**
     * When true, submitRegister shows the login dialog instead of registering; every edit to the
     * phone field sets it back to false.
     */
    private boolean needLoginRedirect;
    /**
     * Created in onCreate and set to null in onDestroy; sendCountdownMessage checks for null so
     * that ticks arriving after destruction are dropped.
     */
    private ResendHandler resendHandler;
    private CountdownThread countdownThread;
    private AutoGetCaptchaObserver captchaObserver;

    @Bind(R.id.phone) CustomEditText mPhone;
    @Bind(R.id.pwd) CustomEditText mPwd;
    @Bind(R.id.input_vcode) CustomEditText mInputVcode;
    @Bind(R.id.btn_resend_vcode) TextView mBtnResend;
    @Bind(R.id.btn_finish) TextView mBtnRegister;
    @Bind(R.id.user_secure) TextView userSecure;
    @Bind(R.id.root_contenter) LinearLayout rootContenter;

    private RegisterActivityPresenter presenter;


    /**
     * The phone is stored under EXTRA_PHONE, and onCreate reads it back from the same key.
     */
    public static void launch(Context context,String phone){
        Intent intent = new Intent(context, RegisterInputVCodeActivity.class);
        intent.putExtra(EXTRA_PHONE,phone);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            phone = getIntent().getStringExtra(EXTRA_PHONE);
        }

        // initViews adds the text watchers before it sets the phone text, so a prefilled number
        // runs onPhoneChanged and turns the resend button on straight away.
        initTitle();
        initViews();

        if (captchaObserver ==null){
            // Matches are delivered through onReturnCaptcha; the observer is registered for the
            // SMS provider URI including its descendants, and onDestroy unregisters it.
            captchaObserver = new AutoGetCaptchaObserver(RToyApplication.mApp, "布丁", "(\\d{4})", this);
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, captchaObserver);
        }
        resendHandler = new ResendHandler(this);


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_register_input;
    }

    @Override
    protected void attachPresenter() {
        // register and sendValidCode go through this presenter, so they need it to be attached;
        // after detachPresenter the field is null.
        presenter=new RegisterActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }


    private void initTitle() {
        setActionBarTitle(R.string.title_register);
    }

    /**
     * 初始化view
     */
    private void initViews() {

        Util.textUnderLine(userSecure);

        // 密码可见
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        // 手机变换的过滤
        mPhone.addInputTextChangedListener(phoneWatcher);
        // The password and code fields share one watcher that only re-evaluates the register
        // button, while the phone watcher also resets the redirect flag and the resend button.
        mPwd.addInputTextChangedListener(inputWatcher);
        mInputVcode.addInputTextChangedListener(inputWatcher);

        // Both buttons start disabled; they are turned on only by the watcher callbacks, or by the
        // mPhone.setText call below when a phone number is prefilled.
        Util.disableBtn(mBtnRegister, R.drawable.bg_radius_solid_btn_disable);
        setResendButtonEnabled(false);
        mPhone.setText(phone);
    }

    /**
     * While the text is plain the icon is eye_off, and while it is masked the icon is eye_on; the
     * cursor goes back to the end after the swap.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordVisible = !passwordVisible;
        mPwd.setSelectionToEnd();
    }

    /**
     * Both branches set the same text color and padding and differ only in the Util call and its
     * drawable; the padding is applied after that call in both cases.
     */
    private void setResendButtonEnabled(boolean enable) {
        if (enable) {
            mBtnResend.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            Util.enableBtn(mBtnResend, R.drawable.rtoy_btn_confirm_bg );
            mBtnResend.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b)
            );
        } else {
            mBtnResend.setTextColor(getResources().getColor(R.color.rtoy_btn_confirm_text_color));
            Util.disableBtn(mBtnResend, R.drawable.bg_radius_solid_btn_disable);
            mBtnResend.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b)
            );
        }
    }

    /**
     * The resend button is enabled exactly when the phone field is non-empty, whatever its format;
     * sendVCode checks the number's validity later.
     */
    private void onPhoneChanged() {
        needLoginRedirect = false;
        updateRegisterButton();

        if (!TextUtils.isEmpty(mPhone.getText())) {
            showPhoneClear();
            setResendButtonEnabled(true);
        } else {
            hidePhoneClear();
            setResendButtonEnabled(false);
        }
    }

    /**
     * 更新注册button
     */
    private void updateRegisterButton() {
        // The button is enabled only when all three fields are non-empty, with no length rules;
        // for example a password "a" and a code "1" enable it, but submitRegister then rejects the
        // code because it is shorter than 4 characters.
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        String vcode = mInputVcode.getText();

        if (!TextUtils.isEmpty(pwd)) {
            showPwdClear();
        } else {
            hidePwdClear();
        }

        if (!TextUtils.isEmpty(vcode)) {
            showVcodeClear();
        } else {
            hideVcodeClear();
        }

        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(pwd)
                || TextUtils.isEmpty(vcode)) {
            Util.disableBtn(mBtnRegister, R.drawable.bg_radius_solid_btn_disable);
        } else {
            Util.enableBtn(mBtnRegister, R.drawable.sel_btn_solid);
        }
    }

    /**
     * 显示清空账号
     */
    private void showPhoneClear() {
        // The icon and listener are set up only the first time after the field was hidden, so
        // repeated keystrokes do not re-register them.
        if (!phoneClearShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            mPhone.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhone.setText("");
                }
            });
            phoneClearShown = true;
        }
    }

    /**
     * 隐藏清空账号
     */
    private void hidePhoneClear() {
        // Hiding clears the flag so that the next non-empty text shows the icon again.
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearShown = false;
    }

    /**
     * 显示密码清除按钮
     */
    private void showPwdClear() {
        // The password field shows its clear action through the first handle icon, because its
        // input handle icon is taken by the visibility toggle.
        if (!pwdClearShown) {
            mPwd.setFirstHandleIconVisibility(View.VISIBLE);
            mPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPwd.setText("");
                }
            });
            pwdClearShown = true;
        }
    }

    /**
     * 隐藏密码清除按钮
     */
    private void hidePwdClear() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    /**
     * 显示验证码清除按钮
     */
    private void showVcodeClear() {
        // Same once-only guard as for the phone clear icon, using vcodeClearShown.
        if (!vcodeClearShown) {
            mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
            mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
            mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputVcode.setText("");
                }
            });

            vcodeClearShown = true;
        }
    }

    /**
     * 隐藏清除按钮
     */
    private void hideVcodeClear() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeClearShown = false;
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        try {

            // The login redirect takes priority, and no field checks run while it is set.
            if (needLoginRedirect) {
                showLoginRedirectDialog();
            } else {
                String vcode = mInputVcode.getText().toString();
                String pwd = mPwd.getText().toString();
                String phone = mPhone.getText();

                // The checks run in this order: phone validity, code of at least 4 characters,
                // password of at least 6 characters, then Util.isValidPassword; the first failure
                // stops the process. For example, code "1234" with password "abc12" (5 characters)
                // shows login_check_pwd_empty. An invalid phone shows nothing from this method.
                if (Util.checkPhoneValid(phone)) {
                    if (!TextUtils.isEmpty(vcode) && vcode.length() >= 4) {
                        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {
                            if (!Util.isValidPassword(pwd)) {
                                Toaster.show(getString(R.string.invalid_pwd_tips));
                                return;
                            }

                            presenter.register(phone, pwd, vcode,"");
                        } else {
                            Toaster.show(R.string.login_check_pwd_empty);
                        }
                    } else {
                        Toaster.show(R.string.login_check_vcode_empty);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 显示跳转到登录界面的对话框
     */
    private void showLoginRedirectDialog() {
        // Cancel only closes the dialog; confirm opens LoginActivity and closes the dialog but
        // does not finish this activity.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.register_forward_to_login_msg);
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // 跳转登录
                LoginActivity.launch(RegisterInputVCodeActivity.this);
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 发送验证码
     */
    private void sendVCode(String phone) {
        try {

            // An invalid number sends no request and shows no message from this method.
            if (Util.checkPhoneValid(phone)) {
                presenter.sendValidCode(phone,"");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showRegisterSuccessActivity() {
        Toaster.show(R.string.register_success);
        // With no masters the user goes to PreAddPuddingActivity with true, otherwise to the home
        // page; finish removes this screen in both cases.
        if(AccountUtil.getMasterCount()==0){
            PreAddPuddingActivity.launch(this, true);
        }else {
            // 跳转到首页
            HomePageActivity.launch(this);
        }
        finish();
    }

    @Override
    public void registerError(int errorCode) {
        // When ErrorCodeData has no text for the code, the send_verification_failed message is
        // shown instead.
        String registerError = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(registerError)) {
            Toaster.show(registerError);
        } else {
            Toaster.show(R.string.send_verification_failed);
        }
    }

    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        // The countdown starts only after the server accepts the request, so a failed request
        // leaves the resend button enabled.
        startCountdown();
    }

    @Override
    public void sendVCodeError(int errorCode) {
        // Two codes get their own messages before the general lookup, which has the same
        // empty-text fallback as registerError.
        if (ERROR_CODE_GET_VC_CODE_OFFEN == errorCode){
            Toaster.show(R.string.get_vc_code_offen);
        } else if (-40 == errorCode) {
            Toaster.show(getString(R.string.success_three_times));
        } else {
            String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
            if(TextUtils.isEmpty(errorMsg)){
                Toaster.show(R.string.send_verification_failed);
            }else{
                Toaster.show(errorMsg);
            }
        }
    }


    /**
     * Each loop sends 60 minus the elapsed seconds and then sleeps one second: at 0 it sends 60,
     * and at 60 it sends 0, which the handler treats as "enable". The loop exits at 61 and sends 0
     * once more. An exception, including an interrupt during sleep, ends the countdown without
     * that final 0.
     */
    class CountdownThread extends Thread {
        @Override
        public void run() {
            try {
                int countdownSeconds = 0;
                while (countdownSeconds <= 60) {

                    sendCountdownMessage(60 - countdownSeconds);

                    Thread.sleep(1000);
                    countdownSeconds++;
                }

                sendCountdownMessage(0);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Clears any earlier code and stops an earlier thread; each thread counts from 0, so the
        // first tick shows 60.
        mInputVcode.setText("");
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    /**
     * 更新重新发送验证码显示
     */
    public void updateResendBtn(String content, boolean enable) {
        mBtnResend.setText(content);
        setResendButtonEnabled(enable);
    }

    /**
     * 发送倒计时的消息
     */
    private void sendCountdownMessage(int senconds) {
        // After onDestroy the handler is null, so ticks from a thread that is still running are
        // ignored.
        if (resendHandler != null) {
            resendHandler.sendEmptyMessage(senconds);
        }
    }

    /**
     * 更新重发消息
     */
    static class ResendHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * handleMessage then skips work when get() returns null.
         */
        private final WeakReference<RegisterInputVCodeActivity> activityRef;

        public ResendHandler(RegisterInputVCodeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterInputVCodeActivity activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null) {
                try {
                    // msg.what carries the seconds left: a value above 0 shows the countdown text
                    // with the button disabled, and 0 restores the resend text with the button
                    // enabled.
                    int countdown = msg.what;
                    if (countdown > 0) {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_disable, countdown), false);
                    } else {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_enable), true);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReturnCaptcha(String captcha) {
        // An empty match is ignored; a filled-in code fires inputWatcher, which updates the code's
        // clear icon and the register button.
        if (!TextUtils.isEmpty(captcha)) {
            mInputVcode.setText(captcha);
        }
    }

    /**
     * Only onTextChanged acts, so each keystroke in the phone field runs onPhoneChanged once.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onPhoneChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateRegisterButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.btn_resend_vcode, R.id.btn_finish,R.id.user_secure})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.btn_resend_vcode:
                // Resend uses whatever the phone field holds now, not the number passed through
                // launch.
                sendVCode(this.mPhone.getText());
                break;
            case R.id.btn_finish:
                submitRegister();
                break;
            case R.id.user_secure:
                MinonixWebViewActivity.launch(RegisterInputVCodeActivity.this, "http://share.example/eula.html");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops SMS callbacks from reaching this destroyed activity.
        if(captchaObserver != null) {
            getContentResolver().unregisterContentObserver(captchaObserver);
        }

        // Queued ticks are removed before the field is set to null, and later sends are skipped by
        // the null check in sendCountdownMessage.
        resendHandler.removeCallbacksAndMessages(null);
        resendHandler = null;
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
    }
}
