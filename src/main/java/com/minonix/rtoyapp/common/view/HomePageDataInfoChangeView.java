/*
 * Shows the same overlay layout as a loading indicator that is started and stopped by the caller.
 * startAnimation enters the loading state and starts the frame animation with no time limit.
 * stopLoadingView stops it and shows the finished state with a smile eye and the done text, then
 * runs the callback 500 ms later. The animationDrawable field carries the running animation from
 * the first call to the second.
 */
package com.minonix.rtoyapp.common.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class HomePageDataInfoChangeView extends RelativeLayout {
    private Context context;
    ImageView littleImage;
    ImageView puddingImage;
    ImageView leftEye;
    ImageView rightEye;
    TextView tipView;

    public static final float DEGREE = 1080f;
    public static final int DURATION = 3000;

    private String tipText;
    /**
     * stopLoadingView cancels this set only when it is non-null and running.
     */
    AnimatorSet animatorSet = null;
    /**
     * Holds the drawable that startLoadingAnimation started, so stopLoadingView can stop it, and
     * it stays null until startAnimation runs.
     */
    AnimationDrawable animationDrawable = null;

    public HomePageDataInfoChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public HomePageDataInfoChangeView(Context context) {
        this(context,null);
    }


    public HomePageDataInfoChangeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initialize(Context context) {
        this.context = context;
        inflateLayout(context);
        // This default tip is shown during loading unless setTipText replaces it first.
        tipText = this.context.getString(R.string.filter_baby_homepage_data_ing);
    }

    private void inflateLayout(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The layout is inflated with no parent, so MATCH_PARENT params are set by hand before it
        // is added.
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
            // startLoadingAnimation casts this drawable to AnimationDrawable, so the resource must
            // be a frame animation.
            puddingImage.setImageResource(R.drawable.anim_home_data_loading);
        } else {
            leftEye.setVisibility(View.VISIBLE);
            rightEye.setVisibility(View.VISIBLE);
            puddingImage.setImageResource(R.drawable.im_homepage_baby_info_change_pudding);
            // stopLoadingView replaces this eye image with the smile right after this method
            // returns.
            rightEye.setImageResource(R.drawable.eye);
        }
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * The loading state is set first, so the image holds the animation drawable when it is fetched
     * and started.
     */
    public void startAnimation() {
        setLoadingState(true);
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        // The drawable is saved in the field, since stopLoadingView has no other way to reach the
        // running animation.
        animationDrawable = (AnimationDrawable) puddingImage.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * This can be called without a prior startAnimation, because both stop steps check for null.
     * The callback runs 500 ms later and may be null.
     */
    public void stopLoadingView(final Runnable callback){
        if (animationDrawable != null && animationDrawable.isRunning()){
            animationDrawable.stop();
        }

        if (animatorSet != null && animatorSet.isRunning()){
            animatorSet.cancel();
        }

        // setLoadingState(false) makes the eye views visible again, so this smile image is
        // shown in the finished state.
        setLoadingState(false);
        rightEye.setImageResource(R.drawable.smile);
        // This done text replaces the loading tip that setLoadingState(false) just wrote.
        tipView.setText(context.getString(R.string.filter_baby_homepage_data_ed));
        // The 500 ms delay keeps the finished face and text visible before the callback runs.
        puddingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }
            }
        }, 500);
    }

}
