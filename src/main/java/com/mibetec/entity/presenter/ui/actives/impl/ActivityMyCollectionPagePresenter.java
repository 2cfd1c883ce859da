/*
 * Loads and pages the user's collected activities and keeps the shown list in step with collect
 * and uncollect events. refreshRequest and loadMoreRequest keep page and hasData with 30 items per
 * page, while the event handler edits the caller's list in place and asks the view to redraw.
 * initModel must run first, since it creates the model every request uses.
 */
package com.mibetec.entity.presenter.ui.actives.impl;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityMyCollectionPageView;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.entity.model.impl.GetActivityModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.actives.IActivityMyCollectionPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class ActivityMyCollectionPagePresenter extends
		BasePresenter<IActivityMyCollectionPageView> implements
		IActivityMyCollectionPagePresenter {

	private IGetActivityModel iGetActivityModel;

	// 翻到哪页
	int page;
	// 是否可以继续翻页
	boolean hasData;

	public ActivityMyCollectionPagePresenter(
			IActivityMyCollectionPageView iView) {
		super(iView);
	}

	@Override
	public void initModel() {
		iGetActivityModel = new GetActivityModelImpl();
	}

	@Override
	public void getCacheData() {
		// Read synchronously from cache; only a non-empty list is shown.
		List<ActivityDetailEntity> cachedData = iGetActivityModel
				.getMyCollectionActivityListFromCache();
		if (cachedData != null && !cachedData.isEmpty())
			mView.refreshComplete(cachedData);
	}

	/**
	 * 刷新请求
	 */
	@Override
	public void refreshRequest() {
		setListRequest(1, 30,
				new OnNetResponseCallback() {

					@Override
					public void onSuccess(
							Object object) {
						if (object != null
								&& object instanceof List<?>) {
							// Resets to page 1 and decides paging from the count: 30 or more items
							// allows loading more, fewer ends it.
							page = 1;
							if (((List<ActivityDetailEntity>) object)
									.size() < 30)
								hasData = false;
							else
								hasData = true;
							mView.refreshComplete(((List<ActivityDetailEntity>) object));
						}
					}

					@Override
					public void onFailure(
							BaseErrorResponseEntity errorResponse) {
						// On failure the refresh ends with null; page and hasData keep their old
						// values.
						mView.refreshComplete(null);
					}
				});
	}

	/**
	 * 加载更多请求
	 */
	@Override
	public void loadMoreRequest() {
		setListRequest(page + 1, 30,
				new OnNetResponseCallback() {

					@Override
					public void onSuccess(
							Object object) {
						if (object != null
								&& object instanceof List<?>) {
							// Advanced only when a list arrives, so a failed load-more asks for
							// the same page again.
							page++;
							if (((List<ActivityDetailEntity>) object)
									.size() < 30)
								hasData = false;
							else
								hasData = true;
							mView.loadMoreComplete((List<ActivityDetailEntity>) object);
						} else {
							mView.loadMoreComplete(null);
						}
					}

					@Override
					public void onFailure(
							BaseErrorResponseEntity errorResponse) {
						mView.loadMoreComplete(null);
					}
				});
	}

	/**
	 * 判断当前加载的数据是否可以继续翻页
	 */
	@Override
	public boolean hasData() {
		return hasData;
	}

	/**
	 * 更改List请求
	 */
	public void setListRequest(int page, int pageSize,
			OnNetResponseCallback callback) {
		// The request always uses 30 as the page size, the same 30 the hasData checks compare
		// against.
		iGetActivityModel.getMyActivityListFromNet(
				1, page,
				30, callback);
	}

	@Override
	public void clickListItem(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is taken from the adapter at the clicked position; a null item means no
		// navigation.
		ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) parent
				.getAdapter().getItem(position);
		if (activityDetailEntity != null) {
			mView.jumpToActivityDetail(activityDetailEntity);
		}
	}

	/**
	 * 路演刷新接受路演改变事件总线
	 */
	@Override
	public void activityChangedEventBusReceive(
			ActivityChangedEventBusEntity activityChangedEventBusEntity,
			List<ActivityDetailEntity> datas) {
		// Events missing the activity or the operation type are ignored.
		if (activityChangedEventBusEntity.activityDetailEntity == null
				|| activityChangedEventBusEntity.actvitiyOpreateType == null)
			return;

		final ActivityDetailEntity activityDetailEntity = activityChangedEventBusEntity.activityDetailEntity;

		// 利用事件总线，刷新我的路演页路演列表
		switch (activityChangedEventBusEntity.actvitiyOpreateType) {
		case Collection:
			int i, j;
			// Scans by activity id; the loop ends with i == j only when no item matches, so an
			// activity already listed is not added twice and a new one goes to the top.
			for (i = 0, j = datas.size(); i < j; i++) {
				ActivityDetailEntity activityTemp = datas
						.get(i);
				if (activityTemp.getActiveid() == activityDetailEntity
						.getActiveid()) {
					break;
				}
			}
			if (i == j) {// 未添加过
				datas.add(0, activityDetailEntity);
				mView.updateList();
			}
			break;

		case CancelCollection:
			// Removes only the first item with the same activity id and then redraws; with no
			// match the list and view are left untouched.
			for (i = 0, j = datas.size(); i < j; i++) {
				ActivityDetailEntity activityTemp = datas
						.get(i);
				if (activityTemp.getActiveid() == activityDetailEntity
						.getActiveid()) {

					datas.remove(activityTemp);
					mView.updateList();
					break;
				}
			}
			break;

		default:
			break;
		}
	}
}
