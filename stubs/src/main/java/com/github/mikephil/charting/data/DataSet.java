// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a
// labelled list of entries with a colour and a value formatter; a(g) sets the formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.c.g;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements com.github.mikephil.charting.e.b.e {
    protected final List<T> entries;
    protected final String label;
    private int color = Color.rgb(0x33, 0x99, 0xFF);
    private g valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    @Override
    public List<T> getEntries() { return entries; }

    @Override
    public String getLabel() { return label; }

    @Override
    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public void a(g formatter) { valueFormatter = formatter; }

    @Override
    public String getFormattedValue(Entry entry, int index) {
        // Without a formatter the raw float is printed, so 3 gives "3.0", and the formatter's last
        // argument is always null here.
        return valueFormatter != null ? valueFormatter.a(entry.getY(), entry, index, null) : String.valueOf(entry.getY());
    }
}
