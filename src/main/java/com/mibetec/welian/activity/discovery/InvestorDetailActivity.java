/*
 * Shows one investor's profile and, depending on the investor's status and the screen's mode,
 * offers sending a project or agreeing to or refusing a BP request. The launch intent (or the
 * restored bundle) supplies an Investor parcel, a project id and a mode, which initSavedState
 * stores in mInvestor, mPid and mSupportType. Every request goes through HttpApi with this
 * activity as its LoadDataHandler, and the callbacks branch on the request type. A detail response
 * replaces mInvestor and calls initData again. Agree and refuse responses trigger a fresh detail
 * request, so the buttons always follow the server's latest status.
 */
package com.mibetec.welian.activity.discovery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mibetec.base.CsmBaseFragmentActivity;
import com.mibetec.dialog.SendProjectSelectProjectDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.utility.RoundedTransformation;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.SquareTransformation;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorCase;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.widget.CircularCounterView;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The same instance serves as the click listener for the clickable layouts and as the handler for
 * every network callback, so both switch on an id or request type.
 */
public class InvestorDetailActivity extends CsmBaseFragmentActivity implements View.OnClickListener, LoadDataHandler {
    /**
     * Intent and bundle key for the Investor parcel, read in initSavedState and written in
     * onSaveInstanceState.
     */
    public static final String Investor_Info_Tag = "Investor_Info";
    /**
     * Key for the project id sent with the detail, agree and refuse requests.
     */
    public static final String Pject_Id_Tag = "Project_Id";
    /**
     * Key for the mode integer stored in mSupportType.
     */
    public static final String Investor_Model_Tag = "Investor_Model";
    /**
     * Mode value under which only the send-project action can appear, and only when status is -1.
     */
    public static final int Normal = 0;
    /**
     * Mode value under which the agree and refuse BP layouts appear for statuses 0 to 3.
     */
    public static final int Investor_Request = 1;

    private LinearLayout mBackLayout;
    private ImageView mIvAvtavar;
    private TextView mTvFriendShip;
    private TextView mTvName;
    private TextView mTvPostionCompany;
    private TextView mTvCityName;
    private Investor mInvestor;
    private TextView mTvCenterLabel;
    private RelativeLayout mRlSendProject;
    private RelativeLayout mRlRefused;
    private RelativeLayout mRlAgreed;
    private RelativeLayout mRlRefuseSendBp;
    private RelativeLayout mRlAgreeSendBp;
    private CircularCounterView mSendCountView;
    private CircularCounterView mFeedbackCount;
    private CircularCounterView mChatCount;
    private TextView mTvIndustry;
    private TextView mTvStage;
    private TextView mTvCase;
    private ImageView mIvOrgAvtavar;
    private TextView mTvOrgName;
    private TextView mTvOrgIntro;
    private TableRow mTrInvestOrg;
    private View mVinvestOrg;
    private Button mBtnRefuseSendBp;

    /**
     * Project id. It stays 0 when neither the intent nor the bundle supplies one.
     */
    private int mPid;
    /**
     * Starts at 2, which maps to Not_Support. initSavedState overwrites it with a default of 4
     * when the extra is absent, and 4 also maps to Not_Support, so the activity finishes.
     */
    public int mSupportType = 2;

    /**
     * Wraps the integer mode. The screen keeps the raw int in mSupportType and converts it each
     * time it is compared.
     */
    public enum SupportType {
        Normal(InvestorDetailActivity.Normal),
        Investor_Request(InvestorDetailActivity.Investor_Request),
        Not_Support(2);

        private int value;

        SupportType(int value) {
            this.value = value;
        }

        /**
         * The switch has no default branch, so any value other than 0, 1 or 2 (for example 4)
         * keeps the initial Not_Support.
         */
        public static SupportType getSupportType(int value) {
            SupportType type = SupportType.Not_Support;
            switch (value) {
                case 0:
                    type = Normal;
                    break;
                case 1:
                    type = Investor_Request;
                    break;
                case 2:
                    type = Not_Support;
                    break;
            }

            return type;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_detail);

        initView();
        initSavedState(savedInstanceState);
    }

