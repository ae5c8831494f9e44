/*
 * Shows a full-screen splash with a three-second countdown, then routes the user onward. onCreate
 * sets window flags and starts a chain of delayed messages on jumpHandler. Each tick decrements
 * remainingSeconds and updates the label until it reaches zero, when jumpToNextPage opens the
 * login, add-device or home screen and finishes. Tapping the jump area skips straight to the same
 * routing and cancels the pending tick, and onDestroy cancels ticks and drops the handler.
 */
package com.minonix.rtoyapp.splash.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.splash.ui.view.SplashActivityView;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ViewUtil;

public class SplashActivity extends PlusBaseActivity implements SplashActivityView {

    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Message codes for handleMessage: JUMP_TO_HOMEPAGE routes at once, JUMP_TO_TIME is one
     * countdown tick.
     */
    private static final int JUMP_TO_HOMEPAGE = 10;
    private static final int JUMP_TO_TIME = 11;
    @Bind(R.id.tv_jump_time)
    TextView mTvJumpRemainTime;
    @Bind(R.id.ll_jump)
    LinearLayout mLlJumpRemainTime;
    /**
     * Seconds left. Starting at 3, the ticks at one and two seconds leave 2 and 1, which are
     * shown; the tick at three seconds drops it to 0 and triggers the jump.
     */
    private int remainingSeconds = 3;
    private Handler jumpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive once the activity is finishing, such as after the user skipped,
            // are ignored, so routing does not run a second time.
            if (!isFinishing()) {
                switch (msg.what) {
                    case JUMP_TO_HOMEPAGE:
                        jumpToNextPage();
                        break;

                    case JUMP_TO_TIME:
                        remainingSeconds--;
                        // Only values of one or more are shown, and each shown value schedules the
                        // next tick.
                        if (remainingSeconds >= 1) {
                            Log.d(TAG, "WHAT_JUMP_TO_TIME time:" + remainingSeconds);
                            showRemainTime(remainingSeconds);
                            startCountdown();
                        } else {
                            jumpToNextPage();
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jumpHandler != null) {
            removeJumpMessage(JUMP_TO_TIME);
            jumpHandler.removeMessages(JUMP_TO_TIME);
            jumpHandler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        initSizeAndStartCountdown();
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // From KitKat on, the status and navigation bars are made translucent so the splash draws
        // beneath them; older versions hide the status bar with FLAG_FULLSCREEN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    /**
     * No presenter is used by this screen, so attaching and detaching do nothing.
     */
    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    /**
     * Logged in with zero masters opens the add-device screen, logged in with any masters opens
     * the home page, and logged out opens login. The update check starts only on the add-device
     * and login paths. Any exception is printed and finish is skipped, so the splash stays open.
     */
    private void jumpToNextPage() {
        //已登录：没有设备时到添加设备页，否则直接到homepage
        try {
            if (AccountUtil.isLogin()) {
                if (AccountUtil.getMasterCount() == 0) {
                    PreAddPuddingActivity.launch(SplashActivity.this, true);
                    startUpdateCheck();
                } else {
                    HomePageActivity.launch(SplashActivity.this);
                }
            } else {//到登录页，并开启app升级检查
                PreLoginActivity.launch(SplashActivity.this);
                startUpdateCheck();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动app升级检查
     */
    private void startUpdateCheck() {
        CheckUpdateService.launch(SplashActivity.this, false);
    }

    private void initSizeAndStartCountdown() {
        //初始化屏幕尺寸
        ViewUtil.initSize();
        startCountdown();
    }

    /**
     * Removes pending messages with the given code; it dereferences jumpHandler, so callers must
     * run it while the handler is non-null.
     */
    private void removeJumpMessage(int what) {
        if (jumpHandler.hasMessages(what)) {
            jumpHandler.removeMessages(what);
        }
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Each call posts one tick a second ahead, and handleMessage re-posts, so the countdown is
        // a chain of single messages rather than a repeating timer.
        jumpHandler.sendEmptyMessageDelayed(JUMP_TO_TIME, 1000);
    }

    private void showRemainTime(int remainTime) {
        if (mTvJumpRemainTime != null) {
            // The number is shown with a leading space, for example " 2".
            mTvJumpRemainTime.setText(" " + String.valueOf(remainTime));
        }
    }

    @OnClick(R.id.ll_jump)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_jump:
                jumpToNextPage();
                // Removes the pending tick so the countdown cannot route a second time after the
                // skip.
                removeJumpMessage(JUMP_TO_TIME);
                finish();
                break;
            default:
                break;
        }
    }
}
