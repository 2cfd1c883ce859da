/*
 * Inflates one project row and exposes its title, intro and bottom line as public fields for the
 * caller to fill.
 */
package com.mibetec.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

/**
 * One of a person's projects on the person page: its name, its intro and the line under it.
 */
public class ProjectView extends LinearLayout {

    public TextView mTitleTextView;
    public TextView mSubTitleTextView;
    public View mDrivider;

    public ProjectView(Context context) {
        super(context);
        inflate(context, R.layout.view_person_project_row, this);
        mTitleTextView = (TextView) findViewById(R.id.main_title);
        mSubTitleTextView = (TextView) findViewById(R.id.sub_title);
        // The bottom line uses the same end_view id as the career row.
        mDrivider = findViewById(R.id.end_view);
    }
}