    /**
     * Only the back layout gets its listener here. The action layouts and the org row are given or
     * stripped of this listener in initData, according to the data.
     */
    private void initView() {
        mBackLayout = (LinearLayout) findViewById(R.id.ll_left_label);
        mTvCenterLabel = (TextView) findViewById(R.id.tv_center_label);
        mIvAvtavar = (ImageView) findViewById(R.id.iv_investor_avtaver);
        mTvFriendShip = (TextView) findViewById(R.id.tv_friend_ship);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCityName = (TextView) findViewById(R.id.tv_city);
        mTvPostionCompany = (TextView) findViewById(R.id.tv_postion_company);
        mSendCountView = (CircularCounterView) findViewById(R.id.send_count);
        mFeedbackCount = (CircularCounterView) findViewById(R.id.feedback_count);
        mChatCount = (CircularCounterView) findViewById(R.id.chat_count);
        mRlSendProject = (RelativeLayout) findViewById(R.id.rl_send);
        mRlRefused = (RelativeLayout) findViewById(R.id.rl_refused);
        mRlAgreed = (RelativeLayout) findViewById(R.id.rl_agreed);
        mRlRefuseSendBp = (RelativeLayout) findViewById(R.id.rl_refuse_send_bp);
        mRlAgreeSendBp = (RelativeLayout) findViewById(R.id.rl_agree_send_bp);

        mTvCenterLabel.setText(R.string.investor);

        mTvIndustry = (TextView) findViewById(R.id.tr_invest_industry_content);
        mTvStage = (TextView) findViewById(R.id.tr_invest_stage_content);
        mTvCase = (TextView) findViewById(R.id.tr_invest_case_content);
        mIvOrgAvtavar = (ImageView) findViewById(R.id.iv_invest_org_avtavar);
        mTvOrgName = (TextView) findViewById(R.id.tv_invest_org_name);
        mTvOrgIntro = (TextView) findViewById(R.id.tv_invest_org_intro);
        mVinvestOrg = (View) findViewById(R.id.v_invest_org_detail);
        mTrInvestOrg = (TableRow) findViewById(R.id.tr_invest_org);
        mBtnRefuseSendBp = (Button) findViewById(R.id.bt_refuse_send_bp);


        mBackLayout.setOnClickListener(this);
    }

