/*
 * Binds a RowViewLeftAvatarDescriptor to a row with an avatar, a name, a position and unit line,
 * and an investor badge image. Callers set data with initData and then call notifyDataSetChanged.
 * That method loads the avatar through the shared ImageLoader with MyApplication.mAvatarOptions,
 * fills the texts, and shows or removes the badge. The avatar gets this view as click handler when
 * the descriptor allows it, and onClick tells taps apart by view id.
 */
package com.mibetec.view.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewLeftAvatarDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RowViewWithLeftRoundAvatar extends LinearLayout implements
		View.OnClickListener {
	private RelativeLayout mSettingImageLayout;
	private ImageView mSettingImg;
	private ImageView mInvestorAuth;
	private TextView mSettingName;
	private TextView mSettingPositionAndUnit;
	private RowViewLeftAvatarDescriptor descriptor;
	private OnRowViewClickListener listener;

	@SuppressLint("NewApi")
	public RowViewWithLeftRoundAvatar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public RowViewWithLeftRoundAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RowViewWithLeftRoundAvatar(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.row_view_round_avatar,
				this);
		mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
		mSettingImg = (ImageView) findViewById(R.id.mSettingImg);
		mInvestorAuth = (ImageView) findViewById(R.id.mInvestorAuth);
		mSettingName = (TextView) findViewById(R.id.mSettingName);
		mSettingPositionAndUnit = (TextView) findViewById(R.id.mSettingPositionAndUnit);
	}

	public void initData(BaseDescriptor d, OnRowViewClickListener l) {
		this.descriptor = (RowViewLeftAvatarDescriptor) d;
		this.listener = l;
	}

	/**
	 * Hides the row and returns false when initData gave no descriptor; otherwise returns true.
	 */
	public boolean notifyDataSetChanged() {
		boolean flag = true;
		if (descriptor == null) {
			setVisibility(View.GONE);
			return false;
		}
		if (!TextUtils.isEmpty(descriptor.getName())) {
			mSettingName.setText(descriptor.getName());
			mSettingName.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the empty name's space reserved in the layout.
			mSettingName.setVisibility(View.INVISIBLE);
		}
		ImageLoader.getInstance().displayImage(descriptor.getImageUrl(),
				mSettingImg, MyApplication.mAvatarOptions);
		// There are four cases over position and unit. When both are present the text is the
		// position, two spaces, then the unit, so Manager and Sales become "Manager  Sales". When
		// only one is present it shows alone. When neither is present the text is cleared so no
		// earlier value stays.
		if (!TextUtils.isEmpty(descriptor.getPosition())
				&& !TextUtils.isEmpty(descriptor.getUnit())) {
			
			mSettingPositionAndUnit.setText(descriptor.getPosition() + "  "
					+ descriptor.getUnit());
			
		} else if (!TextUtils.isEmpty(descriptor.getPosition())
				&& TextUtils.isEmpty(descriptor.getUnit())) {
			
			mSettingPositionAndUnit.setText(descriptor.getPosition());
			
		} else if (TextUtils.isEmpty(descriptor.getPosition())
				&& !TextUtils.isEmpty(descriptor.getUnit())) {
			
			mSettingPositionAndUnit.setText(descriptor.getUnit());
			
		} else if (TextUtils.isEmpty(descriptor.getPosition())
				&& TextUtils.isEmpty(descriptor.getUnit())) {
			
			mSettingPositionAndUnit.setText("");
			
		}
		if (descriptor.isAvatarClickable()) {
			mSettingImg.setOnClickListener(this);
		}
		// Only the value 1 shows the badge; any other value removes it with GONE so it takes no
		// space.
		if(descriptor.getInvestorAuth()==1){//投资认证的
			mInvestorAuth.setVisibility(View.VISIBLE);
		}else{
			mInvestorAuth.setVisibility(View.GONE);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Avatar taps report RowType.ClickAvatar and layout taps report the descriptor's avatar
		// row type; both are skipped when no listener was passed.
		switch (v.getId()) {
		case R.id.mSettingImageLayout:
			if (null != listener) {
				listener.onRowViewClick(descriptor.getRowViewAvatarType());
			}
			break;
		case R.id.mSettingImg:
			if (null != listener) {
				listener.onRowViewClick(RowType.ClickAvatar);
			}
			break;
		default:
			break;
		}
	}

}
