/*
 * Fills the space of a screen that has no content with an icon, a line of text and a background
 * area inflated from a layout. Callers set an EmptyInfo, either directly or built from a
 * descriptor in initData. They must then call updateViews or notifyDataSetChanged, because setting
 * the info alone changes nothing on screen. Taps on the icon go through onClick to the stored
 * click listener, and the listener from setOnClickEmptyListener is also attached straight to the
 * background area.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroren.entity.EmptyInfo;

import org.jalvedex.R;

public class EmptyContentView extends RelativeLayout implements
		View.OnClickListener {

	public ImageView icon;
	private TextView textView;
	private LinearLayout layout;
	private EmptyInfo info;

	public EmptyContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public EmptyContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EmptyContentView(Context context) {
		super(context);
		initView(context);
	}

	private OnClickListener clickListener;

	public void setOnClickEmptyListener(OnClickListener listener) {

		this.clickListener = listener;
		// The area gets the listener directly, so its taps skip onClick; passing null clears it.
		layout.setOnClickListener(clickListener);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.empty_layout, this);
		icon = (ImageView) findViewById(R.id.mEmptyImg);
		textView = (TextView) findViewById(R.id.mEmptyTextOne);
		layout = (LinearLayout) findViewById(R.id.mEmptyLayout);
		// Icon taps reach clickListener through onClick; setOnImageClickListener replaces this
		// listener.
		icon.setOnClickListener(this);
	}

	public void setInfo(EmptyInfo info) {
		this.info = info;
	}

	public boolean updateViews() {
		boolean ret = false;
		// With no info the whole view is hidden and false is returned; otherwise the view is shown
		// and true is returned.
		if (info == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(info.text)) {
				textView.setText(info.text);
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}

			if (info.imageResId != 0) {
				icon.setImageResource(info.imageResId);
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.GONE);
			}

			// A color of 0 leaves the current background in place rather than clearing it.
			if (info.bgColor != 0) {
				layout.setBackgroundColor(info.bgColor);
			}

			ret = true;
		}

		return ret;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.mEmptyImg:
		case R.id.mEmptyLayout:
			if (clickListener != null) {

				clickListener.onClick(view);
			}

			break;
		}
	}

	// ---- members the other versions' screens call (ContentEmptyDescriptor, image listener) ----
	public void initData(com.mibetec.entity.ContentEmptyDescriptor descriptor) {
		if (descriptor == null) {
			setInfo(null);
			return;
		}
		EmptyInfo emptyInfo = new EmptyInfo();
		// Joins whichever labels are non-empty: with both present, labelOne A and labelTwo B give
		// A and B on two lines; with one present, that one alone; with both empty, labelOne.
		emptyInfo.text = TextUtils.isEmpty(descriptor.labelTwo) ? descriptor.labelOne
				: TextUtils.isEmpty(descriptor.labelOne) ? descriptor.labelTwo
				: descriptor.labelOne + "\n" + descriptor.labelTwo;
		emptyInfo.imageResId = descriptor.imgResId;
		emptyInfo.bgColor = descriptor.bgColorId;
		setInfo(emptyInfo);
	}

	public boolean notifyDataSetChanged() {
		return updateViews();
	}

	/** A tap on the image reports to the listener and then goes on as any tap on this view. */
	public void setOnImageClickListener(final com.mibetec.itf.OnImageClickListener imageClickListener) {
		icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (imageClickListener != null) {
					imageClickListener.onImageClick();
				}
				EmptyContentView.this.onClick(view);
			}
		});
	}
}
