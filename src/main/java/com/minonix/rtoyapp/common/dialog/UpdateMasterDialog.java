package com.minonix.rtoyapp.common.dialog;

import android.content.Context;

/**
 * The prompt that offers the robot's firmware update: the update's features and a button that
 * starts it.
 */
public class UpdateMasterDialog extends CustomDialog {

    public UpdateMasterDialog(Context context) {
        super(context);
    }
}
