/*
 * Shows up to three "similar" projects below a project's details, plus a "look all" link when more
 * than three exist. Callers first hand over a descriptor and listener through setData and then
 * call bindData. bindData hides the whole view and returns false unless there are similar projects
 * and the project's owner is someone other than the logged-in user; otherwise it fills the three
 * ProjectItemView slots in list order. Taps on a slot or on the link go through onClick to the
 * ProjectSimilarListener, which reads the same similar list that bindData used.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.R;

public class ProjectSimilarView extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private ProjectItemView firstItemView;
	private ProjectItemView secondItemView;
	private ProjectItemView thirdItemView;
	private TextView lookAllView;

	private ProjectDetailBottomBarViewDescriptor descriptor;
	private ProjectSimilarListener listener;

	public ProjectSimilarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectSimilarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectSimilarView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Inflates the layout with this view as parent and routes all four clickable children to this
	 * object. The view starts hidden, so nothing appears until bindData succeeds.
	 */
	private void initView(final Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.include_project_similar,
				this);
		firstItemView = (ProjectItemView) findViewById(R.id.mProjectItemView1);
		secondItemView = (ProjectItemView) findViewById(R.id.mProjectItemView2);
		thirdItemView = (ProjectItemView) findViewById(R.id.mProjectItemView3);
		lookAllView = (TextView) findViewById(R.id.mLookAll);

		firstItemView.setOnClickListener(this);
		secondItemView.setOnClickListener(this);
		thirdItemView.setOnClickListener(this);
		lookAllView.setOnClickListener(this);

		setVisibility(View.GONE);
	}

	/**
	 * Only stores the references; nothing on screen changes until bindData is called.
	 */
	public void setData(
			ProjectDetailBottomBarViewDescriptor projectDetailSameItemViewDescriptor,
			ProjectSimilarListener listener) {
		this.descriptor = projectDetailSameItemViewDescriptor;
		this.listener = listener;
	}

	/**
	 * Returns false and hides the view when any link in the descriptor chain is null, when the
	 * similar list is empty, or when the project owner's uid equals the current user id. Example:
	 * with 5 similar projects, slots 1 to 3 get items 0 to 2 and the link shows; with 2, slots 1
	 * and 2 get items 0 and 1, the third slot is bound with null and the link is hidden.
	 */
	public boolean bindData() {
		if (descriptor == null || descriptor.getProjectDetailEntity() == null
				|| descriptor.getmProjectFinancingEntity() == null
				|| descriptor.getmProjectFinancingEntity().getSimilars() == null
				|| descriptor.getmProjectFinancingEntity().getSimilars()
						.isEmpty()
				|| descriptor.getProjectDetailEntity().user == null
				|| (MyApplication.getInstance().getUserId() == descriptor
						.getProjectDetailEntity().user.getUid())) {
			setVisibility(View.GONE);
			return false;
		}
		setVisibility(View.VISIBLE);
		// Unused slots still get setProject(null) followed by bindProject, so rebinding with a
		// shorter list also rebinds the slots left over from a longer one.
		switch (descriptor.getmProjectFinancingEntity().getSimilars().size()) {
		case 1:
			firstItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(0));
			firstItemView.bindProject();
			secondItemView.setProject(null);
			secondItemView.bindProject();
			thirdItemView.setProject(null);
			thirdItemView.bindProject();
			lookAllView.setVisibility(View.GONE);
			break;
		case 2:
			firstItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(0));
			firstItemView.bindProject();
			secondItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(1));
			secondItemView.bindProject();
			thirdItemView.setProject(null);
			thirdItemView.bindProject();
			lookAllView.setVisibility(View.GONE);
			break;
		case 3:
			firstItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(0));
			firstItemView.bindProject();
			secondItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(1));
			secondItemView.bindProject();
			thirdItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(2));
			thirdItemView.bindProject();
			lookAllView.setVisibility(View.GONE);
			break;
		// Handles four or more entries, since an empty list has already returned above. Only the
		// first three are shown, and the link is what exposes the rest.
		default:
			firstItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(0));
			firstItemView.bindProject();
			secondItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(1));
			secondItemView.bindProject();
			thirdItemView.setProject(descriptor
					.getmProjectFinancingEntity().getSimilars().get(2));
			thirdItemView.bindProject();
			lookAllView.setVisibility(View.VISIBLE);
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mProjectItemView1:
			if (listener != null
					&& descriptor.getmProjectFinancingEntity().getSimilars().get(0) != null) {
				listener.onSimilarClick(descriptor
						.getmProjectFinancingEntity().getSimilars().get(0));
			}
			break;
		case R.id.mProjectItemView2:
			if (listener != null
					&& descriptor.getmProjectFinancingEntity().getSimilars().get(1) != null) {
				listener.onSimilarClick(descriptor
						.getmProjectFinancingEntity().getSimilars().get(1));
			}
			break;
		case R.id.mProjectItemView3:
			if (listener != null
					&& descriptor.getmProjectFinancingEntity().getSimilars().get(2) != null) {
				listener.onSimilarClick(descriptor
						.getmProjectFinancingEntity().getSimilars().get(2));
			}
			break;
		case R.id.mLookAll:
			if (listener != null) {
				listener.onLookAllClick(descriptor.getProjectDetailEntity().getPid());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Receives the two kinds of tap: the link with the detail project's pid, and a slot with the
	 * chosen ProjectEntity.
	 */
	public static interface ProjectSimilarListener {
		public void onLookAllClick(int pid);

		public void onSimilarClick(ProjectEntity similar);
	}
}
