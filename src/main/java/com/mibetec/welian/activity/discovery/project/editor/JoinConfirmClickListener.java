/*
 * Holds the project chosen when the join dialog was built. On confirm it dismisses
 * joinProjectDialog and starts goToCopy for that project through a new
 * IProjectCopyDialogPresenterImpl.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

import com.mibetec.entity.ProjectEntity;

/**
 * "Claim" of a found project: the project is claimed (copied to this user), whose detail then opens.
 */
class JoinConfirmClickListener implements View.OnClickListener {
    private final CreateProjectStepOneActivity activity;
    private final ProjectEntity project;

    JoinConfirmClickListener(CreateProjectStepOneActivity activity, ProjectEntity project) {
        this.activity = activity;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        activity.joinProjectDialog.dismiss();
        // A fresh presenter is made for each click instead of using the activity's presenter
        // field.
        new IProjectCopyDialogPresenterImpl(activity).goToCopy(project);
    }
}
