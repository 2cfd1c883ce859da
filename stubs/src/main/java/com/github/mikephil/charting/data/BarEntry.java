// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
