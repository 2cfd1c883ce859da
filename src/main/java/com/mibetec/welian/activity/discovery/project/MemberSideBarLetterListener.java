/*
 * Maps a side-bar letter to a list row through the adapter's section index.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.welian.ui.view.SideBar;

/**
 * The letter bar of the member picker: the list jumps to the first friend under the letter (the
 * search box is the list's first row).
 */
class MemberSideBarLetterListener implements SideBar.OnLetterChangedListener {
    private final ProjectMemberAddActivity activity;

    MemberSideBarLetterListener(ProjectMemberAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        // Only the first character of the letter string is used.
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        // A result of -1 means no friend is under that letter, so the list stays where it is.
        if (position != -1) {
            // Header rows come before adapter rows, so their count is added: a section start of 4
            // with one header selects row 5.
            activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
        }
    }
}
