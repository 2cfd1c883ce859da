/*
 * The header of an event's detail page. setData stores the detail and fills the views at once
 * through updateView. viewType decides whether the sign-up count row or the info line shows.
 * setType may be called before or after setData, because updateView applies the stored type again
 * at its end. Taps on the joined row and on avatars open the sign-up list or a person's page. Both
 * paths cast the context to CommonBaseActivity, so the view must live in such an activity.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.activities.ActivitySignUperListActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.base.CommonBaseActivity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * Head of an event's detail page: cover, title, place, time, sign-up count and the avatars of
 * those who signed up.
 */
public class ActivityDetailTitleView extends LinearLayout implements View.OnClickListener {

    private TextView dateText;
    public TextView titleText;
    public TextView subtitleText;
    private RelativeLayout joinedLayout;
    private RelativeLayout signUpLayout;
    private TextView countText;
    private TextView hintText;
    private NineAvatarsView avatarsView;
    private ImageView coverImage;
    private View divider;

    protected ActivityDetailResp detail;
    private RelativeLayout headerLayout;
    private LinearLayout infoLayout;
    protected TextView infoText;
    private int viewType;

    // 方法体由热修复框架在本地代码中注册
    static {
        fixHelper.fixfunchotfix(new int[]{604, 605, 606, 607, 608, 609});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ActivityDetailTitleView(Context context) {
        super(context);
        // viewType is set to 1 before initView(context) runs in every constructor.
        this.viewType = 1;
        this.initView(context);
    }

    public ActivityDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewType = 1;
        this.initView(context);
    }

    public ActivityDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewType = 1;
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflated into this view, so the lookups below find the children.
        LayoutInflater.from(context).inflate(R.layout.view_activity_detail_title, this);
        setOrientation(VERTICAL);
        coverImage = (ImageView) findViewById(R.id.activity_title_cover);
        headerLayout = (RelativeLayout) findViewById(R.id.activity_title_header);
        titleText = (TextView) findViewById(R.id.activity_title_text);
        subtitleText = (TextView) findViewById(R.id.activity_title_subtitle);
        dateText = (TextView) findViewById(R.id.activity_title_date);
        infoLayout = (LinearLayout) findViewById(R.id.activity_title_info_layout);
        infoText = (TextView) findViewById(R.id.activity_title_info);
        signUpLayout = (RelativeLayout) findViewById(R.id.activity_title_signup_layout);
        countText = (TextView) findViewById(R.id.activity_title_count);
        hintText = (TextView) findViewById(R.id.activity_title_hint);
        joinedLayout = (RelativeLayout) findViewById(R.id.activity_title_joined_layout);
        avatarsView = (NineAvatarsView) findViewById(R.id.activity_title_avatars);
        divider = findViewById(R.id.activity_title_divider);
        // The listener holds this view to reach its context and detail when an avatar is tapped.
        avatarsView.setAvatarClickListener(new SignUpAvatarListener(this));
        joinedLayout.setOnClickListener(this);
    }

    /**
     * Shows the detail set by setData(ActivityDetailResp): cover, title, place, time, the sign-up count
     * and the avatars of those who signed up. Without a detail the view hides and false comes back.
     */
    private boolean updateView() {
        if (detail == null) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(detail.cover)) {
            coverImage.setVisibility(GONE);
        } else {
            coverImage.setVisibility(VISIBLE);
            // The cover URL goes through the size helper before loading, with the default
            // placeholder shown meanwhile.
            ImagesUtils.load(ALiYunPictureSizeUtil.getActivityDetailImg(detail.cover), coverImage, ImagesUtils.defaultPlaceholder);
        }
        titleText.setText(detail.title);
        // The address wins when set; an empty address with location "X" shows "X".
        String place = !TextUtils.isEmpty(detail.address) ? detail.address : detail.location;
        subtitleText.setText(place == null ? "" : place);
        // The subtitle hides when neither the address nor the location is given.
        subtitleText.setVisibility(TextUtils.isEmpty(place) ? GONE : VISIBLE);
        StringBuilder time = new StringBuilder();
        if (!TextUtils.isEmpty(detail.startTime)) {
            time.append(detail.startTime);
        }
        if (!TextUtils.isEmpty(detail.endTime)) {
            // The separator is added only when a start time came first: only an end time shows
            // just that time, and both give "start ~ end".
            time.append(time.length() > 0 ? " ~ " : "").append(detail.endTime);
        }
        dateText.setText(time.toString());
        // With a limit the count reads like "12/50"; a limit of 0 or less shows just "12".
        if (detail.limit > 0) {
            countText.setText(detail.signUpCount + "/" + detail.limit);
        } else {
            countText.setText(String.valueOf(detail.signUpCount));
        }
        // With no records, both the avatar row and its divider hide.
        if (detail.records == null || detail.records.isEmpty()) {
            joinedLayout.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            joinedLayout.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            avatarsView.setData(NineAvatarsView.PageType.ActivityDetailPage, detail.signUpCount, detail.records);
            avatarsView.updateLayout();
        }
        // Applies the stored type again so the info line picks up this detail's ticket title.
        setType(viewType);
        return true;
    }

    public void setData(ActivityDetailResp detail) {
        this.detail = detail;
        updateView();
    }

    /**
     * The row of avatars opens the list of those who signed up.
     */
    @Override
    public void onClick(View v) {
        // Does nothing until a detail has been set.
        if (v == joinedLayout && detail != null) {
            ActivitySignUperListActivity.jumpToCurrentPage((CommonBaseActivity) getContext(), detail.activityId);
        }
    }

    /**
     * 1 shows the "signed up" hint, anything else hides it.
     */
    public void setJoined(int state) {
        hintText.setVisibility(state == 1 ? VISIBLE : GONE);
    }

    /**
     * 1 is an ordinary event; 2 (a financing event) shows its info line instead of the sign-up
     * count.
     */
    public void setType(int type) {
        this.viewType = type;
        if (type == 2) {
            signUpLayout.setVisibility(GONE);
            infoLayout.setVisibility(VISIBLE);
            // The info line shows the ticket title, or stays empty when there is no detail or no
            // title.
            infoText.setText(detail == null || detail.ticketTitle == null ? "" : detail.ticketTitle);
        } else {
            signUpLayout.setVisibility(VISIBLE);
            infoLayout.setVisibility(GONE);
        }
    }

    /**
     * Static with an explicit reference to the view instead of an inner class.
     */
    static class SignUpAvatarListener implements NineAvatarsView.AvatarClickListener {
        final ActivityDetailTitleView view;

        SignUpAvatarListener(ActivityDetailTitleView view) {
            this.view = view;
        }

        @Override
        public void onAvatarClick(UserEntity user) {
            // A null user or a uid of 0 opens nothing.
            if (user != null && user.uid != 0) {
                PersonDetailsActivity.jumpToCurrentPage((CommonBaseActivity) view.getContext(), user.uid);
            }
        }

        @Override
        public void onSignUpersClick() {
            // Reads the detail at tap time, so it opens the list for the detail currently shown.
            ActivitySignUperListActivity.jumpToCurrentPage((CommonBaseActivity) view.getContext(), view.detail.activityId);
        }

        @Override
        public void onMoreClick() {
        }
    }

}
