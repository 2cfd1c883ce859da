/*
 * Shows one team member: avatar, name, a combined position-and-company line and an optional tag.
 * setMember stores the user, and bindMember draws it or, for a null member, hides the row.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

public class ProjectMemberItemView extends RelativeLayout {

    /**
     * Null marks an empty slot; bindMember hides the row for it.
     */
    private UserEntity member;
    private ImageView avatarView;
    private TextView nameView;
    private TextView positionView;
    private TextView tagView;

    public ProjectMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProjectMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProjectMemberItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_project_member_item, this);
        avatarView = (ImageView) findViewById(R.id.iv_team_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        positionView = (TextView) findViewById(R.id.tv_company_title);
        tagView = (TextView) findViewById(R.id.tv_item_tag);
    }

    public void setMember(UserEntity ue) {
        this.member = ue;
    }

    /**
     * Returns true only when a member was drawn, so callers can tell filled slots from empty ones.
     */
    public boolean bindMember() {
        if (member == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            //  头像
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(member.avatar), avatarView, ImagesUtils.defaultAvatar);
            //  姓名
            nameView.setText(member.name);
            //  职位和公司
            positionView.setText(StringUtils.getUserPositionAndUnitText(member.position, member.company));

            // A null or empty tag hides the tag view, so text from a previously bound member never
            // stays visible.
            if (TextUtils.isEmpty(member.tag)) tagView.setVisibility(GONE);
            else {
                tagView.setVisibility(VISIBLE);
                tagView.setText(member.tag);
            }
            return true;
        }
        return false;
    }

}
