/*
 * Lets the user type or pick a job position during login and reports the choice to the hosting
 * activity. Typing a non-empty keyword posts a position-list request; onSuccess fills mDatas and
 * shows the match list only when it has results. Clearing the text hides the list and shows a set
 * of suggested positions. Every exit reaches the activity through callbackToAcitivity: back, a
 * suggested position, a list row or the confirm button. It hides the soft keyboard and sends a
 * CallbackInfo tagged with a ChoosePositionOpreateType. The activity must implement
 * FragmentCallback, which onAttach enforces.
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
import com.mibetec.entity.PositionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.enums.LoginFragmentType;
import com.mibetec.itf.FragmentCallback;
import com.mibetec.itf.OnBtnClickListener2;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.utility.Toaster;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.ShowSomePositionsView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.solrebex.utilities.CallbackInfo;

import java.util.List;

public class WechatChoosePositionFragment extends BaseListFragment<PositionEntity> implements
		View.OnClickListener, AdapterView.OnItemClickListener, LoadDataHandler {

	private ImageView mLeftImg;
	private Button mSureBtn;
	private EditChooseTransparentView mPositionView;
	private ShowSomePositionsView mShowSomePositionsView;
	private ListView mListView;
	/**
	 * Sent to the activity under the key ChoosePositionOpreateType's simple class name. Every type
	 * except ClickBack also carries the chosen name under POSITION_NAME.
	 */
	public enum ChoosePositionOpreateType{
		ClickBack,
		ClickOneOfPositions,
		ClickListViewItem,
		ClickBtn,
	}
	
	private InputMethodManager inputMethodManager;
	/**
	 * Set in onAttach to the hosting activity; callbackToAcitivity checks for null before using
	 * it.
	 */
	private FragmentCallback fragmentCallback;
	private static final String POSITION_NAME = "positionName";
	/**
	 * Starting text of the position field, taken from saved state or from the newInstance
	 * argument.
	 */
	private String positionName;
	

	public static WechatChoosePositionFragment newInstance(String positionName) {
		WechatChoosePositionFragment fragment = new WechatChoosePositionFragment();
		Bundle bundle = new Bundle();
		bundle.putString(POSITION_NAME, positionName);
		fragment.setArguments(bundle);
		return fragment;
	}

	public WechatChoosePositionFragment() {
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a FragmentCallback fails right away with a message naming the
			// activity, not later when a callback is sent.
			fragmentCallback = (FragmentCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence over the arguments, so a recreated fragment gets back what
		// the user had typed, not the original argument.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(POSITION_NAME)) {
				positionName = savedInstanceState.getString(POSITION_NAME);
			}
		} else if (getArguments() != null) {
			if (getArguments().containsKey(POSITION_NAME)) {
				positionName = getArguments().getString(POSITION_NAME);
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
		// Reads the live field text at save time, so edits made after creation survive recreation.
		positionName = mPositionView.getText();
		outState.putString(POSITION_NAME, positionName);
	}
	

	@Override
	public int initContentView() {
		return R.layout.fragment_wechat_choose_position;
	}

	@Override
	public void initViews(View view) {
		// Kept for opening the keyboard in requestPositionFocus and closing it in
		// callbackToAcitivity.
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mLeftImg = (ImageView) view.findViewById(R.id.mLeftImg);
		mSureBtn = (Button) view.findViewById(R.id.mSureBtn);
		mPositionView = (EditChooseTransparentView) view.findViewById(R.id.mPositionView);
		mShowSomePositionsView = (ShowSomePositionsView) view.findViewById(R.id.mShowSomePositionsView);
		mListView = (ListView) view.findViewById(R.id.mListView);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mLeftImg.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);

		// mDatas is the list that onSuccess replaces in place, so the adapter always reads the
		// latest results.
		mAdapter = new ListAdapter(mDatas);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		initPositionView();
		initSomePositonsView();
		
		// Runs after the field and suggestion view are set up, then fills in positionName if it is
		// not empty and opens the keyboard on the field.
		initViewData();
	}
	
	private void initViewData() {
		if (!TextUtils.isEmpty(positionName)) {
			mPositionView.setText(positionName);
		}
		requestPositionFocus();
	}
	
	private void requestPositionFocus() {
		mPositionView.focusInput();
		inputMethodManager.showSoftInput(mPositionView.editText, 0);
	}
	
	private void initSomePositonsView() {
		mShowSomePositionsView.initData(new OnBtnClickListener2() {
			@Override
			public void onBtnClick(String content) {
				CallbackInfo callbackInfo = new CallbackInfo();
				callbackInfo.putInfo(POSITION_NAME, content);
				// A tapped suggestion is reported straight away as ClickOneOfPositions, without
				// going through the text field.
				callbackInfo.putInfo(ChoosePositionOpreateType.class.getSimpleName(), ChoosePositionOpreateType.ClickOneOfPositions);
				callbackToAcitivity(callbackInfo);
			}
		});
	}
	
	private void initPositionView() {
		EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(R.drawable.login_position, getResources().getString(R.string.please_input_position));
		// Single-line input with the Done action keeps the keyboard from inserting line breaks
		// into the position name.
		mPositionView.editText.setSingleLine(true);
		mPositionView.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mPositionView.setDescriptor(descriptor);
		mPositionView.applyDescriptor();
		mPositionView.setOnTextChangedListener(new OnTextChangedListener() {
			@Override
			public void onTextChanged(String keyword) {
				// Example: typing "eng" requests matches and hides the suggestions; deleting back
				// to "" hides the match list and shows the suggestions again. The match list
				// becomes visible only in onSuccess.
				if (!TextUtils.isEmpty(keyword)) {
					requestPositionList(keyword);
					mShowSomePositionsView.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					mShowSomePositionsView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		CallbackInfo callbackInfo = new CallbackInfo();
		// The back arrow reports ClickBack with no position name; the confirm button reports
		// ClickBtn with the field text.
		switch (view.getId()) {
		case R.id.mLeftImg:
			callbackInfo.putInfo(ChoosePositionOpreateType.class.getSimpleName(), ChoosePositionOpreateType.ClickBack);
			callbackToAcitivity(callbackInfo);
			break;
		case R.id.mSureBtn:
			// An empty field shows a toast and sends nothing, so the activity never gets an empty
			// name from the confirm button.
			if (TextUtils.isEmpty(mPositionView.getText())) {
				Toaster.getInstance().displayToast("请填写职位", -1);
				break;
			}
			callbackInfo.putInfo(POSITION_NAME, mPositionView.getText());
			callbackInfo.putInfo(ChoosePositionOpreateType.class.getSimpleName(), ChoosePositionOpreateType.ClickBtn);
			callbackToAcitivity(callbackInfo);
			break;
		default:
			break;
		}

	}
	
	@Override
	public View setDataAtPositon(int position, View convertView,
			ViewGroup viewGroup) {
		PositionEntity positionEntity = mDatas.get(position);
		Holder holder;
		// View-holder reuse: a recycled row already has its Holder in the tag, so only new rows
		// are inflated and looked up.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.listitem_automatch, null);
			
			holder.mAutoItem = (TextView) convertView.findViewById(R.id.mAutoItem);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (holder != null) {
			// Null or empty names are shown as blank, so the replace below never runs on null.
			if (TextUtils.isEmpty(positionEntity.getPositionName())) {
				holder.mAutoItem.setText("");	
			}
			else {
				// Removes each CRLF pair, e.g. "Manager\r\n" becomes "Manager"; a lone "\n" or
				// "\r" is kept.
				holder.mAutoItem.setText(positionEntity.getPositionName().replaceAll("\r\n", ""));
			}
		
		}

		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header is added to this list, so position maps straight to mDatas through the
		// adapter.
		PositionEntity positionEntity = (PositionEntity) parent.getAdapter().getItem(position);
		if (positionEntity != null) {
			CallbackInfo callbackInfo = new CallbackInfo();
			callbackInfo.putInfo(POSITION_NAME, positionEntity.getPositionName());
			callbackInfo.putInfo(ChoosePositionOpreateType.class.getSimpleName(), ChoosePositionOpreateType.ClickListViewItem);
			callbackToAcitivity(callbackInfo);
		}
	}
	
	protected void requestPositionList(String keyword) {
		Request<PositionEntity> request = PersonCenterApi.requestPositionList(keyword);
		// The GET_POSITION type tags the request, and passing this routes the result to onSuccess
		// or onFailure below.
		HttpApi.getInstance().post2(PersonCenterApi.SupportedType.GET_POSITION.type, this, request, true);
	}
	
	class Holder {
		private TextView mAutoItem;
	}
	
	public void callbackToAcitivity(CallbackInfo callbackInfo) {
		// The keyboard is closed before control passes to the activity, so it does not stay open
		// over the next screen.
		if (inputMethodManager.isActive()) {  
		      // 如果开启  
			inputMethodManager.hideSoftInputFromWindow(mPositionView.editText.getWindowToken(), 0); 
		}
		if (fragmentCallback != null) {
			// Every result is tagged WriteOrChoosePosition, so the activity can tell this
			// fragment's callbacks apart from other login fragments.
			fragmentCallback.callback(LoginFragmentType.WriteOrChoosePosition, callbackInfo);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		// The response is assumed to be a List<PositionEntity>; its entries replace the old
		// results entirely, and an empty result hides the list.
		if (data != null) {
			List<PositionEntity> unitEntities = (List<PositionEntity>) data;
			mDatas.clear();
			mDatas.addAll(unitEntities);
			mAdapter.notifyDataSetChanged();
			if (mDatas.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
			}
			else {
				mListView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request,
			BaseErrorResponseEntity baseErrorResponseEntity) {

	}
}
