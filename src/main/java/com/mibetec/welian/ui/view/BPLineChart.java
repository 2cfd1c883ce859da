/*
 * Preconfigures an MPAndroidChart line chart with pinch zoom, the x axis at the bottom, fixed axis
 * colors, a marker pop-up for selected points and a grey message when there is no data. All three
 * constructors call initChart, so charts inflated from XML and charts built in code look the same.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mibetec.welian.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class BPLineChart extends LineChart {

    public BPLineChart(Context context) {
        super(context);
        initChart();
    }

    public BPLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public BPLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    private void initChart() {

        getLegend().d(false);

        setDescription("");
        invalidate();

        setPinchZoom(true);

        XAxis xAxis = getXAxis();
        xAxis.a(false);
        xAxis.e(false);
        xAxis.a(Color.WHITE);
        xAxis.c(getResources().getColor(R.color.MAnginLineChart));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.c(true);
        xAxis.b(1f);

        YAxis axisLeft = getAxisLeft();
        axisLeft.a(1f, 1f, 0.0f);
        axisLeft.a(Color.WHITE);
        axisLeft.c(getResources().getColor(R.color.MAnginLineChart));
        axisLeft.c(true);

        YAxis axisRight = getAxisRight();
        axisRight.d(false);

        a(2000);

        /*
         * 设置MarkerView为我们自定义的View
         */
        setMarkerView(new MyMarkerView(getContext(), R.layout.aalayout_marker_view));

        // Uses a different no-data string from the bar chart, in the same grey.
        setNoDataText(getContext().getString(R.string.string_no_line_data_text));
        setNoDataTextColor(Color.parseColor("#999999"));
    }
}
