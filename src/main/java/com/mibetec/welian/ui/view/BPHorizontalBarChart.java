/*
 * Preconfigures an MPAndroidChart horizontal bar chart with fixed styling, so screens only need to
 * supply data. Every constructor runs the same initChart. The view keeps no state beyond what the
 * chart base class holds.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mibetec.welian.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class BPHorizontalBarChart extends HorizontalBarChart {
    public BPHorizontalBarChart(Context context) {
        super(context);
        initChart();
    }

    public BPHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public BPHorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    private void initChart() {
        // Value labels are drawn past the end of each bar, with no shadow bar behind it.
        setDrawBarShadow(false);
        setDrawValueAboveBar(true);

        setDescription("");
        setPinchZoom(true);

        setDrawGridBackground(false);

        // All three highlight modes are off, so taps and drags never select a bar.
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);
        setHighlightFullBarEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(true);
        xAxis.a(false);
        xAxis.a(10f);
        xAxis.a(Color.WHITE);
        setNoDataTextColor(Color.parseColor("#999999"));

        YAxis axisLeft = getAxisLeft();
        axisLeft.d(false);

        YAxis axisRight = getAxisRight();
        axisRight.b(true);
        axisRight.a(false);
        axisRight.c(true);
        axisRight.a(Color.WHITE);
        axisRight.c(getResources().getColor(R.color.MAnginLineChart));

        // Fits the axis range to the bar widths so the first and last bars are not cut in half at
        // the chart edges.
        setFitBars(true);
        a(2000);
        Legend l = getLegend();
        l.d(false);
        // This text is shown in grey whenever the chart has no data set.
        setNoDataText(getContext().getString(R.string.string_no_data_text));
        setNoDataTextColor(Color.parseColor("#999999"));


    }
}
