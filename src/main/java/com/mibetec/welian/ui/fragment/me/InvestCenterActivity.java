/*
 * Shows the investor management screen, built from a profile section, a loading section, an entry
 * section and a state panel, all hidden at first and switched by the public show methods. onCreate
 * registers the activity on the default EventBus, sets the layout, looks up every view, then
 * builds an InvestorCenterPresenter around this activity and asks it to load investor info.
 * showStateView shows only the state panel, while showInvestorContent shows the profile and
 * entries and attaches the click listeners for the card and detail entries. Entry taps open other
 * screens through onClick, and auth-status events go to the presenter until onDestroy unregisters.
 */
package com.mibetec.welian.ui.fragment.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.bean.InvestorAuthInfo;
import com.mibetec.welian.datasource.net.bean.resp.InvestorCardResp;
import com.mibetec.welian.presenter.biz.me.InvestorCenterPresenter;
import com.mibetec.welian.ui.activity.chat.ProjectInboxListActivity;
import com.mibetec.welian.ui.activity.investor.InvestorCardActivity;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.ui.view.InvestorGradeView;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.pelroren.entity.eventbus.InvestorAuthEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 投资人管理中心
 */
public class InvestCenterActivity extends TitleToolBarActivity implements View.OnClickListener {
    /**
     * Profile section: avatar, description and grade, filled by showInvestorInfo and made visible
     * by showInvestorContent.
     */
    private RelativeLayout profileLayout;
    private ImageView avatarImage;
    private TextView descriptionText;
    private InvestorGradeView gradeView;

    /**
     * Loading section; initViews, showInvestorContent and showStateView each set its layout to
     * GONE.
     */
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private TextView loadingTitle;
    private TextView loadingHint;

    /**
     * Entry section. The IM and project inbox entries get their click listener when they are
     * looked up, but the card and detail entries only get one in showInvestorContent, so taps on
     * them do nothing before that.
     */
    private LinearLayout contentLayout;
    private RelativeLayout imInboxEntry;
    private RelativeLayout investorCardEntry;
    private RelativeLayout investorDetailEntry;
    private RelativeLayout projectInboxEntry;
    private TextView imEntryLabel;
    private TextView projectInboxLabel;

    /**
     * State panel reused by the -2, -1 and 0 cases of showStateView; actionButton only reacts to
     * taps once one of those cases sets its listener.
     */
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private TextView actionButton;

    /**
     * Created in initPresenter after the views exist and null until then, which onEventMainThread
     * checks for.
     */
    private InvestorCenterPresenter presenter;

