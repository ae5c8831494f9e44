/*
 * Activity base that shows a spinning disc button in the action bar while something is playing. It
 * reads the play status from MasterStateManager on resume and from MasterStatusChangeEvent while
 * resumed. It then shows and spins the button for start, shows it still for pause, and hides it
 * otherwise. The button exists only after setActionBarTitle has run, so subclasses that never set
 * a title get no indicator.
 */
package com.minonix.rtoyapp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.model.data.PlayInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;

import de.greenrobot.event.EventBus;

/**
 *
 * 播放状态基类
 * 基类Activity 需要显示当前是否有播放 进行注册事件
 * 基类 onCreate 中需要调用super.onCreate 来生成旋转动画
 * 需要actionBar的 调用 setActionBarTitle 设置标题和右边按钮icon 本基类会在右边生成
 * 只要播放状态不为stop 本view就会显示
 */
public abstract class PlayStateActivityBase extends PlusBaseActivity {

    private Animation rotateAnimation;
    private ImageView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_roating_cd);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at an even speed instead of easing at each
        // cycle.
        rotateAnimation.setInterpolator(lin);
    }

    /**
     * @param rightButtonIcon  ? 右面的icon 设置为0 使用默认icon
     */
    @Override
    public void setActionBarTitle(String title, int titleColor, int rightButtonIcon) {
        // Zero selects the default disc icon. The button starts invisible and stays so until a
        // play status shows it.
        int icon = rightButtonIcon == 0 ? R.drawable.rtoy_title_bar_right_cd_btn : rightButtonIcon;
        super.setActionBarTitle(title,titleColor,icon);
        rightButton = getRightBtn();
        rightButton.setVisibility(View.INVISIBLE);
    }

    private void startRotateAnimation(){
        // Skipping when an animation is already attached keeps repeated start events from
        // restarting the spin.
        if (rightButton != null && rightButton.getAnimation() == null) {
            rightButton.startAnimation(rotateAnimation);
        }
    }

    private void stopRotateAnimation(){
        if (rightButton != null) {
            rightButton.clearAnimation();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The current status is applied before registering, covering changes that happened while
        // paused, when events were not received.
        MasterStatusData masterStatusData =  MasterStateManager.getInstance().getMasterStatusData();
        if(masterStatusData!=null){
            updatePlayState(masterStatusData.getPlayinfo());
        }
        // Guarded because registering an already registered subscriber with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, so views can
     * be touched directly.
     */
    public void onEventMainThread(MasterStatusChangeEvent event) {
        Log.d("PlayStateActivityBase", "MasterStatusChangeEvent");
        updatePlayState(event.getPlayInfoData());
    }



    private void updatePlayState(PlayInfoData playInfoData){

        if (playInfoData == null) {
            return;
        }

        if(rightButton == null) return ;

        // Statuses are matched as exact strings; anything other than start or pause, including an
        // unknown value, is treated as stopped.
        if (TextUtils.equals(playInfoData.getStatus(), "start")){
            rightButton.setVisibility(View.VISIBLE);
            startRotateAnimation();
            rightButton.setOnClickListener(playClickListener);
        }else if (TextUtils.equals(playInfoData.getStatus(), "pause")){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(playClickListener);
            stopRotateAnimation();
        }else {
            // stop
            rightButton.setVisibility(View.INVISIBLE);
            stopRotateAnimation();
            rightButton.setOnClickListener(null);
        }
    }

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the play page for the item MasterStateManager reports as playing, or shows a
            // tip when it has none.
            HomePageCenterData homePageCenterData = MasterStateManager.getInstance().getPlayingHomePageData();
            if(homePageCenterData !=null){
                PlayPageActivity.startPlayPageActivity(PlayStateActivityBase.this, homePageCenterData, "", false, false, true);
            }else{
                Toaster.show(getString(R.string.no_play_tips));

            }

        }

    };

}
