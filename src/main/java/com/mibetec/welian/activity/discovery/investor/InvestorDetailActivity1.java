/*
 * Shows one investor's profile and handles the talk-request and business-plan delivery actions on
 * it. The activity only finds views, forwards clicks and renders; the presenter built in initData
 * decides what to show. Callers enter through jumpToCurrentPage, and the presenter receives those
 * extras as one bundle and then calls the show, hide and jump methods here. A talk action runs as
 * a three-step round trip: a click goes to the presenter, a confirmation dialog here collects the
 * choice, and only its yes branch calls the presenter's handle method. setupCircleCounters and
 * every listener use fields assigned in initViews, so initViews must have run before initData.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.dialog.SendProjectSelectProjectDialog;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.investor.IInvestorDetailPageView;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.RoundedTransformation;
import com.mibetec.utility.ColorBorderTransformation;
import com.mibetec.utility.DensityUtil;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.investorg.InvestOrgDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectMyDeliveryListActivity;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.Investor;
import com.mibetec.widget.CircularCounterView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

public class InvestorDetailActivity1 extends BaseActivity
        implements View.OnClickListener, IInvestorDetailPageView{

    /**
     * Keys under which jumpToCurrentPage stores its arguments; EXTRA_PROJECT_ID is written only
     * for non-zero project ids.
     */
    public final static String EXTRA_INVESTOR = "investor";
    public final static String EXTRA_INVESTOR_MODEL_TYPE = "investorModelType";
    public final static String EXTRA_PROJECT_ID = "projectId";
    /**
     * Values meant for the investorModelType argument; nothing in this class branches on them
     * itself.
     */
    public final static int MODEL_TYPE_FIRST = 1;
    public final static int MODEL_TYPE_SECOND = 2;

    private TopTitleView topTitleView;

    // user baseInfo
    private TextView friendShipText;
    private ImageView avatarImg;
    private ImageView authIcon;
    private TextView nameText;
    private TextView cityText;
    private TextView positionCompanyText;

    // circular counter
    private CircularCounterView sendCountView;
    private CircularCounterView feedbackCountView;
    private CircularCounterView chatCountView;

    // bottom btn
    private LinearLayout ignoreOrAgreeLayout;
    private TextView ignoreBtn;
    private TextView agreeBtn;
    private TextView hasIgnoredOrAgreedBtn;
    private LinearLayout deliveryBPBtn;

    // investor info
    private TextView investFieldText;
    private TextView investStageText;
    private TextView investInstanceText;
    private View investOrgView;
    private TableRow investOrgTable;
    private ImageView investOrgImg;
    private TextView investOrgNameText;
    private TextView investOrgIntroText;

    /**
     * Null until initData runs; every click handler and dialog callback below goes through it.
     */
    IInvestorDetailPagePresenter presenter;

    /**
     * Investor goes in as an Intent extra, so it must be Parcelable or Serializable for putExtra
     * to accept it. A projectId of 0 counts as no project: for example (ctx, inv,
     * MODEL_TYPE_FIRST, 0) writes only the investor and model-type extras.
     */
    public static void jumpToCurrentPage(Context context, Investor investor, int investorModelType, int projectId) {
        Intent intent = new Intent(context, InvestorDetailActivity1.class);
        intent.putExtra(InvestorDetailActivity1.EXTRA_INVESTOR, investor);
        intent.putExtra(InvestorDetailActivity1.EXTRA_INVESTOR_MODEL_TYPE, investorModelType);
        if (projectId != 0) {
            intent.putExtra(InvestorDetailActivity1.EXTRA_PROJECT_ID, projectId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_investor_detail1);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView)findViewById(R.id.mTopTitle);
        friendShipText = (TextView)findViewById(R.id.tv_friend_ship);
        avatarImg = (ImageView)findViewById(R.id.iv_investor_avatar);
        authIcon = (ImageView)findViewById(R.id.iv_investor_auth_icon);
        nameText = (TextView)findViewById(R.id.tv_name);
        cityText = (TextView)findViewById(R.id.tv_city);
        positionCompanyText = (TextView)findViewById(R.id.tv_position_company);
        sendCountView = (CircularCounterView)findViewById(R.id.send_count);
        feedbackCountView = (CircularCounterView)findViewById(R.id.feedback_count);
        chatCountView = (CircularCounterView)findViewById(R.id.chat_count);
        ignoreOrAgreeLayout = (LinearLayout)findViewById(R.id.mIgnoreOrAgreeBtnLayout);
        ignoreBtn = (TextView)findViewById(R.id.mIgnoreBtn);
        agreeBtn = (TextView)findViewById(R.id.mAgreeBtn);
        hasIgnoredOrAgreedBtn = (TextView)findViewById(R.id.mHasIgnoreOrAgreedBtn);
        deliveryBPBtn = (LinearLayout)findViewById(R.id.mDeliveryBPBtn);
        investFieldText = (TextView)findViewById(R.id.mInvestFieldText);
        investStageText = (TextView)findViewById(R.id.mInvestStageText);
        investInstanceText = (TextView)findViewById(R.id.mInvestInstanceText);
        investOrgView = findViewById(R.id.mInvestOrgView);
        investOrgTable = (TableRow)findViewById(R.id.mInvestOrgTable);
        investOrgImg = (ImageView)findViewById(R.id.mInvestOrgImg);
        investOrgNameText = (TextView)findViewById(R.id.mInvestOrgNameText);
        investOrgIntroText = (TextView)findViewById(R.id.mInvestOrgIntroText);

        // setup event
        investOrgTable.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        deliveryBPBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupCircleCounters();
        setupTopTitle();
        presenter = new IInvestorDetailPagePresenterImpl(this);
        // With no extras there is nothing for the presenter to load, so the page closes at once;
        // the presenter has still been built first.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            // The whole bundle is handed over; the presenter reads the extras itself and then
            // fills the page through the view callbacks below.
            presenter.getDataFromFormalPage(getIntent().getExtras());
        }
    }

    /**
     * Makes the three counters equal squares that share the screen width left after a margin on
     * each side.
     */
    private void setupCircleCounters() {
        // refresh the counter size and color.
        int padding = (int)(16 * 3);
        // Worked case: on a 1080px-wide screen where 48dp converts to 144px, the diameter is (1080
        // - 144 * 2) / 3 = 264px.
        int diameter =
                (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, (float) padding) * 2) / 3;
        // Width and height are written into the LayoutParams object each view already holds,
        // giving every counter the same square size.
        sendCountView.getLayoutParams().height = diameter;
        sendCountView.getLayoutParams().width = diameter;
        feedbackCountView.getLayoutParams().height = diameter;
        feedbackCountView.getLayoutParams().width = diameter;
        chatCountView.getLayoutParams().height = diameter;
        chatCountView.getLayoutParams().width = diameter;

        // All three counters get the same #cccccc background, whatever their counts.
        sendCountView.setBackgroundColor(Color.parseColor("#cccccc"));
        feedbackCountView.setBackgroundColor(Color.parseColor("#cccccc"));
        chatCountView.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    private void setupTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(
                getString(R.string.back), "投资人详情", false);
        // Only the left button has behaviour: it closes the page. Middle and right taps do
        // nothing.
        topTitleView.bind(descriptor, new TopTitleView.ITopTitleEventListener() {

            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        topTitleView.refresh();
    }

    @Override
    public void onClick(View v) {
        // Only the five views given this listener in initViews reach here; each maps to one
        // presenter call, and any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_investor_avatar:
                presenter.clickInvestorAvatar();
                break;
            case R.id.mIgnoreBtn:
                presenter.clickIgnoreTalkBtn();
                break;
            case R.id.mAgreeBtn:
                presenter.clickAgreeTalkBtn();
                break;
            case R.id.mDeliveryBPBtn:
                presenter.clickDeliveryBPBtn();
                break;
            case R.id.mInvestOrgTable:
                presenter.clickInvestOrglayout();
                break;
        }
    }

    @Override
    public void showFriendShip(String friendShip) {
        // Null or empty relation text hides the label with GONE, so it takes no space instead of
        // leaving a blank line; city below follows the same rule.
        if (!TextUtils.isEmpty(friendShip)) {
            friendShipText.setText(friendShip);
            friendShipText.setVisibility(View.VISIBLE);
        }else {
            friendShipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAvatarImg(String avatarUrl) {
        // 88dp in pixels, used for both sides so centerCrop yields a square before the border
        // transformation draws on it.
        int size = DensityUtil.dip2px(this, 88);
        Picasso.with(this)
                .load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl)
                .placeholder(R.drawable.user_small)
                .resize(size, size)
                .centerCrop()
                .transform(new ColorBorderTransformation())
                .into(avatarImg);
    }

    @Override
    public void showInvestorName(String investorName) {
        nameText.setText(investorName);
    }

    @Override
    public void showInvestorCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
            cityText.setVisibility(View.VISIBLE);
        }else {
            cityText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInvestorAuthImg() {
        authIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInvestorAuthImg() {
        authIcon.setVisibility(View.GONE);
    }

    @Override
    public void showInvestorPositionAndCompany(String positionAndCompany) {
        positionCompanyText.setText(positionAndCompany);
    }

    @Override
    public void showInvestorCircleInfo(int projectSendCount, int deliveryCount, int agreeTalkCount) {
        // Every counter gets projectSendCount as its first argument, so feedback and chat are each
        // set against the number of projects sent. The send counter passes that count twice and is
        // the only one given true.
        sendCountView.setProgress(projectSendCount, projectSendCount, true);
        feedbackCountView.setProgress(projectSendCount, deliveryCount, false);
        chatCountView.setProgress(projectSendCount, agreeTalkCount, false);
    }

    @Override
    public void initHasIgnoredOrAgreedBtnText(String text) {
        hasIgnoredOrAgreedBtn.setText(text);
    }

    @Override
    public void showHasIgnoredOrAgreedBtn() {
        hasIgnoredOrAgreedBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHasIgnoredOrAgreedBtn() {
        hasIgnoredOrAgreedBtn.setVisibility(View.GONE);
    }

    @Override
    public void showIgnoreAndAgreeTalkBtn() {
        ignoreOrAgreeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIgnoreAndAgreeTalkBtn() {
        ignoreOrAgreeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProjectDeliveryBtn() {
        deliveryBPBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProjectDeliveryBtn() {
        deliveryBPBtn.setVisibility(View.GONE);
    }

    @Override
    public void showSubmitAgreeTalkDialog(String username) {
        YesOrNoDialogEntity entity = new YesOrNoDialogEntity("同意约谈",
                "同意之后，你将可直接与" + username + "进行对话",
                "取消", "同意");
        new YesOrNoDialog(this, entity, new YesOrNoDialog.DialogEventListener() {

            @Override
            public boolean yes() {
                presenter.handleAgreeTalk();
                return true;
            }

            @Override
            public boolean no() {
                return true;
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void showSubmitIgnoreDialog() {
        YesOrNoDialogEntity entity = new YesOrNoDialogEntity("你确定忽略约谈吗？",
                "", "取消", "同意");
        new YesOrNoDialog(this, entity, new YesOrNoDialog.DialogEventListener() {

            @Override
            public boolean yes() {
                presenter.handleIgnoreTalk();
                return true;
            }

            @Override
            public boolean no() {
                return true;
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void showNotHasBeenInvestorDialog() {
        // Shown only while isActive is true, so a presenter callback that arrives while the page
        // is not active builds no dialog.
        if (isActive) {
            YesOrNoDialogEntity entity = new YesOrNoDialogEntity("当前用户已不是认证投资人", "", "", "确定");
            ConfirmDialog dialog = new ConfirmDialog(this, entity,
                    new ConfirmDialog.DialogEventListener() {
                        @Override
                        public void ok() {
                            finish();
                        }
                    });
            // Outside touches cannot close it and keys go to CreateDialogUtil.keylistener, leaving
            // ok, which also finishes the page, as the way out handled here.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(CreateDialogUtil.keylistener);
            dialog.show();
        }
    }

    @Override
    public void showInvestField(String investField) {
        investFieldText.setText(investField);
    }

    @Override
    public void showInvestStage(String investStage) {
        investStageText.setText(investStage);
    }

    @Override
    public void showInvestInstance(String investInstance) {
        investInstanceText.setText(investInstance);
    }

    @Override
    public void showInvestOrgLayout() {
        // The organisation row and investOrgView are always toggled together, so they are never in
        // different states.
        investOrgTable.setVisibility(View.VISIBLE);
        investOrgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInvestOrgLayout() {
        investOrgTable.setVisibility(View.GONE);
        investOrgView.setVisibility(View.GONE);
    }

    @Override
    public void showInvestOrgImg(String orgImgUrl) {
        // A flat colour resource is the placeholder for the 50dp logo; as with the avatar, an
        // empty URL is sent as null so only that colour shows.
        int defaultResId = R.color.color_f7f7f7;
        int size = DensityUtil.dip2px(this, 50);
        Picasso.with(this)
                .load(TextUtils.isEmpty(orgImgUrl) ? null : orgImgUrl)
                .placeholder(defaultResId)
                .resize(size, size)
                .centerCrop()
                .transform(new RoundedTransformation())
                .into(investOrgImg);
    }

    @Override
    public void showInvestOrgName(String orgName) {
        investOrgNameText.setText(orgName);
    }

    @Override
    public void showInvestOrgIntro(String orgIntro) {
        investOrgIntroText.setText(orgIntro);
    }

    @Override
    public void jumpToInvestOrgPage(InvestOrg investOrg) {
        Intent in = new Intent(this, InvestOrgDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra; if the InvestOrg at hand does not
        // implement Parcelable it throws ClassCastException. The key must match what
        // InvestOrgDetailActivity reads.
        in.putExtra("Invest_Org_Info", (Parcelable) investOrg);
        startActivity(in);
    }

    @Override
    public void jumpToChatPage(String userId, String name) {
        // Opens a private conversation with userId, titled with name, through the RongIM
        // singleton.
        RongIM.getInstance().startPrivateChat(this, userId, name);
    }

    @Override
    public void jumpToProjectMyDelivery(int investorId, String investorName) {
        ProjectMyDeliveryListActivity.start(this, investorId, investorName);
    }

    /** The projects the user may deliver to this investor: one is picked, then delivered. */
    @Override
    public void showProjectListDialog(java.util.List projects, Investor investor) {
        // Final so the anonymous listener can dismiss it; on ok the dialog is closed before the
        // chosen project goes to presenter.handleDeliveryBP.
        final SendProjectSelectProjectDialog dialog = new SendProjectSelectProjectDialog(this, projects);
        dialog.setOnSendProjectSelectProjectListener(new SendProjectSelectProjectDialog.OnSendProjectSelectProjectListener() {
            @Override
            public void clickOk(ProjectEntity mSC) {
                dialog.dismiss();
                presenter.handleDeliveryBP(mSC);
            }

            @Override
            public void clickCancel() {
                dialog.dismiss();
            }

            @Override
            public void clickCreate() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void jumpToBigHeadPage(String userHeadUrl) {
        UIHelper.jumpToBigHead(this, userHeadUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below so the statistics agent sees each visible period of this page.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
