/*
 * Shows a bitmap scaled to fit and centred in the view, using a matrix it computes itself. It
 * draws a CropImage frame over the bitmap and shades everything outside that frame. Drags are
 * converted from view pixels back to bitmap pixels before the frame is moved, so the frame stays
 * in bitmap coordinates.
 */
package com.minonix.rtoyapp.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap centred and scaled to fit, with the crop frame of a CropImage over it; dragging
 * inside the view moves the frame.
 */
public class CropImageView extends ImageView {

    /**
     * Maps bitmap pixels to view pixels; onDraw and onTouchEvent both depend on it.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    /**
     * Set directly by CropImage.crop; while it is null, nothing is drawn over the image and
     * touches are not handled.
     */
    CropImage.HighlightView highlight;
    /**
     * The previous touch position, used to compute each move's delta.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required so the view draws with baseMatrix instead of its own
        // fitting.
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x88000000);
    }

    /**
     * Shows the bitmap; with reset the view's fit is computed again from its size.
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (reset) {
            // Before layout, the width and height are 0 and fitBase falls back to an identity
            // matrix; onSizeChanged fits the bitmap properly later.
            fitBase(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBase(w, h);
    }

    private void fitBase(int w, int h) {
        baseMatrix.reset();
        if (bitmap != null && w > 0 && h > 0) {
            // The smaller ratio makes the whole bitmap fit. For a 1080x1080 view and a 2000x1000
            // bitmap, scale = min(0.54, 1.08) = 0.54, giving 1080x540 drawn 270 pixels from the
            // top.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
        setImageMatrix(baseMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlight == null) {
            return;
        }
        RectF frame = new RectF(highlight.getCropRect());
        // Converts the frame from bitmap pixels into view pixels.
        baseMatrix.mapRect(frame);
        // The four rectangles shade the strips above, below, left and right of the frame, leaving
        // the framed part clear.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        if (highlight.circle) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (highlight == null) {
            // Returning false lets touches pass through while there is no frame.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float[] scale = new float[9];
            baseMatrix.getValues(scale);
            // A scale of 0 or less falls back to 1 so the division below cannot divide by zero.
            float s = scale[Matrix.MSCALE_X] > 0 ? scale[Matrix.MSCALE_X] : 1;
            // Dividing by the scale turns view pixels into bitmap pixels: a 54-pixel drag at scale
            // 0.54 moves the frame 100 bitmap pixels.
            highlight.moveBy((int) ((event.getX() - lastX) / s), (int) ((event.getY() - lastY) / s));
            invalidate();
        }
        // This runs for every event, including ACTION_DOWN, so the first move is measured from
        // where the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
