/*
 * Shows one project's business-plan detail page and keeps it in step with later edits. onCreate
 * looks up every view, creates a BaseBPDetailPresenter and asks it to load the project by the
 * "pId" and "orderId" extras. Binding starts in bindProjectData, which stores the ProjectEntity
 * and FinancingEntity in fields and hands them to one bind method per section. Most sections show,
 * hide or swap views depending on whether the signed-in user created the project. After that,
 * EventBus events either rebind everything or replace one part of the stored data and rebind only
 * that section.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.net.model.DataItem;
import com.common.util.SizeUtils;
import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.TagInfo;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackTag;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;
import com.mibetec.welian.datasource.net.bean.resp.ContactInfo;
import com.mibetec.welian.presenter.biz.project.BaseBPDetailPresenter;
import com.mibetec.welian.statistics.youmeng.MeCalculate;
import com.mibetec.welian.statistics.youmeng.MyProjectCalculate;
import com.mibetec.welian.ui.activity.BigPictureActivity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;
import com.mibetec.welian.ui.activity.work.WorkCenterGuideActivity;
import com.mibetec.welian.ui.adapter.ProjectDetailImageAdapter;
import com.mibetec.welian.ui.adapter.project.BPDetailDeliveryRecordAdapter;
import com.mibetec.welian.ui.adapter.project.BPDetailFinancingHistoryAdapter;
import com.mibetec.welian.ui.adapter.project.BPDetailMembersAdapter;
import com.mibetec.welian.ui.adapter.project.BPDetailProgressAdapter;
import com.mibetec.welian.ui.adapter.project.OperateDataAdapter;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.NumberValidationUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.flexlayout.FlexboxLayout;
import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;

public class BPDetailActivity extends TitleToolBarActivity implements View.OnClickListener {

    /**
     * Created in onCreate after initViews. onClick and toggleCollect use it; bottomRightButton and
     * followButton dereference it without a null check.
     */
    private BaseBPDetailPresenter presenter; // 页面功能交互
    /**
     * Set by bindProjectData and replaced by ProjectChangedEventBusEntity. isOwner, hasStage,
     * bindSummary and the click handlers all read this field rather than a parameter, so it must
     * be assigned before any of them run.
     */
    private ProjectEntity project;
    /**
     * The financing-side detail from the same bundle: BP, delivery records, histories, progresses,
     * members, operate data, tags and similar projects. Revise events write new lists into it in
     * place before rebinding one section.
     */
    private FinancingEntity detailData;

    // ==================== 顶部头像 ==================== //
    private ImageView logoImage; // 头像
    private TextView descriptionText; // 项目简介
    private TextView webLinkText; // 项目链接

    // ==================== 底部的四分切面 ==================== //
    private TextView stageText; // 历史最高轮
    private TextView financingAmountText; // 融资金额
    private TextView projectStageText; // 项目阶段
    private TextView industryText; // 所处行业
    private View financingSection; // 融资状态
    private TextView financingStageText; // 融资轮次
    private TextView financingInfoText; // 最新融资信息
    private TextView equityRatioText; // 最高出让比例
    private View financingView; // 融资信息
    private View notFinancingView; // 不融资
    private TextView financingHintText; // 未设置融资信息提示

    // ==================== 项目标签 ==================== //
    private View labelsLayout;//标签
    private LinearLayout labelsContainer;//标签容器

    private View introLayout; // 项目介绍
    private TextView introText;

    /**
     * Expands the intro text to unlimited lines; bindIntro's layout listener hides it when the
     * text fits in five lines.
     */
    private ImageView expandIntroButton;
    private RecyclerView imageList; // 项目介绍列表

    private View bpLookLayout; // 商业计划书
    private TextView bpLookButton; // 下载商业计划书
    private RecyclerView deliveryRecordList; // bp共享记录
    private View deliveryRecordLayout;


    private View financingHistoryLayout; // 融资历史
    private RecyclerView financingHistoryList;//融资历史
    private ImageView expandFinancingHistoryButton;
    private View financingHistoryContentLayout;
    private TextView financingHistoryEmptyText;

    private View progressLayout;
    private RecyclerView progressList; // 里程碑
    private ImageView expandProgressButton;
    private TextView progressEmptyText; // 说点什么
    private View progressContentLayout; // 里程碑和编辑

    private View membersLayout;//核心团队
    private RecyclerView membersList;
    private ImageView expandMembersButton;
    private TextView teamScaleText;
    private View membersContentLayout;
    private TextView membersEmptyText;//说点什么

    private View operateDataLayout;//经营数据
    private RecyclerView operateDataList;
    private TextView operateDataEmptyText;
    private View operateDataContentLayout;
    private ImageView expandOperateDataButton;

    private View tagsLayout;//标签
    private FlexboxLayout tagsFlexbox;
    private View similarProjectsLayout;//相似项目
    private RecyclerView similarProjectsList;

    private View summaryLayout;//一句话介绍
    private TextView summaryText;

    private ImageButton editButton;//编辑入口

    private View bottomBar;
    private TextView followButton;
    private TextView bottomRightButton;

    private ImageView contentImage;//内容显示与否


    // ==================== 顶部项目联系人 ==================== //
    private View contactCard; // 联系人
    private TextView contactRoleText; // 项目联系人
    private TextView contactDescText; // 联系人描叙
    private ImageView contactAvatar; // 联系人头像
    private TextView contactNameText; // 联系人名字
    private TextView contactPositionText; // 联系人职位
    private TextView contactDetailText; // 联系人详情
    private View contactDetailLayout;


    // ==================== 页面切入静态方法 ==================== //

    public static void jumpToCurrentPage(Context context, int pid) {
        // Passes 0 for orderId, which then passes 0 for cId; a zero id in either extra is treated
        // as "not opened from an order or connection" by bindBottomBar and onClick.
        jumpToCurrentPage(context, pid,0);
    }

    public static void jumpToCurrentPage(Context context, int pid,int orderId){
        jumpToCurrentPage(context,pid,orderId,0);
    }

    /**
     * The extras written here are read back by getIntent() on every use rather than being cached:
     * "pId" for loading and the delivery adapter, "orderId" for loading and BP download, and "cId"
     * for the bottom bar and collect toggle.
     */
    public static void jumpToCurrentPage(Context context, int pid,int orderId,int cId){
        Intent intent = new Intent(context, BPDetailActivity.class);
        intent.putExtra("pId", pid);
        intent.putExtra("orderId", orderId);
        intent.putExtra("cId",cId);
        context.startActivity(intent);
    }

    /**
     * Leaves "orderId" and "cId" unset, so getIntExtra returns the default 0 for both on this
     * page.
     */
    public static void jumpToCurrentPage(Context context, int pid, String projectExtra) {
        Intent intent = new Intent(context, BPDetailActivity.class);
        intent.putExtra("pId", pid);
        intent.putExtra("projectExtra", projectExtra);
        context.startActivity(intent);
    }



    /**
     * Views are looked up before the presenter is created and asked to load, so every view field
     * is assigned before any data can be bound. EventBus registration is balanced by unregister in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        initViews();
        presenter = new BaseBPDetailPresenter(this);
        presenter.loadBpDetail(getIntent().getIntExtra("pId", 0), getIntent().getIntExtra("orderId", 0));
        EventBus.getDefault().register(this);
    }

    // ==================== 基础页面框架 ==================== //

    @Override
    protected void configureToolbar(Toolbar toolbar) {
        // Elevation exists only from Lollipop on, so the shadow is removed behind a version check.
        super.configureToolbar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
    }

    // ==================== 页面初始化及页面数据填充 ==================== //

    private void initViews() {
        // Finds every view once; all bind methods assume these fields are non-null, so any layout
        // id renamed here must also exist in activity_project_detail.
        logoImage = (ImageView) findViewById(R.id.logo);
        descriptionText = (TextView) findViewById(R.id.description);
        webLinkText = (TextView) findViewById(R.id.webLink);
        stageText = (TextView) findViewById(R.id.stage);
        financingAmountText = (TextView) findViewById(R.id.financingAmount);
        projectStageText = (TextView) findViewById(R.id.projectStage);
        industryText = (TextView) findViewById(R.id.industry);
        financingSection = findViewById(R.id.financingSection);
        financingStageText = (TextView) findViewById(R.id.financingStage);
        financingInfoText = (TextView) findViewById(R.id.financingInfo);
        equityRatioText = (TextView) findViewById(R.id.equityRatio);
        introLayout = findViewById(R.id.introLayout);
        introText = (TextView) findViewById(R.id.intro);
        expandIntroButton = (ImageView) findViewById(R.id.expandIntroButton);
        imageList = (RecyclerView) findViewById(R.id.imageList);
        financingHistoryLayout = findViewById(R.id.financingHistoryLayout);
        financingHistoryList = (RecyclerView) findViewById(R.id.financingHistoryList);
        expandFinancingHistoryButton = (ImageView) findViewById(R.id.expandFinancingHistoryButton);
        progressLayout = findViewById(R.id.progressLayout);
        progressList = (RecyclerView) findViewById(R.id.progressList);
        expandProgressButton = (ImageView) findViewById(R.id.expandProgressButton);
        membersLayout = findViewById(R.id.membersLayout);
        membersList = (RecyclerView) findViewById(R.id.membersList);
        expandMembersButton = (ImageView) findViewById(R.id.expandMembersButton);
        operateDataLayout = findViewById(R.id.operateDataLayout);
        tagsLayout = findViewById(R.id.tagsLayout);
        tagsFlexbox = (FlexboxLayout) findViewById(R.id.tagsFlexbox);
        similarProjectsLayout = findViewById(R.id.similarProjectsLayout);
        similarProjectsList = (RecyclerView) findViewById(R.id.similarProjectsList);
        operateDataList = (RecyclerView) findViewById(R.id.operateDataList);
        deliveryRecordList = (RecyclerView) findViewById(R.id.deliveryRecordList);
        deliveryRecordLayout = findViewById(R.id.deliveryRecordLayout);
        progressContentLayout = findViewById(R.id.progressContentLayout);
        membersContentLayout = findViewById(R.id.membersContentLayout);
        financingHistoryContentLayout = findViewById(R.id.financingHistoryContentLayout);
        teamScaleText = (TextView) findViewById(R.id.teamSCale);
        progressEmptyText = (TextView) findViewById(R.id.progressEmptyText);
        membersEmptyText = (TextView) findViewById(R.id.membersEmptyText);
        operateDataEmptyText = (TextView) findViewById(R.id.operateDataEmptyText);
        financingHistoryEmptyText = (TextView) findViewById(R.id.financingHistoryEmptyText);
        bpLookButton = (TextView) findViewById(R.id.bpLookButton);
        financingHintText = (TextView) findViewById(R.id.financingHint);
        notFinancingView = findViewById(R.id.notFinancingView);
        financingView = findViewById(R.id.financingInfoLayout);
        bottomBar = findViewById(R.id.bottomBar);
        editButton = (ImageButton) findViewById(R.id.editButton);
        followButton = (TextView) findViewById(R.id.followButton);
        bottomRightButton = (TextView) findViewById(R.id.bottomRightButton);
        summaryLayout = findViewById(R.id.summaryLayout);
        summaryText = (TextView) findViewById(R.id.summaryText);
        labelsLayout = findViewById(R.id.labelsLayout);
        contactCard = findViewById(R.id.contactCard);
        labelsContainer = (LinearLayout) findViewById(R.id.labelsContainer);
        contactRoleText = (TextView) findViewById(R.id.contactRoleText);
        contactDescText = (TextView) findViewById(R.id.contactDescText);
        contactAvatar = (ImageView) findViewById(R.id.contactAvatar);
        contactNameText = (TextView) findViewById(R.id.contactNameText);
        contactPositionText = (TextView) findViewById(R.id.contactPositionText);
        contactDetailText = (TextView) findViewById(R.id.contactDetailText);
        contentImage = (ImageView) findViewById(R.id.contentImage);
        contactDetailLayout = findViewById(R.id.contactDetailLayout);
        operateDataContentLayout = findViewById(R.id.operateDataContentLayout);
        bpLookLayout = findViewById(R.id.bpLookLayout);
        expandOperateDataButton = (ImageView) findViewById(R.id.expandOperateDataButton);
        // Only these listeners are fixed at startup. webLinkText, contactCard, bpLookButton and
        // bottomRightButton get their listener in the bind methods, and only when their data is
        // present.
        expandIntroButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        labelsContainer.setOnClickListener(this);
        findViewById(R.id.similarProjectsMoreTextView).setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * 将项目相关数据映射到各个Views
     */
    public void bindProjectData(ProjectBundle bundle) {
        // Stores the project before the null check, so a bundle with a project but no financing
        // still replaces the field while leaving every view as it was.
        this.project = bundle.project;
        if (project == null) return;

        this.detailData = bundle.financing;
        if (detailData == null) return;

        // 依次绑定数据
        bindBasicInfo(project);
        bindLabels(project);
        bindContact(project);
        bindSummary();
        bindFinancing(project, detailData);
        bindIntro(project);
        bindDeliveryRecords(detailData);
        bindFinancingHistory(detailData);
        bindProgresses(detailData);
        bindMembers(project, detailData);
        bindOperateData(detailData);
        bindTags(detailData);
        bindSimilarProjects(detailData);
        bindBottomBar();

        // contentImage is made visible only once all sections have been bound successfully.
        contentImage.setVisibility(View.VISIBLE);
    }

    /**
     * 项目基础数据的显示
     * @param project
     */
    private void bindBasicInfo(ProjectEntity project) {
        // Each field that can be missing falls back to an "unknown" string. Missing is signalled
        // as -1 for highestStage, a null amount or id 0 or empty name for financingAmount, an
        // empty list for industries, and 0 for projectStage.
        setTitleText(project.name);
        descriptionText.setText(project.intro);
        if (TextUtils.isEmpty(project.webUrl)) {
            webLinkText.setVisibility(View.GONE);
            webLinkText.setOnClickListener(null);
        } else {
            webLinkText.setVisibility(View.VISIBLE);
            webLinkText.setText(project.webUrl);
            webLinkText.setOnClickListener(this);
        }

        // The logo URL goes through get80WLogo before loading; icon_head is the placeholder.
        ImagesUtils.load(ALiYunPictureSizeUtil.get80WLogo(project.logo), logoImage, R.drawable.icon_head);

        if (project.highestStage != -1) {
            stageText.setText(StageUtils.getStageText(this,project.highestStage));
        } else {
            stageText.setText(getString(R.string.project_project_detail_in_value_unknown));
        }

        if (project.financingAmount == null || project.financingAmount.id == 0 || TextUtils.isEmpty(project.financingAmount.name)) {
            financingAmountText.setText(getString(R.string.project_project_detail_in_amount_unknown));
        } else {
            financingAmountText.setText(project.financingAmount.name);
        }

        if (TextUtils.isEmpty(project.industries)) {
            industryText.setText(getString(R.string.project_project_detail_in_industry_unknown));
        } else {
            // Only the first industry is shown even when the list has several.
            industryText.setText(project.industries.get(0).name);
        }

        if (project.projectStage == 0) {
            projectStageText.setText(getString(R.string.project_project_detail_in_stage_unknown));
        } else {
            projectStageText.setText(StageUtils.appendProjectStage(this, project.projectStage));
        }

    }

    /**
     * 绑定标签
     * @param project
     */
    private void bindLabels(ProjectEntity project) {
        // Binds the feedback tags held on project, as opposed to bindTags, which binds
        // detailData.tags into a separate flexbox.
        ArrayList<FeedbackTag> feedbackTags = project.feedbackTags;
        // Cleared first because this method also runs again on ProjectChangedEventBusEntity;
        // without it the labels would be appended twice.
        labelsContainer.removeAllViews();
        if (!TextUtils.isEmpty(feedbackTags)) {
            labelsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < feedbackTags.size(); i++) {
                FeedbackTag feedbackTag = feedbackTags.get(i);
                View root = LayoutInflater.from(this).inflate(R.layout.item_project_layout, null);
                TextView textView = (TextView) root.findViewById(R.id.label);
                ImageView imageView = (ImageView) root.findViewById(R.id.clear);
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                // Tags with an empty name are skipped, so the section can stay visible with no
                // labels if every tag is unnamed.
                if (!TextUtils.isEmpty(feedbackTag.name)) {
                    // The inflated label's background is cast to GradientDrawable and recoloured.
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    if (!TextUtils.isEmpty(feedbackTag.color)) {
                        ((GradientDrawable) textView.getBackground()).setColor(Color.parseColor(feedbackTag.color));
                    }
                    textView.setText(feedbackTag.name);
                    labelsContainer.addView(root);
                }
            }

        } else {
            labelsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 项目联系人
     * @param project
     */
    private void bindContact(ProjectEntity project) {
        // With no contact the whole card is hidden and gets no click listener, so the contactCard
        // case in onClick can only fire when a contact exists.
        if (project.contact == null) {
            contactCard.setVisibility(View.GONE);
        } else {
            contactCard.setVisibility(View.VISIBLE);
            ContactInfo contactInfo = project.contact;
            contactRoleText.setText(contactInfo.title);
            contactDescText.setText(contactInfo.description);

            if (!TextUtils.isEmpty(contactInfo.detail)) {
                contactDetailLayout.setVisibility(View.VISIBLE);
                contactDetailText.setText(contactInfo.detail);
            } else {
                contactDetailLayout.setVisibility(View.GONE);
            }
            // The name, position and avatar are written only when the contact has a user;
            // otherwise those views keep whatever text and image they already held.
            if (contactInfo.user != null) {
                contactNameText.setText(contactInfo.user.name);
                contactPositionText.setText(StringUtils.getUserPositionAndUnitText(contactInfo.user.position, contactInfo.user.company));
                ImagesUtils.load(ALiYunPictureSizeUtil.get80WLogo(contactInfo.user.avatar), contactAvatar, R.drawable.icon_pic_default);
            }
            contactCard.setOnClickListener(this);
        }
    }

    /**
     * 一句话介绍
     */
    private void bindSummary() {
        // Reads the project field instead of taking a parameter.
        if (TextUtils.isEmpty(project.summary)) {
            summaryLayout.setVisibility(View.GONE);
        } else {
            summaryLayout.setVisibility(View.VISIBLE);
            summaryText.setText(project.summary);
        }
    }

    /**
     * 项目的融资状态
     * @param project
     * @param detailData
     */
    private void bindFinancing(ProjectEntity project, FinancingEntity detailData) {
        // Three cases, driven by hasStage (project.stage != -1) and then ownership. With a stage,
        // isOpenFinancing 0 shows the "not financing" view and anything else shows the round,
        // latest financing and equity ratio. With no stage, the owner gets the hint to fill it in.
        // With no stage, everyone else sees the "not financing" view if isOpenFinancing is 0, and
        // otherwise the section is hidden.
        if (hasStage()) {
            financingSection.setVisibility(View.VISIBLE);
            if (project.isOpenFinancing == 0) {
                notFinancingView.setVisibility(View.VISIBLE);
                financingView.setVisibility(View.GONE);
            } else {
                notFinancingView.setVisibility(View.GONE);
                financingView.setVisibility(View.VISIBLE);
                financingHintText.setVisibility(View.GONE);
                financingStageText.setText(StageUtils.getStageText(this, project.stage));

                // The amount and org name are joined with no separator. For example, an amount of
                // "1000万" and an org name of "ABC" show "1000万ABC"; if either is empty or the org
                // is null, the text is blanked.
                String financingInfo = project.amount;
                InvestOrg financingOrg = project.investOrg;
                if (financingOrg == null || android.text.TextUtils.isEmpty(financingInfo) || android.text.TextUtils.isEmpty(financingOrg.name)) {
                    financingInfoText.setText("");
                } else {
                    financingInfoText.setText(financingInfo + financingOrg.name);
                }

                // The ratio is formatted by retainTwoDecimal and a percent sign is appended.
                equityRatioText.setText(NumberValidationUtils.retainTwoDecimal(project.equityRatio) + "%");
            }
        } else if (isOwner()) {
            // This branch does not touch notFinancingView, so it keeps whatever visibility an
            // earlier bind gave it.
            financingSection.setVisibility(View.VISIBLE);
            financingView.setVisibility(View.GONE);
            financingHintText.setVisibility(View.VISIBLE);
        } else {
            if (project.isOpenFinancing == 0) {
                financingSection.setVisibility(View.VISIBLE);
                notFinancingView.setVisibility(View.VISIBLE);
                financingView.setVisibility(View.GONE);
            } else {
                financingSection.setVisibility(View.GONE);
            }
        }

        // The owner's BP entry depends on project.hasBp, while other users' entry depends on
        // detailData.bp having a non-zero id. A ReviseProjectBP event therefore changes visibility
        // only for non-owners.
        if (isOwner()) {
            if (project.hasBp == 0) {
                bpLookLayout.setVisibility(View.GONE);
            } else {
                bpLookLayout.setVisibility(View.VISIBLE);
                bpLookButton.setOnClickListener(this);
            }
        } else {
            if (detailData.bp == null || detailData.bp.id == 0) {
                bpLookLayout.setVisibility(View.GONE);
            } else {
                bpLookLayout.setVisibility(View.VISIBLE);
                bpLookButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Ownership means the creator's uid equals the signed-in uid from MyApplication; a null
     * creator is never the owner.
     */
    private boolean isOwner() {
        return project.creator != null && project.creator.uid == MyApplication.getInstance().getUid();
    }

    /**
     * bp查看记录
     * @param detailData
     */
    private void bindDeliveryRecords(FinancingEntity detailData) {
        // The adapter receives the "pId" extra rather than project.pid. Nested scrolling is turned
        // off so the list scrolls along with the page.
        if (!TextUtils.isEmpty(detailData.deliveryRecords)) {
            deliveryRecordLayout.setVisibility(View.VISIBLE);
            BPDetailDeliveryRecordAdapter deliveryAdapter = new BPDetailDeliveryRecordAdapter(this);
            deliveryAdapter.setCurrentPage(getIntent().getIntExtra("pId",0));
            deliveryAdapter.setData(detailData.deliveryRecords);
            deliveryRecordList.setNestedScrollingEnabled(false);
            deliveryRecordList.setAdapter(deliveryAdapter);
        } else {
            deliveryRecordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 项目概述
     * @param project
     */
    private void bindIntro(ProjectEntity project) {
        // Shown when there is either detail text or images, so a page with images only gets an
        // empty text block.
        if (!TextUtils.isEmpty(project.detailIntro) || !TextUtils.isEmpty(project.images)) {
            introLayout.setVisibility(View.VISIBLE);
            introText.setText(project.detailIntro);
            // Line count is known only after layout, so the check waits for the first global
            // layout pass. It removes itself so that it runs once per bind. More than five lines
            // are clamped to five with the expand button left showing; five or fewer hide the
            // button.
            introText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (introText != null) {
                        introText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (introText.getLineCount() > 5) {
                            introText.setMaxLines(5);
                        } else {
                            expandIntroButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
            ProjectDetailImageAdapter imageAdapter = new ProjectDetailImageAdapter(this);
            imageAdapter.setData(project.images);
            // Images scroll horizontally in their own list.
            imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageList.setAdapter(imageAdapter);
        } else {
            introLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 融资历史
     * @param detailData
     */
    private void bindFinancingHistory(FinancingEntity detailData) {
        // The non-empty path shows the list and hides the empty text. The empty path is delegated
        // to toggleOwnerViews with the layout, content and empty-text views.
        ArrayList<FinancingHistory> financingHistories = detailData.financingHistories;
        if (!TextUtils.isEmpty(financingHistories)) {
            financingHistoryLayout.setVisibility(View.VISIBLE);
            financingHistoryContentLayout.setVisibility(View.VISIBLE);
            financingHistoryEmptyText.setVisibility(View.GONE);
            BPDetailFinancingHistoryAdapter financingHistoryAdapter = new BPDetailFinancingHistoryAdapter(this);
            financingHistoryAdapter.setData(financingHistories);
            setupExpandButton(financingHistoryAdapter, financingHistories, expandFinancingHistoryButton);
            financingHistoryList.setAdapter(financingHistoryAdapter);
            financingHistoryList.setNestedScrollingEnabled(false);
        } else {
            toggleOwnerViews(financingHistoryLayout, financingHistoryContentLayout, financingHistoryEmptyText);
        }
    }

    /**
     * 里程碑
     * @param detailData
     */
    private void bindProgresses(FinancingEntity detailData) {
        // The local list shadows the progressList field, hence the explicit this. on the
        // RecyclerView calls below.
        ArrayList<ProgressItem> progressList = detailData.progresses;
        if (!TextUtils.isEmpty(progressList)) {
            progressLayout.setVisibility(View.VISIBLE);
            progressContentLayout.setVisibility(View.VISIBLE);
            progressEmptyText.setVisibility(View.GONE);
            BPDetailProgressAdapter progressAdapter = new BPDetailProgressAdapter(this);
            progressAdapter.setData(progressList);
            setupExpandButton(progressAdapter, progressList, expandProgressButton);
            this.progressList.setAdapter(progressAdapter);
            this.progressList.setNestedScrollingEnabled(false);
        } else {
            toggleOwnerViews(progressLayout, progressContentLayout, progressEmptyText);
        }
    }

    /**
     * 核心团队
     * @param project
     * @param detailData
     */
    private void bindMembers(ProjectEntity project, FinancingEntity detailData) {
        // Runs before the emptiness check, so project.teamScale must be non-null even when there
        // are no members; its name is formatted into the team-size string.
        teamScaleText.setText(getString(R.string.project_project_detail_your_team_people,project.teamScale.name));
        if (!TextUtils.isEmpty(detailData.members)) {
            membersLayout.setVisibility(View.VISIBLE);
            membersContentLayout.setVisibility(View.VISIBLE);
            membersEmptyText.setVisibility(View.GONE);
            BPDetailMembersAdapter membersAdapter = new BPDetailMembersAdapter(this);
            membersAdapter.setData(detailData.members);
            setupExpandButton(membersAdapter, detailData.members, expandMembersButton);
            membersList.setAdapter(membersAdapter);
            membersList.setNestedScrollingEnabled(false);

            // Tapping a member opens that user's person-detail page by uid.
            membersAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<UserEntity>() {
                @Override
                public void onItemClick(View view, UserEntity userEntity, int position) {
                    PersonDetailsActivity.jumpToCurrentPage(BPDetailActivity.this, userEntity.uid);
                }

                @Override
                public void onItemLongClick(View view, UserEntity userEntity, int position) {

                }
            });
        } else {
            toggleOwnerViews(membersLayout, membersContentLayout, membersEmptyText);
        }
    }

    /**
     * 经营数据
     * @param detailData
     */
    private void bindOperateData(FinancingEntity detailData) {
        // The local name shadows the operateDataList RecyclerView field, hence this. below.
        // Operate data is a flat list of BpItem; the ReviseProjectOperateData event builds it by
        // flattening groups.
        ArrayList<BpItem> operateDataList = detailData.bpItems;
        if (!TextUtils.isEmpty(operateDataList)) {
            operateDataLayout.setVisibility(View.VISIBLE);
            operateDataContentLayout.setVisibility(View.VISIBLE);
            operateDataEmptyText.setVisibility(View.GONE);
            OperateDataAdapter operateDataAdapter = new OperateDataAdapter(this);
            operateDataAdapter.setData(operateDataList);
            setupExpandButton(operateDataAdapter, operateDataList, expandOperateDataButton);
            this.operateDataList.setAdapter(operateDataAdapter);
            this.operateDataList.setNestedScrollingEnabled(false);
        } else {
            toggleOwnerViews(operateDataLayout, operateDataContentLayout, operateDataEmptyText);
        }
    }

    /**
     * 项目的标签
     * @param detailData
     */
    private void bindTags(FinancingEntity detailData) {
        ArrayList<TagInfo> tags = detailData.tags;
        // Cleared before adding, for the same reason as labelsContainer: repeated binds would
        // otherwise duplicate tags.
        tagsFlexbox.removeAllViews();
        if (!TextUtils.isEmpty(tags)) {
            tagsLayout.setVisibility(View.VISIBLE);
            for (TagInfo tagInfo : tags) {
                // Each tag gets a new TextView with 5 dp margins on all sides and 15 dp horizontal
                // by 6 dp vertical padding, all converted to pixels through SizeUtils.dip2px.
                TextView textView = new TextView(parentActivity);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(SizeUtils.dip2px(5), SizeUtils.dip2px(5), SizeUtils.dip2px(5), SizeUtils.dip2px(5));
                textView.setLayoutParams(params);
                textView.setPadding(SizeUtils.dip2px(15), SizeUtils.dip2px(6), SizeUtils.dip2px(15), SizeUtils.dip2px(6));
                textView.setBackgroundResource(R.drawable.bp_detail_tag);
                textView.setText(tagInfo.name);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                tagsFlexbox.addView(textView);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 相似项目
     * @param detailData
     */
    private void bindSimilarProjects(FinancingEntity detailData) {
        // Unlike the other lists, this one has no expand button. More than five projects shows
        // five and relies on the "more" view, which opens ProjectSimilarListActivity. Five or
        // fewer use limit 0, which this code uses to mean no limit; for example, 7 projects show 5
        // and 4 projects show 4.
        ArrayList<ProjectEntity> similarProjects = detailData.similarProjects;
        if (!TextUtils.isEmpty(similarProjects)) {
            similarProjectsLayout.setVisibility(View.VISIBLE);
            BPSearchAdapter similarFinancingAdapter = new BPSearchAdapter(this);
            similarFinancingAdapter.setData(similarProjects);
            similarFinancingAdapter.setHighlightEnabled(false);
            similarFinancingAdapter.setDisplayLimit(similarProjects.size()<=5?0:5);
            similarProjectsList.setNestedScrollingEnabled(false);
            similarFinancingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ProjectEntity>() {
                @Override
                public void onItemClick(View view, ProjectEntity project, int position) {
                    // Tapping a similar project opens ProjectDetailActivity for that pid.
                    ProjectDetailActivity.jumpToCurrentPage(parentActivity,project.pid);
                }

                @Override
                public void onItemLongClick(View view, ProjectEntity project, int position) {

                }
            });
            similarProjectsList.setAdapter(similarFinancingAdapter);
        } else {
            similarProjectsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id. Several cases dereference project directly, which is
     * safe only because their listeners are set after bindProjectData has stored it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // BP详情-头像-点击放大
            case R.id.logo:
                BigPictureActivity.jumpToCurrentPageFromAvatar(this, project.logo);
                break;

            // BP详情-联系人-点击查看联系人信息
            case R.id.contactCard:
                if (project.contact != null && project.contact.user != null) {
                    PersonDetailsActivity.jumpToCurrentPage(this, project.contact.user.uid);
                }
                break;

            // BP详情-跳转-网页信息详情
            case R.id.webLink:
                WebDetailActivity.jumpToCurrentPage(this, project.webUrl);
                break;

            // BP详情-下载-BP文件
            case R.id.bpLookButton:
                // BP download needs the presenter, the financing detail and a BP. It passes the BP
                // id, the "orderId" and "pId" extras and the creator's uid, using 0 when the
                // project or creator is missing.
                if (((presenter != null) & (detailData != null)) && detailData.bp != null) {
                    presenter.downloadBp(detailData.bp.id, getIntent().getIntExtra("orderId", 0), getIntent().getIntExtra("pId", 0),
                            project == null || project.creator == null ? 0 : project.creator.uid);
                    MeCalculate.project_mailing_lookBP_click();
                }
                break;

            case R.id.expandIntroButton:
                // Expanding removes the five-line clamp set by the layout listener in bindIntro;
                // after that, the button stays hidden until the section is rebound.
                introText.setMaxLines(Integer.MAX_VALUE);
                expandIntroButton.setVisibility(View.GONE);
                break;

            case R.id.labelsContainer:
                // Uses the labels container as a single tap target for the whole label row rather
                // than for individual labels.
                WorkCenterGuideActivity.jumpCurrentPage(this, 5);
                break;

            case R.id.similarProjectsMoreTextView:
                ProjectSimilarListActivity.jumpToCurrentPage(parentActivity,project.pid);
                break;

            case R.id.bottomRightButton:
                // When the page was opened with a non-zero "cId" the button just closes the page;
                // otherwise the presenter is asked to open a connection for this project.
                if (getIntent().getIntExtra("cId",0)!=0) {
                    finish();
                }else {
                    presenter.openProjectConnect(project.pid);
                }
                break;

            case R.id.followButton:
                // The current project and the "cId" extra are passed along so the presenter can
                // toggle the collect state.
                presenter.toggleCollect(project,getIntent().getIntExtra("cId",0));
                break;
        }
    }


    /**
     * 配置一些列表展开、收起的功能
     *
     * @param adapter 列表的adapter
     * @param itemList 列表的数据源
     * @param expandButton 列表展开的按钮
     */

    public void setupExpandButton(final BaseRecyclerAdapter adapter, final ArrayList<? extends DataItem> itemList, final ImageView expandButton) {
        // Lists of five items or fewer hide the button and leave the adapter's limit untouched.
        // Longer lists show five items and a button that sets the limit to 0, refreshes and hides
        // itself. For example, 8 members first show 5, then all 8 after one tap.
        if (itemList.size() <= 5) {
            expandButton.setVisibility(View.GONE);
        } else {
            expandButton.setVisibility(View.VISIBLE);
            adapter.setDisplayLimit(5);
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setDisplayLimit(0);
                    adapter.refresh();
                    expandButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 列表为空时，根据是否为项目创建者切换各区域的显示
     */
    public void toggleOwnerViews(View ownerView, View nonOwnerView, View ownerContentView) {
        // Called only for an empty list. The callers pass the section layout, its content layout
        // and its empty text in that order. For a non-owner, the second argument is shown and the
        // first and third are hidden. For the owner, the first and third are shown and the second
        // is hidden. Ownership is checked the same way as in isOwner.
        if (project.creator == null || project.creator.uid != MyApplication.getInstance().getUid()) {
            nonOwnerView.setVisibility(View.VISIBLE);
            ownerContentView.setVisibility(View.GONE);
            ownerView.setVisibility(View.GONE);
        } else {
            ownerView.setVisibility(View.VISIBLE);
            nonOwnerView.setVisibility(View.GONE);
            ownerContentView.setVisibility(View.VISIBLE);
        }
    }




    // ==================== 底部Tabbar ==================== //



    /**
     * 绑定项目底部Bar功能
     */
    private void bindBottomBar() {
        // The owner gets the edit button and no bottom bar. Everyone else gets the bottom bar,
        // with the follow button only when the page was opened with a non-zero "orderId" or "cId".
        // bottomRightButton gets its click listener in both of those branches.
        if (isOwner()) {
            bottomBar.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.bp_detail_edit_icon);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyProjectCalculate.editClick();
                    // The revise screen receives the very project and detailData objects this page
                    // holds. Its changes come back through ReviseProjectInfoEventBusEntity events,
                    // which then update these same objects.
                    ProjectBundle bundle = new ProjectBundle();
                    bundle.project = project;
                    bundle.financing = detailData;
                    ReviseProjectStepOneActivity.jumpToCurrentPage(BPDetailActivity.this, bundle);
                }
            });
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            if (getIntent().getIntExtra("orderId", 0) != 0 || getIntent().getIntExtra("cId",0)!=0) {
                followButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                bottomRightButton.setOnClickListener(this);
                // Sets the follow icon to match the project's current followState.
                showWaitingView();
            } else {
                followButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                bottomRightButton.setOnClickListener(this);
            }
        }
    }

    // ==================== 页面有序生命周期 ==================== //

    /**
     * 是否设置阶段
     *
     * @return
     */
    private boolean hasStage() {
        // -1 is the value this page reads as "no financing stage set".
        return project.stage != -1;
    }

    /**
     * 根据关注状态切换关注按钮的图标
     */
    public void showWaitingView() {
        // Only followState 0 shows the not-followed icon; any other value shows the followed icon.
        if (project.followState == 0) {
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bp_detail_bottom_not_follow_icon, 0, 0);
        } else {
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bp_detail_bottom_follow_icon, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the project but reuses the current detailData, then rebinds every section. If the
     * event carries a null project, bindProjectData sets the field to null and returns with the
     * views unchanged.
     */
    public void onEventMainThread(ProjectChangedEventBusEntity entity) {
        project = entity.project;
        ProjectBundle bundle = new ProjectBundle();
        bundle.project = project;
        bundle.financing = detailData;
        bindProjectData(bundle);
    }

    public void onEventMainThread(ReviseProjectInfoEventBusEntity entity) {
        // Each revise type updates only its part of project or detailData and rebinds only the
        // affected section. Only the first two cases check that the event's pid matches this
        // page's project.
        switch (entity.reviseType) {
            case ReviseFinancingInfoAndState:
                ProjectEntity updatedProject = (ProjectEntity) entity.value;
                // Copies just the financing fields onto the existing project object, so values
                // held elsewhere on it, such as the contact or labels, are kept.
                if (updatedProject.pid == project.pid) {
                    project.stage = updatedProject.stage;
                    project.investOrg = updatedProject.investOrg;
                    project.amount = updatedProject.amount;

                    project.equityRatio = updatedProject.equityRatio;
                    project.financingDesc = updatedProject.financingDesc;
                    project.financingTime = updatedProject.financingTime;
                    project.status = updatedProject.status;
                    project.hasBp = updatedProject.hasBp;
                    project.isOpenFinancing = updatedProject.isOpenFinancing;
                    bindFinancing(project, detailData);
                }
                break;

            case ProjectFinancingHistoryHighestStage:
                if (entity.value != null && entity.value instanceof ProjectEntity) {
                    ProjectEntity updatedProjectHighestStage = (ProjectEntity) entity.value;
                    if (project.pid == updatedProjectHighestStage.pid) {
                        // Only the field is updated and no view is rebound, so stageText shows the
                        // new highest stage only after the next full bindProjectData.
                        project.highestStage = updatedProjectHighestStage.highestStage;
                    }
                }
                break;

            case ReviseProjectFinancingHistory:
                // The event value is cast unchecked to the list type; a value of another type
                // fails only when the adapter reads its items.
                detailData.financingHistories = (ArrayList<FinancingHistory>) entity.value;
                bindFinancingHistory(detailData);
                break;

            case ReviseProjectProgresses:
                detailData.progresses = (ArrayList<ProgressItem>) entity.value;
                bindProgresses(detailData);
                break;

            case ReviseProjectMembers:
                ArrayList members = (ArrayList) entity.value;
                detailData.members = members;
                bindMembers(project, detailData);
                break;

            case ReviseProjectOperateData:
                ArrayList<DataTypeGroup> dataTypeGroups = (ArrayList<DataTypeGroup>) entity.value;
                ArrayList<BpItem> allOperateData = new ArrayList<>();
                // Flattens the groups into one list in group order, skipping null groups and
                // groups with null or empty items. For example, groups of 2, none and 3 items give
                // a list of 5 items: the first group's two, then the third group's three.
                for (int i = 0, len = dataTypeGroups.size(); i < len; i++) {
                    DataTypeGroup typeGroup = dataTypeGroups.get(i);
                    if (typeGroup == null || typeGroup.items == null || typeGroup.items.isEmpty()) {
                        continue;
                    }
                    for (int k = 0; k < typeGroup.items.size(); k++) {
                        allOperateData.add(typeGroup.items.get(k));
                    }
                }
                detailData.bpItems = allOperateData;
                bindOperateData(detailData);
                break;

            case ReviseProjectBP:
                BPEntity bpEntity = (BPEntity) entity.value;
                // Only the BP is replaced. bindFinancing then re-evaluates the BP entry, which for
                // the owner still depends on project.hasBp.
                detailData.bp = bpEntity;
                bindFinancing(project, detailData);
                break;

            case ReviseProjectPictureDescription:
                // Replaces only the images; the detail text is kept, and bindIntro adds a new
                // layout listener and a new image adapter.
                ArrayList images = (ArrayList) entity.value;
                project.images = images;
                bindIntro(project);
                break;

            case ReviseTeamScale:
                // Rebinds the whole members section even though only the team-size text changes.
                TeamScale teamScale = (TeamScale) entity.value;
                project.teamScale = teamScale;
                bindMembers(project, detailData);
                break;
        }
    }
}
