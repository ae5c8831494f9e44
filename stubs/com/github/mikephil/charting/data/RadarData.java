/*
 * Stand-in for MPAndroidChart's RadarData: the spoke labels and the polygons drawn over them.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarData {

    private final List<String> xVals;
    private final List<RadarDataSet> dataSets;
    private float valueTextSize = 10f;
    /**
     * Never read, like valueTextSize: the chart stub draws no values, unlike MPAndroidChart.
     */
    private boolean drawValues = true;

    public RadarData(List<String> xVals, List<RadarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<RadarDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
