/*
 * Shows one user's feed posts in a pull-to-refresh list, with paging, a per-user file cache and
 * handling for every action a row offers. httpRequestDynamicList fills the list. onRefresh asks
 * for page 1 with the cache path built in initPageOption, and onLastLoadMore asks for the page
 * after pageSize. onSuccess then stores the returned page number in pageSize, clearing mDatas
 * first when it is page 1. Row views report clicks through DynamicItemClickListener: most open
 * other screens, while delete, comment, praise, tweet and circle-join requests go out with this
 * fragment or an inline handler receiving the reply. Edits made in the detail screen, opened with
 * request code 4, come back through onActivityResult and are patched into mDatas at the returned
 * index.
 */
package com.mibetec.welian.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.dialog.YesOrNoEditDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.dataresult.CircleRequestResult;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.enums.TopViewType;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.common.util.DateUtil;
import com.common.util.FileUtil;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.dynamic.DynamicItemClickListener;
import com.mibetec.view.dynamic.DynamicItemContentView;
import com.mibetec.view.dynamic.DynamicItemOpreateView;
import com.mibetec.view.dynamic.DynamicItemTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人中心Fragment
 */
public class FriendDynamicListFragment extends BaseRefreshListFragmentNoTitle<DynamicItemEntity> implements DynamicItemClickListener, LoadDataHandler {
    /**
     * User whose posts are listed. It is read from the "USER_ID" argument in initPageOption, names
     * the cache file and is sent with every list request.
     */
    private int mUserId;// 用户id

    /**
     * Despite the name, this holds the number of the last page loaded. onSuccess sets it from the
     * page sent with the request, the no-network path resets it to 1, and onLastLoadMore asks for
     * pageSize + 1. Example: after pages 1 and 2 have arrived it is 2, so the next load-more
     * requests page 3.
     */
    private int pageSize;//当前加载的页码

    /**
     * Placeholder shown instead of the list when there is no network or no post; initEmptyContent
     * swaps it with mRefreshListView.
     */
    private EmptyContentView mEmptyContent;

    /**
     * Logged-in account, read once in initData; parserAddCommentData uses it as the author of
     * comments inserted locally.
     */
    private UserInfo selfUserInfo;

    /**
     * Latest guide dialog built by showGuideDialog, held together with the entity that supplied
     * its text.
     */
    private YesOrNoDialog dialog;
    private YesOrNoDialogEntity mYesOrNoDialogEntity;

    /**
     * putSerializable boxes the int id under "USER_ID", and initPageOption reads it back from the
     * same arguments Bundle with getInt.
     */
    public static FriendDynamicListFragment newInstance(int userId) {
        FriendDynamicListFragment fragment = new FriendDynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before any request, because both the cache path and httpRequestDynamicList depend on
     * mUserId being set here.
     */
    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        mUserId = getArguments().getInt("USER_ID");

        // Each user gets a separate cache file: user 42 maps to the txt folder, then the
        // separator, then 42, so one user's cached page is never shown for another.
        String dynamicCachePath = FileUtil.getTxtFolder() + File.separator + mUserId;

        // Pulling works only from the top; further pages come through onLastLoadMore instead of a
        // bottom pull.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START, true, dynamicCachePath, TopViewType.TopTitleView);
        return optionEntity;
    }


    @Override
    public int initContentView() {
        return R.layout.fragment_friend_dynamic_list;
    }

