package com.mibetec.welian.ui.adapter.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.datasource.net.bean.resp.ShareDetailItem;

/**
 * Click handler for one share row. It keeps the adapter and the item given at creation.
 */
class ProjectShareListAdapter$1 implements View.OnClickListener {

    final ProjectShareListAdapter adapter;
    final ShareDetailItem shareDetail;

    static {
        fixHelper.fixfunchotfix(new int[]{2945, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    ProjectShareListAdapter$1(ProjectShareListAdapter projectsharelistadapter, ShareDetailItem shareDetail) {
        super();
        adapter = projectsharelistadapter;
        this.shareDetail = shareDetail;
    }

    /**
     * Opens the viewer's profile.
     */
    @Override
    public void onClick(View view) {
        if (shareDetail.user != null && shareDetail.user.uid != 0) {
            PersonDetailsActivity.jumpToCurrentPage(ProjectShareListAdapter.access$000(adapter), shareDetail.user.uid);
        }
    }
}
