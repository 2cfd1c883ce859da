// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a data
// set as the charts read it (obfuscated IDataSet).
package com.github.mikephil.charting.e.b;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface e {
    List<? extends Entry> getEntries();

    String getLabel();

    int getColor();

    String getFormattedValue(Entry entry, int index);
}
