/*
 * Stand-in for MPAndroidChart's XAxis: of a radar chart, the labels at the end of each spoke.
 */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
