/*
 * Shows an animated waiting screen while a presenter sends a chosen Wi-Fi configuration to a
 * Bluetooth device, and then reacts to the result. launch puts the device and BlufiConfigureParams
 * into the intent, and onCreate reads them back and starts configuration. The presenter reports
 * through onSendWifiSuccessful or onSendWifiFailure, and detachPresenter stops configuration.
 * Success replaces the task with the home page, while failure shows a dialog whose confirm button
 * closes this screen.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;

/**
 * 配置Wi-Fi信息
 */
public class SendWifiInfoActivity extends PlusBaseActivity implements SendWifiInfoActivityView {

    //要连接的WiFi信息
    public static final String EXTRA_PARAM = "EXTRA_PARAM";
    //设备信息
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";

    private BluetoothDevice device;
    private BlufiConfigureParams params;
    private SendWifiInfoActivityPresenterImpl presenter;
    private CustomDialog dialog;
    private boolean changeNetwork;
    private AnimationDrawable animation;

    public static void launch(Context context, BluetoothDevice device, BlufiConfigureParams params, boolean changeNetwork) {
        Intent intent = new Intent(context, SendWifiInfoActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_PARAM, params);
        // This literal key is repeated in onCreate, and both must match or changeNetwork silently
        // reads false.
        intent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);
        updateTitle();

        ImageView imageView = (ImageView) findViewById(R.id.iv_icon);
        imageView.setBackgroundResource(R.drawable.anim_send_wifi);
        // The cast holds only if anim_send_wifi inflates to an AnimationDrawable. The animation is
        // started in onResume and stopped in onPause, so frames run only while the screen is
        // visible.
        animation = (AnimationDrawable) imageView.getBackground();

        device = getIntent().getParcelableExtra(EXTRA_DEVICE);
        params = (BlufiConfigureParams) getIntent().getSerializableExtra(EXTRA_PARAM);
        // presenter is assigned only in attachPresenter, so this call needs that method to have
        // run before this point.
        presenter.startConfigure(device, params);
    }

    private void updateTitle() {
        setActionBarTitle(changeNetwork ? R.string.change_network : R.string.add_device,
                R.color.rtoy_wifi_title_bar_text_color);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_send_wifi_info;
    }


    @Override
    protected void attachPresenter() {
        presenter = new SendWifiInfoActivityPresenterImpl(getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        animation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        animation.stop();
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        // The view is detached before configuration stops, and presenter is then nulled, so any
        // later use of it from this activity would throw.
        presenter.stopConfigure();
        presenter = null;
    }

    @Override
    public void onSendWifiSuccessful() {
        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        // CLEAR_TASK needs NEW_TASK; together they drop every activity in the task, so Back from
        // the home page cannot return to the setup screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onSendWifiFailure(String message) {
        if (dialog == null) {
            dialog = new CustomDialog(this);
        }

        // One dialog is reused across failures, and a showing one is dismissed first so that it is
        // shown again with the new message.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog.setMessage(message);
        // Confirm is the only button set, and it finishes this activity.
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setCannotClose(true);
        dialog.show();
    }

    @OnClick({R.id.tv_tips})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                finish();
                break;
        }
    }
}
