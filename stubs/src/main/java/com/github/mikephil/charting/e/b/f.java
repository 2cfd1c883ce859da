// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a line
// data set (obfuscated ILineDataSet).
package com.github.mikephil.charting.e.b;

public interface f extends e {
}
