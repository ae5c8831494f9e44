/*
 * Builds a sound-wave string from the Wi-Fi name, password and device uuid, turns it into an audio
 * file and plays that file so a device can pick up the network settings. sendSoundWave starts a
 * send only when none is in progress. generateAndPlay reuses a cached file path for the same
 * string, or asks BindManager to generate one, and the path then goes to playFile. playFile
 * prepares and starts the shared MediaPlayer on a single worker thread. The playing flag is
 * cleared, and OnPlaySoundFinished reported to any attached view, on completion, on a generation
 * failure or on a playback error.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.GenerateAudioRspData;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SoundBindView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.bind.BindManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundBindPresenterImpl
        extends BasePresenter<SoundBindView>
        implements MediaPlayer.OnCompletionListener,SoundBindPresenter {
    /**
     * Static, so every presenter instance posts its view callbacks through this one handler from
     * the worker thread and the completion listener.
     */
    private static Handler mainHandler = new Handler();

    private BindManager bindManager;

    /**
     * Volatile so that the double-checked creation in playFile and the nulling in release are seen
     * across threads.
     */
    private volatile MediaPlayer mediaPlayer;
    /**
     * True from the start of a send until completion or failure; while true, sendSoundWave ignores
     * new requests.
     */
    private boolean playing = false;
    /**
     * Single thread, so reset, prepare and start for one file never overlap with those for the
     * next; release swaps in a fresh executor.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Lives as long as the presenter, so repeating a send with the same settings skips the server
     * call.
     */
    private Map<String, String> audioFileCache;     //缓存音频资源文件（key为音波串，value为音频资源路径）



    public SoundBindPresenterImpl(Context context) {
        bindManager = new BindManager(context);
        audioFileCache = new HashMap<>();
    }

    @Override
    public void sendSoundWave(String text, String deviceUuid, String ssid, String password) {
        // 判断当前页面播放线程的状态
        if (!playing){
            playing = true;
            // The two trailing empty strings fill the extra fields. For example, ssid "home",
            // password "pw" and uuid "u1" give "v1#home#pw#u1##".
            generateAndPlay(text, generateSoundwaveStr(ssid, password, deviceUuid, "", ""));
        }
    }

    /**
     * 从服务器生成音频
     * @param text
     * @param soundWave  音波串
     */
    private void generateAndPlay(final String text, final String soundWave) {
        Log.d("SoundBindPresenterImpl", "playWithServer() start");
        CommonResultListener resultListener = new CommonResultListener<GenerateAudioRspData>() {
            @Override
            public void onResultSuccess(GenerateAudioRspData o) {
                onAudioGenerated(o);
            }

            public void onAudioGenerated(GenerateAudioRspData rspData) {
                // A null response, like an empty file, reports the send as failed.
                if (null == rspData) {
                    playFile(null);
                } else {
                    audioFileCache.put(soundWave, rspData.getFile());
                    playFile(rspData.getFile());
                    Log.d("SoundBindPresenterImpl", "playWithServer onResultSuccess " + rspData.getFile());
                }
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d("SoundBindPresenterImpl", "playWithServer onResultFailed " + errorCode);
                playing = false;
                if (getActivityView() != null) {
                    getActivityView().OnPlaySoundFinished(false);
                }
            }
        };

        // An absent or empty cached path counts as a miss, so a stored empty result leads to a
        // fresh generate request.
        if (TextUtils.isEmpty(audioFileCache.get(soundWave))) {
            bindManager.generateAudio(soundWave,text,resultListener);
        } else {
            playFile(audioFileCache.get(soundWave));
        }
    }


    private void playFile(final String path) {
        // An empty path plays nothing: playing is cleared and the send reported as failed.
        if (TextUtils.isEmpty(path)) {
            playing = false;
            if (getActivityView() != null) {
                getActivityView().OnPlaySoundFinished(false);
            }
        } else {
            if (mediaPlayer == null) {
                // Locks on the presenter, the same monitor that release holds, so creation cannot
                // interleave with teardown.
                synchronized (this) {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The presenter itself is the listener, which ties playback completion to
                        // onCompletion.
                        mediaPlayer.setOnCompletionListener(this);
                    }
                }
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("SoundBindPresenterImpl", "mediaPlayer before reset");
                        // Reset first so a player that has already played a file can take a new
                        // data source.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(path);
                        // Prepare is synchronous, and this is the reason the work runs on the
                        // executor and not on the caller's thread.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        Log.d("SoundBindPresenterImpl", "mediaPlayer after start");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Cleared before posting so the view can start a new send as soon as it
                        // hears of the failure.
                        playing = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivityView() != null) {
                                    getActivityView().OnPlaySoundFinished(false);
                                }
                            }
                        });
                    }
                }
            });
        }
    }



    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reaching the end of the file is the only path that reports success (true) to the view.
        playing = false;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivityView() != null) {
                    getActivityView().OnPlaySoundFinished(true);
                }
            }
        });
    }

    /**
     * Synchronized against the creation block in playFile; after this call the next playFile
     * builds a new MediaPlayer.
     */
    public synchronized  void release(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // shutdown lets a queued task finish, while the fresh executor keeps later playFile calls
        // working.
        executor.shutdown();
        executor = Executors.newSingleThreadExecutor();
    }


    /**
     * 生成声音字符串
     *
     * @param ssid      wifi名称
     * @param password  wifi密码
     * @param deviceUuid 设备的uuid
     * @return
     */
    public static String generateSoundwaveStr(String ssid , String password, String deviceUuid, String extra1, String extra2) {
        // The fields always appear in the same order, and a null field gives an empty segment, the
        // same as "".
        StringBuilder builder = new StringBuilder();
        builder.append("v1#");
        if (ssid != null) {
            builder.append(escapeField(ssid));
        }
        builder.append('#');
        if (password != null) {
            builder.append(escapeField(password));
        }
        builder.append('#');
        if (deviceUuid != null) {
            builder.append(escapeField(deviceUuid));
        }
        builder.append('#');
        if (extra1 != null) {
            builder.append(escapeField(extra1));
        }
        builder.append('#');
        if (extra2 != null) {
            builder.append(escapeField(extra2));
        }
        return builder.toString();
    }

    private static String escapeField(String field) {
        // Backslashes are doubled before # is escaped; the other order would double the backslash
        // just added. For example, "a#b\c" becomes "a\#b\\c".
        return field
                .replace("\\", "\\\\")
                .replace("#", "\\#");
    }
}
