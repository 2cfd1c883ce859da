/*
 * Shows one investor search result row. setData stores the response and keyword, and refresh
 * either hides the row or shows it and fills every view. Name and position get keyword
 * highlighting, the deal count and two percentage rates are built as HTML, and the stage and field
 * lists are joined with a separator or replaced by a placeholder.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

public class SearchInvestorItemView extends RelativeLayout {

	private Context context;
	private String keyword;

	private View rootView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView positionView;

	private TextView dealCountView;
	private TextView successRateView;
	private TextView followRateView;
	private TextView stageView;
	private TextView fieldView;

	private InvestorResp investor;

	public SearchInvestorItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SearchInvestorItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchInvestorItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Inflates the layout into this view and caches its children; bindData uses all of them, so
	 * the layout must contain every id looked up here.
	 */
	private void init(Context context) {
		
		this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_search_investor_item, this);

        rootView = findViewById(R.id.root_view);
        avatarView = (ImageView) findViewById(R.id.img_avatar);
        nameView = (TextView) findViewById(R.id.text_name);
        positionView = (TextView) findViewById(R.id.text_position);
        dealCountView = (TextView) findViewById(R.id.text_deal_count);
        successRateView = (TextView) findViewById(R.id.text_success_rate);
        followRateView = (TextView) findViewById(R.id.text_follow_rate);
        stageView = (TextView) findViewById(R.id.text_stage);
        fieldView = (TextView) findViewById(R.id.text_field);
	}

	/**
	 * Only stores the values; nothing is drawn until refresh is called.
	 */
	public void setData(InvestorResp investorResp, String keyword) {
		this.investor = investorResp;
		this.keyword = keyword;
	}

	/**
	 * Returns true only when an investor is bound and the row is shown; a null investor makes the
	 * row GONE and returns false.
	 */
	public boolean refresh() {
		boolean add = false;
        if (investor == null) {
            setVisibility(View.GONE);
        } else {
        	setVisibility(View.VISIBLE);
        	bindData(investor);
			add= true;
        }

        return add;
    }

    private void bindData(InvestorResp investorResp) {
    	
    	// With no user, the avatar, name and position views keep whatever they showed before.
    	if (investorResp.user != null) {
			ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(investorResp.user.avatar), avatarView, ImagesUtils.defaultAvatar);
			nameView.setText(StringUtils.getMatchText(investorResp.user.name, keyword));
			positionView.setText(StringUtils.getMatchText(StringUtils.getUserPositionAndUnitText(investorResp.user.position, investorResp.user.company), keyword));
		}
		
		StringBuffer dealCountText = new StringBuffer();
		// Html.fromHtml parses the markup added by addHtmlStyleToString, so the styled count
		// renders instead of showing as raw tags.
		dealCountText.append(context.getString(R.string.text_investor_deal_count)).append(StringUtils.addHtmlStyleToString(investorResp.investCount + ""));
		dealCountView.setText(Html.fromHtml(dealCountText.toString()));

		StringBuffer successRateText = new StringBuffer();
		// Rounds to the nearest percent, so 3 successes out of 8 deals gives 37.5 and shows 38%;
		// an investCount of 0 gives NaN, shown as 0, or infinity, shown as 2147483647.
		successRateText.append(context.getString(R.string.text_investor_success_rate)).append(StringUtils.addHtmlStyleToString(Integer.toString(Math.round(investorResp.successCount * 100.0F / investorResp.investCount)))).append("%");
		successRateView.setText(Html.fromHtml(successRateText.toString()));

		StringBuffer followRateText = new StringBuffer();
		// Same rounding as the success rate, using followCount over investCount.
		followRateText.append(context.getString(R.string.text_investor_follow_rate)).append(StringUtils.addHtmlStyleToString(Integer.toString(Math.round(investorResp.followCount * 100.0F / investorResp.investCount)))).append("%");
		followRateView.setText(Html.fromHtml(followRateText.toString()));

		StringBuffer stageText = new StringBuffer();
		// Starts with a fixed label, then puts a separator only between names, so three stages
		// print as A, B and C with none after the last; a null or empty list prints a fixed
		// placeholder instead.
		stageText.append("\u9636\u6bb5\uff1a");
		if (investorResp.stages != null && !investorResp.stages.isEmpty()) {
			int size = investorResp.stages.size();
			for (int i = 0; i < size; i++) {
				stageText.append(investorResp.stages.get(i).name);
				if (i != (size - 1)) {
					stageText.append("\u3001");
			    }
			}
		} else {
			stageText.append("\u6682\u65e0");
		}
		stageView.setText(stageText.toString());

		StringBuffer fieldText = new StringBuffer();
		// Built like the stage text, from the industry names.
		fieldText.append("\u9886\u57df\uff1a");
		if (investorResp.industries != null && !investorResp.industries.isEmpty()) {
			int size = investorResp.industries.size();
			for (int i = 0; i < size; i++) {
				fieldText.append(investorResp.industries.get(i).name);
				if (i != (size - 1)) {
					fieldText.append("\u3001");
				}
			}
		} else {
			fieldText.append("\u6682\u65e0");
		}
		fieldView.setText(fieldText.toString());
    }

	/**
	 * Changes only rootView inside the inflated layout, not this view's own visibility, which
	 * refresh controls.
	 */
	public void showLoading() {
		rootView.setVisibility(VISIBLE);
	}

	public void hideLoading() {
		rootView.setVisibility(GONE);
	}
}
