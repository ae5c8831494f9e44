/*
 * Each tap in the dialog goes through a single onClick, which always dismisses first. Gallery and
 * camera taps then call their listener if one is set. Taps on the cancel or window views only
 * dismiss.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.rtoyapp.R;

/**
 * Asks where a new picture comes from: the gallery or the camera. Each choice dismisses the
 * dialog and then calls its listener; cancel, back and an outside tap only dismiss.
 */
public class UploadAvatarDialog extends BaseDialog implements View.OnClickListener {

    private DialogInterface.OnClickListener fromGalleryListener;
    private DialogInterface.OnClickListener fromCameraListener;

    public UploadAvatarDialog(Context mContext) {
        super(mContext);
        // BaseDialog's constructor has already set this field.
        this.mContext = mContext;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_upload_avatar;
    }

    @Override
    public void initViews() {
        // A tap on the window view matches neither choice, so it only dismisses.
        findViewById(R.id.window).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.from_gallery).setOnClickListener(this);
        findViewById(R.id.from_camera).setOnClickListener(this);
    }

    public void setFromGalleryListener(DialogInterface.OnClickListener listener) {
        this.fromGalleryListener = listener;
    }

    public void setFromCameraListener(DialogInterface.OnClickListener listener) {
        this.fromCameraListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first lets a listener open another screen or dialog without this one still
        // showing.
        dismiss();
        if (v.getId() == R.id.from_gallery && fromGalleryListener != null) {
            // The "which" value passed is the clicked view's id, not a DialogInterface button
            // constant.
            fromGalleryListener.onClick(this, v.getId());
        } else if (v.getId() == R.id.from_camera && fromCameraListener != null) {
            fromCameraListener.onClick(this, v.getId());
        }
    }
}
