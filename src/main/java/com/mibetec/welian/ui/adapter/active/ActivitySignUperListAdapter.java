/*
 * Fills signup user rows: createItemViewHolder inflates a row into a SignUperViewHolder, and
 * bindItem sets the user's name, a combined position and company text, a verified mark and an
 * avatar from the item at the position.
 */
package com.mibetec.welian.ui.adapter.active;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.SignUperResp;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ActivitySignUperListAdapter extends BaseRecyclerAdapter<SignUperResp, ActivitySignUperListAdapter.SignUperViewHolder> {

    public ActivitySignUperListAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public SignUperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SignUperViewHolder(inflater.inflate(R.layout.item_activity_sign_uper, parent, false));
    }

    @Override
    public void bindItem(SignUperViewHolder holder, int position) {
        // Reads the backing list directly, so position must lie inside data's bounds.
        SignUperResp user = data.get(position);
        holder.nameView.setText(user.name);
        holder.positionView.setText(StringUtils.getUserPositionAndUnitText(user.position, user.company));
        // Only verified equal to 1 shows the mark; any other value sets it to GONE, so a recycled
        // row drops a mark left by a previous user.
        if (user.verified == 1) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        if (user.userId != 0) {
            // Loads the icon-size URL built from user.avatar into the avatar view, with
            // ImagesUtils.defaultAvatar passed as the default image.
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
        } else {
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
        }
    }

    /**
     * Static nested class, so it holds no reference to the adapter; its public views are looked up
     * once from the inflated row and read in bindItem.
     */
    public static class SignUperViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView positionView;
        public ImageView avatarView;
        public ImageView verifiedIcon;

        public SignUperViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.positionView = (TextView) itemView.findViewById(R.id.tv_position);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            this.verifiedIcon = (ImageView) itemView.findViewById(R.id.verified_logo);
        }
    }
}
