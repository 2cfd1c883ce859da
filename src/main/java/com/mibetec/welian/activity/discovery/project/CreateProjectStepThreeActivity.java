/*
 * Runs the third step of creating a project, where the user either skips financing or enters a
 * stage, an amount, a share percentage and a financing description, while a post-money valuation
 * is shown as they type. The title bar's right button either goes straight to UIJump or validates
 * the inputs into a JSON object and posts it to "/project/save". The activity is its own
 * LoadDataHandler, so the request callbacks show and hide a progress dialog and move on to UIJump
 * after success. UIJump sends a close broadcast, opens the project details for pid and finishes
 * this screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.CreateProjectDataEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.math.BigDecimal;

/**
 * 用途：创建项目第三步
 */
public class CreateProjectStepThreeActivity extends BaseFragmentActivity implements
		View.OnClickListener,TextWatcher,LoadDataHandler
{
	/**
	 * Extra key for the project id passed in by the caller; initializeData reads it with getInt,
	 * which gives 0 when the key is absent.
	 */
	public static final String PID="pid";
	private TopTitleView mTopTitle;
	private TextView mFinancingBtn;
	private TextView mNoFinancingBtn;
	private LinearLayout mFinancingLayout;
	private RelativeLayout mFinancingStageLayout;
	private TextView mFinancingTip;
	private TextView mFinancingStage;
	private EditText mFinancingAmount;
	private EditText mShares;
	private TextView mFinancingValuation;
	private EditText mProjectIntroduction;
	private TextView mProjectTextCount;
	private TextView mNoWantToFinancingLabel;
	/**
	 * Set by the two switch buttons in onClick. It starts true, so the right title button
	 * validates and posts until the no-financing button is tapped.
	 */
	private boolean needFinancing=true;
	/**
	 * Five dp converted to pixels in setContentView, then re-applied as vertical padding after
	 * every background swap in onClick, since setting a background can replace a view's padding.
	 */
	private int px;
	/**
	 * Stays null until the stage picker returns through onActivityResult; judgeViewValueNull
	 * refuses to build a request while it is null.
	 */
	private InvestStageEntity investStageChoosed;
	
	//项目pid
	private int pid;
	
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.activity_create_project_step_three);
		px=SizeUtils.dip2px(this, 5);
	}

	@Override
	protected void initializeViews()
	{
		mTopTitle=(TopTitleView)findViewById(R.id.mTopTitle);
		mFinancingBtn=(TextView)findViewById(R.id.mFinancingBtn);
		mNoFinancingBtn=(TextView)findViewById(R.id.mNoFinancingBtn);
		mFinancingLayout=(LinearLayout)findViewById(R.id.mFinancingLayout);
		mFinancingStageLayout=(RelativeLayout)findViewById(R.id.mFinancingStageLayout);
		mFinancingTip=(TextView)findViewById(R.id.mFinancingTip);
		mFinancingStage=(TextView)findViewById(R.id.mFinancingStage);
		mFinancingAmount=(EditText)findViewById(R.id.mFinancingAmount);
		mShares=(EditText)findViewById(R.id.mShares);
		mFinancingValuation=(TextView)findViewById(R.id.mFinancingValuation);
		mProjectIntroduction=(EditText)findViewById(R.id.mProjectIntroduction);
		mProjectTextCount=(TextView)findViewById(R.id.mProjectTextCount);
		mNoWantToFinancingLabel=(TextView)findViewById(R.id.mNoWantToFinancingLabel);
		mFinancingBtn.setOnClickListener(this);
		mNoFinancingBtn.setOnClickListener(this);
		mFinancingStageLayout.setOnClickListener(this);
	}

	@Override
	protected void initializeData()
	{
		Bundle bundle=getIntent().getExtras();
		pid=bundle.getInt(PID);
		// A count of 0 is treated as unknown, so the tip is shown without a number.
		int number=PreferenceUtils.getInstance(this).getInvestorCount();
		if(number!=0){
			mFinancingTip.setText(Html.fromHtml("融资项目将会直接推送给 <font color=#3474BA>"+number+"</font> 位认证投资人，非认证投资人无法看到融资信息"));
		}else{
			mFinancingTip.setText(Html.fromHtml("融资项目将会直接推送给认证投资人，非认证投资人无法看到融资信息"));
		}
		mFinancingAmount.addTextChangedListener(this);
		mShares.addTextChangedListener(this);
		// Shows how many of 200 characters remain, for example 35 typed characters give "165"; the
		// counter is hidden while the field is empty.
		mProjectIntroduction.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				if(TextUtils.isEmpty(mProjectIntroduction.getText().toString())){
					mProjectTextCount.setVisibility(View.GONE);
					mProjectTextCount.setText("200");
				}else{
					mProjectTextCount.setVisibility(View.VISIBLE);
					mProjectTextCount.setText(""+(200-mProjectIntroduction.getText().length()));
				}	
			}
		});
	}
	 
	 /**
	  * Finishes the enclosing activity on any broadcast it receives, without checking the intent's
	  * action.
	  */
	 public class CloseReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) 
			{
				finish();
			}
	 }	 
	@Override
	public void initTopTitle()
	{
		TopTitleDescriptor topDescriptor=new TopTitleDescriptor("返回","融资信息","完成",true,true,false);
		mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {
			
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				
				switch (clickType)
				{
				case LEFT:
					finish();
					break;
				case RIGHT:
					// Without financing, nothing is sent to the server and the flow moves straight
					// on.
					if(!needFinancing){
						UIJump();
					}else{
						// A null result means a toast has already named the first invalid field,
						// so no request is made.
						JsonObject jsonData=judgeViewValueNull();
						if(jsonData!=null)
							httpRequestReviseProject(jsonData);
					}
					break;
				default:
					break;
				}
			}
		});
		mTopTitle.notifyDataSetChanged(); 
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		// Request code 19 is the one onClick passes to the stage picker. Results with other codes,
		// cancelled results and null data are ignored.
		case 19:
			if(resultCode==Activity.RESULT_OK){
				if(data!=null){
					InvestStageEntity entity=(InvestStageEntity)data.getSerializableExtra("investStageChoosed");
					changeInvestStage(entity);
				}
			}
			break;
		default:
			break;
		}
	}
	private void changeInvestStage(InvestStageEntity entity){
		investStageChoosed=entity;
		mFinancingStage.setText(entity.getInvestStageName());
	}
	
	protected  void httpRequestReviseProject(JsonObject jsonData)
	{
		// Offline, only a toast is shown and the user stays on the screen to try again.
		if(!NetConnectUtil.isConnectingToInternet(this))
		{
			  Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
		}
		else
		{
				Request<JsonElement> request = DiscoveryApi.ProjectModel.addOrUpdateProject(jsonData);
				// This activity is passed as the handler, so onRequestStart, onSuccess and
				// onFailure below receive this request and react to it by its type.
				HttpApi.getInstance().post2(this, "/project/save",
						CreateProjectStepThreeActivity.this,request, true);
		}
	}
	/**
	 * Only a state of 0 leads to UIJump. Other states and an AppException from parsing, which is
	 * only printed, leave the screen as it is.
	 */
	protected void parserResult(String result)
	{
		try
		{
			BaseHttpResultEntity<CreateProjectDataEntity> resultEntity=(BaseHttpResultEntity)
					JsonParser.deserializeByJson(result,new TypeToken<BaseHttpResultEntity<CreateProjectDataEntity>>(){}.getType());
			
			if(resultEntity!=null)
			{
				switch (resultEntity.getState())
				{
				case 0:
					
					UIJump();
					break;
				default:
					break;
				}
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The close broadcast goes out before the details screen is opened, and then this screen
	 * finishes. The entity passed on carries only the pid.
	 */
	private void UIJump(){
		Intent intent=new Intent();
		intent.setAction("com.mibetec.close.createproject");
		sendBroadcast(intent);
		ProjectEntity entity=new ProjectEntity();
		entity.setPid(pid);
		UIHelper.jumpToProjectDetails(CreateProjectStepThreeActivity.this, entity);
		finish();
	}
	/**
	 * Checks the fields in a fixed order and shows a toast for the first one that fails, then
	 * returns null. The order is stage, then amount, then shares, then description. The JSON
	 * object is returned only when every check passes.
	 */
	protected JsonObject judgeViewValueNull()
	{
		JsonObject jsonObject=null;
		if(investStageChoosed==null)
		{
			Toaster.getInstance().displayToast("请选择融资阶段", -1);
		}
		else
		{
			String amount=mFinancingAmount.getText().toString().trim();
			    if(TextUtils.isEmpty(amount)||TextUtils.isEmpty(amount.trim()))
			    {
			    	
			    	Toaster.getInstance().displayToast("请填写融资金额", -1);
			    }
			    else
			    {
			    	long amountValue=0;
			    	try
			    	{
			    	 // Long.valueOf rejects decimals such as "1.5" and values beyond the long
			    	 // range, which leads to a toast and a null return.
			    	 amountValue=Long.valueOf(amount);
			    	}
			    	catch(NumberFormatException  e )
			    	{
			    		Toaster.getInstance().displayToast("请正确填写融资金额", -1);
			    		return jsonObject;
			    	}
			    	if(amountValue<=0)
			    	{
			    		Toaster.getInstance().displayToast("融资金额不能设置为零", -1);
			    	}
			    	else
			    	{
			    		 String shares=mShares.getText().toString().trim();
						if(TextUtils.isEmpty(shares))
						{
							Toaster.getInstance().displayToast("请填写出让股份", -1);
						}
						else
						{
							long sharesValue=0;
							try
	                        {
								// Here too a non-integer or out-of-range value gives a toast and a
								// null result.
								sharesValue=Long.valueOf(shares);
	                        }
	                        catch(NumberFormatException e )
	                        {
	                           Toaster.getInstance().displayToast("请正确填写出让股份", -1);
	                           return jsonObject;
	                        }
			    			if(sharesValue<=0)
			    			{
			    				Toaster.getInstance().displayToast("融资金额出让股份", -1);
			    			}
			    			else
			    			{
			    		if(shares.equals("0"))
			    		{
			    			Toaster.getInstance().displayToast("出让股份不能设置为零", -1);
			    		}
			    		else
			    		{
			    		 Long denominator=Long.parseLong(shares);
			    		// Shares are a percentage, so with the checks above the accepted range is
			    		// 1 to 100.
			    		if(denominator>100)
			    		   {
			    			Toaster.getInstance().displayToast("出让股份不能大于100", -1);
			    		   }
			    		else
			    		{
			    		// Trimmed before checking, so a description of only spaces counts as
			    		// empty.
			    		String intro=mProjectIntroduction.getText().toString().trim();
			    		if(TextUtils.isEmpty(intro))
			    		{
			    		Toaster.getInstance().displayToast("请填写融资说明", -1);
			    		}
			    		else
			    		{
			    			// The shares are re-read as int here, while the amount is sent as the
			    			// long validated above.
			    			jsonObject=new JsonObject();
			                jsonObject.addProperty("amount",amountValue);
			                // Shares are at most 100 at this point, so the value always fits an
			                // int.
			                jsonObject.addProperty("share",Integer.parseInt(shares));
			                jsonObject.addProperty("stage",investStageChoosed.getInvestStageId());
			                jsonObject.addProperty("financing",intro);
			                jsonObject.addProperty("pid",pid);
			                jsonObject.addProperty("status",1);  
			    		}
			    		  }
			    		 }
			    	 	}		    			
			    			}
			    	}
			    }
		  }
		return jsonObject;
	}
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		// Shows the financing inputs and marks the left half of the switch as selected.
		case R.id.mFinancingBtn:
			mFinancingLayout.setVisibility(View.VISIBLE);
			mNoWantToFinancingLabel.setVisibility(View.GONE);
			mFinancingBtn.setBackgroundResource(R.drawable.switch_left_blue);
			mFinancingBtn.setTextColor(getResources().getColor(R.color.white));
			mNoFinancingBtn.setTextColor(getResources().getColor(R.color.color_3474ba));
			mNoFinancingBtn.setBackgroundResource(R.drawable.switch_right_transparent);
			mFinancingBtn.setPadding(0, px, 0, px);
			mNoFinancingBtn.setPadding(0,px,0,px);
			needFinancing=true;
			break;
		// Hides the financing inputs, shows the no-financing label and marks the right half as
		// selected.
		case R.id.mNoFinancingBtn:
			mFinancingLayout.setVisibility(View.GONE);
			mNoWantToFinancingLabel.setVisibility(View.VISIBLE);
			mFinancingBtn.setBackgroundResource(R.drawable.switch_left_transparent);
			mNoFinancingBtn.setBackgroundResource(R.drawable.switch_right_blue);
			mFinancingBtn.setTextColor(getResources().getColor(R.color.color_3474ba));
			mNoFinancingBtn.setTextColor(getResources().getColor(R.color.white));
			mFinancingBtn.setPadding(0, px, 0, px);
			mNoFinancingBtn.setPadding(0,px,0,px);
			needFinancing=false;
			break;
		case R.id.mFinancingStageLayout:
			// The current stage is passed to the picker, and its result comes back under code 19.
			UIHelper.jumpToChooseSingleInvestStage(this,19,"融资信息",investStageChoosed);
		default:
			break;
		}
	}
	
	/**
	 * Shared by the amount and shares fields, while the description has its own watcher. The
	 * valuation is amount×100/shares, shown as a whole number. For example, 500 and 20 give
	 * 50000/20 = 2500. With 100 and 3, the quotient 3333.33… is cut to 3333 by longValue.
	 */
	@Override
	public void afterTextChanged(Editable arg0)
	{
		
		String amount=mFinancingAmount.getText().toString().trim();
		String shares=mShares.getText().toString().trim();
		if(!TextUtils.isEmpty(amount)&&!TextUtils.isEmpty(shares)){
			
			 long numerator=Long.parseLong(amount);
			 long denominator=Long.parseLong(shares);
			 // A shares value of 0 hides the valuation instead of dividing by zero.
			 if(denominator==0){
				 mFinancingValuation.setVisibility(View.GONE);
			 }else{
				 BigDecimal numeratorBigDecimal=new BigDecimal(numerator*100);
				 BigDecimal denominatorBigDecimal=new BigDecimal(denominator);
				 // A scale of 10000 with HALF_UP keeps the quotient exact enough before longValue
				 // drops the fraction.
				 BigDecimal b=numeratorBigDecimal.divide(denominatorBigDecimal, 10000, BigDecimal.ROUND_HALF_UP);
				 long money=b.longValue();
				 mFinancingValuation.setText(Html.fromHtml("投后估值为 <font color=#3474BA>"+money+"</font> 万"));
				 mFinancingValuation.setVisibility(View.VISIBLE);
			 }	 
		}else{
			mFinancingValuation.setVisibility(View.GONE);
		}	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * The progress dialog is shown only for the project save request; other request types are
	 * ignored.
	 */
	@Override
	public <T> void onRequestStart(Request<T> request) 
	{
		if(request!=null)
		{
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) 
			{
			case PROJECT_ADD_OR_UPDATE:
				WeLianProgressDialog.show(CreateProjectStepThreeActivity.this);
				
				break;
		
				default:
				break;
			}
		}
		
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		
		if(request!=null)
		{
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) 
			{
			// Success hides the dialog and moves on without looking at the returned data.
			case PROJECT_ADD_OR_UPDATE:
				WeLianProgressDialog.hide();
				UIJump();
				break;
				default:
				break;
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String msg)
	{
		if(request!=null)
		{
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) 
			{
			// On failure, only the dialog is hidden. The error code and message are not shown, and
			// the inputs stay for another try.
			case PROJECT_ADD_OR_UPDATE:
				WeLianProgressDialog.hide();
				break;
		
				default:
				break;
			}
		}	
	}

	/**
	 * Upload progress is not shown.
	 */
	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten,int totalSize) 
	{
		
	}
}
