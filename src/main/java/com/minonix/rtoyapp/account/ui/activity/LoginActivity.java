/*
 * Runs the phone-and-password login screen and sends the user on once the presenter reports the
 * outcome. Typing in either field goes through phoneWatcher or pwdWatcher to updateLoginButton,
 * which turns the login button and the clear icons on or off. A login tap goes through
 * attemptLogin to presenter.login. The presenter then calls back showHomePageActivity,
 * showPreAddPuddingActivity or showLoginError. The phoneRegistered flag links these steps: a -110
 * error clears it, which sends later login taps to the register dialog, and any edit to the phone
 * number sets it again.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.LoginActivityPresenter;
import com.minonix.rtoyapp.account.presenter.LoginActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.view.LoginActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

public class LoginActivity extends PlusBaseActivity implements LoginActivityView {
    @Bind(R.id.phone) CustomEditText mPhone;
    @Bind(R.id.pwd) CustomEditText mPwd;
    @Bind(R.id.to_regist) TextView toRegist;
    @Bind(R.id.butn_forget_pwd) TextView butnForgetPwd;
    @Bind(R.id.butn_login) TextView butnLogin;
    @Bind(R.id.root_container) LinearLayout rootContainer;

    private LoginActivityPresenter presenter;
    /**
     * Read from the intent in onCreate; when true, exitPage opens PreLoginActivity before this
     * screen finishes.
     */
    private boolean loginForLogout;

    /**
     * Written only in onSaveInstanceState, where they hold the trimmed field text put into the
     * Bundle.
     */
    private String savedPhone = "";
    private String savedPwd = "";

    /**
     * Guard flags so each show method registers its icon and listener once, not on every
     * keystroke; the hide methods reset them.
     */
    private boolean phoneClearIconShown;
    private boolean pwdClearIconShown;

    /**
     * Starts true so the first login is sent to the server; showLoginError sets it false on -110,
     * and phoneWatcher sets it true on any phone edit.
     */
    private boolean phoneRegistered = true;
    /**
     * Starts true, so the togglePwdVisibility call in onCreate masks the password and leaves this
     * false; from then on each toggle flips both the masking and this flag.
     */
    private boolean pwdHidden = true;

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the number may name a different account, so an earlier "not registered"
            // result no longer counts.
            phoneRegistered = true;
            // Runs on phone edits too, because the button needs both fields to be non-empty.
            updateLoginButton();
            if (!TextUtils.isEmpty(mPhone.getText())) {
                showPhoneClearIcon();
            } else {
                hidePhoneClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra key must match the one onCreate reads; the one-argument launch leaves it out, so
     * the flag defaults to false.
     */
    public static void launch(Context context, boolean loginForLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("EXTRA_START_LOGIN_FOR_LOGOUT", loginForLogout);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            loginForLogout = getIntent().getBooleanExtra("EXTRA_START_LOGIN_FOR_LOGOUT", false);
        }

        // The stored phone is filled in before setupListeners attaches the watchers, so no watcher
        // sees it; that is why the clear icon is shown here directly.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserPhone())) {
            mPhone.setText(SharedPreferencesUtil.getUserPhone());
            showPhoneClearIcon();
        }

        // Values from a saved state are applied after the stored phone, so text the user typed
        // before a recreation wins.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("phone"))) {
                mPhone.setText(savedInstanceState.getString("phone"));
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("pwd"))) {
                mPwd.setText(savedInstanceState.getString("pwd"));
            }
        }

        setupTitleBar();
        setupListeners();
        // With pwdHidden starting true, this call applies the password mask and the eye-on icon.
        togglePwdVisibility();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Text is trimmed before saving, so leading or trailing spaces in either field are lost
        // across a recreation.
        savedPhone = mPhone.getText().toString().trim();
        savedPwd = mPwd.getText().toString().trim();
        outState.putString("phone", savedPhone);
        outState.putString("pwd", savedPwd);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void attachPresenter() {
        presenter = new LoginActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * If Util.checkPhoneValid accepts the number, there are three outcomes: a password shorter
     * than six characters only shows a toast; a number already reported as unregistered opens the
     * register dialog; anything else goes to presenter.login with an empty third argument.
     */
    private void attemptLogin() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        if (Util.checkPhoneValid(phone)) {
            // For example, "12345" is five characters and gets the toast, while "123456" passes
            // this check.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                Toaster.show(R.string.login_check_pwd_empty);
            } else if (!phoneRegistered) {
                showForwardToRegisterDialog(phone);
            } else {
                phoneRegistered = true;
                presenter.login(phone, pwd, "");
            }
        }
    }

    private void goToRegister(final String phone) {
        RegisterInputVCodeActivity.launch(this, phone);
    }

    /**
     * Confirm dismisses the dialog and opens registration with this phone prefilled; cancel only
     * dismisses it.
     */
    private void showForwardToRegisterDialog(final String phone) {
        final CustomDialog dialog = new CustomDialog(LoginActivity.this);

        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.login_forward_to_register_msg);
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                goToRegister(phone);
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showPreAddPuddingActivity() {
        Toaster.show(R.string.login_success);
        PreAddPuddingActivity.launch(this, true);
        // The next screen is launched first, and this one finishes 500 ms later on a Handler tied
        // to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void showHomePageActivity() {
        // This path does not finish the screen; it sends the show-home broadcast only when
        // mBaseHelper is set.
        HomePageActivity.launch(this);
        Toaster.show(R.string.login_success);
        if (mBaseHelper != null) {
            mBaseHelper.sendBaseBroadcast("com.minonix.rtoy.action.showHome");
        }
    }

    @Override
    public void showLoginError(final int errorCode, String phone) {
        // -111: wrong password, -110: phone number not registered
        if (-111 == errorCode) {
            Toaster.show(R.string.register_pwd_error);
        } else if (-110 == errorCode) {
            // From now on, login taps open the register dialog instead of calling the server,
            // until the phone text changes.
            phoneRegistered = false;
            Toaster.show(R.string.register_phone_not_regist);
            showForwardToRegisterDialog(phone);
        } else {
            // Codes that are not handled above fall back to the message from ErrorCodeData, or to
            // the generic failure text when that message is empty.
            String msg = ErrorCodeData.getErrorMsg(errorCode);
            if (!TextUtils.isEmpty(msg)) {
                Toaster.show(msg);
            } else {
                Toaster.show(R.string.login_failed);
            }
        }
    }

    private void setupTitleBar() {
        setActionBarTitle(R.string.title_login);
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                exitPage();
            }
        });
    }

    /**
     * The flag is read before it is flipped: when it is true the mask and eye-on icon are applied,
     * when it is false plain text and eye-off are applied, and then it is inverted.
     */
    private void togglePwdVisibility() {
        if (!pwdHidden) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        pwdHidden = !pwdHidden;
        // Changing the transformation method can move the cursor, so it is put back at the end.
        mPwd.setSelectionToEnd();
    }

    /**
     * set up view listeners
     */
    private void setupListeners() {
        // In the password field, the input-handle icon is the visibility eye and the first-handle
        // icon is the clear button; in the phone field, the input-handle icon is the clear button.
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePwdVisibility();
            }
        });
        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(pwdWatcher);

        // The button and password clear icon start from the text already in the fields, and
        // updateLoginButton keeps them current.
        updateLoginButton();
    }

    /**
     * Enables login only when both fields hold text, so "138…" with an empty password stays
     * disabled. It also shows or hides the password clear icon, because both watchers call it.
     */
    private void updateLoginButton() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        if (!TextUtils.isEmpty(pwd)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            Util.enableBtn(butnLogin, R.drawable.sel_btn_solid);
        } else {
            Util.disableBtn(butnLogin, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    private void showPhoneClearIcon() {
        // Skipped when the icon is already shown, so the click listener is not set again on each
        // keystroke.
        if (!phoneClearIconShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            mPhone.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhone.setText("");
                }
            });
            phoneClearIconShown = true;
        }
    }

    private void hidePhoneClearIcon() {
        // Only visibility is changed; the click listener set by showPhoneClearIcon stays on
        // the icon.
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearIconShown = false;
    }

    private void showPwdClearIcon() {
        // Same guard as the phone icon, here using the password field's first-handle icon.
        if (!pwdClearIconShown) {
            mPwd.setFirstHandleIconVisibility(View.VISIBLE);
            mPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPwd.setText("");
                }
            });
            pwdClearIconShown = true;
        }
    }

    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearIconShown = false;
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Both the hardware back key and the title-bar back button end here. When the screen was
     * opened for logout, the pre-login screen is launched before this one finishes 200 ms later.
     */
    private void exitPage() {
        if (loginForLogout) {
            PreLoginActivity.launch(this);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.root_container, R.id.to_regist, R.id.butn_login, R.id.butn_forget_pwd})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.root_container:
                Util.toggleInputMethod(this);
                break;
            case R.id.to_regist:
                // The phone is prefilled only after the server has reported it unregistered;
                // otherwise registration starts with null.
                goToRegister(!phoneRegistered ? mPhone.getText() : null);
                break;
            case R.id.butn_login:
                attemptLogin();
                break;
            case R.id.butn_forget_pwd:
                ForgetPwdPhoneActivity.launch(this);
                break;
            default:
                break;
        }
    }
}
