/*
 * Shows the header card for a project an investor has been contacted about. newInstance stores a
 * ConnectResponse in the fragment arguments under "project". createContentView then inflates the
 * card, caches its child views, fills them from that response and makes the whole card open
 * BPDetailActivity. Avatar, name, intro and stage text come from the response's projectInfo, while
 * the feedback tags and the amount become chips appended to a flex layout. Views must be looked up
 * before bindData runs, since binding writes into the cached fields.
 */
package com.mibetec.welian.ui.fragment.project;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.util.StageUtils;
import com.mibetec.welian.datasource.net.bean.resp.ProjectBasicInfo;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackTag;
import com.mibetec.welian.ui.activity.project.BPDetailActivity;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

import org.jalvedex.flexlayout.FlexboxLayout;
import org.jalvedex.selfui.pager.BasePager;

/**
 * 项目-- 已联系投资人 头部信息页面
 */
public class ProjectConnectInvestorTopFragment extends BasePager {

    private ImageView avatarView;

    private TextView nameView;

    private TextView stageView;

    private TextView titleView;

    private FlexboxLayout tagLayout;

    /**
     * Both bindData and the click listener read the response back from these arguments under the
     * same "project" key, so the key strings must stay in step with this one.
     */
    public static ProjectConnectInvestorTopFragment newInstance(ConnectResponse connectResponse) {

        Bundle args = new Bundle();
        args.putSerializable("project", connectResponse);
        ProjectConnectInvestorTopFragment fragment = new ProjectConnectInvestorTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so inflate does not apply layout parameters declared on the
        // root of the layout file.
        View view = inflater.inflate(R.layout.fragment_project_connect_top, null);

        initViews(view);

        // Must come after initViews, because bindData writes into the view fields that initViews
        // assigns.
        bindData();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectResponse connectResponse = (ConnectResponse) getArguments().getSerializable("project");
                // Navigation needs projectInfo for the pid, so without it a tap does nothing; bpId
                // and conversationId are passed through exactly as they are stored in the
                // response.
                if (connectResponse != null && connectResponse.projectInfo != null) {
                    BPDetailActivity.jumpToCurrentPage(baseActivity, connectResponse.projectInfo.pid, connectResponse.bpId, connectResponse.conversationId);
                }
            }
        });
        return view;
    }

    private void initViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.iv_icon);
        nameView = (TextView) view.findViewById(R.id.tv_title);
        stageView = (TextView) view.findViewById(R.id.tv_stage);
        titleView = (TextView) view.findViewById(R.id.tv_intro);
        tagLayout = (FlexboxLayout) view.findViewById(R.id.fl_tag);
    }

    private void bindData() {
        ConnectResponse connectResponse = (ConnectResponse) getArguments().getSerializable("project");
        // With no response or no projectInfo, every view keeps its layout defaults and no chips
        // are added, not even the amount chip.
        if (connectResponse == null || connectResponse.projectInfo == null) {
            return;
        }
        ProjectBasicInfo projectBasicInfo = connectResponse.projectInfo;
        // Avatar fallback order is the project logo, then the owner's avatar, then the default
        // icon; e.g. an empty logo with a non-empty user.avatar loads the owner's picture. Either
        // URL goes through ALiYunPictureSizeUtil.getIcon before loading.
        if (!TextUtils.isEmpty(projectBasicInfo.logo)) {
            ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(projectBasicInfo.logo), avatarView, ImagesUtils.defaultIcon);
        } else if (projectBasicInfo.user != null && !TextUtils.isEmpty(projectBasicInfo.user.avatar)) {
            ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(projectBasicInfo.user.avatar), avatarView, ImagesUtils.defaultIcon);
        } else {
            // Neither source has a URL, so null is passed and the view is left with the default
            // icon given as the fallback.
            ImagesUtils.loadCircle(null, avatarView, ImagesUtils.defaultIcon);
        }
        nameView.setText(projectBasicInfo.name);
        titleView.setText(projectBasicInfo.intro);
        // StageUtils turns the numeric stage into display text, using the hosting activity as
        // context.
        stageView.setText(StageUtils.getStageText(baseActivity, projectBasicInfo.stage));

        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        //标签: 有文字时显示文字, 否则显示图标
        ArrayList<FeedbackTag> tags = connectResponse.tags;
        if (!(tags == null || tags.isEmpty())) {
            // The flex layout is switched to visible only when content is about to be added; with
            // no tags and no positive amount it keeps its layout-defined visibility.
            if (tagLayout.getVisibility() == View.GONE)
                tagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                FeedbackTag tag = tags.get(i);
                // Each tag gets its own inflated chip; a tag with neither text nor logo is
                // inflated but never added, so it shows nothing.
                View view = inflater.inflate(R.layout.item_project_keywords_bg, null);
                TextView iv = (TextView) view.findViewById(R.id.tv_keyword);
                ImageView icon_img = (ImageView) view.findViewById(R.id.logo_img);
                if (!TextUtils.isEmpty(tag.text)) {
                    if (!TextUtils.isEmpty(tag.color)) {
                        // Assumes the chip background is a GradientDrawable, or the cast fails;
                        // Color.parseColor throws for a colour string it cannot parse, such as a
                        // malformed hex value.
                        GradientDrawable drawable = (GradientDrawable) iv.getBackground();
                        drawable.setColor(Color.parseColor(tag.color));
                    }
                    iv.setText(tag.text);
                    iv.setVisibility(View.VISIBLE);
                    icon_img.setVisibility(View.GONE);
                    tagLayout.addView(view);
                } else if (!TextUtils.isEmpty(tag.logo)) {
                    // Text wins over logo: the image is loaded only when the tag's text is empty.
                    ImagesUtils.load(tag.logo, icon_img);
                    iv.setVisibility(View.GONE);
                    icon_img.setVisibility(View.VISIBLE);
                    tagLayout.addView(view);
                }
            }
        }
        // A zero or negative amount adds no price chip; otherwise the chip shows the amount
        // divided by 100 and is appended after all tag chips.
        if (connectResponse.amount > 0) {
            if (tagLayout.getVisibility() == View.GONE)
                tagLayout.setVisibility(View.VISIBLE);
            TextView price = (TextView) inflater.inflate(R.layout.item_project_price_bg, null);
            price.setText(String.valueOf(connectResponse.amount / 100));
            tagLayout.addView(price);
        }
    }
}
