/*
 * Draws a filled triangle with its apex at the top center and its base along the bottom edge, so
 * it fills the view's bounds. The paint is red until setColor changes it, and each change triggers
 * a redraw.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class Triangle extends View {

    private Paint paint;
    public Triangle(Context context) {
        super(context);
        initPaint();
    }

    public Triangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    private void drawTriangle(Canvas canvas) {
        Path path = new Path();
        // View size is used, since the canvas may be larger than the view.
        int height = getHeight();
        int width = getWidth();
        // For a view 100 wide and 50 high, the points are (50,0), (0,50) and (100,50).
        path.moveTo(width / 2f, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // postInvalidate can be called from a thread other than the UI thread, and it schedules
        // the redraw with the new color.
        postInvalidate();
    }
}
