/*
 * Plays a voice message when its bubble is clicked. Sent messages play their path through
 * MediaPlayer, as a local file prepared at once or as a url prepared asynchronously; received
 * messages play PCM through AudioTrackPlayer or a url through MediaPlayer. A static
 * currentListener holds the one playing instance, and each completion callback calls
 * stopCurrentMsg, which releases the player, resets the icon animation and clears that reference.
 * The animation runs on the iv_voice image inside the clicked view, which is held weakly.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.AudioTrackPlayer;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 语音文件点击播放
 *
 */
public class ChatRowVoicePlayClickListener implements View.OnClickListener {

    private ChatMessage message;
    private ChatVoiceMessageBody voiceBody;

    private Context context;

    // 当前正在播放的对象
    private static ChatRowVoicePlayClickListener currentListener = null;

    private boolean playing = false;

    private MediaPlayer mediaPlayer = null;

    private BaseAdapter adapter;

    /**
     * Weak so the static currentListener does not keep the row's view reachable after the list
     * drops it.
     */
    private WeakReference<View> animationViewRef;

    private AudioTrackPlayer audioTrackPlayer;

    /**
     * Copies the static into a local before stopping, then clears it so the next click starts
     * fresh.
     */
    public static void stopCurrentMsg() {
        ChatRowVoicePlayClickListener listener = currentListener;
        if (listener != null) {
            listener.stopPlayVoice();
            currentListener = null;
        }
    }

    ChatRowVoicePlayClickListener(ChatMessage message, BaseAdapter adapter, Context context) {
        this.message = message;
        this.voiceBody = (ChatVoiceMessageBody) message.getBody();
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * stop() throws IllegalStateException when the player never started, e.g. a url still
     * preparing; it is swallowed so reset and release still run.
     */
    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.d("VoicePlayClickListener", "stop skipped:" + e.getMessage());
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulled so a repeated stop is a no-op for the player.
            mediaPlayer = null;
        }
        if (audioTrackPlayer != null) {
            audioTrackPlayer.stop();
            audioTrackPlayer = null;
        }
        playing = false;
        stopAnimation();
    }

    private void playVoice(String filePath, boolean local) {
        // An empty path or a missing local file returns before any player is created, leaving
        // playing false.
        if (TextUtils.isEmpty(filePath)) {
            Log.d("VoicePlayClickListener", "voice mMessage url is empty");
            return;
        }
        if (local && !new File(filePath).exists()) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        // The stream type has to be set before the data source is prepared.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            if (local) {
                playLocalFile(filePath);
            } else {
                playUrl(filePath);
            }
            // Any exception from setting the source, preparing a local file, the animation or
            // start lands in the catch, which releases the player and stops the animation; a url
            // that fails in prepareAsync ends through the completion listener instead.
            playing = true;
            startAnimation();
            if (local) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            System.out.println();
            // Releases the half-built player and resets the animation.
            stopPlayVoice();
            playing = false;
            Log.d("VoicePlayClickListener", "playVoice error:" + e.getMessage());
        }
    }

    private void playLocalFile(String filePath) throws IOException {

        // MediaPlayer lets the caller close the descriptor once setDataSource returns, so the
        // stream is closed after prepare whether or not it throws.
        FileInputStream in = new FileInputStream(new File(filePath));
        try {
            FileDescriptor fDescriptor = in.getFD();

            mediaPlayer.reset();
            mediaPlayer.setDataSource(fDescriptor);

            mediaPlayer.prepare();
        } finally {
            in.close();
        }

        // Completion goes through stopCurrentMsg, which reaches this instance because onClick made
        // it currentListener before playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                ChatRowVoicePlayClickListener.stopCurrentMsg();
            }

        });

    }

    private void playUrl(String url) throws IOException {

        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        // prepareAsync() returns at once; playback starts when the player reports it is prepared.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }

        });
        // Errors after this point arrive asynchronously, not as exceptions here.
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                ChatRowVoicePlayClickListener.stopCurrentMsg();
            }

        });

    }

    private void startAnimation() {
        if (animationViewRef != null) {
            View view = animationViewRef.get();
            if (view != null) {
                ImageView imgView = (ImageView) view.findViewById(R.id.iv_voice);
                if (imgView != null) {
                    // The image's drawable must be an AnimationDrawable or this cast throws.
                    AnimationDrawable drawable = (AnimationDrawable) imgView.getDrawable();
                    drawable.start();
                }
            }
        }

    }

    private void stopAnimation() {

        if (animationViewRef != null) {
            View view = animationViewRef.get();
            if (view != null) {
                ImageView imgView = (ImageView) view.findViewById(R.id.iv_voice);
                if (imgView != null) {
                    AnimationDrawable drawable = (AnimationDrawable) imgView.getDrawable();
                    // Back to the first frame before stopping, so the icon rests on a fixed frame.
                    drawable.selectDrawable(0);
                    drawable.stop();

                }
            }
        }
    }

    /**
     * Read by onClick on the static currentListener to decide whether a click should stop another
     * message.
     */
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onClick(View v) {
        // A click on the message that plays stops it (a row makes a new instance for each click).
        // A click while another message plays stops that one and plays this.
        if (playing) {
            stopPlayVoice();
            return;
        } else if (currentListener != null && currentListener.isPlaying()) {
            // Messages are compared by identity, so a second click on the same message only stops
            // it.
            boolean sameMessage = currentListener.message == message;
            stopCurrentMsg();
            if (sameMessage) {
                return;
            }
        }
        // Set before playback starts so completion callbacks and later clicks find this instance.
        currentListener = this;

        // The clicked view must contain iv_voice for the animation to run.
        animationViewRef = new WeakReference<View>(v);
        boolean isSend = (message.direct() == ChatMessage.Direct.SEND);
        // 播放发送的语音消息
        if (isSend) {
            // Both branches use the same path; the flag only decides file check and sync prepare
            // versus url and async prepare.
            if (voiceBody.isLocal()) {
                // local voice file
                playVoice(voiceBody.getPath(), true);
            } else {
                playVoice(voiceBody.getPath(), false);
            }
            return;
        }

        // 播放接受的语音消息
        if (voiceBody.isPCM()) {
            // pcm数据
            playPcm(); // 用AudioTrack播放
        } else {
            // 网络文件
            playVoice(voiceBody.getPath(), false);
        }


    }

    private void playPcm() {
        // One AudioTrackPlayer per instance at 16 kHz, mono, 16-bit; stopPlayVoice nulls it, so
        // the next play builds a new one.
        if (audioTrackPlayer == null) {
            audioTrackPlayer = new AudioTrackPlayer();
            audioTrackPlayer.init(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        }

        // Marked playing before play so a click during PCM playback stops it.
        playing = true;
        startAnimation();
        audioTrackPlayer.setOnCompletionListener(new AudioTrackPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(AudioTrackPlayer player) {
                ChatRowVoicePlayClickListener.stopCurrentMsg();
            }
        });
        audioTrackPlayer.play(voiceBody.getPath());
    }

}
