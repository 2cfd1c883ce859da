/*
 * Shows the current user's own feed posts in a pull-to-refresh list and handles actions on a post
 * card: opening details, user pages and photos, praising, reposting, commenting, deleting and
 * joining the post's circle. Page loads go through loadDynamicList, which tags each request with
 * its page number. onSuccess and onFailure read that tag to either replace the list (page 1) or
 * append to it, and they update the presenter's page counter. The data list held by the
 * PullRefreshController is the shared model; adapter positions, detail-page results under request
 * code 4 and local comment inserts all index into it. Most network actions pass this activity to
 * RequestManager as the callback and are told apart by request key in onSuccess and onFailure.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.me.MyDynamicItemAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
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
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.iview.ui.me.IMyDynamicListView;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.presenter.ui.me.IMyDynamicListPresenter;
import com.mibetec.entity.presenter.ui.me.impl.MyDynamicListPresenterImpl;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.dialog.EditDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.utility.DateUtils;
import com.common.util.NetworkUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.SendContentView;
import com.mibetec.view.dynamic.DynamicItemClickListener;
import com.mibetec.view.toptitle.TopTitleBaseView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.client.PersonCenterApi.SupportedType;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.JsonUtils;
import com.mibetec.utility.JsonException;
import com.pullrefresh.widget.list.PullRefreshController;
import com.pullrefresh.widget.list.PullRefreshView;
import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *  我的动态列表
 */
