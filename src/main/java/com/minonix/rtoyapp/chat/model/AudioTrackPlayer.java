/*
 * Plays raw PCM audio from a URL. play() stops any earlier run, builds a new AudioTrack in stream
 * mode and starts a worker thread. The worker first saves the download to pcm.pcm under the voice
 * path, then feeds that file to the track in 20 KB chunks. Each run records the generation
 * counter, which every stop() increments, so a run overtaken by stop() or a later play() quits at
 * its next check. A finished run posts its generation to a main-looper handler, which calls the
 * completion listener only if no stop() or play() has happened since.
 */
package com.minonix.rtoyapp.chat.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class AudioTrackPlayer {

    private String url;
    private AudioTrack audioTrack;
    private byte[] buffer = null;
    private boolean playing = true;
    private Thread playerThread;
    private int minBufferSize;
    /**
     * Incremented by each stop(), including the one inside play(), so only the newest run's
     * captured value still matches. It is volatile because worker threads and the main-thread
     * handler read it while another thread writes it.
     */
    private volatile int generation;

    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_OUT_FRONT_LEFT;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private OnCompletionListener completionListener;

    private PlayerHandler handler;

    /**
     * Affects only tracks built by a later play(), since createAudioTrack reads these fields; a
     * track already playing keeps its format.
     */
    public void init(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public AudioTrackPlayer() {
        handler = new PlayerHandler(this);
    }

    /**
     * A null or empty url returns false and leaves current playback running. Otherwise true is
     * returned as soon as the worker starts, before any audio is fetched.
     */
    public boolean play(String url) {
        Log.d("AudioTrackPlayer", "play:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        this.url = url;

        // stop() increments generation here, so the PlayerProcessor built below captures the new
        // value as its runId and every earlier run stops being current.
        stop();

        playing = true;

        // The track and buffer must be assigned before the PlayerProcessor is constructed, because
        // its field initializers copy them at that moment.
        audioTrack = createAudioTrack();

        audioTrack.play();

        playerThread = new Thread(new PlayerProcessor());
        playerThread.start();

        return true;
    }

    public interface OnCompletionListener {

        void onCompletion(AudioTrackPlayer player);

    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * The download buffer is twice the track's minimum size; a minimum of 4096 bytes, for example,
     * gives 8192-byte reads.
     */
    private AudioTrack createAudioTrack() {
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig, audioFormat);
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
        buffer = new byte[minBufferSize * 2];
        return audioTrack;
    }

    /**
     * With nothing playing, the null checks skip the thread and track and only the flag and
     * generation change; the Throwable is logged just to record the caller's stack.
     */
    public void stop() {
        Log.d("AudioTrackPlayer", "stopPlayVoice", new Throwable());
        playing = false;
        // A stopped run no longer counts as current: it ends, and its completion is dropped.
        generation++;
        if (playerThread != null) {
            playerThread.interrupt();
            playerThread = null;
        }

        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Downloads the audio into a local pcm file, then writes that file to the AudioTrack.
     */
    class PlayerProcessor implements Runnable {

        // Captured when play() creates this run, so a later play() cannot swap them underneath it.
        private final int runId = generation;
        private final String url = AudioTrackPlayer.this.url;
        private final AudioTrack audioTrack = AudioTrackPlayer.this.audioTrack;
        private final byte[] buffer = AudioTrackPlayer.this.buffer;

        /**
         * Since generation only grows, a run that stops being current never becomes current again.
         */
        private boolean isCurrent() {
            return playing && generation == runId;
        }

        @Override
        public void run() {
            // Every run writes the same path, so runs are kept apart by the player lock and the
            // isCurrent checks rather than by separate files.
            File targetFile = new File(FileUtil.getVoicePath(RToyApplication.mApp) + "/pcm.pcm");
            FileOutputStream outputStream = null;
            InputStream inputStream = null;
            boolean failed = false;
            try {
                URL audioUrl = new URL(url);
                URLConnection connection = audioUrl.openConnection();
                inputStream = connection.getInputStream();
                // Opening truncates the shared file, so it happens under the lock and only while
                // current. Otherwise outputStream stays null, and the loop below never reaches it
                // because isCurrent remains false.
                synchronized (AudioTrackPlayer.this) {
                    if (isCurrent()) {
                        outputStream = new FileOutputStream(targetFile);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("AudioTrackPlayer", "getInputStream error:" + e.getMessage() + " url:" + url);
                failed = true;
            }

            while (!failed && isCurrent() && !Thread.currentThread().isInterrupted()) {
                int read = 0;
                try {
                    // A read error ends the download without setting failed, so the part already
                    // saved is still played.
                    read = inputStream.read(buffer, 0, buffer.length);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (read == -1) {
                    break;
                }

                // Holding the lock across check and write keeps another run's open from truncating
                // the file in between.
                synchronized (AudioTrackPlayer.this) {
                    if (!isCurrent()) {
                        break;
                    }
                    try {
                        outputStream.write(buffer, 0, read);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                        break;
                    }
                }
            }

            byte[] bytes = new byte[1024 * 20];

            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(targetFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the playing flag and the run's generation are checked here, not the interrupt,
            // so stop() ends playback through that flag.
            while (!failed && isCurrent()) {
                int read = 0;
                try {
                    read = fileInputStream.read(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (read > 0) {
                    // In stream mode write blocks until the track has queued the data, which paces
                    // this loop to the playback rate.
                    int write = audioTrack.write(bytes, 0, read);
                    Log.d("AudioTrackPlayer", "write file:" + write);
                } else if (read == -1) {
                    break;
                }
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("AudioTrackPlayer", "PlayerProcessor error:" + e.getMessage());
            }

            // Releases the track only while this run is current and the track is not in the
            // initialized state; a normally initialized track, or one that stop() already
            // released, is left alone.
            if (isCurrent() && audioTrack != null &&
                    audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
                audioTrack.release();
                playerThread = null;
            }

            Log.d("AudioTrackPlayer", "play complete:" + url + " obj:" + this);

            // Sent even when the download or playback failed, so listeners get one completion per
            // run unless stop() or a newer play() ended it first.
            handler.obtainMessage(1, runId, 0).sendToTarget();
        }
    }

    /**
     * Bound to the main looper, so the completion listener always runs on the main thread. The
     * player is held weakly, and messages are dropped once it has been collected.
     */
    static class PlayerHandler extends Handler {

        private WeakReference<AudioTrackPlayer> playerRef;

        PlayerHandler(AudioTrackPlayer player) {
            super(Looper.getMainLooper());
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("AudioTrackPlayer", "AudioHandler msg:" + msg);
            AudioTrackPlayer pp = playerRef.get();
            // Only arg1 is checked, not what. A mismatch means stop() or a newer play() ran after
            // this run posted, so its completion is discarded.
            if (pp != null && msg.arg1 == pp.generation) {
                pp.notifyCompletion();
            }
        }
    }

    private void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }

    }

}
