package com.mibetec.welian.activity.discovery.project;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailEntity;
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

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改项目
 */
public class ReviseProjectStepOneActivity extends BaseFragmentActivity implements View.OnClickListener, LoadDataHandler {

	/**
	 * Extra key for the Serializable project being edited; the caller must supply it, since
	 * initializeData reads it through getExtras() without a null check.
	 */
	public static final String PROJECT_DETAIL = "projectDetail";
	private TopTitleView mTopTitle;
	private EditText mProjectName;
	private EditText mProjectIntroduction;
	private EditText mProjectWebsite;
	private RelativeLayout mProjectFieldLayout;
	private EditText mProjectDescriptor;
	private NineImagesViewNoFour mNineImagesViewNoFour;
	private TextView mProjectField;
	private TextView mProjectTextCount;
	private ImageView mStepOneImg;
	private ImageView mPic;

	/**
	 * Supplies the initial form values and the pid that tells the server which project to update.
	 */
	private ProjectDetailEntity projectDetailEntity;
	// 选择的投资领域
	private ArrayList<InvestFieldEntity> fieldChoosedEntities = new ArrayList<>();
	// 已选的图片（本地图片与服务器上的图片）
	private ArrayList<Photo> imageUrlsChoosed = new ArrayList<>();

	// 是否删除了之前存的图片
	private boolean isDeletePic;

