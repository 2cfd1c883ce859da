/*
 * Base for swipe-refresh lists of ProjectShareEntity rows. It keeps the fragment registered on the
 * default EventBus from onCreate until onDestroy, so subclasses only add handler methods.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;

import com.pelroren.entity.ProjectShareEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public abstract class ProjectBaseShareFragment<VH extends BaseViewHolder> extends
        SwipeRefreshRecycleViewFragment<ProjectShareEntity, VH> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
