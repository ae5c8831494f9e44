/*
 * Stand-in for MPAndroidChart's RadarChart (a renderer, not served by a registry we reach): a plain
 * view that draws one spoke per label, each data set as a polygon whose corners sit at
 * value / largest value along the spokes, and the labels at the spokes' ends.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

public class RadarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    /**
     * Kept but never drawn, like the legend; MPAndroidChart draws both.
     */
    private String description;
    private int webColor = 0xff9b9b9b;
    /**
     * Never read: this stub draws no inner web, while MPAndroidChart draws concentric web lines at
     * this width.
     */
    private float webLineWidthInner = 1f;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setData(RadarData data) {
        this.data = data;
    }

    public RadarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        int count = data.getXVals().size();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.7f;
        // Corners scale to the largest entry here, not to the Y axis range that MPAndroidChart
        // uses.
        float max = 0;
        for (RadarDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setStrokeWidth(1f);
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < count; i++) {
            float[] end = corner(i, count, cx, cy, radius);
            canvas.drawLine(cx, cy, end[0], end[1], paint);
        }
        for (RadarDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                float[] p = corner(e.getXIndex(), count, cx, cy, max > 0 ? radius * e.getVal() / max : 0);
                if (path.isEmpty()) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            path.close();
            // Only the fill is painted; MPAndroidChart also strokes each set's outline and can
            // draw its values.
            if (set.isDrawFilled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float[] p = corner(i, count, cx, cy, radius + paint.getTextSize());
            canvas.drawText(data.getXVals().get(i), p[0], p[1], paint);
        }
    }

    /**
     * The point at distance r along spoke i of count, spoke 0 pointing up.
     */
    private static float[] corner(int i, int count, float cx, float cy, float r) {
        double angle = 2 * Math.PI * i / count - Math.PI / 2;
        return new float[]{cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle))};
    }
}
