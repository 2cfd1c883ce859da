/*
 * Shows the financing details of a project passed in as a serialized ProjectDetailEntity extra and
 * lets the viewer ask to see its BP. initializeState reads the entity, onSaveInstanceState and
 * onRestoreInstanceState carry it across recreation, and initializeData fills the financing view
 * and the BP row from it. Tapping mWantToLook opens a confirm dialog, and its OK button posts the
 * project id to "/investor/required". The LoadDataHandler callbacks then hide the progress dialog
 * and toast the outcome.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.ProjectFinancingView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.umeng.analytics.MobclickAgent;

public class FinancingInfoActivity extends BaseFragmentActivity implements View.OnClickListener, LoadDataHandler{
	/**
	 * view component
	 */
	private TopTitleView mTopTitle;
	private ProjectFinancingView mProjectFinancingView;
	private LinearLayout mBPLayout;
	private TextView mBPName;
	private TextView mWantToLook;
	/**
	 * object component
	 */
	private ProjectDetailEntity projectDetailEntity;
	
	/**
	 * 常量
	 */
	public static final String PROJECT_DETAIL_ENTITY = "projectDetailEntity";
	
	@Override
	protected void initializeState(Bundle savedInstanceState) {
		//传入参数初始化
		if (getIntent().getExtras() != null) {
			// Without extras or this key, projectDetailEntity stays null, and initializeData then
			// skips both the financing view and the BP row.
			if (getIntent().getExtras().containsKey(PROJECT_DETAIL_ENTITY)) {
				//获取项目详情
				projectDetailEntity = (ProjectDetailEntity) getIntent().getExtras().getSerializable(PROJECT_DETAIL_ENTITY);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the entity under the same key so that onRestoreInstanceState can put it back
		// after the activity is recreated.
		outState.putSerializable(PROJECT_DETAIL_ENTITY, projectDetailEntity);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey(PROJECT_DETAIL_ENTITY)) {
			projectDetailEntity = (ProjectDetailEntity) savedInstanceState.getSerializable(PROJECT_DETAIL_ENTITY);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_project_financing_info_to_investor);
	}

	@Override
	protected void initializeViews() {
		mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
		mProjectFinancingView = (ProjectFinancingView) findViewById(R.id.mProjectFinancingView);
		mBPLayout = (LinearLayout) findViewById(R.id.mBPLayout);
		mBPName = (TextView) findViewById(R.id.mBPName);
		mWantToLook = (TextView) findViewById(R.id.mWantToLook);
	}

	@Override
	protected void initializeData() {
		initTopTitleView();
		if(projectDetailEntity != null){
			//初始化融资相关信息
			initProjectFinancingView(projectDetailEntity.getStage(), projectDetailEntity.getAmount(), 
					projectDetailEntity.getShare(), projectDetailEntity.getFinancing());
			//初始化BP
			initBPLayout(projectDetailEntity.getBp());
		}
	}
	
	private void initTopTitleView() {
		// The title has only a working back button; its label comes from the inherited
		// titleLeftLabel.
		TopTitleDescriptor topDescriptor = new TopTitleDescriptor(titleLeftLabel, "融资信息", false);
		mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {

			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					finish();
					break;
				default:
					break;
				}
			}
		});

		mTopTitle.notifyDataSetChanged();
	}
	
	/**
	 * 初始化融资信息布局
	 * @param stageState
	 * @param amout
	 * @param share
	 * @param financingInfo
	 */
	private void initProjectFinancingView(int stageState, long amout, int share, String financingInfo){
		// Passes the values through unchanged, then notifyDataSetChanged redraws the view.
		mProjectFinancingView.initData(stageState, amout, share, financingInfo);
		mProjectFinancingView.notifyDataSetChanged();
	}
	
	/**
	 * 初始化BP布局
	 * @param bpEntity
	 */
	private void initBPLayout(BPEntity bpEntity){
		// The row is shown only for a non-null BP with a non-zero bpid; for example, bpid 0 hides
		// it and leaves mWantToLook without a listener.
		if(bpEntity != null){
			if(bpEntity.getBpid() != 0){
				mBPLayout.setVisibility(View.VISIBLE);
				mBPName.setText(bpEntity.getBpname());
				mWantToLook.setOnClickListener(this);
				return;
			}
		}
		mBPLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// mWantToLook is the only view registered with this listener, and only while a BP is
		// shown.
		switch (v.getId()) {
		case R.id.mWantToLook:
			createSubmitLookBPDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求查看BP的dialog
	 */
	private void createSubmitLookBPDialog(){
		YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("确定查看该项目的BP?", "", "取消", "发送请求");
		CreateDialogUtil.createYesOrNoDialog(this, yesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {
			
			@Override
			public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
				switch (yesOrNoType) {
				// Only BtnOk sends the request; any other result closes without action.
				case BtnOk:
					httpRequestWantToLookBP();
					break;
				default:
					break;
				}
			}
		}, true, true);
		
	}

	/**
	 * 请求查看BP
	 */
	protected void httpRequestWantToLookBP(){
		// Without an entity there is no project id, so nothing is sent.
		if(projectDetailEntity != null){
			Request<?> request = DiscoveryApi.InvestorModel.wantToLookBP(projectDetailEntity.getPid(), null);
			// The reply arrives in this activity's LoadDataHandler callbacks under the
			// INVESTOR_REQUIRED type.
			HttpApi.getInstance().post2(this, "/investor/required", this, request, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here are paired with page end and pause in onPause for Umeng
		// analytics.
		MobclickAgent.onPageStart("FinancingInfoActivity");
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FinancingInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public <T> void onRequestStart(Request<T> request) {
		// The progress dialog is shown for any request type, while onSuccess and onFailure hide it
		// only for INVESTOR_REQUIRED.
		WeLianProgressDialog.show(this);
		
	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
		
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if(request != null){
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case INVESTOR_REQUIRED:
				WeLianProgressDialog.hide();
				// The toast is shown only while isActivityLive is true.
				if(FinancingInfoActivity.this.isActivityLive){
					Toaster.getInstance().displayToast("请求发送成功", -1);
				}
				break;
			default:
				break;}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		if(request != null){
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case INVESTOR_REQUIRED:
				WeLianProgressDialog.hide();
				String display = "请求失败";
				// Codes below 2000 show the server's message and higher codes show the generic
				// text; for example, error 1003 shows message and 2001 shows "请求失败".
				if(error < 2000){
					display = message;
				}
				if(FinancingInfoActivity.this.isActivityLive){
					Toaster.getInstance().displayToast(display, -1);
				}
				break;
			default:
				break;}
		}
	}
}
