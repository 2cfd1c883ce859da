/*
 * Shows a project's financing summary (stage, amount, share percentage), an interview count and
 * two prompts, one guiding the user to talk and one to investor authentication. Which parts appear
 * depends on whether the current user owns the project and whether the current user's investorauth
 * is 1. setData stores the descriptor and listener; bindFinancingInfo decides visibility and calls
 * bindBaseInfo to fill the summary text. The talk and auth buttons forward clicks to
 * FinancingInfoActionListener. The view starts hidden until a bind shows it.
 */
package com.mibetec.view.project;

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
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.utility.NumberFormatChecker;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;

/**
 * 融资信息等
 */
public class ProjectFinancingInfoView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private ProjectDetailBottomBarViewDescriptor descriptor;
	private TextView talkCountView, stageView, amountView, shareView, authInvestorView, noContentView;
	private LinearLayout guideTalkLayout, guideAuthLayout, baseInfoLayout; //引导沟通、引导认证、融资基础信息
	private TextView talkButton;

	/**
	 * Receives the talk and auth-investor clicks; may be null, in which case clicks are ignored.
	 */
	private FinancingInfoActionListener actionListener;

	public ProjectFinancingInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectFinancingInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectFinancingInfoView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.include_project_financing_info, this);
		talkCountView = (TextView) findViewById(R.id.mTalkCount);
		baseInfoLayout = (LinearLayout) findViewById(R.id.mFinancingBaseInfo);
		stageView = (TextView) findViewById(R.id.mFinancingStage);
		amountView = (TextView) findViewById(R.id.mFinancingAmount);
		shareView = (TextView) findViewById(R.id.mShare);
		guideTalkLayout = (LinearLayout) findViewById(R.id.mGuideTalkLayout);
		talkButton = (TextView) findViewById(R.id.mTalkBtn);
		guideAuthLayout = (LinearLayout) findViewById(R.id.mGuideAuthInvestorLayout);
		authInvestorView = (TextView) findViewById(R.id.mAuthInvestor);
		noContentView = (TextView) findViewById(R.id.mNoContent);
		authInvestorView.setOnClickListener(this);
		talkButton.setOnClickListener(this);

		// Hidden until bindFinancingInfo finds the descriptor data present.
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons have this listener; any other id falls through with no action.
		switch (v.getId()) {
			case R.id.mTalkBtn:
				if (actionListener != null) {
					actionListener.onTalkClick();
				}
				break;
			case R.id.mAuthInvestor:
				if (actionListener != null) {
					actionListener.onAuthInvestorClick();
				}
				break;
		}
	}

	/**
	 * 设置数据和按钮回调
	 */
	public void setData(ProjectDetailBottomBarViewDescriptor descriptor,
			FinancingInfoActionListener actionListener) {
		this.descriptor = descriptor;
		this.actionListener = actionListener;
	}

	/**
	 * 根据操作刷新，区分处理
	 *
	 * @return true-状态数据显示到UI上，false-未显示到UI上
	 */
	public boolean bindFinancingInfo() {
		// True whenever descriptor, detail entity and financing entity exist, even when a later
		// branch hides the whole view again.
		boolean b = false;

		if (descriptor == null || descriptor.getProjectDetailEntity() == null
				|| descriptor.getmProjectFinancingEntity() == null) {
			setVisibility(View.GONE);
		} else {
			// Made visible first; several branches below set GONE again, so the final visibility
			// is decided by the last matching branch.
			setVisibility(View.VISIBLE);

			if (descriptor.getProjectDetailEntity().user == null
					|| descriptor.getProjectDetailEntity().user.getUid() != MyApplication.getInstance().getUserId()) {
				//非我的项目
				if (MyApplication.getInstance().getCurrentUser() != null
						&& MyApplication.getInstance().getCurrentUser().getInvestorauth() == 1) {
					//我是门阀投资人，则显示约谈人数数据
					StringBuffer talkCountBuffer = new StringBuffer();
					talkCountView.setVisibility(View.VISIBLE);
					// A count of 0 or less leaves the buffer empty, so the count view is shown
					// with empty text; otherwise the text is "已有" + formatted count + "人约谈",
					// parsed through Html.fromHtml.
					if (descriptor.getProjectDetailEntity().getInterview_count() > 0) {
						talkCountBuffer.append("已有");
						talkCountBuffer.append(StringUtils.formatCount(descriptor.getProjectDetailEntity().getInterview_count()));
						talkCountBuffer.append("人约谈");
					}
					talkCountView.setText(Html.fromHtml(talkCountBuffer.toString()));
				} else {
					//不是门阀投资人，则不显示
					talkCountView.setVisibility(View.GONE);
				}
			} else {
				//我的项目，则隐藏
				talkCountView.setVisibility(View.GONE);
			}

			// This is the inverse of the earlier owner test; a null user counts as not owned in
			// both places.
			if (descriptor.getProjectDetailEntity().user != null
					&& descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getUserId()) {
				//我的项目处理，没有引导沟通和引导认证的状态，根据基础信息数据是否显示
				guideTalkLayout.setVisibility(View.GONE);
				guideAuthLayout.setVisibility(View.GONE);
				// Zero share or an empty amount means there is no base info; the owner then sees
				// the no-content text instead of the summary.
				if (descriptor.getProjectDetailEntity().getShare() == 0
						|| TextUtils.isEmpty(descriptor.getProjectDetailEntity().getAmount())) {
					baseInfoLayout.setVisibility(View.GONE);
					noContentView.setVisibility(View.VISIBLE);
				} else {
					baseInfoLayout.setVisibility(View.VISIBLE);
					bindBaseInfo();
					noContentView.setVisibility(View.GONE);
				}
			} else {
				//非我的项目处理
				if (MyApplication.getInstance().getCurrentUser() != null
						&& MyApplication.getInstance().getCurrentUser().getInvestorauth() == 1) {
					//我是门阀投资人，则显示
					guideAuthLayout.setVisibility(View.GONE);
					//如果项目没有融资基础信息或项目非可见状态，则整个区域隐藏
					if (descriptor.getProjectDetailEntity().getShare() == 0
							|| TextUtils.isEmpty(descriptor.getProjectDetailEntity().getAmount())
							|| descriptor.getProjectDetailEntity().getStatus() != 1) {
						// A visitor investor sees nothing at all when share is 0, amount is empty
						// or project status is not 1.
						setVisibility(View.GONE);
					} else {
						//显示融资基础信息
						baseInfoLayout.setVisibility(View.VISIBLE);
						bindBaseInfo();
						noContentView.setVisibility(View.GONE);
						//如果有约谈等数据则不显示引导沟通状态，pagefrom为0或1时也不显示
						if (descriptor.getmProjectFinancingEntity().getOrders() != null
								&& !descriptor.getmProjectFinancingEntity().getOrders().isEmpty()) {
							guideTalkLayout.setVisibility(View.GONE);
						} else {
							if (!(descriptor.getPagefrom() == 0 || descriptor.getPagefrom() == 1)) {
								guideTalkLayout.setVisibility(View.VISIBLE);
							} else {
								guideTalkLayout.setVisibility(View.GONE);
							}
						}
					}
				} else if (descriptor.getProjectDetailEntity().getInvestor_auth() == 2) {
					//不是门阀投资人，则显示引导认证
					guideTalkLayout.setVisibility(View.GONE);
					guideAuthLayout.setVisibility(View.VISIBLE);
					baseInfoLayout.setVisibility(View.GONE);
					noContentView.setVisibility(View.GONE);
				} else {
					setVisibility(View.GONE);
				}
			}

			b = true;
		}
		return b;
	}

	/**
	 * 绑定基础信息
	 */
	private void bindBaseInfo() {
		// Assumes bindFinancingInfo already checked descriptor and detail entity. Amount is amount
		// plus unit name, e.g. "500" and unit name U give "500U"; a null unit blanks the amount
		// even when an amount is set. Share is formatted by NumberFormatChecker and suffixed with
		// "%".
		StringBuffer stageBuffer = new StringBuffer().append(FinancingStageFormatter.getStageName(context,
				descriptor.getProjectDetailEntity().getStage()));
		stageView.setText(stageBuffer.toString());
		if (descriptor.getProjectDetailEntity().getAmountunit() != null) {
			amountView.setText(descriptor.getProjectDetailEntity().getAmount()
					+ descriptor.getProjectDetailEntity().getAmountunit().name);
		} else {
			amountView.setText("");
		}
		shareView.setText(NumberFormatChecker.format(descriptor
				.getProjectDetailEntity().getShare()) + "%");
	}

	/**
	 * 融资信息按钮事件回调
	 */
	public interface FinancingInfoActionListener{
		/**
		 * 点击约谈按钮的回调
		 */
		void onTalkClick();

		/**
		 * 点击认证投资人按钮的回调
		 */
		void onAuthInvestorClick();
	}

}
