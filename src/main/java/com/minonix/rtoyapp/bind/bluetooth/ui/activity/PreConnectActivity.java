/*
 * First step of the Bluetooth pairing flow: shows the pre-connect screen, asks for coarse location
 * permission and, on "next", leaves the Bluetooth and location checks to the presenter. The
 * presenter answers through the view methods, which either ask the user to turn on Bluetooth or
 * location, or open SearchDeviceActivity. The change-network flag and the network-config mode come
 * from the launch intent; the flag selects the title and is passed on to later screens, and the
 * mode decides whether the other-mode entry is shown.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.espressif.libs.app.PermissionHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.PreConnectActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreConnectActivityView;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;

/**
 * The presenter is created in attachPresenter and nulled in detachPresenter, so its calls are only
 * valid between the two.
 */
public class PreConnectActivity extends PlusBaseActivity implements PreConnectActivityView {

    private boolean changeNetwork;

    private PreConnectActivityPresenterImpl mPresenter;
    public final static int REQUEST_ENABLE_BT = 1;
    public final static int REQUEST_OPEN_LOCATION = 2;
    private PermissionHelper permissionHelper;
    private String netConfigMode;

    /**
     * Use this to start the screen so the extras match the keys that onCreate reads back.
     */
    public static void launch(Context context, final boolean changeNetwork, final String netConfigMode) {
        Intent intent = new Intent(context, PreConnectActivity.class);
        intent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        intent.putExtra("EXTRA_NET_CONFIG_MODE2", netConfigMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);

        updateTitle();

        // The 3 is the request code for the permission prompt, kept apart from REQUEST_ENABLE_BT
        // and REQUEST_OPEN_LOCATION.
        permissionHelper = new PermissionHelper(this, 3);
        permissionHelper.requestAuthorities(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});

        netConfigMode = getIntent().getStringExtra("EXTRA_NET_CONFIG_MODE2");
        // Without a config mode there is nothing for other_mode to switch to, so the entry is
        // hidden.
        if (TextUtils.isEmpty(netConfigMode)) {
            findViewById(R.id.other_mode).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pre_connect;
    }

    @Override
    protected void attachPresenter() {
        mPresenter = new PreConnectActivityPresenterImpl(getApplicationContext());
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
        mPresenter = null;
    }

    private void updateTitle() {
        final int title = changeNetwork
                ? R.string.change_network : R.string.add_device;
        setActionBarTitle(title, R.color.rtoy_wifi_title_bar_text_color);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.tv_helper_pre, R.id.bt_next, R.id.other_mode
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_helper_pre:
                HelperActivity.launch(PreConnectActivity.this, getString(R.string.question_no_sound), getString(R.string.answer_no_sound));
                break;
            case R.id.bt_next:
                // The result arrives through showOpenBluetoothDialog, showOpenLocationDialog or
                // gotoFindDeviceActivity.
                mPresenter.validConnectConditions();
                break;
            case R.id.other_mode: {
                // The screen closes only when launchConfigMode reports that it started another
                // mode.
                if (PreAddPuddingActivity.launchConfigMode(this, changeNetwork, netConfigMode, null)) {
                    this.finish();
                }
            }
            break;
        }
    }

    @Override
    public void showOpenBluetoothDialog() {
        // Monitoring starts before the system enable request so that a change in Bluetooth state
        // is caught.
        mPresenter.startBluetoothStateChangeMonitor();
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    @Override
    public void showOpenLocationDialog() {
        CustomDialog dialog = new CustomDialog(PreConnectActivity.this);
        dialog.setMessage(getString(R.string.hint_open_location_server));

        dialog.setCancel(getString(R.string.not_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining location still continues to the device search, with the monitor
                // stopped first just as in gotoFindDeviceActivity.
                mPresenter.stopBluetoothStateChangeMonitor();

                SearchDeviceActivity.launch(PreConnectActivity.this, changeNetwork);
            }
        });

        dialog.setConfirm(getString(R.string.open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The result comes back under REQUEST_OPEN_LOCATION, which tells it apart from the
                // Bluetooth enable request.
                PreConnectActivity.this.startActivityForResult(intent, REQUEST_OPEN_LOCATION);
            }
        });

        dialog.show();
    }

    @Override
    public void gotoFindDeviceActivity() {
        // Monitoring stops before moving on, since this screen no longer needs state changes.
        mPresenter.stopBluetoothStateChangeMonitor();
        SearchDeviceActivity.launch(this, changeNetwork);
    }
}
