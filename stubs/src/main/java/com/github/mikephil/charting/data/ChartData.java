// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: the
// data sets of a chart; b(float) is the obfuscated setValueTextSize.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends com.github.mikephil.charting.e.b.e> {
    protected final List<T> dataSets;
    float valueTextSize = 10f;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() { return dataSets; }

    public int getEntryCount() {
        int n = 0;
        for (T set : dataSets) {
            n += set.getEntries().size();
        }
        return n;
    }

    /**
     * Only kept here; the library's setValueTextSize passes the size on to every data set.
     */
    public void b(float size) { valueTextSize = size; }
}
