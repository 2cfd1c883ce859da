/*
 * Renders one project row: a round logo, the name, the intro and a stage badge, then either a
 * status text or an industry/city line with amount and view count. Callers store the entity with
 * bind or setProject. showIfPresent then hides the row when no entity is set, or draws it through
 * bindProject. The keyword stored by bind is passed to StringUtils.getMatchText for the name,
 * intro and industry/city texts. setProject leaves the keyword untouched, so a row filled only
 * through setProject keeps whatever keyword it had before, which is null for a fresh view.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.utility.StringUtils;

public class ProjectItemView extends RelativeLayout {

    private Context context;
    private ProjectEntity project;
    /**
     * Can stay null when only setProject is used; it goes to getMatchText as it is.
     */
    private String keyword;
    private ImageView logoView;
    private TextView nameView;
    private TextView stageView;
    private TextView introView;
    private TextView statusView;
    private TextView infoView;
    private LinearLayout tagsLayout;
    private TextView amountView;
    private TextView countView;

    public ProjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProjectItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates into this view itself, so the findViewById lookups below search the inflated
     * children. Every constructor calls this, so the fields are set whichever constructor the
     * layout inflater picks.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_project_item, this);
        logoView = (ImageView) findViewById(R.id.iv_project_icon);
        nameView = (TextView) findViewById(R.id.tv_project_name);
        stageView = (TextView) findViewById(R.id.tv_project_stage);
        introView = (TextView) findViewById(R.id.tv_project_intro);
        logoView = (ImageView) findViewById(R.id.iv_project_icon);
        amountView = (TextView) findViewById(R.id.tv_designate_amount);
        countView = (TextView) findViewById(R.id.tv_view_count);
        statusView = (TextView) findViewById(R.id.tv_project_status);
        infoView = (TextView) findViewById(R.id.tv_digitaljx_info);
        tagsLayout = (LinearLayout) findViewById(R.id.ll_digitaljx_tag);
    }

    /**
     * Only stores the values; nothing is drawn until showIfPresent or bindProject runs.
     */
    public void bind(ProjectEntity pe, String searchKey) {
        this.project = pe;
        this.keyword = searchKey;
    }

    public void setProject(ProjectEntity pe) {
        this.project = pe;
    }

    /**
     * Returns true only when a project was set and drawn; otherwise the row is GONE and false lets
     * a container know the slot stayed empty.
     */
    public boolean showIfPresent() {
        if (project == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            bindProject(project);
            return true;
        }
        return false;
    }

    /**
     * pe must not be null. The logo falls back from the project logo to the owner's avatar, and
     * then to null so ImagesUtils shows defaultIcon.
     */
    public void bindProject(ProjectEntity pe) {
        //设置项目logo图
        if (!TextUtils.isEmpty(pe.logo)) {
            //  项目Logo
            ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(pe.logo), logoView, ImagesUtils.defaultIcon);
        } else {
            if (pe.user != null && !TextUtils.isEmpty(pe.user.avatar)) {
                ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(pe.user.avatar), logoView, ImagesUtils.defaultIcon);
            } else {
                ImagesUtils.loadCircle(null, logoView, ImagesUtils.defaultIcon);
            }
        }
        //  项目名称
        nameView.setText(StringUtils.getMatchText(pe.name, keyword));
        //  项目简介
        introView.setText(StringUtils.getMatchText(pe.intro, keyword));
        //  融资阶段
        Pair stagePair = StageUtils.getFinancingStageStringAndDrawable(context, pe.stage);
        // The pair holds the label in first and a colour string in second. With no pair or an
        // empty colour the badge is hidden. Otherwise the background must be a GradientDrawable
        // for the cast, and second must be a string Color.parseColor accepts, such as "#RRGGBB".
        if (stagePair == null || TextUtils.isEmpty((CharSequence) stagePair.second)) {
            stageView.setVisibility(GONE);
        } else {
            stageView.setVisibility(VISIBLE);
            stageView.setText((CharSequence) stagePair.first);
            GradientDrawable drawable = (GradientDrawable) stageView.getBackground();
            drawable.setColor(Color.parseColor((String) stagePair.second));
        }
        //  项目状态
        if (pe.status == 1) {
            // When status equals 1, the status text replaces the whole tag row; any other status
            // shows industry, city, amount and view count instead.
            tagsLayout.setVisibility(GONE);
            statusView.setVisibility(VISIBLE);
            statusView.setText(pe.statusText);
        } else {
            tagsLayout.setVisibility(VISIBLE);
            statusView.setVisibility(GONE);

            // The industry name comes first, then the first city, with " · " only when both exist.
            // Industry "A" with cities [B, C] gives "A · B"; no industry gives just "B"; neither
            // gives an empty string.
            StringBuilder builder = new StringBuilder();
            if (pe.industry != null && !TextUtils.isEmpty(pe.industry.name)) builder.append(pe.industry.name);

            if (pe.cities != null && pe.cities.size() > 0) {
                if (builder.length() > 0) builder.append(" · ");
                builder.append(pe.cities.get(0).name);
            }
            infoView.setText(StringUtils.getMatchText(builder.toString(), keyword));
            // Concatenating with an empty string turns the value into text, so setText takes a
            // CharSequence rather than the int overload that treats its argument as a resource id.
            amountView.setText(pe.amount + "");
            countView.setText(pe.viewCount + "");
        }
    }
}
