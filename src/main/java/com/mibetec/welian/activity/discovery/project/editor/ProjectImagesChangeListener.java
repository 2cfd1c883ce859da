/*
 * Passes the tapped photo's position to the revise editor's presenter. The callback's photo list
 * is not passed on, so positions must match the presenter's own list of photos.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.entity.Photo;
import com.mibetec.itf.OnNineImageItemClickListener;

import java.util.ArrayList;

/**
 * A project photo of the revise editor: opens the photo viewer at it, where it can be removed.
 */
class ProjectImagesChangeListener implements OnNineImageItemClickListener {
    private final ReviseProjectStepOneActivity activity;

    ProjectImagesChangeListener(ReviseProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNineImageItemClick(ArrayList<Photo> photos, int position) {
        activity.presenter.clickToPictureControlPage(position);
    }
}