    /**
     * Starts the screen with no extras; no new-task flag is added, so context should be an
     * Activity, because Android can refuse to start an activity from another kind of context
     * without that flag.
     */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, InvestCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the presenter exists, which is why the event handler checks
        // presenter for null; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The layout must be set before initViews, because every find* method looks views up
        // in it.
        setContentView(R.layout.activity_invest_center);
        setTitle(R.string.invest_center_title);
        // Views are found before the presenter is created and told to load, so every view field is
        // set before loadInvestorInfo runs.
        initViews();
        initPresenter(savedInstanceState);
    }

    /**
     * Looks up every section and hides all four, so the screen stays blank until a show method
     * picks what to display.
     */
    public void initViews() {
        findErrorViews();
        findProfileViews();
        findLoadingViews();
        findContentViews();
        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void findContentViews() {
        contentLayout = (LinearLayout) findViewById(R.id.invest_center_content);
        imInboxEntry = (RelativeLayout) findViewById(R.id.invest_center_im_entry);
        investorCardEntry = (RelativeLayout) findViewById(R.id.invest_center_card_entry);
        investorDetailEntry = (RelativeLayout) findViewById(R.id.invest_center_detail_entry);
        projectInboxEntry = (RelativeLayout) findViewById(R.id.invest_center_inbox_entry);
        imEntryLabel = (TextView) findViewById(R.id.invest_center_im_label);
        projectInboxLabel = (TextView) findViewById(R.id.invest_center_inbox_label);
        imInboxEntry.setOnClickListener(this);
        projectInboxEntry.setOnClickListener(this);
    }

    private void findLoadingViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.invest_center_loading_layout);
        loadingImage = (ImageView) findViewById(R.id.invest_center_loading_image);
        loadingTitle = (TextView) findViewById(R.id.invest_center_loading_title);
        loadingHint = (TextView) findViewById(R.id.invest_center_loading_hint);
    }

    private void findProfileViews() {
        profileLayout = (RelativeLayout) findViewById(R.id.invest_center_profile_layout);
        descriptionText = (TextView) findViewById(R.id.invest_center_description);
        avatarImage = (ImageView) findViewById(R.id.invest_center_avatar);
        gradeView = (InvestorGradeView) findViewById(R.id.invest_center_grade);
    }

    private void findErrorViews() {
        errorLayout = (LinearLayout) findViewById(R.id.invest_center_error_layout);
        actionButton = (TextView) findViewById(R.id.invest_center_action_button);
        errorText = (TextView) findViewById(R.id.invest_center_error_text);
        // The state image has the generic id image and starts with the reviewing picture;
        // showStateView swaps it for each state.
        errorImage = (ImageView) findViewById(R.id.image);
        errorImage.setImageResource(R.drawable.ic_invest_center_reviewing);
    }

    /**
     * EventBus delivers events to methods named onEventMainThread on the main thread, so the
     * presenter gets the new auth status there.
     */
    public void onEventMainThread(InvestorAuthEvent event) {
        if (event != null && presenter != null) {
            presenter.updateInvestorAuth(event.status);
        }
    }

    /**
     * The presenter is handed this activity and asked to load at once; calling this again would
     * replace the presenter and start another load.
     */
    public void initPresenter(Bundle savedInstanceState) {
        presenter = new InvestorCenterPresenter(this);
        presenter.loadInvestorInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus no longer holds this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invest_center_action_button:
                // The state panel's button and the IM entry both open ImInvestorActivity.
                ImInvestorActivity.jumpToCurrentPage(parentActivity);
                break;
            case R.id.invest_center_im_entry:
                ImInvestorActivity.jumpToCurrentPage(parentActivity);
                break;
            case R.id.invest_center_card_entry:
                // Builds a card that holds only the current user's uid and name from
                // MyApplication, then opens the card page with it and the flag true.
                InvestorCardResp myCard = new InvestorCardResp();
                UserEntity baseUser = new UserEntity();
                baseUser.uid = MyApplication.getInstance().getUid();
                baseUser.name = MyApplication.getInstance().getUserName();
                myCard.user = baseUser;
                InvestorCardActivity.jumpToCurrentPage(parentActivity, myCard, true);
                break;
            case R.id.invest_center_detail_entry:
                // The detail page opens for the current user's uid.
                InvestorDetailActivity.jumpToCurrentPage(parentActivity, MyApplication.getInstance().getUid());
                break;
            case R.id.invest_center_inbox_entry:
                ProjectInboxListActivity.jumpToCurrentPage(parentActivity);
                break;
        }
    }

    /**
     * Shows the profile and entries and hides the loading and state sections. The top drawables
     * need setBounds because setCompoundDrawables draws each one with the bounds it already has,
     * here its minimum width and height. Calling this again creates fresh drawables and sets the
     * same listeners again.
     */
    public void showInvestorContent() {
        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        Drawable drawableTop = getResources().getDrawable(R.drawable.ic_invest_center_card);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        imEntryLabel.setCompoundDrawables(null, drawableTop, null, null);
        Drawable inboxDrawableTop = getResources().getDrawable(R.drawable.ic_invest_center_inbox);
        inboxDrawableTop.setBounds(0, 0, inboxDrawableTop.getMinimumWidth(), inboxDrawableTop.getMinimumHeight());
        projectInboxLabel.setCompoundDrawables(null, inboxDrawableTop, null, null);
        investorCardEntry.setOnClickListener(this);
        investorDetailEntry.setOnClickListener(this);
        errorLayout.setVisibility(View.GONE);
    }

    public void showInvestorInfo(InvestorAuthInfo investorInfo) {
        // The avatar comes from the cached user detail in MyApplication, not from investorInfo;
        // investorInfo itself must be non-null because its fields are read directly.
        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(MyApplication.getInstance().getUserDetail().avatar), avatarImage, ImagesUtils.defaultAvatar);
        // A null or empty description hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(investorInfo.description)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(investorInfo.description);
        }
        // Grades are set before bindData is called on the grade view.
        gradeView.setGrades(investorInfo.grades);
        gradeView.bindData();
    }

    /**
     * Hides every other section and shows the state panel, then picks text, image and button by
     * state. For -2, -1 and 0 it fills the panel and wires the button. For 1 it hides the panel
     * again, and since the other three are already gone, no section stays visible. Any other value
     * leaves the panel visible with whatever it showed last, which on first use is the reviewing
     * image set in initViews.
     */
    public void showStateView(int state) {
        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case -2:
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.invest_center_reviewing));
                errorImage.setImageResource(R.drawable.ic_invest_center_not_passed);
                actionButton.setText(getString(R.string.invest_center_go_auth));
                actionButton.setOnClickListener(this);
                break;
            case -1:
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.invest_center_not_passed));
                errorImage.setImageResource(R.drawable.ic_invest_center_load_failed);
                actionButton.setText(getString(R.string.invest_center_go_auth));
                actionButton.setOnClickListener(this);
                break;
            case 0:
                errorLayout.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.ic_invest_center_reviewing);
                errorText.setText(getString(R.string.invest_center_not_investor));
                actionButton.setText(getString(R.string.invest_center_apply));
                actionButton.setOnClickListener(this);
                break;
            case 1:
                errorLayout.setVisibility(View.GONE);
                break;
        }
    }

}
