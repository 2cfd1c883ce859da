/*
 * Resizes the background image to the content's height after a refresh's layout pass.
 */
package com.mibetec.view.project;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * After a refresh is laid out, gives the background the content's new height; runs once.
 */
class ProjectBaseInfoRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ProjectBaseInfoView view;

    ProjectBaseInfoRefreshListener(ProjectBaseInfoView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before anything else, so the layout that setLayoutParams requests below does not
        // run this again.
        view.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = view.contentLayout.getHeight();
        if (height != view.contentHeight) {
            view.contentHeight = height;
        }
        ViewGroup.LayoutParams params = view.bgImage.getLayoutParams();
        // Skipped when the heights are equal, which avoids a needless relayout; a background
        // without layout params is left alone.
        if (params != null && params.height != height) {
            params.height = height;
            view.bgImage.setLayoutParams(params);
        }
    }
}
