// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a
// line chart: one polyline per data set, scaled to the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.e.b.f;

import java.util.List;

public class LineChart extends Chart<k> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Both axes scale from zero to their largest value, at least 1, rather than
        // MPAndroidChart's axis ranges, so negative values fall outside the plot.
        float maxX = 1, maxY = 1;
        for (f set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float w = getWidth() - 32, h = getHeight() - 32;
        paint.setStrokeWidth(3f);
        for (f set : data.getDataSets()) {
            paint.setColor(set.getColor());
            List<? extends Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = 16 + e.getX() / maxX * w, y = 16 + h - e.getY() / maxY * h;
                canvas.drawCircle(x, y, 4f, paint);
                if (i > 0) {
                    Entry p = entries.get(i - 1);
                    canvas.drawLine(16 + p.getX() / maxX * w, 16 + h - p.getY() / maxY * h, x, y, paint);
                }
            }
        }
    }
}
