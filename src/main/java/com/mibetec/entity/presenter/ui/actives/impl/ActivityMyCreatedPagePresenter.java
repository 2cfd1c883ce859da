/*
 * Drives the paged list of the user's created activities for a view. Cached entries are shown
 * first when there are any, then pages of 30 are fetched from the network through the activity
 * model and handed to the view, either as a refresh or as an appended page. The refresh and
 * load-more callbacks share the page counter and the hasData flag. initModel must run before any
 * other call, since the others use the model it creates. Delete events from the event bus remove
 * the matching entry from the list the view passes in.
 */
package com.mibetec.entity.presenter.ui.actives.impl;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityMyCreatedPageView;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.entity.model.impl.GetActivityModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.actives.IActivityMyCreatedPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class ActivityMyCreatedPagePresenter extends BasePresenter<IActivityMyCreatedPageView> implements IActivityMyCreatedPagePresenter {

	private IGetActivityModel iGetActivityModel;
	/**
	 * True only when the last page came back full, with 30 items, so the view can tell whether
	 * another load-more may return more.
	 */
	boolean hasData;
	/**
	 * Last page loaded successfully. It stays 0 until the first success, so a load-more before any
	 * refresh asks for page 1.
	 */
	int page;

	public ActivityMyCreatedPagePresenter(IActivityMyCreatedPageView view) {
		super(view);
	}

	@Override
	public void initModel() {
		iGetActivityModel = new GetActivityModelImpl();
	}

	/**
	 * 从本地缓存取数据
	 */
	@Override
	public void getCacheData() {
		List<ActivityDetailEntity> cacheList = iGetActivityModel.MyCreatedActivityListFromCache();
		if (cacheList != null && !cacheList.isEmpty())
			mView.refreshComplete(cacheList);
	}


	@Override
	public void refreshRequest() {
		setListRequest(1, 30, new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object t) {
				if (t != null && t instanceof List) {
					page = 1;
					if (((List<?>) t).size() < 30)
						hasData = false;
					else
						hasData = true;
					mView.refreshComplete(((List<ActivityDetailEntity>) t));
				} else {
					mView.refreshComplete(null);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity e) {
				mView.refreshComplete(null);
			}
		});
	}

	@Override
	public void loadMoreRequest() {
		// The counter moves on only inside onSuccess, so a failure or a non-list result leaves
		// page unchanged and the next load-more asks for the same page again.
		setListRequest(page + 1, 30, new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object t) {
				if (t != null && t instanceof List) {
					page += 1;
					if (((List<?>) t).size() < 30)
						hasData = false;
					else
						hasData = true;
					mView.loadMoreComplete(((List<ActivityDetailEntity>) t));
				} else {
					mView.loadMoreComplete(null);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity e) {
				mView.loadMoreComplete(null);
			}
		});
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	public void setListRequest(int page, int pageSize, OnNetResponseCallback callback) {
		// Sends 3 as the first argument, where the joined-page presenter sends 2, and always a
		// page size of 30, which is the same figure the callbacks compare against.
		iGetActivityModel.getMyActivityListFromNet(3, page, 30, callback);
	}

	@Override
	public void clickListItem(AdapterView<?> parent, View view, int position, long id) {
		ActivityDetailEntity entity = (ActivityDetailEntity) parent.getAdapter().getItem(position);
		if (entity != null)
			mView.jumpToActivityDetail(entity);
	}

	@Override
	public void activityChangedEventBusReceive(ActivityChangedEventBusEntity entity, List<ActivityDetailEntity> itemsList) {
		if (entity.activityDetailEntity == null || entity.actvitiyOpreateType == null)
			return;
		ActivityDetailEntity activityEntity = entity.activityDetailEntity;
		ActivityChangedEventBusEntity.ActvitiyOpreateType opreateType = entity.actvitiyOpreateType;
		switch (opreateType) {
			case Delete://删除活动
				int deleteLoop = itemsList.size();
				for (int i = 0; i < deleteLoop; i++) {
					ActivityDetailEntity item = itemsList.get(i);
					if (item.getActiveid() == activityEntity.getActiveid()) {
						// The break is needed because deleteLoop was read before the removal, so
						// carrying on would index past the end of the shortened list. Only the
						// first entry with that id is removed.
						itemsList.remove(item);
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
