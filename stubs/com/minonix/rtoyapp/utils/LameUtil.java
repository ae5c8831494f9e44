/*
 * Stand-in for the app's LAME MP3 encoder, a native library that no registry serves. It keeps the
 * members MP3Encoder calls but writes plain 16-bit PCM WAV instead of MP3: the first encode()
 * puts a WAV header before the samples, so the file plays in MediaPlayer, which reads the
 * content rather than the ".mp3" name. The header cannot know the final length (the encoder
 * streams into a file this class never sees), so its sizes say "to the end of the file".
 */
package com.minonix.rtoyapp.utils;

public class LameUtil {

    private static int sampleRate;
    private static int channels;
    private static boolean headerWritten;

    /**
     * inChannel is the channel count, 1 or 2; the output rate, bitrate and quality have no
     * meaning for WAV and are ignored.
     */
    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        sampleRate = inSampleRate;
        channels = inChannel == 2 ? 2 : 1;
        headerWritten = false;
    }

    /**
     * Writes samples of bufferLeft (and bufferRight for stereo) into mp3buf; returns the bytes
     * written.
     */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        int pos = 0;
        if (!headerWritten) {
            pos = writeHeader(mp3buf);
            headerWritten = true;
        }
        int frames = Math.min(samples, (mp3buf.length - pos) / (2 * channels));
        for (int i = 0; i < frames; i++) {
            pos = putShort(mp3buf, pos, bufferLeft[i]);
            if (channels == 2) {
                pos = putShort(mp3buf, pos, bufferRight[i]);
            }
        }
        return pos;
    }

    /**
     * Ends the stream as LAME pads its last frame: with 10 ms of silence (and the header, for a
     * recording that got no samples), so it always returns bytes and the caller closes its file.
     */
    public static int flush(byte[] mp3buf) {
        short[] silence = new short[sampleRate / 100];
        return encode(silence, silence, silence.length, mp3buf);
    }

    public static void close() {
        headerWritten = false;
    }

    private static int writeHeader(byte[] buf) {
        int pos = putAscii(buf, 0, "RIFF");
        pos = putInt(buf, pos, -1);
        pos = putAscii(buf, pos, "WAVEfmt ");
        pos = putInt(buf, pos, 16);
        pos = putShort(buf, pos, (short) 1);
        pos = putShort(buf, pos, (short) channels);
        pos = putInt(buf, pos, sampleRate);
        pos = putInt(buf, pos, sampleRate * channels * 2);
        pos = putShort(buf, pos, (short) (channels * 2));
        pos = putShort(buf, pos, (short) 16);
        pos = putAscii(buf, pos, "data");
        return putInt(buf, pos, -1);
    }

    private static int putAscii(byte[] buf, int pos, String s) {
        for (int i = 0; i < s.length(); i++) {
            buf[pos++] = (byte) s.charAt(i);
        }
        return pos;
    }

    private static int putShort(byte[] buf, int pos, short v) {
        buf[pos] = (byte) v;
        buf[pos + 1] = (byte) (v >> 8);
        return pos + 2;
    }

    private static int putInt(byte[] buf, int pos, int v) {
        pos = putShort(buf, pos, (short) v);
        return putShort(buf, pos, (short) (v >> 16));
    }
}
