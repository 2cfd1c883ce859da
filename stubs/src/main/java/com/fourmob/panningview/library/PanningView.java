/*
 * Stand-in for PanningView (com.fourmob.panningview.library, not served): an ImageView whose
 * picture slowly pans; here the picture stands still and a() (start panning, as the shrunk build
 * calls it) does nothing.
 */
package com.fourmob.panningview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PanningView extends ImageView {

    public PanningView(Context context) {
        super(context);
    }

    public PanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts panning. */
    public void a() {
    }
}
