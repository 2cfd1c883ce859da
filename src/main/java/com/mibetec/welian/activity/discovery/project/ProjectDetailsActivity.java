/*
 * Shows one project's details with its comment list under a pull-to-refresh list, and handles
 * praise, favorite, comment, reply, delete, share and edit actions on it. The header title view,
 * the bottom operate bar and the top title all draw from projectDetailEntity. That entity is first
 * seeded from the ProjectEntity passed in the launch intent or saved state, then replaced by the
 * cached or network detail response, and then changed in place as the user acts. Every HTTP call
 * is posted with this activity as its LoadDataHandler, so results come back through
 * onRequestStart, onSuccess and onFailure, which branch on the request's type. Leaving the screen
 * returns the caller's list position and the current praise count.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.dialog.ShareDialog3;
import com.mibetec.dialog.YesDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.DiscoveryEntity;
import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.enums.TopViewType;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnSendButtonClickListener1;
import com.mibetec.itf.OnShareDialogClickListener3;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.itf.ProjectDetailsOpreateListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.common.util.ApplicationUtils;
import com.common.util.DateUtil;
import com.mibetec.utility.DateUtils;
import com.common.util.FileUtil;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.ProjectDetailOpreateView;
import com.mibetec.view.ProjectDetailsTitleView;
import com.mibetec.view.SendContentView1;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.dynamic.ShareDynamicActivity;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the operate-bar listener, the send-button listener, the list's long-click listener and
 * the handler for all requests it posts, so one object owns every state change on this screen.
 */
public class ProjectDetailsActivity extends BaseRefreshListFragmentActivity<ProjectCommentEntity> implements ProjectDetailsOpreateListener, OnSendButtonClickListener1, AdapterView.OnItemLongClickListener, LoadDataHandler {
    /**
     * Key under which a serializable ProjectEntity is read from the launch intent and written to
     * the saved instance state.
     */
    private static final String PROJECT_ENTITY = "projectEntity";
    /**
     * Key for the caller's list index, read from the launch extras and echoed back in the result
     * intent.
     */
    public static final String POSITION = "position";
    /**
     * Key for the praise count put in the result intent by backToFormalPage.
     */
    public static final String PRAISE_COUNT = "praiseCount";
    /**
     * Supplies the pid for every request and for the cache path, so it must be set by
     * initializeState before initPageOption or any httpRequest method runs.
     */
    private ProjectEntity projectEntity;
    private ProjectDetailsTitleView projectDetailsTitleView;
    private ProjectDetailOpreateView mProjectDetailOpreateView;
    private SendContentView1 mSendContentView;
    /**
     * Holds the number of the last comment page loaded rather than a size; onLastLoadMore asks for
     * pageSize + 1, so after page 2 has arrived the next request is for page 3.
     */
    private int pageSize = 1;
    /**
     * Stays -1 when no position extra was given; it is returned to the caller unchanged.
     */
    private int position = -1;
    /**
     * The model drawn by the header, the operate bar and the share dialog; it is replaced whole by
     * cache, detail or step-three results and changed in place by praise and comment actions.
     */
    private ProjectDetailEntity projectDetailEntity = new ProjectDetailEntity();
    /**
     * Placeholder row added whenever mDatas would otherwise be empty and removed before a real
     * comment is added; setDataAtPositon hides any row whose pcid is 0.
     */
    private ProjectCommentEntity projectCommentEntity = new ProjectCommentEntity();

    /**
     * Created in initializeData and used only by the share dialog's session and timeline
     * callbacks.
     */
    private ThirdPartyUtil shareUtil;

    /**
     * Passed as the request code to shareEntrepreeneurCircle.
     */
    private final int SHARE_ENTREPRENEURSHIP_CIRCLE = 0;

    /**
     * jump to view identifier
     */
    private static final int JUMP_TO_REVISE_ONE = 1;
    /**
     * Request code for editing team members; its result carries only the new member count.
     */
    private static final int JUMP_TO_REVISE_TWO = 2;
    /**
     * Request code for editing financing info; its result carries a whole ProjectDetailEntity
     * under the "projectDetail" extra.
     */
    private static final int JUMP_TO_REVISE_THREE = 3;

