/*
 * Sets the content view through the abstract setLayout and lets the screen fill its title bar,
 * whose left button finishes the activity.
 */
package com.mibetec.base;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * An older screen with a title bar (the layout's mTopTitle) whose left button closes it; the screen
 * gives its layout in setLayout and its title with setTopTitle.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected abstract void setLayout();

    @Override
    protected void initLayout() {
        // Replaces BaseActivity's initLayout, so only setLayout is called here and
        // setContentLayout never is.
        setLayout();
    }

    public void setTopTitle(String title) {
        // Only works once setLayout has set a layout with an mTopTitle view, for example from
        // setupTitle; before that, the lookup gives null.
        TopTitleView topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        topTitle.bind(new TopTitleDescriptor(title, false), new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
                // Only the left button is handled; other clicks are ignored.
                if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
                    finish();
                }
            }
        });
        topTitle.refresh();
    }
}
