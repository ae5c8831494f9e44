/*
 * Stand-in for MPAndroidChart's RadarDataSet: the entries of one polygon and how it is painted.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet {

    private final List<Entry> entries;
    private final String label;
    /**
     * The outline colour, line width and drawValues are stored but never drawn, while
     * MPAndroidChart strokes each set's outline with them.
     */
    private int color = 0xff000000;
    private int fillColor = 0xff000000;
    private int fillAlpha = 85;
    private boolean drawFilled;
    private boolean drawValues = true;
    private float lineWidth = 1f;

    public RadarDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
