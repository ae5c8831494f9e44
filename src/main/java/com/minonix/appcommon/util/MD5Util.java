/*
 * Computes MD5 digests of UTF-8 text or of a file's bytes and returns them as lower-case hex. Each
 * path gets a fresh MessageDigest from newDigest and passes the finished digest to hex. The static
 * md5 delegates to the single shared instance, so both entry points give the same result for the
 * same text.
 */
package com.minonix.appcommon.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex; md5 and getStringHash give the same digest for the same text.
 */
public class MD5Util {
    private static final MD5Util instance = new MD5Util();

    public static MD5Util getInstance() {
        return instance;
    }

    public static String md5(String text) {
        return instance.getStringHash(text);
    }

    public String getStringHash(String text) {
        MessageDigest md = newDigest();
        return hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Null when the file can't be read.
     */
    public String getFileHash(String path) {
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            // The file is read in 8 KB chunks, so a large file never has to sit whole in memory.
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; the loop also stops on a 0-byte read.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns a negative byte into 0..255 and %02x pads to two digits, so 0xAB
            // gives "ab" and 0x05 gives "05".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
