// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends a_2 {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { this.position = position; }

    public XAxisPosition getPosition() { return position; }
}
