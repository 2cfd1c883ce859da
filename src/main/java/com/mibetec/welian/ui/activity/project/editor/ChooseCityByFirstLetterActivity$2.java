package com.mibetec.welian.ui.activity.project.editor;

import android.view.View;
import android.widget.AdapterView;

class ChooseCityByFirstLetterActivity$2 implements AdapterView.OnItemClickListener{
    final ChooseCityByFirstLetterActivity activity;

    ChooseCityByFirstLetterActivity$2(ChooseCityByFirstLetterActivity chooseCityByFirstLetterActivity) {
        activity = chooseCityByFirstLetterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The row click is forwarded together with the current selectedIndex, and the presenter
        // decides what changes.
        activity.presenter.onItemClick(adapterview, view, i, l, activity.selectedIndex);
    }

}
