/*
 * Shows system push notifications in a pull-to-refresh list built on the base refresh-list
 * fragment, with SystemPushMsgPresenter loading pages. Loading is cursor based: initData asks for
 * the first page with an empty cursor, and each later pull passes the time of the last row held.
 * Pages arrive through bindData or addData, which append rows and switch between the list and the
 * empty-content view. Tapping a row marks it read and opens a popup, a page or a profile. Entities
 * posted on the EventBus go to the top of the list, and a long press deletes a row locally and in
 * RongCloud.
 */
package com.mibetec.welian.activity.chat;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragment;
import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.SystemPushMsgController;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.iview.ui.chat.ISystemPushMsgListFragView;
import com.mibetec.entity.presenter.ui.chat.ISystemPushMsgPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.SystemPushMsgPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.popupwindow.BigTextPopupWindow;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.welian.rongcloud.RongCloudEvent;
import com.solrebex.utilities.LogUtil;
import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemPushMsgListFragment extends BaseRefreshListFragmentNoTitle<SystemPushMsgEntity> implements ISystemPushMsgListFragView, AdapterView.OnItemLongClickListener {

    private static final String TAG = SystemPushMsgListFragment.class.getSimpleName();

    ISystemPushMsgPresenter iSystemPushMsgPresenter;

    private TopTitleView mTopTitle;
    private LinearLayout mContainer;

    /**
     * Empty-state content, built the first time the list is found empty and reused after that.
     */
    ContentEmptyDescriptor descriptor;

    private int horizontalPx;
    private int verticalPx;
    BigTextPopupWindow mBigTextPopupWindow;

    /**
     * Set in initViews; ViewHolder inflates its row with this inflater while it is being
     * constructed, so no row can be bound before initViews has run.
     */
    LayoutInflater mInflater;
    Resources res;

    /**
     * Stores the title under the key that initData reads back; an empty title later falls back to
     * the default notify string in initTopTitle.
     */
    public static BaseFragment newInstance(String title) {
        SystemPushMsgListFragment fragment = new SystemPushMsgListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SystemPushMsgListActivityTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        horizontalPx = SizeUtils.dip2px(getActivity(), 10.0F);
        verticalPx = SizeUtils.dip2px(getActivity(), 5.0F);
        // With refresh mode PULL_FROM_END, loading is started by pulling past the bottom of the
        // list rather than the top.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_END, true, null);
        return optionEntity;
    }

    @Override
    public List<SystemPushMsgEntity> getCacheList(String json) {
        // Returns null for any json, so no cached rows are built from it.
        return null;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_systempushmsg_list;
    }

    @Override
    public void initViews(View view) {
        // Registered here and unregistered in onDestroy; onEventMainThread can run at any time
        // between the two.
        EventBus.getDefault().register(this);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
        // Long presses on rows of the list inside the pull-to-refresh wrapper go to
        // onItemLongClick on this fragment.
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
        mRefreshListView.getRefreshableView().setFooterDividersEnabled(true);
        mTopTitle = (TopTitleView) view.findViewById(R.id.mTopTitle);
        mContainer = (LinearLayout) view.findViewById(R.id.mContainer);
        mInflater = LayoutInflater.from(getActivity());
        res = getResources();
        // The presenter and the big-text popup are created here, before initData uses the
        // presenter for the first load.
        iSystemPushMsgPresenter = new SystemPushMsgPresenter(this);
        mBigTextPopupWindow = new BigTextPopupWindow(getActivity());
    }

    private void initTopTitle(String title) {
        // The left text is the chat string, and an empty title argument falls back to
        // toptitle_notify. Only a LEFT click is handled, and it finishes the host activity.
        TopTitleDescriptor descriptor = new TopTitleDescriptor(getString(R.string.chat), StringUtils.isEmpty(title) ? getString(R.string.toptitle_notify) : title, false);
        mTopTitle.initData(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        getActivity().finish();
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NotificationUtil.clearNotification(getActivity(), 1006);
        initTopTitle(getArguments().getString("SystemPushMsgListActivityTitle"));
        // The first page is requested with an empty cursor; later requests from onRefresh pass the
        // last row's time.
        iSystemPushMsgPresenter.refresh("");
    }

    private void initEmptyContentView() {
        if (descriptor == null)
            descriptor = new ContentEmptyDescriptor(0, "暂无通知", "", 0);
        mEmptyContentView.initData(descriptor);
        mEmptyContentView.notifyDataSetChanged();
        mEmptyContentView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String backTitle = "通知";
        // Positions here are one ahead of mDatas: position 1 reads mDatas[0], and the same index
        // is used below to put the row back.
        SystemPushMsgEntity entity = (SystemPushMsgEntity) mAdapter.getItem(position - 1);
        if (entity != null) {
            // Marks the row read both in memory and through the presenter, then reinserts the
            // entity at the same index so that the re-rendered row switches to read colours.
            entity.setIsReaded(1);
            iSystemPushMsgPresenter.updateReadStatusById(entity.getId());
            mDatas.remove(position - 1);
            mDatas.add(position - 1, entity);
            mAdapter.notifyDataSetChanged();
            // viewType 0 is dispatched by message type and viewType 1 opens the profile for uid;
            // any other viewType only gets the read marking.
            switch (entity.getViewType()) {
                case 0:
                    switch (entity.getType()) {
                        case 13: //打开大文本
                            // Type 13 shows the full msg text in a popup centred on the container.
                            if (mBigTextPopupWindow == null) {
                                mBigTextPopupWindow = new BigTextPopupWindow(getActivity());
                            }
                            mBigTextPopupWindow.setStr(entity.getMsg());
                            mBigTextPopupWindow.showViewCenter(mContainer);
                            break;
                        default:
                            try {
                                //无模块的普通通知推送
                                JSONObject jo = new JSONObject();
                                // Every other type goes to jumpToPageByType as a JSON object
                                // holding type and wl_info; a JSONException is only printed, and
                                // nothing opens.
                                jo.put("type", entity.getType());
                                jo.put("wl_info", entity.getWl_info());
                                UIHelper.jumpToPageByType(getActivity(), jo, backTitle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                    break;
                case 1:
                    //有模块的推送 模块 此处默认为用户
                    UIHelper.jumpToFriendDetails(getActivity(), entity.getUid(), backTitle, false);
                    break;

            }
        }

    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
        // Rows are recycled. A new ViewHolder inflates its own layout and tags the view with
        // itself, and a recycled convertView hands that holder back through getTag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemPushMsgEntity entity = mDatas.get(position);
        holder.mTimeLabel.setText(StringUtils.getText(entity.getTime()));
        // Resetting the base colour on every bind stops a recycled row from keeping an earlier
        // colour.
        holder.mContentView.setTextColor(res.getColor(R.color.color_999999));
        // Text is chosen by viewType: 0 fills systempushmsg_systemmsg with msg, 1 fills
        // systempushmsg_friend_command with name, and anything else shows msg alone. Unread text
        // is styled #555555 and read text #999999, except that unread viewType 1 uses the
        // one-argument form of addHtmlStyleToString.
        switch (entity.getViewType()) {
            case 0:
                if (entity.getIsReaded() == 0) {
                    holder.mContentView.setText(Html.fromHtml(MessageFormat.format(getString(R.string.systempushmsg_systemmsg), StringUtils.addHtmlStyleToString(entity.getMsg(), "#555555"))));
                } else {
                    holder.mContentView.setText(Html.fromHtml(MessageFormat.format(getString(R.string.systempushmsg_systemmsg), StringUtils.addHtmlStyleToString(entity.getMsg(), "#999999"))));
                }
                break;
            case 1:
                if (entity.getIsReaded() == 0) {
                    holder.mContentView.setText(Html.fromHtml(MessageFormat.format(getString(R.string.systempushmsg_friend_command), StringUtils.addHtmlStyleToString(entity.getName()))));
                } else {
                    holder.mContentView.setText(Html.fromHtml(MessageFormat.format(getString(R.string.systempushmsg_friend_command), StringUtils.addHtmlStyleToString(entity.getName(), "#999999"))));
                }
                break;
            default:
                if (entity.getIsReaded() == 0) {
                    holder.mContentView.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(entity.getMsg(), "#555555")));
                } else {
                    holder.mContentView.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(entity.getMsg(), "#999999")));
                }
                break;
        }


        if (1 == entity.getIsReaded()) {//已读
            holder.mContentView.setTextColor(res.getColor(R.color.color_999999));
        }

        return holder.view;
    }

    public void onEventMainThread(SystemPushMsgEntity entity) {
        if (entity != null && entity instanceof SystemPushMsgEntity) {
            // Clears the unread state of the RongCloud private conversation with target id "4",
            // then puts the new entity at index 0 so it shows first.
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "4", null);
            mDatas.add(0, entity);
            mAdapter.notifyDataSetChanged();
            // Applies the same list or empty-view switch as bindData after the insert.
            if (mAdapter.isEmpty()) {
                mRefreshListView.setVisibility(View.GONE);
                initEmptyContentView();
            } else {
                mRefreshListView.setVisibility(View.VISIBLE);
                mEmptyContentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onImageClick() {
    }

    @Override
    public void bindData(List<SystemPushMsgEntity> msgEntityList) {
        // A null or empty page adds nothing, but it still runs the list or empty-view switch and
        // calls onRefreshComplete.
        if (msgEntityList != null && msgEntityList.size() != 0)
            addDataToList(msgEntityList);
        if (mAdapter.isEmpty()) {
            mRefreshListView.setVisibility(View.GONE);
            initEmptyContentView();
        } else {
            mRefreshListView.setVisibility(View.VISIBLE);
            mEmptyContentView.setVisibility(View.GONE);
        }
        onRefreshComplete();
    }

    @Override
    public void completeRefresh() {
        onRefreshComplete();
    }

    @Override
    public void addData(List<SystemPushMsgEntity> msgEntityList) {
        // Same steps as bindData: non-empty pages are appended through addDataToList.
        if (msgEntityList != null && msgEntityList.size() != 0)
            addDataToList(msgEntityList);
        if (mAdapter.isEmpty()) {
            mRefreshListView.setVisibility(View.GONE);
            initEmptyContentView();
        } else {
            mRefreshListView.setVisibility(View.VISIBLE);
            mEmptyContentView.setVisibility(View.GONE);
        }
        onRefreshComplete();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike onItemClick, the item comes from the list's own adapter at the raw position;
        // returning true consumes the long press so that no click follows.
        SystemPushMsgEntity entity = (SystemPushMsgEntity) parent.getAdapter().getItem(position);
        if (entity != null) {
            LogUtil.setLogWithE(RongCloudEvent.TAG, "onItemLongClick:" + entity.toString());
            createPopupWindow(view, entity);
        }
        return true;
    }

    private void createPopupWindow(View view, SystemPushMsgEntity requestEntity) {
        final CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), null);
        popupWindow.getmPopupCopyText().setText("删除");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String copyContent) {
                // Deletion runs in this order: drop the row from mDatas, delete it from the local
                // store by its id and the current uid, refresh the adapter and show the empty view
                // if nothing remains, then remove the linked RongCloud messages.
                mDatas.remove(requestEntity);
                SystemPushMsgController.deleteOne(requestEntity.getId(), MyApplication.getInstance().getCurrentUid());
                mAdapter.notifyDataSetChanged();
                if (mAdapter.isEmpty()) {
                    mRefreshListView.setVisibility(View.GONE);
                    initEmptyContentView();
                }
                //删除融云数据库中的数据
                if (!StringUtils.isEmpty(requestEntity.getRongid())) {
                    // rongid holds comma-separated message ids, and empty pieces become 0; for
                    // example, "12,,34" gives [12, 0, 34].
                    String[] strarr = requestEntity.getRongid().split(",");
                    int[] intarr = new int[strarr.length];
                    if (strarr != null) {
                        int len = strarr.length;
                        for (int i = 0; i < len; i++) {
                            intarr[i] = StringUtils.isEmpty(strarr[i]) ? 0 : Integer.valueOf(strarr[i]);
                        }
                        // The result only goes to the log; the row has already been removed
                        // locally whether this succeeds or fails.
                        RongIM.getInstance().getRongIMClient().deleteMessages(intarr, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                LogUtil.setLogWithD("删除融云库中的消息:" + (aBoolean ? "成功" : "失败"));
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LogUtil.setLogWithD("删除融云库中的消息:ErrorCode:" + errorCode);
                            }
                        });
                    }
                }
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Placed at half the screen width and at the pressed row's top edge on screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        LogUtil.setLogWithD("onRefresh");
        // The cursor is the time of the last row in mDatas, or an empty string when there are no
        // rows; for example, rows ending at time T request with T.
        iSystemPushMsgPresenter.refresh(mDatas == null || mDatas.size() == 0 ? "" : mDatas.get(mDatas.size() - 1).getTime());
    }

    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        // Load-more at the end of the list uses the same cursor request as a pull.
        onRefresh();
    }

    private class ViewHolder {

        /**
         * The row layout is inflated as this field initialises, using the fragment's mInflater,
         * before the constructor looks up the two text views in it.
         */
        public View view = mInflater.inflate(R.layout.listitem_systempushmsg, null);

        public TextView mContentView;
        public TextView mTimeLabel;

        ViewHolder() {
            if (view != null) {
                mContentView = (TextView) view.findViewById(R.id.mContentView);
                mTimeLabel = (TextView) view.findViewById(R.id.mTimeLabel);
            }
        }
    }
}
