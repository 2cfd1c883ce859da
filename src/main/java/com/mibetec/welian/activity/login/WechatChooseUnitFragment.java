/*
 * Lets the user type or pick an employer name during login. Each non-empty edit of the input field
 * posts a unit lookup, and the returned matches fill the list below it; the list is hidden again
 * when the field is cleared or no match comes back. Choosing a row, confirming a non-empty typed
 * name, or tapping back hides the soft keyboard and reports to the host activity through
 * FragmentCallback with LoginFragmentType.WriteOrChooseUnit. The name travels under the "unitName"
 * key: it comes in from newInstance arguments or saved state, and goes out in onSaveInstanceState
 * and in the callback data.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseListFragment;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.UnitEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.enums.LoginFragmentType;
import com.mibetec.itf.FragmentCallback;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.utility.Toaster;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.solrebex.utilities.CallbackInfo;

import java.util.List;

public class WechatChooseUnitFragment extends BaseListFragment<UnitEntity> implements
		View.OnClickListener, AdapterView.OnItemClickListener ,LoadDataHandler{

	private ImageView mLeftImg;// 左边按钮
	private EditChooseTransparentView mUnitView;// 单位输入
	private Button mSureBtn;// 确认按钮
	private ListView mListView;

	/**
	 * Name shown when the views are built. After creation it is only refreshed from the field when
	 * state is saved.
	 */
	private String unitName;
	private InputMethodManager inputMethodManager;
	private FragmentCallback fragmentCallback;

	/**
	 * Arguments carry the starting name under "unitName", the same key that onCreate and
	 * onSaveInstanceState use, so a saved-state value replaces it on recreation.
	 */
	public static WechatChooseUnitFragment newInstance(String unitName) {
		WechatChooseUnitFragment fragment = new WechatChooseUnitFragment();
		Bundle bundle = new Bundle();
		bundle.putString("unitName", unitName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement FragmentCallback; any other host fails here at attach
		// time with a ClassCastException naming the activity.
		try {
			fragmentCallback = (FragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallback");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reads the live field text rather than the stored field, so a name typed after creation
		// survives recreation.
		unitName = mUnitView.getText();
		outState.putString("unitName", unitName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is checked second so it wins over the argument: an argument "A" edited to
		// "B" before rotation restores "B".
		if (getArguments().containsKey("unitName"))
			unitName = getArguments().getString("unitName");
		if (savedInstanceState != null) {
			unitName = savedInstanceState.getString("unitName");
		}
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_wechat_choose_unit;
	}

	@Override
	public void initViews(View rootView) {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		mLeftImg = (ImageView) rootView.findViewById(R.id.mLeftImg);
		mSureBtn = (Button) rootView.findViewById(R.id.mSureBtn);
		mUnitView = (EditChooseTransparentView) rootView.findViewById(R.id.mPositionView);
		mListView = (ListView) rootView.findViewById(R.id.mListView);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mLeftImg.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		// The adapter must exist before any lookup returns, because onSuccess calls
		// mAdapter.notifyDataSetChanged.
		mAdapter = new ListAdapter(mDatas);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		initUnitView();
		initViewData();
	}

	private void initViewData() {
		if (!TextUtils.isEmpty(unitName)) {
			mUnitView.setText(unitName);
		}
		requestUnitFocus();
	}

	/**
	 * 获取单位焦点
	 */
	private void requestUnitFocus() {
		// 设置焦点
		mUnitView.focusInput();
		inputMethodManager.showSoftInput(mUnitView.editText, 0);
	}

	private void initUnitView() {
		EditChooseViewDescriptor viewDescriptor = new EditChooseViewDescriptor(
				R.drawable.login_unit, getResources().getString(R.string.please_input_unit));
		mUnitView.editText.setSingleLine(true);
		mUnitView.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mUnitView.setDescriptor(viewDescriptor);
		mUnitView.applyDescriptor();
		mUnitView.setOnTextChangedListener(new OnTextChangedListener() {

			@Override
			public void onTextChanged(String s) {
				// Clearing the text hides the suggestions without a request; every other change
				// sends a new lookup for the full current text.
				if (!TextUtils.isEmpty(s))
					requestUnitList(s);
				else
					mListView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		CallbackInfo callbackInfo = new CallbackInfo();
		switch (v.getId()) {
		case R.id.mSureBtn:
			// An empty field only shows a toast, and no callback reaches the activity.
			if (TextUtils.isEmpty(mUnitView.getText())) {
				Toaster.getInstance().displayToast("请填写单位", -1);
			} else {
				callbackInfo.putInfo("unitName", mUnitView.getText());
				// The operation type is stored under the enum's simple class name, so the activity
				// can tell which action ended the fragment; back sends this entry alone, with no
				// unitName.
				callbackInfo.putInfo(ChooseUnitOpreateType.class.getSimpleName(),
						ChooseUnitOpreateType.ClickSureBtn);
				callbackToAcitivity(callbackInfo);
			}
			break;
		case R.id.mLeftImg:
			callbackInfo.putInfo(ChooseUnitOpreateType.class.getSimpleName(),
					ChooseUnitOpreateType.ClickBack);
			callbackToAcitivity(callbackInfo);
			break;
		}
	}

	class Holder {
		private TextView mAutoItem;
	}

	@Override
	public View setDataAtPositon(int position, View convertView,
			ViewGroup parent) {
		UnitEntity unitEntity = mDatas.get(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.listitem_automatch, null);
			holder.mAutoItem = (TextView) convertView
					.findViewById(R.id.mAutoItem);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (holder != null) {
			// An empty name clears the text so a recycled row never keeps an earlier unit;
			// otherwise CR-LF pairs are removed, so "A\r\nB" shows as "AB".
			if (TextUtils.isEmpty(unitEntity.getUnitName()))
				holder.mAutoItem.setText("");
			else
				holder.mAutoItem.setText(unitEntity.getUnitName().replaceAll(
						"\r\n", ""));
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UnitEntity unitEntity = mDatas.get(position);
		CallbackInfo callbackInfo = new CallbackInfo();
		// The row's name is sent as stored, without the CR-LF stripping used for display.
		callbackInfo.putInfo("unitName", unitEntity.getUnitName());
		callbackInfo.putInfo(ChooseUnitOpreateType.class.getSimpleName(),
				ChooseUnitOpreateType.ClickListViewItem);
		callbackToAcitivity(callbackInfo);
	}

	/**
	 * 获取单位数据
	 */
	protected void requestUnitList(String companyName) {
		Request<UnitEntity> request = PersonCenterApi
				.requestUnitList(companyName);
		// Replies come back to onSuccess or onFailure on this fragment, which is passed as the
		// handler for the GET_UNIT type.
		HttpApi.getInstance().post2(PersonCenterApi.SupportedType.GET_UNIT.type, this, request,true);
	}

	public static enum ChooseUnitOpreateType {
		ClickBack, // 点击返回
		ClickListViewItem, // 点击项目项
		ClickSureBtn;// 点击确认按钮
	}

	/** 向Activity提供回调 */
	public void callbackToAcitivity(CallbackInfo callbackInfo) {
		// 隐藏软键盘
		if (inputMethodManager.isActive()) {
			// The keyboard is hidden, using the input field's window token, before the activity is
			// told.
			inputMethodManager.hideSoftInputFromWindow(
					mUnitView.editText.getWindowToken(), 0);
		}
		if (fragmentCallback != null)
			fragmentCallback.callback(LoginFragmentType.WriteOrChooseUnit,
					callbackInfo);
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object result) {
		if( result != null ){
			List<UnitEntity> lists = (List<UnitEntity>) result;
			// A reply can arrive after the fragment has been detached, and then the list is left
			// untouched; a null result also keeps the previous suggestions.
			if (isAdded()) {
				mDatas.clear();
				mDatas.addAll(lists);
				mAdapter.notifyDataSetChanged();
				if (mDatas.size() > 0)
					mListView.setVisibility(View.VISIBLE);
				else
					mListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Failures are ignored, so the last suggestions stay on screen.
	 */
	@Override
	public <T> void onFailure(Request<T> request,
			BaseErrorResponseEntity baseErrorResponseEntity) {

	}
}
