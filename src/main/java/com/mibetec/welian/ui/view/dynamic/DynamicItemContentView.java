/*
 * Inflates the content area of a dynamic and keeps references to its four parts: a text block, a
 * single size-limited image, a nine-image grid and a card. The three setters store card, image and
 * look-all listeners in fields.
 */
package com.mibetec.welian.ui.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.view.NineImagesView;
import com.mibetec.welian.ui.view.SizeLimitImageView;

/**
 * @category 动态内容试图，包括了文字，图片等内容
 */
public class DynamicItemContentView extends RelativeLayout {

	/**
	 * The Context given at construction.
	 */
	private Context context;

	/**
	 * 动态文字
	 */
	private DynamicItemTextView textView;
	/**
	 * 只有一张图的情况下显示
	 */
	private SizeLimitImageView singleImage;
	/**
	 * 多张图的情况下显示
	 */
	private NineImagesView nineImages;

	/**
	 * 卡片
	 */
	private DynamicItemCardView cardView;

	// 事件监听器
	private DynamicItemCardView.OnCardActionListener cardListener;
	private NineImagesView.OnImageClickListener nineImagesListener;
	private DynamicItemTextView.TextClickListener lookAllListener;

	public void setNineImgsClick(NineImagesView.OnImageClickListener nineImagesListener) {
		this.nineImagesListener = nineImagesListener;
	}

	public void setOnLookAllTextClickListener(DynamicItemTextView.TextClickListener lookAllListener) {
		this.lookAllListener = lookAllListener;
	}

	public void setDynamicItemCardListener(DynamicItemCardView.OnCardActionListener cardListener) {
		this.cardListener = cardListener;
	}

	/**
	 * Every constructor runs initView, so the child views exist as soon as this view does.
	 */
	public DynamicItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public DynamicItemContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DynamicItemContentView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// The casts below expect text_view, single_image, multi_images and card_view in the layout
		// to have these exact types. Any other type throws ClassCastException while the view is
		// being built.
		LayoutInflater.from(context).inflate(R.layout.dynamic_item_content_layout, this);
		textView = (DynamicItemTextView) findViewById(R.id.text_view);
		singleImage = (SizeLimitImageView) findViewById(R.id.single_image);
		nineImages = (NineImagesView) findViewById(R.id.multi_images);
		cardView = (DynamicItemCardView) findViewById(R.id.card_view);
	}


}
