/*
 * Handles the second step of resetting a password, where the user enters the 4-digit code sent to
 * their mobile. The activity is its own LoadDataHandler for two requests, the code check and a
 * resend triggered by the field's right-hand button. Callbacks are dispatched by the request's
 * SupportedType. An SMS receiver pulls a 4-digit number out of incoming messages and posts it
 * through a Handler into the code field. A correct code (flag 0) opens the new-password screen
 * with the returned session id. A broadcast on the close action finishes this screen.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnBtnClickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.CheckCodeResultDataEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.ClearEditTextWithRightBtn;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.PersonCenterApi.SupportedType;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

public class WriteCheckCodeToGetPwdActivity extends BaseActivity implements View.OnClickListener, LoadDataHandler {

	ClearEditTextWithRightBtn  codeEditText;
	private Button	nextButton;
	/**
	 * mobile comes from the intent on first launch and from saved state afterwards. checkCode only
	 * carries typed text across recreation.
	 */
	private String	mobile;
	private String checkCode;
	private TopTitleView	titleView;
	private  final  static  String  EXTRA_MOBILE = "mobile";
	private  final  static  String  EXTRA_CHECK_CODE = "checkCode";
	
	private  CloseReceiver  closeReceiver;
	private  BroadcastReceiver  smsReceiver;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		// Saved state takes precedence over the intent. With neither source, the activity
		// finishes.
		if  (savedInstanceState != null)   {
			if  (savedInstanceState.containsKey(EXTRA_MOBILE))  {
				mobile = savedInstanceState.getString(EXTRA_MOBILE);
			}
			
			if  (savedInstanceState.containsKey(EXTRA_CHECK_CODE))  {
				checkCode = savedInstanceState.getString(EXTRA_CHECK_CODE);
			}
		}  else  if  (getIntent().getExtras() != null)  {
			if  (getIntent().getExtras().containsKey(EXTRA_MOBILE))  {
				mobile = getIntent().getExtras().getString(EXTRA_MOBILE);
			}
		}  else  {
			finish();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)  {
		super.onSaveInstanceState(outState);
		
		// Reads the field into checkCode first so the saved value matches what is on screen.
		checkCode = codeEditText.getText().toString();
		outState.putString(EXTRA_MOBILE, mobile);
		outState.putString(EXTRA_CHECK_CODE, checkCode);
	}

	@Override
	protected void  initLayout()  {
		setContentView(R.layout.fragment_check_code_password);
	}

	@Override
	protected void  initViews()   {

		titleView = (TopTitleView) findViewById(R.id.mTopTitle);
		codeEditText = (ClearEditTextWithRightBtn)findViewById(R.id.mEditCode);
		nextButton = (Button)findViewById(R.id.mNextBtn);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void  initData()   {
		initTitleBar();
		registerCloseReceiver();
		// Registers the SMS receiver that onDestroy unregisters.
		self_register();
		codeEditText.setHint("请输入验证码");
		codeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		// The 4-character cap matches both the length check in onClick and the 4-digit pattern
		// used on incoming SMS.
		codeEditText.setMaxLength(4);
		codeEditText.setBtnClickListener(new OnBtnClickListener() {
			@Override
			public void onBtnClick() {
				// The field's button asks the server to send a new code with the Forgetpassword
				// type.
				requestCheckCode();
			}
		});
		
		if  (!TextUtils.isEmpty(checkCode))  {
			codeEditText.setText(checkCode);
		}
		
		codeEditText.editText.requestFocus();
	}
	
	private   void  initTitleBar()  {
		TopTitleDescriptor   titleDescriptor = new TopTitleDescriptor(getString(R.string.back), "验证手机2/3", false);
		
		titleView.bind(titleDescriptor, new OnTopTitleClickListener() {
		    @Override
		    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
		        switch (clickType) {
		            case LEFT:
		                WriteCheckCodeToGetPwdActivity.this.finish();
		                break;
		            default:
		                break;
		        }
		    }
		});
		
		titleView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch  (v.getId())   {
		case  R.id.mNextBtn:
			
			// Each break leaves the switch without submitting, so only a code of exactly 4
			// characters reaches submitCheckCode.
			if (	TextUtils.isEmpty(codeEditText.getText())) {
				ToastUtils.getInstance().show("请输入验证码", -1);
				break;
			}
			
			if (codeEditText.getText().length() < 4 ) {
				ToastUtils.getInstance().show("你输入的验证码小于4位",-1);
				break;
			}
			submitCheckCode();
			break;
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so the
	 * code is written into the field on that thread.
	 */
	Handler handler =  new  Handler()  {
		@Override
		public void handleMessage(Message msg) {
			String code  =  (String) msg.obj;
			
			if (!TextUtils.isEmpty(code))   {
				codeEditText.setText(code);
			}  else  {
				Toast.makeText(WriteCheckCodeToGetPwdActivity.this, "短信解析失败", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	protected void  submitCheckCode()   {
		this.showProgress();
		// Sends the mobile number and the typed code. The reply is routed back to this activity's
		// onSuccess or onFailure.
		Request<String>  apiRequest =  PersonCenterApi.checkCodeRequest(mobile, codeEditText.getText());
		HttpApi.getInstance().post2(SupportedType.Check_Code.type, this, apiRequest, false);
	}
	
	protected void requestCheckCode() {
		this.showProgress();
		// The success reply for this request reaches onSuccess, but the switch there only acts on
		// Check_Code. Failures show a message through onFailure.
		Request<String>  apiRequest =  PersonCenterApi.getCodeRequest(mobile, PersonCenterApi.GetCodeByType.Forgetpassword);
		HttpApi.getInstance().post2(SupportedType.Register_Get_Code.type, this, apiRequest, false);
	}
	
	@Override
	public <T> void onSuccess(Request<T> request, Object response) {
		this.hideProgress();
		
		if  (request == null)  {
			return;
		}
		
		// Maps the request's type back to its SupportedType, so one handler can serve both
		// requests.
		SupportedType  action  =  SupportedType.getSupportedTypeByType(request.getType());
		
		switch  (action)  {
		case  Check_Code:
			this.handleCheckCodeResponse(response);
			break;
		}
	}
	
	private 	void 	 handleCheckCodeResponse(Object response)  {
		if  (response == null)  {
			return;
		}
		
		try {
			Type  type  =  new TypeToken<BaseHttpResultEntity<CheckCodeResultDataEntity>>(){}.getType();
			BaseHttpResultEntity<CheckCodeResultDataEntity> httpResult = JsonUtils.fromJson((String)response, type);

			if  (httpResult != null)   {
				CheckCodeResultDataEntity  resultData =   httpResult.getData();
				
				if  (resultData != null)  {
					int flag  =  resultData.getFlag();
					
					// Flag 0 moves on with the server's session id, and flag 1 reports a wrong
					// code. Any other flag, or a JSON parse error, produces no message.
					switch (flag)  {
					case 0:
						UIHelper.jumpToWriteNewPwd(this, httpResult.getSessionid());
						break;
						
					case 1:
						if  (isActive)  {
							ToastUtils.getInstance().show("验证码不正确", -1);
						}
						break;
					}
				}
			}
		}  catch (JsonException e)  {
			e.printStackTrace();
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponse)   {
		this.hideProgress();
		
		if  (request == null)  {
			return;
		}
		
		SupportedType  action  =  SupportedType.getSupportedTypeByType(request.getType());
		
		switch  (action)  {
		case  Check_Code:
			this.showToastOrDialogWithCode(errorResponse, R.string.request_failed);
			break;
			
		case Register_Get_Code:
			this.showToastOrDialogWithCode(errorResponse, R.string.request_failed);
			break;
		}
	}
	
	public class CloseReceiver extends BroadcastReceiver   {
		@Override
		public void onReceive(Context context, Intent intent) {
			WriteCheckCodeToGetPwdActivity.this.finish();
		}
	}
	
	private   void  registerCloseReceiver()  {
		closeReceiver  =  new CloseReceiver();
		// This action is separate from the login close action, so only listeners for it finish
		// this screen.
		IntentFilter  filter  =  new  IntentFilter("com.mibetec.close.new.password");
        this.registerReceiver(closeReceiver, filter);
	}
	
	@SuppressWarnings("deprecation")
	private   void  self_register() {
		IntentFilter filter = new IntentFilter();

		 filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		 
		 // The filter is registered at the highest priority.
		 filter.setPriority(Integer.MAX_VALUE);
		
		smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle extras = intent.getExtras();
				if (extras == null) {
					return;
				}
				// The "pdus" extra holds the raw PDUs of the received message parts. Each part is
				// decoded with createFromPdu and searched separately.
				Object[] sms = (Object[]) extras.get("pdus");
				if (sms == null) {
					return;
				}

				// 遍历每个短信获得短信内容
				for (Object object : sms) {
					SmsMessage sm = SmsMessage.createFromPdu((byte[]) object);
					String messageBody = sm.getMessageBody();
					if (messageBody == null) {
						continue;
					}

					// 取出短信中的4位数字验证码
					Matcher m = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(messageBody);
					if (m.find()) {
						Message message = handler.obtainMessage();
						message.obj = m.group();
						handler.sendMessage(message);
					}
				}
			}
		};
		registerReceiver(smsReceiver, filter);
	 }

	@Override
	protected void onDestroy() {
		
		// Both receivers are unregistered before super.onDestroy, matching registerCloseReceiver
		// and self_register.
		if  (closeReceiver != null)  {
			this.unregisterReceiver(closeReceiver);
		}
		
		if  (smsReceiver != null)  {
			this.unregisterReceiver(smsReceiver);
		}
		
		super.onDestroy();
	}
	
	@Override
	public  void  onResume()  {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	@Override
	public  void  onPause()   {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
