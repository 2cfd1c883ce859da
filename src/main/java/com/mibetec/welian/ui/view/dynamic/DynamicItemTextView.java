/*
 * Shows a dynamic's text as a length-limited content view above a "look all" link. A tap on the
 * link reports the dynamic stored through setDynamic to the TextClickListener. The view also acts
 * as a copy listener that puts text on the clipboard.
 */
package com.mibetec.welian.ui.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ApplicationUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.ui.popupwindow.CommentMenuPopup;
import com.mibetec.welian.ui.view.feed.FeedLimitedTextView;

/**
 * @category 动态文字试图
 */
public class DynamicItemTextView extends LinearLayout implements View.OnClickListener, CommentMenuPopup.CopyListener {

	/**
	 * The Context given at construction, also used for clipboard access.
	 */
	private Context context;

	private FeedLimitedTextView contentView;

	private TextView lookAllText;

	private ChatEntity dynamic;

	private TextClickListener clickListener;


	public void setClickListener(TextClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Only stores the dynamic that a look-all tap reports.
	 */
	public void setDynamic(ChatEntity dynamic) {
		this.dynamic = dynamic;
	}

	public DynamicItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public DynamicItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DynamicItemTextView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		// Set before inflating so the content and look-all views are stacked vertically.
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.dynamic_item_text_layout, this);
		contentView = (FeedLimitedTextView) findViewById(R.id.content_text);
		lookAllText = (TextView) findViewById(R.id.look_all_text);

		// Only the look-all text gets this click listener, so onClick runs only for taps on it.
		lookAllText.setOnClickListener(this);
	}


	@Override
	public void onCopy(String content) {
		// Puts the copied string on the clipboard through ApplicationUtils, using the Context from
		// construction.
		ApplicationUtils.setTextToClipBoard(context, content);
	}

	// 点击事件监听器
	public interface TextClickListener {
		/**
		 * 查看全文按钮点击，查看全文
		 * 
		 * @param dynamic 动态
		 */
		void onLookAllClick(ChatEntity dynamic);
	}


	@Override
	public void onClick(View v) {
		// Reports the stored dynamic, which is null if setDynamic was never called. With no
		// listener set, the tap does nothing.
		if (clickListener != null) {
			clickListener.onLookAllClick(dynamic);
		}
	}
}
