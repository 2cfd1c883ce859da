/*
 * Reruns a past search on the project search screen when its row is tapped, handing the saved text
 * to the screen's presenter.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ProjectSearchHistoryEntity;

/**
 * A past search of the older project search: it is searched again.
 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final ProjectSearchActivity activity;

    SearchHistoryItemClickListener(ProjectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a history entity, nulls included, are ignored. The saved content
        // is searched as stored, without trimming.
        if (item instanceof ProjectSearchHistoryEntity) {
            activity.presenter.clickSearchBtn(((ProjectSearchHistoryEntity) item).content);
        }
    }
}