    /**
     * Picks saved state over the launch intent so a recreated activity restores from what
     * onSaveInstanceState wrote. Only list-level fields (pid, praise count and flag, comment
     * count, description, intro, name, status) are copied, which lets the header draw at once.
     * Comments, photos, members and the owner stay unset until a cache or detail response replaces
     * the entity.
     */
    @Override
    protected void initializeState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PROJECT_ENTITY)) {
                projectEntity = (ProjectEntity) savedInstanceState.get(PROJECT_ENTITY);
                // A new entity is built so that no field from an earlier entity is kept alongside
                // the copied ones.
                projectDetailEntity = new ProjectDetailEntity();
                projectDetailEntity.setPid(projectEntity.getPid());
                projectDetailEntity.setZancount(projectEntity.getZancount());
                projectDetailEntity.setIszan(projectEntity.getIszan());
                projectDetailEntity.setCommentcount(projectEntity.getCommentcount());
                projectDetailEntity.setDescription(projectEntity.getDescription());
                projectDetailEntity.setIntro(projectEntity.getIntro());
                projectDetailEntity.setName(projectEntity.getName());
                projectDetailEntity.setStatus(projectEntity.getStatus());
            }
            // Position is read only if present; otherwise the -1 default stays.
            if (savedInstanceState.containsKey(POSITION)) {
                position = savedInstanceState.getInt(POSITION);
            }
        } else {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(PROJECT_ENTITY)) {
                    projectEntity = (ProjectEntity) getIntent().getExtras().get(PROJECT_ENTITY);
                    projectDetailEntity = new ProjectDetailEntity();
                    projectDetailEntity.setPid(projectEntity.getPid());
                    projectDetailEntity.setZancount(projectEntity.getZancount());
                    projectDetailEntity.setIszan(projectEntity.getIszan());
                    projectDetailEntity.setCommentcount(projectEntity.getCommentcount());
                    projectDetailEntity.setDescription(projectEntity.getDescription());
                    projectDetailEntity.setIntro(projectEntity.getIntro());
                    projectDetailEntity.setName(projectEntity.getName());
                    projectDetailEntity.setStatus(projectEntity.getStatus());
                }
                if (getIntent().getExtras().containsKey(POSITION)) {
                    position = getIntent().getExtras().getInt(POSITION);
                }
            } else {
                // Without any extras there is no pid to load, so the screen closes.
                finish();
            }
        }
    }

    /**
     * Only projectEntity is saved; on recreation initializeState rebuilds projectDetailEntity from
     * it and the full detail is loaded again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PROJECT_ENTITY, projectEntity);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_project_details);
    }

    /**
     * The header view must be created by addHeaderView before initHeaderView binds data to it;
     * both the header and the operate bar get this activity as their action listener.
     */
    @Override
    protected void initializeViews() {
        super.initializeViews();
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        mSendContentView = (SendContentView1) findViewById(R.id.mSendContentView);
        mProjectDetailOpreateView = (ProjectDetailOpreateView) findViewById(R.id.mProjectDetailOpreateView);
        addHeaderView();
        initProjectDetailOpreateView();
        initHeaderView(projectDetailEntity);
    }

    private void initProjectDetailOpreateView() {
        mProjectDetailOpreateView.initData(projectDetailEntity, this);
        mProjectDetailOpreateView.notifyDataSetChanged();
    }

    /**
     * Because the header is added to the ListView, adapter positions include it; the click
     * handlers look items up through parent.getAdapter(), which gives null for the header row, and
     * they skip null.
     */
    private void addHeaderView() {
        projectDetailsTitleView = new ProjectDetailsTitleView(this);
        mRefreshListView.getRefreshableView().addHeaderView(projectDetailsTitleView);
    }

    private void initHeaderView(ProjectDetailEntity projectDetailEntity) {
        projectDetailsTitleView.initData(projectDetailEntity, this);
        projectDetailsTitleView.notifyDataSetChanged();
    }

    /**
     * Allows pulling from the start only, and keys the cache file by pid, so pid 42 uses a file
     * named projectDetail42 in the text folder; httpRequestDetails writes the detail response to
     * this same path.
     */
    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START,
                true, FileUtil.getTxtFolder() + File.separator + "projectDetail" + projectEntity.getPid(), TopViewType.TopTitleRightImgView);
        return optionEntity;
    }

    /**
     * Parses the cached text as a detail response, the same shape /project/get returns. On success
     * it replaces projectDetailEntity, redraws the header, shows the more icon in the top title so
     * the share menu can be opened, rebinds the operate bar and returns the cached comments. On a
     * parse failure or missing data it shows the placeholder row and returns null.
     */
    @Override
    public List<ProjectCommentEntity> getCacheList(String cacheData) {
        BaseHttpResultEntity<ProjectDetailEntity> resultEntity = null;
        try {
            resultEntity = (BaseHttpResultEntity<ProjectDetailEntity>) JsonParser.deserializeByJson(cacheData, new TypeToken<BaseHttpResultEntity<ProjectDetailEntity>>() {
            }.getType());
        } catch (AppException e) {
            e.printStackTrace();
        }
        ArrayList<ProjectCommentEntity> comments = null;
        if (resultEntity != null && resultEntity.getData() != null) {
            projectDetailEntity = resultEntity.getData();
            initHeaderView(projectDetailEntity);
            initTopTitle(R.drawable.navbar_more);
            initProjectDetailOpreateView();
            comments = resultEntity.getData().getComments();
        } else {
            // Adds the placeholder so the list shows a row under the header when there is nothing
            // cached.
            mDatas.add(projectCommentEntity);
            mAdapter.notifyDataSetChanged();
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        return comments;
    }

    /**
     * Sets up sharing, the touch listener that closes the input box, and long-press copy on the
     * list before the first load begins.
     */
    @Override
    protected void initializeData() {
        super.initializeData();

        shareUtil = new ThirdPartyUtil(this);

        mRefreshListView.getRefreshableView().setOnTouchListener(new listTouchListener());
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);

        // Calls setRefreshing 500 ms after setup, which starts the first detail load through the
        // list's refresh callback, onRefresh.
        mRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        }, 500);
    }

    /**
     * A pull reloads the whole detail, which also carries the first comments, and asks for the
     * response to be cached at the page-option path.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        httpRequestDetails(pageOptionEntity.getCachePath());
    }

    /**
     * Loads the next comment page after the last one recorded in pageSize.
     */
    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        httpRequestComments(pageSize + 1);
    }

    /**
     * Starts with resource id 0, so no right icon shows until detail data exists; the more icon is
     * set by getCacheList or by the detail success branch.
     */
    @Override
    public void initTopTitle() {
        initTopTitle(0);
    }

    /**
     * The left button leaves with a result, and the right button opens the share menu, which does
     * nothing until the detail has an owner user.
     */
    private void initTopTitle(int resId) {
        TopTitleRightImgDescriptor titleDescriptor = new TopTitleRightImgDescriptor(getString(R.string.entrepreneur_project),
                getString(R.string.details), resId, false);
        ((TopTitleRightImgView) mTopTitle).initData(titleDescriptor, new OnTopTitleClickListener() {

            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        backToFormalPage();
                        break;
                    case RIGHT:
                        showShareDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        ((TopTitleRightImgView) mTopTitle).notifyDataSetChanged();
    }

    /**
     * Routes back presses through backToFormalPage so the caller always gets a result;
     * dispatchKeyEvent handles back first while the input box is open.
     */
    @Override
    public void onBackPressed() {
        backToFormalPage();
    }

    /**
     * Returns RESULT_OK with the caller's position and the current praise count, so a praise made
     * here (say 4 raised to 5) can be shown in the caller's row.
     */
    private void backToFormalPage() {
        Intent intent = new Intent();
        intent.putExtra(POSITION, position);
        intent.putExtra(PRAISE_COUNT, projectDetailEntity.getZancount());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each branch matches a request code passed to a UIHelper revise call from the share dialog,
     * and acts only on RESULT_OK with data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JUMP_TO_REVISE_THREE && resultCode == RESULT_OK) {
            if (data != null) {
                // Step three sends back a whole entity, which replaces the current one outright.
                projectDetailEntity = (ProjectDetailEntity) data.getSerializableExtra("projectDetail");
                initHeaderView(projectDetailEntity);
            }
        } else if (requestCode == JUMP_TO_REVISE_TWO && resultCode == RESULT_OK) {
            if (data != null) {
                // 返回新的项目成员个数
                int memberCount = data.getIntExtra("projectMemberCount", 0);
                // Member count defaults to 0 if the extra is missing.
                projectDetailEntity.setMembercount(memberCount);
                initHeaderView(projectDetailEntity);
            }
        } else if (requestCode == JUMP_TO_REVISE_ONE && resultCode == RESULT_OK) {
            if (data != null) {
                // Edited fields are copied only when a name came back, and photos and industries
                // arrive as serialized lists.
                if (data.getStringExtra("name") != null) {
                    projectDetailEntity.setName(data.getStringExtra("name"));
                    projectDetailEntity.setIntro(data.getStringExtra("intro"));
                    projectDetailEntity.setWebsite(data.getStringExtra("website"));
                    projectDetailEntity.setDescription(data.getStringExtra("description"));
                    projectDetailEntity.setPhotos((ArrayList) data.getSerializableExtra("imageUrls"));
                    projectDetailEntity.setIndustrys((ArrayList) data.getSerializableExtra("fieldChoosedEntities"));
                    initHeaderView(projectDetailEntity);
                }
                // Runs a fresh detail request after any step-one result, even without a name, so
                // the screen and the cache match the server.
                httpRequestDetails(pageOptionEntity.getCachePath());
            }
        }
    }

    /**
     * View holder stored in each row's tag so recycled rows skip findViewById.
     */
    class Holder {
        ImageView mCommentItemAvatar;
        ImageView mCommentItemReply;
        TextView mCommentItemName;
        TextView mCommentItemCreated;
        TextView mCommentItemContent;
        RelativeLayout mCommentItemLayout;
    }

    /**
     * Binds one comment row. A row with pcid 0 (the placeholder) has its whole layout hidden.
     * Otherwise it shows the author's avatar, name and relative time, hides the reply icon on the
     * user's own comments, and prefixes the text with the reply target's name when there is one.
     */
    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
        final ProjectCommentEntity entity = mDatas.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.listitem_comment, null);
            holder.mCommentItemAvatar = (ImageView) convertView.findViewById(R.id.mCommentItemAvatar);
            holder.mCommentItemReply = (ImageView) convertView.findViewById(R.id.mCommentItemReply);
            holder.mCommentItemName = (TextView) convertView.findViewById(R.id.mCommentItemName);
            holder.mCommentItemCreated = (TextView) convertView.findViewById(R.id.mCommentItemCreated);
            holder.mCommentItemContent = (TextView) convertView.findViewById(R.id.mCommentItemContent);
            holder.mCommentItemLayout = (RelativeLayout) convertView.findViewById(R.id.mCommentItemLayout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder != null) {
            // Placeholder rows are hidden rather than left out, so the list always has at least
            // one row under the header.
            if (entity.getPcid() == 0) {
                holder.mCommentItemLayout.setVisibility(View.GONE);
            } else {
                holder.mCommentItemLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(entity.getUser().getAvatar(), holder.mCommentItemAvatar, MyApplication.mAvatarOptions);
                // The user cannot reply to their own comment, so the reply icon is hidden for
                // them.
                if (selfUserInfo.getUid() == (entity.getUser().getUid())) {
                    holder.mCommentItemReply.setVisibility(View.GONE);
                } else {
                    holder.mCommentItemReply.setVisibility(View.VISIBLE);
                    holder.mCommentItemReply.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                holder.mCommentItemAvatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping an avatar opens that commenter's profile.
                        UIHelper.jumpToDataDetails(ProjectDetailsActivity.this, entity.getUser().getUid(), "详情", false);
                    }
                });

                holder.mCommentItemName.setText(entity.getUser().getName());
                holder.mCommentItemCreated.setText(DateUtils.getTimeFormatText(entity.getCreated()));

                // The reply prefix is used only when the target has a non-empty name; parseEmo
                // then turns emoticon markup in the text into displayable content.
                if (entity.getTouser() != null && !TextUtils.isEmpty(entity.getTouser().getName())) {
                    holder.mCommentItemContent.setText(MessageParser.parseEmo("回复 " + entity.getTouser().getName() + " :" + entity.getComment(), this));
                } else if (!TextUtils.isEmpty(entity.getComment())) {
                    holder.mCommentItemContent.setText(MessageParser.parseEmo(entity.getComment(), this));
                } else {
                    holder.mCommentItemContent.setText("");
                }
            }
        }
        return convertView;
    }

    /**
     * Opens the copy popup for the pressed comment; returning true consumes the long press so the
     * ListView does not also run onItemClick for it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectCommentEntity commentEntity = (ProjectCommentEntity) parent.getAdapter().getItem(position);
        if (commentEntity != null) {
            createCopyPopupWindow(commentEntity, view);
        }
        return true;
    }

    /**
     * A tap on the user's own comment starts the two-step delete flow, and a tap on anyone else's
     * opens the input box as a reply to that author.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectCommentEntity commentEntity = (ProjectCommentEntity) parent.getAdapter().getItem(position);
        if (commentEntity != null) {
            if (commentEntity.getUser().getUid() == selfUserInfo.getUid()) {
                createDeleteDialog(commentEntity);
            } else {
                showSendContentView(commentEntity);
            }
        }
    }

    /**
     * Updates the screen at once instead of waiting for the reply: the user is put first in the
     * praiser list and the count goes up by one, so 4 becomes 5. The zanusers list is created if
     * absent so the insert works.
     */
    @Override
    public void praise() {
        httpRequestPraise();
        if (projectDetailEntity != null) {
            if (projectDetailEntity.getZanusers() == null) {
                projectDetailEntity.setZanusers(new ArrayList<UserInfo>());
            }
            if (selfUserInfo != null) {
                projectDetailEntity.getZanusers().add(0, selfUserInfo);
                projectDetailEntity.setZancount(projectDetailEntity.getZancount() + 1);
                initHeaderView(projectDetailEntity);
            }
        }
    }

    /**
     * Removes only the first praiser entry with the user's uid; the break stops the loop right
     * after the removal, before the shifted indices matter. The count is lowered only while it is
     * above 0, so it never goes negative.
     */
    @Override
    public void cancelPraise() {
        httpRequestCancelPraise();
        if (projectDetailEntity != null && projectDetailEntity.getZanusers() != null) {
            int count = projectDetailEntity.getZanusers().size();
            for (int i = 0; i < count; i++) {
                UserInfo userInfo = projectDetailEntity.getZanusers().get(i);
                if (selfUserInfo.getUid() == userInfo.getUid()) {
                    projectDetailEntity.getZanusers().remove(i);
                    break;
                }
            }
            if (projectDetailEntity.getZancount() > 0) {
                projectDetailEntity.setZancount(projectDetailEntity.getZancount() - 1);
            }
            initHeaderView(projectDetailEntity);
        }
    }

    /**
     * A null target means a comment on the project itself rather than a reply.
     */
    @Override
    public void commentToProject() {
        showSendContentView(null);
    }

    /**
     * userInfo is the reply target, or null for a project comment; the position argument is not
     * used.
     */
    @Override
    public void onSendButtonClick(String content, UserInfo userInfo, int position) {
        httpRequestAddComment(userInfo, content);
    }

    @Override
    public void collectProject() {
        httpRequestCollection();
    }

    @Override
    public void cancelCollectProject() {
        httpRequestCancelCollection();
    }

    @Override
    public void clickProjectMemberAvatar(UserInfo user) {
        if (user != null) {
            UIHelper.jumpToDataDetails(this, user.getUid(), "详情", false);
        }
    }

    /**
     * Financing info opens only when investorauth equals 1; any other value leads to the
     * authentication prompt.
     */
    @Override
    public void clickFinancingBtn() {
        // only authenticated investors may see financing info
        if (selfUserInfo.getInvestorauth() == 1) {
            UIHelper.jumpToFinancingInfo(this, projectDetailEntity, "详情");
        } else {
            // ask to authenticate as investor
            createAuthDialog();
        }
    }

    /**
     * The check size >= index + 1 keeps the index in range: with 3 photos, indexes 0 to 2 open the
     * browser and 3 is ignored.
     */
    @Override
    public void clickImages(int index) {
        if (projectDetailEntity.getPhotos() != null && projectDetailEntity.getPhotos().size() >= index + 1) {
            UIHelper.jumpToPictureBrowser(this, projectDetailEntity.getPhotos(), index);
        }
    }

    /**
     * Opens the website stored on the entity, not the passed argument, and does nothing when that
     * stored website is empty.
     */
    @Override
    public void clickProjectWebsite(String website) {
        if (projectDetailEntity != null && !TextUtils.isEmpty(projectDetailEntity.getWebsite())) {
            LogUtil.setLogWithE("website", projectDetailEntity.getWebsite());
            DiscoveryEntity discoveryEntity = new DiscoveryEntity();
            discoveryEntity.setDisplayName("网址");
            discoveryEntity.setWebSiteUrl(projectDetailEntity.getWebsite());
            UIHelper.jumpToWebDetail(this, discoveryEntity, "详情");
        }
    }

    /**
     * The member list is opened only when the member count is not 0.
     */
    @Override
    public void clickTeamMembers() {
        if (projectDetailEntity != null && projectDetailEntity.getMembercount() != 0) {
            // jump to project members list
            UIHelper.jumpToProjectMembersList(this, projectEntity.getPid());
        }
    }

    @Override
    public void clickPraiseMembersAvartar(UserInfo user) {
        if (user != null) {
            UIHelper.jumpToDataDetails(this, user.getUid(), "详情", false);
        }
    }

    /**
     * Opens the full praiser list for this pid.
     */
    @Override
    public void clickPraiseCount() {
        UIHelper.jumpToProjectPraiserList(this, projectEntity.getPid());
    }

    /**
     * With no connection it only ends the refresh animation. Otherwise it asks the request layer
     * to cache the response at the given path, which getCacheList reads on a later start; the
     * result arrives in onSuccess as PROJECT_GET_DETAIL.
     */
    private void httpRequestDetails(String projectCachePath) {
        if (!NetConnectUtil.isConnectingToInternet(this)) {
            onRefreshComplete();
        } else {
            Request<ProjectDetailEntity> request = DiscoveryApi.ProjectModel.getProjectDetailByProjectId(projectEntity.getPid());
            request.setCache(true);
            request.setCachePath(projectCachePath);
            HttpApi.getInstance().post2(this, "/project/get", this, request, true);
        }
    }

    /**
     * Removes the favorite; neither onSuccess nor onFailure has a branch for this request's type.
     */
    private void httpRequestCancelCollection() {
        Request<Map<String, ?>> request = DiscoveryApi.ProjectModel.cancelFavoriteProject(projectEntity.getPid());
        HttpApi.getInstance().post2(this, "/project/deletefavorite", this, request, true);
    }

    /**
     * Marks the project as a favorite; the result is not handled in onSuccess or onFailure.
     */
    private void httpRequestCollection() {
        Request<Map<String, ?>> request = DiscoveryApi.ProjectModel.favoriteProject(projectEntity.getPid());
        HttpApi.getInstance().post2(this, "/project/favorite", this, request, true);
    }

    /**
     * Sends the praise; the screen was already changed by praise().
     */
    private void httpRequestPraise() {
        Request<Map<String, ?>> request = DiscoveryApi.ProjectModel.favourProjectByProjectId(projectEntity.getPid());
        HttpApi.getInstance().post2(this, "/project/zan", this, request, true);
    }

    /**
     * Sends the praise removal; the screen was already changed by cancelPraise().
     */
    private void httpRequestCancelPraise() {
        Request<Map<String, ?>> request = DiscoveryApi.ProjectModel.delFavourbyProjectId(projectEntity.getPid());
        HttpApi.getInstance().post2(this, "/project/deletezan", this, request, true);
    }

    /**
     * The callback entity carries the text and the reply target because onSuccess fills them into
     * the server's returned comment before showing it.
     */
    private void httpRequestAddComment(UserInfo info, String content) {
        Request<ProjectCommentEntity> request = DiscoveryApi.ProjectModel.commentProjectByProjectId(projectEntity.getPid(), content, info);
        ProjectCommentEntity commentEntity = new ProjectCommentEntity();
        commentEntity.setComment(content);
        commentEntity.setTouser(info);
        request.setCallBackInfo(commentEntity);
        HttpApi.getInstance().post2(this, "/project/comment", this, request, true);
    }

    /**
     * The exact entity goes along as callback info, so onSuccess removes that same object from
     * mDatas.
     */
    private void httpRequestDeleteComment(ProjectCommentEntity commentEntity) {
        Request<Map<String, ?>> request = DiscoveryApi.ProjectModel.delCommentbyCommentId(commentEntity.getPcid());
        request.setCallBackInfo(commentEntity);
        HttpApi.getInstance().post2(this, "/project/deletecomment", this, request, true);
    }

    /**
     * Asks for 30 comments per page; with no connection it only ends the refresh animation.
     */
    private void httpRequestComments(int page) {
        if (!NetConnectUtil.isConnectingToInternet(this)) {
            onRefreshComplete();
        } else {
            Request<ProjectCommentEntity> request = DiscoveryApi.ProjectModel.getProjectCommentListByProjectId(projectEntity.getPid(), page, 30);
            HttpApi.getInstance().post2(this, "/project/commentlist", this, request, true);
        }
    }

    /**
     * Handles a delete response body: on state 0 it removes the comment, puts back the placeholder
     * if the list is now empty, and lowers the comment count by one.
     */
    protected void parserDeleteComment(String result, ProjectCommentEntity commentEntity) {
        try {
            BaseHttpResultEntity resultEntity = JsonParser.deserializeByJson(result, BaseHttpResultEntity.class);
            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        // 删除成功
                        mDatas.remove(commentEntity);
                        if (mDatas.size() == 0) {
                            mDatas.add(projectCommentEntity);
                        }
                        mAdapter.notifyDataSetChanged();
                        projectDetailEntity.setCommentcount(projectDetailEntity.getCommentcount() - 1);
                        initHeaderView(projectDetailEntity);
                        break;

                    default:
                        break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an add-comment response body: on state 0 it fills in text, time, author and reply
     * target, raises the count, removes the placeholder and puts the new comment at the top of the
     * list.
     */
    protected void parserAddComment(UserInfo userInfo, String result, String content) {
        try {
            BaseHttpResultEntity<ProjectCommentEntity> resultEntity = (BaseHttpResultEntity<ProjectCommentEntity>) JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity<ProjectCommentEntity>>() {
            }.getType());
            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        ProjectCommentEntity entityBack = resultEntity.getData();
                        if (entityBack != null) {
                            // 在本地补全用户、评论等信息
                            entityBack.setComment(content);
                            entityBack.setCreated(DateUtil.formatYMDHms(new java.util.Date()));
                            entityBack.setUser(selfUserInfo);
                            if (userInfo != null) {
                                entityBack.setTouser(userInfo);
                            }
                            projectDetailEntity.setCommentcount(projectDetailEntity.getCommentcount() + 1);
                            initHeaderView(projectDetailEntity);

                            mDatas.remove(projectCommentEntity);
                            mDatas.add(0, entityBack);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a comment-list response body: on state 0 it records the page, clears the list for
     * page 1, appends the page and adds the placeholder if nothing is left. onRefreshComplete runs
     * whether or not parsing worked.
     */
    protected void parserComments(String result, int page) {
        try {
            BaseHttpResultEntity<List<ProjectCommentEntity>> resultEntity = (BaseHttpResultEntity<List<ProjectCommentEntity>>) JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity<List<ProjectCommentEntity>>>() {
            }.getType());
            if (resultEntity != null) {
                switch (resultEntity.getState()) {
                    case 0:
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }
                        List<ProjectCommentEntity> commentEntities = resultEntity.getData();
                        addDataToList(commentEntities);
                        if (mDatas.size() == 0) {
                            mDatas.add(projectCommentEntity);
                            mAdapter.notifyDataSetChanged();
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
     * The entity seeded from the launching ProjectEntity has no user set, so the menu opens only
     * after a cache or network detail load has filled in the owner.
     */
    protected void showShareDialog() {
        if (projectDetailEntity.getUser() != null) {
            createShareToWechatDialog();
        }
    }

    /**
     * Builds the project share menu; each edit option starts a revise screen with the request code
     * that onActivityResult checks.
     */
    private void createShareToWechatDialog() {
        if (projectDetailEntity != null) {
            ShareDialog3 shareDialog = new ShareDialog3(this, new OnShareDialogClickListener3() {

                @Override
                public void onClickShareToWechatFriend() {
                    // Shares to a single chat session.
                    shareUtil.projectShareToWeChat(projectDetailEntity, ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession);
                }

                @Override
                public void onClickShareToCircle() {
                    // Shares to the timeline scene instead of a single chat.
                    shareUtil.projectShareToWeChat(projectDetailEntity, ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline);
                }

                @Override
                public void onClickSettingsRzInfo() {
                    // settings financing information
                    if (projectDetailEntity != null) {
                        // Its result is handled by the JUMP_TO_REVISE_THREE branch, which replaces
                        // the whole entity.
                        UIHelper.jumpToReviseProjectStepThree(ProjectDetailsActivity.this, projectDetailEntity, JUMP_TO_REVISE_THREE);
                    }
                }

                @Override
                public void onClickDeleteDynamic() {

                }

                @Override
                public void onClickChatRoomSetting() {
                }

                @Override
                public void onClickCancel() {
                }

                @Override
                public void onClickEditProject() {
                    // edit project
                    if (projectDetailEntity != null) {
                        // Its result is handled by the JUMP_TO_REVISE_ONE branch, which copies the
                        // edited fields and reloads the detail.
                        UIHelper.jumpToReviseProjectStepOne(ProjectDetailsActivity.this, projectDetailEntity, JUMP_TO_REVISE_ONE);
                    }
                }

                @Override
                public void onClickTeamers() {
                    // settings team members
                    if (projectDetailEntity != null) {
                        // Only the pid is passed here; the result carries just the new member
                        // count.
                        UIHelper.jumpToReviseProjectStepTwo(ProjectDetailsActivity.this, projectDetailEntity.getPid(), JUMP_TO_REVISE_TWO);
                    }
                }

                @Override
                public void onClickReport() {

                }

                @Override
                public void onClickWelianFriend() {
                    // share to welian friend
                    if (projectDetailEntity != null) {
                        // The card carries pid, the PROJECT type value, name and intro, which is
                        // all the friend picker is given about the project.
                        CardEntity cardEntity = new CardEntity();
                        cardEntity.setCid(projectDetailEntity.getPid());
                        cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.PROJECT.getValue());
                        cardEntity.setTitle(projectDetailEntity.getName());
                        cardEntity.setIntro(projectDetailEntity.getIntro());
                        UIHelper.shareToFriend(ProjectDetailsActivity.this, getString(R.string.project), cardEntity);
                    }
                }

                @Override
                public void onClickWelianCyq() {
                    // share to welian entrepreneur circle
                    if (projectDetailEntity != null) {
                        CardEntity cardEntity = new CardEntity();
                        cardEntity.setCid(projectDetailEntity.getPid());
                        cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.PROJECT.getValue());
                        cardEntity.setTitle(projectDetailEntity.getName());
                        cardEntity.setIntro(projectDetailEntity.getIntro());
                        UIHelper.shareEntrepreeneurCircle(ProjectDetailsActivity.this, SHARE_ENTREPRENEURSHIP_CIRCLE, getString(R.string.project), cardEntity);
                    }
                }
            }, ShareDialog3.Type.PROJECT);
            if (projectDetailEntity.getUser() != null) {
                // Passes the owner's uid to the dialog.
                shareDialog.addUserUid(projectDetailEntity.getUser().getUid());
            }
            shareDialog.show();
        }
    }

    /**
     * Confirming opens investor authentication; any other choice does nothing.
     */
    private void createAuthDialog() {
        YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("您还不是认证投资人，无法查看融资信息", "", "取消", "去认证");
        new YesOrNoDialog(ProjectDetailsActivity.this, yesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {

            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                switch (yesOrNoType) {
                    case BtnOk:
                        // go to investor authentication
                        UIHelper.jumpToImInvestor(ProjectDetailsActivity.this, "详情");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Delete takes two steps: this bottom sheet's first button opens a confirm dialog, and only
     * that dialog sends the request.
     */
    private void createDeleteDialog(final ProjectCommentEntity commentEntity) {
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel));
        new BottomTwoBtnDialog(ProjectDetailsActivity.this, descriptor, new OnTwoBtnClickListener() {

            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                switch (clickType) {
                    case ClickOne:
                        // create submit delete dialog
                        createSubmitDeleteDialog(commentEntity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Tells the user the project has been deleted and finishes on confirm
     */
    private void createFocusFinishDialog() {
        // Confirming finishes the screen without calling backToFormalPage, so no result intent is
        // set on this path.
        YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("该项目已经被删除", "", "", "确定");
        final YesDialog yesDialog = new YesDialog(ProjectDetailsActivity.this, yesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {

            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                switch (yesOrNoType) {
                    case BtnOk:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // Outside touches and the back key are both blocked, so confirming is the only way out of
        // the dialog.
        yesDialog.setCanceledOnTouchOutside(false);
        yesDialog.setOnKeyListener(keylistener);
    }

    /**
     * Consumes the first back event (repeat count 0) and lets every other key through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }

        }
    };

    /**
     * Asks for confirmation before deleting a comment
     * 
     * @param commentEntity the comment to delete
     */
    protected void createSubmitDeleteDialog(final ProjectCommentEntity commentEntity) {
        // Confirming sends the delete; the row is removed only when PROJECT_DEL_COMMENT succeeds.
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("您确定删除此评论吗？", "", "取消", "确定");
        new YesOrNoDialog(this, dialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                switch (yesOrNoType) {
                    case BtnOk:
                        httpRequestDeleteComment(commentEntity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the copy popup at half the screen width, level with the top of the pressed row as read
     * by getLocationOnScreen; the copy button puts the comment text on the clipboard.
     */
    private void createCopyPopupWindow(final ProjectCommentEntity commentEntity, View view) {
        CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(ProjectDetailsActivity.this, commentEntity.getComment());
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String content) {
                ApplicationUtils.setTextToClipBoard(ProjectDetailsActivity.this, content);
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(ProjectDetailsActivity.this) / 2, location[1]);
    }

    /**
     * Closes the input box when a touch on the list ends; returning false leaves scrolling and
     * clicks to the list itself.
     */
    class listTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // hide the comment input on touch
                    if (getSendContentViewVisibleState()) {
                        hideSendContentView();
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Switches the window back to pan mode, hides the keyboard, and swaps the input box for the
     * operate bar.
     */
    private void hideSendContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mSendContentView.hideInputMethod();
        mSendContentView.setVisibility(View.GONE);
        mProjectDetailOpreateView.setVisibility(View.VISIBLE);
    }

    /**
     * Resize mode keeps the input box above the keyboard. The box is given the reply target's
     * user, or null for a project comment, and this activity is set as its send listener again
     * each time it opens.
     */
    private void showSendContentView(ProjectCommentEntity commentEntity) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSendContentView.setVisibility(View.VISIBLE);
        if (commentEntity != null) {
            mSendContentView.initData(commentEntity.getUser(), 0);
        } else {
            mSendContentView.initData(null, 0);
        }
        mSendContentView.setSendButtonClickListener(this);
        mProjectDetailOpreateView.setVisibility(View.GONE);
    }

    /**
     * Get visible state of send content view
     */
    public boolean getSendContentViewVisibleState() {
        boolean visible = true;
        switch (mSendContentView.getVisibility()) {
            case View.INVISIBLE:
            case View.GONE:
                visible = false;
                break;
            default:
                break;
        }
        return visible;
    }

    /**
     * While the input box is open, a back key-down only closes it and is consumed, so
     * onBackPressed runs only on a later back press.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSendContentViewVisibleState()) {
                hideSendContentView();
                handled = true;
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Only comment posting shows the progress dialog, which onSuccess and onFailure both hide.
     */
    @Override
    public <T> void onRequestStart(Request<T> request) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case PROJECT_COMMENT:
                    WeLianProgressDialog.show(ProjectDetailsActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches on the request's type, mapped through DiscoverySupportedType; types with no case
     * here, such as praise and favorite, change nothing on success.
     */
    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case PROJECT_COMMENT:
                    WeLianProgressDialog.hide();
                    // The server's comment is used only when both it and the callback info are
                    // ProjectCommentEntity; time, author, text and reply target are then filled in
                    // locally, the count goes up, and the comment is added at the end of the list
                    // in place of the placeholder.
                    if (data != null && data instanceof ProjectCommentEntity && request.getCallBackInfo() != null && request.getCallBackInfo() instanceof ProjectCommentEntity) {
                        // 评论回来
                        ProjectCommentEntity entityBack = (ProjectCommentEntity) data;
                        ProjectCommentEntity callbackEntity = (ProjectCommentEntity) request.getCallBackInfo();
                        // 在本地补全用户、评论等信息
                        entityBack.setCreated(DateUtil.formatYMDHms(new java.util.Date()));
                        entityBack.setUser(selfUserInfo);
                        entityBack.setComment(callbackEntity.getComment());
                        if (callbackEntity.getTouser() != null) {
                            entityBack.setTouser(callbackEntity.getTouser());
                        }
                        projectDetailEntity.setCommentcount(projectDetailEntity.getCommentcount() + 1);
                        initHeaderView(projectDetailEntity);
                        mDatas.remove(projectCommentEntity);
                        mDatas.add(entityBack);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Closes the input box after any successful comment post, even when the
                    // returned data was not used.
                    hideSendContentView();
                    break;
                // A deleted project (deleted == 1) opens the finishing dialog and breaks before
                // onRefreshComplete. Otherwise the header, title icon and operate bar are redrawn,
                // the page counter goes back to 1, and the embedded comments replace the list.
                case PROJECT_GET_DETAIL:
                    // 获取项目详情回来
                    if (data != null) {
                        projectDetailEntity = (ProjectDetailEntity) data;
                        if (projectDetailEntity.getDeleted() == 1) {// 该项目被删除
                            createFocusFinishDialog();
                            break;
                        } else {
                            initHeaderView(projectDetailEntity);
                            initTopTitle(R.drawable.navbar_more);
                            initProjectDetailOpreateView();
                            pageSize = 1;
                            mDatas.clear();
                            List<ProjectCommentEntity> requestEntities = projectDetailEntity.getComments();
                            if (requestEntities == null || requestEntities.size() == 0) {
                                mDatas.add(projectCommentEntity);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                addDataToList(requestEntities);
                                // When the detail holds exactly 10 comments, page 1 of the
                                // 30-per-page list is fetched and replaces them, since page 1
                                // clears the list; with 7 comments no extra request is made.
                                if (requestEntities.size() == 10) {
                                    httpRequestComments(1);
                                }
                            }
                        }
                    }
                    onRefreshComplete();
                    break;
                // The callback entity is the same object that is in mDatas, so remove finds it by
                // reference; the placeholder goes back if the list is now empty, and the count
                // drops by one.
                case PROJECT_DEL_COMMENT:
                    if (request.getCallBackInfo() != null && request.getCallBackInfo() instanceof ProjectCommentEntity) {
                        ProjectCommentEntity commentEntity = (ProjectCommentEntity) request.getCallBackInfo();
                        // 删除评论成功
                        mDatas.remove(commentEntity);
                        if (mDatas.size() == 0) {
                            mDatas.add(projectCommentEntity);
                        }
                        mAdapter.notifyDataSetChanged();
                        projectDetailEntity.setCommentcount(projectDetailEntity.getCommentcount() - 1);
                        initHeaderView(projectDetailEntity);
                    }
                    break;
                // The page number comes from the request's own data map, so a load-more that asked
                // for page 2 sets pageSize to 2; page 1 clears the list before appending.
                case PROJECT_GET_COMMENT_LIST:
                    // 获取评论列表回来
                    if (request.getData() != null && request.getData().containsKey("page")) {
                        int page = (Integer) request.getData().get("page");
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }
                        List<ProjectCommentEntity> commentEntities = (List<ProjectCommentEntity>) data;
                        addDataToList(commentEntities);
                        if (mDatas.size() == 0) {
                            mDatas.add(projectCommentEntity);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A failed comment hides the progress dialog and shows a toast only while the activity is
     * alive; failed detail and list loads just end the refresh animation, and other types are
     * ignored.
     */
    @Override
    public <T> void onFailure(Request<T> request, int error, String message) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case PROJECT_COMMENT:
                    WeLianProgressDialog.hide();
                    if (isActivityLive) {
                        Toaster.getInstance().displayToast("评论失败", -1);
                    }
                    break;
                case PROJECT_GET_DETAIL:
                    onRefreshComplete();
                    break;
                case PROJECT_GET_COMMENT_LIST:
                    onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

    }
}
