// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: the
// view shown over a highlighted value; a(Entry, Highlight) refreshes it, a(float)/b(float) give its
// offsets.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public abstract void a(Entry e, com.github.mikephil.charting.d.d highlight);

    public int a(float xpos) { return 0; }

    public int b(float ypos) { return 0; }
}
