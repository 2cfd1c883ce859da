// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: an
// axis (obfuscated AxisBase). Obfuscated setters as the app calls them: a(int) text colour,
// c(int) axis line colour, a(boolean) draw grid lines, b(boolean) draw labels, c(boolean) draw
// axis line, e(boolean) avoid first/last clipping, a(float) text size, b(float) granularity,
// a(float,float,float) dashed grid lines, a(formatter) the value formatter.
package com.github.mikephil.charting.components;

public class a_2 extends ComponentBase {
    public int textColor;
    public int axisLineColor;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public boolean avoidFirstLastClipping;
    public float textSize = 10f;
    public float granularity = 1f;
    public float[] gridDash;
    private com.github.mikephil.charting.c.a_2 valueFormatter;

    public void a(int color) { textColor = color; }
    public void c(int color) { axisLineColor = color; }
    public void a(boolean draw) { drawGridLines = draw; }
    public void b(boolean draw) { drawLabels = draw; }
    public void c(boolean draw) { drawAxisLine = draw; }
    public void e(boolean avoid) { avoidFirstLastClipping = avoid; }
    public void a(float size) { textSize = size; }
    public void b(float granularity) { this.granularity = granularity; }
    public void a(float lineLength, float spaceLength, float phase) { gridDash = new float[]{lineLength, spaceLength, phase}; }
    public void a(com.github.mikephil.charting.c.a_2 formatter) { valueFormatter = formatter; }

    /** The label drawn for an axis value. */
    public String getFormattedLabel(float value) {
        // Without a formatter the value is cut toward zero, so 2.7 gives "2"; the library falls
        // back to a default formatter that keeps decimals.
        return valueFormatter != null ? valueFormatter.a(value, this) : String.valueOf((int) value);
    }
}
