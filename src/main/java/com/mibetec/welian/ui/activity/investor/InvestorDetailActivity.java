/*
 * Displays one investor's profile as a passive view driven by InvestorDetailPagePresenter.
 * onCreate finds every widget, hides both the content and the unverified notice, and then hands
 * the Intent to the presenter. The presenter fills the screen through the public setters and
 * show/hide methods, and button taps go straight back to it. The status label, the status icon and
 * the ignore and confirm buttons form one group that resetViews clears and the presenter turns on
 * piece by piece.
 */
package com.mibetec.welian.ui.activity.investor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackTag;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.presenter.biz.investor.InvestorDetailPagePresenter;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.TipDialog;

/**
 * An investor's card: who they are, what they invest in, their funding and statistics, and the
 * actions on them (chat, deliver a project, and for a request: ignore or accept). An investor who
 * is no longer verified shows only a notice.
 */
public class InvestorDetailActivity extends TitleToolBarActivity implements View.OnClickListener {
    /**
     * Created in onCreate after every view field is set; the initial Intent and every click go
     * through it.
     */
    private InvestorDetailPagePresenter presenter;

    private View contentView;
    private View unverifiedView;
    private ImageView avatarView;
    private TextView nameText;
    private TextView companyText;
    private TextView positionText;
    private TextView statisticsText;
    private TextView descriptionText;
    private View tagsView;
    private TextView industriesText;
    private TextView focusText;
    private TextView fundingText;
    private TextView locationsText;
    private View fundingView;
    private TextView fundingAmountText;
    private TextView fundingDateText;
    private TextView investorCountText;
    private View ownActions;
    private View otherActions;
    private TextView ignoreButton;
    private TextView confirmButton;
    private TextView statusLabel;
    private ImageView statusIcon;

    public static void jumpToCurrentPage(Context context, int uid) {
        // Callers that have only a uid send zero for both requiredId and projectId.
        jumpToCurrentPage(context, uid, 0, 0);
    }

