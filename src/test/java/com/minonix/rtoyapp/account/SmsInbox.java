package com.minonix.rtoyapp.account;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's SMS inbox (content://sms), which the robot cloud's text with the validation code
 * reaches: its newest message, unread.
 */
public class SmsInbox extends PhoneProvider {
    private static int lastId;
    private String body;

    /** Delivers the cloud's validation code as the robot cloud's text message would arrive. */
    public static void receiveCode(String code) {
        SmsInbox inbox = Robolectric.setupContentProvider(SmsInbox.class, "sms");
        inbox.body = "【布丁】您的验证码是" + code;
        lastId++;
        inbox.getContext().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "body", "read", "date", "address"});
        cursor.addRow(new Object[]{lastId, body, 0, System.currentTimeMillis(), "10690000"});
        return cursor;
    }
}
