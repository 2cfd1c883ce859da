/*
 * Reads the clicked project from the list's adapter, closes copyListDialog and asks the activity
 * to show the join dialog for that project.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ProjectEntity;

/**
 * A project of the "is one of these yours?" list: the list closes and claiming that project is
 * offered.
 */
class CopyListItemClickListener implements AdapterView.OnItemClickListener {
    private final CreateProjectStepOneActivity activity;

    CopyListItemClickListener(CreateProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold ProjectEntity items, or this cast throws. A null item leaves both
        // dialogs as they are.
        ProjectEntity project = (ProjectEntity) parent.getAdapter().getItem(position);
        if (project != null) {
            activity.copyListDialog.dismiss();
            activity.showJoinProjectDialog(project);
        }
    }
}
