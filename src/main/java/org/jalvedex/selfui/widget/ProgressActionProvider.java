/*
 * Support-library ActionProvider whose action view is a small indeterminate ProgressBar, so a menu
 * item bound to it shows that spinner as its action view.
 */
package org.jalvedex.selfui.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Menu action that shows a small spinning progress in the toolbar while a page loads.
 */
public class ProgressActionProvider extends ActionProvider {

    public ProgressActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        return progressBar;
    }
}
