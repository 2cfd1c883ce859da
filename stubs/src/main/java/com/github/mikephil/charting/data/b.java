// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a bar
// data set (obfuscated BarDataSet).
package com.github.mikephil.charting.data;

import java.util.List;

public class b extends DataSet<BarEntry> implements com.github.mikephil.charting.e.b.a_2 {
    public b(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
