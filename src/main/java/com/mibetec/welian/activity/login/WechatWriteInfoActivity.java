/*
 * Collects a new user's avatar, name, company, position and mobile number after a WeChat sign-in,
 * then registers the account in two network steps. State comes from saved instance state or intent
 * extras into loginData, wechatInfo and avatarPath, and initData() sets up the fields and copies
 * that state into them. Company and position come back from chooser screens, and a cropped photo
 * comes back from the picker dialog, all through onActivityResult. Submitting validates the form,
 * uploads the avatar and then posts the registration with the uploaded URL. handleRegisterResult
 * either logs the user in and broadcasts a close action, offers to bind an existing phone number,
 * or shows an error.
 */
package com.mibetec.welian.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Type;

import org.jalvedex.selfui.view.XRoundImageView;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.UploadPicture;
import com.mibetec.entity.WechatPriInfoEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;
import com.mibetec.entity.dataresult.WechatRegisterRequestEntity;
import com.mibetec.entity.dataresult.WechatRegisterResultDataEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.CameraPhotoListener;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.model.UploadPicListener4one;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.DoubleClickUtil;
import com.common.util.NetworkUtils;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.TextChooseView;
import com.mibetec.view.toptitle.TopTitleOnActionListener;
import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.im.ImTokenStore;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.landavo.avatar.util.AvatarImageUtil;
import com.landavo.avatar.util.AvatarLog;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.common.util.LogUtil;

