// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a line data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements com.github.mikephil.charting.e.b.f {
    private float lineWidth = 2f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) { lineWidth = width; }
}
