// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: base
// of the charts. It keeps its data and draws it plainly (bars or a polyline with labels), or the
// no-data text. a(int) is the obfuscated animate (drawn at once here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String description = "";
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;
    /**
     * The description, legend, axes and marker view are kept but never drawn here, while
     * MPAndroidChart draws them with the data.
     */
    private MarkerView markerView;
    protected boolean pinchZoom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() { return data; }

    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDescription(String description) { this.description = description; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setMarkerView(MarkerView view) { markerView = view; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    /**
     * These setters change nothing here, and pinchZoom is never read; MPAndroidChart uses them for
     * tap and drag highlighting and the grid background.
     */
    public void setHighlightPerTapEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean draw) { }
    public void a(int durationMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(28f);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            canvas.drawText(noDataText, 16, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
