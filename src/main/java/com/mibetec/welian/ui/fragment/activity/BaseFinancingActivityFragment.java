package com.mibetec.welian.ui.fragment.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;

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
    public native void onItemClick(View itemView, ActivityDetailResp activityEntity, int position);

    @Override
    public native void onItemClick(View itemView, Object activityEntity, int position);

}
