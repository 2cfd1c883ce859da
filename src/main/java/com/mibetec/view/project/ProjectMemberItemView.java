/*
 * Binds one UserInfo to a member row: avatar through ImageLoader with the application-wide avatar
 * options, name, a combined position-and-company line, and an intro shown only when present.
 * Callers call setUser, then bindUser, which hides the row and returns false for a null user.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProjectMemberItemView extends RelativeLayout {
	private Context context;
	private ImageView avatarView;
	private TextView nameView, positionView, introView;
	private UserInfo user;
	
	public ProjectMemberItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectMemberItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectMemberItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.listitem_project_member,
				this);
		avatarView = (ImageView) findViewById(R.id.mSearchItemAvatar);
		nameView = (TextView) findViewById(R.id.mSearchItemName);
		positionView = (TextView) findViewById(R.id.mSearchItemPositionAndUnit);
		introView = (TextView) findViewById(R.id.mSearchItemIntro);
	}
	
	public void setUser(UserInfo user){
		this.user = user;
	}
	
	public boolean bindUser() {
		boolean b = false;

		if (user == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(
					ImageUrlHelper.getAvatarUrl(user.getAvatar()), avatarView,
					MyApplication.userAvatarDisplayOptions);
			nameView.setText(user.getName());

			// Position and company are joined by two spaces; "X" and "Y" give "X  Y", position
			// alone keeps the trailing two spaces, and company alone appears as is.
			StringBuffer buffer = new StringBuffer();
			if (!TextUtils.isEmpty(user.getPosition())) {
				buffer.append(user.getPosition());
				buffer.append("  ");
			}
			if (!TextUtils.isEmpty(user.getCompany())) {
				buffer.append(user.getCompany());
			}
			positionView.setText(buffer.toString());

			// The intro line is collapsed when the description is empty, so the row shrinks
			// instead of showing a blank line.
			if (TextUtils.isEmpty(user.getDescription())) {
				introView.setVisibility(View.GONE);
			} else {
				introView.setVisibility(View.VISIBLE);
				introView.setText(user.getDescription());
			}
			
			b = true;
		}
		return b;
	}
}
