package com.mibetec.welian.ui.view.project;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

/**
 * Info header for a ProjectEntity. Its setup, binding and click handling are native methods.
 */
public class ProjectBaseInfoView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private ProjectEntity project;
	private ImageView logoView;
	private TextView titleView;
	private LinearLayout contentLayout;
	private TextView summaryView;
	private TextView tagView;
	private TextView moneyView;
	private LinearLayout actionLayout;
	private ImageView arrowView;
	private TextView timeView;
	private TextView statusView;
	private LinearLayout footerLayout;
	private OnInfoActionListener listener;
	private int index;

	static {
		fixHelper.fixfunchotfix(new int[]{3410, 3411, 3412, 3413});
		// Never runs; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	/**
	 * Reports taps on a link or a tag, passing the tapped value.
	 */
	public interface OnInfoActionListener {
		void onLinkClick(String link);
		void onTagClick(String tag);
	}

	/**
	 * Package-level static accessors to private fields, for other classes in the same package.
	 */
	static LinearLayout access$000(ProjectBaseInfoView view) {
		return view.actionLayout;
	}

	static int access$100(ProjectBaseInfoView view) {
		return view.index;
	}

	/**
	 * Stores the index and returns the stored value, so it can be used inside an expression.
	 */
	static int access$102(ProjectBaseInfoView view, int index) {
		view.index = index;
		return index;
	}

	static ImageView access$200(ProjectBaseInfoView view) {
		return view.logoView;
	}
	
	/**
	 * Each constructor ends in the same a(Context) call.
	 */
	public ProjectBaseInfoView(Context context) {
		super(context);
		
		a(context);
	}

	public ProjectBaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		a(context);
	}

	public ProjectBaseInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		a(context);
	}

	private native void a(Context context);

	public native void a(ProjectEntity project, OnInfoActionListener listener);

	public native boolean a();
	
	@Override
	public native void onClick(View v);
}
