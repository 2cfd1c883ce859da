/*
 * Header for an investor verification screen, made of a tappable card image, a status line with an
 * icon, and rows for email, investment stage and investment field. Taps arrive by two routes, the
 * card layout through onClick and the rows through onRowViewClick, and both forward to one
 * OnInvestorAuthListener. Each setter builds a fresh row descriptor and redraws its
 * RowViewWithLeftImg, so setters can be called again whenever new data arrives. Construction fills
 * every part with empty values and status 0.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.view.row.RowViewWithLeftImg;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class InvestorAuthTitleView extends RelativeLayout implements
		OnRowViewClickListener, View.OnClickListener {

	private Context context;

	private ImageView mInvestorCardImg;
	private RowViewWithLeftImg mRowViewEmail;
	private RowViewWithLeftImg mRowViewStage;
	private RowViewWithLeftImg mRowViewField;
	private DisplayImageOptions mAvatarOptionsCircle;
	private TextView mInvestorAuthStatusText;
	private ImageView mInvestorAuthStatusImg;
	private RelativeLayout mInvestorCardLayout;

	/**
	 * Null until set; every forwarding path checks for null, so clicks made before then are
	 * dropped.
	 */
	private OnInvestorAuthListener onInvestorAuthListener;

	public OnInvestorAuthListener getOnInvestorAuthListener() {
		return onInvestorAuthListener;
	}

	public void setOnInvestorAuthListener(
			OnInvestorAuthListener onInvestorAuthListener) {
		this.onInvestorAuthListener = onInvestorAuthListener;
	}

	public interface OnInvestorAuthListener {
		void clickCardLayout();
		void clickEmail();
		void clickInvestStage();
		void clickInvestField();
	}

	public InvestorAuthTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public InvestorAuthTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public InvestorAuthTitleView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(
				R.layout.view_invest_auth_title, this);

		// The card container is looked up by id mProjectLogoLayout, the same id that onClick
		// matches.
		mInvestorCardLayout=(RelativeLayout) findViewById(R.id.mProjectLogoLayout);
		
		mRowViewEmail = (RowViewWithLeftImg) findViewById(R.id.mRowViewEmail);
		mInvestorAuthStatusText = (TextView) findViewById(R.id.mInvestorAuthStatusText);
		mInvestorAuthStatusImg = (ImageView) findViewById(R.id.mInvestorAuthStatusImg);
		mInvestorCardImg = (ImageView) findViewById(R.id.mInvestorCardImg);
		mRowViewField = (RowViewWithLeftImg) findViewById(R.id.mRowViewField);
		mRowViewStage = (RowViewWithLeftImg) findViewById(R.id.mRowViewStage);
		// Shared by every setCardUrl call: images are cached in memory and on disk and drawn with
		// corners rounded by 5 pixels.
		mAvatarOptionsCircle = new DisplayImageOptions.Builder().cacheInMemory(
				true).displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true)
				.build();
		
		mInvestorCardLayout.setOnClickListener(this);
		
		// Sets a blank initial state, with status 0 hiding the status line. Each row setter also
		// passes this view to its row's initData as the click listener.
		setAuth(0, "");
		setCardUrl("");
		setEmail("");
		setInvestField("");
		setInvestStage("");
		
	}

	@Override
	public void onRowViewClick(RowType rowType) {
		// Only the three row types used by the setters are handled; any other RowType leaves the
		// switch without a call.
		switch (rowType) {
		case InvestField:
			if (onInvestorAuthListener != null) {
				onInvestorAuthListener.clickInvestField();
			}
			break;
		case InvestStage:
			
			if (onInvestorAuthListener != null) {
				onInvestorAuthListener.clickInvestStage();
			}
			break;
		case PriEmail:
			
			if (onInvestorAuthListener != null) {
				onInvestorAuthListener.clickEmail();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mProjectLogoLayout:
			if (onInvestorAuthListener != null) {
				onInvestorAuthListener.clickCardLayout();
			}
			break;
		}
	}

	/**
	 * Builds a new descriptor on each call, with left-image format, a fixed label and
	 * RowType.PriEmail, then redraws the row. onRowViewClick later switches on that RowType.
	 */
	public void setEmail(String email) {
		RowViewWithImgDescriptor rowViewWithImgDescriptor_email = new RowViewWithImgDescriptor(
				RowFormatType.LeftImg, "邮箱", RowType.PriEmail, email);
		mRowViewEmail.initData(rowViewWithImgDescriptor_email, this);
		mRowViewEmail.notifyDataSetChanged();
	}
	
	public void setInvestStage(String stages) {
		RowViewWithImgDescriptor rowViewWithImgDescriptor_stage = new RowViewWithImgDescriptor(
				RowFormatType.LeftImg, "投资阶段", RowType.InvestStage, stages);
		mRowViewStage.initData(rowViewWithImgDescriptor_stage, this);
		mRowViewStage.notifyDataSetChanged();
	}

	public void setInvestField(String fields) {
		RowViewWithImgDescriptor rowViewWithImgDescriptor_field = new RowViewWithImgDescriptor(
				RowFormatType.LeftImg, "投资领域", RowType.InvestField, fields);
		mRowViewField.initData(rowViewWithImgDescriptor_field, this);
		mRowViewField.notifyDataSetChanged();
	}

	/**
	 * The raw URL is passed through ALiYunPictureSizeUtil.getImInvestCard before loading;
	 * construction calls this with an empty string.
	 */
	public void setCardUrl(String url) {
		ImageLoader.getInstance().displayImage(
				ALiYunPictureSizeUtil.getImInvestCard(url), mInvestorCardImg,
				mAvatarOptionsCircle);
	}

	/**
	 * Status codes: 1 shows the success icon and a fixed message; -1 shows the failure icon with a
	 * failure prefix plus invest_auth_text, or a default re-upload prompt when that text is empty
	 * or null. -2 shows a pending message with no icon, and 0 or any other value hides both.
	 */
	public void setAuth(int invest_auth, String invest_auth_text) {
		switch (invest_auth) {
		case 1:
			mInvestorAuthStatusImg.setVisibility(View.VISIBLE);
			mInvestorAuthStatusImg.setImageResource(R.drawable.success_icon);
			mInvestorAuthStatusText.setVisibility(View.VISIBLE);
			mInvestorAuthStatusText.setText("恭喜！您已经成为微链认证投资人");
			break;
		case -1:
			mInvestorAuthStatusImg.setVisibility(View.VISIBLE);
			mInvestorAuthStatusImg.setImageResource(R.drawable.failed_icon);
			mInvestorAuthStatusText.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(invest_auth_text)) {
				mInvestorAuthStatusText.setText("认证失败:需要上传个人的工作名片，请重新上传");
			}else {
				mInvestorAuthStatusText.setText("认证失败:"+invest_auth_text);
			}
			break;
		case -2:
			// The icon is hidden explicitly so a success or failure image from an earlier call
			// does not stay beside the pending message.
			mInvestorAuthStatusImg.setVisibility(View.GONE);
			mInvestorAuthStatusText.setVisibility(View.VISIBLE);
			mInvestorAuthStatusText.setText("提交成功，正在等待审核");
			break;
		case 0:
			mInvestorAuthStatusText.setVisibility(View.GONE);
			mInvestorAuthStatusImg.setVisibility(View.GONE);
			break;
		default:
			mInvestorAuthStatusImg.setVisibility(View.GONE);
			mInvestorAuthStatusText.setVisibility(View.GONE);
			break;
		}
	}
}
