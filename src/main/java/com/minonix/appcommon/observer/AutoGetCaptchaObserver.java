/*
 * Watches for content changes and, on each one, reads the newest unread inbox SMS, checks it for a
 * keyword and passes the first regex match to a callback. The four-argument constructor supplies
 * everything onChange needs. With the Handler-only constructor those fields stay null, so onChange
 * returns at once. lastSmsId keeps the same message from being reported twice across repeated
 * change notifications.
 */
package com.minonix.appcommon.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.minonix.appcommon.util.AppCommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoGetCaptchaObserver extends ContentObserver {
    public static final String SMS_URI = "content://sms/";
    private Context context = null;
    private String keyword = null;
    private String captchaPattern = null;
    private AutoCaptchaCallback callback = null;
    private int lastSmsId = -1;

    public AutoGetCaptchaObserver(Context context, String keyword, String captchaPattern, AutoCaptchaCallback callback) {
        // The no-argument Handler binds to the constructing thread's Looper, so that thread must
        // have one, and change callbacks are delivered on it.
        super(new Handler());
        this.context = context;
        this.keyword = keyword;
        this.captchaPattern = captchaPattern;
        this.callback = callback;
    }

    public AutoGetCaptchaObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (context == null ||
                TextUtils.isEmpty(keyword) ||
                TextUtils.isEmpty(captchaPattern) ||
                callback == null) return;

        Cursor cursor = null;
        try {
            // Only unread messages are queried, newest first, so the first row is the most recent
            // unread one.
            cursor = context.getContentResolver().query(
                    Uri.parse("content://sms/inbox"),
                    new String[]{"_id", "body", "read", "date", "address"},
                    "read=?", new String[]{"0"}, "date desc");
            if (cursor == null || !cursor.moveToFirst()) return;
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // An id not above the last one seen, such as 42 after 42, is skipped. lastSmsId is
            // updated before the keyword check, so a message without the keyword is still
            // remembered and never re-examined.
            if (lastSmsId < id) {
                lastSmsId = id;
                String message = cursor.getString(cursor.getColumnIndex("body"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                if (!TextUtils.isEmpty(message) && message.contains(keyword)) {
                    Matcher matcher = Pattern.compile(captchaPattern).matcher(message);
                    // group() returns the whole first match; for example, a six-digit pattern on
                    // "code 123456" yields "123456".
                    if (matcher.find()) {
                        String captcha = matcher.group();
                        if (captcha != null) {
                            callback.onReturnCaptcha(captcha);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs on every exit path, including the early return when no unread row exists.
            AppCommonUtil.closeCursor(cursor);
        }
    }

    public interface AutoCaptchaCallback {
        void onReturnCaptcha(String captcha);
    }
}