public class WechatWriteInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for the unit and position chooser screens. onActivityResult tells results
	 * apart by these codes, so they must stay different from each other and from 10001 and 10002.
	 */
	public static final int REQUEST_POSITION = 3;
	public final static int REQUEST_UNIT = 4;
	/**
	 * These keys are used both for intent extras and for saved instance state. EXTRA_AVATAR_PATH
	 * is only ever read back from saved state.
	 */
	public static final String EXTRA_WECHAT_INFO = "wechatPriInfoEntity";
	public static final String EXTRA_LOGIN_DATA = "loginDataResultEntity";
	public static final String EXTRA_AVATAR_PATH = "avatarStorePath";
	private TopTitleView topTitleView;
	private RelativeLayout	cameraLayout;
	private XRoundImageView avatarView;
	private EditChooseTransparentView nameView;
	TextChooseView positionView, unitView;
	EditChooseTransparentView telephoneView;
	private Button  enterWelianButton;
	private TextView  enterBindView;
	private DisplayImageOptions imageOptions;

	/**
	 * Set when an avatar image has loaded or a cropped photo was accepted. submitWechatInfo
	 * refuses to go on while it is false.
	 */
	boolean avatarSelected = false;
	/**
	 * True only after this activity decoded avatarBitmap itself. onDestroy recycles the bitmap
	 * only in that case.
	 */
	private boolean avatarChanged = false;
	Bitmap 	avatarBitmap;
	WechatPriInfoEntity	wechatInfo = new WechatPriInfoEntity();
	String avatarPath;
	/**
	 * Starts as an empty entity and may be replaced from state or extras. Form text is written
	 * back into it before saving state and before upload.
	 */
	private LoginDataResultEntity loginData = new LoginDataResultEntity();

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Saved state takes precedence over the intent, so a recreated screen keeps the user's
		// edits instead of the original extras. With neither source, the activity finishes.
		if  (savedInstanceState != null)  {
			if  (savedInstanceState.containsKey(EXTRA_LOGIN_DATA))  {
				loginData = (LoginDataResultEntity) savedInstanceState.getSerializable(EXTRA_LOGIN_DATA);
			}
			
			if  (savedInstanceState.containsKey(EXTRA_WECHAT_INFO))  {
				wechatInfo = (WechatPriInfoEntity) savedInstanceState.getSerializable(EXTRA_WECHAT_INFO);
			}
			
			// avatarPath is only restored here. A fresh launch has none, so loadAvatar falls back
			// to the WeChat head image.
			if  (savedInstanceState.containsKey(EXTRA_AVATAR_PATH))  {
				avatarPath = savedInstanceState.getString(EXTRA_AVATAR_PATH);
			}
		}  else  if  (getIntent().getExtras() != null)  {
			if  (getIntent().getExtras().containsKey(EXTRA_LOGIN_DATA))  {
				loginData = (LoginDataResultEntity) this.getIntent().getExtras().getSerializable(EXTRA_LOGIN_DATA);
			}
			
			if  (getIntent().getExtras().containsKey(EXTRA_WECHAT_INFO))  {
				wechatInfo = (WechatPriInfoEntity) this.getIntent().getExtras().getSerializable(EXTRA_WECHAT_INFO);
			}
		}  else  {
			this.finish();
		}
	}
	
	@Override
	public  void onSaveInstanceState(Bundle outState)  {
		super.onSaveInstanceState(outState);
		// Copies the current field text into loginData before it is serialised, so unsubmitted
		// input survives recreation and fillFormFromLoginData can put it back.
		this.saveFormToLoginData();
		outState.putSerializable(EXTRA_LOGIN_DATA, loginData);
		outState.putSerializable(EXTRA_WECHAT_INFO, wechatInfo);
		outState.putString(EXTRA_AVATAR_PATH, avatarPath);
	}

	@Override
	protected void  initLayout()  {
		setContentView(R.layout.fragment_wechat_write_reg_info);
	}

	@Override
	protected 	void  initViews()  {
		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		cameraLayout = (RelativeLayout)findViewById(R.id.mCameraLayout);
		avatarView = (XRoundImageView)findViewById(R.id.mChoosePicAvatar);
		nameView  = (EditChooseTransparentView)findViewById(R.id.mNameView);
		unitView = (TextChooseView)findViewById(R.id.mUnitView);
		positionView = (TextChooseView)findViewById(R.id.mPositionView);
		telephoneView = (EditChooseTransparentView)findViewById(R.id.mTelephoneView);
		enterWelianButton  = (Button)findViewById(R.id.mEnterWelian);
		enterBindView  = (TextView)findViewById(R.id.mEnterBind);
		
		enterWelianButton.setOnClickListener(this);
		enterBindView.setOnClickListener(this);
		
		cameraLayout.setOnClickListener(this);
		
		// One placeholder covers loading, empty URI and failure. Disk caching matters because
		// uploadAvatar reads the WeChat head image back from ImageLoader's disk cache.
		imageOptions  = new  DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.choose_picture_img)
			.showImageForEmptyUri(R.drawable.choose_picture_img)
			.showImageOnFail(R.drawable.choose_picture_img)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
	}
	
	@Override
	protected  void  initData() {
		// The receiver registered here is unregistered in onDestroy. The field setup must run
		// before fillFormFromLoginData, which writes into those fields.
		this.registerCloseReceiver();
		initTitleBar();
		initNameField();
		initUnitField();
		initPositionField();
		initTelephoneField();
		fillFormFromLoginData();
	}
	
	private   void  registerCloseReceiver()  {
		closeReceiver  =  new CloseLoginReceiver();
		// This action matches the broadcast sent by handleRegisterResult after a successful
		// registration, so this activity also finishes itself through its own receiver.
		IntentFilter  filter  =  new  IntentFilter("com.mibetec.close.login");
        this.registerReceiver(closeReceiver, filter);
	}
	
	private   void  initTitleBar()  {
		TopTitleDescriptor   titleDescriptor = new TopTitleDescriptor(getString(R.string.back), getString(R.string.write_info), false);
		
		topTitleView.bind(titleDescriptor, new TopTitleOnActionListener()   {
			@Override
			public  void  onBack()   {
				WechatWriteInfoActivity.this.finish();
			}
		});
		
		topTitleView.refresh();
	}

	private  void initNameField() {
		EditChooseViewDescriptor namedescribe=new EditChooseViewDescriptor(R.drawable.login_name, getResources().getString(R.string.name));
		// Length caps: 10 for name, 30 for unit and position, 11 for telephone.
		nameView.setMaxLength(10);
		nameView.setDescriptor(namedescribe);
		nameView.applyDescriptor();
	}

	private  void initUnitField()  {
		EditChooseViewDescriptor describeUnit=new EditChooseViewDescriptor(R.drawable.login_unit, getResources().getString(R.string.unit));
		unitView.setMaxLength(30);
		unitView.setDescriptor(describeUnit, new OnBtnClickListener(){

			@Override
			public void onBtnClick() {
				// Passes the current unit text to the chooser. The picked value returns under
				// REQUEST_UNIT in onActivityResult.
				UIHelper.jumpToWechatChooseUnit(WechatWriteInfoActivity.this,REQUEST_UNIT,unitView.getText());
			}
			
		});
		unitView.refresh();
	}
	
	private  void  initPositionField()  {
		EditChooseViewDescriptor describePosition=new EditChooseViewDescriptor(R.drawable.login_position, getResources().getString(R.string.position));
		positionView.setMaxLength(30);
		positionView.setDescriptor(describePosition, new OnBtnClickListener(){

			@Override
			public void onBtnClick() {
				// The picked position returns under REQUEST_POSITION in onActivityResult.
				UIHelper.jumpToWechatChoosePosition(WechatWriteInfoActivity.this,REQUEST_POSITION,positionView.getText());
			}
			
		});
		positionView.refresh();
	}

	private   void  initTelephoneField()  {
		EditChooseViewDescriptor describePhone=new EditChooseViewDescriptor(R.drawable.login_phone, getResources().getString(R.string.telephone));
		telephoneView.setMaxLength(11);
		telephoneView.setDescriptor(describePhone);
		telephoneView.setInputType(InputType.TYPE_CLASS_PHONE);
		telephoneView.applyDescriptor();
	}
	
	private void fillFormFromLoginData()  {
		//图片在loadAvatar方法中实现
		if  (loginData != null)  {
			if  (!TextUtils.isEmpty(loginData.getPosition()))  {
				positionView.setText(loginData.getPosition());
			}
			
			if  (!TextUtils.isEmpty(loginData.getCompany()))  {
				unitView.setText(loginData.getCompany());
			}
			
			if  (!TextUtils.isEmpty(loginData.getMobile()))  {
				telephoneView.setText(loginData.getMobile());
			}
			
			if  (!TextUtils.isEmpty(loginData.getName()))  {
				nameView.setText(loginData.getName());
			}
		}
		
		loadAvatar();
	}
	
	private    void  loadAvatar()   {
		String   imgUrl = null;
		
		if  (!TextUtils.isEmpty(avatarPath))  {
			imgUrl = "file://" + avatarPath;
		}  else  if  ((wechatInfo != null) && !TextUtils.isEmpty(wechatInfo.getHeadimgurl()))  {
			imgUrl = wechatInfo.getHeadimgurl();
		}
		
		ImageLoader.getInstance()
		.displayImage(imgUrl, this.avatarView, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener()   {
			@Override
			public void onLoadingStarted(String imageUri, View view)   {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)   {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)   {
				// A completed load counts as a chosen avatar. A failed load leaves the flag as it
				// was, and a cancelled load clears it.
				avatarSelected = true;
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)   {
				avatarSelected = false;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)   {
		super.onActivityResult(requestCode, resultCode, data);

		// A resultCode of 0 is Activity.RESULT_CANCELED. The unit and position branches below also
		// require -1 (RESULT_OK), so a cancelled chooser changes nothing.
		if (resultCode == 0) {
			AvatarLog.debug("CropperPhotoPath", "Canceled Avatar Capture.");
		} else {
			switch (requestCode) {

			// Both picker request codes return the cropped file's path in the "CropperPhotoPath"
			// extra. An empty path or an undecodable file leaves the current avatar untouched.
			case 10001:
			case 10002:
				String CropperPhotoPath = data.getStringExtra("CropperPhotoPath");
				LogUtil.d("CropperPhotoPath", "CropperPhotoPath = " + CropperPhotoPath);
				if ((CropperPhotoPath != null) && (CropperPhotoPath.length() > 0)) {
					Bitmap mBitmap = AvatarImageUtil.decodeFile(CropperPhotoPath);    // 读取图片到内存里
					if (mBitmap != null)  {
						// The bitmap is scaled to 640x640 for display only. avatarPath points at
						// the cropped file, and that file is what uploadAvatar sends.
						avatarBitmap = AvatarImageUtil.scaleBitmap(mBitmap, 640, 640);  
						avatarView.setImageBitmap(avatarBitmap);
						avatarSelected = true;
						avatarChanged =  true;
						avatarPath = CropperPhotoPath;
					}
				}
				break;
			}
		}

		if (requestCode == REQUEST_UNIT && resultCode == -1)  {
			if  (data != null)  {
				String unitName = data.getStringExtra("unitName");
				unitView.setText(unitName);
				// The value is stored in both the view and loginData so it persists through
				// onSaveInstanceState.
				loginData.setCompany(unitName);
			}
		}else if(requestCode == REQUEST_POSITION && resultCode == -1){
			if  (data != null)  {
				String position = data.getStringExtra("positionName");
				positionView.setText(position);
				loginData.setPosition(position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch  (v.getId())   {
		case  R.id.mCameraLayout:
			showAvatarPicker();
			break;
			
		case  R.id.mEnterWelian:
			submitWechatInfo();
			break;
			
		case  R.id.mEnterBind:
			// Opens the bind screen without a phone number. showBindPhoneDialog instead passes the
			// number typed in the form.
			UIHelper.jumpToWechatBind(this, wechatInfo, null);
			break;
		}
	}
	
	private  void  showAvatarPicker()  {
		BottomMultiBtnDescriptor describe = new BottomMultiBtnDescriptor(getString(R.string.from_store), getString(R.string.from_camera));
		
		CreateDialogUtil  factory  =  new CreateDialogUtil();
		factory.showPhotoDialog(this, describe, new  CameraPhotoListener(){

			@Override
			public boolean standbyPhoto() {
				return false;
			}

			@Override
			public void chooseFromStore(Bundle bundle) {
				 // Both the gallery and camera options need external storage. Without it, the user
				 // sees a toast and no picker opens.
				 boolean result  =  WechatWriteInfoActivity.this.checkSdCardAvailable();
				 if  (result)  {
					 UIHelper.startGalleryPict(WechatWriteInfoActivity.this, bundle);
				 }
			}

			@Override
			public void photographToPict(Bundle bundle) {
				boolean result  =  WechatWriteInfoActivity.this.checkSdCardAvailable();
				if  (result)  {
					UIHelper.startCameraActivity(WechatWriteInfoActivity.this, bundle);
				}
			}
		});
		
	}
	
	protected boolean checkSdCardAvailable() {
		boolean result = true;

		if (!FileUtils.hasSdCard()) {
			Toast.makeText(this, "未找到存储卡，请插入sd卡！", Toast.LENGTH_LONG).show();
			result = false;
		}

		return result;
	}

	private  void  submitWechatInfo()   {
		// The checks run in order: avatar, empty name, name length, position, unit, empty phone,
		// phone format, network, fast tap. The first failure shows a toast and stops. For example,
		// the name "A" passes the empty check but fails the length-2 check. Position and unit have
		// no separate empty check because a length below 2 covers it.
		if (!avatarSelected)   {
			ToastUtils.getInstance().show(getString(R.string.set_avatar), -1);
			return;
		}
		
		if (TextUtils.isEmpty(nameView.getText()))   {
			ToastUtils.getInstance().show(getString(R.string.set_name), -1);
			return;
		}
		
		if  (nameView.getText().length() < 2)  {
			ToastUtils.getInstance().show("您输入的姓名不能少于两个字符", -1);
			return;
		}
		
		if  (positionView.getText().length()<2) {
			ToastUtils.getInstance()
					.show("您输入的职位不能少于两个字", -1);
			return;
		}
		
		if  (unitView.getText().length()<2) {
			ToastUtils.getInstance()
					.show("您输入的单位不能少于两个字", -1);
			return;
		}
		
		if (TextUtils.isEmpty(telephoneView.getText()))   {
			ToastUtils.getInstance().show(getString(R.string.set_telephone), -1);
			return;
		}
		
		if (!PhoneNumberValidator.isMobile(telephoneView.getText()))  {
			ToastUtils.getInstance().show("您输入的手机号码格式有误，请检查后输入", -1);
			return;
		}
		
		boolean 	result;
		result = NetworkUtils.isNetworkAvailable(this);
		if (!result)   {
			ToastUtils.getInstance().show("无网络连接，请检查网络配置", -1);
			return;
		}
		
		// A second tap right after the first is dropped silently, which avoids a duplicate upload
		// and registration.
		result = DoubleClickUtil.isFastClick();
		if  (result)  {
			return;
		}
		
		// loginData is refreshed before the upload starts, so it matches the fields sent in the
		// registration.
		saveFormToLoginData();
		uploadAvatar();
	}
	
	public void saveFormToLoginData() {
		loginData.setName(nameView.getText());
		loginData.setMobile(telephoneView.getText());
		loginData.setPosition(positionView.getText());
		loginData.setCompany(unitView.getText());
	}
	
	private  void  uploadAvatar()   {
		// Progress shows during the upload and hides on either callback. registerWelian then shows
		// it again for the second request.
		this.showProgress();
		String  uploadPath  =  avatarPath;
		// With no local avatar, the WeChat head image file from ImageLoader's disk cache is
		// uploaded instead, which relies on loadAvatar having cached it.
		if  (TextUtils.isEmpty(uploadPath) && (wechatInfo != null) && !TextUtils.isEmpty(wechatInfo.getHeadimgurl()))  {
			File  cachedHead  =  ImageLoader.getInstance().getDiskCache().get(wechatInfo.getHeadimgurl());
			if  (cachedHead != null)  {
				uploadPath = cachedHead.getAbsolutePath();
			}
		}
		UploadPictureModelImpl  model  =  new UploadPictureModelImpl();
		model.uploadSingleFile(uploadPath, new UploadPicListener4one()   {
			@Override
			public void onUploadPicOk(UploadPicture uploadPic)   {
				WechatWriteInfoActivity.this.hideProgress();
				String  path  =  uploadPic.getUrlpath();
				WechatWriteInfoActivity.this.registerWelian(path);
			}

			@Override
			public void onUploadFailed()   {
				WechatWriteInfoActivity.this.hideProgress();
				// Toasts are shown only while isActive is set, so a callback that arrives after
				// the screen goes away stays quiet.
				if  (isActive)  {
					ToastUtils.getInstance().show("上传头像失败", -1);
				}
			}
		});
	}

	/**
	 * Builds the registration from the WeChat identity fields plus the live field text, not from
	 * loginData. The avatar is the URL returned by the upload.
	 */
	private    void  registerWelian(String imgPath)  {
		this.showProgress();
		
		WechatRegisterRequestEntity  requestEntity  = new WechatRegisterRequestEntity();
		requestEntity.setOpenid(wechatInfo.getOpenid());
		requestEntity.setUnionid(wechatInfo.getUnionid());
		requestEntity.setNickname(wechatInfo.getNickname());
		requestEntity.setName(nameView.getText());
		requestEntity.setCompany(unitView.getText());
		requestEntity.setPosition(positionView.getText());
		requestEntity.setMobile(telephoneView.getText());
		requestEntity.setAvatar(imgPath);
		requestEntity.setPlatform("android");
		requestEntity.setClientid(MyApplication.getInstance().getUserSession().getClientId());
		requestEntity.setVersion(DeviceUtils.getVersionName(this));
		Request request =   PersonCenterApi.wechatRegisterRequest(requestEntity);
		LoadDataHandler registerCallback = new LoadDataHandler()  {

			@Override
			public <T> void onSuccess(Request<T> request, Object response) {
				WechatWriteInfoActivity.this.hideProgress();
				// The raw response is treated as a JSON string and parsed in handleRegisterResult.
				WechatWriteInfoActivity.this.handleRegisterResult((String)response);
			}

			@Override
			public <T> void onFailure(Request<T> request,
					BaseErrorResponseEntity errorResponse)   {
				WechatWriteInfoActivity.this.hideProgress();
				
				if  (isActive)  {
					ToastUtils.getInstance().show("请求失败", -1);
				}
			}
		};
		HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Wechat_Register.type, registerCallback, request, false);
	}

	/**
	 * Shown when registration returns flag 1. "Bind" opens the bind screen with the WeChat info
	 * and the typed mobile number; "cancel" does nothing.
	 */
	private void  showBindPhoneDialog()  {
		YesOrNoDialogEntity  describe  = new YesOrNoDialogEntity("手机号码已经注册，可直接绑定", "", "取消", "绑定");
		new YesOrNoDialog(this, describe, new YesOrNoDialog.Callback()   {

			@Override
			public void cancel() {
			}

			@Override
			public void ok() {
				UIHelper.jumpToWechatBind(WechatWriteInfoActivity.this, wechatInfo, WechatWriteInfoActivity.this.telephoneView.getText());
			}
		});
	}

	public class CloseLoginReceiver extends BroadcastReceiver  {

		@Override
		public void onReceive(Context context, Intent intent) {
			WechatWriteInfoActivity.this.finish();
		}

	}
	
	private  CloseLoginReceiver  closeReceiver;
	
	@Override
	public  void  onDestroy()  {
		// The close receiver is unregistered to match registerCloseReceiver. Only a bitmap decoded
		// here is recycled, never one handed out by ImageLoader.
		super.onDestroy();
		
		if  (closeReceiver != null)  {
			this.unregisterReceiver(closeReceiver);
		}
		
		if  (avatarChanged && (avatarBitmap != null))  {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
	}
	
	/**
	 * The session id is stored whenever a result parses and the screen is active, before the flag
	 * is checked. A null data object does nothing further.
	 */
	final void  handleRegisterResult(String response)  {
		try {
			Type  type = new TypeToken<BaseHttpResultEntity<WechatRegisterResultDataEntity>>(){}.getType();
			BaseHttpResultEntity<WechatRegisterResultDataEntity> httpResult = JsonUtils.fromJson(response, type);

			if  ((httpResult != null) && isActive)  {
				MyApplication.getInstance().getUserSession().setSessionId(httpResult.getSessionid());
				WechatRegisterResultDataEntity  resultData = httpResult.getData();
				
				if  (resultData != null)   {
					int   flag = resultData.getFlag();
					switch  (flag)  {
					// Flag -1 is the success path. It attaches the WeChat ids, stores the uid,
					// stores the IM token stamped with the current time, persists and sets the
					// current user, broadcasts the close action and opens the main tabs. The
					// broadcast also finishes this activity through its own receiver.
					case -1:
						resultData.setOpenid(wechatInfo.getOpenid());
						resultData.setUnionid(wechatInfo.getUnionid());
						MyApplication.getInstance().getUserSession().setUid(resultData.getUid());
						ImTokenStore.getInstance().saveToken(resultData.getRyToken(), System.currentTimeMillis());
						UserInfoStore.save(resultData);
						MyApplication.getInstance().setCurrentUser(resultData);
						
						Intent    intent  =  new Intent();
						intent.setAction("com.mibetec.close.login");
						this.sendBroadcast(intent);
						
						UIHelper.jumpToMainTabAnim(this, true, true);
						break;
						
					case 1:
						this.showBindPhoneDialog();
						break;
						
					default:
						if  (isActive)  {
							ToastUtils.getInstance().show("注册异常", -1);
						}
						break;
					}
				}
			}
		}  catch (JsonException e)  {
			e.printStackTrace();
			
			if  (isActive)  {
				ToastUtils.getInstance().show("注册异常", -1);
			}
		}
	}
	
	@Override
	public  void  onResume()  {
		super.onResume();
		// The statistics agent calls are paired: onResume here and onPause below.
		StatisticsAgent.onResume(this);
	}
	
	@Override
	public  void  onPause()   {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
