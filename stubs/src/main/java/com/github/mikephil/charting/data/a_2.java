// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: bar
// chart data (obfuscated BarData); a(float) is setBarWidth.
package com.github.mikephil.charting.data;

import java.util.List;

public class a_2 extends ChartData<com.github.mikephil.charting.e.b.a_2> {
    float barWidth = 0.85f;

    public a_2(List<com.github.mikephil.charting.e.b.a_2> dataSets) {
        super(dataSets);
    }

    public void a(float width) { barWidth = width; }

}
