/*
 * Handles photos as files and bitmaps: reading the EXIF rotation, reading the size or decoding
 * with downsampling, rotating, saving as JPEG and centre cropping. The methods share no state.
 * They can be chained: decode, rotate by getBitmapRotation, then save.
 */
package com.minonix.rtoyapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * The rotation that the photo's EXIF data asks for, in degrees.
     */
    public static int getBitmapRotation(File file) {
        try {
            // Mirrored and transposed orientations fall to the default and count as 0, as does an
            // unreadable file.
            int o = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Reads only the size of the image.
     */
    public static BitmapFactory.Options decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // No pixels are allocated. Only outWidth and outHeight are filled, and the platform sets
        // them to -1 when the file cannot be decoded.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    /**
     * Decodes the image scaled down by powers of two to about maxWidth pixels wide.
     */
    public static Bitmap decodeFile(File file, int maxWidth) {
        BitmapFactory.Options options = decodeFile(file);
        int sample = 1;
        // The sample doubles while the next halving still leaves at least maxWidth. For 4000
        // pixels and maxWidth 1000 it goes 2, then 4, and stops, giving 1000 wide. A maxWidth of
        // zero or less decodes at full size.
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        return rotate(bitmap, degree, true);
    }

    /**
     * A turned copy, or the bitmap itself when there is nothing to turn.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree, boolean recycleSource) {
        // Any multiple of 360, negative ones included, needs no turn.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // Given a matrix, createBitmap sizes the result to hold the rotated image, so 90 or 270
        // degrees swap width and height.
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // createBitmap may return the source itself, which must then stay alive. The two-argument
        // rotate recycles the source, so callers must stop using the old bitmap.
        if (recycleSource && turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }

    public static void compressQuanlity(Bitmap bitmap, File file) {
        saveJpeg(file.getAbsolutePath(), bitmap, 80);
    }

    public static void saveJpeg(String path, Bitmap bitmap) {
        saveJpeg(path, bitmap, 90);
    }

    private static void saveJpeg(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return;
        }
        // The stream is closed either way. Write errors are printed, not passed to the caller.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the bitmap to fill newWidth x newHeight and cuts off what stands out; null when
     * the target has no size yet.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        if (source == null || newHeight <= 0 || newWidth <= 0) {
            return null;
        }
        // Example: a 400x300 source and a 100x100 target give a scale of 1/3, so a 300x300 square
        // at x 50, y 0 is cut out and shrunk to 100x100.
        float scale = Math.max((float) newWidth / source.getWidth(), (float) newHeight / source.getHeight());
        int w = Math.round(newWidth / scale);
        int h = Math.round(newHeight / scale);
        int x = Math.max(0, (source.getWidth() - w) / 2);
        int y = Math.max(0, (source.getHeight() - h) / 2);
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(source, x, y,
                Math.min(w, source.getWidth()), Math.min(h, source.getHeight())), newWidth, newHeight, true);
    }
}
