// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: the legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
