/*
 * Loading dialog with a looping frame animation that ignores taps and closes only through hide or
 * a back press. show starts the animation, resets the flags and posts message 16; the handler then
 * waits 500 ms before setting delayElapsed. A hide arriving earlier only posts message 17 to set
 * hideRequested, and the delayed runnable performs the real dismissal when the wait ends, so the
 * dialog stays up at least about 500 ms. A back press dismisses at once and may notify the cancel
 * listener.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;

public class ProgressView extends BaseDialog {
    AnimationDrawable  animation;
    ImageView          progressImage;
    View               windowView;
    View               layoutView;
    private boolean delayElapsed = false;
    private boolean hideRequested = false;

    /**
     * Handles messages on the looper of the thread that builds the dialog; message 17 is queued
     * after 16, so its flag is set before the 500 ms runnable runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (16 == msg.what) {
                //延迟500毫秒后才真正显示dialog
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the wait ends, a deferred hide is carried out; hide now dismisses
                        // because delayElapsed is true.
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

    public ProgressView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            // hide nulls the animation after dismissing, so it is fetched again from the image on
            // the next show.
            if (animation == null) {
                animation = (AnimationDrawable) progressImage.getDrawable();
                animation.setOneShot(false);
            }
            animation.start();
            //延迟500毫秒后才真正显示dialog
            delayElapsed = false;
            hideRequested = false;
            // Re-arms dismissWithResult so a back press works again in this cycle.
            dismissing = false;
            handler.sendEmptyMessage(16);//开始显示dialog，但还没被真正显示出来
        }
    }

    @Override
    public void hide() {
        // Before the minimum time has passed, only the request is recorded.
        if (!delayElapsed) {
            //dialog还没真正被显示，发送一条不显示消息。
            handler.sendEmptyMessage(17);
        } else {
            //dialog已被真正显示，隐藏掉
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
        animation.setOneShot(false);
        // Empty listeners consume taps on the surrounding window area as well.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //这样避免点击外部消失的功能。仅仅是隐藏消失的动画播放才能结束流程。
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }
    @Override
    public void onBackPressed() {
        // 3 is not 2, so the cancel listener is called only when the inherited mDismissIsCancel
        // flag is set.
        dismissWithResult(3);
    }

    private void dismissWithResult(int result) {
        // Guards against repeated back presses dismissing or notifying twice in one cycle.
        if (!dismissing) {
            dismissing = true;
            // Calls dismiss directly rather than hide, so the 500 ms minimum does not apply here.
            dismiss();
            if (result == 2) {
                if (cancelListener != null)
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else if (mDismissIsCancel && cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }


    DialogInterface.OnClickListener cancelListener;
    public void setCancel(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }
    boolean dismissing = false;

    public void setMessage(int messageResId) {
        // DO Nothing.
    }

    public void setMessage(String message) {
        // DO Nothing.
    }

}
