/*
 * Shows the members of one chat room as a pull-to-refresh list, with an action per member for
 * sending a friend request. The room id arrives through newInstance arguments, survives recreation
 * through the saved-state bundle, and is the only input to the member request. initData installs
 * the refresh listener and then triggers a refresh after a delay, so every load, including the
 * first, goes through httpRequestMemberList. That method either shows an offline empty view or
 * fills mDatas from the response and refreshes the adapter. setDataAtPositon then draws each row
 * from the member's uid and relationship code, and onItemClick opens the member's profile.
 */
package com.mibetec.welian.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseListFragment;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List fragment over UserInfo rows; it is also the list's item click listener, so row taps reach
 * onItemClick.
 */
public class ChatRoomMembersFragment extends BaseListFragment<UserInfo> implements AdapterView.OnItemClickListener {

    /**
     * Bundle key shared by the creation arguments and the saved instance state.
     */
    private final static String CHAT_ROOM_ID = "chatRoomId";

    /**
     * Id of the room whose members are loaded; 0 means no id was supplied, and in that case
     * onSaveInstanceState stores nothing.
     */
    private int chatRoomId;
    private PullToRefreshListView mRefreshListView;
    private EmptyContentView mEmptyContent;
    /**
     * Only read by the pull-up handler as pageSize + 1; nothing in this class assigns it, so it
     * stays 0 and a pull-up passes 1.
     */
    private int pageSize;
    /**
     * Padding in pixels for the row action button, set to 12dp in initContentView.
     */
    private int px;
    /**
     * Signed-in user's profile; its company and position are passed to the add-friend dialog.
     */
    private UserInfo selfUserInfo;

