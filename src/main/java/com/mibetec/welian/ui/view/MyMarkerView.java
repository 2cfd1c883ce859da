package com.mibetec.welian.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.d.d;
import com.github.mikephil.charting.data.Entry;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView textView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain R.id.tvContent. Otherwise, updating the text fails on
        // a null view.
        textView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void a(Entry e, d highlight) {
        textView.setText(String.valueOf(e.b()));
    }

    /**
     * Returns minus half the width: a 120-pixel-wide marker gives -60.
     */
    @Override
    public int a(float xpos) {
        return -(getWidth() / 2);
    }

    /**
     * Returns minus the full height of this view.
     */
    @Override
    public int b(float ypos) {
        return -getHeight();
    }
}
