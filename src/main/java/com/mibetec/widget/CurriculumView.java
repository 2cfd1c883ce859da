/*
 * Inflates one career row and exposes its views as public fields for the caller to fill.
 */
package com.mibetec.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

/**
 * One entry of a person's career on the person page (a school or a job): the time, the main and
 * the sub title, and the line under it.
 */
public class CurriculumView extends LinearLayout {

    public TextView mCurriculumTime;
    public TextView mMainTitle;
    public TextView mSubTitle;
    /**
     * The line under the entry; the caller decides whether it shows.
     */
    public View mEndView;

    public CurriculumView(Context context) {
        super(context);
        // Inflates into this layout itself, so the views found below are its children.
        inflate(context, R.layout.listitem_curriculum_item, this);
        mCurriculumTime = (TextView) findViewById(R.id.curriculum_time);
        mMainTitle = (TextView) findViewById(R.id.main_title);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        mEndView = findViewById(R.id.end_view);
    }
}