    /**
     * Opens the investor of a uid; requiredId is the request (delivery) the investor is looked at
     * for, and projectId its project.
     */
    public static void jumpToCurrentPage(Context context, int uid, int requiredId, int projectId) {
        // Only profile.uid is filled, since the object carries that uid under the "investor" key.
        // Profile is an inner class, so it must be created through the outer instance.
        InvestorResp investor = new InvestorResp();
        investor.profile = investor.new Profile();
        investor.profile.uid = uid;
        Intent intent = new Intent(context, InvestorDetailActivity.class);
        // putExtra with an object needs InvestorResp to be Serializable or Parcelable. These three
        // keys are what the presenter's handleIntent receives from getIntent.
        intent.putExtra("investor", investor);
        intent.putExtra("requiredId", requiredId);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_detail);
        setTitleText(getString(R.string.investor_detail_title));
        contentView = findViewById(R.id.investor_content);
        unverifiedView = findViewById(R.id.investor_unverified);
        avatarView = (ImageView) findViewById(R.id.investor_avatar);
        nameText = (TextView) findViewById(R.id.investor_name);
        companyText = (TextView) findViewById(R.id.investor_company);
        positionText = (TextView) findViewById(R.id.investor_position);
        statisticsText = (TextView) findViewById(R.id.investor_statistics);
        descriptionText = (TextView) findViewById(R.id.investor_description);
        tagsView = findViewById(R.id.investor_tags);
        industriesText = (TextView) findViewById(R.id.investor_industries);
        focusText = (TextView) findViewById(R.id.investor_focus);
        fundingText = (TextView) findViewById(R.id.investor_funding);
        locationsText = (TextView) findViewById(R.id.investor_locations);
        fundingView = findViewById(R.id.investor_funding_view);
        fundingAmountText = (TextView) findViewById(R.id.investor_funding_amount);
        fundingDateText = (TextView) findViewById(R.id.investor_funding_date);
        investorCountText = (TextView) findViewById(R.id.investor_funding_count);
        ownActions = findViewById(R.id.investor_own_actions);
        otherActions = findViewById(R.id.investor_other_actions);
        ignoreButton = (TextView) findViewById(R.id.investor_ignore);
        confirmButton = (TextView) findViewById(R.id.investor_confirm);
        statusLabel = (TextView) findViewById(R.id.investor_status);
        statusIcon = (ImageView) findViewById(R.id.investor_status_icon);
        findViewById(R.id.investor_chat).setOnClickListener(this);
        findViewById(R.id.investor_deliver).setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Both panels start hidden, so nothing shows until the presenter calls showContentView or
        // showUnverifiedView.
        contentView.setVisibility(View.GONE);
        unverifiedView.setVisibility(View.GONE);
        // The presenter is built last because handleIntent gets the Intent at once, and any setter
        // it reaches reads the view fields assigned above.
        presenter = new InvestorDetailPagePresenter(this);
        presenter.handleIntent(getIntent());
    }

    @Override
    public void onClick(View v) {
        // Each of the four wired buttons maps to one presenter action, and any other id falls
        // through with no effect.
        int id = v.getId();
        if (id == R.id.investor_chat) {
            presenter.openChat();
        } else if (id == R.id.investor_deliver) {
            presenter.deliverProject();
        } else if (id == R.id.investor_ignore) {
            // The ignore button always passes true to ignoreInvestor.
            presenter.ignoreInvestor(true);
        } else if (id == R.id.investor_confirm) {
            presenter.confirmInvestor();
        }
    }

    /**
     * After either of these two calls, exactly one of the two panels is visible.
     */
    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
        unverifiedView.setVisibility(View.GONE);
    }

    public void showUnverifiedView() {
        contentView.setVisibility(View.GONE);
        unverifiedView.setVisibility(View.VISIBLE);
    }

    public void showTipDialog(String text) {
        // The dialog has a single button labelled with investor_detail_ok.
        showDialog(TipDialog.newTipDialog(text, R.string.investor_detail_ok));
    }

    public void resetViews() {
        // Hides the status label, the status icon and both request buttons. The presenter then
        // starts from a blank state before calling setIconRes, showStatusLabel, showIgnoreButton
        // or showConfirmButton.
        statusLabel.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        ignoreButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    public void setAvatar(String avatar) {
        // The address goes through ALiYunPictureSizeUtil.getIcon before it is loaded into
        // avatarView, with ImagesUtils.defaultAvatar passed as the default image argument.
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(avatar), avatarView, ImagesUtils.defaultAvatar);
    }

    public void showAvatar(String avatar) {
        setAvatar(avatar);
    }

    public void clearAvatar() {
        // Sets the default avatar resource directly, without a load.
        avatarView.setImageResource(ImagesUtils.defaultAvatar);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void showDisplayName(String name) {
        // Puts the name in the toolbar title, not in nameText.
        setTitleText(name);
    }

    public void setCompany(String company) {
        companyText.setText(company);
    }

    public void setPosition(String position) {
        positionText.setText(position);
    }

    public void setStatistics(int followers, int projects, int deals) {
        // The three counts fill the format placeholders of investor_detail_statistics in order, so
        // with 12, 3 and 1 the first placeholder gets 12 and the last gets 1.
        statisticsText.setText(getString(R.string.investor_detail_statistics, followers, projects, deals));
    }

    public void setDescription(String description) {
        descriptionText.setText(description);
    }

    public void setIndustries(String industries) {
        industriesText.setText(industries);
    }

    public void setFocus(String focus) {
        focusText.setText(focus);
    }

    public void setFunding(String funding) {
        fundingText.setText(funding);
    }

    public void setLocations(String locations) {
        locationsText.setText(locations);
    }

    public void showTagsView() {
        tagsView.setVisibility(View.VISIBLE);
    }

    public void hideTagsView() {
        tagsView.setVisibility(View.GONE);
    }

    public void showFundingView() {
        fundingView.setVisibility(View.VISIBLE);
    }

    public void hideFundingView() {
        fundingView.setVisibility(View.GONE);
    }

    public void setFundingAmount(String amount) {
        fundingAmountText.setText(amount);
    }

    public void setFundingDate(String date) {
        fundingDateText.setText(date);
    }

    public void setInvestorCount(String count) {
        investorCountText.setText(count);
    }

    public void showFunding(InvestorResp.Funding funding) {
        // Shows the funding panel and fills the amount and date. investorCountText keeps its old
        // value and changes only through setInvestorCount.
        showFundingView();
        setFundingAmount(funding.fundingAmount);
        setFundingDate(funding.fundingDate);
    }

    public void hideOwnActions() {
        ownActions.setVisibility(View.GONE);
    }

    public void showOtherActions() {
        // showOtherActions, showAcceptedActions and showPendingActions all make the same
        // otherActions row visible. Which buttons appear inside it depends on the separate button
        // show/hide calls.
        otherActions.setVisibility(View.VISIBLE);
    }

    public void showAcceptedActions() {
        otherActions.setVisibility(View.VISIBLE);
    }

    public void showPendingActions() {
        otherActions.setVisibility(View.VISIBLE);
    }

    public void setIconRes(int resId) {
        // Turns the icon on as well as setting its image, since resetViews leaves it hidden.
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(resId);
    }

    public void showIgnoreButton() {
        ignoreButton.setVisibility(View.VISIBLE);
    }

    public void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    public void hideAllButtons() {
        // Hides both request buttons but, unlike resetViews, leaves the status label and icon as
        // they are.
        ignoreButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    public void showStatusLabel() {
        statusLabel.setVisibility(View.VISIBLE);
    }

    public void setStatusText(String text) {
        statusLabel.setText(text);
    }

    public void showErrorMessage(String message) {
        showToast(message);
    }

    public void showDeliverError(int projectId, String message) {
        showToast(message);
    }

    public void openDeliverPage(int uid, String name) {
        // Shows a toast of investor_detail_deliver_hint formatted with the name.
        showToast(getString(R.string.investor_detail_deliver_hint, name));
    }

    public void openChat(UserEntity user) {
        // The chat target id is the user's uid written as a decimal string.
        RongCloudManager.enterChat(this, String.valueOf(user.uid));
    }

    public void shareInvestor(InvestorResp investor) {
        showToast(R.string.investor_detail_share_unavailable);
    }

    /**
     * The investor's tags, one line.
     */
    public void showTags(java.util.ArrayList<FeedbackTag> tags) {
        // Names are joined with two spaces between them and none at the ends, so tags A, B and C
        // give "A  B  C". A null or empty list gives an empty string, which clears focusText.
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (FeedbackTag tag : tags) {
                if (text.length() > 0) {
                    text.append("  ");
                }
                text.append(tag.name);
            }
        }
        // This writes to the same view as setFocus, so whichever of the two runs last is what
        // shows.
        focusText.setText(text.toString());
    }

    public void bookmarkInvestor(InvestorResp investor) {
        // Shows the investor_detail_bookmarked message as a toast.
        showToast(R.string.investor_detail_bookmarked);
    }
}
