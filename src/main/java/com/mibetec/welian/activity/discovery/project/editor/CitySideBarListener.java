/*
 * Scrolls the city list when a side bar letter is touched, and maps each letter to a list position
 * through the city adapter.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.welian.ui.view.SideBar;

/**
 * The letter bar of the city picker: "GPS" goes to the top, a letter (or "热门") to its first city.
 */
class CitySideBarListener implements SideBar.OnLetterChangedListener {
    private final ChooseCityByFirstLetterActivity activity;

    CitySideBarListener(ChooseCityByFirstLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        // Position 0 is the very top of the list, any header views included.
        if ("GPS".equals(s)) {
            activity.listView.setSelection(0);
        } else if (activity.cityAdapter != null) {
            int position = activity.cityAdapter.getPositionForSection(s);
            if (position != -1) {
                // Adapter positions leave out header views, but ListView positions count them.
                // With one header, a section that starts at adapter position 5 becomes list
                // position 6.
                activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
            }
        }
    }
}
