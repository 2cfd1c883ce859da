package com.mibetec.welian.ui.fragment.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.ui.activity.activities.ActivityFinancingDetailActivity;

import org.jalvedex.selfui.adapter.BaseViewHolder;

/**
 * Extends the raw BaseActivityFragment type, so the override below takes an Object entity and VH
 * is not passed to the parent.
 */
public abstract class BaseFinancingActivityFragment<VH extends BaseViewHolder> extends BaseActivityFragment {
    // The bodies of the native methods are installed at runtime by fixHelper.
    static {
        fixHelper.fixfunchotfix(new int[]{789, 790});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * This overload takes the typed entity. It is not marked as an override.
     */
    public void onItemClick(View itemView, ActivityDetailResp activityEntity, int position) {
        // As in the entrepreneur lists: a user who still has to complete the account is sent there
        // first; otherwise the financing activity's detail opens.
        if (!MyApplication.jumpToAccountComplete(activity) && activityEntity != null) {
            ActivityFinancingDetailActivity.jumpToCurrentPage(activity, activityEntity.activityId);
        }
    }

    @Override
    public void onItemClick(View itemView, Object activityEntity, int position) {
        if (activityEntity instanceof ActivityDetailResp) {
            onItemClick(itemView, (ActivityDetailResp) activityEntity, position);
        }
    }

}
