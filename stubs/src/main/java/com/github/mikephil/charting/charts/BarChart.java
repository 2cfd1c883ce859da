// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: a
// bar chart: one bar per entry, with its formatted value; horizontal when isHorizontal().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.a_2;

import java.util.List;

public class BarChart extends Chart<a_2> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These four setters are ignored here; MPAndroidChart's BarChart uses them for bar shadows,
     * values above or inside bars, whole-stack highlighting and fitting the x range to the bars.
     */
    public void setDrawBarShadow(boolean draw) { }
    public void setDrawValueAboveBar(boolean above) { }
    public void setHighlightFullBarEnabled(boolean enabled) { }
    public void setFitBars(boolean fit) { }

    protected boolean isHorizontal() { return false; }

    @Override
    protected void drawData(Canvas canvas) {
        // Bars always start at zero and scale to the largest y, at least 1, not to the y axis
        // range as in MPAndroidChart.
        float maxY = 1;
        int n = 0;
        for (com.github.mikephil.charting.e.b.a_2 set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                maxY = Math.max(maxY, e.getY());
                n++;
            }
        }
        float along = (isHorizontal() ? getHeight() : getWidth()) - 32;
        float across = (isHorizontal() ? getWidth() : getHeight()) - 160;
        float slot = along / Math.max(n, 1);
        int i = 0;
        for (com.github.mikephil.charting.e.b.a_2 set : data.getDataSets()) {
            paint.setColor(set.getColor());
            List<? extends Entry> entries = set.getEntries();
            for (int j = 0; j < entries.size(); j++, i++) {
                Entry e = entries.get(j);
                float len = e.getY() / maxY * across;
                float a0 = 16 + i * slot + slot * 0.1f, a1 = 16 + (i + 1) * slot - slot * 0.1f;
                String label = getXAxis().getFormattedLabel(e.getX());
                String value = set.getFormattedValue(e, j);
                if (isHorizontal()) {
                    canvas.drawRect(120, a0, 120 + len, a1, paint);
                    canvas.drawText(label, 8, a1, paint);
                    canvas.drawText(value, 124 + len, a1, paint);
                } else {
                    canvas.drawRect(a0, getHeight() - 16 - len, a1, getHeight() - 16, paint);
                    canvas.drawText(value, a0, getHeight() - 20 - len, paint);
                }
            }
        }
    }
}
