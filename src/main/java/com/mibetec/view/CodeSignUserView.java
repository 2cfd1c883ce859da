/*
 * A LinearLayout card that shows one user's avatar, name, mobile, position and company from a
 * UserInfo. initData only stores the user, and the views are filled when notifyDataSetChanged
 * runs. That call hides the whole card and returns false if no user was stored.
 */
package com.mibetec.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alan.roundimageview.RoundImageView;
import com.mibetec.entity.UserInfo;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CodeSignUserView extends LinearLayout{
	
	private Context context;
	private UserInfo userInfo;
	RoundImageView mUserCircleImg;
	TextView mUserNameText;
	TextView mUserMobleText;
	TextView mUserPositionText;
	TextView mUserCompanyText;
	
	public CodeSignUserView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context; 
		LayoutInflater.from(context).inflate(R.layout.view_code_sign_userinfo, this);
		mUserCircleImg=(RoundImageView) findViewById(R.id.mUserCircleImg);
		mUserNameText=(TextView) findViewById(R.id.mUserNameText);
		mUserMobleText=(TextView) findViewById(R.id.mUserMobleText);
		mUserPositionText=(TextView) findViewById(R.id.mUserPositionText);
		mUserCompanyText=(TextView) findViewById(R.id.mUserCompanyText);
		
	};

	/**
	 * Stores the user without touching any view; call notifyDataSetChanged afterwards to display
	 * it.
	 */
	public void initData(UserInfo userInfo){
		this.userInfo=userInfo;
	}
	
	public boolean notifyDataSetChanged(){
		if (userInfo==null) {
			setVisibility(View.GONE);
			return false;
		}else {
			// The avatar URL is first passed through ALiYunPictureSizeUtil.getAvatar, then
			// ImageLoader loads it into the round image.
			ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(userInfo.getAvatar()), mUserCircleImg);
			// Every text field goes through StringUtils.getText before it is set.
			mUserNameText.setText(StringUtils.getText(userInfo.getName()));
			mUserMobleText.setText(StringUtils.getText(userInfo.getMobile()));
			mUserPositionText.setText(StringUtils.getText(userInfo.getPosition()));
			mUserCompanyText.setText(StringUtils.getText(userInfo.getCompany()));
			return true;
		}
	}
	
	
}
