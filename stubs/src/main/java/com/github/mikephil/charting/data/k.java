// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: line
// chart data (obfuscated LineData).
package com.github.mikephil.charting.data;

import java.util.List;

public class k extends ChartData<com.github.mikephil.charting.e.b.f> {
    public k(List<com.github.mikephil.charting.e.b.f> dataSets) {
        super(dataSets);
    }
}
