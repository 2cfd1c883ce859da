/*
 * Passes the entries and label to its parent unchanged, and adds only one fixed blue set through
 * setColor.
 */
package com.mibetec.welian.ui.view;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bar data set of the share counts per city, in the app's blue.
 */
public class CountBarDataSet extends com.github.mikephil.charting.data.b {
    public CountBarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        setColor(Color.rgb(0x33, 0x99, 0xFF));
    }
}
