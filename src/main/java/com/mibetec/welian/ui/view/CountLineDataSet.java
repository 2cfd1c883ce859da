/*
 * LineDataSet that keeps the given entries and label and sets a fixed blue line with width 2f.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Line data set of the counts per day, in the app's blue.
 */
public class CountLineDataSet extends LineDataSet {
    public CountLineDataSet(List<Entry> entries, String label, Context context) {
        super(entries, label);
        setColor(Color.rgb(0x33, 0x99, 0xFF));
        setLineWidth(2f);
    }
}
