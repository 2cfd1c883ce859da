// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends a_2 {
}
