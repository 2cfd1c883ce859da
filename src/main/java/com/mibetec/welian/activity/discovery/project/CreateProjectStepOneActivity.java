/*
 * Collects a project's name, one-line intro, fields, website, description and photos, then submits
 * them as a chain of requests. The title bar's submit button validates the form and sends a name
 * check. When the check succeeds, the project is saved at once with an empty photos array, or
 * GetDataTask first makes thumbnails, they are uploaded, and the returned paths are saved with the
 * project. The LoadDataHandler callbacks route each response by request type and share one
 * progress dialog: it is shown when the check starts and hidden on failure or when the save
 * returns. A save that returns a pid opens step two and finishes this screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.CreateProjectDataEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.UploadOnePicDataResultEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnNineImageItemClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.PictureUtil;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.NineImagesViewNoFour;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.DataParser;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.CommonApi;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建项目界面
 * 
 * */
public class CreateProjectStepOneActivity extends BaseFragmentActivity implements
		View.OnClickListener, LoadDataHandler
{
	
	/**
	 * Tapping this row opens the field chooser with request code 21; its result is handled in
	 * onActivityResult.
	 */
	private RelativeLayout mProjectFieldLayout;
	
	private ProjectDetailEntity projectDetailEntity;
	private TopTitleView mTopTitle;
	private EditText mProjectName;
	private EditText mProjectIntroduction;
	private EditText mProjectWebsite;
	private EditText mProjectDescriptor;
	private TextView mProjectField;
	private TextView mProjectTextCount;
	private ImageView mPic;
	private NineImagesViewNoFour mNineImagesViewNoFour;
	/** 用来传递的已经选中 的投资领域 **/
	private ArrayList<InvestFieldEntity> fieldChoosedEntities;
	
	/**
	 * The current photo selection. The picker and the browser replace it as a whole (clear, then
	 * addAll). When it is empty on submit, the thumbnail and upload steps are skipped.
	 */
	private ArrayList<Photo> imageUrlsChoosed = new ArrayList<Photo>();
	
	/**
	 * Request codes for the photo picker and the photo browser. The field chooser uses the literal
	 * 21 instead.
	 */
	private final static int JUMP_TO_CHOOSE_PIC = 4;
	private final static int JUMP_TO_PIC_BROWSER = 5;
	
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.activity_create_project_step_one);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initializeViews()
	{
		mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
		mProjectName = (EditText) findViewById(R.id.mProjectName);
		mProjectIntroduction = (EditText) findViewById(R.id.mProjectIntroduction);
		mProjectWebsite = (EditText) findViewById(R.id.mProjectWebsite);
		mProjectFieldLayout = (RelativeLayout) findViewById(R.id.mProjectFieldLayout);
		mProjectDescriptor = (EditText) findViewById(R.id.mProjectDescriptor);
		mProjectField = (TextView) findViewById(R.id.mProjectField);
		mProjectTextCount = (TextView) findViewById(R.id.mProjectTextCount);
		mPic = (ImageView) findViewById(R.id.mPic);
		mNineImagesViewNoFour = (NineImagesViewNoFour) findViewById(R.id.mNineImagesViewNoFour);	
		
		mProjectFieldLayout.setOnClickListener(this);
		mPic.setOnClickListener(this);
		
		initNineImageData();
	}

	@Override
	protected void initializeData()
	{
		mProjectDescriptor.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0)
			{
				// The counter shows how many of 200 characters remain, e.g. 35 typed characters
				// show 165. It counts the untrimmed text and is hidden while the field is empty.
				if(TextUtils.isEmpty(mProjectDescriptor.getText().toString()))
				{
					mProjectTextCount.setVisibility(View.GONE);
					mProjectTextCount.setText("200");
				}else
				{
					mProjectTextCount.setVisibility(View.VISIBLE);
					mProjectTextCount.setText(200 - mProjectDescriptor.getText().length()+"");
				}
			}
		});
		
	}
	
	@Override
	public void initTopTitle()
	{
		TopTitleDescriptor descriptor = new TopTitleDescriptor("返回",
				"创建项目", "提交", true, true, false);
		mTopTitle.initData(descriptor, new OnTopTitleClickListener()
		{
			
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType)
			{
				switch (clickType)
				{
					case LEFT:
						// 返回按钮
						CreateProjectStepOneActivity.this.finish();
						break;
					case RIGHT:
						//提交创建项目
						// 先检查项目名是否已经存在
						JsonObject jsonData = judgeViewTextNull();
						if(jsonData != null)
						{
							// Only the name goes to the server here. After the check passes,
							// onSuccess builds the form again from the views.
							httpRequestCheckProject(jsonData);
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
		// The picker and the browser results are handled the same way: the returned list replaces
		// the selection and the grid is redrawn. A cancel or a missing list leaves the current
		// photos unchanged.
		if (requestCode == JUMP_TO_CHOOSE_PIC
				&& resultCode == RESULT_OK)
		{
			// 点击图片选择按钮的返回
			if (data != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<Photo> photos = (ArrayList<Photo>) data
						.getSerializableExtra("imageUrls");
				if (photos != null)
				{
					imageUrlsChoosed.clear();
					imageUrlsChoosed.addAll(photos);
					initNineImageData();
				}
			}
			
		}else if(requestCode == JUMP_TO_PIC_BROWSER
					&& resultCode == RESULT_OK)
			{
				if (data != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<Photo> photos = (ArrayList<Photo>) data
							.getSerializableExtra("imageUrls");
					if (photos != null)
					{
						imageUrlsChoosed.clear();
						imageUrlsChoosed.addAll(photos);
						initNineImageData();
					}
				}
		}else if(requestCode == 21
				&& resultCode == RESULT_OK)
		{
			if(data != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<InvestFieldEntity> investFieldEntitiesChoosed = (ArrayList<InvestFieldEntity>) data
						.getSerializableExtra("investFieldEntitiesChoosed");
				// The extra may be null. In that case changeInvestField stores null but leaves the
				// label's text as it was.
				changeInvestField(investFieldEntitiesChoosed);
			}
		}
	}
	
	/**
	 * Rebinds the grid to the shared imageUrlsChoosed list. Tapping a thumbnail opens the browser
	 * with JUMP_TO_PIC_BROWSER, and its result feeds back into the selection through
	 * onActivityResult.
	 */
	private void initNineImageData()
	{
		mNineImagesViewNoFour.initData(imageUrlsChoosed, 40 + 2, new OnNineImageItemClickListener()
		{
			
			@Override
			public void onNineImageItemClick(ArrayList<Photo> photos,
					int currentImageIndex)
			{
				UIHelper.jumpToPicturesControl(CreateProjectStepOneActivity.this, JUMP_TO_PIC_BROWSER, photos, currentImageIndex);
			}
		});
		mNineImagesViewNoFour.notifyDataSetChanged();
	}
	
	/**
	 * 网络请求创建项目
	 * */
	protected void httpRequestCreateProject(JsonObject parameter)
	{
		// Without connectivity a toast is shown and nothing is posted. The progress dialog is then
		// never shown by this request.
		if(!NetConnectUtil.isConnectingToInternet(this))
		{
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
			return;
		}
		
		com.mibetec.welian.client.Request<JsonElement> request = (com.mibetec.welian.client.Request<JsonElement>) DiscoveryApi.ProjectModel
				.addOrUpdateProject(parameter);
		// The save gets a 60 second timeout.
		request.setTimeout(60 * 1000);
		// The reply comes back through onSuccess or onFailure, handled under
		// PROJECT_ADD_OR_UPDATE.
		HttpApi.getInstance().post2(this, "/project/save", this, request, true);
	}
	
	/** 网络请求 检验项目是否已存在 **/
	protected void httpRequestCheckProject(final JsonObject parameter)
	{
		JsonObject jsonCheck = new JsonObject();
		jsonCheck.addProperty("name", mProjectName.getText().toString().trim());
		if(!NetConnectUtil.isConnectingToInternet(this))
		{
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
			return;
		}
		
		com.mibetec.welian.client.Request<Map<String, ?>> request = (com.mibetec.welian.client.Request<Map<String, ?>>) DiscoveryApi.ProjectModel
				.checkHasSameProjectName(mProjectName.getText().toString().trim());
		request.setCallBackInfo(parameter);
		// onRequestStart shows the progress dialog for this check. It stays up through the
		// thumbnail, upload and save steps.
		HttpApi.getInstance().post2(this, "/project/check", this, request, true);
	}
	
	// 解析返回的数据 
	protected void parserResult(String result)
	{
		BaseHttpResultEntity<CreateProjectDataEntity> baseHttpResultEntity = null;
		try
		{
			baseHttpResultEntity = (BaseHttpResultEntity<CreateProjectDataEntity>) JsonParser
					.deserializeByJson(result,
									new TypeToken<BaseHttpResultEntity<CreateProjectDataEntity>>(){}.getType());
			if(baseHttpResultEntity != null)
			{
				// State 0 with a non-zero pid moves to step two and closes this screen. State 1
				// reports a duplicate name. Other states and AppException (printed) leave the
				// screen as it is.
				switch (baseHttpResultEntity.getState())
				{
					case 0:
						CreateProjectDataEntity dataEntity = baseHttpResultEntity.getData();
						if(dataEntity != null && dataEntity.getPid() != 0)
						{
							/** 跳转到下一步的界面  **/
							UIHelper.jumpToCreateProjectStepTwo(this, dataEntity.getPid());
							//finish掉当前的界面
							this.finish();
						}
						break;
					case 1:
						Toaster.getInstance().displayToast("对不起，已存在同名的项目", -1);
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
	 * 改变投资领域的值
	 * */
	private void changeInvestField(ArrayList<InvestFieldEntity> investFieldEntitiesChoosed)
	{
		// Joins the chosen names with two spaces, e.g. [A, B, C] gives "A  B  C".
		// judgeViewTextNull checks this label's text to decide whether a field was chosen, so an
		// empty list fails that check.
		fieldChoosedEntities = investFieldEntitiesChoosed;
		StringBuffer buffer = new StringBuffer();
		if (fieldChoosedEntities != null)
		{
			int count = fieldChoosedEntities.size();
			for (int i = 0; i < count; i++)
			{
				InvestFieldEntity investFieldEntity = fieldChoosedEntities
						.get(i);
				buffer.append(investFieldEntity.getName());

				// Adds the separator only between names, never after the last one.
				if (i != count - 1)
				{
					buffer.append("  ");
				}
			}
			mProjectField.setText(buffer.toString());
		}
	}
	
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			case R.id.mProjectFieldLayout:
				// 跳转到项目领域选择界面
				UIHelper.jumpToChooseInvestField(this, 21, "创建项目", fieldChoosedEntities);
				break;
			case R.id.mPic:
				// Opens the picker with the current photos. The result returns under
				// JUMP_TO_CHOOSE_PIC.
				UIHelper.jumpToCameraStore(this, JUMP_TO_CHOOSE_PIC, imageUrlsChoosed);
				break;
			default:
				break;
		}
	}
	/** 判断布局上的文字是否为空 **/
	protected JsonObject judgeViewTextNull()
	{
		// Name, intro and field label are required (all trimmed). Website and description are
		// optional and are sent as empty strings when blank.
		String projectName = mProjectName.getText().toString().trim();
		if(TextUtils.isEmpty(projectName))
		{
			Toaster.getInstance().displayToast("请填写项目名称", -1);
			return null;
		}
		String projectIntroduction = mProjectIntroduction.getText().toString().trim();
		if(TextUtils.isEmpty(projectIntroduction))
		{
			Toaster.getInstance().displayToast("请填写一句话介绍", -1);
			return null;
		}
		
		// Checks the label text rather than fieldChoosedEntities, so any text shown in the label
		// passes.
		String projectField = mProjectField.getText().toString().trim();
		if(TextUtils.isEmpty(projectField))
		{
			Toaster.getInstance().displayToast("请选择项目领域", -1);
			return null;
		}
		
		String projectWebsite = mProjectWebsite.getText().toString().trim();
		String projectDescriptor = mProjectDescriptor.getText().toString().trim();
		
		
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("name", projectName);
		jsonObject.addProperty("intro", projectIntroduction);
		// "industrys" is added only after the chooser has returned a list.
		if(fieldChoosedEntities != null)
		{
			jsonObject.add("industrys", DataParser.parserToJsonField(fieldChoosedEntities));
		}
		jsonObject.addProperty("website", projectWebsite);
		jsonObject.addProperty("description", projectDescriptor);
		jsonObject.addProperty("pid", 0);
		
		return jsonObject;
	}
	
	@Override
	public <T> void onSuccess(Request<T> request, Object result)
	{
		if(request == null)
		{
			return;
		}
		// A request that does not match a discovery type is looked up among the common types. Of
		// those, only the multi-file upload is handled.
		switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType()))
		{
			case PROJECT_CHECK_HAS_SAME_NAME:
				// The name check passed. With no photos the save is posted at once with an empty
				// photos array. Otherwise thumbnails are made on a background thread and then
				// uploaded.
				if(imageUrlsChoosed == null || imageUrlsChoosed.isEmpty())
				{
					// The form is read from the views again at this moment, so any edits made
					// while the check was pending are included.
					JsonObject jsonObject = judgeViewTextNull();
					if(jsonObject != null)
					{
						JsonArray list = new JsonArray();
						
						jsonObject.add("photos", list);
						httpRequestCreateProject(jsonObject);
					}
				}else
				{
					new GetDataTask().execute();
				}
				
				break;
			case PROJECT_ADD_OR_UPDATE:
				// The dialog is hidden before the pid is looked at, so it also closes when the
				// reply carries no pid.
				WeLianProgressDialog.hide();
				if(result != null && result instanceof JsonElement && ((JsonElement) result).isJsonObject())
				{
					JsonObject jsonObject = ((JsonElement) result).getAsJsonObject();
					if(jsonObject.has("pid"))
					{
						int pid = jsonObject.get("pid").getAsInt();
						
						/** 跳转到下一步的界面  **/
						UIHelper.jumpToCreateProjectStepTwo(this, pid);
						//finish掉当前的界面
						this.finish();
					}
				}
				break;
			default:
				switch (CommonApi.CommonSupportedType.getSupportedTypeByType(request.getType()))
				{
					case MULTIPLY_UPLOAD_FILE:
						// Each uploaded file becomes a {"photo": path} entry, in the order the
						// list returns them. The save is then posted the same way as the no-photo
						// branch. A result that is not a List hides the dialog and ends the chain.
						if (result != null && result instanceof List)
						{
							JsonArray list = new JsonArray();
							@SuppressWarnings("unchecked")
							List<UploadOnePicDataResultEntity> dataResultEntities = (List<UploadOnePicDataResultEntity>) result;
							for(UploadOnePicDataResultEntity resultEntity : dataResultEntities)
							{
								JsonObject jsonObject2 = new JsonObject();
								jsonObject2.addProperty("photo", resultEntity.getPhoto());
								
								list.add(jsonObject2);
							}
							JsonObject jsonObject = judgeViewTextNull();
							if(jsonObject != null)
							{
								jsonObject.add("photos", list);
								httpRequestCreateProject(jsonObject);
							}
						}else
						{
							WeLianProgressDialog.hide();
						}
						break;
					default:
						break;
				}
				break;
		}
	}
	
	@Override
	public <T> void onFailure(Request<T> request, int errorCode,
			String errorMessage)
	{
		if(request == null)
		{
			return;
		}
		// Check and save failures hide the dialog, and Project_Same_Name shows the duplicate-name
		// toast. Other save errors show a network toast only while isActivityLive is set. An
		// upload failure only hides the dialog.
		switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType()))
		{
			case PROJECT_CHECK_HAS_SAME_NAME:
				WeLianProgressDialog.hide();
				switch(WeLianState.valueOf(errorCode))
				{
					case Project_Same_Name:
						Toaster.getInstance().displayToast("对不起，已存在同名的项目", -1);
						break;
					default:
						
						break;
				}
				break;
			case PROJECT_ADD_OR_UPDATE:
				WeLianProgressDialog.hide();
				
				switch (WeLianState.valueOf(errorCode))
				{
					case Project_Same_Name:
						Toaster.getInstance().displayToast("对不起，已存在同名的项目", -1);
						break;
					default:
						if(isActivityLive)
						{
							Toaster.getInstance().displayToast("网络异常，上传失败", -1);
						}
						break;
				}
				break;
			default:
				switch (CommonApi.CommonSupportedType.getSupportedTypeByType(request.getType()))
				{
					case MULTIPLY_UPLOAD_FILE:
						WeLianProgressDialog.hide();
						break;
					default:
						break;
				}
				break;
		}
	}
	
	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten,
			int totalSize)
	{
		
	}
	
	@Override
	public <T> void onRequestStart(Request<T> request)
	{
		if(request == null)
		{
			return;
		}
		switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType()))
		{
			case PROJECT_CHECK_HAS_SAME_NAME:
				// The name check is the first request of a submission, so the dialog opens here.
				// The save adds nothing on start and keeps the dialog that is already showing.
				WeLianProgressDialog.show(this);
				break;
			default:
				switch (CommonApi.CommonSupportedType.getSupportedTypeByType(request.getType()))
				{
					case MULTIPLY_UPLOAD_FILE:
						// The dialog normally stays open from the name check, so it is shown again
						// only when it is no longer visible.
						if (!WeLianProgressDialog.isShow())
						{
							WeLianProgressDialog.show(this);
						}
						break;
					default:
						break;
				}
				break;
		}
	}
	
	/**
	 * Posts the thumbnail paths under the Project upload type. The reply reaches onSuccess as a
	 * list under MULTIPLY_UPLOAD_FILE.
	 */
	private void upLoadFiles(List<String> files)
	{
		com.mibetec.welian.client.Request<UploadOnePicDataResultEntity> uploadPicRequest = CommonApi
				.upLoadFiles(PersonCenterApi.UploadPicType.Project.type, files);
		
		HttpApi.getInstance().post2(this, "/upload/indexs", this,
									uploadPicRequest, true);
	}
	
	/**
	 * Makes a thumbnail file for each selected photo on a background thread, then hands the
	 * resulting paths to upLoadFiles on the main thread.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, List<String>>
	{
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected List<String> doInBackground(Void... params)
		{
			List<String> newFiles = new ArrayList<String>();
			
			if(imageUrlsChoosed != null)
			{
				try
				{
					/** 生成缩略图 **/
					int size = imageUrlsChoosed.size();
					for(int i = 0; i < size; i++)
					{
						newFiles.add(PictureUtil.bitmapToThumbnail(imageUrlsChoosed.get(i)
								.getPhoto().replace("file://", "")));
					}
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
					// A single missing file discards the whole batch, so onPostExecute receives
					// null.
					newFiles = null;
				}
			}
			
			
			return newFiles;
		}
		
		@Override
		protected void onPostExecute(List<String> result)
		{
			super.onPostExecute(result);
			// A null or empty result ends the submission with the dialog hidden and no save sent.
			if(result == null || result.isEmpty())
			{
				WeLianProgressDialog.hide();
				return;
			}
			
			upLoadFiles(result);
		}
		
	}
	
}
