/*
 * Shows a dialog that previews a shared card (an activity, project, web page or circle) and asks
 * for a message to send with it. The constructor inflates the layout, builds the two image loader
 * option sets, fills the preview from the CardEntity, moves focus to the text box and asks for the
 * soft keyboard; it does not show the dialog, so the caller must call show(). The card type picks
 * a badge image, an optional logo loaded over the badge, and which title and intro lines are
 * visible. The ok button hands the trimmed message to OnYesOrNoEditClickListener, the cancel
 * button hands it an empty string, and isDismissImmediatelyWhenBtnClick decides whether the dialog
 * closes on either press.
 */
package com.mibetec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CardEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.imageloader.GreyBitmapDisplayer;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class YesOrNoEditCardDialog extends Dialog implements
		android.view.View.OnClickListener
{
	/**
	 * When false, the buttons leave the dialog open and the caller must dismiss it itself, for
	 * example after checking the message.
	 */
	private boolean isDismissImmediatelyWhenBtnClick = true;

	private Context context;

	private CardEntity mCardEntity;

	/**
	 * Holds the hint shown in the empty text box, not the text itself; txtContent holds the
	 * starting text.
	 */
	private String mTxtContent;

	private OnYesOrNoEditClickListener listener;

	private TextView mYesOrNoLabel;

	private EditText mOneEditText;

	private Button mSureBtn, mCancelBtn;

	private ImageView mTitleImageView;

	private TextView mTitleTextView;

	private TextView mSubTextView;

	private String txtContent;

	/**
	 * Activity logos are drawn through GreyBitmapDisplayer, project logos with rounded corners;
	 * both show bg_loading_image while loading, for an empty uri and on failure, and cache in
	 * memory and on disk.
	 */
	private DisplayImageOptions mActivityImageOptions;
	private DisplayImageOptions mProjectImageOptionsCircle;

	public YesOrNoEditCardDialog(Activity act, CardEntity cardEntity,
			String hintContent, OnYesOrNoEditClickListener listener)
	{
		// Starts with "" as the initial text and closes on either button.
		this(act, cardEntity, hintContent, "", listener, true);
	}

	public YesOrNoEditCardDialog(Activity act, CardEntity cardEntity,
			String hintContent, OnYesOrNoEditClickListener listener,
			boolean isDismissImmediatelyWhenBtnClick)
	{
		this(act, cardEntity, hintContent, "", listener, isDismissImmediatelyWhenBtnClick);
	}

	public YesOrNoEditCardDialog(Activity act, CardEntity cardEntity,
			String hintContent, String txtContent,
			OnYesOrNoEditClickListener listener,
			boolean isDismissImmediatelyWhenBtnClick)
	{
		super(act, R.style.FileDesDialog);
		this.context = act;
		mCardEntity = cardEntity;
		mTxtContent = hintContent;
		this.listener = listener;
		this.txtContent = txtContent;
		this.isDismissImmediatelyWhenBtnClick = isDismissImmediatelyWhenBtnClick;
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_yesorno_card_edit);
		initViews();
		notifyDataSetChanged();
		// Focus is taken from whatever view held it in the activity and given to the text box, and
		// SOFT_INPUT_STATE_VISIBLE asks the window to open the keyboard when it appears, so the
		// user can type right away.
		View focusView = act.getCurrentFocus();
		if (focusView != null)
			focusView.clearFocus();
		mOneEditText.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		getWindow().setWindowAnimations(R.style.mydialog);
	}

	/**
	 * Replaces the previewed card and redraws the preview; the hint and the text box are reset as
	 * well.
	 */
	public void setData(CardEntity card)
	{
		mCardEntity = card;
		notifyDataSetChanged();
	}

	private void initViews()
	{
		mYesOrNoLabel = (TextView) findViewById(R.id.mYesOrNoLabel);
		mOneEditText = (EditText) findViewById(R.id.mOneEditText);
		mSureBtn = (Button) findViewById(R.id.mSureBtn);
		mCancelBtn = (Button) findViewById(R.id.mCancelBtn);
		mTitleImageView = (ImageView) findViewById(R.id.mTitleImageView);
		mTitleTextView = (TextView) findViewById(R.id.mTitleTxt);
		mSubTextView = (TextView) findViewById(R.id.mSubTxt);
		mSureBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mActivityImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_loading_image)
				.showImageForEmptyUri(R.drawable.bg_loading_image)
				.showImageOnFail(R.drawable.bg_loading_image)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new GreyBitmapDisplayer(0, 0)).build();
		mProjectImageOptionsCircle = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_loading_image)
				.showImageForEmptyUri(R.drawable.bg_loading_image)
				.showImageOnFail(R.drawable.bg_loading_image)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(SizeUtils.dip2px(context, 3.0f)))
				.build();
	}

	/**
	 * With no card, only the default badge shows and both text lines are hidden; with a card, the
	 * hint falls back to a string resource when mTxtContent is empty, and the text box is refilled
	 * from txtContent, discarding anything already typed.
	 */
	private void notifyDataSetChanged()
	{
		if (mCardEntity == null)
		{
			setDefault();
		}
		else
		{
			// 编辑文字框赋值
			if (!TextUtils.isEmpty(mTxtContent))
			{
				mOneEditText.setHint(mTxtContent);
			}
			else
			{
				mOneEditText
						.setHint(context
								.getString(R.string.share_welian_friend_dialog_input_hint));
			}
			mOneEditText.setText(StringUtils.getText(txtContent));

			// UI
			switch (FriendChooseActivity.ShareFriendSupportedType.getValue(mCardEntity.getType()))
			{
				case ACTIVITY:
					// The badge is set first and stays when there is no logo; with a logo,
					// ImageLoader shows its loading image and then the logo in its place.
					mTitleImageView
							.setImageResource(R.drawable.home_repost_huodong);

					if (!StringUtils.isEmpty(mCardEntity.getLogo()))
					{
						ImageLoader
								.getInstance()
								.displayImage(
										ALiYunPictureSizeUtil.getActivityLogo(mCardEntity
												.getLogo()), mTitleImageView,
										mActivityImageOptions);
					}
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					mTitleTextView.setText(mCardEntity.getTitle());
					mSubTextView
							.setText(mCardEntity.getIntro() == null ? ""
									: Html.fromHtml(mCardEntity.getIntro()));
					break;
				case PROJECT:
					mTitleImageView
							.setImageResource(R.drawable.home_repost_xiangmu);
					if (!StringUtils.isEmpty(mCardEntity.getLogo()))
					{
						ImageLoader
								.getInstance()
								.displayImage(
										ALiYunPictureSizeUtil
												.getProjectCollectionListImg(mCardEntity
														.getLogo()),
										mTitleImageView,
										mProjectImageOptionsCircle);
					}
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					mTitleTextView.setText(mCardEntity.getTitle());
					mSubTextView
							.setText(mCardEntity.getIntro() == null ? ""
									: Html.fromHtml(mCardEntity.getIntro()));
					break;
				case WEB:
					// A url containing "/toutiao" gets the toutiao badge, any other url, or none,
					// gets the link badge.
					if (!TextUtils.isEmpty(mCardEntity.getUrl())
							&& mCardEntity.getUrl().contains("/toutiao"))
					{
						mTitleImageView
								.setImageResource(R.drawable.home_repost_toutiao);
					}
					else
					{
						mTitleImageView
								.setImageResource(R.drawable.home_repost_link);
					}
					if (!StringUtils.isEmpty(mCardEntity.getLogo()))
					{
						ImageLoader
								.getInstance()
								.displayImage(
										ALiYunPictureSizeUtil
												.getTopicListImg(mCardEntity
														.getLogo()),
										mTitleImageView, MyApplication.mImageOptions);
					}
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.GONE);
					mTitleTextView.setMaxLines(2);
					mTitleTextView.setText(mCardEntity.getTitle());
					break;
				case CIRCLE:
					// Unlike the other types, the badge is used only when there is no logo;
					// otherwise the logo is loaded with the avatar options.
					if (StringUtils.isEmpty(mCardEntity.getLogo()))
					{
						mTitleImageView
								.setImageResource(R.drawable.home_repost_welian);
					}
					else
					{
						ImageLoader
								.getInstance()
								.displayImage(
										ALiYunPictureSizeUtil.getCircleLogo(mCardEntity
												.getLogo()), mTitleImageView,
										MyApplication.mAvatarOptions);
					}
					mTitleTextView.setVisibility(View.VISIBLE);
					mSubTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setMaxLines(1);
					mTitleTextView.setText(mCardEntity.getTitle());
					mSubTextView
							.setText(mCardEntity.getIntro() == null ? ""
									: Html.fromHtml(mCardEntity.getIntro()));
					break;
				default:
					setDefault();
					break;
			}
		}
	}

	/**
	 * Used both for a null card and for a card whose type matches none of the cases.
	 */
	private void setDefault()
	{
		mTitleImageView.setImageResource(R.drawable.home_repost_default);
		mTitleTextView.setVisibility(View.GONE);
		mSubTextView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			case R.id.mSureBtn:
				if (listener != null)
				{
					// A text of only spaces is not empty, so it passes the check and is trimmed to
					// "", the same value an empty box gives.
					if (TextUtils.isEmpty(mOneEditText.getText().toString()))
						listener.onYesOrNoEditClick(YesOrNoType.BtnOk, "");
					else
						listener.onYesOrNoEditClick(YesOrNoType.BtnOk,
								mOneEditText.getText().toString().trim());
				}
				// The listener runs before the dismissal here, the reverse of the cancel branch
				// below.
				if (isDismissImmediatelyWhenBtnClick)
				{
					dismiss();
				}
				break;
			case R.id.mCancelBtn:
				if (isDismissImmediatelyWhenBtnClick)
				{
					dismiss();
				}
				if (listener != null)
					listener.onYesOrNoEditClick(YesOrNoType.BtnCancel, "");
				break;
		}
	}
}
