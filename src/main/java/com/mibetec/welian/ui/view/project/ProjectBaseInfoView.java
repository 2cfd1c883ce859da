/*
 * Fills a project header from a ProjectEntity and sends taps on the tag line and the link row to
 * an OnInfoActionListener. The arrow tap expands the summary inside the view itself. The header
 * stays hidden until setData binds a non-null project. updateView sets the texts, builds the tag
 * line, rebuilds the link row, and then registers two one-shot global layout listeners. After the
 * next layout pass, one listener shows or hides the link row and the expand arrow, and the other
 * makes the logo square. The static accessors let these nested listener classes read and write the
 * view's private fields.
 */
package com.mibetec.welian.ui.view.project;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

/**
 * Info header for a ProjectEntity: logo, name, fields and city, money, intro, time, status and
 * the website link.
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
	/**
	 * Null until setData. onClick does nothing while this or the project is null.
	 */
	private OnInfoActionListener listener;
	/**
	 * Written by LinkRowLayoutListener with the link row's child count at the last layout: 1 when
	 * a website is set, 0 otherwise.
	 */
	private int index;

	static {
		fixHelper.fixfunchotfix(new int[]{3410, 3411, 3412, 3413});
		// Never runs; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	public interface OnInfoActionListener {
		void onLinkClick(String link);
		void onTagClick(String tag);
	}

	/**
	 * Static accessors taking the view as an argument let the static nested listeners reach
	 * private fields.
	 */
	static LinearLayout getActionLayout(ProjectBaseInfoView view) {
		return view.actionLayout;
	}

	static int getIndex(ProjectBaseInfoView view) {
		return view.index;
	}

	/**
	 * Stores the index and returns the same value.
	 */
	static int setIndex(ProjectBaseInfoView view, int index) {
		view.index = index;
		return index;
	}

	static ImageView getLogoView(ProjectBaseInfoView view) {
		return view.logoView;
	}
	
	/**
	 * Each constructor ends in the same initView(Context) call.
	 */
	public ProjectBaseInfoView(Context context) {
		super(context);
		
		initView(context);
	}

	public ProjectBaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public ProjectBaseInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_project_base_info, this);
		logoView = (ImageView) findViewById(R.id.base_info_logo);
		titleView = (TextView) findViewById(R.id.base_info_title);
		contentLayout = (LinearLayout) findViewById(R.id.base_info_content);
		summaryView = (TextView) findViewById(R.id.base_info_summary);
		tagView = (TextView) findViewById(R.id.base_info_tag);
		moneyView = (TextView) findViewById(R.id.base_info_money);
		actionLayout = (LinearLayout) findViewById(R.id.base_info_action);
		arrowView = (ImageView) findViewById(R.id.base_info_arrow);
		timeView = (TextView) findViewById(R.id.base_info_time);
		statusView = (TextView) findViewById(R.id.base_info_status);
		footerLayout = (LinearLayout) findViewById(R.id.base_info_footer);
		// The tag line, the link row and the arrow all route to this view's onClick, which tells
		// them apart by identity.
		tagView.setOnClickListener(this);
		actionLayout.setOnClickListener(this);
		arrowView.setOnClickListener(this);
		// Starts hidden, and only updateView with a non-null project makes it visible.
		setVisibility(GONE);
	}

	public void setData(ProjectEntity project, OnInfoActionListener listener) {
		this.project = project;
		this.listener = listener;
		// Redraws at once, unlike the sibling project views, whose setData only stores data until
		// updateView is called.
		updateView();
	}

	/**
	 * Draws the project; returns false and hides the header when there is none.
	 */
	public boolean updateView() {
		if (project == null) {
			setVisibility(GONE);
			return false;
		}
		setVisibility(VISIBLE);
		ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(project.logo), logoView, R.drawable.project_photo_holder);
		titleView.setText(project.name);
		summaryView.setText(project.intro);
		// Industry names are joined with two spaces and the city is appended after " · ". For
		// example, industries A and B with city C give "A  B · C", and city C alone gives "C".
		StringBuilder tags = new StringBuilder();
		if (project.industries != null) {
			for (int i = 0; i < project.industries.size(); i++) {
				if (i > 0) {
					tags.append("  ");
				}
				tags.append(project.industries.get(i).name);
			}
		}
		if (project.city != null && !TextUtils.isEmpty(project.city.name)) {
			if (tags.length() > 0) {
				tags.append(" · ");
			}
			tags.append(project.city.name);
		}
		tagView.setText(tags.toString());
		// Null or empty values become an empty string, so text from an earlier bind is
		// overwritten.
		moneyView.setText(TextUtils.isEmpty(project.amount) ? "" : project.amount);
		timeView.setText(TextUtils.isEmpty(project.createTime) ? "" : project.createTime);
		// The status text shows only when status is 1 and the text is non-empty.
		if (project.status == 1 && !TextUtils.isEmpty(project.statusText)) {
			statusView.setVisibility(VISIBLE);
			statusView.setText(project.statusText);
		} else {
			statusView.setVisibility(GONE);
		}
		// Cleared first, so repeated binds do not stack link views.
		actionLayout.removeAllViews();
		if (!TextUtils.isEmpty(project.website)) {
			TextView linkView = new TextView(context);
			linkView.setText(project.website);
			actionLayout.addView(linkView);
		}
		// Every bind collapses the summary back to three lines, even after an arrow tap expanded
		// it.
		summaryView.setMaxLines(3);
		// Both listeners are added on each updateView call and each removes itself on its first
		// callback, so there is one run per bind.
		getViewTreeObserver().addOnGlobalLayoutListener(new LinkRowLayoutListener(this));
		logoView.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLogoLayoutListener(this));
		return true;
	}

	@Override
	public void onClick(View v) {
		if (listener == null || project == null) {
			return;
		}
		if (v == actionLayout) {
			if (!TextUtils.isEmpty(project.website)) {
				listener.onLinkClick(project.website);
			}
		} else if (v == tagView) {
			if (project.industries != null && !project.industries.isEmpty()) {
				// Only the first industry's name is passed on, whichever part of the tag line was
				// tapped.
				listener.onTagClick(project.industries.get(0).name);
			}
		} else if (v == arrowView) {
			// Expands the summary fully. The arrow stays hidden until the next bind and layout
			// recompute it.
			summaryView.setMaxLines(Integer.MAX_VALUE);
			arrowView.setVisibility(GONE);
		}
	}

	/**
	 * The expand arrow shows only while the summary is cut at three lines.
	 */
	void updateArrow() {
		// Before the first layout pass the summary has no Layout, so the arrow is left as it is.
		if (summaryView.getLayout() != null) {
			int lines = summaryView.getLayout().getLineCount();
			arrowView.setVisibility(lines > 3 || summaryView.getLineCount() > 3 ? VISIBLE : GONE);
		}
	}

	static class LinkRowLayoutListener
	  implements ViewTreeObserver.OnGlobalLayoutListener
	{
	  final ProjectBaseInfoView infoView;

	  static
	  {
	    fixHelper.fixfunchotfix(new int[]{661, 1});
	    // Never runs; only keeps a reference to Exists2.
	    if (Build.VERSION.SDK_INT <= 0)
	    {
	      Exists2.class.toString();
	    }
	  }

	  LinkRowLayoutListener(ProjectBaseInfoView paramProjectBaseInfoView)
	  {
	    infoView = paramProjectBaseInfoView;
	  }

	  @Override
	  public void onGlobalLayout()
	  {
	    // Runs once per bind: the link row shows only when it holds a link.
	    infoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    LinearLayout actionLayout = ProjectBaseInfoView.getActionLayout(infoView);
	    // Stores the child count, which is 1 or 0 after updateView, and the link row is shown only
	    // when the count is positive.
	    ProjectBaseInfoView.setIndex(infoView, actionLayout.getChildCount());
	    actionLayout.setVisibility(ProjectBaseInfoView.getIndex(infoView) > 0 ? View.VISIBLE : View.GONE);
	    infoView.updateArrow();
	  }
	}

	static class SquareLogoLayoutListener
	  implements ViewTreeObserver.OnGlobalLayoutListener
	{
	  final ProjectBaseInfoView infoView;

	  static
	  {
	    fixHelper.fixfunchotfix(new int[]{1544, 1});
	    // Never runs; only keeps a reference to Exists2.
	    if (Build.VERSION.SDK_INT <= 0)
	    {
	      Exists2.class.toString();
	    }
	  }

	  SquareLogoLayoutListener(ProjectBaseInfoView paramProjectBaseInfoView)
	  {
	    infoView = paramProjectBaseInfoView;
	  }

	  @Override
	  public void onGlobalLayout()
	  {
	    // Runs once per bind: the logo is kept square.
	    ImageView logoView = ProjectBaseInfoView.getLogoView(infoView);
	    // Removes itself from the logo's observer, so it runs once for each registration.
	    logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    // Acts only once the width is known. For example, width 120 with height 96 sets the height
	    // to 120, and requestLayout runs another pass.
	    if (logoView.getWidth() > 0 && logoView.getHeight() != logoView.getWidth()) {
	      logoView.getLayoutParams().height = logoView.getWidth();
	      logoView.requestLayout();
	    }
	  }
	}

}