	/**
	 * Request codes for the picture picker and the picture browser; the industry chooser uses the
	 * literal 21 in both onClick and onActivityResult.
	 */
	private static final int JUMP_TO_CHOOSE_PIC = 4;
	private static final int JUMP_TO_PIC_BROWSER = 5;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_create_project_step_one);
	}

	@Override
	protected void initializeViews() {
		this.mTopTitle = (TopTitleView) this.findViewById(R.id.mTopTitle);
		this.mProjectName = (EditText) this.findViewById(R.id.mProjectName);
		this.mProjectIntroduction = (EditText) this.findViewById(R.id.mProjectIntroduction);
		this.mProjectWebsite = (EditText) this.findViewById(R.id.mProjectWebsite);
		this.mProjectFieldLayout = (RelativeLayout) this.findViewById(R.id.mProjectFieldLayout);
		this.mProjectDescriptor = (EditText) this.findViewById(R.id.mProjectDescriptor);
		this.mProjectField = (TextView) this.findViewById(R.id.mProjectField);
		this.mProjectTextCount = (TextView) this.findViewById(R.id.mProjectTextCount);
		this.mStepOneImg = (ImageView) this.findViewById(R.id.mStepOneImg);
		this.mPic = (ImageView) this.findViewById(R.id.mPic);
		mNineImagesViewNoFour = (NineImagesViewNoFour) this.findViewById(R.id.mNineImagesViewNoFour);

		mProjectFieldLayout.setOnClickListener(this);
		mPic.setOnClickListener(this);
		// The step indicator image is hidden on this edit screen even though the layout is shared.
		mStepOneImg.setVisibility(View.GONE);
	}

	@Override
	protected void initializeData() {
		// Must run after initializeViews, because setViewText writes straight into the found
		// views.
		projectDetailEntity = (ProjectDetailEntity) this.getIntent().getExtras().getSerializable(PROJECT_DETAIL);
		setViewText();

		mProjectDescriptor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the remaining count out of 200, e.g. 150 typed characters shows "50"; an
				// empty field hides the counter and resets it to "200".
				if (TextUtils.isEmpty(mProjectDescriptor.getText().toString())) {
					mProjectTextCount.setVisibility(View.GONE);
					mProjectTextCount.setText("200");
				} else {
					mProjectTextCount.setVisibility(View.VISIBLE);
					mProjectTextCount.setText((200 - mProjectDescriptor.getText().length()) + "");
				}
			}
		});
	}

	/**
	 * Appends to fieldChoosedEntities and imageUrlsChoosed rather than replacing them, so it must
	 * run only once or entries would be duplicated.
	 */
	private void setViewText() {
		mProjectName.setText(projectDetailEntity.getName());
		mProjectIntroduction.setText(projectDetailEntity.getIntro());
		mProjectWebsite.setText(projectDetailEntity.getWebsite());

		List<InvestFieldEntity2> investFieldEntities = projectDetailEntity.getIndustrys();
		StringBuffer buffer = new StringBuffer();

		if (investFieldEntities != null) {
			int count = investFieldEntities.size();
			for (int i = 0; i < count; i++) {
				InvestFieldEntity2 investFieldEntity2 = investFieldEntities.get(i);
				// Converts each server-side InvestFieldEntity2 into the InvestFieldEntity type
				// used by the chooser and by judgeViewTextNull.
				InvestFieldEntity investFieldEntity = new InvestFieldEntity();
				investFieldEntity.setId(investFieldEntity2.getIndustryid());
				investFieldEntity.setName(investFieldEntity2.getIndustryname());
				fieldChoosedEntities.add(investFieldEntity);
				buffer.append(investFieldEntity2.getIndustryname());
				// Two spaces go between names but not after the last, e.g. industries A and B give
				// "A  B".
				if (i != count - 1) {
					buffer.append("  ");
				}
			}
		}
		mProjectField.setText(buffer.toString());
		mProjectDescriptor.setText(projectDetailEntity.getDescription());
		if (projectDetailEntity.getPhotos() != null) {
			imageUrlsChoosed.addAll(projectDetailEntity.getPhotos());
		}
		initNineImageData();
	}

	@Override
	public void initTopTitle() {
		// Configures the title bar with a back label, the title and a submit label on the right.
		TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回", "修改项目", "提交", true, true, false);
		mTopTitle.initData(topTitleDescriptor, new OnTopTitleClickListener() {

			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType type) {
				switch (type) {
					case LEFT:
						// Back returns RESULT_OK only when a stored picture was removed in the
						// browser, so the caller can refresh; otherwise no result is set before
						// finishing.
						if (isDeletePic) {
							Intent intent = new Intent();
							setResult(Activity.RESULT_OK, intent);
						}
						finish();
						break;
					case RIGHT:
						// With photos present, the upload path in GetDataTask runs first; with
						// none, the form posts at once with an empty "photos" array.
						if (imageUrlsChoosed != null && !imageUrlsChoosed.isEmpty()) {
							new GetDataTask().execute();
						} else {
							JsonObject jsonObject = judgeViewTextNull();
							if (jsonObject != null) {
								JsonArray photos = new JsonArray();
								jsonObject.add("photos", photos);
								httpRequestCreateProject(jsonObject);
							} else {
								// Validation failed and a toast has already been shown, so any
								// progress dialog is dismissed.
								WeLianProgressDialog.hide();
							}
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns the full new selection, which replaces the list instead of being
		// appended to it.
		if (requestCode == JUMP_TO_CHOOSE_PIC && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ArrayList<Photo> imageUrls = (ArrayList<Photo>) data.getSerializableExtra("imageUrls");
				if (imageUrls != null) {
					imageUrlsChoosed.clear();
					imageUrlsChoosed.addAll(imageUrls);
					initNineImageData();
				}
			}
		} else if (requestCode == JUMP_TO_PIC_BROWSER && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ArrayList<Photo> imageUrls = (ArrayList<Photo>) data.getSerializableExtra("imageUrls");
				if (imageUrls != null) {
					// A change in count is treated as a deletion, e.g. 3 photos before and 2
					// returned sets the flag; nothing ever resets it to false.
					if (imageUrlsChoosed.size() != imageUrls.size()) {
						this.isDeletePic = true;
					}
					imageUrlsChoosed.clear();
					imageUrlsChoosed.addAll(imageUrls);
					initNineImageData();
				}
			}
		} else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// The chooser's list replaces fieldChoosedEntities through changeInvestField.
				@SuppressWarnings("unchecked")
				ArrayList<InvestFieldEntity> investFieldEntitiesChoosed = (ArrayList<InvestFieldEntity>) data.getSerializableExtra("investFieldEntitiesChoosed");
				changeInvestField(investFieldEntitiesChoosed);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first press acts, so holding the key does not finish twice; it follows the same
		// result rule as the LEFT title button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isDeletePic) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void initNineImageData() {
		// The grid is rebuilt from the shared list; tapping an image opens the browser with
		// JUMP_TO_PIC_BROWSER, so deletions there come back through onActivityResult.
		mNineImagesViewNoFour.initData(imageUrlsChoosed, 42, new OnNineImageItemClickListener() {

			@Override
			public void onNineImageItemClick(ArrayList<Photo> imageUrls, int imageIndex) {
				UIHelper.jumpToPicturesControl(ReviseProjectStepOneActivity.this, JUMP_TO_PIC_BROWSER, imageUrls, imageIndex);
			}
		});
		mNineImagesViewNoFour.notifyDataSetChanged();
	}

	protected void httpRequestCreateProject(JsonObject jsonData) {
		// Offline, only a toast is shown and no request is sent.
		if (!NetConnectUtil.isConnectingToInternet(this)) {
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
		} else {
			// Checking first avoids opening a second dialog when GetDataTask or onRequestStart has
			// already shown one.
			if (!WeLianProgressDialog.isShow())
				WeLianProgressDialog.show(this);
			Request<JsonElement> request = DiscoveryApi.ProjectModel.addOrUpdateProject(jsonData);
			// This activity is passed as the LoadDataHandler, so the reply arrives in onSuccess or
			// onFailure as PROJECT_ADD_OR_UPDATE.
			HttpApi.getInstance().post2(ReviseProjectStepOneActivity.this, "/project/save", this, request, true);
		}
	}

	/**
	 * Reverses the conversion in setViewText so the result intent carries InvestFieldEntity2 items
	 * in the caller's format.
	 */
	private ArrayList<InvestFieldEntity2> createIndustryList() {
		ArrayList<InvestFieldEntity2> list = new ArrayList<>();
		int count = fieldChoosedEntities.size();
		for (int i = 0; i < count; i++) {
			InvestFieldEntity2 investFieldEntity2 = new InvestFieldEntity2();
			InvestFieldEntity investFieldEntity = fieldChoosedEntities.get(i);
			investFieldEntity2.setIndustryid(investFieldEntity.getId());
			investFieldEntity2.setIndustryname(investFieldEntity.getName());
			list.add(investFieldEntity2);
		}
		return list;
	}

	private void changeInvestField(ArrayList<InvestFieldEntity> investFieldEntitiesChoosed) {
		// The chooser's list replaces the field by reference; a null list leaves the displayed
		// text unchanged.
		this.fieldChoosedEntities = investFieldEntitiesChoosed;
		StringBuffer buffer = new StringBuffer();

		if (fieldChoosedEntities != null) {
			int count = fieldChoosedEntities.size();
			for (int i = 0; i < count; i++) {
				InvestFieldEntity investFieldEntity = fieldChoosedEntities.get(i);
				buffer.append(investFieldEntity.getName());
				if (i != count - 1) {
					buffer.append("  ");
				}
			}
			mProjectField.setText(buffer.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mProjectFieldLayout:
				// The current selection is passed so the chooser opens with it preselected.
				UIHelper.jumpToChooseInvestField(this, 21, "创建项目", fieldChoosedEntities);
				break;
			case R.id.mPic:
				// The picker gets the current photos and returns the complete new list under
				// "imageUrls".
				UIHelper.jumpToCameraStore(this, JUMP_TO_CHOOSE_PIC, imageUrlsChoosed);
				break;
			default:
				break;
		}
	}

	/**
	 * Checks name, then intro, then industries, and stops at the first empty one with a toast and
	 * a null result; website and description may be empty. The industry check reads the label
	 * text, not the list.
	 */
	protected JsonObject judgeViewTextNull() {
		JsonObject jsonObject = null;
		String name = mProjectName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toaster.getInstance().displayToast("请填写项目名称", -1);
		} else {
			String intro = mProjectIntroduction.getText().toString().trim();
			if (TextUtils.isEmpty(intro)) {
				Toaster.getInstance().displayToast("请填写一句话介绍", -1);
			} else {
				String projectFieLD = mProjectField.getText().toString().trim();
				if (TextUtils.isEmpty(projectFieLD)) {
					Toaster.getInstance().displayToast("请选择项目领域", -1);
				} else {
					String website = mProjectWebsite.getText().toString().trim();
					String decription = mProjectDescriptor.getText().toString().trim();
					jsonObject = new JsonObject();
					jsonObject.addProperty("name", name);
					jsonObject.addProperty("intro", intro);
					if (fieldChoosedEntities != null)
						jsonObject.add("industrys", DataParser.parserToJsonField(fieldChoosedEntities));
					jsonObject.addProperty("website", website);
					jsonObject.addProperty("description", decription);
					// The pid makes the save update this project rather than create a new one.
					jsonObject.addProperty("pid", projectDetailEntity.getPid());
				}
			}
		}
		return jsonObject;
	}

	// 上传图片到服务器
	private void upLoadFiles(List<String> urls) {
		// Uploads the thumbnail paths together; the reply comes back to onSuccess as
		// MULTIPLY_UPLOAD_FILE with a List of results.
		Request<UploadOnePicDataResultEntity> request = CommonApi.upLoadFiles(PersonCenterApi.UploadPicType.Project.type, urls);
		HttpApi.getInstance().post2(ReviseProjectStepOneActivity.this, "/upload/indexs", this, request, true);
	}

	@Override
	public <T> void onRequestStart(Request<T> request) {
		if (request != null) {
			// Both the save and the picture types show the progress dialog when their request
			// starts.
			DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
			switch (type) {
				case PROJECT_ADD_OR_UPDATE:
					WeLianProgressDialog.show(this);
					break;
				case PROJECT_SAVE_PIC:
					WeLianProgressDialog.show(this);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object result) {
		if (request != null) {
			// Each callback checks the request type against the discovery enum here and then
			// against the common enum below, so both switches run for every request.
			DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
			switch (type) {
				case PROJECT_ADD_OR_UPDATE: {
					WeLianProgressDialog.hide();
					String name = mProjectName.getText().toString().trim();
					String intro = mProjectIntroduction.getText().toString().trim();
					String website = mProjectWebsite.getText().toString().trim();
					String decription = mProjectDescriptor.getText().toString().trim();
					Intent i = new Intent();
					// Photos are added to the result only when the server returned a body; the
					// edited text and industries are always included.
					if (result != null) {
						i.putExtra("imageUrls", imageUrlsChoosed);
					}
					i.putExtra("name", name);
					i.putExtra("intro", intro);
					i.putExtra("website", website);
					i.putExtra("description", decription);
					i.putExtra("fieldChoosedEntities", createIndustryList());
					setResult(Activity.RESULT_OK, i);
					finish();
				}
					break;
				// Saves the JSON carried with the request once its picture step succeeds; any other
				// callback info is ignored.
				case PROJECT_SAVE_PIC: {
					WeLianProgressDialog.hide();
					if (request.getCallBackInfo() instanceof JsonObject) {
						httpRequestCreateProject((JsonObject) request.getCallBackInfo());
					}
				}
					break;
				default:
					break;
			}
			CommonApi.CommonSupportedType type2 = CommonApi.CommonSupportedType.getSupportedTypeByType(request.getType());
			switch (type2) {
				case MULTIPLY_UPLOAD_FILE: {
					// A missing or non-List result simply closes the dialog and does not save.
					if (result != null && result instanceof List<?>) {
						JsonArray photos = new JsonArray();
						// 刚上传成功的图片
						List<UploadOnePicDataResultEntity> list = (List<UploadOnePicDataResultEntity>) result;
						for (UploadOnePicDataResultEntity entity : list) {
							JsonObject jo = new JsonObject();
							jo.addProperty("photo", entity.getPhoto());
							photos.add(jo);
						}
						// 再加上已在服务器上的图片（非本地文件）
						int count = imageUrlsChoosed.size();
						// Uploaded URLs come first, then remote photos in their list order, e.g.
						// [remote A, local B] gives photos [B's upload, A].
						for (int i = 0; i < count; i++) {
							if (!TextUtils.isEmpty(imageUrlsChoosed.get(i).getPhoto()) && !imageUrlsChoosed.get(i).getPhoto().startsWith("file://")) {
								JsonObject jo = new JsonObject();
								jo.addProperty("photo", imageUrlsChoosed.get(i).getPhoto());
								photos.add(jo);
							}
						}
						// The form is validated only after the upload, so a field emptied in the
						// meantime stops the save and hides the dialog.
						JsonObject jsonObject = judgeViewTextNull();
						if (jsonObject != null) {
							jsonObject.add("photos", photos);
							httpRequestCreateProject(jsonObject);
						} else {
							WeLianProgressDialog.hide();
						}
					} else {
						WeLianProgressDialog.hide();
					}
				}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int errorType, String errorMsg) {
		if (request != null) {
			DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
			switch (type) {
				case PROJECT_ADD_OR_UPDATE: {
					WeLianProgressDialog.hide();
					// Only the duplicate-name state has its own toast; other save errors just
					// close the dialog.
					WeLianState state = WeLianState.valueOf(errorType);
					switch (state) {
						case Project_Same_Name:
							Toaster.getInstance().displayToast("对不起，已存在同名的项目", -1);
							break;
						default:
							break;
					}
				}
					break;
				case PROJECT_SAVE_PIC:
					WeLianProgressDialog.hide();
					// The toast is skipped once the activity is gone, because the reply can arrive
					// after the screen has closed.
					if (this.isActivityLive) {
						Toaster.getInstance().displayToast("网络异常，上传失败", -1);
					}
					break;
				default:
					break;
			}
			CommonApi.CommonSupportedType type2 = CommonApi.CommonSupportedType.getSupportedTypeByType(request.getType());
			switch (type2) {
				case MULTIPLY_UPLOAD_FILE:
					WeLianProgressDialog.hide();
					if (this.isActivityLive) {
						Toaster.getInstance().displayToast("网络异常，上传失败", -1);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

	}

	/**
	 * Runs only from the submit button when at least one photo is chosen; it reads
	 * imageUrlsChoosed on a background thread and hands the thumbnail paths to the main thread.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, List<String>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!WeLianProgressDialog.isShow())
				WeLianProgressDialog.show(ReviseProjectStepOneActivity.this);
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> picPathList = new ArrayList<>();
			if (imageUrlsChoosed != null) {
				try {
					int count = imageUrlsChoosed.size();
					for (int i = 0; i < count; i++) {
						if (!TextUtils.isEmpty(imageUrlsChoosed.get(i).getPhoto()) && imageUrlsChoosed.get(i).getPhoto().startsWith("file://")) {
							picPathList.add(PictureUtil.bitmapToThumbnail(imageUrlsChoosed.get(i).getPhoto().replace("file://", "")));
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				}
			}
			return picPathList;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			// A non-empty result means there are local photos to upload first; a null or empty
			// result takes the else branch, which posts every chosen photo path unchanged.
			if (result != null && !result.isEmpty()) {
				upLoadFiles(result);
			} else {
				JsonArray photos = new JsonArray();
				int count = imageUrlsChoosed.size();
				for (int i = 0; i < count; i++) {
					JsonObject jo = new JsonObject();
					jo.addProperty("photo", imageUrlsChoosed.get(i).getPhoto());
					photos.add(jo);
				}
				JsonObject jsonObject = judgeViewTextNull();
				if (jsonObject != null) {
					jsonObject.add("photos", photos);
					httpRequestCreateProject(jsonObject);
				} else {
					WeLianProgressDialog.hide();
				}
			}
		}

	}
}
