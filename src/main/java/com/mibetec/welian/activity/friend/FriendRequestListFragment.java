/*
 * Lists friend requests that the local database holds for the current user (selfId), under a fixed
 * header row that opens the phone-contacts page. Each row can be accepted, added or deleted. The
 * rows are read from FriendRequestController into the base class's mDatas, and they are read again
 * whenever a ContentObserver on the user's friendship URI fires. Pull-to-refresh is turned off.
 * Accepting sends an HTTP request through HttpApi and keeps the tapped entity in a field. The
 * LoadDataHandler callbacks read that field back to mark the row accepted and update the request
 * table, and on success they also store a new friend record and raise the friend count.
 * Long-pressing a row offers deletion from both the list and the database.
 */
package com.mibetec.welian.activity.friend;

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
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.SortLetterUtil;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.row.RowViewLeftBigHead;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.CreateDialogUtil;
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

import java.util.ArrayList;
import java.util.List;

public class FriendRequestListFragment extends BaseRefreshListFragmentNoTitle<FriendRequestEntity> implements LoadDataHandler,
        AdapterView.OnItemLongClickListener,IYesOrNoEditAddFriendView
{
    /**
     * Registered in initData and unregistered in onDestroy, so the content resolver only calls it
     * while the fragment exists.
     */
    private ContentObserver mFriendRequestObserver;

    /**
     * Button padding in pixels, worked out once from 10dp and 5dp in initPageOption and applied to
     * every row in setDataAtPositon.
     */
    private int horizontalPx;
    private int verticalPx;

    private int agreeAddFriendPosition;
    /**
     * The request whose accept call is in flight; markAgreeAddFriendAccepted reads it when the
     * response arrives.
     */
    private FriendRequestEntity agreeAddFriendEntity;
    private User selfUser;
    private int selfId;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment, and
     * the ContentObserver posts onChange through it. onChange therefore runs on that thread, where
     * it can safely touch mDatas and the adapter; handleMessage itself does nothing.
     */
    private Handler mHandler = new Handler()
            {
        @Override
        public void handleMessage(Message msg)
            {

            }
            };

    public static Fragment newInstance()
        {
        FriendRequestListFragment fragment = new FriendRequestListFragment();
        return fragment;
        }

	@Override
    public BaseRefreshPageOptionEntity initPageOption() {
        horizontalPx = SizeUtils.dip2px(getActivity(), 10);
        verticalPx = SizeUtils.dip2px(getActivity(), 5);
		// Pull-to-refresh is DISABLED because the data comes from the local database and reloads
		// through the ContentObserver rather than by pulling.
		BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(
				PullToRefreshBase.Mode.DISABLED, false, null);
		return optionEntity;
	}

    @Override
    public int initContentView()
        {
        return R.layout.fragment_dynamic_message_list;
        }

    @Override
    public void initViews(View view)
        {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);

        // Only long clicks are wired here; ordinary clicks reach the onItemClick override below.
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
        // selfId and selfUser are set here because initData reads selfId both to query the request
        // table and to build the observer's URI.
        selfId = MyApplication.getInstance().getCurrentUid();
        selfUser = UserDetailDao.getUserByUserId(selfId);

        // 手机通讯录和微信好友
        RowViewLeftBigHeadDescriptor mobileContactsDescriptor = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead,
            R.drawable.friend_mobile_contacts_round, getString(R.string.mobile_contacts), 0, true, RowType.MobileContacts);
        RowViewLeftBigHead rowViewLeftBigHead = new RowViewLeftBigHead(getActivity());
        // The header row only reacts to the MobileContacts type, and every other row type is
        // ignored.
        rowViewLeftBigHead.initData(mobileContactsDescriptor, new OnRowViewClickListener() {
            @Override
            public void onRowViewClick(RowType rowType)
                {
                switch (rowType)
                    {
                    case MobileContacts:
                        MobileAndWechatActivity.jumpToCurrentPage(getActivity(), "返回", 1);
                        break;
                    default:
                        break;
                    }
            }
        });
        rowViewLeftBigHead.notifyDataSetChanged();
        // Added as a list header, it takes row 0, and the list's adapter returns null from getItem
        // for it. The null checks in onItemClick and onItemLongClick rely on this to skip it.
        mRefreshListView.getRefreshableView().addHeaderView(rowViewLeftBigHead);
        }

    @Override
    public void initData(Bundle savedInstanceState)
        {
        // Clears the posted notification under this id now that the request list is on screen.
        NotificationUtil.clearNotification(getActivity(), 1001);

        getFriendReqeustListFromDB();

        // 监听好友关系数据变化的Observer
        mFriendRequestObserver = new ContentObserver(mHandler) {
            @Override
            public boolean deliverSelfNotifications()
                {
                return super.deliverSelfNotifications();
                }

            @Override
            public void onChange(boolean selfChange)
                {
                super.onChange(selfChange);
                // The whole list is thrown away and read again from the database on every change,
                // and the adapter is then told to redraw.
                getFriendReqeustListFromDB();
                mAdapter.notifyDataSetChanged();
                }
        };
        // The second argument, true, means changes to URIs under the friendship URI also trigger
        // onChange.
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserFriendShipUri(selfId), true, mFriendRequestObserver);
        }

    private void getFriendReqeustListFromDB()
        {
        // Clearing first means a null or empty query result leaves the list empty rather than
        // showing stale rows. The adapter is not notified here, so callers that need a redraw,
        // such as onChange, do it themselves.
        mDatas.clear();
        ArrayList<FriendRequestEntity> friendRequestEntities = (ArrayList<FriendRequestEntity>) FriendRequestController.queryAllByUserId(selfId);
        if (friendRequestEntities != null && friendRequestEntities.size() > 0)
            {
            addDataToList(friendRequestEntities);
            }
        }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

        FriendRequestEntity requestEntity = (FriendRequestEntity) parent.getAdapter().getItem(position);
        // Null, as returned for the contacts header row, is ignored.
        if (requestEntity != null) {
            UIHelper.jumpToDataDetails(getActivity(), requestEntity.getFriendUid(),
                    getString(R.string.message), false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
        FriendRequestEntity friendRequestEntity = (FriendRequestEntity) parent.getAdapter().getItem(position);
        if (friendRequestEntity != null)
            {
            createPopupWindow(view, friendRequestEntity);
            }
        // Returns true even for the header row, so a long press is always consumed and never also
        // counted as an ordinary click.
        return true;
        }

    @Override
    public void updateList(int position)
        {

        }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup)
        {
        ViewHolder holder;
        // Standard ListView recycling: a new row is inflated only when no recycled view is
        // offered, and otherwise its ViewHolder is read back from the tag.
        if (convertView == null)
            {
            convertView = mInflater.inflate(R.layout.listitem_friend_request, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            }
        else
            {
            holder = (ViewHolder) convertView.getTag();
            }

        final FriendRequestEntity entity = mDatas.get(position);

        // 头像
        ImageLoader.getInstance().displayImage(
                ALiYunPictureSizeUtil.getAvatar(entity.getAvatarUrl()),
                holder.mRequestItemAvatar, MyApplication.mAvatarOptions);
        // Both branches set visibility because a recycled row may still show the badge from the
        // entry it held before.
        if (entity.getInvestorAuth() == 1) {
            holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
        } else {
            holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
        }
        // 姓名
        holder.mRequestItemName.setText(entity.getUserName());
        // 职位和行业这一行
        if (TextUtils.isEmpty(entity.getMessage())) {
            holder.mRequestItemPositionAndUnit.setText("请求添加你为好友");
        } else {
            holder.mRequestItemPositionAndUnit.setText(entity.getMessage());
        }
        // 按钮：已添加 / 接受 / 添加
        if (entity.getAccepteState() == 1) {
            holder.mRequestItemBtn.setText("已添加");
            holder.mRequestItemBtn.setTextColor(getResources().getColor(R.color.avatar_row_view));
            holder.mRequestItemBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            // The listener is removed so a row that was accepted earlier does nothing when its
            // label is tapped.
            holder.mRequestItemBtn.setOnClickListener(null);
        } else if (entity.getAccepteState() == 0) {
            // 好友请求，显示附言，否则显示默认提示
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
                public void onClick(View view) {
                    // The entity is stored so parserAgreeAddInfoData can find it when the HTTP
                    // response arrives. A second tap before that response overwrites it.
                    agreeAddFriendPosition = position;
                    agreeAddFriendEntity = entity;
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
                public void onClick(View view) {
                    // The add dialog needs the current user's company and position, so the tap
                    // does nothing while selfUser could not be loaded.
                    if (selfUser != null) {
                        CreateDialogUtil.createAddFriendDialog(getActivity(),
                                selfUser.getCompany(), selfUser.getPosition(),
                                entity.getFriendUid(), position, FriendRequestListFragment.this);
                    }
                }
            });
        }
        // Applied last in every branch because setting a background drawable can replace the
        // button's padding with the drawable's own.
        holder.mRequestItemBtn.setPadding(horizontalPx, verticalPx, horizontalPx, verticalPx);

        return convertView;
        }

    @Override
    public List<FriendRequestEntity> getCacheList(String tmpList)
        {
        // This list has no string cache; its rows come only from the database.
        return null;
        }

    private class ViewHolder {
        public ImageView mRequestItemAvatar;
        public ImageView mRequestItemInvestorAuth;
        public TextView mRequestItemName;
        public TextView mRequestItemPositionAndUnit;
        public Button mRequestItemBtn;
        ViewHolder(View view) {
            mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
            mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
            mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
            mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
            mRequestItemBtn = (Button) view.findViewById(R.id.mRequestItemBtn);
        }
    }

    @Override
    public void onDestroy()
        {
        super.onDestroy();
        // Stops the content resolver from calling onChange on a fragment whose views and data are
        // being torn down.
        getActivity().getContentResolver().unregisterContentObserver(mFriendRequestObserver);
        }

    @Override
    public void onImageClick() {

    }


    public void notifyFriendRequestNotice(FriendRequestEntity data)
        {
        // Made visible in case it was hidden while the list was empty.
        mRefreshListView.setVisibility(View.VISIBLE);
        int count = mDatas.size();
        // Removes any older entry from the same friendUid. Removing inside the index loop is
        // harmless only because the loop breaks right after, so at most one duplicate is dropped.
        for (int i = 0; i < count; i++)
            {
            FriendRequestEntity friendRequestEntity = mDatas.get(i);
            if (friendRequestEntity.friendUid == data.friendUid)
                {
                mDatas.remove(friendRequestEntity);
                break;
                }
            }
        // The new request goes to the top. With rows [uid 5, uid 7] and a notice for uid 7, the
        // old uid 7 row is removed and the list becomes [new uid 7, uid 5].
        mDatas.add(0, data);
        mAdapter.notifyDataSetChanged();
        }

    protected void httpRequestAgreeAddFriend(int friendUid)
        {
        // The progress indicator shown here is hidden at the start of both onSuccess and
        // onFailure.
        showProgress();
        Request<AgreeAddFriendEntity> request = PersonCenterApi.finishAddFriend(friendUid, 0);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Agree_Add_Friend.type, this, request, true);
        }

    @Override
    public <T> void onSuccess(Request<T> request, Object data)
        {
        // Hidden before the null check so the indicator is also dismissed when the response
        // carries no data.
        hideProgress();
        if (request == null || data == null)
            return;

        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType()))
            {
            case Agree_Add_Friend:
                parserAgreeAddInfoData(data);
                break;
            default:
                break;
            }
        }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity)
        {
        hideProgress();
        if (request == null)
            return;

        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType()))
            {
            case Agree_Add_Friend:
                // Shows the server's error through the base class's helper, with the given text as
                // the fallback message.
                showToastOrDialogWithCode(baseErrorResponseEntity, "添加失败");
                break;
            default:
                break;
            }
        }

    private void parserAgreeAddInfoData(Object data)
        {
        if (data == null)
            return;

        AgreeAddFriendEntity addFriendEntity = (AgreeAddFriendEntity) data;

        // Flag 0 is the full success path. Flag 1 only marks the request accepted, without storing
        // a friend or changing the count, and any other flag leaves everything unchanged. Only the
        // toasts are guarded by isAdded; the list and database updates run even when the fragment
        // is detached.
        if (addFriendEntity != null)
            switch (addFriendEntity.getFlag())
                {
                case 0:
                    if (isAdded())
                        Toaster.getInstance().displayToast("添加成功", -1);

                    // 更新好友请求数据
                    FriendRequestEntity entity = markAgreeAddFriendAccepted();
                    mAdapter.notifyDataSetChanged();
                    // Writes state 1 for this request so the next database reload shows the row as
                    // added too.
                    FriendRequestController.update(entity.getFriendUid(), selfId, 1);

                    // 插入好友列表数据

                    FriendEntity friendEntity = new FriendEntity();
                    friendEntity.setAvatar(entity.avatarUrl);
                    friendEntity.setName(entity.userName);
                    friendEntity.setUid(entity.friendUid);
                    friendEntity.setPosition(entity.position);
                    friendEntity.setCompany(entity.unit);

                    // The new friend record is built from the request's own fields, with
                    // friendship 1 and status 0, and its owner is set to the current uid.
                    friendEntity.setFriendship(1);
                    friendEntity.setStatus(0);
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(MyApplication.getInstance().getCurrentUid());
                    friendEntity.setUserInfo(userInfo);
                    // The sort letter is derived from the user name, so the new friend is placed
                    // under the right letter wherever friends are grouped alphabetically.
                    friendEntity.setSortLetter(SortLetterUtil.getSortLetter(entity.getUserName()));

                    FriendController.updateCacheAndDatabase(selfId, friendEntity);
                    // Reads the user again so the increment starts from the stored count: a stored
                    // friendcount of 12 is written back as 13.
                    selfUser = UserDetailDao.getUserByUserId(selfId);
                    if (selfUser != null)
                        {
                        UserDetailDao.updateFirstFriend(selfId, selfUser.getFriendcount() + 1);
                        }
                    break;
                case 1:
                    if (isAdded())
                        Toaster.getInstance().displayToast("对方已经是您的好友", -1);

                    entity = markAgreeAddFriendAccepted();
                    mAdapter.notifyDataSetChanged();
                    FriendRequestController.update(entity.getFriendUid(), selfId, 1);
                    break;
                default:
                    break;
                }
        }

    private FriendRequestEntity markAgreeAddFriendAccepted()
    {
        // Precondition: an accept tap has already set agreeAddFriendEntity.
        FriendRequestEntity entity = agreeAddFriendEntity;
        // Matches by friendUid rather than by reference, so the row in mDatas is marked even if a
        // database reload has replaced the entry object since the tap.
        for (FriendRequestEntity item : mDatas)
        {
            if (item.friendUid == entity.friendUid)
                item.setAccepteState(1);
        }
        // The stored entity is also marked directly, because the callers read its uid and fields
        // afterwards.
        entity.setAccepteState(1);
        return entity;
    }

    private void createPopupWindow(View view, final FriendRequestEntity friendRequestEntity)
    {
        // Reuses the comment popup, with its copy button relabelled as delete.
        final CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), null);
        popupWindow.getmPopupCopyText().setText("删除");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {

            @Override
            public void onCopyBtnClick(String copyContent)
            {
                // Removes the entry from memory and from the request table, then redraws.
                mDatas.remove(friendRequestEntity);
                FriendRequestController.deleteOne(friendRequestEntity.getFriendUid(), selfId);
                mAdapter.notifyDataSetChanged();
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x is half the screen width and y is the row's top edge on screen, so on a
        // 1080-pixel-wide screen the popup's left edge sits at 540, level with the pressed row.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }
}
