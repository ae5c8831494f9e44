/*
 * Encodes PCM to MP3 on its own thread through a producer-consumer queue: producers call
 * feedPCMData, and run takes chunks in order, encodes each with LameUtil and writes the bytes to
 * the stream opened in the constructor. init has to run before the thread starts, since it creates
 * the output buffer and configures LameUtil once. If a write fails, the rest of the queue is still
 * drained to the end mark and the file is deleted after it is closed.
 */
package com.minonix.rtoyapp.chat.model;

import android.media.AudioFormat;
import android.util.Log;

import com.minonix.rtoyapp.utils.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Background thread that drains queued PCM chunks into LameUtil and writes MP3 frames; complete()
 * queues an end mark after the last chunk, at which the loop ends, flushes and closes.
 */
public class MP3Encoder extends Thread {
    public static final String TAG = "ChatVoiceRecorder";

    static class PcmChunk {
        private short[] samples;
        private int length;

        public PcmChunk(short[] samples, int length) {
            // Copied so the producer can overwrite its buffer with the next read while this chunk
            // waits in the queue.
            this.samples = samples.clone();
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getLength() {
            return length;
        }
    }

    /**
     * Compared by identity in run; the queue is unbounded, so offering it never blocks or fails.
     */
    private static final PcmChunk END = new PcmChunk(new short[0], 0);
    private BlockingQueue<PcmChunk>  pcmQueue = new LinkedBlockingQueue<PcmChunk>();
    private byte[] encodeBuffer;
    private FileOutputStream mp3Stream;
    private File mp3File;
    private boolean initialized;

    public MP3Encoder(File mp3File) throws FileNotFoundException {
        super("MP3Encoder");

        this.mp3File = mp3File;
        // The file is opened, and truncated, at construction; an unopenable path throws here,
        // before any thread exists.
        mp3Stream = new FileOutputStream(mp3File);
    }

    /**
     * Synchronized and guarded so only the first call allocates the buffer and configures
     * LameUtil; later calls do nothing.
     */
    public synchronized void init(int bufferSize, int sampleRate, int channelConfig) {
        if (!initialized) {
            initialized = true;
            // Output buffer bytes: 7200 + bufferSize * 2 * 1.25. Example: bufferSize 2560 gives
            // 7200 + 6400 = 13600.
            encodeBuffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];

            int outputSampleRate = sampleRate;
            int outputBitRate = 32;
            int mono = 7;
            // LAME takes a channel count, not the AudioFormat channel mask.
            int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            LameUtil.init(sampleRate, channels, outputSampleRate, outputBitRate, mono);

            Log.d(TAG, "init");
        }
    }

    public synchronized boolean ismIsInitialized() {
        return initialized;
    }

    public void feedPCMData(short[] buffer, int length) {
        pcmQueue.offer(new PcmChunk(buffer, length));
    }

    public void complete() {
        Log.d(TAG, "complete");

        pcmQueue.offer(END);
    }

    /**
     * Writes what flush returns, then always closes the stream and LameUtil.
     */
    private void writeEndInfo() {
        Log.d(TAG, "writeEndInfo start");

        int flushResult = LameUtil.flush(encodeBuffer);
        try {
            if (flushResult > 0) {
                mp3Stream.write(encodeBuffer, 0, flushResult);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mp3Stream != null) {
                try {
                    mp3Stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LameUtil.close();
        }
        Log.d(TAG, "writeEndInfo end");
    }


    @Override
    public void run() {
        super.run();

        // Waits for each chunk in turn and encodes all of them up to the end mark.
        boolean writeFailed = false;
        while (true) {
            PcmChunk pcmChunk;
            try {
                pcmChunk = pcmQueue.take();
            } catch (InterruptedException e) {
                // An interrupt ends the loop like the end mark, so the file is still flushed and
                // closed.
                break;
            }
            if (pcmChunk == END) {
                break;
            }

            Log.d(TAG, "get pcm data");

            short[] samples = pcmChunk.getSamples();

            int encodeSize = LameUtil.encode(samples, samples, pcmChunk.getLength(), encodeBuffer);

            // After a failed write, chunks are still taken and encoded but no longer written, so
            // the queue drains to the end mark.
            if (encodeSize > 0 && !writeFailed) {
                try {
                    mp3Stream.write(encodeBuffer, 0, encodeSize);
                } catch (IOException e) {
                    e.printStackTrace();
                    writeFailed = true;
                }
            }
        }

        writeEndInfo();
        if (writeFailed) {
            // Deleted only after writeEndInfo has closed the stream.
            mp3File.delete();
        }
    }
}
