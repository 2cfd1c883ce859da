/*
 * Lists friend requests as rows showing avatar, investor badge, name, optional position and
 * company, plus an action button whose label and look follow the request's status. RecyclerView
 * creates rows through onCreateViewHolder and createRequestViewHolder, and fills them through
 * bindItem, which calls bindRequest. Every action button carries its own row's entity as its tag
 * and shares the one listener given to setOnActionClickListener, so that listener reads the tag to
 * learn which request was tapped. acceptRequest and removeRequest find a row by requestId in the
 * adapter's data list and change it in place, refreshing only the affected row.
 */
package com.mibetec.welian.ui.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class FriendRequestAdapter extends BaseRecyclerAdapter<FriendRequestEntity, FriendRequestAdapter.FriendRequestViewHolder> {

    /**
     * One listener shared by every action button. bindRequest reads it at bind time, so rows bound
     * before setOnActionClickListener keep the earlier value, possibly null, until they are bound
     * again.
     */
    private View.OnClickListener clickListener;
    public FriendRequestAdapter(CommonBaseActivity activity){
        super(activity);
    }

    //--循环绑定部分---

    @Override
    public RecyclerView. ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRequestViewHolder(parent,viewType);
    }

    public void bindRequest(FriendRequestViewHolder vhf, int position) {
        FriendRequestEntity  item = (FriendRequestEntity) getItem(position);
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(item.avatarUrl),vhf.avatarView,ImagesUtils.defaultAvatar);
        // Only investorAuth equal to 1 shows the badge. Both branches set visibility because a
        // recycled holder still has the previous row's state.
        if (item.investorAuth == 1) {
            vhf.investorBadge.setVisibility(View.VISIBLE);
        } else {
            vhf.investorBadge.setVisibility(View.GONE);
        }
        vhf.nameView.setText(item.userName);
        // A null or empty position hides the view instead of leaving the previous row's text in
        // it; company below follows the same rule.
        if (!TextUtils.isEmpty(item.position)) {
            vhf.positionView.setText(StringUtils.getText(item.position));
            vhf.positionView.setVisibility(View.VISIBLE);
        } else {
            vhf.positionView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.company)) {
            vhf.companyView.setVisibility(View.VISIBLE);
            vhf.companyView.setText(StringUtils.getText(item.company));
        } else {
            vhf.companyView.setVisibility(View.GONE);
        }
        // Status 0 gets the accept button (white text on the accept drawable). Status 1 reads
        // "added", and any other value, such as 2 or -1, reads "expired". The last two share light
        // text on a white background, so only status 0 looks tappable.
        switch (item.status) {
            case 0:
                vhf.actionButton.setText(R.string.friend_request_accept);
                vhf.actionButton.setTextColor(getColor(R.color.white));
                vhf.actionButton.setBackgroundResource(R.drawable.friend_request_accept_bg);
                break;
            case 1:
                vhf.actionButton.setText(R.string.friend_request_added);
                vhf.actionButton.setTextColor(getColor(R.color.text_color_light));
                vhf.actionButton.setBackgroundColor(getColor(R.color.bg_white));
                break;
            default:
                vhf.actionButton.setText(R.string.friend_request_expired);
                vhf.actionButton.setTextColor(getColor(R.color.text_color_light));
                vhf.actionButton.setBackgroundColor(getColor(R.color.bg_white));
                break;
        }
        // The tag is how the shared click listener gets this row's entity back from the clicked
        // view.
        vhf.actionButton.setTag(item);
        vhf.actionButton.setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(FriendRequestViewHolder holder, int position) {
        bindRequest(holder,position);
    }


    public void setOnActionClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only one row type exists, so viewType is ignored. attachToRoot is false because RecyclerView
     * attaches the row itself.
     */
    public FriendRequestViewHolder createRequestViewHolder(ViewGroup parent, int viewType) {
        return new FriendRequestViewHolder(inflater.inflate(R.layout.item_friend_request, parent, false));
    }

    public class FriendRequestViewHolder extends BaseViewHolder {
        private ImageView avatarView;
        private ImageView investorBadge;
        private TextView nameView;
        private TextView positionView;
        private TextView companyView;
        private TextView actionButton;

        public FriendRequestViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_group_chat_user_avatar);
            investorBadge = (ImageView) itemView.findViewById(R.id.iv_investor_badge);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            positionView = (TextView) itemView.findViewById(R.id.tv_user_position);
            companyView = (TextView) itemView.findViewById(R.id.tv_user_company);
            actionButton = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }

    /**
     * Scans data in order, and only the first row whose requestId matches is changed: it is set to
     * status 1 and rebound as "added". Example: with ids [7, 9], acceptRequest(9) marks index 1,
     * calls notifyItemChanged(1) and returns that entity. When no id matches, it returns null and
     * nothing changes.
     */
    public FriendRequestEntity acceptRequest(int requestId) {
        FriendRequestEntity request = null;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (requestId == data.get(i).requestId) {
                data.get(i).status = 1;
                notifyItemChanged(i);
                request = data.get(i);
                break;
            }
        }

        return request;
    }

    /**
     * Removes only the first row with a matching requestId, and does nothing when none matches.
     * The break matters because count was read before removeAt shrank the list.
     */
    public void removeRequest(int requestId) {
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (requestId == data.get(i).requestId) {
                removeAt(i);
                break;
            }
        }
    }
}
