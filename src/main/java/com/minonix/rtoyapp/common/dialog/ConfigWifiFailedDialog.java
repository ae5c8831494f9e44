package com.minonix.rtoyapp.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.minonix.rtoyapp.R;

/**
 * Tells that the robot did not get onto the wifi, with three ways on: try again (confirm), cancel,
 * or skip.
 */
public class ConfigWifiFailedDialog extends AlertDialog {

    public ConfigWifiFailedDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.bind_network_failure));
    }

    public void setConfirm(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.research), listener);
    }

    public void setCancel(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.butn_cancel), listener);
    }

    public void setSkip(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, getContext().getString(R.string.skip), listener);
    }
}
