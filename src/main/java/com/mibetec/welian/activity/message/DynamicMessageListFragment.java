/*
 * Shows the current user's dynamic-message reminders (comments, likes and reposts on their posts
 * and projects) as a list read from the local MessageRemindDao store, not from the network.
 * initViews captures the user id, initData loads the first 15 rows, and onLastLoadMore appends
 * further pages of 30 using the current list size as offset. New reminders are pushed in by
 * notifyDynamicRemindNotice at the top, and remindCount decides how many leading rows get an
 * unread dot. Tapping a row opens the post or project and clears the unread count in preferences,
 * in this list and through the callback; long-pressing offers deletion.
 */
package com.mibetec.welian.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.MessageRemindDao;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DynamicMessageListFragment extends BaseRefreshListFragmentNoTitle<MessageRemindEntity> implements AdapterView.OnItemLongClickListener {

    /**
     * Request code passed to UIHelper.jumpToDynamicDetail when a post-type reminder is opened.
     */
    private static final int JUMP_TO_DYNAMIC_DETAILS  = 100;//跳转到动态详情页面
    /**
     * Number of newest rows that show the unread dot; rows whose index is below this value are
     * marked, e.g. 3 marks rows 0, 1 and 2.
     */
    private int remindCount;
    private int pageSize;
    /**
     * Id of the logged-in user, used as the key for every DAO query, delete and preference read in
     * this class.
     */
    private int selfId;

    public ChatConversationListFragment.UnreadNoticeCallback getUnreadNoticeCallback() {
        return unreadNoticeCallback;
    }
    public void setUnreadNoticeCallback(ChatConversationListFragment.UnreadNoticeCallback unreadNoticeCallback) {
        this.unreadNoticeCallback = unreadNoticeCallback;
    }
    /**
     * Optional listener told when the unread count drops to zero; it may be null, so every call is
     * guarded.
     */
    private ChatConversationListFragment.UnreadNoticeCallback unreadNoticeCallback;


    public static Fragment newInstance() {
        DynamicMessageListFragment fragment = new DynamicMessageListFragment();
        return fragment;
    }
    /**
     * Only builds and returns a bundle holding the count under "remindCount"; it does not attach
     * it to this fragment.
     */
    public Bundle setBundle(int remindCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("remindCount",remindCount);
        return bundle;
    }

    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        // Pull mode DISABLED turns off pull gestures, so rows come only from the local store and
        // from pushed notices.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.DISABLED,true,null);
        return optionEntity;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_dynamic_message_list;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
        // selfId is set here, before initData runs its first query with it.
        selfId = MyApplication.getInstance().getCurrentUid();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
        // First page is rows 0 to 14 for this user; an empty or null result switches to the
        // empty-state view instead of the list.
        List<MessageRemindEntity> messageRemindEntities = MessageRemindDao.listByUserId(selfId, 0, 15);
        if (messageRemindEntities != null && messageRemindEntities.size() > 0) {
            addDataToList(messageRemindEntities);
        } else {
            initEmptyContent();
        }
    }


    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        pageSize ++;
        // Offset is the number of rows already held, so rows inserted at the top by
        // notifyDynamicRemindNotice also shift this offset; each further page asks for up to 30
        // rows.
        List<MessageRemindEntity> messageRemindEntities = MessageRemindDao.listByUserId(selfId, mDatas.size(), 30);
        addDataToList(messageRemindEntities);
        onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageRemindEntity messageRemindEntity = (MessageRemindEntity) parent.getAdapter().getItem(position);
        if (messageRemindEntity != null) {
            UIJump(messageRemindEntity);
            PreferenceUtils.getInstance(getActivity()).setDynamicMessageRemindCount(selfId, 0);//置零
            nofityClearUnreadDynamicMessage();//通知置零
            if (unreadNoticeCallback != null) {
                unreadNoticeCallback.dynamicMessageUnreadCountCallback(0);//通知消息列表那块通知置零
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageRemindEntity messageRemindEntity = (MessageRemindEntity) parent.getAdapter().getItem(position);
        if (messageRemindEntity != null) {
            // The data index is one less than the adapter-view position, because the list has one
            // row before the first data row.
            createPopupWindow(view,messageRemindEntity,position - 1);
        }
        // Returning true consumes the long press so it is not also handled as a normal click.
        return true;
    }

    @Override
    public View setDataAtPositon( int position,  View convertView,ViewGroup viewGroup) {
        MessageRemindEntity messageRemindEntity = mDatas.get(position);

        // Rows are recycled through the Holder stored in the view tag, so every branch below must
        // set visibility explicitly or stale state from a previous row would show.
        Holder holder ;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_message_remind,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (holder != null) {

            // Unread dots cover only the first remindCount rows, which relies on new reminders
            // always being inserted at index 0.
            if (remindCount > position) {
                holder.mMessageItemUnreadImg.setVisibility(View.VISIBLE);
            } else {
                holder.mMessageItemUnreadImg.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(messageRemindEntity.avatarUrl, holder.mMessageItemAvatar,MyApplication.mAvatarOptions);
            holder.mMessageItemName.setText(messageRemindEntity.friendName);
            holder.mMessageItemCreated.setText(messageRemindEntity.createTime);

            // Comment types show the message text with emoticons parsed; like and repost types
            // hide the text and show a small icon instead.
            switch (messageRemindEntity.whatToDynamic) {
                case Comment://评论我的
                    holder.mMessageItemContent.setText(MessageParser.parseEmo(messageRemindEntity.message, getActivity()));
                    holder.mMessageItemContent.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setVisibility(View.GONE);
                    break;
                case Praise://赞我的
                    holder.mMessageItemContent.setVisibility(View.GONE);
                    holder.mMessageItemImg.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setBackgroundResource(R.drawable.good_small);
                    break;
                case Transmit://转发我的
                    holder.mMessageItemContent.setVisibility(View.GONE);
                    holder.mMessageItemImg.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setBackgroundResource(R.drawable.repost_small);
                    break;
                case CommentToProject://评论我的项目
                    holder.mMessageItemContent.setText(MessageParser.parseEmo(messageRemindEntity.message, getActivity()));
                    holder.mMessageItemContent.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setVisibility(View.GONE);
                    break;
                case PraiseToProject://赞我的项目
                    holder.mMessageItemContent.setVisibility(View.GONE);
                    holder.mMessageItemImg.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setBackgroundResource(R.drawable.good_small);
                    break;
                // Reminder kinds not handled above show a fixed notice telling the user to
                // upgrade.
                default:
                    holder.mMessageItemContent.setText("此版本不支持查看，请升级");
                    holder.mMessageItemContent.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setVisibility(View.GONE);
                    break;
            }

            // A post with an image shows its thumbnail; otherwise its text is shown. The hidden
            // view is INVISIBLE rather than GONE so the row keeps the same layout either way.
            if (!TextUtils.isEmpty(messageRemindEntity.imageUrl)) {
                holder.mMessageItemDynamicImgContent.setVisibility(View.VISIBLE);
                holder.mMessageItemDynamicTxTContent.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(messageRemindEntity.imageUrl, holder.mMessageItemDynamicImgContent,MyApplication.mImageOptions);
            } else {
                holder.mMessageItemDynamicImgContent.setVisibility(View.INVISIBLE);
                holder.mMessageItemDynamicTxTContent.setVisibility(View.VISIBLE);
                holder.mMessageItemDynamicTxTContent.setText(MessageParser.parseEmo(messageRemindEntity.dynamicContent,getActivity()));
            }
        }

        return convertView;
    }

    @Override
    public List<MessageRemindEntity> getCacheList(String tmpList) {
        return null;
    }

    @Override
    public void onImageClick() {

    }

    public void initEmptyContent() {
        // Guarded because getResources needs the fragment to be attached to an activity.
        if (isAdded()) {
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty, "没有消息通知", null, getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(emptyDescriptor);
            mEmptyContentView.notifyDataSetChanged();
            mRefreshListView.setVisibility(View.GONE);
            mEmptyContentView.setVisibility(View.VISIBLE);
        }
    }

    private void UIJump(MessageRemindEntity messageRemindEntity) {
        // Post-type reminders open the post detail screen; project-type reminders open the project
        // screen. Any other kind does nothing on tap.
        switch (messageRemindEntity.getWhatToDynamic()) {
            case Comment://评论我的
            case Praise://赞我的
            case Transmit://转发我的
                DynamicItemEntity entity = new DynamicItemEntity();
                // The reminder carries only one post id, so it is used as both fid and topid.
                entity.setFid(messageRemindEntity.dynamicId);
                entity.setTopid(messageRemindEntity.dynamicId);
                entity.setContent(messageRemindEntity.dynamicContent);
                entity.setCreated(messageRemindEntity.createTime);
                UserInfo userInfo = new UserInfo();
                // The author shown on the detail screen comes from the post owner's fields, not
                // from the friend who triggered the reminder.
                userInfo.setUid(messageRemindEntity.dynamicUid);
                userInfo.setAvatar(messageRemindEntity.dynamicUserAvatar);
                userInfo.setName(messageRemindEntity.dynamicUserName);
                entity.setUser(userInfo);

                UIHelper.jumpToDynamicDetail(getActivity(),JUMP_TO_DYNAMIC_DETAILS,entity,0,true,"消息");
                break;
            case CommentToProject://评论我的项目
            case PraiseToProject://赞我的项目
                ProjectEntity projectEntity = new ProjectEntity();
                projectEntity.setPid(messageRemindEntity.getDynamicId());
                projectEntity.setIntro(messageRemindEntity.getDynamicContent());
                UIHelper.jumpToProjectDetails(getActivity(),projectEntity);
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name so the analytics
        // page visit is paired.
        MobclickAgent.onPageStart("DynamicMessageListFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DynamicMessageListFragment");
    }

    public void notifyDynamicRemindNotice(MessageRemindEntity data) {
        mRefreshListView.setVisibility(View.VISIBLE);
        mEmptyContentView.setVisibility(View.GONE);//隐藏空页面
        // The count is re-read from preferences rather than incremented here, so the stored value
        // decides how many rows get the dot after the insert.
        remindCount = PreferenceUtils.getInstance(getActivity()).getDynamicMessageRemindCount(selfId);//获取当前未读数量
        mDatas.add(0, data);
        mAdapter.notifyDataSetChanged();
    }
    public void nofityClearUnreadDynamicMessage() {
        remindCount = 0;
        mAdapter.notifyDataSetChanged();
    }
    public void nofityUnread(int count) {
        // Only stores the count; the dots change at the next adapter refresh, unlike the other two
        // notify methods.
        remindCount = count;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class Holder {
        private ImageView mMessageItemAvatar;
        private TextView mMessageItemName;
        private TextView mMessageItemContent;
        private TextView mMessageItemCreated;
        private TextView mMessageItemDynamicTxTContent;
        private ImageView mMessageItemImg;
        private ImageView mMessageItemDynamicImgContent;
        private ImageView mMessageItemUnreadImg;
        public Holder(View convertView) {
            mMessageItemAvatar = (ImageView) convertView.findViewById(R.id.mMessageItemAvatar);
            mMessageItemName = (TextView) convertView.findViewById(R.id.mMessageItemName);
            mMessageItemContent = (TextView) convertView.findViewById(R.id.mMessageItemContent);
            mMessageItemCreated = (TextView) convertView.findViewById(R.id.mMessageItemCreated);
            mMessageItemDynamicTxTContent = (TextView) convertView.findViewById(R.id.mMessageItemDynamicTxTContent);
            mMessageItemDynamicImgContent = (ImageView) convertView.findViewById(R.id.mMessageItemDynamicImgContent);
            mMessageItemImg = (ImageView) convertView.findViewById(R.id.mMessageItemImg);
            mMessageItemUnreadImg = (ImageView) convertView.findViewById(R.id.mMessageItemUnreadImg);
        }
    }

    /**
     * position is an index into the data list, already adjusted by the caller.
     */
    private void createPopupWindow(View view,final MessageRemindEntity messageRemindEntity,final int position) {
        CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(),null);
        // The comment popup's copy button is relabelled and its click is handled as delete.
        popupWindow.getmPopupCopyText().setText("删除");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String copyContent) {
                // The row is removed from memory first and then from the DAO by its id and the
                // user id. When the list becomes empty, the empty-state view replaces it.
                mDatas.remove(position);
                MessageRemindDao.deleteOne(messageRemindEntity.getId(),selfId);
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
        view.getLocationOnScreen(location);//获取绝对位置 y，x 否则就是相对位置
        // Horizontally the popup is placed at half the screen width; vertically it is placed at
        // the pressed row's top edge in screen coordinates.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity())/2, location[1]);
    }

}
