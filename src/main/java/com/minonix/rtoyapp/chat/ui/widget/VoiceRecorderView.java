/*
 * Shows the recording overlay for hold-to-talk voice messages and drives a ChatVoiceRecorder from
 * the voice button's touch events. A press stops playback and starts recording under a screen wake
 * lock. Dragging above the button switches to a release-to-cancel hint, and releasing either
 * discards the recording or stops it and reports the file path and length to the callback. The
 * recorder posts numbered messages through micImageHandler to pick the mic frame, and reports
 * countdown seconds and a time-limit stop through CountdownListener. A too-short result shows a
 * warning that hideHandler hides after two seconds, tracked by hidePending.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatVoiceRecorder;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoicePlayClickListener;
import com.minonix.rtoyapp.utils.FileUtil;

import java.lang.ref.WeakReference;

/**
 * 录音动画布局
 *
 */
public class VoiceRecorderView extends RelativeLayout implements
        ChatVoiceRecorder.CountdownListener {
    protected Context context;
    protected ImageView micImage;
    protected TextView recordingHint;
    protected ChatVoiceRecorder voiceRecorder;
    private TextView countdownText;

    protected Drawable[] micImages;
    /**
     * Given to the recorder in initViews; its message codes index micImages.
     */
    protected Handler micImageHandler = new MicImageHandler(this);
    protected PowerManager.WakeLock wakeLock;
    private View rootView;
    private ImageView cancelImage;
    private EaseVoiceRecorderCallback recorderCallback;

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_voice_recorder,
                this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        cancelImage = (ImageView) findViewById(R.id.cancel_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        countdownText = (TextView)findViewById(R.id.tv_countdown_time);
        rootView = findViewById(R.id.root_view);
        voiceRecorder = new ChatVoiceRecorder(context, micImageHandler);
        voiceRecorder.setCountdownListener(this);
        Resources r = getResources();
        // Seven frames, indices 0 to 6; changeImageView clamps larger codes to the last one.
        micImages = new Drawable[] {
                r.getDrawable(R.drawable.icon_voice_0),
                r.getDrawable(R.drawable.icon_voice_1),
                r.getDrawable(R.drawable.icon_voice_2),
                r.getDrawable(R.drawable.icon_voice_3),
                r.getDrawable(R.drawable.icon_voice_4),
                r.getDrawable(R.drawable.icon_voice_5),
                r.getDrawable(R.drawable.icon_voice_6) };
        // Acquired in startRecording. Released in resetRecordingState, discardRecording,
        // stopRecoding and onStopByTimeLimit.
        wakeLock = ((PowerManager) context
                .getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    public void setmVoiceRecorderCallback(EaseVoiceRecorderCallback recorderCallback) {
        this.recorderCallback = recorderCallback;
    }

    static class MicImageHandler extends Handler {
        private final WeakReference<VoiceRecorderView> viewRef;

        public MicImageHandler(VoiceRecorderView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VoiceRecorderView view = viewRef.get();
            if (view != null) {
                view.changeImageView(msg);
            }
        }
    }

    public void changeImageView(Message msg) {
        // Frame updates are ignored while the too-short warning icon is on screen, so the warning
        // is not overwritten.
        if (!hidePending) {
            int msgWhat = msg.what;
            // Codes beyond the array show the last frame; for example, what 9 with 7 frames shows
            // index 6.
            if (msgWhat < micImages.length) {
                micImage.setImageDrawable(micImages[msgWhat]);
            } else {
                micImage.setImageDrawable(micImages[micImages.length - 1]);
            }
        }
    }

    /**
     * 隐藏延时
     */
    private boolean hidePending = false;
    /**
     * Bound to the looper of the thread that creates the view. It hides the overlay only if
     * hidePending is still set, so a recording started within the two seconds, which clears the
     * flag, keeps the overlay visible.
     */
    private Handler hideHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(1 == msg.what){
                if(hidePending){
                    hidePending = false;
                    setVisibility(View.INVISIBLE);
                }
            }
        };
    };

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    //只要用户第一次触摸voiceField,就stop stopCurrentMsg
                    ChatRowVoicePlayClickListener.stopCurrentMsg();
                    // The button is marked pressed before starting and unpressed on any exception;
                    // the down event is consumed either way, so move and up events keep arriving.
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }

                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the touched view, so a negative value means the finger is above
                // its top edge.
                if (event.getY() < 0) {
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Releasing above the button discards the recording; releasing on or below it
                // tries to send.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    discardRecording();

                } else {
                    try {
                        // Only stops when a recording is active, which is not the case after a
                        // failed start was reset.
                        if(isRecording()){
                            // stop recording and send voice file
                            // 通知成功得到了语音或的记录文件path
                            int length = stopRecoding();
                            // A positive length goes to the callback with the file path, and -401
                            // means no recording permission. Any other value, such as 0, is
                            // treated as too short.
                            if (length > 0) {
                                if(recorderCallback != null){
                                    recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), length);
                                }
                            } else if (length == -401) {
                                Toast.makeText(context,
                                        R.string.Recording_without_permission,
                                        Toast.LENGTH_SHORT).show();
                            } else{
                                // Keeps the overlay visible with a warning, then schedules the
                                // hide; removing pending message 1 first restarts the two-second
                                // timer.
                                micImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_exclamation_white));
                                recordingHint.setText(R.string.The_recording_time_is_too_short);
                                countdownText.setVisibility(View.GONE);
                                setVisibility(View.VISIBLE);
                                hidePending = true;
                                hideHandler.removeMessages(1);
                                hideHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                    }

                }
                return true;
            default:
                // Other actions, such as a cancelled gesture, discard the recording and return
                // false.
                discardRecording();
                return false;
        }

    }

    /**
     * 录音的当前秒数
     * @param second
     */
    @Override
    public void onCountdown(int second) {
        // Countdown seconds replace the mic image; showMoveUpToCancelHint leaves the image hidden
        // while the countdown runs.
        countdownText.setVisibility(View.VISIBLE);
        micImage.setVisibility(View.INVISIBLE);
        countdownText.setText(""+second);
    }

    @Override
    public void onStopByTimeLimit() {
        // The recorder stopped on its own, so the overlay is hidden and the lock released here.
        // The callback gets the file path with a fixed length of 30.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
            wakeLock.release();
        if(recorderCallback != null){
            recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), 30);
        }
    }


    public void startRecording() {
        // Without external storage nothing starts and the wake lock is not taken, so no release is
        // needed.
        if (!FileUtil.isSdcardExist()) {
            Toast.makeText(context, R.string.send_voice_need_sdcard_support,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The lock is taken before anything can fail; both failure paths go through
            // resetRecordingState, which releases it.
            wakeLock.acquire();
            hidePending = false;
            setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
            String path = voiceRecorder.startRecording();
            showMoveUpToCancelHint();
            // An empty path means the recorder did not start, so the state is reset and a failure
            // toast shown.
            if (TextUtils.isEmpty(path)) {
                resetRecordingState();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetRecordingState();
        }
    }

    /**
     * Cleanup for a failed start: releases the lock, discards the recorder's partial work, hides
     * the overlay and shows a failure toast.
     */
    private void resetRecordingState() {
        if (wakeLock.isHeld())
            wakeLock.release();
        if (voiceRecorder != null)
            voiceRecorder.discardRecording();
        setVisibility(View.INVISIBLE);

        Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT)
                .show();
    }

    public void showReleaseToCancelHint() {
        recordingHint.setText(context.getString(R.string.release_to_cancel));
        micImage.setVisibility(GONE);
        cancelImage.setVisibility(VISIBLE);
        cancelImage.setImageResource(R.drawable.icon_withdraw);
        rootView.setBackgroundResource(R.drawable.bg_record_cancel);
    }
    public void showMoveUpToCancelHint() {
        recordingHint.setText(context.getString(R.string.move_up_to_cancel));
        // During a countdown the mic image stays hidden so it does not cover the countdown text.
        if(!voiceRecorder.isCountDowning())
            micImage.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(GONE);
        rootView.setBackgroundResource(R.drawable.bg_record_normal);
    }

    public void discardRecording() {
        // The lock is released before the try, so it is freed even if discarding throws.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // stop recording
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
            setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    public int stopRecoding() {
        // Hides the overlay and releases the lock before stopping the recorder; the recorder's
        // return value is the length read by the touch handler.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.stopRecoding();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }

    public boolean isRecording() {
        return voiceRecorder.isRecording();
    }

    /**
     * Receives the recorded file path and a length value, taken either from stopRecoding or as the
     * fixed 30 from onStopByTimeLimit.
     */
    public  interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

}
