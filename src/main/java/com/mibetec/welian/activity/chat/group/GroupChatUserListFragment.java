/*
 * Shows a group chat's members in a pull-to-refresh list and lets the group owner or an admin
 * manage them. httpRequestList asks the server for pages of 100 members. onSuccess reads the page
 * number back from the request, clears the list on page 1 and appends later pages. Each page-1
 * load also refetches the group info, which refreshes the viewer's role. In search mode a header
 * edit box drives the requests instead of pull gestures. A long click opens a dialog chosen by
 * both roles, whose buttons promote, demote or, after confirmation, remove a member, changing the
 * local list before the request is sent.
 */
package com.mibetec.welian.activity.chat.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseListFragment;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.CenterFourBtnDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.GroupChatUserEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.itf.OnTopTitleEditBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.ChatApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.List;

/**
 * The fragment is its own item click, long-click, network-callback, dialog-button and
 * search-header listener, so all user actions and server replies come back to the methods below.
 */
public class GroupChatUserListFragment extends BaseListFragment<GroupChatUserEntity> implements AdapterView.OnItemClickListener,
        LoadDataHandler, AdapterView.OnItemLongClickListener,
        OnMultiBtnClickListener, OnYesOrNoDialogClickListener, OnTopTitleEditBtnClickListener {

    public static final String EXTRA_GROUPCHATID = "EXTRA_GROUPCHATID";
    public static final String EXTRA_ISSEARCHING = "EXTRA_ISSEARCHING";
    public static final String EXTRA_ROLE = "EXTRA_ROLE";

    private PullToRefreshListView mRefreshListView;
    /**
     * Holds the index of the last page that returned members, not a size; a pull-up asks for this
     * value plus one.
     */
    private int pageSize = 1;
    private int groupId;
    /**
     * Role of the current user in the group: 2 is shown as owner, 3 as admin, and 1 as an ordinary
     * member with no badge. It gates what a long click may do, and each page-1 load overwrites it
     * from the server's group info.
     */
    private int role;
    private boolean isSearching = false;
    private UserInfo selfUserInfo;
    /**
     * Number of members requested per page.
     */
    private static final int SIZE = 100;

    private YesOrNoDialog yesOrNoDialog;
    private CenterFourBtnDialog centerFourBtnDialog;
    /**
     * Stays null until initViews sets it to empty outside search mode, or until the search header
     * reports text.
     */
    private String keyWord;

    /**
     * Three button layouts for the management dialog: promote plus remove, demote plus remove, or
     * remove only; each has a cancel button.
     */
    private BottomMultiBtnDescriptor descriptor_set;
    private BottomMultiBtnDescriptor descriptor_cancel;
    private BottomMultiBtnDescriptor descriptor_delete;

    private YesOrNoDialogEntity mYesOrNoDialogEntity;
    /**
     * The member and the list position last chosen by a long click; the dialog callbacks act on
     * these, so they must be set by showDialog first.
     */
    private GroupChatUserEntity curOperateEntity;
    private int cur_pos = 0;

    /**
     * Passes the group id, starting role and search flag through the arguments bundle, so they are
     * read back in initViews.
     */
    public static GroupChatUserListFragment newInstance(int groupChatId, int role, boolean isSearching) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_GROUPCHATID, groupChatId);
        bundle.putBoolean(EXTRA_ISSEARCHING, isSearching);
        bundle.putInt(EXTRA_ROLE, role);
        GroupChatUserListFragment fragment = new GroupChatUserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        // Caches the signed-in user so that onItemLongClick can stop the owner from changing their
        // own entry.
        selfUserInfo = MyApplication.getInstance().getAccountUserInfo();
        return R.layout.fragment_group_chat_user_list;
    }

    @Override
    public void initViews(View view) {

        Bundle bundle = getArguments();

        if (null != bundle) {
            groupId = bundle.getInt(EXTRA_GROUPCHATID, 0);
            isSearching = bundle.getBoolean(EXTRA_ISSEARCHING, false);
            // Without arguments, or without a role in them, the role defaults to 1, so no
            // management actions are offered.
            role = bundle.getInt(EXTRA_ROLE, 1);
        }

        // A group id of 0 means no usable group: the host activity is closed and mRefreshListView
        // stays null, which makes initData return early.
        if (0 == groupId) {
            Toaster.getInstance().displayToast(R.string.groupchat_wrong);
            getActivity().finish();
        } else {
            mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
            // The browse list starts with pull-down only and gets pull-up paging after its first
            // successful load. The search list never pulls, because the header box drives its
            // requests.
            if (!isSearching) {
                mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            mRefreshListView.getRefreshableView().setOnItemClickListener(this);
            mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
            mRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
            mRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
            if (isSearching) {
                addHeaderView();
            } else {
                keyWord = "";
            }
        }
    }

    /**
     * Puts the search box above the list. Each text change restarts from page 1 with the new
     * keyword, and its title button goes to onTopTitleEditBtnClick.
     */
    private void addHeaderView() {
        ClearEditTextLeftImg convertView = (ClearEditTextLeftImg) LayoutInflater.from(getActivity()).inflate(R.layout.include_edit_btn, null);
        ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor("成员名称", "取消");
        convertView.initData(clearEditDescriptor, new OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyWord) {
                pageSize = 1;
                GroupChatUserListFragment.this.keyWord = keyWord;
                httpRequestList(keyWord, pageSize);
            }
        });
        convertView.setTitleBtnClickListener(this);
        convertView.notifyDataSetChanged();
        convertView.setEditTextFocus();
        mRefreshListView.getRefreshableView().addHeaderView(convertView);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // The three strings after the first are the dialog's second, third and cancel slots;
        // onThreeBtnClick maps the first two slots to promote and demote and the third to remove.
        descriptor_set = new BottomMultiBtnDescriptor(getString(R.string.groupchat_setadmin), "", getString(R.string.groupchat_removeuser),
                getString(R.string.cancel), "");
        descriptor_cancel = new BottomMultiBtnDescriptor("", getString(R.string.groupchat_canceladmin), getString(R.string.groupchat_removeuser),
                getString(R.string.cancel), "");
        descriptor_delete = new BottomMultiBtnDescriptor("", "", getString(R.string.groupchat_removeuser),
                getString(R.string.cancel), "");

        // The dialog is built before the null check below, so it exists even when the view setup
        // was skipped.
        centerFourBtnDialog = new CenterFourBtnDialog(getActivity(), descriptor_delete, this);

        mAdapter = new ListAdapter(mDatas);
        if (null == mRefreshListView) {
            return;
        }
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                httpRequestList(keyWord, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                httpRequestList(keyWord, pageSize + 1);
            }
        });
        if (!isSearching) {
            // After 500 ms the list is put into its refreshing state, so the first load runs
            // through the same pull-down listener as a manual refresh.
            mRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.setRefreshing();
                }
            }, 500);
        }
    }

    /**
     * Page 1 also shows progress and refetches the group info, so the role stays current whenever
     * the list restarts. With search on and an empty keyword, the list is just cleared and no
     * member request is sent.
     */
    private void httpRequestList(String keyWord, int pageIndex) {
        if (1 == pageIndex) {
            showProgress();
            Request<GroupChatEntity> request = ChatApi.getGroupChatInfo(groupId);
            HttpApi.getInstance().post2("/groupchat/get", this, request, true);
        }
        if (isSearching && StringUtils.isEmpty(keyWord)) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            Request<GroupChatUserEntity> request = ChatApi.groupChatUserList(groupId, keyWord, pageIndex, SIZE);
            HttpApi.getInstance().post2("/groupchat/userlist", this, request, true);
        }
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row through the Holder stored in its tag, so findViewById runs only
        // when a row is first inflated.
        GroupChatUserEntity groupChatUserEntity = mDatas.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_group_chat_user, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (null != holder) {
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(groupChatUserEntity.getAvatar()),
                    holder.mRequestItemAvatar, MyApplication.mAvatarOptions);
            // An investorauth value of 1 shows the badge; any other value hides it. It is set both
            // ways because recycled rows keep the last state.
            if (1 == groupChatUserEntity.getInvestorauth()) {
                holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
            } else {
                holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
            }
            holder.mRequestItemName.setText(groupChatUserEntity.getName());
            holder.mRequestItemPositionAndUnit.setText(groupChatUserEntity.getPosition() + "  " + groupChatUserEntity.getCompany());
            // Role 2 shows the owner label and role 3 the admin label. Role 1 and any unknown
            // value hide it.
            switch (groupChatUserEntity.getRole()) {
                case 1:
                    holder.mItemRole.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.mItemRole.setText(R.string.groupchat_owner);
                    holder.mItemRole.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.mItemRole.setText(R.string.groupchat_admin);
                    holder.mItemRole.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.mItemRole.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        if (null != request) {
            switch (ChatApi.ChatSupportedType.getSupportedTypeByType(request.getType())) {
                case GROUPCHAT_USER_LIST:
                    // The page number is read back from the request's own data, so replies that
                    // arrive late still land in the right place. If it is missing or not an
                    // Integer, only the refresh spinner is stopped.
                    if (result != null && request.getData() != null && request.getData().containsKey("page") && request.getData().get("page") instanceof Integer) {
                        int pageIndex = (Integer) request.getData().get("page");
                        if (pageIndex == 1) {
                            mDatas.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        List<GroupChatUserEntity> requestEntities = (List<GroupChatUserEntity>) result;
                        // An empty reply keeps pageSize unchanged, so the next pull-up asks for
                        // the same next page again. A toast appears only past page 1, and a search
                        // with no hits empties the list.
                        if (null == requestEntities || 0 == requestEntities.size()) {
                            if (1 != pageIndex) {
                                Toaster.getInstance().displayToast(R.string.groupchat_no_more);
                            }
                            if (isSearching) {
                                mDatas.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            pageSize = pageIndex;
                            mDatas.addAll(requestEntities);
                            mAdapter.notifyDataSetChanged();
                        }
                        mRefreshListView.onRefreshComplete();
                        if (!isSearching) {
                            // After the first load completes, pull-up paging is turned on for the
                            // browse list.
                            mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        mRefreshListView.onRefreshComplete();
                    }
                    break;
                case GROUP_CHAT_GET:
                    hideProgress();
                    if (null != result && result instanceof GroupChatEntity) {
                        GroupChatEntity groupChatEntity = (GroupChatEntity) result;
                        if (groupChatEntity != null) {
                            // The server's role replaces the one passed in, and other screens are
                            // told through an Update event that the group changed.
                            role = groupChatEntity.role;
                            EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChatEntity, GroupChatChangedEventBusEntity.GroupChatChangeType.Update));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
        // Progress is hidden for every failed request, because page-1 loads show it before two
        // requests are sent.
        hideProgress();
        if (null != request) {
            switch (ChatApi.ChatSupportedType.getSupportedTypeByType(request.getType())) {
                case GROUP_CHAT_GET:
                    hideProgress();
                    break;
                case GROUPCHAT_USER_LIST:
                    showToastOrDialogWithCode(errorEntity, "请求失败");
                    mRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the list's own adapter with the raw position, so header
        // rows are taken into account here.
        GroupChatUserEntity groupChatUserEntity = (GroupChatUserEntity) parent.getAdapter().getItem(position);
        if (null != groupChatUserEntity) {
            UIHelper.jumpToFriendDetails(getActivity(), groupChatUserEntity.getUid(), getString(R.string.groupchat_userlist), false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GroupChatUserEntity groupChatUserEntity = (GroupChatUserEntity) parent.getAdapter().getItem(position);
        if (null != groupChatUserEntity) {
            // Only the owner (2) or an admin (3) gets a dialog. The owner can promote an ordinary
            // member or demote an admin, but not act on their own entry. An admin can only remove
            // ordinary members.
            switch (role) {
                case 2:
                    if (groupChatUserEntity.getUid() != selfUserInfo.getUid()) {//不能更改创建人
                        switch (groupChatUserEntity.getRole()) {
                            case 1: // 普通人
                                showDialog(groupChatUserEntity, position, descriptor_set);
                                break;
                            case 3: // 管理员
                                showDialog(groupChatUserEntity, position, descriptor_cancel);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 3:
                    if (1 == groupChatUserEntity.getRole()) {
                        showDialog(groupChatUserEntity, position, descriptor_delete);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Stores the target member and its position for the button callbacks, then reuses the single
     * dialog with the chosen button layout.
     */
    private void showDialog(GroupChatUserEntity groupChatUserEntity, int position, BottomMultiBtnDescriptor descriptor) {
        curOperateEntity = groupChatUserEntity;
        cur_pos = position;
        centerFourBtnDialog.setListener(this);
        centerFourBtnDialog.setDescriptor(descriptor);
        centerFourBtnDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(GroupChatUserEntity entity) {

    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        switch (clickType) {
            case ClickOne:
                // The first slot promotes to role 3 and the second demotes to role 1. Both send
                // the request with the uid of the member stored by showDialog.
                httpSetAdmin(3, curOperateEntity.getUid());
                break;
            case ClickTwo:
                httpSetAdmin(1, curOperateEntity.getUid());
                break;
            case ClickThree:
                showDeleteDialog(curOperateEntity.getName());
                break;
            case Cancel:
                centerFourBtnDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog(String name) {
        // The confirm dialog and its entity are created once and then updated, so both titles
        // always name the member currently chosen.
        if (mYesOrNoDialogEntity == null) {
            mYesOrNoDialogEntity = new YesOrNoDialogEntity(MessageFormat.format(getString(R.string.groupchat_delete_user_title1), name), MessageFormat.format(getString(R.string.groupchat_delete_user_title2), name), getString(R.string.cancel), getString(R.string.sure));
        } else {
            mYesOrNoDialogEntity.titleOne = MessageFormat.format(getString(R.string.groupchat_delete_user_title1), name);
            mYesOrNoDialogEntity.titleTwo = MessageFormat.format(getString(R.string.groupchat_delete_user_title2), name);
        }
        if (yesOrNoDialog == null) {
            yesOrNoDialog = new YesOrNoDialog(getActivity(), mYesOrNoDialogEntity, this);
        } else {
            yesOrNoDialog.setDialogEntity(mYesOrNoDialogEntity);
        }
        yesOrNoDialog.show();
    }

    /**
     * The list row is updated before the server replies. The list position is turned into a data
     * index by subtracting the header rows, one or two in search mode: a search-mode long click at
     * position 2 maps to mDatas index 0.
     */
    private void httpSetAdmin(int role, int uid) {
        curOperateEntity.setRole(role);
        mDatas.set(isSearching ? cur_pos - 2 : cur_pos - 1, curOperateEntity);
        mAdapter.notifyDataSetChanged();
        Request<String> request = ChatApi.setGroupChatAdmin(groupId, role, uid);
        HttpApi.getInstance().post2("/groupchat/setadmin", this, request, true);
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        switch (yesOrNoType) {
            case BtnOk:
                deleteUser(curOperateEntity.getUid());
                yesOrNoDialog.dismiss();
                break;
            case BtnCancel:
                yesOrNoDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the row locally using the same header offset as httpSetAdmin, then sends the delete
     * request.
     */
    private void deleteUser(int uid) {
        mDatas.remove(isSearching ? cur_pos - 2 : cur_pos - 1);
        mAdapter.notifyDataSetChanged();
        Request<String> request = ChatApi.deleteGroupChatUser(groupId, uid);
        HttpApi.getInstance().post2("/groupchat/deleteuser", this, request, true);
    }

    @Override
    public void onTopTitleEditBtnClick(ClearEditTextLeftImg.ChangeButtonType changeButtonType, String keyword) {
        switch (changeButtonType) {
            case IsCancel:
                getActivity().finish();
                break;
            // Restarts from page 1 using the keyword last stored by the text listener.
            case IsSearch:
                pageSize = 1;
                httpRequestList(keyWord, pageSize);
                break;
            default:
                break;
        }
    }

    /**
     * Caches the row's child views so each bind in setDataAtPositon only sets values.
     */
    class Holder {
        ImageView mRequestItemAvatar;
        ImageView mRequestItemInvestorAuth;
        TextView mRequestItemName;
        TextView mItemRole;
        TextView mRequestItemPositionAndUnit;

        public Holder(View convertView) {
            mRequestItemAvatar = (ImageView) convertView.findViewById(R.id.mRequestItemAvatar);
            mRequestItemInvestorAuth = (ImageView) convertView.findViewById(R.id.mRequestItemInvestorAuth);
            mRequestItemName = (TextView) convertView.findViewById(R.id.mRequestItemName);
            mItemRole = (TextView) convertView.findViewById(R.id.mItemRole);
            mRequestItemPositionAndUnit = (TextView) convertView.findViewById(R.id.mRequestItemPositionAndUnit);
        }
    }
}
