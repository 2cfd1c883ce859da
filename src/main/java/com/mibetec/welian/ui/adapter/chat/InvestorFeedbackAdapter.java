/*
 * Shows a mixed feed in which each FeedItem's type chooses both the row layout and the class its
 * JSON data string is parsed into. getItemViewType returns feedItem.type, and createItemViewHolder
 * maps that to one of four holder classes. bindItem switches on the same type, casts the holder
 * and fills it, so both switches must map every type to the same holder class or the cast throws.
 * Types 2, 3, 5 and 7 share the contact layout, 6 and 8 share the footer layout, and 0 and unknown
 * types use plain text. Taps open investor or project-share screens, show an audit tip dialog, or
 * go to the OnItemActionListener.
 */
package com.mibetec.welian.ui.adapter.chat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.JSONUtil;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedback;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedbackResponse;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackUser;
import com.mibetec.welian.datasource.net.bean.resp.TipInfo;
import com.mibetec.welian.datasource.net.bean.resp.SharedItem;
import com.mibetec.welian.datasource.net.bean.resp.ProjectShareItem;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem;
import com.mibetec.welian.datasource.net.bean.resp.UserSummary;
import com.mibetec.welian.datasource.net.bean.resp.InvestorItem;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackTag;
import com.mibetec.welian.datasource.net.bean.resp.TextItem;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.activity.project.ProjectShareDetailListActivity;
import com.mibetec.welian.ui.adapter.project.ProjectAdapter;
import com.mibetec.welian.ui.dialog.WeChatTipDialog;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;
import com.pelroren.utility.TimeLineUtility;

