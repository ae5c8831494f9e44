/*
 * Stand-in for the app's LAME MP3 encoder, a native library that no registry serves. It keeps the
 * members MP3Encoder calls but writes plain 16-bit PCM WAV instead of MP3: the first encode()
 * puts a WAV header before the samples, so the file plays in MediaPlayer, which reads the
 * content rather than the ".mp3" name. The header cannot know the final length (the encoder
 * streams into a file this class never sees), so its sizes say "to the end of the file".
 */
package com.minonix.rtoyapp.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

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
        ByteBuffer out = ByteBuffer.wrap(mp3buf).order(ByteOrder.LITTLE_ENDIAN);
        if (!headerWritten) {
            out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
            headerWritten = true;
        }
        int frames = Math.min(samples, out.remaining() / (2 * channels));
        for (int i = 0; i < frames; i++) {
            out.putShort(bufferLeft[i]);
            if (channels == 2) {
                out.putShort(bufferRight[i]);
            }
        }
        return out.position();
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
}
