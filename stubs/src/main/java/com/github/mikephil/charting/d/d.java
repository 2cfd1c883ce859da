// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a
// highlighted value (obfuscated Highlight).
package com.github.mikephil.charting.d;

public class d {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public d(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
