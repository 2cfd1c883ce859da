/*
 * Forwards the add-photo click to the presenter of whichever editor the listener was built for.
 * Each constructor sets exactly one of create and revise, and create is checked first to choose
 * which presenter to call.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.itf.OnImageClickListener;

/**
 * The "add" cell of the project photos: the presenter opens the picker with the photos so far.
 */
class ImageAddClickListener implements OnImageClickListener {
    private final CreateProjectStepOneActivity create;
    private final ReviseProjectStepOneActivity revise;

    ImageAddClickListener(CreateProjectStepOneActivity activity) {
        this.create = activity;
        this.revise = null;
    }

    ImageAddClickListener(ReviseProjectStepOneActivity activity) {
        this.create = null;
        this.revise = activity;
    }

    @Override
    public void onImageClick() {
        if (create != null) {
            create.presenter.clickToChooseProjectImgDescriptor();
        } else {
            revise.presenter.clickToChooseProjectImgDescriptor();
        }
    }
}
