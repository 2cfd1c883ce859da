/*
 * Forwards the progress form's three actions to its editing screen, which holds the progress being
 * edited and does the picking, saving and deleting.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.view.AddProgressView;

/**
 * The form of a progress: time opens the date picker, save and delete act on the progress.
 */
class ProgressEditCallback implements AddProgressView.ProgressActionListener {
    private final ProjectProgressEditActivity activity;

    ProgressEditCallback(ProjectProgressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeClick() {
        activity.showDatePicker();
    }

    @Override
    public void onSaveClick() {
        // Copies the typed text into the progress before saving, so the save sends what the form
        // shows.
        activity.progressEntity.setContent(activity.addProgressView.getIncidentText());
        activity.saveProgress();
    }

    @Override
    public void onDeleteClick() {
        activity.confirmDelete();
    }
}
