/*
 * Shows the signed-in user's friend requests, which are loaded from the local database and
 * reloaded whenever the user's friendship content URI changes. Each row's button depends on the
 * request's accept state: accepted rows show a label, pending rows send an accept request over
 * HTTP, and contact rows open the add-friend dialog. When the accept succeeds, onSuccess and
 * parserAgreeAddInfoData mark the row accepted, save it, and add the new friend to the friend
 * cache, the chat messages and the user's friend count. A long press opens a popup that deletes a
 * request from both the list and the database.
 */
package com.mibetec.welian.activity.message;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.FriendRequestController;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.AgreeAddFriendEntity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.SortLetterUtil;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.CreateMessageManager;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.User;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：好友请求列表
 */
public class FriendRequestListFragment extends BaseRefreshListFragmentNoTitle<FriendRequestEntity> implements
		LoadDataHandler, AdapterView.OnItemLongClickListener {
	/**
	 * Created in initData and unregistered in onDestroy; its onChange reloads mDatas from the
	 * database and refreshes the adapter.
	 */
	private ContentObserver mFriendRequestObserver;
	/**
	 * Set in initViews from the current uid; initData, the database queries and the updates all
	 * rely on it, so initViews has to run before initData.
	 */
	private int selfId;
	private int agreeAddFriendPosition;
	/**
	 * Friend uid of the request whose accept call is in flight; parserAgreeAddInfoData uses it to
	 * find the row to mark.
	 */
	private int agreeAddFriendUid;
	/**
	 * Own profile read from the database; the contact-row add dialog needs its company and
	 * position, and it is read again after a successful accept so the friend count increments from
	 * the stored value.
	 */
	private User selfUser;
	private int horizontalPx;
	private int verticalPx;
	/**
	 * Does nothing with messages; it only makes the content observer's onChange run on the looper
	 * of the thread that built the fragment, so mDatas and the adapter change on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	public static Fragment newInstance() {
		FriendRequestListFragment fragment = new FriendRequestListFragment();

		return fragment;
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_dynamic_message_list;
	}

	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		// Button padding in pixels, 10dp horizontal and 5dp vertical; it is computed once here and
		// applied to every row in setDataAtPositon.
		horizontalPx = SizeUtils.dip2px(getActivity(), 10);
		verticalPx = SizeUtils.dip2px(getActivity(), 5);
		// Pull-to-refresh is disabled because the list is filled from the database, not paged from
		// the server.
		BaseRefreshPageOptionEntity BaseRefreshPageOptionEntity = new BaseRefreshPageOptionEntity(
				PullToRefreshBase.Mode.DISABLED, false, null);
		return BaseRefreshPageOptionEntity;
	}

	@Override
	public void initViews(View view) {
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
		mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
		mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
		selfId = MyApplication.getInstance().getCurrentUid();
		selfUser = UserDetailDao.getUserByUserId(selfId);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// 清除好友请求通知
		NotificationUtil.clearNotification(getActivity(), 1001);
		// Fills the list before the observer is registered, so the first screen does not wait for
		// a change notification.
		getFriendReqeustListFromDB();
		mFriendRequestObserver = new ContentObserver(mHandler) {
			@Override
			public boolean deliverSelfNotifications() {
				return super.deliverSelfNotifications();
			}

			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				getFriendReqeustListFromDB();
				mAdapter.notifyDataSetChanged();
			}
		};
		// 注册好友变化
		getActivity().getContentResolver().registerContentObserver(UserPath.getUserFriendShipUri(selfId), true,
				mFriendRequestObserver);
	}

	private void getFriendReqeustListFromDB() {
		// mDatas is cleared first, so a reload replaces the rows rather than appending; if the
		// query returns null or empty, the list stays empty and the empty view is shown.
		mDatas.clear();
		ArrayList<FriendRequestEntity> friendRequestEntities = (ArrayList<FriendRequestEntity>) FriendRequestController
				.queryAllByUserId(selfId);
		if (friendRequestEntities != null && friendRequestEntities.size() > 0) {
			addDataToList(friendRequestEntities);
		} else {
			initEmptyContent();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item through the view's own adapter with the raw position, then opens the
		// requester's profile by friend uid.
		FriendRequestEntity requestEntity = (FriendRequestEntity) parent.getAdapter().getItem(position);
		if (requestEntity != null)
			UIHelper.jumpToDataDetails(getActivity(), requestEntity.getFriendUid(), getString(R.string.message), false);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final FriendRequestEntity friendRequestEntity = (FriendRequestEntity) parent.getAdapter().getItem(position);
		if (friendRequestEntity != null) {
			// The raw position goes to getItem, but position - 1 is what createPopupWindow later
			// removes from mDatas; for example, a press at list position 1 deletes mDatas index 0.
			createPopupWindow(view, friendRequestEntity, position - 1);
		}
		// Returns true to consume the long press, so a normal item click does not also fire.
		return true;
	}

	@Override
	public View setDataAtPositon(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_friend_request, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are recycled through the tag holder, so each state branch below sets the button's
		// text, colour, background and listener again instead of keeping old values.
		final FriendRequestEntity entity = mDatas.get(position);
		ImageLoader.getInstance().displayImage(entity.getAvatarUrl(), holder.mRequestItemAvatar,
				MyApplication.mAvatarOptions);
		holder.mRequestItemName.setText(entity.getUserName());
		if (TextUtils.isEmpty(entity.getMessage())) {
			holder.mRequestItemPositionAndUnit.setText("请求添加你为好友");
		} else {
			holder.mRequestItemPositionAndUnit.setText(entity.getMessage());
		}
		// State 1 means already added: the label is shown and the listener is set to null, so a
		// recycled button from a pending row cannot send another accept.
		if (entity.getAccepteState() == 1) {
			holder.mRequestItemBtn.setText("已添加");
			holder.mRequestItemBtn.setOnClickListener(null);
			holder.mRequestItemBtn.setTextColor(getResources().getColor(R.color.avatar_row_view));
			holder.mRequestItemBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
		} else if (entity.getAccepteState() == 0) {
			if (TextUtils.isEmpty(entity.getMessage())) {
				holder.mRequestItemPositionAndUnit.setText("请求添加你为好友");
			} else {
				holder.mRequestItemPositionAndUnit.setText(entity.getMessage());
			}
			holder.mRequestItemBtn.setText("接受");
			holder.mRequestItemBtn.setTextColor(getResources().getColor(R.color.white));
			holder.mRequestItemBtn.setBackgroundResource(R.drawable.btn_light_blue);
			holder.mRequestItemBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only one accept can be tracked at a time: the position and friend uid are
					// kept in fields and read back when the response arrives, so a second tap
					// before the reply comes back overwrites them.
					agreeAddFriendPosition = position;
					agreeAddFriendUid = entity.getFriendUid();
					httpRequestAgreeAddFriend(entity.getFriendUid());
				}

			});
		} else if (entity.getAccepteState() == 2) {
			holder.mRequestItemPositionAndUnit.setText("通讯录好友");
			holder.mRequestItemBtn.setText("添加");
			holder.mRequestItemBtn.setTextColor(getResources().getColor(R.color.white));
			holder.mRequestItemBtn.setBackgroundResource(R.drawable.btn_light_orange);
			holder.mRequestItemBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without the own profile the dialog has no company or position to send, so
					// the tap is ignored.
					if (selfUser == null) {
						return;
					}
					// 回调不做处理
					CreateDialogUtil.createAddFriendDialog(getActivity(), selfUser.getCompany(), selfUser.getPosition(),
							entity.getFriendUid(), new LoadDataHandler() {
								@Override
								public <T> void onSuccess(Request<T> request, Object data) {
								}

								@Override
								public <T> void onRequestStart(Request<T> request) {
								}

								@Override
								public <T> void onFailure(Request<T> request, int error, String message) {
								}

								@Override
								public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
								}
							});
				}
			});
		}
		// Padding is set after the background because setting a background drawable can replace
		// the view's padding with the drawable's own.
		holder.mRequestItemBtn.setPadding(horizontalPx, verticalPx, horizontalPx, verticalPx);
		return convertView;
	}

	@Override
	public List<FriendRequestEntity> getCacheList(String tmpList) {
		// No cached list is supplied; rows come only from FriendRequestController.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the observer, which holds this fragment, from reloading the
		// list after the fragment is destroyed.
		getActivity().getContentResolver().unregisterContentObserver(mFriendRequestObserver);
	}

	public void initEmptyContent() {
		// Only runs when attached, because getString and getResources need an attached fragment.
		if (isAdded()) {
			ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty,
					getString(R.string.dont_have_new_friend), null, getResources().getColor(R.color.activity_bg));
			mEmptyContentView.initData(emptyDescriptor);
			mEmptyContentView.notifyDataSetChanged();
			mRefreshListView.setVisibility(View.GONE);
			mEmptyContentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onImageClick() {
	}

	private class ViewHolder {
		public ImageView mRequestItemAvatar;
		public TextView mRequestItemName;
		public TextView mRequestItemPositionAndUnit;
		public Button mRequestItemBtn;

		ViewHolder(View view) {
			mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
			mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
			mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
			mRequestItemBtn = (Button) view.findViewById(R.id.mRequestItemBtn);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FriendRequestListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FriendRequestListFragment");
	}

	/**
	 * Puts an incoming request at the top of the list; an existing entry with the same friend uid
	 * is removed first, so one requester never shows twice.
	 */
	public void notifyFriendRequestNotice(FriendRequestEntity data) {
		mRefreshListView.setVisibility(View.VISIBLE);
		mEmptyContentView.setVisibility(View.GONE);
		int count = mDatas.size();
		for (int i = 0; i < count; i++) {
			FriendRequestEntity friendRequestEntity = mDatas.get(i);
			// The loop stops after the first match, so removing inside the indexed loop never
			// reads a shifted index.
			if (friendRequestEntity.friendUid == data.friendUid) {
				mDatas.remove(friendRequestEntity);
				break;
			}
		}
		mDatas.add(0, data);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The request goes out with this fragment as its LoadDataHandler, so onRequestStart, onSuccess
	 * and onFailure below receive its callbacks, told apart by request type.
	 */
	protected void httpRequestAgreeAddFriend(int friendUid) {
		Request<AgreeAddFriendEntity> request = PersonCenterApi.finishAddFriend(friendUid, 0);
		HttpApi.getInstance().post2(getActivity(), PersonCenterApi.SupportedType.Agree_Add_Friend.type, this, request,
				true);
	}

	@Override
	public <T> void onRequestStart(Request<T> request) {
		// The blocking dialog shown here is hidden in both onSuccess and onFailure.
		WeLianProgressDialog.show(getActivity(), null, "加载中...", true, true);
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		WeLianProgressDialog.hide();
		if (request == null || data == null)
			return;
		// Only Agree_Add_Friend responses are handled; other types pass through with no effect.
		switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
		case Agree_Add_Friend:
			parserAgreeAddInfoData(data);
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		WeLianProgressDialog.hide();
		if (request == null)
			return;
		switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
		case Agree_Add_Friend:
			if (isAdded()) {
				// The toast needs an attached fragment, so it is skipped after detach, but the
				// dialog is still hidden above.
				Toaster.getInstance().displayToast("添加失败", -1);
			}
			break;
		default:
			break;
		}
	}

	private void parserAgreeAddInfoData(Object data) {
		if (data == null) {
			return;
		}
		AgreeAddFriendEntity addFriendEntity = (AgreeAddFriendEntity) data;
		if (addFriendEntity == null) {
			return;
		}
		// Flag 0 is a new friendship and does the full local update; flag 1 means the two users
		// were already friends, so only the request row is marked; any other flag changes nothing.
		switch (addFriendEntity.getFlag()) {
		case 0:
			if (isAdded()) {
				Toaster.getInstance().displayToast("添加成功", -1);
			}
			// The row is looked up by the friend uid captured when the accept button was tapped,
			// so a reload or reorder of mDatas in between does not change which request is marked.
			FriendRequestEntity entity = findRequestByFriendUid(agreeAddFriendUid);
			if (entity == null) {
				break;
			}
			// Setting state 1 changes the row's button to the added label on the next redraw; the
			// same state is then saved so a database reload keeps it.
			entity.setAccepteState(1);
			mAdapter.notifyDataSetChanged();
			FriendRequestController.update(entity.getFriendUid(), selfId, 1);

			// The new friend entry is built from the request's cached fields with friendship 1,
			// and SortLetterUtil gives the letter used to group it by name.
			FriendEntity friendEntity = new FriendEntity();
			friendEntity.setAvatar(entity.avatarUrl);
			friendEntity.setName(entity.userName);
			friendEntity.setUid(entity.friendUid);
			friendEntity.setPosition(entity.position);
			friendEntity.setCompany(entity.unit);
			friendEntity.setFriendship(1);
			friendEntity.setStatus(0);
			UserInfo userInfo = new UserInfo();
			userInfo.setUid(MyApplication.getInstance().getCurrentUid());
			friendEntity.setUserInfo(userInfo);
			friendEntity.setSortLetter(SortLetterUtil.getSortLetter(entity.getUserName()));
			FriendController.updateCacheAndDatabase(selfId, friendEntity);
			// 讯脉消息
			CreateMessageManager.addOneChatOfAgreeFriendRequest(getActivity(), friendEntity, selfId);
			// The profile is read again before incrementing, so the count is based on the stored
			// value and not on a copy loaded earlier.
			selfUser = UserDetailDao.getUserByUserId(selfId);
			if (selfUser != null) {
				UserDetailDao.updateFirstFriend(selfId, selfUser.getFriendcount() + 1);
			}
			break;
		case 1:
			if (isAdded()) {
				Toaster.getInstance().displayToast("对方已经是您的好友", -1);
			}
			FriendRequestEntity entity1 = findRequestByFriendUid(agreeAddFriendUid);
			if (entity1 == null) {
				break;
			}
			entity1.setAccepteState(1);
			mAdapter.notifyDataSetChanged();
			FriendRequestController.update(entity1.getFriendUid(), selfId, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Linear scan that returns the first match, or null if a reload has dropped that request;
	 * callers then skip the update.
	 */
	private FriendRequestEntity findRequestByFriendUid(int friendUid) {
		for (FriendRequestEntity item : mDatas) {
			if (item.getFriendUid() == friendUid) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Reuses the comment popup, with its copy button relabelled as delete.
	 */
	private void createPopupWindow(View view, final FriendRequestEntity friendRequestEntity, final int position) {
		CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), null);
		popupWindow.getmPopupCopyText().setText("删除");
		popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
			@Override
			public void onCopyBtnClick(String copyContent) {
				// Removes by the shifted index passed in and deletes the database row by friend
				// uid and own uid, so the screen and the stored data both lose the request.
				mDatas.remove(position);
				FriendRequestController.deleteOne(friendRequestEntity.getFriendUid(), selfId);
				// When the last row is deleted, the empty view replaces the list; otherwise the
				// adapter is refreshed.
				if (mDatas.size() == 0) {
					mRefreshListView.setVisibility(View.GONE);
					mEmptyContentView.setVisibility(View.VISIBLE);
					initEmptyContent();
				} else {
					mRefreshListView.setVisibility(View.VISIBLE);
					mEmptyContentView.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The popup appears at half the screen width and at the pressed row's top edge on screen.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
	}
}
