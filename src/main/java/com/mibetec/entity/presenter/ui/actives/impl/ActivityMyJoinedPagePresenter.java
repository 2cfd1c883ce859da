/*
 * Drives the paged list of activities the user has joined, in the same way as the
 * created-activities presenter. Cached entries are shown first when there are any, then pages of
 * 30 are fetched through the activity model and handed to the view as a refresh or as an appended
 * page. The page counter and the hasData flag are shared by both callbacks, and initModel must run
 * first because every other call uses the model. Sign-up events add the activity to the list the
 * view owns, and cancel events remove it, with the view told to redraw only when the list actually
 * changed.
 */
package com.mibetec.entity.presenter.ui.actives.impl;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityMyJoinedPageView;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.entity.model.impl.GetActivityModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.actives.IActivityMyJoinedPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class ActivityMyJoinedPagePresenter extends BasePresenter<IActivityMyJoinedPageView> implements IActivityMyJoinedPagePresenter {

	private IGetActivityModel iGetActivityModel;
	/**
	 * Recomputed on each successful load: a page of 30 items sets it true, and a page of 12 sets
	 * it false, which marks the end of the list.
	 */
	boolean hasData;
	int page;

	public ActivityMyJoinedPagePresenter(IActivityMyJoinedPageView view) {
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
		List<ActivityDetailEntity> cacheList = iGetActivityModel.getMyJoinedActivityListFromCache();
		if (cacheList != null && !cacheList.isEmpty())
			mView.refreshComplete(cacheList);
	}

	@Override
	public void refreshRequest() {
		setListRequest(1, 30, new OnNetResponseCallback() {
			@SuppressWarnings("unchecked")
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
		setListRequest(page + 1, 30, new OnNetResponseCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				if (t != null && t instanceof List) {
					// page advances only on a successful list result, so after a failed load-more
					// the next call retries the same page number.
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
		// Sends 2 as the first argument and always a page size of 30, which matches the threshold
		// used to set hasData.
		iGetActivityModel.getMyActivityListFromNet(2, page, 30, callback);
	}

	@Override
	public void clickListItem(AdapterView<?> parent, View view, int position, long id) {
		ActivityDetailEntity entity = (ActivityDetailEntity) parent.getAdapter().getItem(position);
		if (entity != null)
			mView.jumpToActivityDetail(entity);
	}

	@Override
	public void activityChangedEventBusReceive(ActivityChangedEventBusEntity entity,List<ActivityDetailEntity> itemsList) {
		if(entity.activityDetailEntity==null || entity.actvitiyOpreateType==null)
			return;
		ActivityDetailEntity activityEntity = entity.activityDetailEntity;
		ActivityChangedEventBusEntity.ActvitiyOpreateType opreateType = entity.actvitiyOpreateType;
		switch (opreateType) {
			case SignUp://报名活动
				boolean needAdd = true;
				int loop = itemsList.size();
				for (int i = 0; i < loop; i++) {
					ActivityDetailEntity item = itemsList.get(i);
					if (item.getActiveid() == activityEntity.getActiveid()) {
						needAdd = false;
						break;
					}
				}
				// needAdd stays true only if no entry already has this id, so repeated sign-up
				// events never add the same activity twice. A new entry goes to index 0, so it
				// appears at the top.
				if (needAdd) {
					itemsList.add(0, activityEntity);
					mView.updateList();
				}
				break;
			case CancelSignUp://取消报名
				int deleteLoop = itemsList.size();
				for (int i = 0; i < deleteLoop; i++) {
					ActivityDetailEntity item = itemsList.get(i);
					if (item.getActiveid() == activityEntity.getActiveid()) {
						// Removing shortens the list while the loop bound stays fixed, so the
						// break right after the first match is what keeps get from running past
						// the end.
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
