/*
 * Shows a project's financing stage, amount, share offered, derived post-money valuation and a
 * free-text note. initData only stores the values; notifyDataSetChanged writes them into the
 * inflated layout and must follow it.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

import java.math.BigDecimal;

public class ProjectFinancingView extends RelativeLayout {

	private TextView mFinancingInfoStage;

	private TextView mFinancingInfoAmount;

	private TextView mFinancingInfoShares;

	private TextView mFinancingInfoHowMuch;

	private TextView mFinancingInfoText;

	/**
	 * -1 matches no stage case, so the stage row stays unset until initData supplies a value from
	 * 0 to 5.
	 */
	private int stageState = -1;
	private long amout;
	private int share;
	private String financingInfo;

	public ProjectFinancingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ProjectFinancingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ProjectFinancingView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_financing_info, this);

		mFinancingInfoStage = (TextView) findViewById(R.id.mFinancingInfoStage);
		mFinancingInfoAmount = (TextView) findViewById(R.id.mFinancingInfoAmount);
		mFinancingInfoShares = (TextView) findViewById(R.id.mFinancingInfoShares);
		mFinancingInfoHowMuch = (TextView) findViewById(R.id.mFinancingInfoHowMuch);
		mFinancingInfoText = (TextView) findViewById(R.id.mFinancingInfoText);
	}

	public void initData(int stageState, long amout, int share, String financingInfo) {
		this.stageState = stageState;
		this.amout = amout;
		this.share = share;
		this.financingInfo = financingInfo;
	}

	/**
	 * Each row is set only when its data is present; otherwise that row keeps its previous text.
	 * The method always returns false.
	 */
	public boolean notifyDataSetChanged() {

		String[] financingStages = getResources().getStringArray(R.array.financing_stages);

		String financingSage = null;
		// Stages 0 to 5 pick the same index in the financing_stages array. Any other value leaves
		// financingSage null and its row untouched.
		switch (stageState) {
		case 0:
			financingSage = financingStages[0];
			break;

		case 1:
			financingSage = financingStages[1];
			break;

		case 2:
			financingSage = financingStages[2];
			break;

		case 3:
			financingSage = financingStages[3];
			break;

		case 4:
			financingSage = financingStages[4];
			break;

		case 5:
			financingSage = financingStages[5];
			break;
		}

		if (!TextUtils.isEmpty(financingSage))
			mFinancingInfoStage.setText(Html.fromHtml("融资阶段：<font color=#7d7d7d>" + financingSage + "</font>"));

		// The amount, share and valuation rows need both values non-zero. This also keeps the
		// division below from receiving a zero divisor.
		if (amout != 0 && share != 0) {
			mFinancingInfoAmount.setText(Html.fromHtml("融资金额：<font color=#7d7d7d>" + amout + "  万</font>"));
			mFinancingInfoShares.setText(Html.fromHtml("出让股份：<font color=#7d7d7d>" + share + "  %</font>"));

			// Valuation is amount × 100 / share, computed at scale 10000 with half-up rounding,
			// then truncated by longValue. For example, amount 100 and share 3 give 10000/3 =
			// 3333.33…, shown as 3333. The product amout * 100 is taken in long arithmetic before
			// it becomes a BigDecimal.
			BigDecimal dividend = new BigDecimal(amout * 100);
			BigDecimal divisor = new BigDecimal(share);
			long howMuch = dividend.divide(divisor, 10000, BigDecimal.ROUND_HALF_UP).longValue();

			mFinancingInfoHowMuch.setText(Html.fromHtml("投后估值：<font color=#7d7d7d>" + howMuch + "万</font>"));
		}

		if (!TextUtils.isEmpty(financingInfo))
			mFinancingInfoText.setText(Html.fromHtml("融资说明：<font color=#7d7d7d>" + financingInfo + "</font>"));

		return false;
	}
}
