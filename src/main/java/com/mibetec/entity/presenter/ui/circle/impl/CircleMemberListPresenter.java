/*
 * Presenter for a circle's member page that loads members in pages of 30 from the circle model and
 * hands them to the member-list view. A bundle flag chooses between listing every member and
 * searching members by keyword, and both modes share the same page counter and hasData logic.
 * initModel and initDataFromPage set the model, circle id, mode and keyword that every request
 * reads, so they need to run before refresh or load-more. Taps and long presses act according to
 * the bundle's type and circle status. Deleting a member and transferring the circle post EventBus
 * events so that other subscribers can react.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.os.Bundle;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.eventbus.CircleMemberListChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleMemberListView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleMemberListPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

import java.util.List;

public class CircleMemberListPresenter extends BasePresenter<ICircleMemberListView> implements
		ICircleMemberListPresenter {

	/**
	 * Null until initModel runs; every request goes through it.
	 */
	ICircleModel iCircleModel;
	/**
	 * True when the last successful page held a full 30 items, meaning another page may exist;
	 * returned by hasData().
	 */
	boolean hasData;
	/**
	 * circleid, type and circleStatus come from the page bundle; page is the index of the last
	 * page that loaded successfully.
	 */
	int circleid, type, page, circleStatus;
	/**
	 * Read from the bundle; selects search or full-list requests and decides whether delete and
	 * transfer also post a member-list event.
	 */
	boolean isSearching;
	private String keyword;
	/**
	 * Current user, compared by uid so the delete dialog never opens on one's own entry.
	 */
	UserInfo selfUser;

	public CircleMemberListPresenter(ICircleMemberListView view) {
		super(view);
	}

	@Override
	public void initModel() {
		iCircleModel = new CircleModelImpl();
		selfUser = MyApplication.getInstance().getCurrentUser();
	}

	@Override
	public void getCacheData() {
	}

	@Override
	public void refreshRequest() {
		// Both branches ask for page 1 with size 30 and handle the result identically; only the
		// model call differs.
		if (isSearching) {
			setSearchingRequest(1, 30,
					new OnNetResponseCallback() {

						@Override
						public void onSuccess(Object data) {
							if (data != null && data instanceof List) {
								// The page counter resets only on success. For example, 30 items
								// set hasData to true and 29 set it to false.
								page = 1;
								if (((List) data).size() < 30)
									hasData = false;
								else
									hasData = true;
								mView.refreshComplete((List) data);
							} else
								mView.refreshComplete(null);
						}

						@Override
						public void onFailure(BaseErrorResponseEntity entity) {
							// The view is still told the refresh finished, with null, before the
							// error is shown.
							mView.refreshComplete(null);
							mView.showToastOrDialogWithCode(entity);
						}
					});
		} else {
			setListRequest(1, 30, new OnNetResponseCallback() {

				@Override
				public void onSuccess(Object data) {
					if (data != null && data instanceof List) {
						page = 1;
						if (((List) data).size() < 30)
							hasData = false;
						else
							hasData = true;
						mView.refreshComplete((List) data);
					} else
						mView.refreshComplete(null);
				}

				@Override
				public void onFailure(BaseErrorResponseEntity entity) {
					mView.refreshComplete(null);
					mView.showToastOrDialogWithCode(entity);
				}
			});
		}
	}

	/**
	 * Searches inside the current circleid for the keyword stored by initDataFromPage or
	 * searchForWord.
	 */
	private void setSearchingRequest(int pageIndex, int pageSize,
			OnNetResponseCallback callback) {
		iCircleModel.searchmember(circleid, keyword, pageIndex, pageSize,
				callback);
	}

	@Override
	public void loadMoreRequest() {
		if (isSearching) {
			// Requests the page after the last loaded one, and page++ runs only in onSuccess, so a
			// failed load retries the same index. After a refresh page is 1, so this asks for 2,
			// and on success page becomes 2.
			setSearchingRequest(page + 1, 30,
					new OnNetResponseCallback() {

						@Override
						public void onSuccess(Object data) {
							if (data != null && data instanceof List) {
								page++;
								if (((List) data).size() < 30)
									hasData = false;
								else
									hasData = true;
								mView.loadMoreComplete((List) data);
							} else
								mView.loadMoreComplete(null);
						}

						@Override
						public void onFailure(BaseErrorResponseEntity entity) {
							mView.loadMoreComplete(null);
							mView.showToastOrDialogWithCode(entity);
						}
					});
		} else {
			setListRequest(page + 1, 30,
					new OnNetResponseCallback() {

						@Override
						public void onSuccess(Object data) {
							if (data != null && data instanceof List) {
								page++;
								if (((List) data).size() < 30)
									hasData = false;
								else
									hasData = true;
								mView.loadMoreComplete((List) data);
							} else
								mView.loadMoreComplete(null);
						}

						@Override
						public void onFailure(BaseErrorResponseEntity entity) {
							mView.loadMoreComplete(null);
							mView.showToastOrDialogWithCode(entity);
						}
					});
		}
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	/**
	 * Full-member-list request for the current circle, used when not searching.
	 */
	public void setListRequest(int pageIndex, int pageSize,
			OnNetResponseCallback callback) {
		iCircleModel.getCircleMembers(circleid, pageIndex, pageSize, callback);
	}

	@Override
	public void initDataFromPage(Bundle bundle) {
		// Without a bundle or a circle id no request could target a circle, so the page closes.
		if (bundle == null) {
			mView.close();
			return;
		}
		if (!bundle.containsKey("EXTRA_CIRCLEID")) {
			mView.close();
			return;
		}

		circleid = bundle.getInt("EXTRA_CIRCLEID");
		// 1 = view members, 2 = pick a member to transfer the circle to
		type = bundle.getInt("EXTRA_TYPE", 1);
		// Defaults to 0 when absent, which keeps the long-press delete in longClickItem disabled.
		circleStatus = bundle.getInt("EXTRA_CIRCLESTATUS");
		isSearching = bundle.getBoolean("EXTRA_ISSEARCHING", false);
		keyword = bundle.getString("EXTRA_KEYWORD", "");

		// A type of 2 gives the transfer title; any other value gives the view title.
		mView.initTopTitle(2 == type ? R.string.circle_member_title_transfer
				: R.string.circle_member_title_view);
		if (isSearching)
			mView.showSearching();
		else
			mView.showViewing();
	}

	@Override
	public void deleteMember(int uid, final int position) {
		iCircleModel.deletemember(circleid, uid, new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				// The row is removed locally instead of reloading, then a circle REFRESH event is
				// posted. On the search page a member-list REFRESH event is also posted, and
				// refreshInAll reloads only when not searching.
				mView.deleteAtPosition(position);
				EventBus.getDefault().post(
						new CircleChangedEventBusEntity(
								CircleChangedEventBusEntity.CircleChangeType.REFRESH, null));
				if (isSearching)
					EventBus.getDefault()
							.post(new CircleMemberListChangedEventBusEntity(
									CircleMemberListChangedEventBusEntity.ChangeType.REFRESH));
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.showToastOrDialogWithCode(entity, "删除失败");
			}
		});
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getCircleId() {
		return circleid;
	}

	@Override
	public void searchForWord(String keyword) {
		// Stores the keyword, which the next search request reads.
		this.keyword = keyword;
		mView.refresh();
	}

	@Override
	public void clickItem(UserInfo info) {
		if (info == null)
			return;
		// Type 1 opens the member's friend page, type 2 asks to confirm a transfer, and any other
		// type ignores the tap.
		switch (type) {
		case 1:
			mView.jumpToFriendPage(info.getUid());
			break;
		case 2:
			mView.showTransferDialog(info.getUid(), info.getName());
			break;
		default:
			break;
		}

	}

	@Override
	public void longClickItem(UserInfo info, int position) {
		if (info == null || selfUser == null)
			return;
		switch (type) {
		case 1:
			// Delete is offered only in view mode, only when circleStatus is 1, and never for
			// one's own uid.
			if (1 == circleStatus && info.getUid() != selfUser.getUid())
				mView.createDeleteMemberDialog(info.getUid(), position,
						info.getName());
			break;
		default:
			break;
		}
	}

	@Override
	public void clickSearchView() {
		// Passes id, type and status so the search page can be opened in the same mode.
		mView.jumpToSearchPage(circleid, type, circleStatus);
	}

	@Override
	public void refreshInAll() {
		// Ignored on the search page; only the full list reloads.
		if (!isSearching)
			mView.refresh();
	}

	@Override
	public void transfer(int uid) {
		mView.showProgress();
		iCircleModel.transfer(circleid, uid, new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				mView.hideProgress();
				// On success the page closes and a circle REFRESH event is posted; from the search
				// page a member-list CLOSE event is posted too.
				mView.close();
				EventBus.getDefault().post(
						new CircleChangedEventBusEntity(
								CircleChangedEventBusEntity.CircleChangeType.REFRESH, null));
				if (isSearching)
					EventBus.getDefault()
							.post(new CircleMemberListChangedEventBusEntity(
									CircleMemberListChangedEventBusEntity.ChangeType.CLOSE));
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(entity,
						R.string.alert_operate_fail);
			}
		});
	}
}
