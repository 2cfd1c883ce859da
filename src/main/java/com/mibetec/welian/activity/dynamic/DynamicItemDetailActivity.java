/*
 * Shows one dynamic in full: three header views draw the post at the top of a pull-to-refresh
 * list, and its comments fill the rows below. The user can praise, forward, comment, reply,
 * delete, report and join the dynamic's circle. The entity comes in with the launching intent and
 * is then refreshed by a detail request and a paged comment request, with local changes written
 * into dynamicEntity. Most requests use the activity as their handler, so onSuccess and onFailure
 * branch on the request type; sending and deleting a comment use dedicated listeners instead. On
 * back the entity, cut to at most five comments, goes back to the caller, while a delete returns
 * only the position and a type.
 */
package com.mibetec.welian.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseRefreshActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.enums.TopViewType;
import com.mibetec.dao.UserDao;
import com.mibetec.dialog.BottomThreeBtnDialog;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.dialog.DynamicMoreDialog;
import com.mibetec.dialog.EditDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.DateUtils;
import com.mibetec.utility.DateUtils2;
import com.mibetec.utility.EmojiTextUtils;
import com.mibetec.utility.FileUtils;
import com.common.util.NetworkUtils;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.SendContentView;
import com.mibetec.view.dynamic.DynamicDetailItemOpreateView;
import com.mibetec.view.dynamic.DynamicItemContentView;
import com.mibetec.view.dynamic.DynamicItemListener;
import com.mibetec.view.dynamic.DynamicItemTitleView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.ActivityHelper;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one dynamic: the dynamic itself sits in a list header and its comments fill
 * the pull-to-refresh list below. The activity is its own LoadDataHandler for most requests, and
 * onSuccess/onFailure tell them apart by SupportedType key.
 */
