/*
 * Shows the signed-in user's incoming friend requests in a swipe-to-refresh list, where they can
 * be accepted with a row button or deleted from a long-press popup. initData sets up a content
 * observer on the user's friendship URI, a mobile-contacts row, the adapter and the list helper,
 * then hands loading to the presenter. Results come back through refreshComplete and
 * loadMoreComplete, and accept or delete outcomes through changeAdapterAferAgree and
 * changeAdapterAferdelete. selfId must be read in initViews before initData runs, because the
 * observer URI and every controller write use it. The EventBus registration and the observer made
 * in initData are both released in onDestroy.
 */
package com.mibetec.welian.activity.friend;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.chat.FriendRequestAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.FriendRequestController;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.iview.ui.friend.IFriendRequestMsgListView;
import com.mibetec.entity.presenter.ui.chat.IFriendRequestMsgListPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.FriendRequestMsgListPresenter;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.SortLetterUtil;
import com.mibetec.view.row.RowViewLeftBigHead;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.entity.User;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class FriendRequestListFragment2 extends BaseFragment2 implements IFriendRequestMsgListView, IYesOrNoEditAddFriendView {

    private SwipeRefreshLayout mRefreshListView;
    private FriendRequestAdapter mAdapter;
    private IListViewHelper<List<FriendRequestEntity>> listViewHelper;
    private IFriendRequestMsgListPresenter iPresenter;
    private ContentObserver mFriendRequestObserver;
    private int selfId;
    private User selfUser;
    /**
     * The mobile-contacts row placed in the layout itself; refreshComplete shows it only when the
     * list comes back empty, while a second row built from the same descriptor sits at the top of
     * the list as its header.
     */
    RowViewLeftBigHead mNewFriendLayout;


    public static FriendRequestListFragment2 newInstance() {
        FriendRequestListFragment2 fragment = new FriendRequestListFragment2();
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_list_friendrequest;
    }

    @Override
    public void initViews(View view) {
        // initData and the accept/delete callbacks all key their reads and writes on selfId, so it
        // has to be set here first.
        selfId = MyApplication.getInstance().getCurrentUid();
        selfUser = UserDetailDao.getUserByUserId(selfId);
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        mNewFriendLayout = (RowViewLeftBigHead) view.findViewById(R.id.mNewFriendLayout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //清楚未读信息通知
        NotificationUtil.clearNotification(getActivity(), 1001);
        getFriendReqeustListFromDB();

        // Passing mHandler means onChange is posted to the thread that created the fragment rather
        // than called on the thread that changed the data, so the adapter is only touched from
        // that thread.
        mFriendRequestObserver = new ContentObserver(mHandler) {
            // 实现onChange方法，当数据发生改变的时候回调ContentObserver中的方法。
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
        // notifyForDescendants is true, so a change to any URI below this user's friendship URI
        // also triggers the observer.
        getActivity().getContentResolver().registerContentObserver(UserPath.getUserFriendShipUri(selfId), true, mFriendRequestObserver);

        // Both the header row and mNewFriendLayout use this descriptor and listener, so either row
        // opens the same mobile-contacts page.
        RowViewLeftBigHeadDescriptor mobileContactsDescriptor = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead, R.drawable.friend_mobile_contacts_round, getString(R.string.mobile_contacts), 0, true, RowType.MobileContacts);
        RowViewLeftBigHead rowViewLeftBigHead = new RowViewLeftBigHead(getActivity());

        OnRowViewClickListener mOnRowViewClickListener = new OnRowViewClickListener() {
            @Override
            public void onRowViewClick(RowType rowType) {
                // Only RowType.MobileContacts is handled; any other row type is ignored.
                switch (rowType) {
                    case MobileContacts:
                        MobileAndWechatActivity.jumpToCurrentPage(getActivity(), "返回", 1);
                        break;

                }
            }
        };

        rowViewLeftBigHead.initData(mobileContactsDescriptor, mOnRowViewClickListener);
        rowViewLeftBigHead.notifyDataSetChanged();

        mNewFriendLayout.initData(mobileContactsDescriptor, mOnRowViewClickListener);
        mNewFriendLayout.notifyDataSetChanged();
        mNewFriendLayout.setVisibility(View.VISIBLE);

        // Registration lets onEventMainThread receive FriendRequestEntity posts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        iPresenter = new FriendRequestMsgListPresenter(this);

        listViewHelper = new SwipeListViewHelper(mRefreshListView);
        mAdapter = new FriendRequestAdapter(getActivity());
        mAdapter.setBtnListener(btnListener);

        listViewHelper.setDivider(getResources().getColor(R.color.color_f2f2f2));
        listViewHelper.setDividerHeight(1);
        listViewHelper.setFooterDividersEnabled(true);
        listViewHelper.setHeaderDividersEnabled(true);
        // The helper runs refresh and load-more through the presenter, whose results come back
        // through refreshComplete and loadMoreComplete.
        listViewHelper.setRefreshPresenter(iPresenter);
        listViewHelper.addHeaderView(rowViewLeftBigHead);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is looked up through the AdapterView's own adapter, so the position is
                // counted the same way the click counted it, header row included.
                FriendRequestEntity entity = (FriendRequestEntity) adapterView.getAdapter().getItem(position);
                UIHelper.jumpToFriendDetails(getActivity(), entity.getFrom_uid(), "消息", false);
            }
        });

        listViewHelper.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                FriendRequestEntity entity = (FriendRequestEntity) adapterView.getAdapter().getItem(position);
                if (entity != null) {
                    createPopupWindow(view, entity);
                }
                return true;
            }
        });

        // First load; the presenter answers through refreshComplete.
        listViewHelper.refresh();
    }

    private void getFriendReqeustListFromDB() {
    }

    /**
     * Reads the FriendRequestEntity from the clicked view's tag, and only an entity with status 0
     * sends friendConfirm with its sender uid and message id; all other statuses and a missing tag
     * do nothing.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        // Shared across clicks and overwritten on each one.
        FriendRequestEntity entity;

        @Override
        public void onClick(View view) {
            entity = (FriendRequestEntity) view.getTag();
            if (entity != null)
                switch (entity.getStatus()) {
                    case 0:
                        iPresenter.friendConfirm(entity.getFrom_uid(), entity.getMsgid());
                        break;
                    default:
                        break;
                }
        }
    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public void updateList(int position) {

    }

    public void onEventMainThread(FriendRequestEntity msgEntity) {
        if (mAdapter == null) {

        } else {

        }

    }

    /**
     * Marks the first row whose message id matches as status 1 and accept state 1, saves that
     * state for the sender and selfId, stores a new FriendEntity built from the request's fields,
     * and raises the stored friend count by one. If no row matches, only the toast is shown.
     */
    @Override
    public void changeAdapterAferAgree(int msgid) {
        showToast("添加成功!");
        FriendRequestEntity entity = null;
        int len = mAdapter.getData().size();
        for (int i = 0; i < len; i++) {
            if (msgid == mAdapter.getData().get(i).getMsgid()) {
                // The adapter indexes its own data directly, so index i here is the same row as
                // getData().get(i).
                entity = mAdapter.getItem(i);
                entity.setStatus(1);
                mAdapter.getData().set(i, entity);
                break;
            }
        }
        if (entity != null) {
            entity.setAccepteState(1);
            mAdapter.notifyDataSetChanged();
            FriendRequestController.update(entity.getFrom_uid(), selfId, 1);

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

            // Re-read so the increment starts from the stored count rather than the copy loaded in
            // initViews; for example a stored count of 4 is written back as 5, and nothing is
            // written when no user record exists.
            selfUser = UserDetailDao.getUserByUserId(selfId);
            if (selfUser != null) {
                UserDetailDao.updateFirstFriend(selfId, selfUser.getFriendcount() + 1);
            }
        }
    }


    @Override
    public void changeAdapterAferdelete(int msgid, int uid) {
        int len = mAdapter.getData().size();
        for (int i = 0; i < len; i++) {
            if (msgid == mAdapter.getData().get(i).getMsgid()) {
                mAdapter.getData().remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        FriendRequestController.deleteOne(uid, selfId);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void refresh() {
        // Clearing first stops old rows from staying on screen alongside the reloaded ones.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<FriendRequestEntity> entities) {
        if (isAdded()) {
            listViewHelper.refreshComplete(entities);
            if (entities == null || entities.size() == 0) {
                mNewFriendLayout.setVisibility(View.VISIBLE);
            } else {
                mNewFriendLayout.setVisibility(View.GONE);
            }
        }

        MyApplication.getInstance().getPreferenceUtils().setFriendRequestCount(MyApplication.getInstance().getCurrentUid(), 0);
        RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(Conversation.ConversationType.SYSTEM, "2147483647"));
        UpdateTabTipEntity tip = new UpdateTabTipEntity();
        tip.setCount(0);
        tip.setUpdateTabType(UpdateTabTipEntity.UpdateTabType.UpdateConversationFriendRequestUnreadCount);
        EventBus.getDefault().post(tip);
    }

    @Override
    public void loadMoreComplete(List<FriendRequestEntity> entities) {

        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(entities);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        getActivity().getContentResolver().unregisterContentObserver(mFriendRequestObserver);
        super.onDestroy();
    }

    /**
     * Reuses the comment popup and relabels its copy button as delete, so a tap on it asks the
     * presenter to delete this request by message id and sender uid. The popup's left edge is half
     * the screen width and its top is the row's top on screen, so on a 1080-pixel-wide screen it
     * opens at x 540.
     */
    private void createPopupWindow(View view, FriendRequestEntity friendRequestEntity) {
        final CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), null);

        popupWindow.getmPopupCopyText().setText("删除");

        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {

            @Override
            public void onCopyBtnClick(String copyContent) {
                iPresenter.msgDelete(friendRequestEntity.getMsgid(), friendRequestEntity.getFrom_uid());
            }
        });
        int popupWindowWidth = SizeUtils.getScreenWidth(getActivity());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (popupWindowWidth) / 2, location[1]);
    }
}
