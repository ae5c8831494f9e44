/*
 * Loading indicator dialog with a looping frame animation that stays up for at least 500 ms. show
 * starts the animation and posts message 16, whose handling arms a 500 ms timer; a hide before the
 * timer only records the request through message 17, and the timer then performs the hide. The
 * back key exits through dismissWithResult.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;

public class ProgressView extends BaseDialog {


    View windowView;
    View layoutView;
    ImageView progressImage;
    AnimationDrawable animation;

    DialogInterface.OnClickListener cancelListener;

    /**
     * delayElapsed turns true when the 500 ms timer fires; hideRequested records a hide that
     * arrived before that. Both are reset on each show.
     */
    private boolean delayElapsed = false;
    private boolean hideRequested = false;


    // 16 = shown (start minimum display delay), 17 = hide requested
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (16 == msg.what) {
                // Example: show at 0 ms and hide at 100 ms sets hideRequested, so this runnable
                // hides at about 500 ms; a hide at 700 ms finds delayElapsed true and dismisses at
                // once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayElapsed = true;
                        if (hideRequested) {
                            hide();
                        }
                    }
                }, 500);
            } else if (17 == msg.what) {
                hideRequested = true;
            }
        }
    };

    /**
     * Cleared on each show so the back key can dismiss again after a re-show.
     */
    boolean dismissed = false;

    public ProgressView(Context context, String message) {
        super(context);
    }

    public ProgressView(Context context, int messageId) {
        super(context);
    }

    public ProgressView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            dismissed = false;
            // Re-fetched when an earlier hide cleared the reference.
            if (animation == null) {
                animation = (AnimationDrawable) progressImage.getDrawable();
            }
            animation.start();
            delayElapsed = false;
            hideRequested = false;
            messageHandler.sendEmptyMessage(16);
        }
    }

    @Override
    public void hide() {
        // Before the minimum time has passed only the request is recorded and the dialog stays
        // visible.
        if (!delayElapsed) {
            messageHandler.sendEmptyMessage(17);
        } else {
            // The animation reference is cleared; a later show sets it up again.
            super.dismiss();
            if (animation != null) {
                animation.stop();
                animation = null;
            }
        }
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_progress_view;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        progressImage = (ImageView) findViewById(R.id.progressView);

        animation = (AnimationDrawable) progressImage.getDrawable();
        // setOneShot(false) keeps the frames looping until hide stops the animation.
        animation.setOneShot(false);

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 让窗口不能点击返回
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 屏蔽内容区域，不往上传递
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key is the only caller of dismissWithResult; it passes 3, so cancelListener
        // runs only when mDismissIsCancel is set.
        dismissWithResult(3);
    }

    // 2 = cancel, anything else = plain dismiss
    private void dismissWithResult(int which) {
        if (!dismissed) {
            dismissed = true;
            dismiss();
            if (which == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            } else if (mDismissIsCancel && cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setMessage(int messageId) {
    }

    public void setMessage(String text) {
    }

    public void setCancel(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

}
