/*
 * Closes a database cursor only when it exists and is still open.
 */
package com.minonix.appcommon.util;

import android.database.Cursor;

public class AppCommonUtil {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