public class MyDynamicListActivity extends BaseActivity
                implements AdapterView.OnItemClickListener,
                    IYesOrNoEditAddFriendView,
                    IMyDynamicListView,
                    DynamicItemClickListener,
                    RequestCallback {

    /**
     * Declared as the base type but assigned a TopTitleRightImgView in findViews; setupTitle casts
     * it back to bind and refresh it.
     */
    protected TopTitleBaseView topTitle;

    private SwipeRefreshLayout refreshLayout;
    private SendContentView sendContentView;
    /**
     * Holds the loaded items; getData() is the list that the position-based handlers index into,
     * so it must stay in step with what the adapter shows.
     */
    PullRefreshView<List<DynamicItemEntity>> listView;
    /**
     * Keeps the page counter (setPageSize/getPageSize) and supplies the cache path used for the
     * first page.
     */
    private IMyDynamicListPresenter presenter;
    MyDynamicItemAdapter adapter;

    /**
     * Text and buttons for the join-circle prompt; rebuilt every time showJoinCircleDialog runs.
     */
    private YesOrNoDialogEntity confirmDialog;

    /**
     * 加圈对话框
     */
    private YesOrNoDialog joinCircleDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_dynamic);
    }

    @Override
    protected void findViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
        sendContentView = (SendContentView) findViewById(R.id.mSendContentView);
        topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        setupSendContent();
        setupTouchListener();
        setupTitle();
        // The presenter and adapter must exist before setPresenter and setAdapter. Both must be
        // set before startRefresh, which leads to the first load through onRefresh.
        presenter = new MyDynamicListPresenterImpl(this);
        listView = new PullRefreshController<List<DynamicItemEntity>>(refreshLayout);
        adapter = new MyDynamicItemAdapter(this, this);
        listView.setDividerColor(getResources().getColor(R.color.color_f2f2f2));
        listView.setDividerHeight(8);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshEnabled(true);
        /**
         * Set presenter and adapter for list view
         */
        listView.setPresenter(presenter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        /**
         * First, refresh
         */
        listView.startRefresh();
    }

    private void setupSendContent() {
        sendContentView.setSendButtonClickListener(new DynamicSendButtonListener(this));
    }

    private void setupTouchListener() {
        refreshLayout.setOnTouchListener(new DynamicListTouchListener(this));

    }

    @Override
    public void onRefresh(int pageSize, String token) {
        // The argument is used as a page number by loadDynamicList; the token is ignored, and the
        // cache path lets page 1 be served from cache.
        loadDynamicList(pageSize, presenter.getCachePath());
    }

    @Override
    public void onLastLoadMore(int pageSize) {
        // A null cache path means pages loaded this way are always fetched without cache.
        loadDynamicList(pageSize, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 4：从动态详情页返回
        if (requestCode==4 && resultCode==Activity.RESULT_OK) {
            // Request code 4 is the one passed by the detail-page calls in this class. The detail
            // page returns the row position and a type: 1 removes the post, 2 replaces it with the
            // returned entity, and other types leave the list alone.
            int pos = data.getIntExtra("position", -1);
            int type = data.getIntExtra("type", 0);
            switch (type) {
                case 1:
                    // The position must lie inside the list; -1 (extra missing) or a stale index
                    // past the end is ignored. For example, with 5 items pos 5 is skipped.
                    if ((listView.getData().size()>pos) && (-1!=pos)) {
                        listView.getData().remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if ((listView.getData().size()>pos) && (-1!=pos)) {
                        // 更新
                        DynamicItemEntity data2 = (DynamicItemEntity) data.getSerializableExtra("entity");
                        // Removing and inserting at the same index replaces the row in place and
                        // keeps the order of the others.
                        listView.getData().remove(pos);
                        listView.getData().add(pos, data2);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) adapterView.getAdapter().getItem(i);
        if (dynamicItemEntity != null) {
            // Only types 0, 1, 3, 10 and 11 open the detail page; a tap on any other type does
            // nothing. The row index i is sent so the result can update this row.
            switch (dynamicItemEntity.getType()) {
                case 0:
                case 1:
                case 3:
                case 10:
                case 11:
                    String str = "我的动态";
                    Navigator.openDynamicDetail(this, 4, dynamicItemEntity, i, false, str);
            }
        }
    }

    // Set top title
    @Override
    public void setupTitle() {
        TopTitleRightImgDescriptor descriptor
                    = new TopTitleRightImgDescriptor(getString(R.string.me),
                        getString(R.string.my_dynamic), 0, false);
        ((TopTitleRightImgView) topTitle).bind(descriptor, new DynamicTopTitleListener(this));
        ((TopTitleRightImgView) topTitle).refresh();
    }

    @Override
    public void onWebSiteCardClick(WebEntity data) {
        Navigator.openWebPage(this, data, getString(R.string.my_dynamic));
    }

    @Override
    public void onActivityCardClick(ActivityDetailEntity data) {
        Navigator.openActivityDetail(this, data, getString(R.string.my_dynamic));
    }

    @Override
    public void onProjectCardClick(ProjectEntity data) {
        // 去项目详情
        ProjectDetailActivity.start(this, data, 3, 0);
    }

    @Override
    public void onTopicCardClick(CardEntity data) {

    }

    @Override
    public void onUserAvatarClick(UserInfo data) {
        String str = getString(R.string.my_dynamic);
        Navigator.openUserPage(this, data.getUid(), str, false);
    }

    @Override
    public void onOneOfNineImgsClick(ArrayList<Photo> data, int index) {
        Navigator.openPhotoBrowser(this, data, index, 3);
    }

    @Override
    public void onNameClick(UserInfo data) {
        String str = getString(R.string.my_dynamic);
        Navigator.openUserPage(this, data.getUid(), str, false);
    }

    @Override
    public void onBackGroundCardClick(UserInfo data) {
        Navigator.openUserPage(this, data.getUid(), "我的动态", false);
    }

    @Override
    public void onAddFriendBtnClick(UserInfo data) {
        // Sends currentUser's company and position with the target uid; this activity is passed as
        // the IYesOrNoEditAddFriendView for the dialog.
        CreateDialogUtil.createAddFriendDialog(MyDynamicListActivity.this,
                currentUser.getCompany(), currentUser.getPosition(),
                data.getUid(), 0, this);
    }

    @Override
    public void onCommentAllBtnClick(int position) {
        // position indexes the controller's data list, the same list the adapter displays.
        DynamicItemEntity entity = listView.getData().get(position);
        String str = getString(R.string.my_dynamic);
        Navigator.openDynamicDetail(this, 4, entity, position, false, str);
    }

    @Override
    public void onCancelTransmitClick(DynamicItemEntity data) {
        cancelTweet(data);
    }

    @Override
    public void onCancelPraiseClick(DynamicItemEntity data) {
        cancelPraise(data);
    }

    @Override
    public void onPraiseClick(DynamicItemEntity data) {
        // tryJoinCircle returns true when it has shown the join prompt instead; the praise is sent
        // only when the circle status needs no prompt.
        boolean blnOk = tryJoinCircle(data,"点赞");
        if (!blnOk) {
            // 点赞
            praiseDynamic(data);
        }
    }

    @Override
    public void onCommentImgClick(DynamicItemEntity data, int position) {
        DynamicItemEntity entity = adapter.getItem(position);
        String str = "我的动态";
        Navigator.openDynamicDetailForComment(this, 4, entity, position, false, str, true);
    }

    @Override
    public void onCommentItemClick(DynamicCommentEntity commentEntity, int postion,
                                   int subPostion) {
        DynamicItemEntity entity2 = adapter.getItem(postion);
        String str = "我的动态";
        Navigator.openDynamicDetail(this, 4, entity2, postion, false, str);
    }

    @Override
    public void onThreePointToDeleteClick(DynamicItemEntity data) {
        showDeleteDialog(data);
    }

    @Override
    public void onTransmitImgClick(DynamicItemEntity data) {
        // 转推
        tweetDynamic(data);
    }

    @Override
    public void onJoinCircleBtnClick(DynamicItemEntity data) {
        if (data != null) {
            // 0 joins straight away with an empty reason, and 1 first asks for a reason of at most
            // 200 characters. Any other value, or null data, does nothing.
            switch (data.getApply_required()) {
                case 0:
                    // 不需要申请加圈
                    requestJoinCircle(data.getCircleid(),"");
                    break;
                case 1:
                    // 需要申请加圈
                    YesOrNoEditDialogEntity entity = new YesOrNoEditDialogEntity(
                            "申请加入 "+data.getCirclename(),
                            "申请理由",
                            "取消", "确定");
                    EditDialog editDialog = new EditDialog(MyDynamicListActivity.this,
                            entity, new ApplyJoinCircleListener(this, data));
                    editDialog.setMaxLength(200);
                    editDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestJoinCircle(int circleId, String reason) {
        // A new model is made for each call, and the result goes to JoinCircleCallback rather than
        // to this activity's onSuccess.
        new CircleModelImpl().circleRequest(circleId, reason, new JoinCircleCallback(this));
    }

    @Override
    public void updateList(int currentPage) {
        
    }

    @Override
    public void refresh() {
        // Skipped while isActive is false, so a response that arrives late does not touch the list
        // of an inactive screen; setItems and appendItems use the same guard.
        if (this.isActive == true) {
            this.listView.refresh();
        }
    }

    public void setItems(List<DynamicItemEntity> items) {
        if (this.isActive == true) {
            this.listView.setData(items);
        }
    }

    public void appendItems(List<DynamicItemEntity> items) {
        if (this.isActive == true) {
            this.listView.appendData(items);
        }
    }

    @Override
    public void clickCircleName(int position) {
        // Only the circle id is filled in, taken from the row at position.
        CircleEntity entity = new CircleEntity();
        entity.setCircleid(listView.getData().get(position).getCircleid());
        CircleDetailActivity.start(this, entity);
    }

    @Override
    public void loadMoreComplete(List<DynamicItemEntity> extra) {
        // Load-more results are appended, while refreshComplete replaces the whole list.
        appendItems(extra);
    }

    @Override
    public void refreshComplete(List<DynamicItemEntity> extra) {
        setItems(extra);
    }

    @Override
    public void onReSendBtnClick(DynamicItemEntity data) {
    }

    /**
     * Show delete dialog
     */
    private void showDeleteDialog(final DynamicItemEntity entity) {

        // The delete button uses the delete_text colour; the listener is given the post the dialog
        // was opened for.
        BottomTwoBtnDescriptor descriptor
                    = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel)
                    , getResources().getColor(R.color.delete_text));
        new BottomTwoBtnDialog(this,
                descriptor, new DeleteDynamicDialogListener(this, entity));

    }

    /**
     * Show delete comment dialog
     */
    private void showDeleteCommentDialog(final DynamicCommentEntity entity,
                                         final int position,
                                         final int commentPosition) {
        BottomTwoBtnDescriptor descriptor
                = new BottomTwoBtnDescriptor(getString(R.string.delete),
                    getString(R.string.cancel));
        // Both indexes go to the listener so it can find the comment inside its post.
        new BottomTwoBtnDialog(this,
                descriptor, new DeleteCommentDialogListener(this, entity, position, commentPosition));
    }

    /**
     * 删除评论
     */
    protected void deleteComment(DynamicCommentEntity commentEntity,
                                 int postion, int subPostion) {
        // Progress is shown before sending; DeleteCommentCallback receives both indexes along with
        // the response.
        showProgress();
        ApiRequest<String> apiRequest = ApiRequests.deleteCommentRequest(commentEntity.getFcid());
        RequestManager.getInstance().send(SupportedType.Dynamic_Delete_Comment.type,
                new DeleteCommentCallback(this, postion, subPostion), apiRequest, true);

    }

    private void loadDynamicList(final int currentPage, String cachePath) {
        // When offline no request is sent. The list is emptied and the counter reset to 1, so the
        // next pull starts from the first page.
        if (!NetworkUtils.isConnected(this)) {
            setItems(null);
            presenter.setPageSize(1);
        } else {
            ApiRequest<DynamicItemEntity> apiRequest = ApiRequests
                    .userDynamicListRequest(0, currentPage);
            // The page number rides on the tag so onSuccess and onFailure can tell a replace from
            // an append.
            apiRequest.setTag(currentPage);
            // The cache is used only for page 1 with a non-empty path. For example, onRefresh(1,
            // token) with a cache path may use it, but onLastLoadMore(3) never does.
            if (!TextUtils.isEmpty(cachePath) && currentPage == 1) {
                apiRequest.setUseCache(true);
                apiRequest.setCachePath(cachePath);
            }
            RequestManager.getInstance().send(SupportedType.Get_User_Dyanmic_List.type,
                    this, apiRequest, true);
        }
    }

    protected void commentDynamic(String comment, UserInfo touser, int position) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.getInstance().show("无网络连接，请检查网络配置"
                    , -1);
        } else {
            DynamicItemEntity dynamicItemEntity = listView.getData().get(position);
            // touid stays 0 when no reply target is given.
            int touid = 0;
            if (touser != null) {
                touid = touser.getUid();
            }
            showProgress();
            ApiRequest<DynamicPraiseResult> request
                        = ApiRequests.commentRequest(dynamicItemEntity
                            .getFid(), comment, touid);
            RequestManager.getInstance().send(SupportedType.Dynamic_Comment.type,
                    new CommentDynamicCallback(this), request, true);
        }
    }

    protected void deleteDynamic(DynamicItemEntity data) {
        showProgress();
        ApiRequest<String> request = ApiRequests.deleteDynamicRequest(data.getFid());
        // The post itself is the tag; onSuccess removes it with List.remove(Object), which matches
        // by equals against the list's elements.
        request.setTag(data);
        RequestManager.getInstance().send(SupportedType.Dynamic_Delete.type,
                this, request, true);
    }

    /**
     * 点赞
     */
    private void praiseDynamic(DynamicItemEntity dynamicItemEntity) {
        ApiRequest<DynamicPraiseResult> request = ApiRequests.praiseRequest(dynamicItemEntity
                .getFid());
        // Praise, cancel-praise and cancel-tweet responses reach onSuccess but match no case
        // there, so the list is not changed from this class.
        RequestManager.getInstance().send(SupportedType.Dynamic_Praise.type,
                this, request, true);
    }

    private void showJoinCircleDialog(final DynamicItemEntity dynamicItemEntity, String Text) {
        // The action word, such as "点赞", is put into the resource pattern by MessageFormat.
        confirmDialog = new YesOrNoDialogEntity(
                MessageFormat.format(
                        getString(R.string.dynamic_operate_guide_circle_label),
                        Text),
                "", "取消", "加入圈子");

        joinCircleDialog = CreateDialogUtil.createYesOrNoDialog(this, confirmDialog,
                new JoinCircleDialogListener(this, dynamicItemEntity), true, true);
        // Shown only when the factory returned a dialog that is not already on screen.
        if (joinCircleDialog != null && !joinCircleDialog.isShowing())
            joinCircleDialog.show();
    }


    /**
     * 取消点赞
     */
    private void cancelPraise(DynamicItemEntity dynamicItemEntity) {
        ApiRequest<DynamicPraiseResult> apiRequest = ApiRequests.cancelPraiseRequest(dynamicItemEntity
                .getFid());
        RequestManager.getInstance().send(SupportedType.Dynamic_Cancel_Praise.type,
                this, apiRequest, true);
    }

    /**
     * 未加入该圈子时弹出加圈提示
     * @return 弹出提示时为 true
     */
    private boolean tryJoinCircle(DynamicItemEntity dynamicItemEntity, String Text) {
        // Statuses 1, 2 and -1 let the action go ahead and return false. Any other status, for
        // example 0, reloads the list, shows the prompt and returns true. A null entity returns
        // false.
        if (null != dynamicItemEntity && (1 != dynamicItemEntity.getCirclestatus()) && (2 != dynamicItemEntity.getCirclestatus())
                && (-1 != dynamicItemEntity.getCirclestatus())) {
            refresh();
            showJoinCircleDialog(dynamicItemEntity, Text);
            return true;
        }

        return false;

    }

    /**
     * 取消转推
     */
    private void cancelTweet(DynamicItemEntity dynamicItemEntity) {
        ApiRequest<String> request = ApiRequests.cancelTweetRequest(dynamicItemEntity
                .getFid());
        RequestManager.getInstance().send(SupportedType.Dynamic_Cancel_Tweet.type,
                this, request, true);
    }

    /**
     * 转推
     */
    private void tweetDynamic(DynamicItemEntity data) {
        ApiRequest<String> request = ApiRequests.tweetRequest(data.getFid());
        RequestManager.getInstance().send(SupportedType.Dynamic_Tweet.type,
                this, request, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object data) {
        // Responses without a request are dropped; the request key chooses the branch.
        if (request == null)
            return;
        switch (SupportedType.getSupportedTypeByType(request.getKey())) {
            case Get_User_Dyanmic_List:
                // Null or non-list data is ignored and leaves the page counter as it was.
                if (data != null && (data instanceof List<?>)) {
                    int page = (Integer) request.getTag();
                    presenter.setPageSize(page);
                    // Page 1 clears the list and then sets the new items, while later pages
                    // append. If the list is still empty afterwards, the counter drops back to 1.
                    if (page == 1) {
                        listView.clear();
                        setItems((List<DynamicItemEntity>) data);
                    } else {
                        appendItems((List<DynamicItemEntity>) data);
                    }
                    if (0 == listView.getData().size()) {
                        presenter.setPageSize(1);
                    }
                }
                break;
            case Dynamic_Delete:
                hideProgress();
                // The tag is the post that deleteDynamic attached.
                DynamicItemEntity entity2 = (DynamicItemEntity) request.getTag();
                if (this.isActive == true) {
                    ToastUtils.getInstance().show("删除成功", -1);
                }
                listView.getData().remove(entity2);
                adapter.notifyDataSetChanged();
                // Also removes the post from local storage under the current user id. If that
                // empties the list, it is reloaded, and then a REFRESH change with no circle is
                // posted on the default EventBus.
                UserDao.removeDynamic(entity2.getFid(), MyApplication.getInstance().getUserId());
                if (listView.getData() == null || listView.getData().size() == 0) {
                    refresh();
                }
                // 通知圈子相关界面刷新
                EventBus.getDefault().post(
                        new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.REFRESH, null));
                break;

            case Dynamic_Tweet:
                if (this.isActive == true) {
                    ToastUtils.getInstance().show("已转推给你的好友", -1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity entity) {
        if (request == null)
            return;
        switch (SupportedType.getSupportedTypeByType(request.getKey())) {
            case Get_User_Dyanmic_List:
                // Same page tag as on success: a failure on page 1 clears the list and sets null,
                // and later pages append null.
                int pageIndex = (Integer) request.getTag();
                presenter.setPageSize(pageIndex);
                if (pageIndex == 1) {
                    listView.clear();
                    setItems(null);
                } else {
                    appendItems(null);
                }
                // The current counter is kept only when items remain and it is not 1; otherwise it
                // resets to 1. For example, page 3 failing with 20 items shown stays at 3, while a
                // page-1 failure empties the list and resets to 1.
                if (0 != listView.getData().size() && 1 != presenter.getPageSize()) {
                    presenter.setPageSize(presenter.getPageSize());
                } else {
                    presenter.setPageSize(1);
                }
                showToastOrDialogWithCode(entity, "获取动态失败");

                break;
            case Dynamic_Delete:
                hideProgress();
                showToastOrDialogWithCode(entity, "删除失败");
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    protected void addCommentLocally(String cid, String comment, UserInfo touser, int position) {
        // The input box is closed and reset before the new comment is added to the row.
        if (isCommentInputVisible()) {
            hideCommentInput();

        }

        try {
            // cid is parsed as JSON into a BaseHttpResultEntity, using the generic type supplied
            // by CommentResultType.
            CommentResultType typeToken = new CommentResultType(this);

            BaseHttpResultEntity<DynamicCommentEntity> entity
                    = (BaseHttpResultEntity<DynamicCommentEntity>) JsonUtils.fromJson(cid, typeToken.getType());

            if (entity != null && entity.getData() != null) {
                DynamicCommentEntity dynamicEntity = (DynamicCommentEntity) entity.getData();
                // The parsed entity keeps its server fields, but the author, reply target, text
                // and time are filled in locally before it is shown.
                UserInfo user = currentUser;

                dynamicEntity.setUser(user);
                dynamicEntity.setTouser(touser);
                dynamicEntity.setComment(comment);
                dynamicEntity.setCreated(DateUtils.currentTime());


                DynamicItemEntity entity2 = listView.getData().get(position);

                List<DynamicCommentEntity> commentEntities = entity2.getComments();
                // A post with no comment list gets a new one before the append, and the comment
                // count is raised by one to match.
                if (commentEntities == null) {
                    commentEntities = new ArrayList<DynamicCommentEntity>();
                    entity2.setComments((ArrayList<DynamicCommentEntity>) commentEntities);
                }
                commentEntities.add(dynamicEntity);
                entity2.setCommentcount(entity2.getCommentcount() + 1);
                adapter.notifyDataSetChanged();
            }
        } catch (JsonException e) {
            // On a parse error nothing is added to the row.
            e.printStackTrace();
        }

    }

    public void hideCommentInput() {
        sendContentView.resetInput();
        sendContentView.setVisibility(View.GONE);
    }

    public boolean isCommentInputVisible() {
        // Only a state other than INVISIBLE or GONE, in practice VISIBLE, counts as visible.
        switch (sendContentView.getVisibility()){
            case View.INVISIBLE:
                return false;

            case View.GONE:
                return false;

        }
        return true;
    }

    private void showCommentInput(DynamicCommentEntity touser, int position) {
        sendContentView.setVisibility(View.VISIBLE);
        // When replying to a comment, the reply targets that comment's author; null means a
        // comment on the post itself.
        if (touser != null) {
            sendContentView.replyTo(touser.getUser(), position);
        } else {
            sendContentView.replyTo(null, position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the pause call in onPause so each visit to this screen is reported as a
        // start and an end.
        StatisticsAgent.onMyDynamicResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onMyDynamicPause(this);
    }

}
