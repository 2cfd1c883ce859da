// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: one
// point of a data set; b() is the obfuscated getY.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float b() { return y; }
}
