/*
 * Renders a project's financing history as a vertical list of inflated rows, plus an edit button
 * that passes the project id and the history list to a listener. Callers first call setData to
 * store the descriptor and listener, then call bindHistories to rebuild the rows. The view starts
 * hidden and stays hidden until bindHistories decides there is something to show. The owner check
 * compares the project user's uid with the application's current user id. createHistoryItem builds
 * each row, composing a title from stage, amount, unit and investing organisations, and setting
 * the connector views from the row's position in the list.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;

import java.util.ArrayList;

public class ProjectFinancingHistoriesView extends RelativeLayout implements View.OnClickListener{

	private Context context;
	private LinearLayout historyLayout, editorLayout;
	private TextView unsetLabel; //未设置信息，未设置状态文字提示
	/**
	 * Supplied through setData and read again by every bindHistories call and by the edit click,
	 * so swapping it only takes effect on the next bind or click.
	 */
	private ProjectDetailBottomBarViewDescriptor descriptor;
	private FinancingHistoriesEditListener editListener;

	public ProjectFinancingHistoriesView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectFinancingHistoriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectFinancingHistoriesView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.include_project_financing_history_view, this);
		editorLayout = (LinearLayout) findViewById(R.id.mEditor);
		historyLayout = (LinearLayout) findViewById(R.id.mProjectFinancingHistoryLayout);
		unsetLabel = (TextView) findViewById(R.id.mUnSetLabel);

		editorLayout.setOnClickListener(this);
		// The edit button stays hidden until bindHistories finds that the current user owns the
		// project.
		editorLayout.setVisibility(View.GONE);
		
		// The whole section is hidden at construction, so nothing shows before the first
		// successful bind.
		setVisibility(View.GONE);
	}

	/**
	 * 设置数据和编辑回调
	 */
	public void setData(
			ProjectDetailBottomBarViewDescriptor descriptor,
			FinancingHistoriesEditListener editListener) {
		// Only stores references; nothing is redrawn until bindHistories is called.
		this.descriptor = descriptor;
		this.editListener = editListener;
	}

	/**
	 * 根据操作刷新，区分处理
	 * 
	 * @return true-状态数据显示到UI上，false-未显示到UI上
	 */
	public boolean bindHistories() {
		// True whenever descriptor, detail entity and financing entity are all present, even if a
		// branch below hides the view; for example, a visitor with pagefrom 2 gets GONE but true.
		boolean b = false;
		if (descriptor == null 
				|| descriptor.getProjectDetailEntity() == null 
				|| descriptor.getmProjectFinancingEntity() == null) {
			setVisibility(View.GONE);
		} else {
			// A project with a null user is treated as not owned by the current user.
			if (descriptor.getProjectDetailEntity().user == null
					|| descriptor.getProjectDetailEntity().user.getUid() != MyApplication
							.getInstance().getUserId()) {
				//非当前用户的项目，仅在pagefrom为0或1时显示
				if (!(descriptor.getPagefrom() == 0 || descriptor.getPagefrom() == 1)) {
					setVisibility(View.GONE);
				} else {
					ArrayList<FinancingHistoryEntity> historyEntities = descriptor.getmProjectFinancingEntity()
							.getFinancingHistoryEntities();
					if (historyEntities == null || historyEntities.isEmpty()) {
						//不显示编辑按钮
						editorLayout.setVisibility(View.GONE);
						//如果用户未设置任何状态，则整个区域隐藏
						setVisibility(View.GONE);
					} else {
						setVisibility(View.VISIBLE);
						editorLayout.setVisibility(View.GONE);
						unsetLabel.setVisibility(View.GONE);
						historyLayout.setVisibility(View.VISIBLE);
						// Old rows are cleared before adding, so repeated binds do not duplicate
						// entries.
						historyLayout.removeAllViews();
						int size = historyEntities.size();
						for (int i = 0; i < size; i++) {
							historyLayout.addView(createHistoryItem(
									historyEntities.get(i), i, size));
						}
					}
				}
			} else {
				// The owner always sees the section and the edit button, even with no history; the
				// unset label then fills the space.
				setVisibility(View.VISIBLE);
				editorLayout.setVisibility(View.VISIBLE);
				//是当前用户的项目，则根据项目数据刷新
				ArrayList<FinancingHistoryEntity> historyEntities = descriptor.getmProjectFinancingEntity()
						.getFinancingHistoryEntities();
				if (historyEntities == null || historyEntities.isEmpty()) {
					unsetLabel.setVisibility(View.VISIBLE);
					// Rows are removed as well as hidden, so no stale rows remain if the list
					// later gains entries.
					historyLayout.removeAllViews();
					historyLayout.setVisibility(View.GONE);
				} else {
					unsetLabel.setVisibility(View.GONE);
					historyLayout.setVisibility(View.VISIBLE);
					historyLayout.removeAllViews();
					int size = historyEntities.size();
					for (int i = 0; i < size; i++) {
						historyLayout.addView(createHistoryItem(
								historyEntities.get(i), i, size));
					}
				}
			}
			
			b = true;
		}
		return b;
	}

	/**
	 * Inflates a detached row (null parent) that the caller adds to historyLayout; index and size
	 * only decide which connector views are visible.
	 */
	private View createHistoryItem(FinancingHistoryEntity entity, int index, int size) {
		HistoryViewHolder viewHolder = new HistoryViewHolder();
		View view = View.inflate(context,
				R.layout.include_project_progress_or_financing_history, null);
		viewHolder.endView = view.findViewById(R.id.mEndView);
		viewHolder.startView = view.findViewById(R.id.mStartView);
		viewHolder.timeView = (TextView) view.findViewById(R.id.mTime);
		viewHolder.titleView = (TextView) view.findViewById(R.id.mTitle);
		view.setTag(viewHolder);

		// Clears any compound drawables the shared row layout may define on the time text.
		viewHolder.timeView.setCompoundDrawables(null, null, null, null);
		if (!TextUtils.isEmpty(entity.getTime())) {
			viewHolder.timeView.setText(entity.getTime());
		} else {
			viewHolder.timeView.setText("");
		}

		// Title is stage name, space, amount plus unit name, space, firms joined by commas; for
		// example, amount 500 with unit name U and firms X and Y gives "<stage> 500U X,Y". With no
		// firms, a trailing space remains.
		StringBuffer titlebBuffer = new StringBuffer();
		titlebBuffer.append(FinancingStageFormatter
				.getStageName(context, entity.getStage()));
		titlebBuffer.append(" ");
		//融资金额及单位，之后是投资机构
		titlebBuffer.append(entity.getAmount());
		if (entity.getAmountunit() != null) {
			titlebBuffer.append(entity.getAmountunit().name);
		}
		titlebBuffer.append(" ");
		if (entity.getInvestfirms() != null
				&& !entity.getInvestfirms().isEmpty()) {
			int firmsSize = entity.getInvestfirms().size();
			for (int j = 0; j < firmsSize; j++) {
				// Each element of the investfirms list is cast to InvestOrg, so any other element
				// type throws ClassCastException.
				titlebBuffer.append(((InvestOrg) entity.getInvestfirms().get(j)).name);
				if (j != firmsSize - 1) {
					titlebBuffer.append(",");
				}
			}
		}
		viewHolder.titleView.setText(titlebBuffer.toString());

		//对于第一条或首尾显示判断
		if (size == 1) {
			viewHolder.startView.setVisibility(View.INVISIBLE);
			viewHolder.endView.setVisibility(View.INVISIBLE);
		} else {
			//非只为1的状态下
			if (index == 0) {
				//第一条状态
				viewHolder.startView.setVisibility(View.INVISIBLE);
				viewHolder.endView.setVisibility(View.VISIBLE);
			} else {
				//非第一条状态动态显示
				viewHolder.startView.setVisibility(View.VISIBLE);
				if (index == size -1) {
					//末尾不显示
					viewHolder.endView.setVisibility(View.INVISIBLE);
				} else {
					//中间条目显示
					viewHolder.endView.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}

	/**
	 * Attached as the row's tag; this class only fills it while building the row.
	 */
	private class HistoryViewHolder {
		public View startView;
		public View endView;
		public TextView timeView;
		public TextView titleView;
	}

	/**
	 * 编辑按钮绑定
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mEditor:
			// Sends the current pid and the same history list instance to the listener; does
			// nothing without a listener or a financing entity.
			if (editListener != null && descriptor.getmProjectFinancingEntity() != null) {
				editListener.onHistoriesEdit(descriptor.getmProjectFinancingEntity().getPid(), 
						descriptor.getmProjectFinancingEntity().getFinancingHistoryEntities());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 编辑回调接口，处理编辑状态
	 */
	public interface FinancingHistoriesEditListener {
		/**
		 * 处理编辑，pid + histories
		 */
		void onHistoriesEdit(int pid, ArrayList<FinancingHistoryEntity> histories);
	}

}
