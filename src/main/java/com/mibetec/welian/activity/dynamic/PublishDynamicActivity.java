/*
 * Composes a post made of trimmed text, inline emoji images and a set of chosen pictures, and
 * picks a circle to publish to. Pictures are kept twice: photos holds Photo entries for the grid
 * and the preview, and imagePaths holds raw paths that are handed back to the picker. Both lists
 * are rebuilt together from each picker or preview result. PublishDynamicPresenter is set up from
 * the intent extras, receives circle clicks and results, and is served by the IPublishDynamicView
 * methods showCircle, jumpToCircleChoose, startPublishService and setBackResult. The emoji panel
 * and the soft keyboard are switched so that the panel is hidden whenever the keyboard is asked
 * for.
 */
package com.mibetec.welian.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.Photo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.circle.IPublishDynamicView;
import com.mibetec.entity.presenter.ui.circle.impl.PublishDynamicPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.itf.OnEmoTapListener;
import com.mibetec.itf.OnNineImageItemClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.EmoView;
import com.mibetec.view.NineImagesAddView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.MyAddedCirclesActivity;
import com.common.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 点点动态的发布 的页面。
 * 
 */
public class PublishDynamicActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, IPublishDynamicView, OnEmoTapListener,
		OnImageClickListener, OnNineImageItemClickListener {
	
	/** 点击查看大图后传回来的imageUris的key */
	public static final String IMAGE_URLS_EXTRA = "imageUrls";
	/** 内容的key */
	public static final String CONTENT_EXTRA = "content";
	/** 唯一性Flag的key */
	public static final String UNIQUE_FLAG_EXTRA = "uniqueFlag";
	/** 要发布到圈子的circleid */
	public static final String CIRCLE_ID_EXTRA = "EXTRA_CIRCLEID";
	/** 要发布到圈子的circlename */
	public static final String CIRCLE_NAME_EXTRA = "EXTRA_CIRCLENAME";
	/** 刷新位置的key */
	public static final String REFRESH_PLACE_EXTRA = "EXTRA_REFRESHPLACE";

	/** 请求选择发布的图片 */
	private static final int REQUEST_SELECT_PICTURES = 0x04;
	/** 请求预览图片 */
	private static final int REQUEST_PREVIEW_PICTURES = 0x05;
	/** 请求选择 发布的circle */
	private static final int REQUEST_CHOOSE_CIRCLE = 0x06;

	// ========================其他=== =================================================
	/**
	 * 区分圈子的id和名称
	 */
	public static final String CIRCLE_ID_KEY = "circleid";
	public static final String CIRCLE_NAME_KEY = "circlename";

	// ===================================部件=======================
	/** 顶部部件 */
	private TopTitleView topTitle;
	/** 图片的按钮 */
	private View picButton;
	/** emoji 的按钮 */
	private View emojiButton;
	/** emoji对应的view */
	private EmoView emoView;
	/** 文本输入框 */
	EditText editText;
	/** 字数计数 */
	TextView counterText;
	/** 当前位置的图标 */
	private View positionLayout;
	/** 当前位置 的文本 */
	private View positionWithLayout;
	/** 屏幕密度 */
	private float density;
	/** 表情面板是否显示 */
	private boolean emojiVisible = false;
	private InputMethodManager inputMethodManager;
	/**
	 * Created in initData; onClick and onActivityResult forward circle actions to it, so it must
	 * exist before any click.
	 */
	PublishDynamicPresenter presenter;
	/** 链接到发布时的选项 ，即选择圈子 */
	private RelativeLayout circleLayout;
	private TextView circleNameText;
	/** 九方格图标的显示 */
	private NineImagesAddView nineImagesView;

	private Resources resources;
	int logoutColor;
	int hintColor;

	/** emoji的大小 */
	private int emojiSize;
	ArrayList<Photo> photos = new ArrayList<Photo>();
	private ArrayList<String> imagePaths = new ArrayList<String>();

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_publish_dynamic);
	}

	@Override
	protected void initViews() {
		topTitle = (TopTitleView) findViewById(R.id.mTopTitle);

		picButton = this.findViewById(R.id.mPubishPic);
		emojiButton = this.findViewById(R.id.mPubishEmoji);
		emoView = (EmoView) this.findViewById(R.id.mEmoView);
		editText = (EditText) this.findViewById(R.id.mPubishEdit);

		positionLayout = this.findViewById(R.id.mPubishPositionLayout);
		positionWithLayout = this.findViewById(R.id.mPubishPositionWithLayout);
		nineImagesView = (NineImagesAddView) this
				.findViewById(R.id.mNineImagesAddView);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		circleLayout = (RelativeLayout) this.findViewById(R.id.mCircleLayout);
		circleNameText = (TextView) this.findViewById(R.id.mCircleName);

		counterText = (TextView) this.findViewById(R.id.mCounterText);

		emoView.setOnEmoTapListener(this);
		emojiButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		editText.setOnTouchListener(this);
		positionLayout.setOnClickListener(this);
		positionWithLayout.setOnClickListener(this);
		circleLayout.setOnClickListener(this);

		editText.addTextChangedListener(new ContentTextWatcher(this));
	}

	@Override
	protected void initData() {

		// The presenter is created and given the extras before the title and grid are bound.
		this.presenter = new PublishDynamicPresenter(this);
		this.presenter.initDataFromArgs(getIntent().getExtras(), this);
		resources = this.getResources();
		logoutColor = resources.getColor(R.color.logout);
		hintColor = resources.getColor(R.color.color_999999);

		this.initTopTitle();
		this.bindNineImages();
		density = getResources().getDisplayMetrics().density;
		// Emoji spans are 25 dp square, so a density of 2.0 gives 50 px.
		emojiSize = (int) (25 * density);
	}

	@Override
	public void onBackPressed() {
		// Any non-blank text or at least one picture asks for confirmation before leaving;
		// whitespace-only text with no pictures exits at once.
		if (!TextUtils.isEmpty(editText.getText().toString().trim())
				|| photos.size() != 0) {
			this.showExitDialog();
		} else {
			finish();
		}
	}

	/**
	 * 顶部的条目设置。
	 */
	protected void initTopTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(true,
				this.getString(R.string.cancel), true, "",
				this.getString(R.string.publish), true);
		topTitle.bind(descriptor, new PublishTitleClickListener(this));
		this.topTitle.refresh();
	}

	/**
	 * 九宫格视图的绑定
	 */
	private void bindNineImages() {
		// The grid is given photos again and refreshed after every change to that list.
		nineImagesView.setPhotos(photos, this);
		nineImagesView.setOnImageAddClickListener(this);
		nineImagesView.refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored for every request code.
		if (data == null || resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// 选择了拍照或者选择了照片
		case REQUEST_SELECT_PICTURES:
			ArrayList<String> child = data
					.getStringArrayListExtra("select_result");
			if (child != null) {
				this.photos.clear();
				this.imagePaths.clear();
				this.imagePaths.addAll(child);
				int count = this.imagePaths.size();
				for (int i = 0; i < count; i++) {
					Photo photo = new Photo();
					photo.setPhoto("file://" + this.imagePaths.get(i));
					this.photos.add(photo);
				}
				this.bindNineImages();
			}
			this.emoView.setVisibility(View.GONE);
			this.inputMethodManager.toggleSoftInput(0, 0);
			this.emojiVisible = false;
			break;
		// 从预览界面返回
		case REQUEST_PREVIEW_PICTURES:
			@SuppressWarnings("unchecked")
			ArrayList<Photo> imageUrls = (ArrayList<Photo>) data
					.getSerializableExtra(IMAGE_URLS_EXTRA);
			if (imageUrls != null) {
				this.imagePaths.clear();
				int count = imageUrls.size();
				for (int i = 0; i < count; i++) {
					Photo photo = imageUrls.get(i);
					if (!TextUtils.isEmpty(photo.getPhoto())) {
						if (photo.getPhoto().startsWith("file://")) {
							this.imagePaths.add(photo.getPhoto().replace(
									"file://", ""));
						} else {
							this.imagePaths.add(photo.getPhoto());
						}
					}
				}
				this.photos.clear();
				this.photos.addAll(imageUrls);
				this.bindNineImages();
			}
			break;
		// 从选择圈子返回
		case REQUEST_CHOOSE_CIRCLE:
			Bundle bundle = data.getExtras();

			LogUtil.e("selected circleid:" + bundle.getInt(CIRCLE_ID_EXTRA));
			// When these extras are absent, the circle falls back to id 1 and the circle_friend
			// string.
			this.presenter.setCircleInfo(
					bundle.getInt(CIRCLE_ID_EXTRA, 1),
					bundle.getString(CIRCLE_NAME_EXTRA,
							this.getString(R.string.circle_friend)));
			break;
		}
	}

	/**
	 * 插入moji表情。
	 */
	@Override
	public void onEmoTap(int res) {
		// The delete drawable sends a full down and up DEL key pair, so the EditText deletes
		// exactly as it would for a typed delete.
		if (R.drawable.del_btn_nor == res) {
			editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL));
			editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_DEL));
		} else {
			String imgPrefix = "[";
			String imgSuffix = "]";
			// The emoticon's code is its drawable's resource name (the old table of names keyed by
			// drawable id is not in the project).
			String imgName = getResources().getResourceEntryName(res);
			// The text stays as "[name]" and one ImageSpan covers all of it, so the label is
			// stored in the content but drawn as a single emojiSize square image.
			String imgLabel = imgPrefix + imgName + imgSuffix;
			SpannableStringBuilder builder = new SpannableStringBuilder(
					imgLabel);
			Drawable dr = getResources().getDrawable(res);
			dr.setBounds(0, 0, this.emojiSize, this.emojiSize);
			ImageSpan span = new ImageSpan(dr);
			builder.setSpan(span, 0, imgLabel.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 获取当前光标位置，即文字修改的开始位置
			int currentStart = editText.getSelectionEnd();
			// 获取editText中的文字
			Editable editable = editText.getText();
			// Inserts at the selection end, or appends when the cursor is already at the end of
			// the text.
			if (currentStart < editable.length()) {
				editable.insert(currentStart, builder);
			} else {
				editText.append(builder);
			}
			// The cursor is moved past the label only when that position is within the length
			// limit: cursor 10, label length 6 and a limit of 140 put it at 16. If a length filter
			// clipped the insert, a larger index could lie past the text, where setSelection
			// throws. With no LengthFilter the limit reads as 0 and no explicit move is made.
			if (builder.length() + currentStart <= this.getMaxInputLength()) {
				editText.setSelection(currentStart + builder.length());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mPubishEmoji:
			editText.requestFocus();
			// Focus is taken first so the keyboard calls in toggleEmojiPanel act on this field.
			this.toggleEmojiPanel();
			break;
		// Opens the picker with the current raw paths, and the reply arrives under
		// REQUEST_SELECT_PICTURES; onImageClick from the grid does the same.
		case R.id.mPubishPic:
			// 选择照片
			UIHelper.jumpToCameraStore(PublishDynamicActivity.this, this.imagePaths, true, 9, 1,
					REQUEST_SELECT_PICTURES);
			break;
		case R.id.mCircleLayout:
			this.presenter.clickCircleChoose();
			// The circle click is also counted for statistics after the presenter handles it.
			MyApplication.contextHelper.getStatistics().countCircleChoose();
			break;
		}
	}

	/**
	 * 显示或隐藏图标栏
	 */
	private void toggleEmojiPanel() {
		// Hiding the keyboard before showing the panel, and hiding the panel before showing the
		// keyboard, keeps only one of the two on screen.
		if (emojiVisible) {
			emoView.setVisibility(View.GONE);
			inputMethodManager.showSoftInput(editText, 0);
			this.emojiVisible = false;
		} else {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			emoView.setVisibility(View.VISIBLE);
			this.emojiVisible = true;
		}
	}

	/**
	 * The list passed in by the grid is not used; the preview opens on this.photos at the tapped
	 * position, and its edited list is handled in onActivityResult under REQUEST_PREVIEW_PICTURES.
	 */
	@Override
	public void onNineImageItemClick(ArrayList<Photo> imageUrls, int position) {
		// 点击预览，有时因为离线存储。URL是这种格式："file://"+abs_filepath
		UIHelper.jumpToPicturesControl(PublishDynamicActivity.this, PublishDynamicActivity.REQUEST_PREVIEW_PICTURES, this.photos, position);
	}

	@Override
	public void onImageClick() {
		UIHelper.jumpToCameraStore(PublishDynamicActivity.this, this.imagePaths, true, 9, 1,REQUEST_SELECT_PICTURES);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		inputMethodManager.showSoftInput(editText, 0);
		emoView.setVisibility(View.GONE);
		this.emojiVisible = false;
		// Returning false lets the EditText still handle the touch itself, so the cursor moves as
		// usual while the emoji panel closes.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
		// Every resume, including a return from the picker or the preview, closes the emoji panel
		// and toggles the keyboard.
		emoView.setVisibility(View.GONE);
		inputMethodManager.toggleSoftInput(0, 0);
		this.emojiVisible = false;
	}

	/**
	 * 显示是否退出发布的对话框。
	 */
	protected void showExitDialog() {
		YesOrNoDialogEntity entity = new YesOrNoDialogEntity("\u60a8\u786e\u5b9a\u9000\u51fa\u6b64\u6b21\u7f16\u8f91\u5417\uff1f", "", "\u53d6\u6d88", "\u786e\u5b9a");
		new YesOrNoDialog(this, entity, new ExitConfirmListener(this));
	}

	/**
	 * 获取输入框的最大长度
	 * 
	 * @return
	 */
	public int getMaxInputLength() {
		// Reads the private mMax field of the platform LengthFilter by reflection. With no such
		// filter, or if the field can't be read, the result stays 0; if several filters match, the
		// last one read wins.
		int maxLengthofEditText = 0;
		try {
			InputFilter[] inputFilters = this.editText.getFilters();
			for (InputFilter filter : inputFilters) {
				Class<?> c = filter.getClass();
				if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
					Field[] f = c.getDeclaredFields();
					for (Field field : f) {
						if (field.getName().equals("mMax")) {
							field.setAccessible(true);
							maxLengthofEditText = (Integer) field.get(filter);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxLengthofEditText;
	}

	@Override
	public void jumpToCircleChoose(int circleId, String circleName) {
		// The id and name passed in are not used here; the chosen circle comes back under
		// REQUEST_CHOOSE_CIRCLE.
		MyAddedCirclesActivity.startForResult(this, true, REQUEST_CHOOSE_CIRCLE);
	}

	@Override
	public void showCircle(int circleId, String circleName) {
		this.circleNameText.setText(StringUtils.toDisplayText(circleName));
	}

	@Override
	public void setBackResult(Intent result) {
		// Returns the presenter's result intent with RESULT_OK and closes the screen.
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void startPublishService(ArrayList<Photo> photos, String content,
			long createTime, int position, int logintype) {
		// The text sent is the trimmed editor content read at this moment, not the content
		// argument.
		UIHelper.openBackPublishDynamicService(PublishDynamicActivity.this, photos, this.editText
				.getText().toString().trim(), createTime, position, logintype);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