import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.flexlayout.FlexboxLayout;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class InvestorFeedbackAdapter extends BaseRecyclerAdapter<FeedItem, BaseViewHolder> {
    /**
     * Receives taps on the left area of share rows (type 5). While it is null those taps do
     * nothing.
     */
    private OnItemActionListener itemListener2;
    /**
     * Set only by the two-argument constructor and null otherwise. It is passed to
     * StringUtils.getMatchText for names and positions in types 2, 3 and 5, and for type 5 only on
     * its investor branch.
     */
    private String keyword;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public void setOnItemActionListener(OnItemActionListener mListener) {
        this.itemListener2 = mListener;
    }

    public InvestorFeedbackAdapter(CommonBaseActivity activity){
        super(activity);
    }
    public InvestorFeedbackAdapter(CommonBaseActivity activity,String keyword){
        super(activity);
        this.keyword = keyword;
    }
    @Override
    public void bindItem(BaseViewHolder holder, int position) {
       // feedItem.data is the row's JSON, read as the class of its type. Data that is null or does
       // not read binds nothing; the recycled row then keeps whatever it showed before.
       final FeedItem feedItem = data.get(position);
        // These cases must stay in step with createItemViewHolder. For example, a type 5 item is
        // given a ContactViewHolder there and is cast to ContactViewHolder here.
        switch (feedItem.type) {
            case 0:
                if(feedItem.data != null) {
                    TextItem textItem = JSONUtil.json2Obj(feedItem.data, TextItem.class);
                    if(textItem == null) break;
                    PlainTextViewHolder plainViewHolder = (PlainTextViewHolder) holder;
                    // Empty text falls back to the same "not supported" string that unknown types
                    // show. Non-empty text goes to TimeLineUtility.addLinks with an empty third
                    // argument.
                    if(TextUtils.isEmpty(textItem.text)){
                        plainViewHolder.textView.setText(this.activity.getString(R.string.screen_condition_not_supported));
                    }else
                        TimeLineUtility.addLinks(plainViewHolder.textView,textItem.text,"");
                }
                break;
            case 1:
                if(feedItem.data != null) {
                    InvestorItem investorItem = JSONUtil.json2Obj(feedItem.data, InvestorItem.class);
                    if(investorItem == null) break;
                    AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;

                    // When user is null the avatar, badge, name and position are not touched, so a
                    // recycled row keeps the previous row's values there.
                    if(investorItem.user != null) {
                        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(investorItem.user.avatar),avatarViewHolder.iconView,ImagesUtils.defaultIcon);
                        // The badge shows only when investorAuth is 1, and its drawable is set
                        // every time it becomes visible.
                        if(investorItem.user.investorAuth == 1){
                            avatarViewHolder.authBadge.setVisibility(View.VISIBLE);
                            avatarViewHolder.authBadge.setImageResource(R.drawable.feedback_investor_badge);
                        }else
                            avatarViewHolder.authBadge.setVisibility(View.GONE);
                        avatarViewHolder.nameView.setText(investorItem.user.name);

                        avatarViewHolder.positionView.setText(StringUtils.getUserPositionAndUnitText(investorItem.user.position,investorItem.user.unit));
                    }
                    if(TextUtils.isEmpty(investorItem.content)){
                        avatarViewHolder.contentLayout.setVisibility(View.GONE);
                    }else {
                        avatarViewHolder.contentLayout.setVisibility(View.VISIBLE);
                        avatarViewHolder.contentView.setText(investorItem.content);
                    }
                    // Investor rows always show the detail block, with picture and title, and
                    // always hide the share block and the info line.
                    avatarViewHolder.detailLayout.setVisibility(View.VISIBLE);
                    avatarViewHolder.shareLayout.setVisibility(View.GONE);
                    ImagesUtils.load(investorItem.imageUrl,avatarViewHolder.pictureView);
                    avatarViewHolder.textView.setText(investorItem.title);
                    avatarViewHolder.infoView.setVisibility(View.GONE);
                    // markView flags unseen updates; for example, a newCount of 3 shows it and 0
                    // hides it.
                    if(investorItem.newCount > 0 ){
                        avatarViewHolder.markView.setVisibility(View.VISIBLE);
                    }else {
                        avatarViewHolder.markView.setVisibility(View.GONE);
                    }
                    renderTags(avatarViewHolder.tagLayout,investorItem.tags);

                }
                break;
            case 2:
            case 3:
                if(feedItem.data != null) {
                    // Types 2 and 3 both parse as BpFeedback and bind identically.
                    final BpFeedback item1 = JSONUtil.json2Obj(feedItem.data, BpFeedback.class);
                    if(item1 == null) break;
                    ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                    if(item1.user != null) {
                        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(item1.user.avatar),contactViewHolder.iconView,ImagesUtils.defaultIcon);
                        // The listener captures item1, so each rebind replaces it with one
                        // pointing at the current row's user.
                        contactViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InvestorDetailActivity.jumpToCurrentPage(activity, item1.user.userId);
                            }
                        });
                        if(item1.user.investorAuth == 1){
                            contactViewHolder.authBadge.setVisibility(View.VISIBLE);
                            contactViewHolder.authBadge.setImageResource(R.drawable.feedback_investor_badge);
                        }else
                            contactViewHolder.authBadge.setVisibility(View.GONE);
                        // Name and position are both run through getMatchText with the adapter's
                        // keyword.
                        contactViewHolder.nameView.setText(StringUtils.getMatchText(item1.user.name,keyword));

                        contactViewHolder.positionView.setText(StringUtils.getMatchText(StringUtils.getUserPositionAndUnitText(item1.user.position,item1.user.unit),keyword));
                    }

                    if(TextUtils.isEmpty(item1.content)){
                       contactViewHolder.contentLayout.setVisibility(View.GONE);
                    }else {
                        contactViewHolder.contentLayout.setVisibility(View.VISIBLE);
                        contactViewHolder.contentView.setText(item1.content);
                    }
                    contactViewHolder.titleView.setText(item1.title);
                    if(TextUtils.isEmpty(item1.info)){
                        contactViewHolder.infoView.setVisibility(View.GONE);
                    }else {
                        contactViewHolder.infoView.setVisibility(View.VISIBLE);
                        contactViewHolder.infoView.setText(item1.info);
                    }
                    if(item1.newCount > 0 ){
                        contactViewHolder.markView.setVisibility(View.VISIBLE);
                    }else {
                        contactViewHolder.markView.setVisibility(View.GONE);
                    }
                    // Feedback rows show only title, info, mark and tags, so the detail, share and
                    // right blocks are hidden on every bind.
                    contactViewHolder.detailLayout.setVisibility(View.GONE);
                    contactViewHolder.shareLayout.setVisibility(View.GONE);
                    contactViewHolder.rightLayout.setVisibility(View.GONE);
                    renderTags(contactViewHolder.tagLayout,item1.tags);
                }
            break;
            case 5:
                if(feedItem.data != null) {
                    final SharedItem item5 = JSONUtil.json2Obj(feedItem.data, SharedItem.class);
                    if(item5 == null) break;
                    ContactViewHolder contactViewHolder5 = (ContactViewHolder) holder;
                    if(item5.user != null) {
                        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(item5.user.avatar),contactViewHolder5.iconView,ImagesUtils.defaultIcon);
                        // The choice is made when the avatar is tapped. An audit state of 1 opens
                        // the tip dialog built by tipOf; any other case, including a null
                        // auditInfo, opens the investor detail screen.
                        contactViewHolder5.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item5.user.auditInfo != null && item5.user.auditInfo.state == 1)
                                    activity.showDialogFragment(WeChatTipDialog.newInstance(tipOf(item5.user)));
                                else
                                    InvestorDetailActivity.jumpToCurrentPage(activity, item5.user.userId);
                            }
                        });
                        // There are three mutually exclusive cases. investorAuth 1 gives the
                        // investor badge and a highlighted position. Otherwise, audit state 1
                        // gives the audit badge with the audit titles as the position. Otherwise
                        // the badge is hidden and the plain position is shown without keyword
                        // highlighting.
                        if(item5.user.investorAuth == 1){
                            contactViewHolder5.authBadge.setVisibility(View.VISIBLE);
                            contactViewHolder5.authBadge.setImageResource(R.drawable.feedback_investor_badge);
                            contactViewHolder5.positionView.setText(StringUtils.getMatchText(StringUtils.getUserPositionAndUnitText(item5.user.position,item5.user.unit),keyword));
                        }
                        else if(item5.user.auditInfo != null && item5.user.auditInfo.state == 1){
                            contactViewHolder5.authBadge.setImageResource(R.drawable.feedback_audit_badge);
                            contactViewHolder5.authBadge.setVisibility(View.VISIBLE);
                            // Audit titles are joined with single spaces; for example, ["A", "B",
                            // "C"] becomes "A B C". A null or empty list leaves the position
                            // blank.
                            String auditStr = "";
                            ArrayList<String> stringArrayList = item5.user.auditInfo.titles;
                            if (stringArrayList != null && stringArrayList.size() > 0) {
                                auditStr = stringArrayList.get(0);
                                for (int j = 1; j < stringArrayList.size(); j++) {
                                    auditStr += " " + stringArrayList.get(j);
                                }
                            }
                            contactViewHolder5.positionView.setText(auditStr);
                        }
                        else {
                            contactViewHolder5.authBadge.setVisibility(View.GONE);
                            contactViewHolder5.positionView.setText(StringUtils.getUserPositionAndUnitText(item5.user.position,item5.user.unit));
                        }
                            // The name is highlighted in all three badge cases.
                            contactViewHolder5.nameView.setText(StringUtils.getMatchText(item5.user.name,keyword));
                    }
                    contactViewHolder5.contentLayout.setVisibility(View.GONE);
                    // A tap hands shareId and shareType to the listener, which is checked for null
                    // only at click time.
                    contactViewHolder5.leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemListener2 !=null)
                                itemListener2.onAction(item5.shareId,item5.shareType);
                        }
                    });
                    contactViewHolder5.titleView.setText(item5.title);
                    if(TextUtils.isEmpty(item5.info)){
                        contactViewHolder5.infoView.setVisibility(View.GONE);
                    }else {
                        contactViewHolder5.infoView.setVisibility(View.VISIBLE);
                        contactViewHolder5.infoView.setText(item5.info);
                    }
                    // Share rows never show markView. Unread shares are flagged by statusIcon when
                    // unreadCount is above 0.
                    contactViewHolder5.markView.setVisibility(View.GONE);
                    contactViewHolder5.detailLayout.setVisibility(View.GONE);
                    contactViewHolder5.shareLayout.setVisibility(View.VISIBLE);
                    if(item5.unreadCount > 0){
                        contactViewHolder5.statusIcon.setVisibility(View.VISIBLE);
                    }else {
                        contactViewHolder5.statusIcon.setVisibility(View.GONE);
                    }
                    // The right block appears only for a non-zero viewCount. Its text is the HTML
                    // that addHtmlStyleToString makes from the count, followed by "人查看", parsed by
                    // Html.fromHtml.
                    if( item5.viewCount != 0){
                        contactViewHolder5.rightLayout.setVisibility(View.VISIBLE);
                        contactViewHolder5.statusText.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(item5.viewCount)+"人查看"));
                    }else {
                        contactViewHolder5.rightLayout.setVisibility(View.GONE);
                    }
                    renderTags(contactViewHolder5.tagLayout,item5.tags);
                }
                break;
            case 6:
                if(feedItem.data != null) {
                    final UserSummary item6 = JSONUtil.json2Obj(feedItem.data, UserSummary.class);
                    if(item6 == null) break;
                    final FooterViewHolder contactViewHolder6 = (FooterViewHolder) holder;
                    // Here the avatar URL is passed as it is, not through
                    // ALiYunPictureSizeUtil.getIcon as in the other rows.
                    ImagesUtils.loadCircle(item6.avatar,contactViewHolder6.iconView,ImagesUtils.defaultIcon);
                    contactViewHolder6.authBadge.setVisibility(View.GONE);
                    contactViewHolder6.infoView.setVisibility(View.GONE);
                    contactViewHolder6.detailLayout.setVisibility(View.GONE);
                    contactViewHolder6.shareLayout.setVisibility(View.GONE);
                    contactViewHolder6.nameView.setText(item6.name);
                    if(item6.user != null){

                        // The unit text is built with an empty third argument, then combined with
                        // item6.user.name by the same helper. A null user clears the line so the
                        // previous row's text does not remain.
                        String workPlaceStr= StringUtils.getUserPositionAndUnitText(item6.user.position,item6.user.unit,"");
                        contactViewHolder6.positionView.setText(StringUtils.getUserPositionAndUnitText(item6.user.name,workPlaceStr));
                    }else
                        contactViewHolder6.positionView.setText("");

                    // Footer rows use divider where the other rows use markView; it is visible
                    // only when newCount is above 0.
                    if(item6.newCount > 0 ){
                        contactViewHolder6.divider.setVisibility(View.VISIBLE);
                    }else {
                        contactViewHolder6.divider.setVisibility(View.GONE);
                    }
                    renderTags(contactViewHolder6.tagLayout,item6.tags);

                }
                break;
            case 7:
                if(feedItem.data != null) {
                    final   ProjectShareItem item7 = JSONUtil.json2Obj(feedItem.data, ProjectShareItem.class);
                    if(item7 == null) break;
                    ContactViewHolder contactViewHolder7 = (ContactViewHolder) holder;
                        // Project shares carry avatar, name and subtitle on the item itself, with
                        // no user object, so the badge is always hidden.
                        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(item7.avatar),contactViewHolder7.iconView,ImagesUtils.defaultIcon);
                        contactViewHolder7.authBadge.setVisibility(View.GONE);
                        contactViewHolder7.nameView.setText(item7.name);
                        contactViewHolder7.positionView.setText(item7.subtitle);
                    contactViewHolder7.contentLayout.setVisibility(View.GONE);
                    // A left-area tap opens the project share detail screen for this item's
                    // projectId and shareId.
                    contactViewHolder7.leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ProjectShareDetailListActivity.jumpToCurrentPage(activity,item7.projectId, item7.shareId);
                        }
                    });
                    contactViewHolder7.titleView.setText(item7.title);
                    if(TextUtils.isEmpty(item7.info)){
                        contactViewHolder7.infoView.setVisibility(View.GONE);
                    }else {
                        contactViewHolder7.infoView.setVisibility(View.VISIBLE);
                        contactViewHolder7.infoView.setText(item7.info);
                    }
                    contactViewHolder7.markView.setVisibility(View.GONE);
                    // Unlike type 5, the right block is always shown here, even when viewCount is
                    // 0.
                    contactViewHolder7.rightLayout.setVisibility(View.VISIBLE);
                    contactViewHolder7.statusText.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(item7.viewCount)+"人查看"));
                    contactViewHolder7.detailLayout.setVisibility(View.GONE);
                    contactViewHolder7.shareLayout.setVisibility(View.VISIBLE);
                    renderTags(contactViewHolder7.tagLayout,item7.tags);
                }
            break;

            case 8 :
                if(feedItem.data != null) {
                    final  UserSummary userSummary1 = JSONUtil.json2Obj(feedItem.data, UserSummary.class);
                    if(userSummary1 == null) break;
                    FooterViewHolder viewHolder = (FooterViewHolder) holder;
                    // The fixed share drawable is set first, then the avatar load with
                    // defaultAvatar is started on the same view. Type 8 rows bind no tags.
                    viewHolder.iconView.setImageResource(R.drawable.feedback_share_icon);
                    viewHolder.authBadge.setVisibility(View.GONE);
                    viewHolder.infoView.setVisibility(View.GONE);
                    viewHolder.detailLayout.setVisibility(View.GONE);
                    viewHolder.shareLayout.setVisibility(View.GONE);
                    ImagesUtils.load(userSummary1.avatar,viewHolder.iconView,ImagesUtils.defaultAvatar);
                    viewHolder.nameView.setText(userSummary1.name);
                    viewHolder.positionView.setText(userSummary1.subtitle);
                    if(userSummary1.newCount > 0 ){
                        viewHolder.divider.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.divider.setVisibility(View.GONE);
                    }
                }
            break;
            default:
                // This cast holds only because createItemViewHolder also falls back to
                // PlainTextViewHolder for unknown types.
                PlainTextViewHolder plainTextViewHolder =(PlainTextViewHolder)holder;
                plainTextViewHolder.textView.setText(this.activity.getString(R.string.screen_condition_not_supported));
                break;
        }
    }

    /**
     * Types 6 and 8 inflate the same footer layout but stay separate view types, so RecyclerView
     * recycles their holders in separate pools.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = new PlainTextViewHolder(inflater.inflate(R.layout.item_plain_text, parent, false));
                break;
            case 1:
                viewHolder = new AvatarViewHolder(inflater.inflate(R.layout.item_feedback_avatar, parent, false));
                break;
            case 2:
            case 3:
            case 5:
            case 7:
                viewHolder = new ContactViewHolder(inflater.inflate(R.layout.item_feedback_contact, parent, false));
                break;
            case 6:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_feedback_footer, parent, false));
                break;
            case 8:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_feedback_footer, parent, false));
                break;
            default:
                viewHolder = new PlainTextViewHolder(inflater.inflate(R.layout.item_plain_text, parent, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type is the view type RecyclerView passes to onCreateViewHolder, so any value
        // maps to a layout, with unknown values falling back to plain text.
        final FeedItem feedItem = data.get(position);
        return feedItem.type;
    }

    public void renderTags(FlexboxLayout flexboxLayout, ArrayList<FeedbackTag> tags) {
        // Old tag views are cleared first because holders are reused across rows.
        flexboxLayout.removeAllViews();
        // A null or empty list hides the layout. A list whose tags all lack both text and iconUrl
        // leaves the layout visible but empty.
        if (tags != null && !tags.isEmpty()) {
            flexboxLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                FeedbackTag tag = tags.get(i);
                View view = inflater.inflate(R.layout.item_feedback_tag, null);
                TextView labelTextView = (TextView) view.findViewById(R.id.tv_label);
                ImageView labelIconView = (ImageView) view.findViewById(R.id.iv_label);
                // Text takes precedence over the icon. A tag with neither text nor iconUrl is
                // skipped, and a tag's view is added only in the two drawing branches.
                if (!TextUtils.isEmpty(tag.text)) {
                    // The colour string must be one Color.parseColor reads, such as "#FF8800";
                    // anything else throws IllegalArgumentException. The label's background must
                    // be a GradientDrawable for the cast to hold.
                    if (!TextUtils.isEmpty(tag.color)) {
                        ((GradientDrawable) labelTextView.getBackground()).setColor(Color.parseColor(tag.color));
                    }
                    labelTextView.setText(tag.text);
                    labelTextView.setVisibility(View.VISIBLE);
                    labelIconView.setVisibility(View.GONE);
                    flexboxLayout.addView(view);
                } else if (!TextUtils.isEmpty(tag.iconUrl)) {
                    ImagesUtils.load(tag.iconUrl,labelIconView);
                    labelTextView.setVisibility(View.GONE);
                    labelIconView.setVisibility(View.VISIBLE);
                    flexboxLayout.addView(view);
                }
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Type 5 rows call onAction with their shareId and shareType.
     */
    public interface OnItemActionListener {
        void onAction(int id, int type);
    }

    public static class PlainTextViewHolder  extends BaseViewHolder {
        public TextView textView;

        public PlainTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Type 1 rows; contentView is inherited and given unlimited lines so the whole content shows.
     */
    public static class AvatarViewHolder extends ProjectAdapter.ProjectViewHolder {
        public ImageView pictureView;
        public TextView textView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_icon);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Shared by types 2, 3, 5 and 7. leftLayout takes the row's tap, and rightLayout holds the
     * view-count status text.
     */
    public static class ContactViewHolder extends ProjectAdapter.ProjectViewHolder {
        public TextView titleView;
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public TextView statusText;
        public ImageView statusIcon;

        public ContactViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.ll_left);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.ll_right);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * Shared by types 6 and 8; divider stands in for the new-items mark.
     */
    public static class FooterViewHolder extends ProjectAdapter.ProjectBaseViewHolder {
        private View divider;

        public FooterViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }

    /**
     * The tip dialog takes a BpFeedbackResponse: the user's name and avatar with the audit titles
     * as its lines (tip type 1 shows them).
     */
    static BpFeedbackResponse tipOf(FeedbackUser user) {
        BpFeedbackResponse tip = new BpFeedbackResponse();
        tip.title = user.name;
        tip.icon = user.avatar;
        tip.tip = new TipInfo();
        tip.tip.type = 1;
        // A user without audit info still yields a tip, just with null lines.
        tip.tip.lines = user.auditInfo == null ? null : user.auditInfo.titles;
        return tip;
    }
}
