/*
 * Shows one user's avatar, name, mobile, position and company in an inflated row; callers store
 * the user with setUser and then call bindUser to fill or hide the row.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

public class CodeSignUserView extends LinearLayout {

    ImageView avatarView;
    TextView nameView;
    TextView mobileView;
    TextView positionView;
    TextView companyView;

    /**
     * Read only by bindUser, so a user passed to setUser appears only after the next bindUser
     * call.
     */
    private UserEntity user;

    public CodeSignUserView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_code_sign_user, this);
        avatarView =(ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        mobileView = (TextView) findViewById(R.id.mobile);
        positionView = (TextView) findViewById(R.id.position);
        companyView = (TextView) findViewById(R.id.company);
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Returns whether a user was shown. A null user collapses the view to GONE, while the non-null
     * path sets only the contents and leaves visibility as it is. Each text passes through
     * StringUtils.getText, and the avatar passes through ALiYunPictureSizeUtil.getIcon before
     * loading.
     */
    public boolean bindUser() {
        if (user == null) {
            setVisibility(GONE);
            return false;
        } else {
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), avatarView);
            nameView.setText(StringUtils.getText(user.name));
            mobileView.setText(StringUtils.getText(user.mobile));
            positionView.setText(StringUtils.getText(user.position));
            companyView.setText(StringUtils.getText(user.company));
            return true;
        }
    }
}
