/*
 * Lets the user edit their email address. The starting value comes from the "content" key in saved
 * state or in the launch extras, and initData() shows it in a ClearEditText with the soft keyboard
 * forced open. The title bar's save action is handled by ChooseEmailTitleListener. submitEmail
 * shows progress and posts the address in an "email" parameter map to "/user/save", with the reply
 * going to SaveEmailCallback.
 */
package com.mibetec.welian.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.HttpApi;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class ChooseEmailActivity extends BaseActivity {

	private TopTitleView titleView;
	ClearEditText emailEdit;

	private String content;
	public static final String CONTENT_KEY = "content";

	@Override
	protected void initData(Bundle state) {
		super.initData(state);

		// Saved state is checked before the intent. If neither source holds the key, the page
		// finishes.
		if (state != null && state.containsKey(CONTENT_KEY)) {
			content = state.getString(CONTENT_KEY);
		} else if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(CONTENT_KEY)) {
			content = getIntent().getExtras().getString(CONTENT_KEY);
		} else {
			// finish() does not stop the rest of setup, so content stays null here.
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the value under the same key lets initData(Bundle) pick it up first after recreation.
		outState.putString(CONTENT_KEY, content);
	}

	// 初始化View
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_choose_email);
	}

	// 绑定view
	@Override
	protected void initViews() {
		titleView = (TopTitleView) findViewById(R.id.mTopTitle);
		emailEdit = (ClearEditText) findViewById(R.id.mClearEdit);
	}

	// 绑定数据，设置监听
	@Override
	protected void initData() {
		setupTitle();

		// TextUtils.isEmpty treats null as empty, so the field is left blank when content never
		// arrived.
		if (!TextUtils.isEmpty(content))
			emailEdit.editText.setText(content);
		emailEdit.requestFocus();
		// Opens the keyboard on entry so the user can type straight into the focused field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	public void setupTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle,
				getString(R.string.revise_email),
				getString(R.string.save), true, true, false);
		titleView.bind(descriptor, new ChooseEmailTitleListener(this));
		titleView.refresh();
	}

	/**
	 * Shows the progress indicator before the request starts.
	 */
	void submitEmail(String email) {
		showProgress();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);

		Request<JsonElement> request = PersonCenterApi
				.modifyUserBase(params);
		HttpApi.getInstance().post2("/user/save",new SaveEmailCallback(this), request, true);

	}
	 @Override
	    public void onResume() {
	    	super.onResume();
	    	// Page statistics are recorded in pairs: resume here and pause in onPause.
	    	StatisticsAgent.onPageResume(this);
	    }
	    
	    @Override
	    public void onPause() {
	    	super.onPause();
	    	StatisticsAgent.onPagePause(this);
	    }

}
