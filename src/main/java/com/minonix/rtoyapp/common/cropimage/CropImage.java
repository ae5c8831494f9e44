package com.minonix.rtoyapp.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts a crop frame of at most maxSize pixels (square when the aspect is fixed) in the middle of
 * the bitmap shown by a CropImageView, cuts the framed part out and saves it as a JPEG.
 */
public class CropImage {

    private final CropImageView imageView;
    private final int maxSize;
    private final boolean fixedAspect;
    private final boolean circleCrop;
    public HighlightView mCropHighlight;

    public CropImage(Context context, CropImageView imageView, int maxSize, boolean fixedAspect, boolean circleCrop) {
        this.imageView = imageView;
        this.maxSize = maxSize;
        this.fixedAspect = fixedAspect;
        this.circleCrop = circleCrop;
    }

    public void crop(Bitmap bitmap) {
        int width = Math.min(maxSize, bitmap.getWidth());
        int height = Math.min(maxSize, bitmap.getHeight());
        if (fixedAspect || circleCrop) {
            width = height = Math.min(width, height);
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        mCropHighlight = new HighlightView(new Rect(left, top, left + width, top + height),
                bitmap.getWidth(), bitmap.getHeight(), circleCrop);
        imageView.highlight = mCropHighlight;
        imageView.invalidate();
    }

    public Bitmap cropAndSave(Bitmap bitmap) {
        Rect r = mCropHighlight.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (!circleCrop) {
            return cropped;
        }
        Bitmap round = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(0, 0, r.width(), r.height(), paint);
        return round;
    }

    /**
     * Returns the path of the saved file, or null when it could not be written.
     */
    public String saveToLocal(Bitmap bitmap) {
        File file = FileUtil.getNewPhotoFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The crop frame, in the bitmap's own pixels; it moves but never leaves the bitmap.
     */
    public static class HighlightView {
        private final Rect cropRect;
        private final int bitmapWidth, bitmapHeight;
        final boolean circle;

        HighlightView(Rect cropRect, int bitmapWidth, int bitmapHeight, boolean circle) {
            this.cropRect = cropRect;
            this.bitmapWidth = bitmapWidth;
            this.bitmapHeight = bitmapHeight;
            this.circle = circle;
        }

        public Rect getCropRect() {
            return new Rect(cropRect);
        }

        void moveBy(int dx, int dy) {
            dx = Math.max(-cropRect.left, Math.min(dx, bitmapWidth - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, bitmapHeight - cropRect.bottom));
            cropRect.offset(dx, dy);
        }
    }
}
