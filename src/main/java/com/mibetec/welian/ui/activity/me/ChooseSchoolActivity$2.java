package com.mibetec.welian.ui.activity.me;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.SchoolBean;

import org.jalvedex.selfui.datasource.net.base.DataResult;

class ChooseSchoolActivity$2 extends NetCallback<DataResult<SchoolBean>>
{
    final ChooseSchoolActivity activity;

    ChooseSchoolActivity$2(ChooseSchoolActivity chooseschoolactivity)
    {
        super();
        activity = chooseschoolactivity;
    }

    @Override
    public boolean onSuccess(int subScribeId, int i, int errorCode, DataResult<SchoolBean> response, ResponseInfo originRaw)
    {
        // A missing response or list leaves the current rows untouched.
        if(response != null && response.data != null)
        {
            activity.adapter.setData(response.data);
            activity.adapter.notifyDataSetChanged();
            if(activity.adapter.getCount() > 0)
                activity.emptyView.setVisibility(0);
            else
                activity.emptyView.setVisibility(8);
        }
        return super.onSuccess(subScribeId, i, errorCode, response, originRaw);
    }

    @Override
    public boolean onFailure(int errorCode, String errorMsg, ResponseInfo originRaw)
    {
        // A failed search is absorbed and the previous rows stay on screen.
        return true;
    }
}
