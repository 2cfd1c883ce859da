/*
 * Binds one ProjectEntity to a project list row: an optional date header, praise count, name,
 * intro, financing-state icon, author avatar and investor badge. initData stores the entity and
 * notifyDataSetChanged applies it, hiding the row when none is set.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectEntity;
import com.common.util.DateUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ProjectItem view
 */
public class ProjectItemView extends RelativeLayout {

	private ProjectEntity projectEntity;
	private TextView mProjectItem;
	private TextView mProjectPraiseCount;
	private TextView mProjectName;
	private ImageView mProjectFinancingState;
	private TextView mProjectDescriptor;
	private ImageView mProjectUserAvatar;
	private ImageView mProjectUserInvestorAuth;

	private boolean needHideTime;// 是否需要隐藏发布时间标记

	public ProjectItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ProjectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ProjectItemView(Context context) {

		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.listitem_project, this);
		mProjectItem = (TextView) findViewById(R.id.mProjectItem);

		mProjectPraiseCount = (TextView) findViewById(R.id.mProjectPraiseCount);
		mProjectName = (TextView) findViewById(R.id.mProjectName);
		mProjectFinancingState = (ImageView) findViewById(R.id.mProjectFinancingState);
		mProjectDescriptor = (TextView) findViewById(R.id.mProjectDescriptor);
		mProjectUserAvatar = (ImageView) findViewById(R.id.mProjectUserAvatar);
		mProjectUserInvestorAuth = (ImageView) findViewById(R.id.mProjectUserInvestorAuth);
	}

	/**
	 * 初始化数据
	 * 
	 * @param projectEntity
	 */
	public void initData(ProjectEntity projectEntity) {
		this.projectEntity = projectEntity;
	}

	/**
	 * Returns false and hides the row for a null entity; after binding a non-null entity it
	 * returns true.
	 */
	public boolean notifyDataSetChanged() {
		boolean draw = true;
		if (null == projectEntity) {
			setVisibility(View.GONE);
			draw = false;
		} else {
			// Only rows with istop 1 show the date header. It reads 今天 when the entity date equals
			// DateUtil.getCurrentDate(), 昨天 when it equals yesterday formatted as yyyy-MM-dd, and
			// otherwise the raw date. The test is exact string equality, so the entity date must
			// use the same format.
			switch (projectEntity.getIstop()) {
			case 1:

				mProjectItem.setVisibility(View.VISIBLE);

				if (DateUtil.getCurrentDate().equals(projectEntity.getDate()))
					mProjectItem.setText("今天");
				else if (DateUtil.getFormatYestoday("yyyy-MM-dd").equals(projectEntity.getDate()))
					mProjectItem.setText("昨天");
				else
					mProjectItem.setText(projectEntity.getDate());

				break;

			default:
				mProjectItem.setVisibility(View.GONE);
				break;
			}

			mProjectPraiseCount.setText("" + projectEntity.getZancount());
			mProjectName.setText(projectEntity.getName());
			mProjectDescriptor.setText(projectEntity.getIntro());

			// The financing icon shows only for status 1, whereas the detail header shows its
			// button for any non-zero status.
			switch (projectEntity.getStatus()) {
			case 1:
				mProjectFinancingState.setVisibility(View.VISIBLE);
				break;

			default:
				mProjectFinancingState.setVisibility(View.GONE);
				break;
			}

			// The badge is reset to hidden on every call, so a reused row does not keep a previous
			// author's badge. With no user, the avatar URL stays null and is still passed to
			// ImageLoader with the avatar options.
			String avatar = null;
			mProjectUserInvestorAuth.setVisibility(View.GONE);
			if (null != projectEntity.getUser()) {
				avatar = projectEntity.getUser().getAvatar();
				if (projectEntity.getUser().getInvestorauth() == 1)
					mProjectUserInvestorAuth.setVisibility(View.VISIBLE);
			}

			ImageLoader.getInstance().displayImage(avatar, mProjectUserAvatar, MyApplication.mAvatarOptions);
		}
		return draw;
	}
}
