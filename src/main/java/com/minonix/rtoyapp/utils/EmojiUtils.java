package com.minonix.rtoyapp.utils;

import android.text.TextUtils;

public class EmojiUtils {

    public static boolean containsEmoji(String source) {
        int len = source.length();
        if (source.length() >= 1 && TextUtils.equals("☺", source.substring(source.length() - 1, source.length()))) {
            return true;
        }
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidXmlChar(codePoint)) {
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    private static boolean isValidXmlChar(char c) {
        return c == '\u0000' || c == '\u0009' || c == '\n' || c == '\r' || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }
}
