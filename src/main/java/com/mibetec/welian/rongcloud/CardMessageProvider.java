/*
 * Draws single-card chat messages and routes taps on them. newView inflates the row and caches its
 * views. bindView(View, ...) picks the layout from the card's viewType, which is a bubble with a
 * sender avatar, a full-width card or an upgrade notice, and then calls the private
 * bindView(CardMessage, ViewHolder) to fill the text, the card titles, the comment badge and the
 * image by card type. getContentSummary gives the conversation-list text, and onItemClick opens
 * the screen for the card type, first checking investor status for type 13, which may show a
 * confirm dialog instead.
 */
package com.mibetec.welian.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.content.DialogInterface;

import com.common.util.LogUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.activities.ActivityEntrepreneureDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.TimeLineUtility;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

/**
 * Registers this provider for CardMessage. The portrait is turned off so the item can draw its own
 * left and right avatars, which are only shown when viewtype is 0.
 */
@ProviderTag(messageContent = CardMessage.class, showProgress = false, centerInHorizontal = false, showPortrait = false)
public class CardMessageProvider extends IContainerItemProvider.MessageProvider<CardMessage> {
    /**
     * Inflates the card layout and caches its child views in a ViewHolder tag. bindView depends on
     * that tag, so every view it receives must come from here.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        // With attachToRoot false, the inflated row itself is returned and the list places it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_msg, group, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Binds one message. Rows are recycled, so every branch has to set the visibility of the
     * avatars, card and reason views again. Otherwise a previous message's state would show
     * through.
     */
    @Override
    public void bindView(View v, final int position, CardMessage content, final UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // A message with no card goes to the else branch, which shows only the text in a
        // full-width frame with no avatars.
        if (content.card != null) {
            // Set first because the unknown-type paths below may hide it again during the same
            // bind.
            viewHolder.mCardLayout.setVisibility(View.VISIBLE);
            final Card card = content.card;

            // With viewtype 0 the item is drawn as a chat bubble with a sender avatar. With 1 it
            // is a full-width card with no avatars. Any other value shows the upgrade notice in
            // place of the card.
            switch (card.viewType) {
                case 0:
                    // The current uid is turned into a string so it can be compared with the
                    // sender id, which is a string. A match means the message is ours, so it goes
                    // on the right.
                    String usrID = "" + MyApplication.getInstance().getUid();
                    // A null sender id never matches, so such a message is drawn on the left.
                    if (usrID.equals(message.getSenderUserId())) {
                        viewHolder.mContentLayout.setBackgroundResource(R.drawable.btn_chat_right);
                        // INVISIBLE keeps the hidden avatar's space in the layout, unlike the GONE
                        // used for viewType 1.
                        viewHolder.mLeftAvatar.setVisibility(View.INVISIBLE);
                        viewHolder.mRightAvatar.setVisibility(View.VISIBLE);
                        viewHolder.mRightAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Our own avatar opens our profile using the app's uid, not
                                // anything from the message.
                                PersonDetailsActivity.jumpToCurrentPage((CommonBaseActivity) v.getContext(), MyApplication.getInstance().getUid());
                            }
                        });
                        if (!TextUtils.isEmpty(message.getSenderUserId())) {
                            // The message's own UserInfo is used first. When it is missing or has
                            // no name, the cache is consulted for the sender instead.
                            UserInfo pre = message.getUserInfo();
                            // A UserInfo whose name is null counts as missing even if it has a
                            // portrait.
                            if (pre == null || null == pre.getName()) {
                                pre = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
                            }
                            if (pre != null && pre.getPortraitUri() != null) {
                                // The portrait uri is turned into a string for setAvatar, with the
                                // default avatar as the fallback image.
                                viewHolder.mRightAvatar.setAvatar(pre.getPortraitUri().toString(), ImagesUtils.defaultAvatar);
                            } else {
                                // The resource is cleared explicitly so that a recycled avatar
                                // does not keep another user's portrait.
                                viewHolder.mRightAvatar.setAvatar(null, ImagesUtils.defaultAvatar);
                            }
                        } else {
                            // Without a sender id no lookup is made, and the avatar shows the
                            // default image.
                            viewHolder.mRightAvatar.setAvatar(null, ImagesUtils.defaultAvatar);
                        }
                    } else {
                        viewHolder.mContentLayout.setBackgroundResource(R.drawable.btn_chat_left);
                        viewHolder.mLeftAvatar.setVisibility(View.VISIBLE);
                        viewHolder.mRightAvatar.setVisibility(View.INVISIBLE);
                        // A new listener captures this message, so a tap uses the sender of the
                        // message bound now and not one from an earlier use of the row.
                        viewHolder.mLeftAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only sender ids of 100 or above open a profile, so lower ids are
                                // not clickable. Integer.valueOf throws on a sender id that is not
                                // numeric.
                                if (message.getSenderUserId() != null && Integer.valueOf(message.getSenderUserId()) >= 100) {
                                    PersonDetailsActivity.jumpToCurrentPage((CommonBaseActivity) v.getContext(), Integer.valueOf(message.getSenderUserId()));
                                }
                            }
                        });

                        // Uses the same lookup order as our own avatar: the message's UserInfo
                        // first, then the kit's cache.
                        if (!TextUtils.isEmpty(message.getSenderUserId())) {
                            UserInfo pre = message.getUserInfo();

                            if (pre == null || null == pre.getName()) {
                                pre = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
                            }
                            if (pre != null && pre.getPortraitUri() != null) {
                                viewHolder.mLeftAvatar.setAvatar(pre.getPortraitUri().toString(), ImagesUtils.defaultAvatar);
                            } else {
                                viewHolder.mLeftAvatar.setAvatar(null, ImagesUtils.defaultAvatar);
                            }
                        } else {
                            viewHolder.mLeftAvatar.setAvatar(null, ImagesUtils.defaultAvatar);
                        }
                    }

                    // Runs only after the avatars are set, and is called the same way for viewType
                    // 0 and 1.
                    bindView(content, viewHolder);
                    break;
                case 1:
                    // Full-width cards use the frame background and remove both avatars with GONE,
                    // so the avatars take no space.
                    viewHolder.mContentLayout.setBackgroundResource(R.drawable.btn_dialog_full);
                    viewHolder.mLeftAvatar.setVisibility(View.GONE);
                    viewHolder.mRightAvatar.setVisibility(View.GONE);
                    bindView(content, viewHolder);
                    break;
                default:
                    // Unknown viewtypes get the same frame and no avatars as viewType 1, and then
                    // the card is swapped for the notice.
                    viewHolder.mContentLayout.setBackgroundResource(R.drawable.btn_dialog_full);
                    viewHolder.mLeftAvatar.setVisibility(View.GONE);
                    viewHolder.mRightAvatar.setVisibility(View.GONE);
                    // Unknown viewtype: the card frame is hidden and only the notice text is
                    // shown. bindView(content, viewHolder) is not called.
                    viewHolder.mContent.setVisibility(View.VISIBLE);
                    viewHolder.mContent.setText("对方发来一条消息，当前版本不支持显示此条消息，请升级");
                    viewHolder.mDivider.setVisibility(View.GONE);
                    viewHolder.mCardLayout.setVisibility(View.GONE);
                    // The comment badge is hidden here too, because bindView(content, viewHolder),
                    // which would otherwise set it, is skipped.
                    viewHolder.mReasonLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Resets the divider, card and avatars, since a card message bound earlier to this row
            // may have left any of them visible.
            viewHolder.mDivider.setVisibility(View.GONE);
            viewHolder.mCardLayout.setVisibility(View.GONE);
            viewHolder.mLeftAvatar.setVisibility(View.GONE);
            viewHolder.mRightAvatar.setVisibility(View.GONE);
            // Only this branch sets the frame visible. The card branches change only its
            // background.
            viewHolder.mContentLayout.setVisibility(View.VISIBLE);
            viewHolder.mContentLayout.setBackgroundResource(R.drawable.btn_dialog_full);
            if (TextUtils.isEmpty(content.msg)) {
                viewHolder.mContent.setVisibility(View.GONE);
            } else {
                viewHolder.mContent.setVisibility(View.VISIBLE);
                viewHolder.mContent.setMovementMethod(LinkMovementMethod.getInstance());
                TimeLineUtility.addLinks(viewHolder.mContent, content.msg, 0);
            }

            // With no card there is no comment badge, so it is hidden.
            viewHolder.mReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the conversation-list summary. The message text is used only when there is no card.
     * Any card replaces it with a bracketed tag for its type, and an unrecognized type gives the
     * unknown-message text.
     */
    @Override
    public Spannable getContentSummary(CardMessage content) {

        Spannable spannable;
        if (TextUtils.isEmpty(content.msg)) {
            spannable = new SpannableString("");
        } else {
            spannable = new SpannableString(content.msg);
        }

        // Example: text "hi" with a type 10 card gives the project tag, not "hi". Text "hi" with
        // no card gives "hi".
        if (content.card != null) {
            // The listed types match those the private bindView can draw. Any other type gives the
            // unknown-message text even when msg is set.
            switch (content.card.type){
                case 3:
                    spannable = new SpannableString("[活动]");
                    break;
                case 10:
                    spannable = new SpannableString("[项目]");
                    break;
                case 16:
                    spannable = new SpannableString("[圈子]");
                    break;
                case 11:
                    spannable = new SpannableString("[链接]");
                    break;
                case 13:
                    spannable = new SpannableString("[投递项目]");
                    break;
                case 15:
                    spannable = new SpannableString("[投资人信息]");
                    break;
                // The unknown-message text has no brackets, unlike the type tags.
                default:
                    spannable = new SpannableString("未知消息");
                    break;
            }
        }

        return spannable;
    }

    /**
     * Opens the screen that matches card.type, using cid as the target id. Unknown types, and
     * messages without a card, do nothing.
     */
    @Override
    public void onItemClick(View v, final int position, CardMessage content, UIMessage message) {
        if (content.card != null) {
            // The switch reads type, never viewType, so a full-width card opens the same page as a
            // bubble.
            switch (content.card.type){
                case 3:
                    //活动
                    ActivityEntrepreneureDetailActivity.jumpToCurrentPage((CommonBaseActivity) v.getContext(), content.card.cardId);
                    break;
                case 10:
                    //项目
                    // subtype 0 and 1 open the project; any other subtype opens nothing.
                    if (content.card.subtype == 0 || content.card.subtype == 1){
                        ProjectDetailActivity.jumpToCurrentPage(v.getContext(), content.card.cardId);
                    }
                    break;
                case 16:
                    //话题
                    TopicDetailFeedListActivity.jumpToCurrentPage(v.getContext(), content.card.cardId);
                    break;
                case 11:
                    //链接
                    WebDetailActivity.jumpToCurrentPage((CommonBaseActivity) v.getContext(), content.card.url);
                    break;
                case 13:
                    //投递项目
                    if (MyApplication.getInstance().getUserDetail().investorauth != 1){
                        showInvestorAuthDialog(v.getContext());
                        return;
                    }
                    // The logo is logged before the project opens, and the jump itself uses only
                    // cid.
                    LogUtil.e("logo", "" + content.card.logo);
                    ProjectDetailActivity.jumpToCurrentPage(v.getContext(), content.card.cardId);
                    break;
                case 15:
                    //投资人信息
                    InvestorDetailActivity.jumpToCurrentPage(v.getContext(), content.card.cardId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the not-an-authenticated-investor prompt. Only the confirm button leads to the
     * investor authentication screen, and any other choice just closes the dialog.
     */
    private void showInvestorAuthDialog(final Context context) {
        ((CommonBaseActivity) context).showDialog(ConfirmAlertDialog.newInstance("您还不是认证投资人，无法查看", "", "去认证", "取消", true,
                new DialogInterface.OnClickListener() {
                    // The listener ignores its dialog and button arguments and always opens the
                    // authentication screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImInvestorActivity.jumpToCurrentPage(context);
                    }
                }, null));
    }

    /**
     * Long presses on card messages are ignored.
     */
    @Override
    public void onItemLongClick(View view, int i, CardMessage cardMessage, UIMessage uiMessage) {

    }

    /**
     * Holds the views found once in newView, so that binding a recycled row needs no further
     * findViewById lookups.
     */
    class ViewHolder {
        LinearLayout mRootLayout;
        /**
         * Both avatars are AsyncImageView so that setAvatar can take a portrait uri string
         * together with a default image.
         */
        AsyncImageView mLeftAvatar;
        LinearLayout mContentLayout;
        TextView mContent;
        View mDivider;
        RelativeLayout mCardLayout;
        ImageView mCardImg;
        LinearLayout mCardTextLayout;
        TextView mCardMainTitle;
        TextView mCardSubTitle;
        /**
         * The badge layout and its text are shown and hidden together, based on
         * card.welianComment.
         */
        RelativeLayout mReasonLayout;
        TextView mReasonText;
        AsyncImageView mRightAvatar;

        /**
         * Expects view_card_msg to define every id, because a missing id leaves its field null.
         */
        public ViewHolder(View view) {
            mRootLayout = (LinearLayout) view.findViewById(R.id.mRootLayout);
            mLeftAvatar = (AsyncImageView) view.findViewById(R.id.mLeftAvatar);
            mContentLayout = (LinearLayout) view.findViewById(R.id.mContentLayout);
            mContent = (TextView) view.findViewById(R.id.mContent);
            mDivider = view.findViewById(R.id.mDivider);
            mCardLayout = (RelativeLayout) view.findViewById(R.id.mCardLayout);
            mCardImg = (ImageView) view.findViewById(R.id.mCardImg);
            mCardTextLayout = (LinearLayout) view.findViewById(R.id.mCardTextLayout);
            mCardMainTitle = (TextView) view.findViewById(R.id.mCardMainTitle);
            mCardSubTitle = (TextView) view.findViewById(R.id.mCardSubTitle);
            mReasonLayout = (RelativeLayout) view.findViewById(R.id.mReasonLayout);
            mReasonText = (TextView) view.findViewById(R.id.mReasonText);
            mRightAvatar = (AsyncImageView) view.findViewById(R.id.mRightAvatar);
        }
    }

    /**
     * 按照各个消息的type进行不同的设定
     */
    private void bindView(CardMessage content, ViewHolder viewHolder) {
        // Callers must pass a message whose card is set. The public bindView calls this only
        // inside its content.card != null branch.
        Card card = content.card;
        // With no message text, both the content view and the divider under it are hidden, so the
        // card sits directly in the bubble.
        if (TextUtils.isEmpty(content.msg)) {
            viewHolder.mContent.setVisibility(View.GONE);
            viewHolder.mDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mContent.setVisibility(View.VISIBLE);
            // A link movement method is needed so the links added to the text respond to taps.
            viewHolder.mContent.setMovementMethod(LinkMovementMethod.getInstance());
            TimeLineUtility.addLinks(viewHolder.mContent, content.msg, 0);
            // The divider appears only when there is text above the card.
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }



        String mainTitle = "";
        // Null or empty titles become "" so a recycled row never shows the previous card's text.
        if (!TextUtils.isEmpty(card.title)) {
            mainTitle = card.title;
        }
        viewHolder.mCardMainTitle.setText(mainTitle);

        String subTitle = "";
        if (!TextUtils.isEmpty(card.intro)) {
            subTitle = card.intro;
        }
        // The intro fills the subtitle under the same empty-to-"" rule as the title.
        viewHolder.mCardSubTitle.setText(subTitle);

        //贴标
        if (TextUtils.isEmpty(card.welianComment)) {
            // With no comment, both the badge and its text are hidden, so an earlier card's badge
            // never stays on this row.
            viewHolder.mReasonLayout.setVisibility(View.GONE);
            viewHolder.mReasonText.setVisibility(View.GONE);
        } else {
            viewHolder.mReasonLayout.setVisibility(View.VISIBLE);
            viewHolder.mReasonText.setVisibility(View.VISIBLE);
            // Example: a welianComment of "hot" shows the badge with that text, while null or ""
            // hides both views.
            viewHolder.mReasonText.setText(card.welianComment);
        }

        // The image is made visible again every time because a recycled row may have had it
        // changed elsewhere.
        viewHolder.mCardImg.setVisibility(View.VISIBLE);
        // Each known type either sets a fixed drawable or loads an address, so a recycled image is
        // always replaced.
        String url = "";
        switch (card.type) {
            case 3://活动
                // Types 3, 10, 13 and 16 follow one pattern: an empty logo sets that type's
                // drawable, and otherwise the loader gets the icon-sized address from the helper.
                // Type 13 reuses the project drawable of type 10.
                url = card.logo;
                if (TextUtils.isEmpty(url)) {
                    viewHolder.mCardImg.setImageResource(R.drawable.home_repost_huodong);
                } else {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(url), viewHolder.mCardImg, ImagesUtils.defaultPlaceholder);
                }
                break;
            case 10://项目
                url = card.logo;
                if (TextUtils.isEmpty(url)) {
                    viewHolder.mCardImg.setImageResource(R.drawable.home_repost_xiangmu);
                } else {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(url), viewHolder.mCardImg, ImagesUtils.defaultPlaceholder);
                }
                break;
            case 11://链接
                url = card.logo;
                if (TextUtils.isEmpty(url)) {
                    // A link with no logo gets the toutiao placeholder when its url contains
                    // "/toutiao", and the generic link placeholder otherwise.
                    if (!TextUtils.isEmpty(card.url) && card.url.contains("/toutiao")){
                        viewHolder.mCardImg.setImageResource(R.drawable.home_repost_toutiao);
                    } else {
                        viewHolder.mCardImg.setImageResource(R.drawable.home_repost_link);
                    }
                } else {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(url), viewHolder.mCardImg, ImagesUtils.defaultPlaceholder);
                }
                break;
            case 13://投递项目
                url = card.logo;
                if (TextUtils.isEmpty(url)) {
                    viewHolder.mCardImg.setImageResource(R.drawable.home_repost_xiangmu);
                } else {
                    // Only the type 13 and type 15 paths log the address before loading.
                    LogUtil.e("logo13", "" + url);
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(url), viewHolder.mCardImg, ImagesUtils.defaultPlaceholder);
                }
                break;
            case 15://投资人信息
                // Investor cards take the avatar from card.url rather than logo, with the avatar
                // placeholder. There is no placeholder branch for an empty url.
                url = card.url;
                LogUtil.e("logo15", "" + url);
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(url), viewHolder.mCardImg, ImagesUtils.defaultAvatar);
                break;
            case 16://圈子
                url = card.logo;
                if (TextUtils.isEmpty(url)) {
                    // Type 16 has its own drawable, which nothing else in this file uses.
                    viewHolder.mCardImg.setImageResource(R.drawable.home_repost_welian);
                } else {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(url), viewHolder.mCardImg, ImagesUtils.defaultPlaceholder);
                }
                break;
            // An unknown card type hides the whole card and shows the upgrade notice in its place.
            default:
                // The notice overwrites any message text set earlier in this method. The public
                // bindView made the card layout visible first, so hiding it here wins for this
                // bind.
                viewHolder.mContent.setVisibility(View.VISIBLE);
                viewHolder.mContent.setText("对方发来一条消息，当前版本不支持显示此条消息，请升级");
                viewHolder.mDivider.setVisibility(View.GONE);
                viewHolder.mCardLayout.setVisibility(View.GONE);
                break;
        }
    }
}
