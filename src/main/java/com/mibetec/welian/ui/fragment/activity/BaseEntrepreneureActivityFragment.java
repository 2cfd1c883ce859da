/*
 * Opens the entrepreneur activity detail page when a row in an entrepreneur activity list is
 * tapped, but only after the account-completion check lets it through.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.ui.activity.activities.ActivityEntrepreneureDetailActivity;

import org.jalvedex.selfui.adapter.BaseViewHolder;

public abstract class BaseEntrepreneureActivityFragment<VH extends BaseViewHolder> extends BaseActivityFragment<VH>{
    @Override
    public void onItemClick(View view, ActivityDetailResp entrepreneurEntity, int position) {
        // Nothing opens when jumpToAccountComplete returns true, and a null row is ignored.
        if (!MyApplication.jumpToAccountComplete(activity)){
            if (null != entrepreneurEntity){
                ActivityEntrepreneureDetailActivity.jumpToCurrentPage(activity,entrepreneurEntity.activityId);

            }
        }
    }
}
