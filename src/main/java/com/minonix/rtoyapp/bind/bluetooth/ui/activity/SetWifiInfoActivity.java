/*
 * Collects a Wi-Fi SSID and password for a Bluetooth device and hands them to
 * SendWifiInfoActivity, which does the sending. onCreate wires both input fields, masks the
 * password and asks the presenter for the current network name. The presenter answers through
 * showCurrentWifi, showWifiList or showOpenWifiDialog. The SSID field's drop-down icon starts a
 * scan behind a modal progress dialog, and picking a result fills the field and remembers the
 * ScanResult. The connect button checks Bluetooth, the SSID, the band and the password, and then
 * sendWifiInfo builds the parameters and launches the next screen.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.espressif.libs.app.PermissionHelper;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.util.List;

/**
 * 配置WiFi
 * 获取ssid和密码，然后跳转到==> SendWifiInfoActivity
 * ==> SendWifiInfoActivity 当中去真正的发送ssid密码到ROOBOT
 */
public class SetWifiInfoActivity extends PlusBaseActivity implements SetWifiInfoActivityView {

    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final int REQUEST_CODE = 1;

    @Bind(R.id.et_ssid)
    CustomEditText etSSID;
    @Bind(R.id.et_pwd)
    CustomEditText etPwd;

    private BluetoothDevice device;
    private boolean changeNetwork;
    private SetWifiInfoActivityPresenterImpl presenter;
    /**
     * Starts true so that the togglePasswordVisibility call in onCreate masks the field. After
     * each call it is true exactly when the next call will mask.
     */
    private boolean passwordHidden = true;
    private ProgressDialog progressDialog;
    /**
     * ssidClearShown and pwdClearShown record whether each clear icon is already up, so the text
     * watchers set it and its listener once instead of on every keystroke.
     */
    private boolean ssidClearShown;
    private boolean pwdClearShown;
    private PermissionHelper permissionHelper;
    /**
     * Holds the last network picked from the scan list and is null until a pick. It is kept even
     * if the user later types another SSID, which is why the 5 GHz check also compares names.
     */
    private ScanResult selectedScanResult = null;

    public static void launch(Context context, BluetoothDevice device, boolean changeNetwork) {
        Intent intent = new Intent(context, SetWifiInfoActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        // Same literal key as read in onCreate; a mismatch makes changeNetwork default to false.
        intent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);
        updateTitle();

        setupListeners();
        // Called once here to put the field into its masked state, since passwordHidden starts
        // true.
        togglePasswordVisibility();
        // presenter is assigned in attachPresenter, which must run before this line. The answer
        // comes back through showCurrentWifi.
        presenter.getCurrentSSID(getApplicationContext());
        device = getIntent().getParcelableExtra(EXTRA_DEVICE);

        permissionHelper = new PermissionHelper(this, REQUEST_CODE);
    }

    private void updateTitle() {
        setActionBarTitle(changeNetwork ? R.string.change_network : R.string.add_device,
                R.color.rtoy_wifi_title_bar_text_color);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_set_wifi_info;
    }

    @Override
    protected void attachPresenter() {
        presenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * 初始化ui组件
     */
    private void setupListeners() {
        // 显示密码前显示密码的图标按钮
        etPwd.setInputHandleIconVisibility(View.VISIBLE);
        // 图标按钮的点击回调
        etPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });
        etPwd.addInputTextChangedListener(pwdWatcher);

