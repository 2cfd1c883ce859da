package com.mibetec.welian.activity.dynamic;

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
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 类的介绍:消息对应的列表
 */
public class DynamicMessageListFragment extends BaseRefreshListFragmentNoTitle<MessageRemindEntity>implements AdapterView.OnItemLongClickListener{
    //进入动态详情
    private static final int JUMP_TO_DYNAMIC_DETAILS = 100;
    //每次查询的消息数量
    private static final int SIZE=30;

    private int pageSize;

    //未读消息的数量
    private int remindCount;

    private int  selfId;

    /**
     * The unread count travels in the arguments so it lasts when the fragment is recreated.
     */
    public static Fragment newInstance(int remindCount) {
        DynamicMessageListFragment dma = new DynamicMessageListFragment();
        Bundle bundle=new Bundle();
        //未读消息的数量
        bundle.putInt("remindCount",remindCount);
        dma.setArguments(bundle);
        return dma;
    }

    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        // Pull to refresh is turned off, so new rows come in only through load-more at the end of
        // the list.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(
                PullToRefreshBase.Mode.DISABLED, true, null);
        return optionEntity;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_dynamic_message_list;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (PullToRefreshListView)view. findViewById(R.id.mRefreshListView);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);
        selfId=MyApplication.getInstance().getCurrentUid();
        // The count is read from the arguments set in newInstance; a fragment made without them
        // would fail here.
        remindCount = getArguments().getInt("remindCount");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //长按出现删除等的操作
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);

        //一次查询30条数据
        List<MessageRemindEntity>messageRemindEntities= MessageRemindDao.listByUserId(selfId,0,SIZE);
        if (messageRemindEntities!=null&&messageRemindEntities.size()>0){
            addDataToList(messageRemindEntities);
        }else {
            //空白页面
            initEmptyContent();
        }
        // This is called once right after the first page so the base class can settle the
        // load-more state straight away, even if that page held fewer than SIZE rows.
        onLastItemVisible();
    }

    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        // Pages are counted from zero and page 0 is loaded by initData; each load-more asks for
        // SIZE rows starting after the rows already in the list.
        pageSize ++;
        // An empty or short page is still passed to addDataToList, and onRefreshComplete runs
        // whatever comes back, so the footer state is always reset.
        List<MessageRemindEntity>messageRemindEntities= MessageRemindDao.listByUserId(selfId,mDatas.size(),SIZE);
        //添加数据到列表
        addDataToList(messageRemindEntities);
        onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //点击所对应的消息内容
        MessageRemindEntity messageRemindEntity= (MessageRemindEntity) parent.getAdapter().getItem(position);
        if (messageRemindEntity!=null){
            UIJump(messageRemindEntity);
            //将未读消息设置为0
            MyApplication.getInstance().getPreferenceUtils().setDynamicMessageRemindCount(selfId,0);
            remindCount = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageRemindEntity messageRemindEntity= (MessageRemindEntity) parent.getAdapter().getItem(position);
        if (messageRemindEntity!=null){
            // The list view's position counts a header row, so one is taken off to reach the index
            // in mDatas; the item itself still comes from the adapter at the raw position.
            createPopupWindow(view,messageRemindEntity,position-1);
        }
        // Returning true consumes the long press, so it does not also count as an ordinary click.
        return true;
    }


    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {

        //得到Item对象
        MessageRemindEntity messageRemindEntity=mDatas.get(position);
        Holder holder=null;
        //对象为null，则布局赋值给converView，第一次都是为空的要布局赋值
        if (null==convertView){
            // The row is inflated with a null parent, so the layout parameters set on the root of
            // the item layout are not applied.
            convertView = mInflater.inflate(R.layout.listitem_message_remind, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // The newest remindCount rows are unread, so a row shows the unread dot only while its
        // position is below remindCount: with remindCount 3, rows 0, 1 and 2 get the dot.
        if (holder!=null){
            //显示未读消息的标志
            if (remindCount>position){
                holder.mMessageItemUnreadImg.setVisibility(View.VISIBLE);
            }else {
                holder.mMessageItemUnreadImg.setVisibility(View.GONE);
            }
            //显示对应的字段
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(messageRemindEntity.avatarUrl),holder.mMessageItemAvatar, MyApplication.mAvatarOptions);
            holder.mMessageItemName.setText(messageRemindEntity.friendName);
            holder.mMessageItemCreated.setText(messageRemindEntity.createTime);
            //以下是判断
            switch (messageRemindEntity.whatToDynamic){
                //评论
                case Comment:
                    holder.mMessageItemContent.setText(MessageParser.parseEmo(messageRemindEntity.message, getActivity()));
                    holder.mMessageItemContent.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setVisibility(View.GONE);
                    break;
                case Praise:
                    holder.mMessageItemContent.setVisibility(View.GONE);
                    holder.mMessageItemImg.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setBackgroundResource(R.drawable.good_small);
                    break;
                case Transmit:
                    holder.mMessageItemContent.setVisibility(View.GONE);
                    holder.mMessageItemImg.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setBackgroundResource(R.drawable.repost_small);
                    break;
                case CommentToProject:
                    holder.mMessageItemContent.setText(MessageParser.parseEmo(messageRemindEntity.message, getActivity()));
                    holder.mMessageItemContent.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setVisibility(View.GONE);
                    break;
                case PraiseToProject:
                    holder.mMessageItemContent.setVisibility(View.GONE);
                    holder.mMessageItemImg.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setBackgroundResource(R.drawable.good_small);
                    break;
                // Kinds of message this screen does not know about show a prompt to upgrade
                // instead of empty content.
                default:
                    holder.mMessageItemContent.setText("此版本不支持查看，请升级");
                    holder.mMessageItemContent.setVisibility(View.VISIBLE);
                    holder.mMessageItemImg.setVisibility(View.GONE);
                    break;
            }
            // Only one of the image and the text of the dynamic is shown; INVISIBLE rather than
            // GONE keeps the hidden one holding its space so the row width stays the same.
            if (!TextUtils.isEmpty(messageRemindEntity.imageUrl)){
                holder.mMessageItemDynamicImgContent.setVisibility(View.VISIBLE);
                holder.mMessageItemDynamicTxTContent.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getNineImg(messageRemindEntity.imageUrl), holder.mMessageItemDynamicImgContent, MyApplication.mImageOptions);
            }else {
                holder.mMessageItemDynamicImgContent.setVisibility(View.INVISIBLE);
                holder.mMessageItemDynamicTxTContent.setVisibility(View.VISIBLE);
                holder.mMessageItemDynamicTxTContent.setText(MessageParser.parseEmo(messageRemindEntity.dynamicContent, getActivity()));
            }
        }
        return convertView;
    }

    @Override
    public void onImageClick() {

    }

    class Holder{
        //用户头像
        private ImageView mMessageItemAvatar;
        //名字
        private TextView mMessageItemName;
        //消息内容
        private TextView  mMessageItemContent;
        //消息时间
        private TextView mMessageItemCreated;
        //动态图片
        private ImageView mMessageItemDynamicImgContent;
        //动态文字
        private TextView mMessageItemDynamicTxTContent;
        //对应的赞，评论等的小图标
        private ImageView  mMessageItemImg;
        //未读消息
        private ImageView   mMessageItemUnreadImg;
        public Holder(View convertView){
            mMessageItemAvatar=(ImageView) convertView.findViewById(R.id.mMessageItemAvatar);
            mMessageItemName=(TextView)convertView.findViewById(R.id.mMessageItemName);
            mMessageItemContent=(TextView) convertView.findViewById(R.id.mMessageItemContent);
            mMessageItemCreated= (TextView) convertView.findViewById(R.id.mMessageItemCreated);
            mMessageItemDynamicTxTContent=(TextView) convertView.findViewById(R.id.mMessageItemDynamicTxTContent);
            mMessageItemDynamicImgContent=(ImageView) convertView.findViewById(R.id.mMessageItemDynamicImgContent);
            mMessageItemImg=(ImageView) convertView.findViewById(R.id.mMessageItemImg);
            mMessageItemUnreadImg=(ImageView) convertView.findViewById(R.id.mMessageItemUnreadImg);
        }

    }

    @Override
    public List<MessageRemindEntity> getCacheList(String tmpList) {
        // No cached list is kept; messages are always read from MessageRemindDao.
        return null;
    }

    public void initEmptyContent() {
        // It checks isAdded first because getResources needs the fragment to be attached.
        if (isAdded()) {
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty,"没有消息通知",null,getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(emptyDescriptor);
            mEmptyContentView.notifyDataSetChanged();
            mRefreshListView.setVisibility(View.GONE);
            mEmptyContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面的跳转
     * @param messageRemindEntity
     */
    private void UIJump(MessageRemindEntity messageRemindEntity){
        // Kinds not listed here do nothing on click, though the unread count is still cleared by
        // onItemClick.
        switch (messageRemindEntity.getWhatToDynamic()){
            case Comment:
            case Praise:
            case Transmit:
                // Only the fields the message carries are filled in; the id is used as both fid
                // and topid, and the detail screen gets this partial entity.
                DynamicItemEntity dynamicItemEntity=new DynamicItemEntity();
                dynamicItemEntity.setFid(messageRemindEntity.dynamicId);
                dynamicItemEntity.setTopid(messageRemindEntity.dynamicId);
                dynamicItemEntity.setContent(messageRemindEntity.dynamicContent);
                dynamicItemEntity.setCreated(messageRemindEntity.createTime);
                UserInfo userInfo =new UserInfo();
                userInfo.setUid(messageRemindEntity.dynamicUid);
                userInfo.setAvatar(messageRemindEntity.dynamicUserAvatar);
                userInfo.setName(messageRemindEntity.dynamicUserName);
                dynamicItemEntity.setUser(userInfo);
                UIHelper.jumpToDynamicDetail(getActivity(), JUMP_TO_DYNAMIC_DETAILS,dynamicItemEntity ,0,true, "消息");
                break;
            case CommentToProject:
            case PraiseToProject:
                ProjectEntity projectEntity=new ProjectEntity();
                projectEntity.setPid(messageRemindEntity.getDynamicId());
                projectEntity.setIntro(messageRemindEntity.getDynamicContent());
                // The project screen gets only the id and the intro of the project.
                ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
                break;
        }
    }

    /**
     * 创建popuwindow
     */
    private void createPopupWindow(View v, final MessageRemindEntity messageRemindEntity, final int position){
        CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), null);
        /**复制 == 删除*/
        popupWindow.getmPopupCopyText().setText("删除");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {

            @Override
            public void onCopyBtnClick(String copyContent) {
                //将数据从列表和数据库中删除，暂时不用考虑百分百的事务控制
                mDatas.remove(position);
                MessageRemindDao.deleteOne(messageRemindEntity.getId(),selfId);
                // Deleting the last row swaps the list for the empty view, as initData does when
                // the first query comes back empty.
                if (mDatas.size()==0){
                    mRefreshListView.setVisibility(View.GONE);
                    mEmptyContentView.setVisibility(View.VISIBLE);
                    initEmptyContent();
                }else {

                    mRefreshListView.setVisibility(View.VISIBLE);
                    mEmptyContentView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            }

        });
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        // The popup opens at the horizontal middle of the screen, at the height of the top of the
        // row that was long pressed.
        popupWindow.showAtLocation(v,Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2,location[1]);
    }
}
