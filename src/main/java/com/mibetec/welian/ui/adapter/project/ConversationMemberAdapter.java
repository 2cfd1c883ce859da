/*
 * Lists ConversationMember entries by reusing the sign-up list's row layout and SignUperViewHolder
 * from ActivitySignUperListAdapter instead of defining its own. Creation goes through
 * createItemViewHolder, and bindItem fills the name, position with company, investor badge and
 * avatar for each member.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ConversationMember;
import com.mibetec.welian.ui.adapter.active.ActivitySignUperListAdapter;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Members of a connect conversation, drawn like the sign-up list: name, position at company,
 * investor badge and avatar.
 */
public class ConversationMemberAdapter extends BaseRecyclerAdapter<ConversationMember, ActivitySignUperListAdapter.SignUperViewHolder> {

    public ConversationMemberAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ActivitySignUperListAdapter.SignUperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The layout and holder must stay matched with ActivitySignUperListAdapter, because that
        // holder finds its views inside item_activity_sign_uper.
        return new ActivitySignUperListAdapter.SignUperViewHolder(inflater.inflate(R.layout.item_activity_sign_uper, parent, false));
    }

    @Override
    public void bindItem(ActivitySignUperListAdapter.SignUperViewHolder holder, int position) {
        ConversationMember member = data.get(position);
        holder.nameView.setText(member.name);
        // StringUtils combines position and company, the same call BPDetailMembersAdapter makes.
        holder.positionView.setText(StringUtils.getUserPositionAndUnitText(member.position, member.company));
        // Only an investorAuth of exactly 1 shows the badge. Every other value hides it, which
        // also clears a badge left on a recycled row.
        holder.verifiedIcon.setVisibility(member.investorAuth == 1 ? View.VISIBLE : View.GONE);
        // The avatar url passes through ALiYunPictureSizeUtil.getIcon first, and
        // ImagesUtils.defaultAvatar is passed as the third argument.
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(member.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
    }
}
