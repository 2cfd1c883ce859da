/*
 * Shows a pull-to-refresh feed of DynamicItemEntity rows in one of two modes. With no circle, or a
 * circle id of 0, a strip of the user's circles sits above the feed; otherwise a synopsis of one
 * circle does. MyCirclePresenter does the loading and business calls and answers through the
 * IMyCircleView methods here, while this fragment builds the views and turns row taps into screen
 * jumps, dialogs or HTTP requests. Each header kind is built twice: one copy is added to the list
 * as a header, and an "attach" copy is shown by LoadViewHelper for the loading, failure and empty
 * states, each copy with its own descriptor. Tweet and delete results come back through onSuccess
 * and onFailure keyed by request type, while EventBus events and activity results feed later
 * changes back into the list.
 */
package com.mibetec.welian.activity.circles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mibetec.adapter.circle.DynamicItemAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.dao.FeedController;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.dialog.YesOrNoEditDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.eventbus.PublishDynamicEventBusEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.iview.ui.circle.IMyCircleView;
import com.mibetec.entity.presenter.ui.circle.IMyCirclePresenter;
import com.mibetec.entity.presenter.ui.circle.impl.MyCirclePresenter;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.MyViewOnClickListener;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.view.MySwipeRefreshLayout;
import com.mibetec.view.dynamic.DynamicItemClickListener;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.google.gson.reflect.TypeToken;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.ILoadViewFactory;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.vary.VaryViewHelper;
import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: MyCircleFragment
 * @Description: 我的圈子
 */
