package com.mibetec.welian.ui.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.welian.datasource.net.bean.resp.SchoolBean;

class ChooseSchoolActivity$1
        implements AdapterView.OnItemClickListener
{
    final ChooseSchoolActivity activity;

    ChooseSchoolActivity$1(ChooseSchoolActivity chooseschoolactivity)
    {
        activity = chooseschoolactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Rows with no bean behind them are ignored, and the screen stays open.
        SchoolBean item = (SchoolBean) adapterview.getAdapter().getItem(i);
        // The school id and name go to a(), the method that takes the selection.
        if(item != null)
            activity.a(item.id, item.name);
    }
}
