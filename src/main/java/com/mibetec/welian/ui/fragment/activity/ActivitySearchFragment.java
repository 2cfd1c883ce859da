/*
 * Shows activity search results for the keyword that newInstance stores in the arguments. The
 * adapter, which is given the keyword, and ActivitySearchPresenter, which searches with it, both
 * read that same argument. The fragment must therefore be built through newInstance, or both
 * lookups fail on missing arguments.
 */
package com.mibetec.welian.ui.fragment.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.presenter.biz.activity.ActivitySearchPresenter;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.ui.adapter.active.ActivityEntrepreneurAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * Search results list for activities.
 */
public class ActivitySearchFragment extends
		BaseHistorySearchFragment<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> {
	// Registers the native bodies of this class with the hotfix runtime
	static {
		fixHelper.fixfunchotfix(new int[]{1171, 1172});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/** The rows mark the searched word. */
	@Override
	public BaseRecyclerAdapter<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> createAdapter() {
		return new ActivityEntrepreneurAdapter(baseActivity, getArguments().getString("keyword"));
	}

	/**
	 * Declared to return the base type, but it always builds an ActivitySearchFragment with the
	 * keyword stored under "keyword".
	 */
	public static BaseHistorySearchFragment newInstance(String keyword) {
		BaseHistorySearchFragment<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> fragment = new ActivitySearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyword", keyword);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected ListPresenter<ActivityDetailResp> createPageProvider() {
		// The keyword is read from the arguments again here, so it always matches the one given to
		// the adapter.
		return new ActivitySearchPresenter(this, getArguments().getString("keyword"));
	}
}
