/*
 * Scrolls the chooser's list to the section of the touched letter, using only its first character;
 * nothing happens before the adapter exists or for null or empty input.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.welian.ui.view.SideBar;

/**
 * The letter bar of the friend chooser: the list jumps to the first friend under the touched
 * letter (after the search line at its head).
 */
class SideBarTouchListener implements SideBar.OnLetterChangedListener {

    private final FriendChooseActivity activity;

    SideBarTouchListener(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        if (activity.adapter == null || s == null || s.isEmpty()) {
            return;
        }
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // The header count is added because adapter positions do not count list headers; for
            // example, position 5 with one header selects list row 6.
            activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
        }
    }
}
