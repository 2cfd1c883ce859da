/*
 * Turns InvestorAuthTitleView's four tap callbacks into one onContentChanged call keyed by a
 * layout resource id.
 */
package com.mibetec.view;

import android.content.Context;

import com.mibetec.welian.R;

/**
 * The investor centre's header under its older name: the investor card, email, field and stage
 * rows and the auth state of InvestorAuthTitleView; a tapped part is reported by the layout id of
 * that part (card, email, field, stage).
 */
public class InvestorHeaderView extends InvestorAuthTitleView {

	public interface OnInvestorAuthListener {
		/**
		 * content is always null when this class calls it; the layout id alone tells which part
		 * was tapped.
		 */
		void onContentChanged(int layoutId, String content);
	}

	public InvestorHeaderView(Context context) {
		super(context);
	}

	public void setOnInvestorAuthListener(final OnInvestorAuthListener listener) {
		// A new wrapper is made on each call and replaces whatever listener was set before.
		setOnInvestorAuthListener(new InvestorAuthTitleView.OnInvestorAuthListener() {
			@Override
			public void clickCardLayout() {
				listener.onContentChanged(R.layout.layout_upload_business_card, null);
			}

			@Override
			public void clickEmail() {
				listener.onContentChanged(R.layout.layout_investor_email, null);
			}

			@Override
			public void clickInvestStage() {
				listener.onContentChanged(R.layout.layout_investor_stage, null);
			}

			@Override
			public void clickInvestField() {
				listener.onContentChanged(R.layout.layout_investor_field, null);
			}
		});
	}

	public void setAuthState(int authState, String auditInfo) {
		// Passes both values straight to setAuth.
		setAuth(authState, auditInfo);
	}
}