    /**
     * The intent extra wins over the saved bundle, so a recreated activity whose intent still
     * carries the investor re-reads the intent and issues a new request. The bundle is used only
     * when the intent lacks the extra.
     */
    private void initSavedState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null
                && intent.hasExtra(Investor_Info_Tag)) {
            mInvestor = (Investor) intent.getParcelableExtra(Investor_Info_Tag);
            // -1000 matches none of the status branches in initData (-1, 0, 1, 2, 3). Until the
            // detail response sets the real status, all five action layouts therefore render
            // hidden and unclickable.
            mInvestor.status = -1000;
            mPid = intent.getIntExtra(Pject_Id_Tag, 0);
            // A missing mode defaults to 4, which getSupportType turns into Not_Support, so the
            // check below closes the screen.
            mSupportType = intent.getIntExtra(Investor_Model_Tag, 4);

            // Dereferences mInvestor.user.uid, so the parcel must carry a user. The response
            // arrives in onSuccess under Get_Investor_Detail.
            Request<Investor> req = DiscoveryApi.InvestorModel.getInvestorDetail(mInvestor.user.uid, mPid);
            HttpApi.getInstance().post2(this, "/investor/get", this, req, true);
        } else if(savedInstanceState != null) {
            mInvestor = (Investor) savedInstanceState.getParcelable(Investor_Info_Tag);
            mPid = savedInstanceState.getInt(Pject_Id_Tag, 0);
            mSupportType = savedInstanceState.getInt(Investor_Model_Tag, 4);
        } else {
            // With neither an intent extra nor a saved state there is nothing to show, and return
            // skips the checks below.
            finish();
            return;
        }

        // Runs for both restore paths: a null investor or an unsupported mode ends the activity.
        if(mInvestor == null) {
            finish();
        } else if(SupportType.getSupportType(mSupportType) == SupportType.Not_Support) {
            finish();
        }
    }

    /**
     * Can run many times (from onResume and after each detail response). Every view's visibility
     * and listener is therefore set explicitly on each call, including resetting listeners to
     * null, so nothing from a previous status carries over.
     */
    private void initData() {
        if(mInvestor == null) {
            return;
        }

        // An empty avatar URL is passed as null so Picasso shows the user_small placeholder. The
        // image is cropped to 88dp square and rounded.
        Picasso.with(this).load(TextUtils.isEmpty(mInvestor.user.avatar) ? null : mInvestor.user.avatar)
                .placeholder(R.drawable.user_small)
                .resize(DensityUtil.dip2px(this, 88), DensityUtil.dip2px(this, 88))
                .centerCrop()
                .transform(new RoundedTransformation())
                .into(mIvAvtavar);

        if (mInvestor.user != null) {
            // Relationship label: friendship 1 and 2 each select their own string, and any other
            // value hides the label.
            if (mInvestor.user.friendship == 1) {
                mTvFriendShip.setText(getResources().getString(R.string.investor_friend));
                mTvFriendShip.setVisibility(View.VISIBLE);
            } else if (mInvestor.user.friendship == 2) {
                mTvFriendShip.setText(getResources().getString(R.string.investor_friend_to_friend));
                mTvFriendShip.setVisibility(View.VISIBLE);
            } else {
                mTvFriendShip.setVisibility(View.GONE);
            }

            mTvName.setText(TextUtils.isEmpty(mInvestor.user.name) ? "" : mInvestor.user.name);
            // The middle argument is a single space only when position is non-empty. A company
            // with no position therefore renders without a leading space.
            mTvPostionCompany.setText(
                    getString(R.string.investor_position_and_company,
                            TextUtils.isEmpty(mInvestor.user.position) ? "" : mInvestor.user.position,
                            TextUtils.isEmpty(mInvestor.user.position) ? "" : " ",
                            TextUtils.isEmpty(mInvestor.user.company) ? "" : mInvestor.user.company));
        }

        // Empty or null city names render as an empty string, not as literal text.
        mTvCityName.setText(TextUtils.isEmpty(mInvestor.cityName) ? "" : mInvestor.cityName);
        // Each counter gets a third of the screen width after removing 48dp on each side. Example:
        // 1080px wide at density 3 gives 48dp = 144px, so (1080 - 288) / 3 = 264px for both the
        // height and the width.
        int screenWidth = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 48) * 2) / 3;
        mSendCountView.getLayoutParams().height = screenWidth;
        mSendCountView.getLayoutParams().width = screenWidth;

        mFeedbackCount.getLayoutParams().height = screenWidth;
        mFeedbackCount.getLayoutParams().width = screenWidth;

        mChatCount.getLayoutParams().height = screenWidth;
        mChatCount.getLayoutParams().width = screenWidth;

        mSendCountView.setBackgroundColor(Color.parseColor("#cccccc"));
        mFeedbackCount.setBackgroundColor(Color.parseColor("#cccccc"));
        mChatCount.setBackgroundColor(Color.parseColor("#cccccc"));

        // received is the first argument for all three counters. The send counter also passes it
        // as the second value, and only it passes true as the third argument.
        mSendCountView.setProgress(mInvestor.received, mInvestor.received, true);
        mFeedbackCount.setProgress(mInvestor.received, mInvestor.feedback, false);
        mChatCount.setProgress(mInvestor.received, mInvestor.interview, false);

        // Builds a comma-joined list, skipping empty names, then cuts the trailing comma. Example:
        // names A, empty and B give "A,B," and then "A,B". If every name is empty the buffer stays
        // empty and the not-available text is shown.
        if (mInvestor.industrys == null || mInvestor.industrys.isEmpty()) {
            mTvIndustry.setText(R.string.investor_not_available);
        } else {
            StringBuffer sb = new StringBuffer("");
            for (InvestorIndustry industry : mInvestor.industrys) {
                if (!TextUtils.isEmpty(industry.industryname)) {
                    sb.append(industry.industryname + ",");
                }
            }

            if (TextUtils.isEmpty(sb.toString())) {
                mTvIndustry.setText(R.string.investor_not_available);
            } else {
                mTvIndustry.setText(sb.toString().substring(0, sb.toString().length() - 1));
            }
        }

        // Same join-and-trim rule as industries, applied to stage names.
        if (mInvestor.stages == null || mInvestor.stages.isEmpty()) {
            mTvStage.setText(R.string.investor_not_available);
        } else {
            StringBuffer sb = new StringBuffer("");
            for (InvestorStage stage : mInvestor.stages) {
                if (!TextUtils.isEmpty(stage.investStageName)) {
                    sb.append(stage.investStageName + ",");
                }
            }

            if (TextUtils.isEmpty(sb.toString())) {
                mTvStage.setText(R.string.investor_not_available);
            } else {
                mTvStage.setText(sb.toString().substring(0, sb.toString().length() - 1));
            }
        }

        // Same join-and-trim rule again, applied to each case's item text.
        if (mInvestor.cases == null || mInvestor.cases.isEmpty()) {
            mTvCase.setText(R.string.investor_not_available);
        } else {
            StringBuffer sb = new StringBuffer("");
            for (InvestorCase investorCase : mInvestor.cases) {
                if (!TextUtils.isEmpty(investorCase.item)) {
                    sb.append(investorCase.item + ",");
                }
            }

            if (TextUtils.isEmpty(sb.toString())) {
                mTvCase.setText(R.string.investor_not_available);
            } else {
                mTvCase.setText(sb.toString().substring(0, sb.toString().length() - 1));
            }
        }

        // The org row and its detail view are hidden when org is null, when its uuid is zero or
        // negative, or when logo, name and intro are all empty. Otherwise both are shown.
        if (mInvestor.org == null) {
            mTrInvestOrg.setVisibility(View.GONE);
            mVinvestOrg.setVisibility(View.GONE);
        } else {
            if (mInvestor.org.uuid <= 0) {
                mTrInvestOrg.setVisibility(View.GONE);
                mVinvestOrg.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mInvestor.org.logo)
                        && TextUtils.isEmpty(mInvestor.org.name)
                        && TextUtils.isEmpty(mInvestor.org.intro)) {
                    mTrInvestOrg.setVisibility(View.GONE);
                    mVinvestOrg.setVisibility(View.GONE);
                } else {
                    mTrInvestOrg.setVisibility(View.VISIBLE);
                    mVinvestOrg.setVisibility(View.VISIBLE);

                    // The logo is loaded as a 50dp square over a plain colour placeholder. Without
                    // a logo the image view is hidden while the name and intro still show.
                    if (!TextUtils.isEmpty(mInvestor.org.logo)) {
                        Picasso.with(this).load(mInvestor.org.logo)
                                .placeholder(R.color.color_f7f7f7)
                                .resize(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 50))
                                .centerCrop()
                                .transform(new SquareTransformation())
                                .into(mIvOrgAvtavar);
                    } else {
                        mIvOrgAvtavar.setVisibility(View.GONE);
                    }

                    // An empty name or intro falls back to the not-available string, so the row
                    // never shows blank text.
                    mTvOrgName.setText(TextUtils.isEmpty(mInvestor.org.name)
                            ? getResources().getString(R.string.investor_not_available)
                            : mInvestor.org.name);
                    mTvOrgIntro.setText(TextUtils.isEmpty(mInvestor.org.intro)
                            ? getResources().getString(R.string.investor_not_available)
                            : mInvestor.org.intro);

                    // The org row is clickable only in this branch, where it is visible and has
                    // content.
                    mTrInvestOrg.setOnClickListener(this);
                }
            }
        }

        // Button table. Status -1 in Normal mode shows only the send layout. Status 0 in
        // Investor_Request mode shows active refuse and agree layouts. Statuses 1 and 3 show the
        // refused and agree layouts with the invalid background. Status 2 shows the agreed and
        // refuse layouts with that background and white text. Every other combination hides all
        // five.
        if (mInvestor.status == -1
                && SupportType.getSupportType(mSupportType) == SupportType.Normal) {
            mRlSendProject.setVisibility(View.VISIBLE);
            mRlRefused.setVisibility(View.GONE);
            mRlAgreed.setVisibility(View.GONE);
            mRlRefuseSendBp.setVisibility(View.GONE);
            mRlAgreeSendBp.setVisibility(View.GONE);

            mRlSendProject.setOnClickListener(this);
            mRlRefused.setOnClickListener(null);
            mRlAgreed.setOnClickListener(null);
            mRlRefuseSendBp.setOnClickListener(null);
            mRlAgreeSendBp.setOnClickListener(null);
        } else if(mInvestor.status == 0
                && SupportType.getSupportType(mSupportType) == SupportType.Investor_Request) {
            mRlSendProject.setVisibility(View.GONE);
            mRlRefused.setVisibility(View.GONE);
            mRlAgreed.setVisibility(View.GONE);
            mRlRefuseSendBp.setVisibility(View.VISIBLE);
            mRlAgreeSendBp.setVisibility(View.VISIBLE);

            mRlSendProject.setOnClickListener(null);
            mRlRefused.setOnClickListener(null);
            mRlAgreed.setOnClickListener(null);
            mRlRefuseSendBp.setOnClickListener(this);
            mRlAgreeSendBp.setOnClickListener(this);
        } else if(mInvestor.status == 1
                && SupportType.getSupportType(mSupportType) == SupportType.Investor_Request) {
            mRlSendProject.setVisibility(View.GONE);
            mRlRefused.setVisibility(View.VISIBLE);
            mRlRefused.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);
            mRlAgreed.setVisibility(View.GONE);
            mRlRefuseSendBp.setVisibility(View.GONE);
            mRlAgreeSendBp.setVisibility(View.VISIBLE);
            mRlAgreeSendBp.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);

            mRlSendProject.setOnClickListener(null);
            mRlRefused.setOnClickListener(null);
            mRlAgreed.setOnClickListener(null);
            mRlRefuseSendBp.setOnClickListener(null);
            mRlAgreeSendBp.setOnClickListener(null);
        } else if (mInvestor.status == 2
                && SupportType.getSupportType(mSupportType) == SupportType.Investor_Request) {
            mRlSendProject.setVisibility(View.GONE);
            mRlRefused.setVisibility(View.GONE);
            mRlAgreed.setVisibility(View.VISIBLE);
            mRlAgreed.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);
            mRlRefuseSendBp.setVisibility(View.VISIBLE);
            mRlRefuseSendBp.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);
            mBtnRefuseSendBp.setTextColor(Color.parseColor("#ffffff"));
            mRlAgreeSendBp.setVisibility(View.GONE);

            mRlSendProject.setOnClickListener(null);
            mRlRefused.setOnClickListener(null);
            mRlAgreed.setOnClickListener(null);
            mRlRefuseSendBp.setOnClickListener(null);
            mRlAgreeSendBp.setOnClickListener(null);
        } else if(mInvestor.status == 3
                && SupportType.getSupportType(mSupportType) == SupportType.Investor_Request) {
            mRlSendProject.setVisibility(View.GONE);
            mRlRefused.setVisibility(View.VISIBLE);
            mRlRefused.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);
            mRlAgreed.setVisibility(View.GONE);
            mRlRefuseSendBp.setVisibility(View.GONE);
            mRlAgreeSendBp.setVisibility(View.VISIBLE);
            mRlAgreeSendBp.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);

            mRlSendProject.setOnClickListener(null);
            mRlRefused.setOnClickListener(null);
            mRlAgreed.setOnClickListener(null);
            mRlRefuseSendBp.setOnClickListener(null);
            mRlAgreeSendBp.setOnClickListener(null);
        } else {
            mRlSendProject.setVisibility(View.GONE);
            mRlRefused.setVisibility(View.GONE);
            mRlAgreed.setVisibility(View.GONE);
            mRlRefuseSendBp.setVisibility(View.GONE);
            mRlAgreeSendBp.setVisibility(View.GONE);

            mRlSendProject.setOnClickListener(null);
            mRlRefused.setOnClickListener(null);
            mRlAgreed.setOnClickListener(null);
            mRlRefuseSendBp.setOnClickListener(null);
            mRlAgreeSendBp.setOnClickListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only when isLaunching() returns true, the cached investor is drawn first and then fresh
        // detail is requested. The response redraws the screen through initData.
        if(isLaunching()) {
            initData();
            getInvestorDetail();
        }
    }

    /**
     * Needs a non-null mInvestor with a user. The result is handled in onSuccess under
     * Get_Investor_Detail, which replaces mInvestor.
     */
    private void getInvestorDetail() {
        Request<Investor> req = DiscoveryApi.InvestorModel.getInvestorDetail(mInvestor.user.uid, mPid);
        HttpApi.getInstance().post2(this, "/investor/get", this, req, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * These three values are what initSavedState reads back when the intent lacks the investor
     * extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(Investor_Info_Tag, mInvestor);
        outState.putInt(Pject_Id_Tag, mPid);
        outState.putInt(Investor_Model_Tag, mSupportType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only views that initData or initView registered reach this switch, so which cases can fire
     * depends on the current status and mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requests the investor's sendable projects. A list in the success callback opens the
            // project-selection dialog.
            case R.id.rl_send: {
                Request<ProjectEntity> req = DiscoveryApi.InvestorModel.getSendProjects(mInvestor.user.uid);
                HttpApi.getInstance().post2(this, "/investor/projects", this, req, true);
            }
            break;
            // Opens a confirmation dialog. Only BtnOk posts the refusal, and any other button
            // result does nothing.
            case R.id.rl_refuse_send_bp: {
                YesOrNoDialogEntity refuseYesOrNoDialogEntity = new YesOrNoDialogEntity(
                        "确定拒绝发送BP？",
                        "",
                        "取消",
                        "拒绝");
                new YesOrNoDialog(this, refuseYesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {
                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType) {
                            case BtnOk:
                                // Agree and refuse post to the same path. The callbacks tell them
                                // apart by the type that DiscoveryApi assigns to each request.
                                Request<JsonElement> req = DiscoveryApi.InvestorModel.refuseSendBp(mInvestor.user.uid, mPid);
                                HttpApi.getInstance().post2(InvestorDetailActivity.this,
                                        "/investor/requiredstatus",
                                        InvestorDetailActivity.this,
                                        req,
                                        true);
                                break;
                        }
                    }
                });
            }
            break;
            // Same confirmation pattern as refusal. Only BtnOk sends the agree request.
            case R.id.rl_agree_send_bp: {
                YesOrNoDialogEntity agreeYesOrNoDialogEntity = new YesOrNoDialogEntity(
                        "确定同意发送BP？",
                        "",
                        "取消",
                        "同意");
                new YesOrNoDialog(this, agreeYesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {
                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType) {
                            case BtnOk:
                                Request<JsonElement> req = DiscoveryApi.InvestorModel.agreeSendBp(mInvestor.user.uid, mPid);
                                HttpApi.getInstance().post2(InvestorDetailActivity.this,
                                        "/investor/requiredstatus",
                                        InvestorDetailActivity.this,
                                        req,
                                        true);
                                break;
                        }
                    }
                });
            }
            break;
            // Passes the org object to InvestOrgDetailActivity under the "Invest_Org_Info" key.
            case R.id.tr_invest_org: {
                Intent intent = new Intent(this, InvestOrgDetailActivity.class);
                intent.putExtra("Invest_Org_Info", (Parcelable) mInvestor.org);
                startActivity(intent);
            }
            break;
            case R.id.ll_left_label: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * A blocking progress dialog is shown only for the project-list and agree requests. Detail and
     * refuse requests start without one.
     */
    @Override
    public <T> void onRequestStart(Request<T> request) {
        if (request == null) return;

        switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
            case Get_Send_Project: {
                WeLianProgressDialog.show(this, null, "加载中...", true, false);
            }
            break;
            case Agree_Send_Bp: {
                WeLianProgressDialog.show(this, null, "发送中...", true, false);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
    }

    /**
     * A null request is ignored. Otherwise the request type picks the handling, and any type not
     * listed is ignored.
     */
    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if (request == null) return;

        switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
            case Get_Send_Project: {
                WeLianProgressDialog.hide();

                // Data that is not a List is dropped silently after the progress dialog is hidden.
                // The unchecked cast assumes every element is a ProjectEntity.
                if(data instanceof List<?>) {
                    @SuppressWarnings("unchecked")
                    List<ProjectEntity> list = (List<ProjectEntity>) data;
                    SendProjectSelectProjectDialog dialog = new SendProjectSelectProjectDialog(this, list);
                    // The selection listener receives the activity, the dialog and the investor's
                    // uid, so it can send the chosen project and close the dialog.
                    dialog.setOnSendProjectSelectProjectListener(new SendProjectSelectListener(this, dialog, mInvestor.user.uid));
                    dialog.show();
                }
            }
            break;
            case Agree_Send_Bp: {
                WeLianProgressDialog.hide();
                // A new detail request follows, so initData redraws the buttons with the status
                // the server now reports.
                getInvestorDetail();
                Toaster.getInstance().displayToast("发送成功！");
            }
            break;
            case Get_Investor_Detail: {
                // The whole object, including status and counters, is replaced. Data of any other
                // type leaves the current investor untouched.
                if(data instanceof Investor) {
                    mInvestor = (Investor) data;
                    initData();
                }
            }
            break;
            case Refuse_Send_Bp: {
                WeLianProgressDialog.hide();
                // As with agreeing, the screen refreshes from a new detail request, not by
                // changing status locally.
                getInvestorDetail();
                Toaster.getInstance().displayToast("拒绝成功！");
            }
            break;
        }
    }

    /**
     * The detail request has no case here, so a failed refresh leaves the last rendered data on
     * screen. The progress dialog is hidden for each action that can show one.
     */
    @Override
    public <T> void onFailure(Request<T> request, int error, String message) {
        if (request == null) return;

        switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
            case Get_Send_Project: {
                WeLianProgressDialog.hide();
            }
            break;
            case Agree_Send_Bp: {
                WeLianProgressDialog.hide();
                Toaster.getInstance().displayToast("发送失败！");
            }
            break;
            case Refuse_Send_Bp: {
                WeLianProgressDialog.hide();
                Toaster.getInstance().displayToast("拒绝失败！");
            }
            break;
        }
    }
}
