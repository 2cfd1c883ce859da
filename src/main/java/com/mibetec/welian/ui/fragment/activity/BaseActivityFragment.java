/*
 * Base for lists of ActivityDetailResp rows that keep each row's sign-up state in step with
 * changes posted on the EventBus. The fragment registers in onCreate and unregisters in onDestroy,
 * so events arrive only between those calls, and the two calls must stay paired.
 */
package com.mibetec.welian.ui.fragment.activity;

import com.mibetec.welian.R;
import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

import de.greenrobot.event.EventBus;

public abstract class BaseActivityFragment<VH extends BaseViewHolder>
		extends SwipeRefreshRecycleViewFragment<ActivityDetailResp, VH> {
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

	/**
	 * EventBus delivers this on the main thread because of the method's name. Events without an
	 * activity or an operation type are ignored.
	 */
	public void onEventMainThread(ActivityChangedEventBusEntity entity) {
		if ((entity.activity == null) || (entity.operateType == null))
			return;

		ActivityDetailResp activity = entity.activity;
		switch (entity.operateType) {
		case CancelSignUp:
		case SignUp:
			// For SignUp and CancelSignUp, scans positions 0 to getColumnCount()-1 for the row
			// with the same id, copies the new sign-up status and count into it and replaces that
			// item. Only the first match is updated, and other operation types change nothing.
			int count = getColumnCount();
			for (int i = 0; i < count; i++) {
				ActivityDetailResp activityDetailResp = getItem(i);
				if (activityDetailResp.id == activity.id) {
					activityDetailResp.signUpStatus = activity.signUpStatus;
					activityDetailResp.signUpCount = activity.signUpCount;
					replaceItem(i, activityDetailResp);
					break;
				}
			}
		}

	}

	@Override
	protected String getErrorText() {
		return this.baseActivity.getString(R.string.activity_list_empty);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.drawable.ic_activity_list_empty;
	}
}
