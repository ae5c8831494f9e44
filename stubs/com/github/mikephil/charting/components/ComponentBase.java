/*
 * Stand-in for MPAndroidChart (not served by a registry we reach): what a chart's parts share, as
 * far as the app calls it.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {

    boolean enabled = true;
    float textSize = 10f;
    int textColor = 0xff000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
