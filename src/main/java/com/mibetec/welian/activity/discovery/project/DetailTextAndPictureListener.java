/*
 * Sends the view's description and photo events to UIHelper navigation: edit goes to the first
 * project editing step, a photo goes to the picture browser.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.view.project.ProjectTextAndPictureInfoView;
import com.mibetec.welian.UIHelper;

import java.util.ArrayList;

/**
 * Description and photos of the project detail: edit opens the first editing step, a photo opens
 * the picture browser at that photo.
 */
class DetailTextAndPictureListener implements ProjectTextAndPictureInfoView.ProjectTextAndPictureListener {
    private final ProjectDetailActivity activity;

    DetailTextAndPictureListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditClick(ProjectEntity project) {
        UIHelper.jumpToReviseProjectStepOne(activity, project);
    }

    @Override
    public void onPhotoClick(int position, ArrayList<Photo> photos) {
        // A null list, or a position past the end, is ignored. For example, position 3 with three
        // photos opens nothing, because valid positions run from 0 to 2.
        if (photos != null && position < photos.size()) {
            UIHelper.jumpToPictureBrowser(activity, photos, position);
        }
    }
}
