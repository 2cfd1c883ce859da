// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: value
// formatter (obfuscated IValueFormatter).
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.Entry;

public interface g {
    String a(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.d viewPortHandler);
}