public class DynamicItemDetailActivity extends BaseRefreshActivity<DynamicCommentEntity> implements View.OnTouchListener
        , AdapterView.OnItemLongClickListener, DynamicItemListener, LoadDataHandler {
    /**
     * Intent extra keys; ENTITY and POSITION are also used as keys in the result intents built by
     * finishWithResult and by the delete path in onSuccess.
     */
    public static final String ENTITY = "entity";
    public static final String POSITION = "position";
    public static final String IS_FROM_MESSAGE_LIST = "isFromMessageList";
    public static final String BACK_TITLE = "backTitle";
    public static final String CIRCLE_ID = "circleid";
    public static final String CIRCLE_NAME = "circlename";
    public static final String EXTRA_START_COMMENT = "EXTRA_STARTCOMMENT";
    SendContentView sendContentView;
    /**
     * The dynamic on screen, shared by the header views, the result intent and the requests that
     * read its fid; parseDetailInfo updates it in place, while parseData can replace the object.
     */
    DynamicItemEntity dynamicEntity;
    ActivityHelper activityHelper;
    /**
     * One shared instance used as the "no comments" row, so the same object can be added to
     * dataList and removed again as real comments come and go.
     */
    private DynamicCommentEntity emptyCommentEntity = new DynamicCommentEntity();
    /**
     * Last comment page that parsed; it is set only in parseCommentList, so a failed load leaves
     * it as is and the next pull-up asks for the same page again.
     */
    private int currentPage;
    /**
     * Index handed in by the caller and returned unchanged in the result; it is also passed to the
     * header views and the reply input.
     */
    private int position;
    /**
     * Gates parseData: only screens opened from the message list parse the base class's loaded
     * data.
     */
    private boolean isFromMessageList;
    private DynamicItemTitleView titleView;
    private DynamicItemContentView contentView;
    private DynamicDetailItemOpreateView operateView;
    private ConfirmDialog deletedDialog;
    private ICircleModel circleModel;
    /**
     * Built on first use in showMoreDialog and reused afterwards.
     */
    private DynamicMoreDialog moreDialog;
    /**
     * While set, each header refresh opens the input for a plain comment, unless the circle join
     * prompt appears instead.
     */
    private boolean startComment;
    private YesOrNoDialogEntity joinCircleDialogEntity;
    /**
     * Rebuilt on every showJoinCircleDialog call.
     */
    private YesOrNoDialog joinCircleDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        dynamicEntity = (DynamicItemEntity) extras.getSerializable(ENTITY);
        if (dynamicEntity != null) {
            // Circle status -1 is one of the three values checkNeedJoinCircle lets through, so no
            // join prompt appears before the detail response sets the real status.
            dynamicEntity.setCirclestatus(-1);
        }
        position = extras.getInt(POSITION);
        backTitle = extras.getString(BACK_TITLE);
        isFromMessageList = extras.getBoolean(IS_FROM_MESSAGE_LIST);
        activityHelper = new ActivityHelper(this);
        // Defaults to false when the extra is absent.
        startComment = extras.getBoolean(EXTRA_START_COMMENT, false);
    }

    @Override
    public BaseRefreshPageOptionEntity getPageOption() {
        //设置请求接口数据缓存地址
        String jsonFileName = FileUtils.getCacheDir() + File.separator + "dynamic"
                + dynamicEntity.getFid();

        // Pulling is enabled from the end only, the bottom load-more gesture; the cache path ends
        // in the fid, so fid 42 gives a file named dynamic42 and each dynamic keeps its own cache.
        return new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_END, true, jsonFileName, TopViewType.TopTitleRightImgView);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_dynamic_item_detail);
    }

    /**
     * 从网络请求的数据解析放在的数据源中
     *
     * @param dataJsonString json string
     * @return 动态中的评论列表，未解析到时为 null
     */
    @Override
    public List<DynamicCommentEntity> parseData(String dataJsonString) {
        // Parses only for screens opened from the message list and only when external storage is
        // available; every other path returns null and relies on the detail and comment requests.
        if (isFromMessageList && FileUtils.isSdCardAvailable()) {
            try {
                BaseHttpResultEntity<DynamicItemEntity> jsonEntity = JsonUtils.parse(dataJsonString, new DynamicDetailTypeToken(this).getType());
                if (jsonEntity != null && jsonEntity.getData() != null) {
                    // Replaces the entity object outright, unlike parseDetailInfo, which copies
                    // fields into the existing one, then redraws the header from the new data.
                    dynamicEntity = jsonEntity.getData();
                    refreshHeaderViews();
                    return dynamicEntity.getComments();
                } else {
                    // No usable data: shows the placeholder row and falls through to return null.
                    dataList.add(emptyCommentEntity);
                    adapter.notifyDataSetChanged();
                }
            } catch (JsonException e) {
                // A parse failure is only logged and null is returned.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
        // sendContentView must be looked up before initHeaderView, because the header refresh can
        // call replyTo on it when startComment is set.
        sendContentView = (SendContentView) findViewById(R.id.mSendContentView);
        initHeaderView();
        initSendListener();
    }

    private void initSendListener() {
        sendContentView.setSendButtonClickListener(new SendButtonClickListener(this));
    }

    private void initHeaderView() {
        View topView = LayoutInflater.from(this).inflate(R.layout.include_dynamic_detail_title, null);
        titleView = (DynamicItemTitleView) topView.findViewById(R.id.mDynamicItemTitleView);
        contentView = (DynamicItemContentView) topView.findViewById(R.id.mDynamicItemContentView);
        operateView = (DynamicDetailItemOpreateView) topView.findViewById(R.id.mDynamicItemOpreateView);
        refreshHeaderViews();
        ((ListView) refreshListView.getRefreshableView()).addHeaderView(topView);
        // Touching the header or anywhere in the list resets the input box; onTouch returns false,
        // so the touch still scrolls and clicks as normal.
        topView.setOnTouchListener(this);
        ((ListView) refreshListView.getRefreshableView()).setOnTouchListener(this);
    }

    /**
     * Redraws the whole header from dynamicEntity; it runs when the header is built and after each
     * detail parse, so the three header views must exist first.
     */
    public void refreshHeaderViews() {
        showDeletedDialogIfNeeded();
        bindTitleView();
        bindContentView();
        bindOperateView();
        // startComment is not cleared here, so every refresh while it is set opens the input
        // again; replyTo with a null user starts a plain comment, not a reply.
        if (startComment && !checkNeedJoinCircle("评论")) {
            sendContentView.replyTo(null, position);
        }
    }

    /**
     * 动态被删
     */
    private void showDeletedDialogIfNeeded() {
        // Any nonzero deleted flag counts as deleted.
        if (dynamicEntity.getDeleted() != 0) {
            YesOrNoDialogEntity conformEntity = new YesOrNoDialogEntity(
                    "该内容已被删除", "", "", "知道了");
            if (deletedDialog == null) {
                // Built once and reused across refreshes; because it is not cancelable, back
                // cannot dismiss it and the user has to use its button.
                deletedDialog = new ConfirmDialog(this, conformEntity, new DeletedDialogListener(this));
                deletedDialog.setCancelable(false);
            }
            // Shown only while the activity is active and the dialog is not already up, so
            // repeated refreshes don't stack it.
            if (isActive && !deletedDialog.isShowing()) {
                deletedDialog.show();
            }
        }
    }

    private void bindTitleView() {
        titleView.setData(0, 0, dynamicEntity, this);
        titleView.bindView();
        titleView.hideMoreImg();
    }

    private void bindContentView() {
        contentView.setData(dynamicEntity, this, 0, position, false);
        contentView.bindContent();
    }

    private void bindOperateView() {
        operateView.setData(dynamicEntity, position, this);
        // Called again after every comment count change, so the count shown tracks the entity.
        operateView.updateView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // circleModel is created here, so requestJoinCircle must not run before initEvent.
        circleModel = new CircleModelImpl();
        ((ListView) refreshListView.getRefreshableView()).setOnItemLongClickListener(this);
        // The first work is delayed by 500 ms through InitDataRunnable, after the views and
        // listeners above are in place.
        refreshListView.postDelayed(new InitDataRunnable(this), 500);
    }

    @Override
    public void pullDownRefresh() {
        super.pullDownRefresh();
        // A refresh issues two independent requests, the detail and the first comment page, and
        // each response calls finishLoading on its own.
        requestDetailInfo();
        requestCommentList(1);
    }

    @Override
    public void pullUpLoadMore() {
        super.pullUpLoadMore();
        // Asks for the page after the last one that parsed; currentPage starts at 0, so a pull-up
        // before any load asks for page 1.
        requestCommentList(currentPage + 1);
    }

    @Override
    public void initTopTitle() {
        TopTitleRightImgDescriptor titleDescriptor = new TopTitleRightImgDescriptor(backTitle,
                getString(R.string.details), R.drawable.navbar_more, false);
        ((TopTitleRightImgView) topTitleView).bind(titleDescriptor, new TopTitleRightListener(this));
        ((TopTitleRightImgView) topTitleView).refresh();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        sendContentView.resetInput();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DynamicCommentEntity commentEntity = (DynamicCommentEntity) parent.getAdapter().getItem(position);
        if (commentEntity != null) {
            // Own comment opens the delete sheet. Another user's comment opens a
            // reply/delete/cancel sheet when circlestatus is 1; otherwise it opens a direct reply,
            // after the circle check.
            if (commentEntity.getUser().getUid() == currentUser.getUid()) {
                showOwnCommentDialog(commentEntity);
            } else if (1 == dynamicEntity.getCirclestatus()) {
                showCommentOptionDialog(commentEntity, position);
            } else {
                if (!checkNeedJoinCircle("回复评论")) {
                    sendContentView.replyTo(commentEntity.getUser(), position);
                }
            }
        }
    }

    private boolean checkNeedJoinCircle(String tipString) {
        boolean isNeedJoinCircle = false;
        // Returns true after showing the join prompt for any circle status other than 1, 2 and -1.
        // For example, status 0 blocks the action and prompts, while status 2 or a null entity
        // lets it go ahead.
        if (dynamicEntity != null && 1 != dynamicEntity.getCirclestatus() && 2 != dynamicEntity.getCirclestatus() && -1 != dynamicEntity.getCirclestatus()) {
            showJoinCircleDialog(tipString);
            isNeedJoinCircle = true;
        }
        return isNeedJoinCircle;
    }

    private void showJoinCircleDialog(String operateName) {
        // The operation name is inserted into the prompt text with MessageFormat, and the dialog
        // is rebuilt on every call.
        joinCircleDialogEntity = new YesOrNoDialogEntity(MessageFormat.format(getString(R.string.dynamic_operate_guide_circle_label), operateName), "", "取消", "加入圈子");
        joinCircleDialog = CreateDialogUtil.createYesOrNoDialog(this, joinCircleDialogEntity, new JoinCircleDialogListener(this), true, true);
        if (joinCircleDialog != null && !joinCircleDialog.isShowing()) {
            joinCircleDialog.show();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isConsumed = false;
        DynamicCommentEntity commentEntity = (DynamicCommentEntity) parent.getAdapter().getItem(position);
        if (commentEntity == null) {
            isConsumed = false;
        } else {
            showCommentPopup(view, commentEntity);
            // Returning true consumes the long press, so no item click follows it; null items,
            // such as the header, are not consumed.
            isConsumed = true;
        }
        return isConsumed;
    }

    private void showCommentPopup(final View view, final DynamicCommentEntity commentEntity) {
        CommentPopup commentPopup = new CommentPopup(this, commentEntity.getComment());
        commentPopup.setListener(new CommentPopupListener(this));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //弹出框显示在屏幕水平中间的位置
        int menuLeft = ScreenUtils.getScreenWidth(this) / 2;
        // The y value is the pressed row's top on screen, so the popup opens level with that row.
        commentPopup.showAtLocation(view, Gravity.NO_GRAVITY, menuLeft, location[1]);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        CommentViewHolder holder;
        DynamicCommentEntity commentEntity = dataList.get(position);

        if (view == null) {
            // Rows are recycled and the holder is kept in the view's tag, so visibility and
            // listeners below are set again on every bind instead of being left from an earlier
            // comment.
            view = inflater.inflate(R.layout.listitem_comment, null);
            holder = new CommentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        if (holder != null) {
            // A row whose fcid is 0 is collapsed to GONE; comments added locally in
            // handleCommentResult take their fcid from the server's cid.
            if (commentEntity.getFcid() != 0) {
                holder.layout.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getIcon(commentEntity.getUser().getAvatar()), holder.avatarView, MyApplication.userAvatarDisplayOptions);
                if (currentUser.getUid() == commentEntity.getUser().getUid()) {
                    // The reply button is hidden on the user's own comments.
                    holder.replyButton.setVisibility(View.GONE);
                } else {
                    holder.replyButton.setVisibility(View.VISIBLE);
                    holder.replyButton.setOnClickListener(new CommentReplyListener(this, commentEntity, position));
                }
                holder.avatarView.setOnClickListener(new CommentAvatarListener(this, commentEntity));
                holder.nameView.setText(commentEntity.getUser().getName());
                holder.createdView.setText(DateUtils2.formatTime(commentEntity.getCreated()));
                if (commentEntity.getTouser() != null) {
                    // A reply is shown as "回复 name :text"; for example, target A and comment hi
                    // give "回复 A :hi", with emoji codes then parsed.
                    holder.contentTextView.setText(EmojiTextUtils.parseEmoji("回复 " + commentEntity.getTouser().getName() + " :" + commentEntity.getComment(), this));
                } else if (!TextUtils.isEmpty(commentEntity.getComment())) {
                    holder.contentTextView.setText(EmojiTextUtils.parseEmoji(commentEntity.getComment(), this));
                } else {
                    // Cleared explicitly so a recycled row doesn't keep the previous comment's
                    // text.
                    holder.contentTextView.setText("");
                }
            } else {
                holder.layout.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * 把动态返回给上一个页面并关闭当前页面
     */
    protected void finishWithResult(int type) {
        //评论>5的需要删除掉，只带回前5条评论
        if (dynamicEntity.getComments() != null && dynamicEntity.getComments().size() > 5) {
            // Removes index 5 until five remain: with 8 comments, i runs 8, 7 and 6, and each pass
            // drops the sixth item, leaving 5. This changes the entity's own list.
            for (int i = dynamicEntity.getComments().size(); 5 < i; i--) {
                dynamicEntity.getComments().remove(5);
            }
        }
        Intent data = new Intent();
        data.putExtra(POSITION, position);
        // Type 2 is passed here; the delete path in onSuccess sends 1 instead.
        data.putExtra("type", type);
        data.putExtra(ENTITY, dynamicEntity);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 返回键带着结果关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so holding back doesn't call finishWithResult
        // repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finishWithResult(2);
            // Returning true skips the default back handling, so the activity closes through
            // finishWithResult and sets a result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new DynamicMoreDialog(this, new MoreDialogListener(this), DynamicMoreDialog.MoreDialogType.DYNAMIC);
        }
        if (dynamicEntity.getUser() != null) {
            // The author's uid is added on every show of the reused dialog.
            moreDialog.addUid(dynamicEntity.getUser().getUid());
            // The viewer's own uid is added as well when they are not the author and circlestatus
            // is 1.
            if (currentUser.getUid() != dynamicEntity.getUser().getUid() && 1 == dynamicEntity.getCirclestatus()) {
                moreDialog.addUid(currentUser.getUid());
            }
        }
        moreDialog.show();
    }

    protected void showDeleteDynamicDialog() {
        YesOrNoDialogEntity itemLongClickDialog = new YesOrNoDialogEntity(
                "您确定删除此动态吗？", "", "取消", "确定");
        new YesOrNoDialog(this, itemLongClickDialog, new DeleteDynamicListener(this));
    }

    private void showOwnCommentDialog(final DynamicCommentEntity commentEntity) {
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel));
        BottomTwoBtnDialog bottomDialog = new BottomTwoBtnDialog(this, descriptor, new DeleteCommentListener(this, commentEntity));
    }

    private void showCommentOptionDialog(final DynamicCommentEntity commentEntity, int position) {
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.reply), getString(R.string.delete),
                getString(R.string.cancel));
        // The three buttons read reply, delete and cancel, and the listener gets both the comment
        // and its list position.
        BottomThreeBtnDialog bottomDialog = new BottomThreeBtnDialog(this, descriptor, new CommentOptionListener(this, commentEntity, position));
    }

    protected void showReportDialog() {
        YesOrNoDialogEntity reportDialog = new YesOrNoDialogEntity(
                "您确定举报此动态吗？", "", "取消", "确定");
        new YesOrNoDialog(this, reportDialog, new ReportDialogListener(this));
    }

    protected void deleteDynamic(final DynamicItemEntity dynamicItemEntity) {
        showProgress();
        Request<String> request = PersonCenterApi.dynamicDelete(dynamicItemEntity.getFid());
        // The entity rides on the request as its tag and is read back in onSuccess to drop it from
        // UserDao.
        request.setTag(dynamicItemEntity);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete.type, this, request, true);
    }

    private void requestDetailInfo() {
        Request<String> request = PersonCenterApi.getDynamicDetailInfoRequest(dynamicEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Get_Dyanmic_Detail_Info.type, this, request, true);
    }

    protected void deleteComment(final DynamicCommentEntity commentEntity) {
        showProgress();
        Request<String> request = PersonCenterApi.dynamicDeleteCommentRequest(commentEntity.getFcid());
        // A dedicated listener holding the comment handles this response instead of the activity.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete_Comment.type,
                new DeleteCommentRequestListener(this, commentEntity),
                request, true);
    }

    protected void sendComment(final String content, final UserInfo userInfo, int idPosition) {
        if (!NetworkUtils.isConnected(this)) {
            // When offline, only a toast is shown: no progress indicator and no request.
            ToastUtils.getInstance().show("无网络连接，请检查网络配置", -1);
        } else {
            showProgress();
            //评论 回复
            int uid = 0;
            if (userInfo != null) {
                uid = userInfo.getUid();
            }
            Request<DynamicPraiseResult> request = PersonCenterApi.addDynamicComment(dynamicEntity.getFid(), content, uid);
            // The listener carries the text, the target and the input position, so
            // handleCommentResult can build the new row locally without reloading.
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Comment.type,
                    new CommentRequestListener(this, content, userInfo, idPosition),
                    request, true);
        }
    }

    protected void reportDynamic(final DynamicItemEntity dynamicItemEntity) {
        showProgress();

        Request<String> request = PersonCenterApi.dynamicReportRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Report.type, this, request, true);
    }

    private void requestCommentList(int page) {
        Request<String> request = PersonCenterApi.getDynamicCommentListRequest(dynamicEntity.getFid(), page);
        // onSuccess reads the page back from the request params under "page" as an Integer, so the
        // request builder must keep that key and type.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Get_Dyanmic_Comment_List.type, this, request, true);
    }

    private void praiseDynamic(DynamicItemEntity dynamicItemEntity) {
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicPraiseRequest(dynamicItemEntity.getFid());
        // No progress indicator is shown for praise, forward or their cancels, although onSuccess
        // hides it for them anyway.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Praise.type, this, request, true);
    }

    private void cancelPraiseDynamic(DynamicItemEntity dynamicItemEntity) {
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicCancelPraiseRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Praise.type, this, request, true);
    }

    private void tweetDynamic(DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicTweetRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Tweet.type, this, request, true);
    }

    private void cancelTweetDynamic(DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicCancelTweetRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Tweet.type, this, request, true);
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object successResponse) {
        // Hidden first for every request type, including those that never showed it.
        hideProgress();

        if (request == null) {
            return;
        }

        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
            case Get_Dyanmic_Detail_Info: {
                parseDetailInfo(successResponse.toString());
            }
            break;
            case Get_Dyanmic_Comment_List: {
                if (successResponse != null) {
                    // The page number comes from the request's own params, so a late response is
                    // still parsed against the page it asked for.
                    int page = (Integer) (request.getParams().get("page"));
                    parseCommentList(page, successResponse.toString());
                }
            }
            break;
            case Dynamic_Delete: {
                DynamicItemEntity deleteEntity = (DynamicItemEntity) request.getTag();
                if (isActive) {
                    ToastUtils.getInstance().show("删除成功", -1);
                }
                // Drops the dynamic from the local UserDao store for the current user, then
                // returns type 1 with the position but no entity, and closes.
                UserDao.deleteDynamic(deleteEntity.getFid(), MyApplication.getInstance().getUserId());
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case Dynamic_Report:
                if (isActive) {
                    ToastUtils.getInstance().show("举报成功", -1);
                }
                break;
            case Dynamic_Tweet:
                if (isActive) {
                    ToastUtils.getInstance().show("已转推给你的好友", -1);
                }
                break;
            case Dynamic_Praise: {
                if (successResponse != null && successResponse instanceof DynamicPraiseResult) {
                    DynamicPraiseResult praiseResult = (DynamicPraiseResult) successResponse;
                    // Statuses 1 and 2 undo the praise on the local entity: iszan goes back to 0,
                    // the user is removed from zans and the count drops by one, then the join
                    // prompt appears. They differ only in apply_required (0 or 1), which
                    // onJoinCircleClick uses to pick a direct join or a request with a reason.
                    switch (praiseResult.getStatus()) {
                        case 1:
                            dynamicEntity.setApply_required(0);
                            dynamicEntity.setIszan(0);
                            dynamicEntity.getZans().remove(currentUser);
                            dynamicEntity.setZan(dynamicEntity.getZan() - 1);
                            operateView.setEntity(dynamicEntity);
                            showJoinCircleDialog(getString(R.string.dynamic_zan));
                            break;
                        case 2:
                            dynamicEntity.setApply_required(1);
                            dynamicEntity.setIszan(0);
                            dynamicEntity.getZans().remove(currentUser);
                            dynamicEntity.setZan(dynamicEntity.getZan() - 1);
                            operateView.setEntity(dynamicEntity);
                            showJoinCircleDialog(getString(R.string.dynamic_zan));
                            break;
                        // Status 3 shows the blacklist toast and reloads the detail and the first
                        // comment page.
                        case 3:
                            ToastUtils.getInstance().show(R.string.dynamic_circle_blacklist);
                            pullDownRefresh();
                            break;
                        // Any other status leaves the entity as it is.
                        default:
                            break;
                    }
                }
            }
            break;
            // Successful cancel-praise and cancel-forward land here, with nothing done beyond
            // hiding the progress indicator.
            default:
                break;
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponse) {
        if (request == null) {
            return;
        }
        switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
            case Get_Dyanmic_Comment_List:
                // A failed comment page only ends the loading state; currentPage stays unchanged.
                finishLoading();
                break;
            case Dynamic_Delete:
                hideProgress();
                showToastOrDialogWithCode(errorResponse, "删除失败");

                break;
            case Dynamic_Report:
                hideProgress();
                showToastOrDialogWithCode(errorResponse, "举报失败");

                break;
            // Any other request type takes no action on failure.
            default:
                break;
        }
    }

    protected void parseDetailInfo(final String dataJsonString) {
        try {
            BaseHttpResultEntity<DynamicItemEntity> jsonEntity = JsonUtils.parse(dataJsonString, new DetailInfoTypeToken(this).getType());
            if (jsonEntity != null && jsonEntity.getData() != null) {
                DynamicItemEntity entity = jsonEntity.getData();
                if (entity != null) {
                    // Fields are copied into the existing entity rather than swapping the object.
                    // The comments and fid stay as they were, and anything holding this entity
                    // sees the update.
                    dynamicEntity.setUser(entity.getUser());
                    dynamicEntity.setTuiuser(entity.getTuiuser());
                    dynamicEntity.setCommentcount(entity.getCommentcount());
                    dynamicEntity.setZan(entity.getZan());
                    dynamicEntity.setForwardcount(entity.getForwardcount());
                    dynamicEntity.setPhotos(entity.getPhotos());
                    dynamicEntity.setCard(entity.getCard());
                    dynamicEntity.setShareurl(entity.getShareurl());
                    dynamicEntity.setCreated(entity.getCreated());
                    dynamicEntity.setType(entity.getType());
                    dynamicEntity.setIsforward(entity.getIsforward());
                    dynamicEntity.setIszan(entity.getIszan());
                    dynamicEntity.setContent(entity.getContent());
                    dynamicEntity.setZans(entity.getZans());
                    dynamicEntity.setForwards(entity.getForwards());
                    dynamicEntity.setCircleid(entity.getCircleid());
                    dynamicEntity.setCirclename(entity.getCirclename());
                    dynamicEntity.setApply_required(entity.getApply_required());
                    // The server's circle status replaces the -1 set in initData, and from here on
                    // checkNeedJoinCircle can block actions.
                    dynamicEntity.setCirclestatus(entity.getCirclestatus());
                    dynamicEntity.setDeleted(entity.getDeleted());
                    dynamicEntity.setOwnerid(entity.getOwnerid());
                }
                refreshHeaderViews();
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Runs even when JSON parsing throws, so the refresh indicator stops after any detail
        // response.
        finishLoading();
    }

    protected void parseDeleteComment(final String dataJsonString, final DynamicCommentEntity commentEntity) {
        try {
            BaseHttpResultEntity<String> jsonEntity = JsonUtils.parse(dataJsonString, new DeleteCommentTypeToken(this).getType());
            // Any response that parses counts as a successful delete.
            if (jsonEntity != null) {
                if (isActive) {
                    ToastUtils.getInstance().show("删除成功", -1);
                }

                dataList.remove(commentEntity);
                // Puts the placeholder back after the last comment is removed, before the list is
                // told of the change.
                if (dataList.size() == 0) {
                    dataList.add(emptyCommentEntity);
                }
                adapter.notifyDataSetChanged();
                // The local count drops by one and the operate view is rebound to show it.
                dynamicEntity.setCommentcount(dynamicEntity.getCommentcount() - 1);
                bindOperateView();
                if (dynamicEntity.getComments() != null) {
                    // Also removed from the entity's own list, so the result returned on back no
                    // longer includes it.
                    dynamicEntity.getComments().remove(commentEntity);
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
            if (isActive) {
                ToastUtils.getInstance().show("删除失败", -1);
            }
        }
    }


    protected void parseCommentList(final int page, final String dataJsonString) {
        try {
            BaseHttpResultEntity<ArrayList<DynamicCommentEntity>> jsonEntity = JsonUtils.parse(dataJsonString, new CommentListTypeToken(this).getType());
            if (jsonEntity != null) {
                // currentPage moves only when the response parses.
                currentPage = page;
                if (page == 1) {
                    // Page 1 starts the list over; later pages append to it.
                    dataList.clear();
                }
                ArrayList<DynamicCommentEntity> commentEntities = jsonEntity.getData();
                appendData(commentEntities);
                if (page == 1) {
                    if (commentEntities != null && commentEntities.size() > 0) {
                        // Only page 1 replaces the entity's comments, and only when it is
                        // non-empty, so an empty first page keeps the old list; this list is what
                        // finishWithResult cuts to five.
                        dynamicEntity.setComments(commentEntities);
                    }
                }
                // Keeps the placeholder in step with real rows. If page 1 has no comments, only
                // the placeholder remains; if page 2 then brings 3 comments, the list holds 4
                // items, and removing the placeholder leaves 3.
                if (dataList.size() == 0) {
                    dataList.add(emptyCommentEntity);
                } else {
                    dataList.remove(emptyCommentEntity);
                }

                adapter.notifyDataSetChanged();
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Ends the loading state whether or not parsing succeeded.
        finishLoading();
    }

    protected void handleCommentResult(Object successResponse, String content, UserInfo userInfo, int idPosition) {
        // Comment responses use the same result type and status codes as praise.
        if (successResponse != null && successResponse instanceof DynamicPraiseResult) {
            DynamicPraiseResult praiseResult = (DynamicPraiseResult) successResponse;
            DynamicCommentEntity newCommentEntity = new DynamicCommentEntity();
            switch (praiseResult.getStatus()) {
                case 0: {
                    // Status 0 builds the comment locally from the returned cid, the current user,
                    // the reply target, the text and the current time, and appends it at the end
                    // of the list without a reload.
                    newCommentEntity.setFcid(praiseResult.getCid());
                    newCommentEntity.setUser(currentUser);
                    newCommentEntity.setTouser(userInfo);
                    newCommentEntity.setComment(content);
                    newCommentEntity.setCreated(DateUtils.getCurrentTime());

                    // The placeholder is removed before the append, so a first comment shows on
                    // its own.
                    dataList.remove(emptyCommentEntity);
                    dataList.add(newCommentEntity);
                    adapter.notifyDataSetChanged();
                    dynamicEntity.setCommentcount(dynamicEntity.getCommentcount() + 1);
                    bindOperateView();
                    // The input is reset for the position it was opened with.
                    sendContentView.prepareForPosition(idPosition);
                    // Creates the entity's comment list when it is missing, so the new comment
                    // travels back with the result.
                    if (dynamicEntity.getComments() == null) {
                        dynamicEntity.setComments(new ArrayList<DynamicCommentEntity>());
                    }

                    dynamicEntity.getComments().add(newCommentEntity);
                    break;

                }
                // Statuses 1 and 2 record whether joining needs a reason, then show the join
                // prompt; nothing is added to the list.
                case 1:
                    dynamicEntity.setApply_required(0);
                    showJoinCircleDialog(getString(R.string.dynamic_comment));
                    break;

                case 2:
                    dynamicEntity.setApply_required(1);
                    showJoinCircleDialog(getString(R.string.dynamic_comment));
                    break;

                // Status 3 shows the blacklist toast and reloads detail and comments.
                case 3:
                    ToastUtils.getInstance().show(R.string.dynamic_circle_blacklist);
                    pullDownRefresh();
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public void onAvatarClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(this, userInfo.getUid(), "详情", false);
    }

    @Override
    public void onNameClick(UserInfo userInfo) {

    }

    @Override
    public void onDynamicClick(DynamicItemEntity dynamicItemEntity) {

    }

    @Override
    public void onPhotoClick(ArrayList<Photo> picList, int currentIndex) {
        // The 3 is passed as it stands.
        UIHelper.jumpToPictureBrowser(this, picList, currentIndex, 3);
    }

    @Override
    public void onPraiseClick(DynamicItemEntity dynamicItemEntity) {
        praiseDynamic(dynamicItemEntity);
        // The praise is recorded as soon as the request is sent, whatever the response turns out
        // to be.
        MyApplication.contextHelper.getActionRecorder().recordPraise();
    }

    @Override
    public void onCancelPraiseClick(DynamicItemEntity dynamicItemEntity) {
        cancelPraiseDynamic(dynamicItemEntity);
    }

    @Override
    public void onCommentClick(DynamicItemEntity dynamicItemEntity, int position) {
        if (!checkNeedJoinCircle("评论")) {
            sendContentView.replyTo(null, position);
        }
        // The comment action is counted even when the join prompt blocks the input.
        MyApplication.contextHelper.getActionRecorder().recordComment();
    }

    @Override
    public void onTweetClick(DynamicItemEntity dynamicItemEntity) {
        tweetDynamic(dynamicItemEntity);
    }

    @Override
    public void onCancelTweetClick(DynamicItemEntity dynamicItemEntity) {
        cancelTweetDynamic(dynamicItemEntity);
    }

    @Override
    public void onPraiseUserClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(this, userInfo.getUid(), "详情", false);
    }

    @Override
    public void onMoreClick(DynamicItemEntity dynamicItemEntity) {

    }

    @Override
    public void onCommentItemClick(DynamicCommentEntity commentEntity, int position, int op) {

    }

    @Override
    public void onIndexClick(int imageIndex) {

    }

    @Override
    public void onWebClick(WebEntity webEntity) {
        UIHelper.jumpToWebDetail(this, webEntity, getString(R.string.details));
    }

    @Override
    public void onActivityClick(ActivityDetailEntity activityEntity) {
        UIHelper.jumpToActivityDetail(this, activityEntity, getString(R.string.details));
    }

    @Override
    public void onTweetUserClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(this, userInfo.getUid(), getString(R.string.details), false);
    }

    @Override
    public void onProjectClick(ProjectEntity projectEntity) {
        ProjectDetailActivity.start(this, projectEntity, 3, 0);
    }

    @Override
    public void onCardClick(CardEntity cardEntity) {

    }

    @Override
    public void onJoinCircleClick(DynamicItemEntity dynamicItemEntity) {
        YesOrNoEditDialogEntity editEntity;
        EditDialog editDialog;
        if (dynamicEntity != null) {
            // Uses the field entity, not the argument. apply_required 0 joins at once with an
            // empty message, 1 first asks for a reason of up to 200 characters, and any other
            // value does nothing.
            switch (dynamicEntity.getApply_required()) {
                case 0:
                    requestJoinCircle("");
                    break;
                case 1:
                    editEntity = new YesOrNoEditDialogEntity("申请加入 " + dynamicEntity.getCirclename(), "申请理由", "取消", "确定");
                    editDialog = new EditDialog(this, editEntity, new ApplyJoinListener(this));
                    editDialog.setMaxLength(200);
                    editDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCircleClick(int circleid) {
        CircleEntity circleEntity = new CircleEntity();
        // Only the circle id is set before opening the circle screen.
        circleEntity.setCircleid(circleid);
        CircleDetailActivity.start(this, circleEntity);
    }

    void requestJoinCircle(String message) {
        if (dynamicEntity != null) {
            // The response goes to a listener built with this activity, not to onSuccess.
            circleModel.circleRequest(dynamicEntity.getCircleid(), message, new CircleRequestListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        // Closes the emoji panel if it was left open when the screen went to the background.
        if (sendContentView.getEmojiOpen()) {
            sendContentView.toggleEmoji();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    /**
     * Holds one comment row's views, so getItemView looks them up only once per inflated row and
     * reuses them through the view's tag.
     */
    class CommentViewHolder {
        RelativeLayout layout;
        ImageView avatarView;
        ImageView replyButton;
        TextView nameView;
        TextView createdView;
        TextView contentTextView;

        public CommentViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.mCommentItemLayout);
            avatarView = (ImageView) view.findViewById(R.id.mCommentItemAvatar);
            replyButton = (ImageView) view.findViewById(R.id.mCommentItemReply);
            nameView = (TextView) view.findViewById(R.id.mCommentItemName);
            createdView = (TextView) view.findViewById(R.id.mCommentItemCreated);
            contentTextView = (TextView) view.findViewById(R.id.mCommentItemContent);
        }
    }
}
