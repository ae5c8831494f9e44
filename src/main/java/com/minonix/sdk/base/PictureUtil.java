package com.minonix.sdk.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers for uploads.
 */
public class PictureUtil {

    /**
     * Writes srcPath as a JPEG of the given quality to destPath and returns destPath; when the
     * image can't be read or written no file stands at destPath.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap != null) {
            boolean written = false;
            try (OutputStream out = new FileOutputStream(destPath)) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } catch (IOException e) {
                written = false;
                e.printStackTrace();
            }
            if (!written) {
                new File(destPath).delete();
            }
        }
        return destPath;
    }
}
