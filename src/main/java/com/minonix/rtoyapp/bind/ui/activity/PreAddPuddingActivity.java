/*
 * Lets the user pick how a device joins the network when adding it: by scanning a QR code, or by
 * tapping a bluetooth, AP or sound-wave option. A scan result comes back through onActivityResult
 * and goes to the presenter. The presenter reports the allowed modes through onGotNetConfigMode.
 * parseNetConfigMode then takes the first mode and an optional second entry, and launchConfigMode
 * starts the matching setup activity. Both the hardware back key and the title-bar back go through
 * handleBack. What handleBack does depends on the isReturn extra and the master account count. The
 * presenter exists only between attachPresenter and detachPresenter.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.PreAddPuddingPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.PreConnectActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreAddPuddingView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.sdk.account.AccountManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加pudding,选择通配方式
 */
public class PreAddPuddingActivity extends PlusBaseActivity implements PreAddPuddingView {
    private static final String TAG = PreAddPuddingActivity.class.getSimpleName();

    public static final String TYPE_MODE_BT = "bt";
    public static final String TYPE_MODE_AP = "ap";
    /**
     * Wave modes are not compared against these constants; isWaveVersion accepts any "v" followed
     * by one or two digits.
     */
    public static final String TYPE_MODE_WAVE_V1 = "v1";
    public static final String TYPE_MODE_WAVE_V2 = "v2";
    public static final String TYPE_MODE_WAVE_V3 = "v3";
    public static final String TYPE_MODE_WAVE_V4 = "v4";

    private PreAddPuddingPresenterImpl presenter;
    /**
     * Read from the launch extra in onCreate; false when the extra is missing. It selects which
     * branch handleBack takes.
     */
    private boolean isReturn;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PreAddPuddingActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, boolean isReturn) {
        Intent intent = new Intent(context, PreAddPuddingActivity.class);
        // When isReturn is true, the flags start a new task and clear the existing one, so this
        // screen is left alone in the back stack.
        intent.putExtra("EXTRA_PREADD_ISRETURN", isReturn);
        if (isReturn) {
            // 清除掉之前所有的activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReturn = getIntent().getBooleanExtra("EXTRA_PREADD_ISRETURN", false);
        initTitle();
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                handleBack();
            }
        });

        // Runs only when the account count is zero, constructing an AccountManager for the
        // application and setting its app ID.
        if (AccountUtil.getMasterCount() == 0) {
            AccountManager accountManager = new AccountManager(RToyApplication.mApp);
            accountManager.setAppID("YOUR_APP_ID");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_pre_add_pudding;
    }

    @Override
    protected void attachPresenter() {
        presenter = new PreAddPuddingPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
    }

    /**
     * 处理返回键，依据情况弹出退出提示、进入login页面或者退出当前activity
     */
    private void handleBack() {
        // With isReturn set, a dialog asks for confirmation, and both of its buttons finish the
        // activity. Only the exit button also clears the account cache. Without isReturn and with
        // no master accounts, the cache is cleared and login opens in a fresh task. Otherwise the
        // screen just finishes.
        if (isReturn) {
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle(R.string.title_exit);
            customDialog.setMessage(R.string.is_exit);
            customDialog.setCancel(R.string.exit, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    AccountUtil.clearCache();// 清除账号缓存
                    PreAddPuddingActivity.this.finish();
                }
            });
            customDialog.setConfirm(R.string.not_exit, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    PreAddPuddingActivity.this.finish();
                }
            });
            customDialog.show();
        } else {
            if (!isReturn && AccountUtil.getMasterCount() <= 0) {
                AccountUtil.clearCache();// 清除账号缓存
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                PreAddPuddingActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 100 matches the scanner launched from
        // onViewClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // 扫描获取到二维码
                        String qrcode = data.getStringExtra("EXTRA_RESULT");
                        Log.d(TAG, "qrcode: " + qrcode);
                        // A null or empty scan string is ignored, so the presenter is only asked
                        // about real codes.
                        if (!TextUtils.isEmpty(qrcode)) {
                            presenter.getDeviceNetConfigMode(qrcode);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.btn_scan})
    public void onViewClick(View v) {
        switch (v.getId()) {
        // 点击扫描
            case R.id.btn_scan:
                CaptureActivity.launch4Result(this, 100);
                break;
        }
    }

    /**
     * 点击相应的绑定方式进行绑定
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_bt:
                // 蓝牙绑定
                PreConnectActivity.launch(this, false, null);
                break;
            case R.id.bind_ap:
                // ap绑定
                ApBindActivity.launch(this, false, null);
                break;
            case R.id.bindWithSpinner:
                // 声波绑定
                Spinner t = (Spinner) findViewById(R.id.spMode);
                String method = t.getSelectedItem().toString();
                SoundBindActivity.launch(this, false, method, null);
                break;
        }
    }

    @Override
    public void onGotNetConfigMode(List<String> modes) {
        // A false result means the list was empty or its first mode matched none of the supported
        // setups.
        if (!parseNetConfigMode(this, false, modes)) {
            Toaster.show(R.string.cannot_config_net);
        }
    }

    // 根据net config mode启动对应的配网方式
    public static boolean parseNetConfigMode(Activity context, boolean autoLogin,
            List<String> modes) {
        // Null or empty lists report failure without launching anything.
        if (modes == null || modes.isEmpty()) {
            return false;
        }
        // The first entry is the mode and the optional second entry is the did. ["bt", "abc"]
        // starts PreConnectActivity with "abc", ["v2"] starts SoundBindActivity with a null did,
        // and ["wifi"] returns false.
        return launchConfigMode(context, autoLogin, modes.get(0),
                modes.size() >= 2 ? modes.get(1) : null);
    }

    public static boolean launchConfigMode(Activity context, boolean autoLogin, String mode,
            String did) {
        boolean retval = true;
        // AP and bluetooth are checked before the wave pattern. A null mode matches neither equals
        // call and is rejected by isWaveVersion.
        if (TYPE_MODE_AP.equals(mode)) {
            ApBindActivity.launch(context, autoLogin, did);
        } else if (TYPE_MODE_BT.equals(mode)) {
            PreConnectActivity.launch(context, autoLogin, did);
        } else if (isWaveVersion(mode)) {
            SoundBindActivity.launch(context, autoLogin, mode, did);
        } else {
            retval = false;
        }
        return retval;
    }

    private static boolean isWaveVersion(String mode) {
        if (mode == null) {
            return false;
        }

        // "v3" and "v12" match, while "v123", "V3" and "v" do not, because matches() needs the
        // whole string to fit the pattern.
        Pattern p = Pattern.compile("^v[0-9]{1,2}$");
        Matcher m = p.matcher(mode);
        return m.matches();
    }
}
