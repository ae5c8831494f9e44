/*
 * Records microphone audio as 16 kHz mono 16-bit PCM and hands it to an MP3Encoder thread that
 * writes an .mp3 file, while a handler on the main looper counts seconds. startRecording creates
 * the AudioRecord, the file and the encoder, then starts a reader thread that feeds PCM to the
 * encoder and sends a volume level to the caller's handler after each read. stopRecoding and
 * discardRecording clear the shared volatile recording flag, wait for the reader and then the
 * encoder to end, and only then release the recorder. The countdown reports the seconds left from
 * the 25th second on and stops the recording at 30.
 */
package com.minonix.rtoyapp.chat.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class ChatVoiceRecorder {
    public static final String TAG = "ChatVoiceRecorder";
    private int sampleRate;
    private int channelConfig;
    private int audioFormat;
    private AudioRecord audioRecord;
    private int minBufferSize;
    private Handler handler;
    private File voiceFile;
    private Context context;
    /**
     * Written on the calling thread and read by the reader thread's loop, so it is volatile;
     * clearing it is the only way the loop ends.
     */
    private volatile boolean recording = false;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    /**
     * Wall-clock milliseconds taken just after the reader starts; stopRecoding measures the
     * duration from here.
     */
    private long recordStartTime;
    public static final String EXTENSION = ".mp3";

    /**
     * Both encoder and reader are recreated on each start and are awaited, in that order of
     * ending, by awaitReaderAndEncoder.
     */
    private MP3Encoder encoder;
    private Thread reader;

    public ChatVoiceRecorder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        // Bound to the main looper, so countdown ticks run on the main thread whichever thread
        // built this recorder.
        countdownHandler = new CountdownHandler(this);

        // The same rate and channel config are passed on to the encoder, so the MP3 matches the
        // captured PCM.
        sampleRate = 16000;
        channelConfig = AudioFormat.CHANNEL_IN_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * Returns the absolute path of the new file, or null if setup threw; on null no reader thread
     * and no countdown are started.
     */
    public String startRecording() {
        voiceFile = null;
        try {
            // release any previous recorder before creating a new one
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

            // The recorder buffer is twice the minimum, and the same count is used for encoder
            // init and for each read in readAudioLoop.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat,
                    minBufferSize * 2);

            // Name is the master id plus a second-resolution timestamp, so two recordings for one
            // id started within the same second get the same path.
            voiceFileName = buildFileName(AccountUtil.getCurrentMasterId());
            voiceFilePath = FileUtil.getVoicePath(context) + "/" + voiceFileName;
            voiceFile = new File(voiceFilePath);
            encoder = new MP3Encoder(voiceFile);
            encoder.init(minBufferSize * 2, sampleRate, channelConfig);
            recording = true;

            countingDown = false;
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed" + e.getMessage() + " mVoiceFilePath>>>" + voiceFilePath
                    + "  mAudioRecord is null" + (audioRecord == null));

            recording = false;
            // need to stop
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

            // The encoder thread was never started here; this only queues its end mark.
            if (encoder != null) {
                encoder.complete();
            }

            return null;
        }

        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the recorder did not initialize, nothing is read and the encoder thread
                    // is never started, so joining it later returns at once.
                    if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                        encoder.start();
                        // start audio recording
                        readAudioLoop();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "readDataAndWriteToFile:" + e.toString());
                } finally {
                    // Queued in finally so the encoder's loop ends after the last chunk, whether
                    // the read loop exits normally or by an exception.
                    encoder.complete();
                }
            }
        });
        reader.start();

        // The count restarts at zero, with the first tick one second after start.
        elapsedSeconds = 0;
        recordStartTime = new Date().getTime();
        countdownHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);

        Log.d(TAG, "start voice recording to mFile:" + voiceFile.getAbsolutePath());

        return voiceFile.getAbsolutePath();
    }

    public void discardRecording() {
        // Pending ticks are cancelled first so no tick can call stopRecoding on this discarded
        // session.
        countdownHandler.removeCallbacksAndMessages(null);
        countingDown = false;
        // Cleared first, so the reader loop ends and completes the encoder before the recorder goes.
        recording = false;

        if (audioRecord != null) {
            try {
                awaitReaderAndEncoder();
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    Log.d(TAG, "discardRecording:" + e.getMessage());
                }
                audioRecord.release();
                audioRecord = null;

                // Reached only after the encoder thread has closed its stream, so the file is no
                // longer being written when it is deleted.
                if (voiceFile != null && voiceFile.exists() && !voiceFile.isDirectory()) {
                    voiceFile.delete();
                }
            } catch (Exception e) {
                Log.d(TAG, "discardRecording:" + e.getMessage());
            }
        }
    }

    /** Waits until the reader thread and the encoder, which it completes, have ended. */
    private void awaitReaderAndEncoder() {
        try {
            // Reader first, because it queues the end mark; then the encoder, which drains the
            // queue, flushes and closes the file. An interrupt restores the flag and skips the
            // rest of the wait.
            reader.join();
            encoder.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Recording is cut at 30 s; the countdown phase starts at 25 s.
     */
    public static final int MAX_VOICE_LENGTH = 30;
    public static final int VOICE_COUNTDOWN_LENGTH = 25;
    public static final int WHAT_COUNTDOWN = 1;
    /**
     * Holds the recorder weakly so a pending delayed message does not keep it reachable; if it is
     * collected, the tick is dropped and the chain ends.
     */
    static class CountdownHandler extends Handler {
        private WeakReference<ChatVoiceRecorder> recorderRef;

        public CountdownHandler(ChatVoiceRecorder recorder) {
            super(Looper.getMainLooper());
            recorderRef = new WeakReference<ChatVoiceRecorder>(recorder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ChatVoiceRecorder recorder = recorderRef.get();
            if (recorder != null) {
                recorder.tickCountdown();
            }
        }
    }

    public interface CountdownListener {
        void onCountdown(int leftSeconds);
        void onStopByTimeLimit();
    }

    private CountdownListener countdownListener;
    private CountdownHandler countdownHandler;
    private int elapsedSeconds;
    private boolean countingDown;

    /**
     * Returns whole seconds recorded, 0 when no recorder is held, or -401 when the file is missing
     * or empty. Example: stopped 12 700 ms after start gives 12700 / 1000 = 12.
     */
    public int stopRecoding() {
        int seconds = -401;
        countingDown = false;
        countdownHandler.removeCallbacksAndMessages(null);

        if (audioRecord != null) {
            // Cleared first so the reader loop exits and completes the encoder; both are awaited
            // before the recorder is released and the file measured.
            recording = false;
            awaitReaderAndEncoder();

            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.d(TAG, "stopRecoding:" + e.getMessage());
            }
            audioRecord.release();
            audioRecord = null;

            if (voiceFile != null && voiceFile.exists() && voiceFile.isFile()) {
                if (voiceFile.length() <= 0) {
                    // An empty file is removed and the result stays -401.
                    voiceFile.delete();
                } else {
                    seconds = (int) (new Date().getTime() - recordStartTime) / 1000;

                    Log.d(TAG, "voice recording finished. seconds:" + seconds + " mFile length:" + voiceFile.length());
                }
            }
        }else {
            seconds = 0;
        }
        return seconds;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (audioRecord != null) {
            audioRecord.release();
        }
    }

    /**
     * Runs on the reader thread. Each read asks for up to minBufferSize * 2 shorts; zero or
     * negative results are skipped and the loop keeps polling while recording is set.
     */
    private void readAudioLoop() {
        short[] buffer = new short[minBufferSize * 2];

        audioRecord.startRecording();

        while (recording) {
            int bufferReadResult = audioRecord.read(buffer, 0, minBufferSize * 2);
            if (bufferReadResult > 0) {
                // The encoder copies the samples, so this buffer can be reused by the next read.
                encoder.feedPCMData(buffer, bufferReadResult);

                double v = computeVolume(buffer, bufferReadResult);
                // The message's what is the volume divided by 10 and truncated. Example: mean
                // amplitude 999 gives log10(1000) * 10 = 30, so what is 3; the largest mean,
                // 32768, gives about 45.2, so what is 4.
                handler.sendEmptyMessage((int) (v / 10));

                Log.d(TAG, "readDataAndWriteToFile read:" + bufferReadResult + ">>>>>volume:" + v);
            }
        }

        Log.d(TAG, "readDataAndWriteToFile end");
    }

    private String buildFileName(String masterId) {
        Time now = new Time();
        now.setToNow();
        // Time.toString starts with the local date and time as yyyyMMdd'T'HHmmss, which is exactly
        // the first 15 characters.
        String time = now.toString().substring(0, 15);

        return masterId + time + EXTENSION;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    private double computeVolume(short[] buffer, int length) {
        double avg = 0;
        for (int i = 0; i < length; i++) {
            avg += Math.abs(buffer[i]);
        }

        // Adding 1 makes silence give log10(1) = 0 instead of minus infinity; the caller only
        // passes a positive length, so the division is safe.
        double v = Math.log10(avg/length + 1) * 10;
        return v;
    }

    /**
     * True from the 25th tick until the next start, stop or discard.
     */
    public boolean isCountDowning() {
        return countingDown;
    }

    /**
     * Runs on the main looper once per second. From the 25th tick it reports 30 minus the elapsed
     * count, 5 down to 0; at 30 it stops and notifies instead of scheduling another tick.
     */
    private void tickCountdown() {
        elapsedSeconds++;

        if (elapsedSeconds >= VOICE_COUNTDOWN_LENGTH) {
            countingDown = true;
            if (countdownListener != null) {
                countdownListener.onCountdown(MAX_VOICE_LENGTH - elapsedSeconds);
            }

            Log.d(TAG, "onCountdown:" + (MAX_VOICE_LENGTH - elapsedSeconds));
        }

        if (elapsedSeconds == MAX_VOICE_LENGTH) {
            // This joins the reader and encoder threads on the main thread and removes any pending
            // ticks before the listener is told.
            stopRecoding();
            if (countdownListener != null) {
                countdownListener.onStopByTimeLimit();
            }

            Log.d(TAG, "onStopByTimeLimit:");
        } else {
            countdownHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);
        }
    }
}
