/*
 * Shows the header card of a project connection, built from a BpFeedback in the arguments: the
 * sender's avatar, verified badge, name, position and unit, the title, and a row of tags.
 * Depending on visibleBP it offers either a BP button that opens BPDeliverFeedbackActivity or a
 * send view. The send view asks a ProjectConnectEntrepreneurTopPresenter for messages using the
 * conversation id and lastId. A loaded result is posted on EventBus as a ConnectEvent. This
 * fragment also receives ConnectEvent and keeps the last message's id as lastId for the next
 * request.
 */
package com.mibetec.welian.ui.fragment.project;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.BaseApplication;
import com.common.util.SizeUtils;
import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedback;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackTag;
import com.mibetec.welian.presenter.biz.project.ProjectConnectEntrepreneurTopPresenter;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.activity.work.BPDeliverFeedbackActivity;
import com.mibetec.welian.ui.popupwindow.GuideTipPopup;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.eventbus.ConnectEvent;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.flexlayout.FlexboxLayout;
import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ProjectConnectEntrepreneursTopFragment extends BasePager implements View.OnClickListener {

    public ProjectConnectEntrepreneurTopPresenter presenter;
    public ImageView avatarView;
    public ImageView verifiedBadge;
    public TextView companyView;
    public TextView positionView;
    public TextView titleView;
    public ImageView bpButton;
    public FlexboxLayout tagsLayout;
    public TextView sendBpView;
    private int lastId;

    /**
     * All four values live in the arguments bundle, the feedback as a Serializable, and are read
     * back each time they are needed.
     */
    public static ProjectConnectEntrepreneursTopFragment newInstance(BpFeedback feedback, boolean visibleBP, int cid, int type) {
        ProjectConnectEntrepreneursTopFragment fragment = new ProjectConnectEntrepreneursTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedback", feedback);
        bundle.putBoolean("visibleBP", visibleBP);
        bundle.putInt("cid", cid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_project_connect_entrepreneurs_top, null);
        bindViews(contentView);
        bindFeedback();
        return contentView;
    }

    private void bindViews(View contentView) {
        avatarView = (ImageView) contentView.findViewById(R.id.avater_view);
        verifiedBadge = (ImageView) contentView.findViewById(R.id.verified_badge);
        bpButton = (ImageView) contentView.findViewById(R.id.bp_button);
        titleView = (TextView) contentView.findViewById(R.id.title_view);
        companyView = (TextView) contentView.findViewById(R.id.company_view);
        positionView = (TextView) contentView.findViewById(R.id.position_view);
        sendBpView = (TextView) contentView.findViewById(R.id.send_bp_view);
        tagsLayout = (FlexboxLayout) contentView.findViewById(R.id.tags_view);
        // The BP button and the introduce layout always get this listener; the send view gets it
        // only in bindFeedback when visibleBP is true.
        bpButton.setOnClickListener(this);
        contentView.findViewById(R.id.introduce_layout).setOnClickListener(this);
    }

    private void bindFeedback() {
        // 处理发送BP信息
        boolean visibleBP = getArguments().getBoolean("visibleBP");
        // visibleBP true swaps the BP button for the send view; false shows the BP button and
        // leaves the send view as the layout defines it.
        if (visibleBP) {
            bpButton.setVisibility(View.GONE);
            sendBpView.setVisibility(View.VISIBLE);
            sendBpView.setOnClickListener(this);
        } else {
            bpButton.setVisibility(View.VISIBLE);
        }
        final BpFeedback feedback = (BpFeedback) getArguments().getSerializable("feedback");
        if (feedback != null) {
            if (feedback.user != null) {
                ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(feedback.user.avatar), avatarView, ImagesUtils.defaultAvatar);
                // The avatar opens the investor page for the feedback user, the same target as a
                // click on the introduce layout.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InvestorDetailActivity.jumpToCurrentPage(baseActivity, feedback.user.userId);
                    }
                });
                // verified 1 shows the pro badge; any other value hides it.
                if (feedback.user.verified == 1) {
                    verifiedBadge.setVisibility(View.VISIBLE);
                    verifiedBadge.setImageResource(R.mipmap.icon_verified_pro);
                } else {
                    verifiedBadge.setVisibility(View.GONE);
                }
                companyView.setText(feedback.user.name);
                positionView.setText(StringUtils.getUserPositionAndUnitText(feedback.user.position, feedback.user.unit));
            }
            titleView.setText(feedback.title);
            bpButton.setImageResource(R.mipmap.icon_bp);
            addTags(tagsLayout, feedback.tags);
        }
        // The presenter is created only here, inside createContentView, so the send click depends
        // on the view having been built.
        presenter = new ProjectConnectEntrepreneurTopPresenter(this);
    }

    public void addTags(FlexboxLayout mFlexboxLayout, ArrayList<FeedbackTag> feedbackTags) {
        // Old tags are removed first so that a repeated call does not add duplicates.
        mFlexboxLayout.removeAllViews();
        if (feedbackTags != null && !feedbackTags.isEmpty()) {
            mFlexboxLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < feedbackTags.size(); i++) {
                FeedbackTag tag = feedbackTags.get(i);
                View view = LayoutInflater.from(baseActivity).inflate(R.layout.frame_bp_tag_item, null);
                TextView textView = (TextView) view.findViewById(R.id.text_view);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon_view);
                // Text wins over icon. A tag with text shows a coloured label, a tag with only an
                // icon shows the image, and a tag with neither adds no view.
                if (!TextUtils.isEmpty(tag.text)) {
                    if (!TextUtils.isEmpty(tag.color)) {
                        // The label background is cast to GradientDrawable, so the tag item's text
                        // background must be a shape drawable; Color.parseColor throws
                        // IllegalArgumentException for a colour string it cannot parse.
                        GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
                        myGrad.setColor(Color.parseColor(tag.color));
                    }
                    textView.setText(tag.text);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    mFlexboxLayout.addView(view);
                } else if (!TextUtils.isEmpty(tag.icon)) {
                    ImagesUtils.load(tag.icon, imageView);
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    mFlexboxLayout.addView(view);
                }
            }
        } else {
            mFlexboxLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guide flag stays unset until the popup is really shown. After 200 ms the runnable
        // checks the send view again, and only if it is visible does it show the popup and mark
        // the guide done. A hidden send view leaves the guide for a later visit.
        if (!PreferenceUtils.getGuideSendBPIntroduce()) {
            // 新手引导
            BaseApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sendBpView != null && sendBpView.getVisibility() == View.VISIBLE) {
                        GuideTipPopup popup = new GuideTipPopup(getContext());
                        // Shifts the popup 65 dp, converted to pixels, upward from its default
                        // drop-down position below the anchor.
                        popup.showAsDropDown(sendBpView, 0, -SizeUtils.dip2px(65.0F));
                        PreferenceUtils.setGuideSendBPIntroduce();
                    }
                }
            }, 200);
        }
    }

    public void onBpListLoaded(ArrayList<ChatMessage> result) {
        // On success the send view is hidden and the messages are broadcast. The list fragment
        // appends them, and this fragment's own handler moves lastId to the last one.
        sendBpView.setVisibility(View.GONE);
        EventBus.getDefault().post(new ConnectEvent(result));
    }

    public void onSendError(String message) {
        // On failure the send view that onClick disabled is enabled again and the message is
        // shown.
        sendBpView.setEnabled(true);
        ToastUtils.showToast(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.introduce_layout:
                BpFeedback data = (BpFeedback) getArguments().getSerializable("feedback");
                if (data != null && data.user != null) {
                    InvestorDetailActivity.jumpToCurrentPage(baseActivity, data.user.userId);
                }
                break;
            case R.id.bp_button:
                BpFeedback bpFeedback = (BpFeedback) getArguments().getSerializable("feedback");
                if (bpFeedback != null) {
                    // Type 0 passes 0 and any other type passes 2; type 1, for example, gives 2.
                    BPDeliverFeedbackActivity.jumpToCurrentPage(baseActivity, bpFeedback.bpId, getArguments().getInt("type") == 0 ? 0 : 2);
                }
                break;
            case R.id.send_bp_view:
                // Stays disabled until the presenter answers, so repeated taps start no extra
                // requests; onSendError turns it back on.
                sendBpView.setEnabled(false);
                presenter.loadTopEntrepreneurs(getArguments().getInt("cid"), lastId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConnectEvent event) {
        if (event != null && !TextUtils.isEmpty(event.messages)) {
            // Keeps the id of the event's last message; until such an event arrives, the send
            // request uses 0.
            lastId = event.messages.get(event.messages.size() - 1).id;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the ConnectEvent handler
        // active for the fragment's whole life, even while its view is gone.
        EventBus.getDefault().register(this);
    }
}
