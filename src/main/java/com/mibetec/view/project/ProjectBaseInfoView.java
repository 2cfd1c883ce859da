/*
 * Renders a project's header card: logo, financing stage badge, name, one-line intro, a city,
 * stage and industries summary line, an optional website row and an optional comment block. The
 * caller passes a ProjectEntity and a ProjectActionListener to setData, then calls refresh, which
 * reads the entity and writes every child view. Nothing from the data is drawn until refresh runs.
 * Taps on the website row reach the listener through onClick. Whether the comment block shows also
 * depends on the logged-in user, read from MyApplication.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.utility.ColorBorderTransformation;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.DensityUtil;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.squareup.picasso.Picasso;

public class ProjectBaseInfoView extends RelativeLayout implements View.OnClickListener {

    /**
     * Callback supplied through setData. onClick passes it the current project's website or logo
     * string, and does nothing while it is null.
     */
    public interface ProjectActionListener {
        public void onWebsiteClick(String website);

        public void onLogoClick(String logoUrl);
    }

    int contentHeight;
    private Context context;
    // view layout
    // 背景
    ImageView bgImage;
    // 内容*
    LinearLayout contentLayout;
    // logo
    private ImageView logoImage;
    // 融资阶段
    private TextView financingStageText;
    // 项目名称
    private TextView nameText;
    // 一句话描述
    private TextView introText;
    // 城市 阶段 领域
    private TextView cityStageFieldsText;
    // 网站
    private TextView urlText;
    private LinearLayout urlLayout;
    // V我说
    private TextView welianTalkText;
    private LinearLayout welianTalkLayout;

    // refresh data
    private ProjectEntity project;
    // action listener
    private ProjectActionListener listener;

    public ProjectBaseInfoView(Context context) {
        super(context);
        init(context);
    }

    public ProjectBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProjectBaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this setup. It inflates the layout into this view and caches
     * the child views. It makes only the website row a click target of this view. It also
     * registers a ProjectBaseInfoLayoutListener on the content layout's view tree observer.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_project_base_info, this);
        bgImage = (ImageView) this.findViewById(R.id.mBGImg);
        contentLayout = (LinearLayout) this.findViewById(R.id.mContentLayout);
        logoImage = (ImageView) this.findViewById(R.id.mProjectLogo);
        financingStageText = (TextView) this.findViewById(R.id.mProjectFinancingStage);
        nameText = (TextView) this.findViewById(R.id.mProjectName);
        introText = (TextView) this.findViewById(R.id.mProjectDescriptor);
        cityStageFieldsText = (TextView) this.findViewById(R.id.mProjectCityAndStageAndFields);
        urlText = (TextView) this.findViewById(R.id.mProjectUrl);
        urlLayout = (LinearLayout) this.findViewById(R.id.mProjectUrlLayout);
        welianTalkText = (TextView) this.findViewById(R.id.mWelianTalk);
        welianTalkLayout = (LinearLayout) this.findViewById(R.id.mWelianTalkLayout);
        urlLayout.setOnClickListener(this);
        // 提前计算布局
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ProjectBaseInfoLayoutListener(this));
    }

    /**
     * Only stores the references, so call refresh afterwards to apply them. A null listener is
     * allowed and turns clicks into no-ops.
     */
    public void setData(ProjectEntity project, ProjectActionListener listener) {
        this.project = project;
        this.listener = listener;
    }

    /**
     * Returns false and leaves every view untouched when no project was set; otherwise it fills
     * the views and returns true. Each call adds a new ProjectBaseInfoRefreshListener to the
     * content layout. The logo falls back from the project logo, to the creator's avatar, to a
     * null request. Every branch resizes to 70dp square, centre-crops and adds a white border.
     */
    public boolean refresh() {
        if(project == null) {
            return false;
        }
        // 提前计算布局高度
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ProjectBaseInfoRefreshListener(this));
        // logo
        if(!TextUtils.isEmpty(project.getLogo())) {
            // 如果项目Logo不为空
            Picasso.with(context).load(ImageUrlHelper.getLogoUrl(project.getLogo())).resize(DensityUtil.dip2px(context, 70.0F),
                            DensityUtil.dip2px(context, 70.0F)).placeholder(R.drawable.project_logo_circle).centerCrop()
                    .transform(new ColorBorderTransformation("#ffffff")).into(logoImage);

        } else if(project.user != null && !TextUtils.isEmpty(project.user.getAvatar())) {
            // 如果项目logo为空，显示项目创建者头像
            Picasso.with(context).load(ImageUrlHelper.getAvatarUrl(project.user.getAvatar())).resize(
                    DensityUtil.dip2px(context, 70.0F), DensityUtil.dip2px(context, 70.0F))
                    .placeholder(R.drawable.project_logo_circle).centerCrop()
                    .transform(new ColorBorderTransformation("#ffffff")).into(logoImage);
        } else {
            // With neither a logo nor an avatar, this loads no address so the placeholder circle
            // is shown instead of a leftover image (Picasso refuses an empty path).
            Picasso.with(context).load((String) null).placeholder(R.drawable.project_logo_circle)
                    .resize(DensityUtil.dip2px(context, 70.0F), DensityUtil.dip2px(context, 70.0F)).centerCrop()
                    .transform(new ColorBorderTransformation("#ffffff")).into(logoImage);
        }
        // Financing Stage
        Pair<Integer, Integer> stage = FinancingStageFormatter
                .getStageResources(project.financingstage);
        // 设置融资阶段
        if (stage != null) {
            // The formatter returns a pair of resource ids: first is the label string, second is
            // the badge background. A null pair hides the badge.
            financingStageText.setVisibility(VISIBLE);
            financingStageText.setText(context.getResources()
                    .getString(stage.first));
            financingStageText.setBackgroundResource(stage.second);
        } else {
            financingStageText.setVisibility(GONE);
        }
        // Project name
        nameText.setText(project.getName());
        // 一句话描述
        introText.setText(project.getIntro());
        // 项目城市 阶段 领域
        StringBuffer cityStageFields = new StringBuffer();
        // 城市
        if (project.getCity() != null
                && !TextUtils.isEmpty(project.getCity().getCityName())) {
            // Each part appended here ends with " | " so the next part can follow. The city is
            // skipped when it is missing or its name is blank.
            cityStageFields.append(project.getCity().getCityName());
            cityStageFields.append(" | ");
        }
        // 阶段
        switch (project.getProjectstage()) {
            // Only stage values 1 to 4 map to string resources. Any other value appends nothing,
            // including no separator.
            case 1:
                cityStageFields.append(context.getString(R.string.project_stage1));
                cityStageFields.append(" | ");
                break;
            case 2:
                cityStageFields.append(context.getString(R.string.project_stage2));
                cityStageFields.append(" | ");
                break;
            case 3:
                cityStageFields.append(context.getString(R.string.project_stage3));
                cityStageFields.append(" | ");
                break;
            case 4:
                cityStageFields.append(context.getString(R.string.project_stage4));
                cityStageFields.append(" | ");
                break;
        }
        // 领域
        if (project.getIndustrys() != null) {
            // Industry names are joined with two spaces, with embedded CRLF pairs removed. The
            // separator is added by index, not by whether a name was written. So an empty name
            // still leaves its gap: names X, empty, Y give "X    Y".
            int size = project.getIndustrys().size();
            for (int i = 0; i < size; i++) {
                InvestFieldEntity2 investField = (InvestFieldEntity2) project.getIndustrys()
                        .get(i);
                if (!TextUtils.isEmpty(investField.industryname))
                    cityStageFields.append(investField.industryname.replaceAll(
                            "\r\n", ""));
                if (i != size - 1) {
                    cityStageFields.append("  ");
                }
            }
        }
        // Example: city C, stage 2 and industries X and Y give "C | <stage 2 label> | X  Y". With
        // no industries the text ends in " | ".
        cityStageFieldsText.setText(cityStageFields.toString());
        // 项目地址
        if (TextUtils.isEmpty(project.getWebsite())) {
            // With no website the whole row is hidden and the text cleared, so a reused view shows
            // no stale address. Otherwise the address is shown as formatted by
            // StringUtils.formatWebsite.
            urlLayout.setVisibility(GONE);
            urlText.setText("");
        } else {
            urlLayout.setVisibility(VISIBLE);
            urlText.setText(StringUtils.formatWebsite(project.getWebsite()));
        }
        // V我说
        // 如果不是高级投资人或者没有高级投资人内容或者是自己的项目则不显示
        if (TextUtils.isEmpty(project.getWelian_comment())
                || MyApplication.getInstance().getUserInfo().getInvestorauth() != 1
                || project.user == null
                || MyApplication.getInstance().getLoginUid() == project
                .user.getUid()) {
            // project.user is tested for null before the uid comparison, so getUid is only called
            // on an existing creator. The block shows only when there is comment text, the
            // logged-in user's investorauth is 1, and the creator is someone else.
            welianTalkLayout.setVisibility(GONE);
        } else {
            welianTalkText.setText(project.getWelian_comment());
            welianTalkLayout.setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked child's id and forwards a field of the currently stored
        // project.
        switch (v.getId()) {
            case R.id.mProjectLogo:
                if (listener != null)
                    listener.onLogoClick(project.getLogo());
                break;
            case R.id.mProjectUrlLayout:
                if (listener != null)
                    listener.onWebsiteClick(project.getWebsite());
                break;
        }
    }
}
