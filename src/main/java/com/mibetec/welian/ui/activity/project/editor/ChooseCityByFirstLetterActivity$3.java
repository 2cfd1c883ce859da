package com.mibetec.welian.ui.activity.project.editor;

import android.view.View;

class ChooseCityByFirstLetterActivity$3 implements View.OnClickListener {
    final ChooseCityByFirstLetterActivity activity;

    ChooseCityByFirstLetterActivity$3(ChooseCityByFirstLetterActivity chooseCityByFirstLetterActivity) {
        activity = chooseCityByFirstLetterActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Confirming hands the presenter the current selectedIndex.
        activity.presenter.confirmSelectedCity(activity.selectedIndex);
    }
}
