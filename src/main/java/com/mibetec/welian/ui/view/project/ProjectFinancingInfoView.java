/*
 * Shows a project's financing block, with the section chosen by who is viewing. The three viewers
 * are the project owner, a user whose investorauth is 1, and anyone else. setData only stores the
 * bundle and the listener. updateView hides all sections, sets the contact line, and then shows at
 * most one of closedText, financingLayout, openLayout or closedLayout, or hides the whole view.
 * bindFinancing fills the financing rows with stage, money plus organisation, and equity percent.
 * Taps on actionButton go to OnFinancingActionListener.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.util.NumberValidationUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.utility.StringUtils;

public class ProjectFinancingInfoView extends RelativeLayout implements View.OnClickListener {
	private ProjectBundle data;
	private Context context;
	private TextView contactText;
	private LinearLayout financingLayout;
	private TextView stageText;
	private TextView investorText;
	private TextView percentText;
	private LinearLayout openLayout;
	private TextView actionButton;
	private TextView closedText;
	private LinearLayout closedLayout;
	private OnFinancingActionListener listener;
	
	public interface OnFinancingActionListener {
		void onActionClick();
	}

	public ProjectFinancingInfoView(Context context) {
		super(context);
		
		initView(context);
	}

	public ProjectFinancingInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public ProjectFinancingInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.view_project_financing_info, this);
		
		contactText = (TextView) findViewById(R.id.contactText);
		financingLayout = (LinearLayout) findViewById(R.id.financingLayout);
		stageText = (TextView) findViewById(R.id.stageText);
		investorText = (TextView) findViewById(R.id.investorText);
		percentText = (TextView) findViewById(R.id.percentText);
		openLayout = (LinearLayout) findViewById(R.id.openLayout);
		actionButton = (TextView) findViewById(R.id.actionButton);
		closedText = (TextView) findViewById(R.id.closedText);
		closedLayout = (LinearLayout) findViewById(R.id.closedLayout);
		
		actionButton.setOnClickListener(this);
		
		setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the action button is registered, and a tap on it is ignored while no listener is
		// set.
		switch (v.getId()) {
		case R.id.actionButton:
			if (listener != null)
				listener.onActionClick();
			
			break;

		default:
			break;
		}
	}
	
	public void setData(ProjectBundle data, OnFinancingActionListener listener) {
		this.data = data;
		this.listener = listener;
	}
	
	/**
	 * Returns false when the bundle, the project, the financing or the owner is missing, or when
	 * the owner's uid is 0. It returns true otherwise, even when a branch below hides the view.
	 */
	public boolean updateView() {
		if (data == null || data.project == null
				|| data.financing == null) {
			setVisibility(GONE);
			return false;
		}
		
		ProjectEntity project = data.project;
		
		if (project.owner == null
				|| project.owner.uid == 0) {
			setVisibility(GONE);
			return false;
		}
		
		setVisibility(VISIBLE);

		// Every section is reset to hidden first, so nothing from an earlier bind stays visible.
		closedLayout.setVisibility(GONE);
		closedText.setVisibility(GONE);
		financingLayout.setVisibility(GONE);
		openLayout.setVisibility(GONE);

		// The owner never sees the contact line. An investor sees it, and others do not.
		if (data.project.owner != null && project.owner.uid == MyApplication.getInstance().getUid()) {
			contactText.setVisibility(GONE);
		} else if (MyApplication.getInstance().getUserDetail() != null
				&& MyApplication.getInstance().getUserDetail().investorauth == 1) {
			contactText.setVisibility(VISIBLE);
			StringBuffer buffer = new StringBuffer();
			
			// With a count of 0 the buffer stays empty, so the contact line is visible but blank.
			if (project.contactCount > 0) {
				 buffer.append("已有");
				 buffer.append(StringUtils.addHtmlStyleToString(project.contactCount));
				 buffer.append("人约谈");
			}
			
			contactText.setText(Html.fromHtml(buffer.toString()));
		} else {
			contactText.setVisibility(GONE);
		}
		
		// The owner sees closedText when equity is 0 or money is empty, and the financing details
		// otherwise.
		if (project.owner != null && project.owner.uid == MyApplication.getInstance().getUid()) {
			if (project.equityPercent == 0 || TextUtils.isEmpty(project.money)) {
				closedText.setVisibility(VISIBLE);
			} else {
				financingLayout.setVisibility(VISIBLE);
				bindFinancing();
			}
		} else {
			if (MyApplication.getInstance().getUserDetail() == null
					|| MyApplication.getInstance().getUserDetail().investorauth != 1) {
				// A non-investor sees openLayout only when displayType is 2, financing is open
				// (1), equity is non-zero and money is set. In every other case the view is
				// hidden.
				if (project.displayType == 2) {
					if (project.isOpenFinancing == 1 
							&& project.equityPercent != 0  && !TextUtils.isEmpty(project.money))
						openLayout.setVisibility(VISIBLE);
					else
						setVisibility(GONE);
				} else {
					setVisibility(GONE);
				}
			} else {
				// An investor sees nothing without equity and money. For a type 0 bundle,
				// isOpenFinancing picks the section: 1 shows the financing details, 0 shows
				// closedLayout, and any other value hides the view.
				if (project.equityPercent == 0 || TextUtils.isEmpty(project.money)) {
					setVisibility(GONE);
				} else {
					if (data.type == 0) {
						if (project.isOpenFinancing == 1) {
							financingLayout.setVisibility(VISIBLE);
							bindFinancing();
						} else if (project.isOpenFinancing == 0) {
							closedLayout.setVisibility(VISIBLE);
						} else {
							setVisibility(GONE);
						}
					} else {
						// Any bundle type other than 0 shows the financing details without
						// checking isOpenFinancing.
						financingLayout.setVisibility(VISIBLE);
						bindFinancing();
					}
				}
			}
		}
		
		return true;
	}
	
	private void bindFinancing() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(StageUtils.getStageText(context, data.project.stage));
		stageText.setText(buffer.toString());
		
		String money = data.project.money;
		InvestOrg investOrg = data.project.investOrg;
		
		// Money and the organisation name are joined with no separator. If either is missing, or
		// there is no organisation, the text is empty.
		if (investOrg == null || TextUtils.isEmpty(money)
				|| TextUtils.isEmpty(investOrg.name))
			investorText.setText("");
		else
			investorText.setText(money + investOrg.name);
		
		// The equity percent is formatted by NumberValidationUtils.retainTwoDecimal and a "%" is
		// appended.
		percentText.setText(NumberValidationUtils.retainTwoDecimal(data.project.equityPercent) + "%");
	}
}
