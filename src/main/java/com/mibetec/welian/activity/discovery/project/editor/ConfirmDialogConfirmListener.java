/*
 * Dismisses confirmDialog, then hands the project captured at construction to a new
 * IProjectCopyDialogPresenterImpl built on this activity.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

import com.mibetec.entity.ProjectEntity;

/**
 * "Claim" of a found project in the name editor: the project is claimed, whose detail then opens.
 */
class ConfirmDialogConfirmListener implements View.OnClickListener {
    private final ReviseOrWriteActivity activity;
    private final ProjectEntity project;

    ConfirmDialogConfirmListener(ReviseOrWriteActivity activity, ProjectEntity project) {
        this.activity = activity;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before goToCopy runs, so it does not stay on screen while the
        // copy starts.
        activity.confirmDialog.dismiss();
        new IProjectCopyDialogPresenterImpl(activity).goToCopy(project);
    }
}
