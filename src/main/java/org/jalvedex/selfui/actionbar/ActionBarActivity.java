/*
 * Wraps any layout the activity sets in a vertical XSlideLinearLayout root, with a toolbar on top,
 * the content below it and an optional waiting view. Every setContentView overload passes the
 * content through wrapContent and then calls the onContentViewSet hook. wrapContent builds the
 * root, gets the toolbar from the subclass and wires the navigation button to finish the activity.
 * The waiting flag must be set before setContentView, because only then is the waiting view
 * inflated. showWaitingView and hideWaitingView then switch between it and the content.
 */
package org.jalvedex.selfui.actionbar;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.view.XSlideLinearLayout;

public abstract class ActionBarActivity extends CommonBaseActivity {
    protected Toolbar toolbar;
    private XSlideLinearLayout rootLayout;
    private boolean showWaiting = false;
    private View waitingView = null;
    private View contentView = null;
    private View extraView = null;

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated without a parent, so its root layout params are dropped;
        // wrapContent adds it with MATCH_PARENT in both directions instead.
        super.setContentView(wrapContent(LayoutInflater.from(this).inflate(layoutResID, null)));
        onContentViewSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapContent(view), params);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapContent(view));
        onContentViewSet();
    }

    /**
     * Builds a new root and replaces contentView and toolbar on each call, so a second
     * setContentView discards the earlier toolbar.
     */
    protected XSlideLinearLayout wrapContent(View view) {
        this.contentView = view;
        rootLayout = new XSlideLinearLayout(this);
        rootLayout.setBackgroundResource(R.drawable.base_bg);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        toolbar = createToolbar();
        rootLayout.addView(toolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The waiting view is added after the content, so in the vertical root it fills the space
        // the hidden content leaves below the toolbar.
        if (showWaiting) {
            waitingView = inflateWaitingView(rootLayout);
            showWaitingView();
        }
        setupNavigation(toolbar);
        return rootLayout;
    }


    protected abstract Toolbar createToolbar();


    protected void onContentViewSet() {

    }

    protected void setupNavigation(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.toolbar_back_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only wrapContent reads this flag, so calling this after setContentView has no effect on the
     * current layout.
     */
    public void setShowWaiting(boolean showWaiting) {
        this.showWaiting = showWaiting;
    }

    private View inflateWaitingView(ViewGroup parent) {
        View v = LayoutInflater.from(this).inflate(R.layout.inner_waiting, null);
        parent.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return v;
    }


    /**
     * contentView is assigned only in wrapContent, so calling this before setContentView throws a
     * NullPointerException.
     */
    public void showWaitingView() {
        if (waitingView != null) {
            waitingView.setVisibility(View.VISIBLE);
        }
        contentView.setVisibility(View.GONE);
    }

    public void hideWaitingView() {
        if (waitingView != null) {
            waitingView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

}
