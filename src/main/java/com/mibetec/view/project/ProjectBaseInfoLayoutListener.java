/*
 * Records the content layout's height into the view after its first layout pass.
 */
package com.mibetec.view.project;

import android.view.ViewTreeObserver;

/**
 * Once the header's content is laid out, keeps its height for the background; runs once.
 */
class ProjectBaseInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ProjectBaseInfoView view;

    ProjectBaseInfoLayoutListener(ProjectBaseInfoView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not overwrite the stored height.
        view.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        view.contentHeight = view.contentLayout.getHeight();
    }
}
