/*
 * Stand-in for MPAndroidChart's YAxis: of a radar chart, the value scale along the spokes.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private int labelCount = 6;
    private boolean startAtZero = true;
    private boolean drawLabels = true;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }
}
