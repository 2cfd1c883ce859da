/*
 * Forwards each row click of the text editor's list to its presenter unchanged, and leaves it to
 * the presenter to find the row's item from the position.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the name/text editor's list (a found project): handed to the presenter.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final ReviseOrWriteActivity activity;

    ListItemClickListener(ReviseOrWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.presenter.onItemClick(parent, view, position, id);
    }
}