public class MyCircleFragment extends BaseFragment2
        implements MyTenCirclesView.MyTenCircleViewListener, AdapterView.OnItemClickListener, IMyCircleView, LoadDataHandler, DynamicItemClickListener, IYesOrNoEditAddFriendView, MyViewOnClickListener {

    private static final String TAG = MyCircleFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance(CircleManageDetailEntity) stores the circle; initData
     * hands the whole arguments bundle to the presenter's initDataFromArgs.
     */
    public static final String EXTRA_CIRCLE = "EXTRA_CIRCLE";
    LinearLayout mLayout;
    private View curView;
    private MySwipeRefreshLayout mRefreshListView;
    /**
     * Synopsis views and descriptors are created only when initHeader receives a circle with a
     * nonzero id. The Header copy lives inside the list and the Attach copy is the one
     * LoadViewHelper swaps in.
     */
    private CircleSynopsisView mCircleSynopsisViewHeader;
    private CircleSynopsisDescriptor mSynopsisDescriptorHeader;
    private CircleSynopsisView mCircleSynopsisViewAttach;
    private CircleSynopsisDescriptor mSynopsisDescriptorAttach;
    /**
     * The ten-circles strip pair is created only in the other branch of initHeader, so the null
     * checks on these fields throughout the class tell the two modes apart.
     */
    private MyTenCirclesView mMyTenCirclesViewHeader;
    private MyTenCirclesViewDescriptor descriptorHeader;
    private MyTenCirclesView mMyTenCirclesViewAttach;
    private MyTenCirclesViewDescriptor descriptorAttach;
    /**
     * Owns the list view, adapter wiring, paging through the presenter and the swapping of state
     * views.
     */
    private IListViewHelper<List<DynamicItemEntity>> listViewHelper;
    private DynamicItemAdapter mAdapter;
    private IMyCirclePresenter iPagePresenter;
    /**
     * Guide dialog from showGuideDialog, rebuilt on every call.
     */
    private YesOrNoDialog dialog;

    /**
     * create the fragment
     *
     * @return MyCircleFragment
     */
    public static MyCircleFragment newInstance() {
        // The arguments stay empty; only the other factory stores a circle under EXTRA_CIRCLE.
        Bundle args = new Bundle();
        MyCircleFragment fragment = new MyCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment for one circle by storing the entity as a Serializable argument under
     * EXTRA_CIRCLE.
     */
    public static MyCircleFragment newInstance(CircleManageDetailEntity circleManageDetailEntity) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CIRCLE, circleManageDetailEntity);
        MyCircleFragment fragment = new MyCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_my_circle;
    }

    @Override
    public void initViews(View view) {
        // Only finds views here; all wiring waits for initData, which needs mRefreshListView to
        // build the list helper.
        curView = view;
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        mRefreshListView = (MySwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // regisiter to eventbus
        EventBus.getDefault().register(this);
        // The presenter is created with this view and given the arguments before the adapter asks
        // it for circle and owner ids.
        iPagePresenter = new MyCirclePresenter(this);
        iPagePresenter.initDataFromArgs(getArguments());
        // refresh list, init adapter and load cache data
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewHelper(), new DeFaultLoadViewFactory().madeLoadMoreView());
        // For data to list
        mAdapter = new DynamicItemAdapter(getActivity(), this);
        // The list helper is already built at this point because the presenter's initHeader call
        // below answers through initHeader(CircleManageDetailEntity), which adds a header view to
        // it.
        mAdapter.setCircleid(iPagePresenter.getCircleId());
        mAdapter.setOwn_id(iPagePresenter.getOwnId());
        // init header view
        iPagePresenter.initHeader();
        // set adapter
        listViewHelper.setDivider(getResources().getColor(R.color.color_f2f2f2));
        // Divider height of 8 goes with the divider colour set just above, separating feed rows.
        listViewHelper.setDividerHeight(8);
        listViewHelper.setHeaderDividersEnabled(true);
        listViewHelper.setFooterDividersEnabled(true);
        // Refresh and load-more requests go to the presenter, which answers with refreshComplete
        // or loadMoreComplete.
        listViewHelper.setRefreshPresenter(iPagePresenter);
        // The adapter is set only after initHeader has added the header view, because on older
        // Android versions ListView accepts header views only before an adapter is set.
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnItemClickListener(this);
        // refreshcache date and refresh list data
        listViewHelper.refreshWithCacheNoDelay();

    }

    /**
     * The strip entry whose circle id is 0 opens the list of joined circles rather than a circle
     * page; a null entry is ignored.
     */
    @Override
    public void onCircleViewItemClick(CircleEntity circleEntity) {
        if (circleEntity != null) {
            if (circleEntity.getCircleid() == 0) {
                MyAddedCirclesActivity.jumpToCurrentPage(getActivity(), 0, "", false);
            } else {
                CircleDetailActivity.jumpToCurrentPage(getActivity(), circleEntity);
            }
        }
    }

    @Override
    public void refresh() {
        // isAdded keeps calls from EventBus or the state views' retry button from touching the
        // list after the fragment is detached.
        if (isAdded()) {
            listViewHelper.refresh();
        }
    }

    /**
     * Performs the same listViewHelper.refresh() as refresh(), also only while the fragment is
     * added.
     */
    public void refreshNotClearData() {
        if (isAdded()) {
            listViewHelper.refresh();
        }
    }

    /**
     * Clears the loading flag on every descriptor and view pair that exists in the current mode
     * and redraws it, then passes the items to the list helper. Clearing first means any empty or
     * fail view the helper then shows does not still display a spinner.
     */
    @Override
    public void refreshComplete(List<DynamicItemEntity> dynamicItemEntities) {
        if (isAdded()) {
            if (descriptorHeader != null && mMyTenCirclesViewHeader != null) {
                descriptorHeader.setLoading(false);
                mMyTenCirclesViewHeader.setDescriptor(descriptorHeader);
                mMyTenCirclesViewHeader.notifyDataSetChanged();
            }
            if (descriptorAttach != null && mMyTenCirclesViewAttach != null) {
                descriptorAttach.setLoading(false);
                mMyTenCirclesViewAttach.setDescriptor(descriptorAttach);
                mMyTenCirclesViewAttach.notifyDataSetChanged();
            }
            if (mCircleSynopsisViewHeader != null && mSynopsisDescriptorHeader != null) {
                mSynopsisDescriptorHeader.setLoading(false);
                mCircleSynopsisViewHeader.setDescriptor(mSynopsisDescriptorHeader);
                mCircleSynopsisViewHeader.notifyDataSetChanged();
            }
            if (mCircleSynopsisViewAttach != null && mSynopsisDescriptorAttach != null) {
                mSynopsisDescriptorAttach.setLoading(false);
                mCircleSynopsisViewAttach.setDescriptor(mSynopsisDescriptorAttach);
                mCircleSynopsisViewAttach.notifyDataSetChanged();
            }
            listViewHelper.refreshComplete(dynamicItemEntities);
        }
    }

    /**
     * Hands the next page to the list helper to append; results that arrive after the fragment is
     * detached are dropped.
     */
    @Override
    public void loadMoreComplete(List<DynamicItemEntity> dynamicItemEntities) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(dynamicItemEntities);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position here counts the header view added in initHeader, so the item is taken from
        // the parent's adapter rather than from mAdapter.
        DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) parent.getAdapter().getItem(position);
        if (dynamicItemEntity != null) {
            // Only types 0, 1, 3, 10 and 11 open the detail page; any other type, such as the -1
            // set by updateOneDynamicInList(long), is ignored.
            switch (dynamicItemEntity.getType()) {
                case 0:
                case 1:
                case 3:
                case 10:
                case 11:
                    // position - 1 turns the list position into an index into mAdapter's data; for
                    // example, the first feed row at position 1 becomes index 0. The 4 is the
                    // request code that onActivityResult routes to pageDynamicDetailsBack.
                    UIHelper.jumpToDynamicDetail(getActivity(), 4, dynamicItemEntity, position - 1, false, "创业圈");
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onUserAvatarClick(UserInfo userInfo) {
        // Avatar, name and background-card taps all open the same user page by uid.
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), "创业圈", false);
    }

    @Override
    public void onThreePointToDeleteClick(DynamicItemEntity dynamicItemEntity) {
        // The three-dot menu only opens the bottom delete dialog; the actual deletion is chosen in
        // createBottomDeleteDialog.
        createBottomDeleteDialog(dynamicItemEntity);
    }

    @Override
    public void onAddFriendBtnClick(UserInfo friendUserInfo) {
        // The add-friend dialog is prefilled with the signed-in account's company and position,
        // and this fragment is passed as its IYesOrNoEditAddFriendView.
        CreateDialogUtil.createAddFriendDialog(getActivity(), MyApplication.getInstance().getAccountUserInfo().getCompany(),
                MyApplication.getInstance().getAccountUserInfo().getPosition(), friendUserInfo.getUid(), 0, this);
    }

    @Override
    public void onOneOfNineImgsClick(ArrayList<Photo> imageUrls, int imgIndex) {
        // Opens the picture browser at the tapped image's index within that row's photo list.
        UIHelper.jumpToPictureBrowser(getActivity(), imageUrls, imgIndex, 3);
    }

    @Override
    public void onPraiseClick(DynamicItemEntity dynamicItemEntity) {
        // Praise and un-praise are handled by the presenter, which updates the row itself.
        httpRequestPraise(dynamicItemEntity);
    }

    @Override
    public void onCancelPraiseClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestCancelPraise(dynamicItemEntity);
    }

    @Override
    public void onCommentImgClick(DynamicItemEntity dynamicItemEntity, int position) {
        // Here position is already an index into mAdapter, so it is passed unshifted; the row
        // comes from mAdapter at that index. The trailing true is the only argument that differs
        // from onCommentItemClick.
        UIHelper.jumpToDynamicDetail(getActivity(), 4, (DynamicItemEntity) mAdapter.getItem(position), position, false, "创业圈", true);
    }

    @Override
    public void onTransmitImgClick(DynamicItemEntity dynamicItemEntity) {
        // Tweet and cancel-tweet requests use this fragment as the handler, so their results land
        // in onSuccess and onFailure.
        httpRequestTweet(dynamicItemEntity);
    }

    @Override
    public void onCancelTransmitClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestCancelTweet(dynamicItemEntity);
    }

    @Override
    public void onNameClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), "创业圈", false);
    }

    @Override
    public void onReSendBtnClick(DynamicItemEntity dynamicItemEntity) {
        // The adapter is redrawn first, then a background publish service is started with the
        // row's photos, text, unique flag and circle id, plus the page's own circle id.
        mAdapter.notifyDataSetChanged();
        UIHelper.openBackPublishDynamicService(getActivity(), dynamicItemEntity.getPhotos(), dynamicItemEntity.getContent(), dynamicItemEntity.getUniqueFlag(),
                dynamicItemEntity.getCircleid(), iPagePresenter.getCircleId());
    }

    @Override
    public void onCommentItemClick(DynamicCommentEntity commentEntity, int position, int positionInComments) {
        // Tapping a single comment and tapping "all comments" both open the same detail page for
        // the row at position.
        UIHelper.jumpToDynamicDetail(getActivity(), 4, (DynamicItemEntity) mAdapter.getItem(position), position, false, "创业圈");
    }

    @Override
    public void onCommentAllBtnClick(int position) {
        UIHelper.jumpToDynamicDetail(getActivity(), 4, (DynamicItemEntity) mAdapter.getItem(position), position, false, "创业圈");
    }

    @Override
    public void onWebSiteCardClick(WebEntity projectEntity) {
        UIHelper.jumpToWebDetail(getActivity(), projectEntity, "创业圈");
    }

    @Override
    public void onActivityCardClick(ActivityDetailEntity activityDetailEntity) {
        UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, "创业圈");
    }

    @Override
    public void onBackGroundCardClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), "创业圈", false);
    }

    @Override
    public void onProjectCardClick(ProjectEntity projectEntity) {
        // The 3 and 0 are passed to the project page exactly as given.
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
    }

    @Override
    public void onTopicCardClick(CardEntity cardEntity) {

    }

    @Override
    public void onJoinCircleBtnClick(final DynamicItemEntity dynamicItemEntity) {
        if (dynamicItemEntity != null) {
            // apply_required picks the join path: 0 joins with an empty reason, 1 first asks for a
            // reason, and any other value does nothing.
            switch (dynamicItemEntity.getApply_required()) {
                case 0:
                    // 无需审核，直接加入
                    iPagePresenter.circleRequest("", dynamicItemEntity.getCircleid());
                    break;
                case 1:
                    // 需要审核，先填写申请理由
                    YesOrNoEditDialogEntity mYesOrNoEditDialogEntity = new YesOrNoEditDialogEntity("申请加入 " + dynamicItemEntity.getCirclename(), "申请理由", "取消", "确定");
                    // The dialog acts only on BtnOk, passing the typed reason through
                    // StringUtils.getText together with this row's circle id.
                    YesOrNoEditDialog mYesOrNoEditDialog = new YesOrNoEditDialog(getActivity(), mYesOrNoEditDialogEntity, new OnYesOrNoEditClickListener() {

                                @Override
                                public void onYesOrNoEditClick(
                                        YesOrNoType yesOrNoEditType, String content) {
                                    switch (yesOrNoEditType) {
                                        case BtnOk:
                                            iPagePresenter.circleRequest(StringUtils.getText(content), dynamicItemEntity.getCircleid());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                    );
                    // The application reason is capped at 200 characters by the dialog.
                    mYesOrNoEditDialog.setMaxLength(200);
                    mYesOrNoEditDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void clickCircleName(int circleid) {
        // The entity carries only the circle id, which is all that CircleDetailActivity receives
        // here.
        CircleEntity circleEntity = new CircleEntity();
        circleEntity.setCircleid(circleid);
        CircleDetailActivity.jumpToCurrentPage(getActivity(), circleEntity);
    }

    /**
     * 创建底部删除创业圈评论的弹出框
     */
    private void createDeleteOwnCommentDialog(final DynamicCommentEntity commentEntity, final int position, final int positionInComments) {
        // The first button is delete, so ClickOne below means delete.
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel));

        new BottomTwoBtnDialog(getActivity(), descriptor, new OnTwoBtnClickListener() {

            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                // Only ClickOne starts the request; cancel and any other click type fall through
                // with no effect.
                switch (clickType) {
                    case ClickOne:
                        httpRequestDeleteDynamicComment(commentEntity, position, positionInComments);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void createBottomDeleteDialog(final DynamicItemEntity dynamicItemEntity) {
        // Same two-button layout as the comment dialog, but the delete label takes the delete_text
        // colour.
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel), getResources().getColor(R.color.delete_text));

        new BottomTwoBtnDialog(getActivity(), descriptor, new OnTwoBtnClickListener() {

            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                switch (clickType) {
                    case ClickOne:
                        if (dynamicItemEntity.getFid() == 0) {//发送失败时的动态
                            // A fid of 0 means the server never stored the row. It is therefore
                            // removed only locally: from the adapter, from the presenter's pending
                            // sends by unique flag, and through FeedController with that fid of 0.
                            mAdapter.getData().remove(dynamicItemEntity);
                            mAdapter.notifyDataSetChanged();
                            iPagePresenter.deleteDynamicInNetErrorSendDynamic(dynamicItemEntity.getUniqueFlag());
                            FeedController.delete(dynamicItemEntity.getFid(), MyApplication.getInstance().getCurrentUid());
                        } else {//需要远程数据库的动态
                            // A row with a nonzero fid must be deleted on the server first; it
                            // leaves the list only in onSuccess.
                            httpRequestDeleteDynamic(dynamicItemEntity);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected void httpRequestDeleteDynamic(DynamicItemEntity dynamicItemEntity) {
        // The progress shown here is hidden in onSuccess or onFailure under Dynamic_Delete.
        showProgress();
        Request<String> request = PersonCenterApi.dynamicDelete(dynamicItemEntity.getFid());
        // Attaching the row as callback info lets onSuccess remove that same object without
        // searching for it by fid.
        request.setCallBackInfo(dynamicItemEntity);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete.type, this, request, true);
    }

    /**
     * 删除创业圈评论
     *
     * @param commentEntity
     * @param position
     * @param positionInComments
     */
    protected void httpRequestDeleteDynamicComment(final DynamicCommentEntity commentEntity, final int position, final int positionInComments) {
        // This request uses its own anonymous handler, so its result never passes through the type
        // switch in onSuccess.
        Request<String> request = PersonCenterApi.dynamicDeleteCommentRequest(commentEntity.getFcid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete_Comment.type, new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object data) {
                hideProgress();
                if (data != null) {
                    // The raw response is parsed as text; a null response leaves the list
                    // untouched.
                    parserDeleteCommentData(data.toString(), commentEntity, position, positionInComments);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                hideProgress();
                showToastOrDialogWithCode(baseErrorResponseEntity, "删除失败");
            }
        }, request, true);

    }

    /**
     * 解析删除创业圈评论的数据
     *
     * @param result
     * @param commentEntity
     * @param position
     * @param positionInComments
     */
    protected void parserDeleteCommentData(String result, DynamicCommentEntity commentEntity, int position, int positionInComments) {
        BaseHttpResultEntity resultEntity;
        try {
            // Success requires a parsed result whose data field is non-null; a parse failure is
            // reported by AppException and caught below.
            resultEntity = (BaseHttpResultEntity) JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity>() {
            }.getType());
            if (resultEntity != null && resultEntity.getData() != null) {
                // 删除评论成功
                if (isAdded())
                    Toaster.getInstance().displayToast("删除成功");
                // position indexes mAdapter directly, matching what onCommentItemClick receives.
                DynamicItemEntity entity = (DynamicItemEntity) mAdapter.getItem(position);
                List<DynamicCommentEntity> commentEntities = entity.getComments();
                // The size check guards the removal; for example, with 3 comments cached,
                // positionInComments 1 removes the middle one, while 5 removes nothing.
                if (commentEntities != null && commentEntities.size() > positionInComments) {
                    commentEntities.remove(positionInComments);
                }
                // The count drops by one even when the comment was not in the cached list, because
                // the count can exceed the comments held locally; for example, 12 becomes 11.
                entity.setCommentcount(entity.getCommentcount() - 1);
                mAdapter.notifyDataSetChanged();
            }
        } catch (AppException e) {
            // The failure toast is shown only while the fragment is still added.
            if (isAdded())
                Toaster.getInstance().displayToast("删除失败", -1);
        }
    }

    /**
     * 创业圈评论
     *
     * @param content
     * @param friendUserInfo
     * @param position
     */
    protected void httpRequestAddComment(String content, final UserInfo friendUserInfo, int position) {
        // Without a connection it only shows a toast, so no progress is shown and no request is
        // sent.
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
        } else {
            showProgress();
            DynamicItemEntity entity = (DynamicItemEntity) mAdapter.getItem(position);
            // A uid of 0 is sent when there is no user to reply to, meaning a plain comment on the
            // row.
            int uid = 0;
            if (null != friendUserInfo) {
                uid = friendUserInfo.getUid();
            }
            Request<DynamicPraiseResult> request = PersonCenterApi.addDynamicComment(entity.getFid(), content, uid);
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Comment.type, new LoadDataHandler() {

                @Override
                public <T> void onSuccess(Request<T> request, Object data) {
                    // Success only hides the progress; the row's comment list is not changed here.
                    hideProgress();
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                    hideProgress();
                    showToastOrDialogWithCode(baseErrorResponseEntity, "评论失败");
                }
            }, request, true);
        }
    }

    /**
     * 创业圈点赞
     *
     * @param dynamicItemEntity
     */
    private void httpRequestPraise(final DynamicItemEntity dynamicItemEntity) {
        iPagePresenter.clickPraise(dynamicItemEntity);
    }

    /**
     * 取消创业圈点赞
     *
     * @param dynamicItemEntity
     */
    private void httpRequestCancelPraise(final DynamicItemEntity dynamicItemEntity) {
        iPagePresenter.cancelPraise(dynamicItemEntity);
    }

    /**
     * 转推
     *
     * @param dynamicItemEntity
     */
    private void httpRequestTweet(final DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicTweetRequest(dynamicItemEntity.getFid());
        // Tweeting reports success through a toast in onSuccess; the row is not redrawn there.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Tweet.type, this, request, true);
    }

    /**
     * 取消转推
     *
     * @param dynamicItemEntity
     */
    private void httpRequestCancelTweet(final DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicCancelTweetRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Tweet.type, this, request, true);
    }

    @Override
    public void updateList(int position) {
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if (request != null) {
            // The request type, mapped back to PersonCenterApi.SupportedType, decides which result
            // this is; types not listed are ignored.
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Dynamic_Tweet://转推成功
                    // The toast appears only while the page is both added and resumed, so a
                    // background result stays silent.
                    if (isAdded() && isResumed())
                        Toaster.getInstance().displayToast("已转推给你的好友");
                    break;
                case Dynamic_Delete://删除动态
                    hideProgress();
                    DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) request.getCallBackInfo();

                    if (isAdded())
                        Toaster.getInstance().displayToast("删除成功");
                    // List.remove(Object) drops the row that was attached in
                    // httpRequestDeleteDynamic.
                    mAdapter.getData().remove(dynamicItemEntity);
                    mAdapter.notifyDataSetChanged();
                    // 删除本地数据库里的这条动态
                    UserDetailDao.delDynamic(dynamicItemEntity.getFid(), MyApplication.getInstance().getCurrentUid());
                    // The deleted row is also cleared from UserDetailDao and FeedController under
                    // the current uid, so cached feeds do not bring it back.
                    FeedController.delete(dynamicItemEntity.getFid(), MyApplication.getInstance().getCurrentUid());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
        if (request != null) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                // A failed list request only shows a message; clearing the loading state is left
                // to the list helper.
                case Get_Entrepreneur_Dyanmic_List:
                    showToastOrDialogWithCode(baseErrorResponseEntity, "请求创业圈列表失败");
                    break;
                case Dynamic_Delete:
                    hideProgress();
                    // hideProgress pairs with showProgress in httpRequestDeleteDynamic.
                    showToastOrDialogWithCode(baseErrorResponseEntity, "删除失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Expects the ten-circles mode of initHeader, since it uses both strip descriptors and views
     * without null checks; both copies receive the same list.
     */
    @Override
    public void refreshTenCircle(List<CircleEntity> circleEntities) {
        descriptorHeader.setListCircleEntity(circleEntities);
        descriptorAttach.setListCircleEntity(circleEntities);
        mMyTenCirclesViewHeader.setDescriptor(descriptorHeader);
        mMyTenCirclesViewHeader.notifyDataSetChanged();
        mMyTenCirclesViewAttach.setDescriptor(descriptorAttach);
        mMyTenCirclesViewAttach.notifyDataSetChanged();
    }

    /** The circles strip read from the cache fills the same views as a fresh answer; a circle's page has no strip. */
    @Override
    public void refreshTenCircleFromCache(List<CircleEntity> circleEntities) {
        if (descriptorHeader != null) {
            refreshTenCircle(circleEntities);
        }
    }

    /** After the last unsent dynamic is deleted, an empty list shows the empty state. */
    @Override
    public void resetUIWhenNoData() {
        if (mAdapter.getCount() == 0) {
            listViewHelper.refreshComplete(new ArrayList<DynamicItemEntity>());
        }
    }

    /**
     * Builds the header pair for the current mode: the circles strip when there is no circle or
     * its id is 0, otherwise the circle synopsis.
     */
    @Override
    public void initHeader(CircleManageDetailEntity circle) {
        if (circle == null || circle.getCircleid() == 0) {
            // Both strip descriptors start from the same empty list instance until
            // refreshTenCircle sets new data.
            ArrayList<CircleEntity> listCircle = new ArrayList<CircleEntity>();
            descriptorHeader = new MyTenCirclesViewDescriptor(listCircle);
            descriptorAttach = new MyTenCirclesViewDescriptor(listCircle);

            mMyTenCirclesViewHeader = new MyTenCirclesView(getActivity());
            mMyTenCirclesViewHeader.init(descriptorHeader, this);
            mMyTenCirclesViewHeader.notifyDataSetChanged();
            // Only the Header copy goes into the list; the Attach copy is kept for LoadViewHelper
            // to show in place of the list.
            listViewHelper.addHeaderView(mMyTenCirclesViewHeader);
            mMyTenCirclesViewAttach = new MyTenCirclesView(getActivity());
            mMyTenCirclesViewAttach.init(descriptorAttach, this);
            mMyTenCirclesViewAttach.notifyDataSetChanged();
        } else {
            // init the circle detail info and members info
            mSynopsisDescriptorHeader = new CircleSynopsisDescriptor(circle);
            // Each synopsis copy gets its own descriptor built from the same circle, so their
            // loading flags can differ.
            mSynopsisDescriptorAttach = new CircleSynopsisDescriptor(circle);
            // generae circle synopsis view
            mCircleSynopsisViewHeader = new CircleSynopsisView(getActivity());
            mCircleSynopsisViewHeader.initData(mSynopsisDescriptorHeader, this);
            mCircleSynopsisViewHeader.notifyDataSetChanged();
            // add the circle synopsis view to header
            listViewHelper.addHeaderView(mCircleSynopsisViewHeader);
            // Like the strip, this copy stays out of the list and is shown by LoadViewHelper.
            mCircleSynopsisViewAttach = new CircleSynopsisView(getActivity());
            mCircleSynopsisViewAttach.initData(mSynopsisDescriptorAttach, this);
            mCircleSynopsisViewAttach.notifyDataSetChanged();
        }
    }

    @Override
    public void showCircleRequestDialog(String circleName) {
        // Same reason dialog as in onJoinCircleBtnClick, with the title built from the given
        // circle name.
        YesOrNoEditDialogEntity mYesOrNoEditDialogEntity = new YesOrNoEditDialogEntity(
                "申请加入 " + circleName, "申请理由", "取消", "确定");
        YesOrNoEditDialog mYesOrNoEditDialog = new YesOrNoEditDialog(getActivity(), mYesOrNoEditDialogEntity, new OnYesOrNoEditClickListener() {

                    @Override
                    public void onYesOrNoEditClick(YesOrNoType yesOrNoEditType, String content) {
                        switch (yesOrNoEditType) {
                            case BtnOk:
                                // Sends 0 rather than a circle id, unlike onJoinCircleBtnClick,
                                // which sends the row's circle id.
                                iPagePresenter.circleRequest(StringUtils.getText(content), 0);
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
        mYesOrNoEditDialog.setMaxLength(200);
        mYesOrNoEditDialog.show();
    }

    /**
     * Pushes new circle details into both synopsis copies, so it needs the synopsis mode of
     * initHeader.
     */
    @Override
    public void showCircleDetailTop(CircleManageDetailEntity entity) {
        mSynopsisDescriptorHeader.setCircleManageDetailEntity(entity);
        mSynopsisDescriptorAttach.setCircleManageDetailEntity(entity);
        mCircleSynopsisViewHeader.setDescriptor(mSynopsisDescriptorHeader);
        mCircleSynopsisViewHeader.notifyDataSetChanged();
        mCircleSynopsisViewAttach.setDescriptor(mSynopsisDescriptorAttach);
        mCircleSynopsisViewAttach.notifyDataSetChanged();
        // When the list has rows, the header copy inside the list already shows the synopsis, so
        // the attach copy is hidden; when the list is empty, the attach copy stays visible.
        if (listViewHelper.getData() != null && !listViewHelper.getData().isEmpty()) {
            mCircleSynopsisViewAttach.setVisibility(View.GONE);
        } else {
            mCircleSynopsisViewAttach.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addOneDynamicToHead(DynamicItemEntity mDynamicItemEntity) {
        // A new row is inserted at index 0, so it appears first without reloading.
        mAdapter.getData().add(0, mDynamicItemEntity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOneDynamicInList(DynamicItemEntity mDynamicItemEntity) {
        // Rows with a fid of 0 have no server id to match on, so they are skipped.
        if (mDynamicItemEntity == null || mDynamicItemEntity.getFid() == 0)
            return;
        int count = mAdapter.getData().size();
        for (int i = 0; i < count; i++) {
            // 替换这条动态的数据
            DynamicItemEntity dynamicEntity = mAdapter.getData().get(i);
            // Only the first row with the same fid is replaced; for example, fid 42 at index 3 is
            // swapped for the new entity and the loop stops.
            if (mDynamicItemEntity.getFid() == dynamicEntity.getFid()) {
                mAdapter.getData().set(i, mDynamicItemEntity);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateOneDynamicInList(long uniflag) {
        // A unique flag of 0 identifies no pending row, so the call returns at once.
        if (0 == (uniflag) || uniflag == 0)
            return;
        int count = mAdapter.getData().size();
        for (int i = 0; i < count; i++) {
            // 修改这条动态的类型
            DynamicItemEntity dynamicEntity = mAdapter.getData().get(i);
            if (uniflag == dynamicEntity.getUniqueFlag()) {
                // Setting the type to -1 keeps onItemClick from opening this row.
                dynamicEntity.setType(-1);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void showGuideDialog(int actType, final DynamicItemEntity mDynamicItemEntity) {
        if (isAdded()) {
            // actType is used as a string resource id, and that string is formatted into the guide
            // message; the OK button is labelled for joining the circle.
            YesOrNoDialogEntity mYesOrNoDialogEntity = new YesOrNoDialogEntity(MessageFormat.format(getString(R.string.dynamic_operate_guide_circle_label),
                    getString(actType)), "", "取消", "加入圈子");
            // A new dialog is built on each call, so it carries the text and the dynamic of
            // this call.
            dialog = null;
            if (dialog == null) {
                //创建加入圈子弹出框
                dialog = CreateDialogUtil.createYesOrNoDialog(getActivity(), mYesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {

                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType) {
                            case BtnOk:
                                // OK runs the same join flow as the join button, with the row that
                                // triggered the guide.
                                onJoinCircleBtnClick(mDynamicItemEntity);
                                break;
                            default:
                                break;
                        }
                    }
                }, true, true);
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void updateDynamicOwnersInListByCircleId(int circleid, int ownid) {
        // Every row whose circle id matches gets the new owner id, and the list is redrawn once
        // after the loop.
        int len = mAdapter.getCount();
        for (int i = 0; i < len; i++) {
            if (circleid == mAdapter.getData().get(i).getCircleid()) {
                mAdapter.getData().get(i).setOwnerid(ownid);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void jumpToPublishDynamic(int fromWhere, String circleName) {
        // 5 is the request code that onActivityResult routes to pagePublicDynamicBack; the last
        // argument is 0 only when fromWhere is 0, so fromWhere 2 gives 1.
        UIHelper.jumpToPublishDynamic(getActivity(), 5, fromWhere, circleName, fromWhere == 0 ? 0 : 1);
    }

    /**
     * greenrobot EventBus delivers methods named onEventMainThread on the main thread;
     * registration happens in initData.
     */
    public void onEventMainThread(CircleChangedEventBusEntity busEntity) {
        Date date = new Date();
        if (busEntity != null && busEntity instanceof CircleChangedEventBusEntity) {
            // ADD, MODIFY and DELETE reload only the top part through the presenter, while REFRESH
            // reloads the whole list.
            switch (busEntity.getChangeType()) {
                case ADD:
                case MODIFY:
                case DELETE:
                    iPagePresenter.refreshTop();
                    break;
                case REFRESH:
                    refresh();
                    break;
                default:
                    break;
            }
            // Logs how many milliseconds the handling took, measured from the Date taken on entry.
            LogUtil.setLogWithE("onEventMainThread CircleChangedEventBusEntity cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
        }
    }

    public void onEventMainThread(PublishDynamicEventBusEntity busEntity) {
        // Publish progress events go straight to the presenter, which answers through the list
        // update methods.
        iPagePresenter.setDynamicState(busEntity);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in initData, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMyViewClick(View view) {
        // Join and publish clicks arrive by view id through MyViewOnClickListener and are passed
        // on to the presenter.
        switch (view.getId()) {
            case R.id.joinBtn:
                iPagePresenter.clickJoinCircle();
                break;
            case R.id.publishBtn:
                iPagePresenter.clickPublishDynamic();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 4:
                pageDynamicDetailsBack(data);
                break;
            case 5:
                pagePublicDynamicBack(data);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void pagePublicDynamicBack(Intent data) {
        ArrayList<Photo> imageUrls = (ArrayList<Photo>) data.getSerializableExtra("imageUrls");
        String dynamicContent = data.getStringExtra("content");
        // Missing extras default to 0 or null; the same values go first to the presenter's
        // publishing store and then to the background publish service.
        long uniqueFlag = data.getLongExtra("uniqueFlag", 0);
        int circleid = data.getIntExtra("circleid", 0);
        String circlename = data.getStringExtra("circlename");
        iPagePresenter.saveDynamicToPublishing(imageUrls, dynamicContent, uniqueFlag, circleid, circlename);
        UIHelper.openBackPublishDynamicService(getActivity(), imageUrls, dynamicContent, uniqueFlag, circleid, iPagePresenter.getCircleId());
    }

    private void pageDynamicDetailsBack(Intent data) {
        // The detail page returns the row index it was given, with -1 when the extra is absent.
        int position = data.getIntExtra("position", -1);
        // Type 1 removes the row at that index, and an emptied list is then refreshed from the
        // server. Type 2 replaces the row with the returned entity; for example, position 2 in a
        // 5-row list swaps the third row.
        switch (data.getIntExtra("type", 0)) {
            case 1:
                if (mAdapter.getData().size() > position) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                if (mAdapter.getData().size() == 0) {
                    refresh();
                }
                break;
            case 2:
                if (mAdapter.getData().size() > position) {
                    DynamicItemEntity entity = (DynamicItemEntity) data.getSerializableExtra("entity");
                    mAdapter.getData().set(position, entity);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause.
        CalculateManager.onPageStart(this);
        // The presenter answers with showUnreadDynamicCount.
        iPagePresenter.getUnreadDynamicCount();
    }

    @Override
    public void showUnreadDynamicCount(int count) {
        // The unread count goes out as an EventBus event for the tab badge rather than being shown
        // here.
        EventBus.getDefault().post(new UpdateTabTipEntity(count, UpdateTabTipEntity.UpdateTabType.UpdateDynamicUnreadCount));
    }

    @Override
    public void setAdapterOwnerId(int uid) {
        // The adapter may not exist yet if the presenter answers before initData has created it.
        if (mAdapter != null) {
            mAdapter.setOwn_id(uid);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }

    /**
     * The list helper's state views: loading, failure and empty each show whichever attach view
     * the current mode created, through a VaryViewHelper wrapped around the list view.
     */
    private class LoadViewHelper implements ILoadViewFactory.ILoadView {
        private VaryViewHelper helper;
        private Context context;
        /**
         * This default listener runs refresh() only until init replaces it with the list helper's
         * own listener.
         */
        private View.OnClickListener onClickRefreshListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        };

        @Override
        public void init(View mListView, View.OnClickListener onClickRefreshListener) {
            this.helper = new VaryViewHelper(mListView);
            // The application context is kept only to read strings for the failure toast.
            this.context = mListView.getContext().getApplicationContext();
            this.onClickRefreshListener = onClickRefreshListener;
        }

        @Override
        public void restore() {
            helper.restoreView();
        }

        @Override
        public void showLoading() {
            // The circles strip is checked before the synopsis; initHeader creates only one of
            // them, so at most one branch can run.
            if (mMyTenCirclesViewAttach != null) {
                mMyTenCirclesViewAttach.setOnClickRefreshListener(onClickRefreshListener);
                descriptorAttach.setLoading(true);
                mMyTenCirclesViewAttach.setDescriptor(descriptorAttach);
                mMyTenCirclesViewAttach.notifyDataSetChanged();
                helper.showLayout(mMyTenCirclesViewAttach);
            } else if (mCircleSynopsisViewAttach != null) {
                mCircleSynopsisViewAttach.setOnClickRefreshListener(onClickRefreshListener);
                mSynopsisDescriptorAttach.setLoading(true);
                mCircleSynopsisViewAttach.setDescriptor(mSynopsisDescriptorAttach);
                mCircleSynopsisViewAttach.notifyDataSetChanged();
                helper.showLayout(mCircleSynopsisViewAttach);
            }
        }

        @Override
        public void tipFail() {
            // Only a toast is shown, so the current rows stay visible.
            Toaster.getInstance().displayToast(context.getString(R.string.loading_data_failed_please_reload));
        }

        @Override
        public void showFail() {
            // Same view swap as showLoading but with loading off, so the attach view shows its
            // retry state.
            if (mMyTenCirclesViewAttach != null) {
                mMyTenCirclesViewAttach.setOnClickRefreshListener(onClickRefreshListener);
                descriptorAttach.setLoading(false);
                mMyTenCirclesViewAttach.setDescriptor(descriptorAttach);
                mMyTenCirclesViewAttach.notifyDataSetChanged();
                helper.showLayout(mMyTenCirclesViewAttach);
            } else if (mCircleSynopsisViewAttach != null) {
                mCircleSynopsisViewAttach.setOnClickRefreshListener(onClickRefreshListener);
                mSynopsisDescriptorAttach.setLoading(false);
                mCircleSynopsisViewAttach.setDescriptor(mSynopsisDescriptorAttach);
                mCircleSynopsisViewAttach.notifyDataSetChanged();
                helper.showLayout(mCircleSynopsisViewAttach);
            }
        }

        @Override
        public void showEmpty() {
            // Identical to showFail; the descriptor's data, not a separate flag, decides what the
            // attach view renders.
            if (mMyTenCirclesViewAttach != null) {
                mMyTenCirclesViewAttach.setOnClickRefreshListener(onClickRefreshListener);
                descriptorAttach.setLoading(false);
                mMyTenCirclesViewAttach.setDescriptor(descriptorAttach);
                mMyTenCirclesViewAttach.notifyDataSetChanged();
                helper.showLayout(mMyTenCirclesViewAttach);
            } else if (mCircleSynopsisViewAttach != null) {
                mCircleSynopsisViewAttach.setOnClickRefreshListener(onClickRefreshListener);
                mSynopsisDescriptorAttach.setLoading(false);
                mCircleSynopsisViewAttach.setDescriptor(mSynopsisDescriptorAttach);
                mCircleSynopsisViewAttach.notifyDataSetChanged();
                helper.showLayout(mCircleSynopsisViewAttach);
            }
        }
    }

}
