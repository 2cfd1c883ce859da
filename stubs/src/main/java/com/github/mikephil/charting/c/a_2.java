// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: axis
// value formatter (obfuscated IAxisValueFormatter): a(value, axis) is the label, a() the decimals.
package com.github.mikephil.charting.c;

public interface a_2 {
    String a(float value, com.github.mikephil.charting.components.a_2 axis);

    int a();
}
