/*
 * Shows a single user as a row with an avatar, an optional investor badge, a name and a combined
 * position-and-company line, and opens that user's detail page on tap. setUserInfo stores the user
 * and refresh applies it, hiding the row when there is no user. The detail screen is started with
 * the context captured at construction.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.view.XRoundImageView;

public class BaseUserView extends LinearLayout implements View.OnClickListener {

    Context context;

    RelativeLayout container; //元素容器

    XRoundImageView avatarView; //用户头像

    ImageView authBadge; //是否是投资人

    TextView nameView; //用户名

    TextView positionView; //职位和公司

    View divider; //分割线

    TextView companyView;

    UserEntity userInfo;

    public BaseUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BaseUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseUserView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates with attachToRoot set to true, so the layout's views become children of this
     * LinearLayout. Only the container and the name react to clicks.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_base_user, this, true);

        container = (RelativeLayout) findViewById(R.id.put_object_container);
        avatarView = (XRoundImageView) findViewById(R.id.builder_head_action1);
        authBadge = (ImageView) findViewById(R.id.expoIcon);
        divider = findViewById(R.id.divider_line);
        nameView = (TextView) findViewById(R.id.user_name_view);
        companyView = (TextView) findViewById(R.id.builder_company_name);
        positionView = (TextView) findViewById(R.id.user_position_view);

        container.setOnClickListener(this);
        nameView.setOnClickListener(this);
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * When no user is set it collapses the row and returns false so callers can skip it. Otherwise
     * it shows the row and fills the avatar, badge, name and position from the current user.
     */
    public boolean refresh() {
        if (userInfo == null) {
            setVisibility(View.GONE);
            return false;
        } else {
            setVisibility(View.VISIBLE);

            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(userInfo.avatar), avatarView, ImagesUtils.defaultAvatar);
            // Only the exact value 1 shows the badge; 0 or any other value hides it.
            if (1 == userInfo.investorauth) {
                authBadge.setVisibility(View.VISIBLE);
            } else {
                authBadge.setVisibility(View.GONE);
            }
            nameView.setText(StringUtils.getText(userInfo.name));
            // Position and company are combined into the single positionView text by a helper.
            positionView.setText(StringUtils.getUserPositionAndUnitText(userInfo.position, userInfo.company));
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views land here. With no user set the tap does nothing; otherwise the
        // user's uid is passed to the detail page.
        if (userInfo != null) {
            PersonDetailsActivity.jumpToCurrentPage(context, userInfo.uid);
        }
    }
}