        // 显示扫描WiFi前显示扫描WiFi的按钮
        etSSID.setInputHandleIconVisibility(View.VISIBLE);
        etSSID.setInputHandleIconSrc(R.drawable.icon_down);
        etSSID.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog cannot be cancelled, so the scan callback, showWifiList or
                // showOpenWifiDialog, has to dismiss it.
                showScanProgress();
                presenter.startScanWifi();
            }
        });
        etSSID.addInputTextChangedListener(ssidWatcher);
    }

    /**
     * 显示扫描进度框
     */
    private void showScanProgress() {
        // Each scan creates a new dialog in this field, and the callbacks dismiss only the latest
        // one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.is_searching_wifi));
        progressDialog.show();
    }

    /**
     * 文本改变的监听器(输入框ssid当中内容改变的时候)
     */
    private TextWatcher ssidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Non-empty text shows the SSID clear icon. Emptying the field, including through that
            // icon, hides it again.
            if (!TextUtils.isEmpty(charSequence.toString())) {
                showSsidClearIcon();
            } else {
                hideSsidClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 文本改变的监听器(输入框密码当中内容改变的时候)
     */
    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(charSequence.toString())) {
                showPwdClearIcon();
            } else {
                hidePwdClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 显示清空SSID图标
     */
    private void showSsidClearIcon() {
        // The guard installs one click listener per showing; hideSsidClearIcon resets the flag, so
        // the next non-empty text sets the icon up again.
        if (!ssidClearShown) {
            etSSID.setFirstHandleIconVisibility(View.VISIBLE);
            etSSID.setFirstHandleIconIconSrc(R.drawable.icon_clear);
            etSSID.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSSID.setText("");
                }
            });
            ssidClearShown = true;
        }
    }

    /**
     * 隐藏清空SSID图标
     */
    private void hideSsidClearIcon() {
        etSSID.setFirstHandleIconVisibility(View.GONE);
        ssidClearShown = false;
    }

    /**
     * 显示清空密码图标
     */
    private void showPwdClearIcon() {
        if (!pwdClearShown) {
            etPwd.setFirstHandleIconVisibility(View.VISIBLE);
            etPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etPwd.setText("");
                }
            });
            pwdClearShown = true;
        }
    }

    /**
     * 隐藏清空密码图标
     */
    private void hidePwdClearIcon() {
        etPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    private void togglePasswordVisibility() {
        if (!passwordHidden) {
            // 切换到文本可见
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            // 切换到文本隐藏
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        // The flag flips after the new state is applied, so passwordHidden now names the opposite
        // of the state just set.
        passwordHidden = !passwordHidden;
        // 把光标跳到文本末尾
        etPwd.setSelectionToEnd();
    }

    /**
     * 组件的点击回调
     *
     * @param view 被点击的组件
     */
    @OnClick({R.id.tv_helper, R.id.bt_connect})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_helper:
                // 连不上网络
                HelperActivity.launch(this, getString(R.string.question_can_not_connect_network),
                        getString(R.string.answer_can_not_connect_network));

                break;
            case R.id.bt_connect:// 根据输入的wifi，跳转到SendWifiInfoActivity当中
                // Bluetooth is checked first, so with it off nothing else is validated.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled() == false) {
                    showError(getString(R.string.please_open_bluetooth));
                    return;
                }
                final String ssid = etSSID.getText();
                final String password = etPwd.getText();
                if (TextUtils.isEmpty(ssid)) {// ssid非空判断
                    showError(getString(R.string.please_select_wifi));
                    etSSID.requestFocus();
                } else {

                    // 判断该ssid是否是5G的wifi
                    if (selectedScanResult != null
                            && TextUtils.equals(selectedScanResult.SSID, ssid)
                            && Util.is5GHz(selectedScanResult.frequency)) {
                        // The 5 GHz warning applies only while the typed SSID still equals the
                        // picked scan result's SSID, so a hand-typed name skips this check. When
                        // the warning shows, nothing is sent.
                        Toaster.show(getString(R.string.wifi_5g_tips));
                        return;
                    }

                    // An empty password is allowed only after the user confirms the dialog. Cancel
                    // has no listener and leaves the form as it is. ssid and password are final,
                    // so the callback sends the values read at click time.
                    if (password == null || password.length() == 0) {// 密码为空的判断
                        CustomDialog passwordEmptyDialog = new CustomDialog(SetWifiInfoActivity.this);
                        passwordEmptyDialog.setMessage(R.string.password_empty);
                        passwordEmptyDialog.setCancel(R.string.butn_cancel, null);
                        passwordEmptyDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendWifiInfo(ssid, password);
                            }
                        });
                        passwordEmptyDialog.show();
                    } else {
                        sendWifiInfo(ssid, password);
                    }
                }

                break;
        }
    }

    /**
     * 根据设备和WiFi信息构造BlufiConfigureParams对象
     * 然后启动SendWifiInfoActivity页面
     *
     * @param ssid     wifi名字
     * @param password wifi密码
     */
    private void sendWifiInfo(String ssid, String password) {
        // The presenter builds the parameters from the device read out of the launching intent.
        // changeNetwork is passed on so the next screen shows the same title.
        BlufiConfigureParams params = presenter.getBlufiConfigureParam(device, ssid, password);
        SendWifiInfoActivity.launch(SetWifiInfoActivity.this, device, params, changeNetwork);
    }

    @Override
    public void showWifiList(final List<ScanResult> scanResults) {
        // Closes the progress dialog opened when the scan started.
        progressDialog.dismiss();

        final int size = scanResults.size();
        if (size == 0) {
            // An empty list on Android 6.0 or later, with neither location permission granted, is
            // reported as a permission problem; otherwise it is reported as no networks found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !permissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !permissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showError(getString(R.string.tips_no_location_permission));
            } else {
                showError(getString(R.string.wifi_scanning_nothing));
            }
        } else {
            final String[] itemArray = new String[size];
            int showingIndex = -1;
            String ssid = etSSID.getText().toString();
            // 将扫描到的wifi的名字加入到字符串数组当中
            for (int i = 0; i < size; i++) {
                ScanResult scanResult = scanResults.get(i);
                itemArray[i] = scanResult.SSID;
                // The last entry whose SSID equals the field text wins. For the field "Home" and
                // SSIDs A, Home, B, Home, showingIndex ends at 3. It stays -1, which checks no
                // item, when nothing matches.
                showingIndex = ssid.equals(scanResult.SSID) ? i : showingIndex;
            }

            // 弹出选择框
            new android.app.AlertDialog.Builder(SetWifiInfoActivity.this).setSingleChoiceItems(
                    itemArray,
                    showingIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the ScanResult and its name are kept. setText fires
                            // ssidWatcher, so the clear icon appears.
                            selectedScanResult = scanResults.get(which);
                            etSSID.setText(itemArray[which]);
                            dialog.dismiss();
                        }
                    }
            ).show();
        }
    }

    @Override
    public void showCurrentWifi(String ssid) {
        // Every double quote is removed, so a name wrapped in quote marks becomes the bare name; a
        // null SSID clears the field.
        etSSID.setText(ssid == null ? "" : ssid.replace("\"", ""));
    }

    @Override
    public void showOpenWifiDialog() {
        // Closes the scan progress dialog before asking the user to turn on Wi-Fi.
        progressDialog.dismiss();

        CustomDialog wifiSettingsDialog = new CustomDialog(SetWifiInfoActivity.this);
        wifiSettingsDialog.setMessage(getString(R.string.open_wifi));
        wifiSettingsDialog.setCancel(R.string.butn_cancel, null);
        wifiSettingsDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm opens the system Wi-Fi settings screen; Cancel has no listener.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        wifiSettingsDialog.show();

    }
}
