// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: base
// of the axes and the legend; d(boolean) is the obfuscated setEnabled.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;

    public void d(boolean enabled) { this.enabled = enabled; }
}
