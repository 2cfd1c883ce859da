// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a bar
// data set (obfuscated IBarDataSet).
package com.github.mikephil.charting.e.b;

public interface a_2 extends e {
}