    /**
     * Puts the room id into the arguments so onCreate can read it back after the system recreates
     * the fragment.
     */
    public static ChatRoomMembersFragment newInstance(int chatRoomId) {
        ChatRoomMembersFragment fragment = new ChatRoomMembersFragment();
        Bundle args = new Bundle();
        args.putInt(CHAT_ROOM_ID, chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    public ChatRoomMembersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; if neither holds the key, chatRoomId
        // stays 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(CHAT_ROOM_ID)) {
                chatRoomId = savedInstanceState.getInt(CHAT_ROOM_ID);
            }
        } else {
            if (getArguments() != null && getArguments().containsKey(CHAT_ROOM_ID)) {
                chatRoomId = getArguments().getInt(CHAT_ROOM_ID);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A 0 id is never written, so after recreation containsKey is false and the field keeps
        // its default of 0.
        if (chatRoomId != 0) {
            outState.putInt(CHAT_ROOM_ID, chatRoomId);
        }
    }

    @Override
    public int initContentView() {
        // Worked out here, where the activity is available for the dp-to-pixel conversion, and
        // before any row is bound.
        px = SizeUtils.dip2px(getActivity(), 12);
        selfUserInfo = MyApplication.getInstance().getAccountUserInfo();
        return R.layout.fragment_chat_room_member_list;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
        mEmptyContent = (EmptyContentView) view.findViewById(R.id.mEmptyContent);

        // Enables both pull directions; both handlers call httpRequestMemberList, and each success
        // replaces the whole list.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is built over the shared mDatas list, so changes to mDatas show up after
        // notifyDataSetChanged.
        mAdapter = new ListAdapter(mDatas);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        mRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
    }

    @Override
    public void initData() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                httpRequestMemberList(1);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                httpRequestMemberList(pageSize + 1);
            }
        });
        // The 500 ms delay lets the list finish layout before setRefreshing, which runs the
        // refresh listener and loads page 1.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public View setDataAtPositon(final int position, View convertView, ViewGroup viewGroup) {
        // Binds one row. Every visibility, text and listener is set again in each branch, because
        // convertView can be a recycled row that still shows an earlier member's state.
        final UserInfo baseUserInfo = (UserInfo) mDatas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_project_praiser, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mRequestItemName.setText(baseUserInfo.getName());
        viewHolder.mRequestItemPositionAndUnit.setText(baseUserInfo.getPosition() + "  " + baseUserInfo.getCompany());
        // The image loader is called on each bind, so a recycled avatar view is pointed at the new
        // member's avatar.
        ImageLoader.getInstance().displayImage(baseUserInfo.getAvatar(), viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);
        // Only investorauth == 1 shows the badge; other values hide it so a recycled row drops an
        // old badge.
        if (baseUserInfo.getInvestorauth() == 1) {
            viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
        }

        // A uid of 0 marks a member without an app account; these rows get the "微信用户" label and
        // are ignored by onItemClick.
        if (baseUserInfo.getUid() != 0) {
            // Relationship codes: -2 a request was already sent, -1 and unknown values hide the
            // action, 0 and 2 offer "添加", 1 labels the member as a friend.
            switch (baseUserInfo.getRelationship()) {
                case -2: //已发送
                    viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
                    viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setText("已发送");
                    viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.avatar_row_view));
                    viewHolder.mRequestItemMoreAddLayout
                            .setBackgroundResource(R.drawable.dynamic_command_bg_added);
                    viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                    // The empty listener replaces any add-friend handler left on a recycled row,
                    // so tapping a "sent" label does nothing.
                    viewHolder.mRequestItemMoreAddLayout
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            });
                    break;
                case -1:
                    // Only the container is hidden; its children keep whatever state they had,
                    // which is invisible until another branch shows the container.
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
                    break;
                case 0:
                case 2:
                    viewHolder.mRequestItemMoreAdd.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setText("添加");
                    viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.color_3474ba));
                    viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.btn_dynamic_command);
                    viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the friend-request dialog for this member, with the signed-in
                            // user's company and position.
                            CreateDialogUtil.createAddFriendDialog(getActivity(), selfUserInfo.getCompany(), selfUserInfo.getPosition(), baseUserInfo.getUid(), new LoadDataHandler() {
                                @Override
                                public <T> void onSuccess(Request<T> request, Object responseData) {
                                    // position was captured when the row was bound; a refresh may
                                    // have shrunk mDatas since then, so it is checked before use.
                                    // On success the row becomes relationship -2 and redraws as
                                    // "已发送".
                                    if (mDatas.size() > position) {
                                        ((UserInfo) mDatas.get(position)).setRelationship(-2);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public <T> void onRequestStart(Request<T> request) {
                                }

                                @Override
                                public <T> void onFailure(Request<T> request, int statusCode, String error) {
                                }

                                @Override
                                public <T> void onProgress(Request<T> request, int progress, int max) {
                                }
                            });
                        }
                    });
                    break;
                case 1:
                    viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
                    viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setText("微链好友");
                    viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.color_3474ba));
                    viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
                    viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                default:
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Members with uid 0 get the same grey, inactive look as a sent request, plus a no-op
            // click listener.
            viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
            viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
            viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
            viewHolder.mRequestItemFriendAddLabel.setText("微信用户");
            viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.avatar_row_view));
            viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
            viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
            viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row so rebinding skips findViewById.
     */
    class ViewHolder {
        public TextView mRequestItemName;
        public TextView mRequestItemPositionAndUnit;
        public ImageView mRequestItemAvatar;
        public ImageView mRequestItemInvestorAuth;
        public RelativeLayout mRequestItemMoreAddLayout;
        public TextView mRequestItemFriendAddLabel;
        public ImageView mRequestItemMoreAdd;

        public ViewHolder(View view) {
            this.mRequestItemName = (TextView) view
                    .findViewById(R.id.mRequestItemName);
            this.mRequestItemPositionAndUnit = (TextView) view
                    .findViewById(R.id.mRequestItemPositionAndUnit);
            this.mRequestItemAvatar = (ImageView) view
                    .findViewById(R.id.mRequestItemAvatar);
            this.mRequestItemInvestorAuth = (ImageView) view
                    .findViewById(R.id.mRequestItemInvestorAuth);
            this.mRequestItemMoreAddLayout = (RelativeLayout) view
                    .findViewById(R.id.mRequestItemMoreAddLayout);
            this.mRequestItemFriendAddLabel = (TextView) view
                    .findViewById(R.id.mRequestItemFriendAddLabel);
            this.mRequestItemMoreAdd = (ImageView) view
                    .findViewById(R.id.mRequestItemMoreAdd);
        }
    }

    /**
     * Loads the member list for chatRoomId. The page argument is not used in building the request,
     * so both pull directions send the same request.
     */
    private void httpRequestMemberList(int page) {
        // When offline, no request is sent: the empty view shows the no-network image, and tapping
        // it hides the empty view and starts a new refresh.
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            initEmptyContent(mRefreshListView, mEmptyContent, R.drawable.no_net_connected, this.getString(R.string.no_net_connected));
            mEmptyContent.setOnImageClickListener(new OnImageClickListener() {

                @Override
                public void onImageClick() {
                    mEmptyContent.setVisibility(View.GONE);
                    mRefreshListView.setVisibility(View.VISIBLE);
                    mRefreshListView.setRefreshing();
                }
            });
            mEmptyContent.setVisibility(View.VISIBLE);
            // Ends the pull animation started by the refresh that led here.
            mRefreshListView.onRefreshComplete();

        } else {
            Request<UserInfo> request = DiscoveryApi.ProjectModel.getProjectMembersByProjectId(chatRoomId);
            // The final true argument and the LoadDataHandler callbacks are handled by
            // HttpApi.post2; only onSuccess and onFailure do work here.
            HttpApi.getInstance().post2(getActivity(), "/project/members", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object responseData) {
                    if (request != null) {
                        // Only a response typed PROJECT_GET_MEMBERS changes the list; other types
                        // are ignored.
                        DiscoveryApi.DiscoverySupportedType discoverySupportedType = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
                        switch (discoverySupportedType) {
                            case PROJECT_GET_MEMBERS:
                                // Old rows are cleared first, so a pull-up also replaces the list
                                // rather than appending to it.
                                mDatas.clear();
                                List<UserInfo> requestEntities = (List<UserInfo>) responseData;
                                if (requestEntities == null || requestEntities.size() == 0) {
                                } else {
                                    mDatas.addAll(requestEntities);
                                }
                                mAdapter.notifyDataSetChanged();
                                mRefreshListView.onRefreshComplete();
                                // An empty result swaps the list for the "没有成员" empty view; the
                                // list stays hidden until the retry path or another call makes it
                                // visible.
                                if (mDatas.size() == 0) {
                                    initEmptyContent(mRefreshListView, mEmptyContent, R.drawable.content_empty, "没有成员");
                                }
                                break;
                        }

                    }
                }

                @Override
                public <T> void onRequestStart(Request<T> request) {
                }

                @Override
                public <T> void onProgress(Request<T> request, int progress, int max) {
                }

                @Override
                public <T> void onFailure(Request<T> request, int statusCode, String error) {
                    if (request != null) {
                        mRefreshListView.onRefreshComplete();
                        String errorStr = "请求失败";
                        // Codes below 2000 show the server's own error text; for example, 2001
                        // shows the generic "请求失败" instead.
                        if (statusCode < 2000){
                            errorStr = error;
                        }
                        // The callback can arrive after the fragment is detached; the isAdded
                        // check skips the toast in that case.
                        if (isAdded())
                            Toaster.getInstance().displayToast(errorStr, -1);
                    }
                }
            }, request, true);
        }
    }

    /**
     * Fills the empty view from a descriptor with the given image and text on the activity
     * background colour, and shows it in place of the list. The mEmptyContent parameter hides the
     * field of the same name.
     */
    public void initEmptyContent(PullToRefreshListView mRefreshList, EmptyContentView mEmptyContent, int emptyImageResource, String emptyDescription) {
        ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(emptyImageResource, emptyDescription, null, getResources().getColor(R.color.activity_bg));
        mEmptyContent.initData(descriptor);
        mEmptyContent.notifyDataSetChanged();
        mEmptyContent.setVisibility(View.VISIBLE);
        mRefreshList.setVisibility(View.GONE);
        // Also ends any running refresh, so callers do not have to do it.
        mRefreshList.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's adapter rather than mDatas, and null or uid 0 rows are
        // ignored.
        UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
        if (userInfo == null || userInfo.getUid() == 0) {
            return;
        }
        // Opens the member's detail page; the caption string and false flag are passed on to
        // UIHelper.
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), "聊天室成员", false);
    }
}
