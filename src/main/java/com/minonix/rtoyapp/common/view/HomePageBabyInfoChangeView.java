/*
 * Shows a full-size overlay that plays a frame-animation loading sequence once and then reports it
 * is done. startAnimation switches the views to the loading state and starts the
 * AnimationDrawable. After 3000 ms it stops the animation and shows the finished text, and 500 ms
 * later it runs the caller's callback. Calling setTipText before startAnimation replaces the text
 * shown while loading.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class HomePageBabyInfoChangeView extends RelativeLayout {
    private Context context;
    ImageView littleImage;
    ImageView puddingImage;
    ImageView leftEye;
    ImageView rightEye;
    TextView tipView;

    public static final float DEGREE = 1080f;
    public static final int DURATION = 3000;

    private String tipText;

    public HomePageBabyInfoChangeView(Context context) {
        this(context,null);
    }

    public HomePageBabyInfoChangeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomePageBabyInfoChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        inflateLayout(context);
        // This default tip is shown unless setTipText replaces it before setLoadingState reads it.
        tipText = this.context.getString(R.string.filter_baby_homepage_data_ing);
    }

    private void inflateLayout(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The layout is inflated with no parent, so MATCH_PARENT params are set on it by hand
        // before it is added.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_homepage_baby_info_change, null);
        bindViews(contentView);
        contentView.setLayoutParams(layoutParams);
        this.addView(contentView);
    }

    private void bindViews(View view) {
        littleImage = (ImageView) view.findViewById(R.id.im_litle);
        puddingImage = (ImageView) view.findViewById(R.id.im_pudding);
        leftEye = (ImageView) view.findViewById(R.id.im_left_eye);
        rightEye = (ImageView) view.findViewById(R.id.im_right_eye);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
    }

    /**
     * 设置loading状态
     *
     * @param loading : loading -- true，开始加载切换效果
     *                : loading -- false,加载完成切换效果，停止切换
     */
    private void setLoadingState(boolean loading) {
        // The small image is hidden in both states.
        littleImage.setVisibility(View.GONE);
        tipView.setText(tipText);
        if (loading) {
            leftEye.setVisibility(View.GONE);
            rightEye.setVisibility(View.GONE);
            // playAnimation casts this resource's drawable to AnimationDrawable, so this resource
            // must be a frame animation.
            puddingImage.setImageResource(R.drawable.anim_home_data_loading);
        } else {
            leftEye.setVisibility(View.VISIBLE);
            rightEye.setVisibility(View.VISIBLE);
            puddingImage.setImageResource(R.drawable.im_homepage_baby_info_change_pudding);
            rightEye.setImageResource(R.drawable.eye);
        }
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Loading state must be set first, so puddingImage already holds the animation drawable when
     * playAnimation reads it. The callback runs about 3500 ms later, on the UI thread, and it may
     * be null.
     */
    public void startAnimation(final Runnable callback) {
        setLoadingState(true);
        playAnimation(callback);
    }

    private void playAnimation(final Runnable callback) {
        // If the image has no drawable, nothing is scheduled and the callback is not run.
        final AnimationDrawable drawable = (AnimationDrawable) puddingImage.getDrawable();
        if (drawable != null) {
            drawable.start();

            // The frames run for 3000 ms, and then this runnable stops them and switches to the
            // finished text.
            puddingImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawable.stop();
                    tipView.setText(context.getString(R.string.filter_baby_homepage_data_ed));
                    // A further 500 ms keeps the finished text on screen before the callback, for
                    // about 3500 ms in total.
                    tipView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    }, 500);
                }
            }, 3000);
        }
    }
}