    @Override
    public void initViews(View view) {
        // mRefreshListView belongs to the base class and must be assigned here before initData
        // posts the first refresh on it.
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
        mEmptyContent = (EmptyContentView) view.findViewById(R.id.mEmptyContent);

        // Posts are separated by 8dp of light gray divider, which is also drawn next to header and
        // footer rows.
        mRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.color_f2f2f2)));
        mRefreshListView.getRefreshableView().setDividerHeight(SizeUtils.dip2px(8));
        mRefreshListView.getRefreshableView().setHeaderDividersEnabled(true);
        mRefreshListView.getRefreshableView().setFooterDividersEnabled(true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Read only here, so comments added later carry the account as it was when the fragment
        // started.
        selfUserInfo = MyApplication.getInstance().getAccountUserInfo();

        // The first load is triggered by putting the list into refreshing state after 500 ms,
        // letting the widget's refresh handling fetch page 1 instead of calling the request
        // directly.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public List<DynamicItemEntity> getCacheList(String tmpList) {
        // Turns cached JSON text back into the page envelope and returns its data list to the base
        // class; a parse error or a null envelope gives null.
        try {
            BaseHttpResultEntity<List<DynamicItemEntity>> resultEntity = JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<DynamicItemEntity>>>() {
            }.getType());
            if (resultEntity != null) {
                return resultEntity.getData();
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Only the page 1 request carries the cache path, so it is the only one whose response can
        // be cached.
        super.onRefresh();
        httpRequestDynamicList(1, pageOptionEntity.getCachePath());
    }

    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        // No cache path is passed, so later pages are fetched but never written to the cache file.
        httpRequestDynamicList(pageSize + 1, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 comes from the row handlers that open the detail screen; only a RESULT_OK result
        // changes the list, and "type" says how.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {//动态详情页
            // The returned index addresses mDatas directly; the size checks below skip an index
            // past the end of the current list.
            int position = data.getIntExtra("position", -1);
            switch (data.getIntExtra("type", 0)) {
                // Type 1: the post no longer belongs in the list, so its row is dropped.
                case 1:
                    if (mDatas.size() > position) {
                        mDatas.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // Type 2: the detail screen sends back the changed entity, which replaces the old
                // one at the same index so the row keeps its place.
                case 2:
                    if (mDatas.size() > position) {
                        DynamicItemEntity entity = (DynamicItemEntity) data.getSerializableExtra("entity");
                        mDatas.remove(position);
                        mDatas.add(position, entity);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


    /**
     * item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched through the parent's adapter at the raw row position, while position
        // - 1 is passed on as the index. That one-row difference matches a single header row ahead
        // of mDatas, and onActivityResult later applies the returned index straight to mDatas.
        DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) parent.getAdapter().getItem(position);
        if (dynamicItemEntity != null) {
            // Request code 4 routes the detail screen's result back into onActivityResult.
            Intent intent = UIHelper.jumpToDynamicDetail1(getActivity(), 4, dynamicItemEntity, position - 1, false, getString(R.string.data_details));
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
        // Recycles row views: a new row is inflated and gets a Holder as its tag, and a reused row
        // gives its Holder back, so findViewById runs once per row view.
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_dynamic_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // 获取当前数据
        final DynamicItemEntity dynamicItemEntity = mDatas.get(position);

        if (null != holder) {
            // Each of the three parts of a row is bound to the entity with this fragment as its
            // listener and then redrawn. The content and operate views also receive the row
            // position, so their callbacks can report which entry of mDatas was touched.
            holder.mDynamicItemTitleView.initData(0, 0, dynamicItemEntity, this);
            holder.mDynamicItemTitleView.notifyDataSetChanged();

            holder.mDynamicItemContentView.initData(dynamicItemEntity, this, 85, position, false);
            holder.mDynamicItemContentView.notifyDataSetChanged();

            holder.mDynamicItemOpreateView.initData(0, dynamicItemEntity, position, this);
            holder.mDynamicItemOpreateView.notifyDataSetChanged();
        }

        return convertView;
    }

    @Override
    public void onUserAvatarClick(UserInfo userInfo) {
        // Opens the profile screen of the tapped user by uid.
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), getString(R.string.data_details), false);
    }

    @Override
    public void onThreePointToDeleteClick(DynamicItemEntity dynamicItemEntity) {
        // The three-point menu on a row leads to the delete confirmation sheet.
        createBottomDeleteDialog(dynamicItemEntity);
    }

    @Override
    public void onAddFriendBtnClick(UserInfo friendUserInfo) {
    }

    @Override
    public void onOneOfNineImgsClick(ArrayList<Photo> imageUrls, int imgIndex) {
        // Opens the picture browser at the tapped image within the post's photo list.
        UIHelper.jumpToPictureBrowser(getActivity(), imageUrls, imgIndex, 3);
    }

    @Override
    public void onPraiseClick(DynamicItemEntity dynamicItemEntity) {
        // Praise is sent only when needShowGuideDialog returns false; otherwise the user sees the
        // join-circle prompt instead.
        if (!needShowGuideDialog(dynamicItemEntity, "点赞")) {
            httpRequestPraise(dynamicItemEntity);
        }

    }

    /**
     * 是否需要显示引导加入圈子Dialog
     *
     * @param actName
     * @return
     */
    private boolean needShowGuideDialog(final DynamicItemEntity dynamicItemEntity, String actName) {
        // Any circlestatus other than 1, 2 and -1 needs the guide. For example, status 0 reloads
        // the list, shows the prompt and returns true, while status 1 returns false and lets the
        // action go ahead. A null entity also returns false.
        boolean flag = false;
        if (dynamicItemEntity != null && 1 != dynamicItemEntity.getCirclestatus() && 2 != dynamicItemEntity.getCirclestatus() && -1 != dynamicItemEntity.getCirclestatus()) {
            flag = true;
            // The list is reloaded from page 1 before the prompt appears, so rows pick up fresh
            // circle status.
            onRefresh();
            showGuideDialog(dynamicItemEntity, actName);
        }
        return flag;
    }

    /**
     * 显示引导加入圈子Dialog
     *
     * @param dynamicItemEntity
     * @param actName
     */
    private void showGuideDialog(final DynamicItemEntity dynamicItemEntity, String actName) {
        // The action name fills the placeholder in the guide text; the two buttons are cancel and
        // join circle.
        mYesOrNoDialogEntity = new YesOrNoDialogEntity(MessageFormat.format(getString(R.string.dynamic_operate_guide_circle_label), actName), "", "取消", "加入圈子");

        dialog = CreateDialogUtil.createYesOrNoDialog(getActivity(), mYesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                // Only the OK button acts, by running the same join flow as a row's own join
                // button; cancel just closes the dialog.
                switch (yesOrNoType) {
                    case BtnOk:
                        onJoinCircleBtnClick(dynamicItemEntity);
                        break;
                }
            }
        }, true, true);

        // 防止提示多次出现
        if (null != dialog && !dialog.isShowing()) {
            // Shown only when a dialog was created and is not already on screen.
            dialog.show();
        }
    }

    @Override
    public void onCancelPraiseClick(DynamicItemEntity dynamicItemEntity) {
        // Cancelling praise skips the circle guide check that onPraiseClick performs.
        httpRequestCancelPraise(dynamicItemEntity);
    }

    @Override
    public void onCommentImgClick(DynamicItemEntity dynamicItemEntity, int position) {
        // The post is taken from mDatas at the reported position, not from the entity argument.
        UIHelper.jumpToDynamicDetail(getActivity(), 4, mDatas.get(position), position, false, getString(R.string.dynamic));
    }

    @Override
    public void onTransmitImgClick(DynamicItemEntity dynamicItemEntity) {
        // Tweet confirmation arrives in onSuccess as a toast.
        httpRequestTweet(dynamicItemEntity);
    }

    @Override
    public void onCancelTransmitClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestCancelTweet(dynamicItemEntity);
    }

    @Override
    public void onNameClick(UserInfo userInfo) {
        // Same profile screen as an avatar tap.
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), getString(R.string.data_details), false);

    }

    @Override
    public void onReSendBtnClick(DynamicItemEntity dynamicItemEntity) {

    }

    @Override
    public void onCommentItemClick(DynamicCommentEntity commentEntity, int position, int positionInComments) {
        // A tap on one comment opens the whole post's detail; the comment itself and its index are
        // not passed on.
        DynamicItemEntity dynamicEntity = mDatas.get(position);
        UIHelper.jumpToDynamicDetail(getActivity(), 4, dynamicEntity, position, false, getString(R.string.dynamic));
    }

    @Override
    public void onCommentAllBtnClick(int position) {
        // Shows all comments by opening the post's detail at its list position.
        UIHelper.jumpToDynamicDetail(getActivity(), 4, mDatas.get(position), position, false, getString(R.string.dynamic));
    }

    @Override
    public void onWebSiteCardClick(WebEntity projectEntity) {
        // Web cards open a web detail screen for the card's entity.
        UIHelper.jumpToWebDetail(getActivity(), projectEntity, getString(R.string.dynamic));
    }

    @Override
    public void onActivityCardClick(ActivityDetailEntity activityDetailEntity) {
        // Activity cards open the activity detail screen.
        UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, getString(R.string.dynamic));
    }

    @Override
    public void onBackGroundCardClick(UserInfo userInfo) {
        // Background cards open the card owner's profile.
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), getString(R.string.dynamic), false);
    }

    @Override
    public void onProjectCardClick(ProjectEntity projectEntity) {
        // Project cards open the project detail screen.
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
    }

    @Override
    public void onTopicCardClick(CardEntity cardEntity) {

    }

    @Override
    public void onJoinCircleBtnClick(final DynamicItemEntity dynamicItemEntity) {
        // apply_required picks the path. With 0 the user joins at once with an empty reason. With
        // 1 the user first types a reason in an edit dialog limited to 200 characters. Any other
        // value does nothing.
        if (dynamicItemEntity != null) {
            switch (dynamicItemEntity.getApply_required()) {
                case 0:
                    requestCircle(dynamicItemEntity.getCircleid(), "");
                    break;
                case 1:
                    YesOrNoEditDialogEntity mYesOrNoEditDialogEntity = new YesOrNoEditDialogEntity("申请加入 " + dynamicItemEntity.getCirclename(), "申请理由", "取消", "确定");
                    YesOrNoEditDialog mYesOrNoEditDialog = new YesOrNoEditDialog(getActivity(), mYesOrNoEditDialogEntity, new OnYesOrNoEditClickListener() {

                        @Override
                        public void onYesOrNoEditClick(YesOrNoType yesOrNoEditType, String content) {
                            switch (yesOrNoEditType) {
                                case BtnOk:
                                    // The typed text goes through StringUtils.getText before being
                                    // sent as the reason.
                                    requestCircle(dynamicItemEntity.getCircleid(), StringUtils.getText(content));
                                    break;
                            }
                        }
                    });
                    mYesOrNoEditDialog.setMaxLength(200);

                    mYesOrNoEditDialog.show();

                    break;
            }
        }
    }

    private void requestCircle(int circleid, String content) {
        // A new CircleModelImpl is made for each call, and only a CircleRequestResult reply is
        // acted on.
        ICircleModel circleModel = new CircleModelImpl();
        circleModel.circleRequest(circleid, content, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o != null && o instanceof CircleRequestResult) {
                    CircleRequestResult tempEntity = (CircleRequestResult) o;
                    // Status 0 and 5 mean the user is now in the circle, so the list is reloaded
                    // to show the new circle status. Status 1 is a pending request, 2 a removal, 3
                    // a pending invitation, 4 shows nothing, and any other value shows an
                    // unknown-state toast.
                    switch (tempEntity.getStatus()) {
                        case 0:
                            showToast("加入成功");
                            onRefresh();
                            break;
                        case 1:
                            showToast("请求已经发送,等待圈主审核");
                            break;
                        case 2:
                            showToast("你已被移出该圈子，无法再次加入");
                            break;
                        case 3:
                            showToast("圈主已经邀请你了，请到圈子消息中进行同意操作");
                            break;
                        case 4:
                            break;
                        case 5:
                            showToast("加入成功,你已经成为圈主");
                            onRefresh();
                            break;
                        default:
                            showToast("未知状态");
                            break;
                    }
                }

            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                // Failures go to the base class helper, which picks a toast or dialog from the
                // error code.
                showToastOrDialogWithCode(baseErrorResponseEntity);

            }
        });

    }


    @Override
    public void clickCircleName(int circleid) {
        // Only the circle id is filled in; the detail screen receives an otherwise empty
        // CircleEntity.
        CircleEntity circleEntity = new CircleEntity();
        circleEntity.setCircleid(circleid);
        CircleDetailActivity.jumpToCurrentPage(getActivity(), circleEntity);
    }

    private void createBottomDeleteDialog(final DynamicItemEntity dynamicItemEntity) {
        // The first button is delete, drawn in the delete text color; the second is cancel.
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel), getResources().getColor(R.color.delete_text));
        BottomTwoBtnDialog bottomTwoBtnDialog = new BottomTwoBtnDialog(getActivity(), descriptor, new OnTwoBtnClickListener() {

            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                // ClickOne, the delete button, sends the delete request; any other click does
                // nothing here.
                switch (clickType) {
                    case ClickOne:
                        httpRequestDeleteDynamic(dynamicItemEntity);
                        break;
                }
            }
        });

    }


    // //////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////// 请求网络
    // //////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////
    protected void httpRequestDeleteDynamic(DynamicItemEntity dynamicItemEntity) {
        // 获取request
        Request<String> request = PersonCenterApi.dynamicDelete(dynamicItemEntity.getFid());
        // The entity travels as callback info, so onSuccess can find which post to remove once the
        // server confirms.
        request.setCallBackInfo(dynamicItemEntity);

        // 请求数据
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete.type, this, request, true);

        // Progress is shown after posting, and onSuccess or onFailure hides it.
        showProgress();
    }

    protected void httpRequestDeleteDynamicComment(final DynamicCommentEntity commentEntity, final int position, final int positionInComments) {
        // An inline handler replaces this fragment here so the comment and both indexes stay in
        // scope for parserDeleteCommentData.
        showProgress();
        Request<String> request = PersonCenterApi.dynamicDeleteCommentRequest(commentEntity.getFcid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete_Comment.type, new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object o) {
                hideProgress();
                if (o != null) {
                    parserDeleteCommentData(o.toString(), commentEntity, position, positionInComments);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                hideProgress();
                showToastOrDialogWithCode(baseErrorResponseEntity, "删除失败");
            }
        }, request, true);
    }

    protected void httpRequestAddComment(final String content, final UserInfo userInfo, final int position) {
        // With no connection, nothing is sent and no progress is shown.
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
            return;
        }

        DynamicItemEntity entity = mDatas.get(position);
        // The target uid stays 0 when no user is given.
        int uid = 0;
        if (userInfo != null) {
            uid = userInfo.getUid();
        }
        showProgress();
        // The comment is tied to the post at the given index in mDatas through its fid.
        final Request<DynamicPraiseResult> request = PersonCenterApi.addDynamicComment(entity.getFid(), content, uid);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Comment.type, new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object o) {
                hideProgress();
                if (o != null) {
                    // The parsed reply, content, target and index are all passed on so the comment
                    // can be inserted without reloading.
                    parserAddCommentData(o, content, userInfo, position);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                hideProgress();
                showToastOrDialogWithCode(baseErrorResponseEntity, "评论失败");
            }
        }, request, true);
    }

    /**
     * 动态点赞
     *
     * @param dynamicItemEntity
     */
    private void httpRequestPraise(DynamicItemEntity dynamicItemEntity) {
        // The reply reaches this fragment's onSuccess or onFailure, where no case matches this
        // type, so only hideProgress runs.
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicPraiseRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Praise.type, this, request, true);
    }

    /**
     * 动态取消点赞
     *
     * @param dynamicItemEntity
     */
    private void httpRequestCancelPraise(DynamicItemEntity dynamicItemEntity) {
        // Handled like praise: the reply only reaches hideProgress.
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicCancelPraiseRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Praise.type, this, request, true);
    }

    /**
     * 动态转推
     *
     * @param dynamicItemEntity
     */
    private void httpRequestTweet(DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicTweetRequest(dynamicItemEntity.getFid());
        // onSuccess answers a tweet with a toast, shown only while the fragment is visible.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Tweet.type, this, request, true);
    }

    /**
     * 动态取消转推
     *
     * @param dynamicItemEntity
     */
    private void httpRequestCancelTweet(DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicCancelTweetRequest(dynamicItemEntity.getFid());
        // Like praise, the reply matches no case and only reaches hideProgress.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Tweet.type, this, request, true);
    }

    /**
     * 请求用户动态列表，无网络时显示空页面
     *
     * @param requestPage
     * @param cachePath
     */
    private void httpRequestDynamicList(int requestPage, String cachePath) {
        // With no network, the refresh ends, pageSize returns to 1 and the empty view shows the
        // no-network image instead of the list.
        if (isAdded() && !NetConnectUtil.isConnectingToInternet(getActivity())) {
            onRefreshComplete();
            pageSize = 1;
            initEmptyContent(mRefreshListView, mEmptyContent, R.drawable.no_net_connected, getString(R.string.no_net_connected));
            // Tapping the image restores the list and starts a new refresh, so page 1 is requested
            // again.
            mEmptyContent.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick() {
                    mEmptyContent.setVisibility(View.GONE);
                    mRefreshListView.setVisibility(View.VISIBLE);
                    pageSize = 1;
                    mRefreshListView.setRefreshing();
                }
            });
            return;
        }
        Request<DynamicItemEntity> request = PersonCenterApi.getUserDynamicListRequest(mUserId, requestPage);
        // The page number travels with the request; onSuccess reads it back to decide whether to
        // clear mDatas and what pageSize becomes.
        request.setCallBackInfo(requestPage);
        // Caching is turned on only when a path is given and pageSize is 1, so load-more requests,
        // which pass null, never write the cache.
        if (!TextUtils.isEmpty(cachePath) && pageSize == 1) {
            request.setCache(true);
            request.setCachePath(cachePath);
        }
        // This fragment is the handler; the reply is matched by type in onSuccess or onFailure.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Get_User_Dyanmic_List.type, this, request, true);
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        // Called before any check, so every reply, wanted or not, removes the progress indicator.
        hideProgress();
        if (request != null && result != null) {
            // The request's type number is mapped back to its enum to pick the branch.
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Dynamic_Delete:

                    // The same entity stored by httpRequestDeleteDynamic, needed for List.remove
                    // in parserDeleteData.
                    DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) request.getCallBackInfo();

                    parserDeleteData(result.toString(), dynamicItemEntity);
                    break;
                case Dynamic_Tweet:

                    // The toast is skipped if the fragment is detached or in the background when
                    // the reply arrives.
                    if (isAdded() && isResumed()) {
                        Toaster.getInstance().displayToast("已转推给你的好友", -1);
                    }
                    break;
                case Get_User_Dyanmic_List:
                    // Page 1 replaces the list and later pages append. For example, a reply for
                    // page 3 sets pageSize to 3 and adds its items after the ones already shown.
                    if (isAdded() && result instanceof List) {
                        int page = (Integer) request.getCallBackInfo();
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }
                        addDataToList((List) result);

                        // An empty list after a load shows the no-posts placeholder.
                        if (mDatas.size() == 0 && isAdded()) {
                            initEmptyContent(mRefreshListView, mEmptyContent, R.drawable.content_empty, getString(R.string.he_dont_pulished_dynamic));
                        }
                    }
                    // Runs whether or not the result was applied, ending the refresh or load-more
                    // indicator.
                    onRefreshComplete();
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
        // Progress is hidden for every failed request, whatever its type.
        hideProgress();
        if (request != null) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Dynamic_Delete:

                    showToastOrDialogWithCode(baseErrorResponseEntity, "删除失败");
                    break;
                case Get_User_Dyanmic_List:
                    // Ends the refresh and reports the error only while the fragment is attached.
                    if (isAdded()) {
                        onRefreshComplete();
                        showToastOrDialogWithCode(baseErrorResponseEntity, "请求失败");
                    }
                    break;
                // This type only shows the server's error.
                case Get_New_Remind:
                    showToastOrDialogWithCode(baseErrorResponseEntity);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Parses a raw JSON page and applies it as the list branch of onSuccess does. Only state 0
     * changes mDatas, and onRefreshComplete runs after any outcome, including a parse error.
     */
    protected void parserDynamicListData(int page, String result) {
        try {
            BaseHttpResultEntity<List<DynamicItemEntity>> resultEntity = JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity<List<DynamicItemEntity>>>() {
            }.getType());

            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }
                        addDataToList(resultEntity.getData());

                        if (mDatas.size() == 0 && isAdded()) {
                            initEmptyContent(mRefreshListView, mEmptyContent, R.drawable.content_empty, getString(R.string.he_dont_pulished_dynamic));
                        }
                        break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }

        onRefreshComplete();
    }

    /**
     * 添加评论
     *
     * @param temp
     */
    protected void parserAddCommentData(Object temp, String content, UserInfo userInfo, int position) {
        // Only a DynamicPraiseResult reply is handled; anything else is ignored.
        if (temp != null && temp instanceof DynamicPraiseResult) {
            DynamicPraiseResult praiseResult = (DynamicPraiseResult) temp;
            DynamicCommentEntity commentEntity = new DynamicCommentEntity();
            switch (praiseResult.getStatus()) {
                case 0:
                    // The new comment is built from the server's cid, the account user as author,
                    // the target user, the text and the current time, so the row updates without a
                    // reload.
                    commentEntity.setFcid(praiseResult.getCid());
                    commentEntity.setUser(selfUserInfo);
                    commentEntity.setTouser(userInfo);
                    commentEntity.setComment(content);
                    commentEntity.setCreated(DateUtil.formatYMDHms(new java.util.Date()));

                    DynamicItemEntity entity = mDatas.get(position);

                    List<DynamicCommentEntity> commentEntities = entity.getComments();
                    // A post with no comment list gets a new one attached to it before the insert.
                    if (commentEntities == null) {
                        commentEntities = new ArrayList<>();
                        entity.setComments((ArrayList<DynamicCommentEntity>) commentEntities);
                    }
                    // The comment goes in at index 0, so the newest shows first, and the post's
                    // comment count rises by one.
                    commentEntities.add(0, commentEntity);
                    entity.setCommentcount(entity.getCommentcount() + 1);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Status 3 shows the blacklist message and reloads the list; other statuses change
                // nothing.
                case 3:
                    Toaster.getInstance().displayToast(R.string.dynamic_circle_blacklist);
                    onRefresh();
                    break;
            }
        }
    }

    /**
     * 删除评论
     *
     * @param result
     * @param commentEntity
     * @param position
     * @param positionInComments
     */
    protected void parserDeleteCommentData(String result, DynamicCommentEntity commentEntity, int position, int positionInComments) {
        // Parses the delete-comment reply; only state 0 counts as success.
        try {
            BaseHttpResultEntity resultEntity = JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity>() {
            }.getType());

            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        if (isAdded()) {
                            Toaster.getInstance().displayToast("删除成功", -1);

                            DynamicItemEntity entity = mDatas.get(position);
                            List<DynamicCommentEntity> commentEntities = entity.getComments();
                            // The comment is removed only if its index is still in range, but the
                            // count is lowered by one on success either way.
                            if (commentEntities != null && commentEntities.size() > positionInComments) {
                                commentEntities.remove(positionInComments);
                            }
                            entity.setCommentcount(entity.getCommentcount() - 1);
                            mAdapter.notifyDataSetChanged();

                        }
                        // Returning here skips the failure toast below, which any other state or a
                        // parse error reaches.
                        return;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (isAdded()) {
            Toaster.getInstance().displayToast("删除失败", -1);
        }

    }

    /**
     * Parses the delete-post reply; only state 0 counts as success, and any other outcome ends in
     * the failure toast.
     */
    protected void parserDeleteData(String result, DynamicItemEntity dynamicItemEntity) {
        try {
            BaseHttpResultEntity resultEntity = JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity>() {
            }.getType());

            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        if (isAdded()) {
                            Toaster.getInstance().displayToast("删除成功", -1);

                            // List.remove(Object) matches by equals, so the entity carried through
                            // the request's callback info is the one removed.
                            mDatas.remove(dynamicItemEntity);
                            mAdapter.notifyDataSetChanged();
                        }
                        return;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (isAdded()) {
            Toaster.getInstance().displayToast("删除失败", -1);
        }
    }

    /**
     * Caches the three sub-views of a row so setDataAtPositon can rebind them without looking them
     * up again.
     */
    static class Holder {

        public DynamicItemTitleView mDynamicItemTitleView;
        public DynamicItemContentView mDynamicItemContentView;
        public DynamicItemOpreateView mDynamicItemOpreateView;

        public Holder(View convertView) {
            mDynamicItemTitleView = (DynamicItemTitleView) convertView.findViewById(R.id.mDynamicItemTitleView);
            mDynamicItemContentView = (DynamicItemContentView) convertView.findViewById(R.id.mDynamicItemContentView);
            mDynamicItemOpreateView = (DynamicItemOpreateView) convertView.findViewById(R.id.mDynamicItemOpreateView);
        }
    }

    /**
     * Swaps the list for the placeholder with the given image and label, and ends any refresh in
     * progress; it does nothing once the fragment is detached.
     */
    public void initEmptyContent(PullToRefreshListView mRefreshList, EmptyContentView mEmptyContent, int resId, String label) {
        if (isAdded()) {
            // The descriptor holds image, label and background color; its third field stays null.
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(resId, label, null, getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.setVisibility(View.VISIBLE);
            mRefreshList.setVisibility(View.GONE);
            mRefreshList.onRefreshComplete();
        }
    }

    /**
     * The id is also kept in the saved state, although initPageOption reads it from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("USER_ID", mUserId);
    }

    @Override
    public void onImageClick() {

    }

    @Override
    public void onResume() {
        // Page timing starts here and is closed by the matching onPageEnd call in onPause.
        super.onResume();
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
