package com.mibetec.welian.ui.activity.project.editor;

import com.mibetec.welian.ui.view.SideBar;

class ChooseCityByFirstLetterActivity$1 implements SideBar.OnLetterChangedListener {
    final ChooseCityByFirstLetterActivity activity;

    ChooseCityByFirstLetterActivity$1(ChooseCityByFirstLetterActivity chooseCityByFirstLetterActivity) {
        activity = chooseCityByFirstLetterActivity;
    }

    @Override
    public void onLetterChanged(String s)
    {
        // "GPS" selects row 0. Other letters go to their section's position plus one, which skips
        // that first row.
        if(s.equals("GPS"))
        {
            activity.cityListView.setSelection(0);
            return;
        }
        int i = activity.cityAdapter.getPositionForSection(s.charAt(0));
        // -1 means no city starts with that letter, and the list is left where it is.
        if(i != -1)
            activity.cityListView.setSelection(i + 1);
    }
}
