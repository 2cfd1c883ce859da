/*
 * Shows the financing entity's tags as pre-checked CheckBoxes inside a FlowRadioGroup; tapping one
 * passes its ProjectLabelEntity to the listener. Callers call setData, then bindLabels, which
 * hides the section and returns false when there are no tags.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectLabelEntity;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.mibetec.welian.R;

/**
 * 项目标签
 */
public class ProjectLabelsView extends RelativeLayout {

	private Context context;
	private ProjectDetailBottomBarViewDescriptor descriptor;
	private FlowRadioGroup labelGroup;
	/**
	 * Read at click time, so a later setData changes the target for boxes that already exist.
	 */
	LabelSelectListener listener;

	public ProjectLabelsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectLabelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectLabelsView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.include_project_labels,
				this);
		labelGroup = (FlowRadioGroup) findViewById(R.id.mFlowRadioGroup);

		setVisibility(View.GONE);
	}

	/**
	 * 设置数据和标签点击回调
	 */
	public void setData(ProjectDetailBottomBarViewDescriptor descriptor,
			LabelSelectListener listener) {
		this.descriptor = descriptor;
		this.listener = listener;
	}

	/**
	 * 根据操作刷新，区分处理
	 * 
	 * @return true-状态数据显示到UI上，false-未显示到UI上
	 */
	public boolean bindLabels() {
		boolean b = false;
		if (descriptor == null || descriptor.getmProjectFinancingEntity() == null || descriptor.getmProjectFinancingEntity().getTags() == null
				|| descriptor.getmProjectFinancingEntity().getTags().isEmpty() == true) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Old boxes are cleared first, so rebinding does not duplicate tags.
			labelGroup.removeAllViews();
			for (ProjectLabelEntity entity : descriptor.getmProjectFinancingEntity().getTags()) {
				CheckBox checkBox = (CheckBox) LayoutInflater.from(context)
						.inflate(R.layout.view_checkbox, null);
				checkBox.setBackgroundResource(R.drawable.project_label_bg);
				// The entity rides on the view's tag, so the click handler gets it back from the
				// clicked view.
				checkBox.setTag(entity);
				checkBox.setText(entity.tagname);
				checkBox.setTextColor(context.getResources().getColor(
						R.color.color_04a6e9));
				// Every box starts checked; a click toggles that box's checked state as CheckBox
				// normally does, and the listener is also called.
				checkBox.setChecked(true);
				labelGroup.addView(checkBox, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onLabelSelected((ProjectLabelEntity) v
									.getTag());
						}
					}
				});
			}
			
			b = true;
		}
		return b;
	}

	public interface LabelSelectListener {
		public void onLabelSelected(ProjectLabelEntity entity);
	}

}
