/*
 * Stand-in for the app's LAME MP3 encoder, a native library that no registry serves. It keeps the
 * members MP3Encoder calls and hands the samples on to jump3r (de.sciss:jump3r, a pure-Java port of
 * LAME), so the file is real MP3 at the asked bitrate. The output rate is the input's (the app asks
 * for the same one).
 */
package com.minonix.rtoyapp.utils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameUtil {

    private static LameEncoder encoder;
    private static int channels;

    /** inChannel is the channel count, 1 or 2; quality is LAME's 0 (best) to 9. */
    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        channels = inChannel == 2 ? 2 : 1;
        encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, channels, true, false), outBitrate,
                channels == 2 ? LameEncoder.CHANNEL_MODE_JOINT_STEREO : LameEncoder.CHANNEL_MODE_MONO, quality, false);
    }

    /**
     * Encodes samples of bufferLeft (and bufferRight for stereo) into mp3buf; returns the bytes
     * written.
     */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, at = 0; i < samples; i++) {
            for (int c = 0; c < channels; c++) {
                short sample = c == 0 ? bufferLeft[i] : bufferRight[i];
                pcm[at++] = (byte) sample;
                pcm[at++] = (byte) (sample >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /** The last frames, padded as LAME pads them. */
    public static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static void close() {
        encoder.close();
        encoder = null;
    }
}
