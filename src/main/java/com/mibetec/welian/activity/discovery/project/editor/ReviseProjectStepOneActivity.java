/*
 * Lets the user revise the first step of an existing project (logo, name, intro, website, city,
 * field, stage, description and up to nine pictures), as the view half of a view/presenter pair.
 * initData reads a ProjectEntity from the launching intent, gives it to
 * IReviseProjectStepOnePagePresenterImpl and asks the presenter to push the values back through
 * the show methods. Taps, back presses and text edits are forwarded to the presenter, which calls
 * the jump and dialog methods here. Picked values return two ways: onActivityResult for logo and
 * picture pages, and EventBus events for name, city and field.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.dialog.BottomFiveBtnDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IReviseProjectStepOnePageView;
import com.mibetec.entity.presenter.ui.project.IReviseProjectStepOnePagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.image.ImageDisplayer;
import com.mibetec.view.NineImagesAddView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.me.ChooseProjectFieldActivity;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landavo.avatar.util.AvatarLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改项目第一步的页面
 */
public class ReviseProjectStepOneActivity extends BaseActivity implements
		View.OnClickListener, IReviseProjectStepOnePageView {
	/**
	 * 前一个页面传过来的项目详情(项目详情对象)
	 */
	public static final String EXTRA_PROJECT_DETAIL = "projectDetail";
	/**
	 * 选择项目图片的Request
	 */
	private static final int REQUEST_SELECT_IMAGES = 4;
	/**
	 * 图片轮播展示的Request
	 */
	private static final int REQUEST_PICTURE_CONTROL = 5;
	/**
	 * 标题控件
	 */
	private TopTitleView topTitleView;
	/**
	 * 图片控件
	 */
	private NineImagesAddView imagesAddView;
	/**
	 * 项目Logo控件
	 */
	private ImageView projectLogoImage;
	/**
	 * 项目名称控件
	 */
	private TextView projectNameText;
	/**
	 * 项目简介控件
	 */
	private EditText projectIntroEdit;
	/**
	 * 项目网站的控件
	 */
	private EditText projectWebsiteEdit;
	/**
	 * 项目所在城市的控件
	 */
	private TextView projectCityText;
	/**
	 * 项目字数统计的控件
	 */
	TextView textCountView;
	/**
	 * 项目领域的控件
	 */
	private TextView projectFieldText;
	/**
	 * 项目阶段的控件
	 */
	private TextView projectStageText;
	/**
	 * 项目描述的控件
	 */
	EditText projectDescriptorEdit;
	/**
	 * 项目名称等Layout布局(都是跳转页面)
	 */
	private RelativeLayout logoLayout, nameLayout, cityLayout, stageLayout,
			fieldLayout;
	/**
	 * 底部提示的控件
	 */
	private TextView bottomTipText;
	/**
	 * MVP模式中的Presenter
	 */
	IReviseProjectStepOnePagePresenter presenter;
	/**
	 * Logo显示图片的配置
	 */
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.circle_add_default) // 在ImageView加载过程中显示图片
			.showImageForEmptyUri(R.drawable.circle_add_default) // image连接地址为空时
			.showImageOnFail(R.drawable.circle_add_default) // image加载失败
			.considerExifParams(true)
			// 设置图片Exif信息(包括Orientation, EXIF标签), 如果设置为true,将会根据Orientation来调整图片方向（default
			// = false）
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.displayer(new ImageDisplayer()).build();

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_create_project_step_one);
	}

	/**
	 * Only the five row layouts are wired to onClick here; the editors and the picture grid get
	 * their listeners later, in initData and showProjectImgsDescriptor.
	 */
	@Override
	protected void initViews() {
		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		projectNameText = (TextView) findViewById(R.id.mProjectName);
		projectIntroEdit = (EditText) findViewById(R.id.mProjectIntroduction);
		projectWebsiteEdit = (EditText) findViewById(R.id.mProjectWebsite);
		fieldLayout = (RelativeLayout) findViewById(R.id.mProjectFieldLayout);
		stageLayout = (RelativeLayout) findViewById(R.id.mProjectStageLayout);
		logoLayout = (RelativeLayout) findViewById(R.id.mProjectLogoLayout);
		cityLayout = (RelativeLayout) findViewById(R.id.mProjectCityLayout);
		nameLayout = (RelativeLayout) findViewById(R.id.mProjectNameLayout);
		projectCityText = (TextView) findViewById(R.id.mProjectCity);
		bottomTipText = (TextView) findViewById(R.id.mProjectBottomTip);
		projectDescriptorEdit = (EditText) findViewById(R.id.mProjectDescriptor);
		projectFieldText = (TextView) findViewById(R.id.mProjectField);
		projectStageText = (TextView) findViewById(R.id.mProjectStage);
		projectLogoImage = (ImageView) findViewById(R.id.mProjectLogoImg);
		textCountView = (TextView) findViewById(R.id.mProjectTextCount);
		imagesAddView = (NineImagesAddView) findViewById(R.id.mNineImagesAddView);
		// Each of these rows opens another page or dialog, and onClick routes them to the
		// presenter by view id.
		fieldLayout.setOnClickListener(this);
		stageLayout.setOnClickListener(this);
		logoLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
	}

	/**
	 * Uses topTitleView and the editors found in initViews, so it must run after them.
	 * Registration comes first and happens even when the page finishes below, which keeps it
	 * paired with the unregister in onDestroy.
	 */
	@Override
	protected void initData() {
		EventBus.getDefault().register(this); // 注册Eventbus（本Activity订阅了消息，那么会在不同模块间传递消息）
		initTopTitle();
		presenter = new IReviseProjectStepOnePagePresenterImpl(this);
		/**
		 * 从之前的页面接到数据
		 */
		if (getIntent().getExtras() == null
				|| !getIntent().getExtras().containsKey(EXTRA_PROJECT_DETAIL)
				|| getIntent().getExtras().getSerializable(EXTRA_PROJECT_DETAIL) == null) {
			// Closes at once if the extras are null, lack the key or hold a null value, so the
			// presenter never gets a missing project.
			ReviseProjectStepOneActivity.this.finish();
		} else {
			presenter
					.getProjectDetailInfo((ProjectEntity) getIntent()
							.getExtras().getSerializable(EXTRA_PROJECT_DETAIL));
			// The watchers are attached before showProjectDetailInfo, so any setText it causes
			// through showProjectIntro, showProjectWebsite or showProjectDescriptor also reaches
			// them.
			projectDescriptorEdit
					.addTextChangedListener(new DescriptorTextWatcher(this));
			projectIntroEdit.addTextChangedListener(new IntroTextWatcher(this));
			projectWebsiteEdit
					.addTextChangedListener(new WebsiteTextWatcher(this));
			presenter.showProjectDetailInfo();
		}
	}

	public void initTopTitle() {
		// Supplies the back, title and save labels, and TopTitleClickListener receives the title
		// bar clicks.
		TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回",
				"项目简介", "保存", true, true, false);
		topTitleView.bind(topTitleDescriptor, new TopTitleClickListener(this));
		topTitleView.refreshView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 equals Activity.RESULT_CANCELED, so a cancelled result for any request code is only
		// logged and nothing else runs.
		if (resultCode == 0) {
			AvatarLog.log("CropperPhotoPath", "Canceled Avatar Capture.");
		} else {
			// Request codes 10001 and 10002 share one branch that reads the "CropperPhotoPath"
			// extra; an empty or absent path shows a failure toast instead of reaching the
			// presenter.
			switch (requestCode) {
			// 拍照或裁剪Logo的回调
			case 10001:
			case 10002:
				String path = data.getStringExtra("CropperPhotoPath");
				if (path != null && path.length() > 0) {
					presenter.getProjectLogoPicutrePath(path);
				} else {
					showToast("图片加载失败");
				}
				break;
			}
			/** 从手机相册选择或拍摄图片的回调 */
			if (requestCode == REQUEST_SELECT_IMAGES
					&& resultCode == Activity.RESULT_OK) {
				if (data != null) {
					List<String> list = data
							.getStringArrayListExtra("select_result");
					if (list != null) {
						ArrayList<Photo> photos = new ArrayList<Photo>();
						photos.clear();
						for (int i = 0, count = list.size(); i < count; i++) {
							if (TextUtils.isEmpty(list.get(i))) {
								continue;
							}
							Photo photo = new Photo();
							if (!list.get(i).startsWith("http")) {
								photo.setPhoto("file://" + list.get(i));
							} else {
								photo.setPhoto(list.get(i));
							}
							photos.add(photo);
						}
						if (photos != null) {
							presenter.getProjectImgDescriptor(photos);
						}
					}
				}
			} else if (requestCode == REQUEST_PICTURE_CONTROL
					&& resultCode == Activity.RESULT_OK) {
				if (data != null) {
					ArrayList<Photo> photos = (ArrayList<Photo>) data
							.getSerializableExtra("imageUrls");
					// Defaults to false when the picture control page did not set it, and is
					// passed along with the returned list.
					boolean hasHttpDeletePictureOpreate = data.getBooleanExtra(
							"hasHttpDeletePictureOpreate", false);
					if (photos != null) {
						presenter.getPhotosFromPictureControlPage(photos,
								hasHttpDeletePictureOpreate);
					}
				}
			}
		}
	}

	@Override
	public void closeForResult() {
		// The result intent carries no extras, so the caller only learns that the edit finished
		// with RESULT_OK.
		Intent intent = new Intent();
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the page by itself; what happens
		// depends on the presenter, which can show showQuitTipDialog or call closeForResult.
		presenter.clickBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 名称跳转 */
		case R.id.mProjectNameLayout:
			presenter.clickToChooseName();
			break;
		/** Logo */
		case R.id.mProjectLogoLayout:
			presenter.clickToChooseProjectLogo();
			break;
		/** 阶段 */
		case R.id.mProjectStageLayout:
			presenter.clickToChooseProjectStage();
			break;
		/** 领域 */
		case R.id.mProjectFieldLayout:
			presenter.clickToChooseProjectField();
			break;
		/** 城市 */
		case R.id.mProjectCityLayout:
			presenter.clickToChooseCity();
			break;
		}
	}

	@Override
	public void showQuitTipDialog() {
		// Asks whether to quit and lose the entered data; the buttons read "think again" and "quit
		// anyway", and QuitDialogListener handles the choice.
		YesOrNoDialogEntity tipDialog = new YesOrNoDialogEntity("退出编辑，",
				"你所填写的信息将会丢失哦！", "再想一想", "继续退出");
		YesOrNoDialog tipDialogFrag = new YesOrNoDialog(this, tipDialog,
				new QuitDialogListener(this));
		tipDialogFrag.setContentGravity(Gravity.CENTER);
	}

	/**
	 * 显示项目logo
	 * 
	 * @param logo
	 */
	@Override
	public void showProjectLogo(String logo) {
		// The stored logo value goes through ImageUrlHelper first; circle_add_default is shown
		// while loading, for an empty URI and on failure.
		ImageLoader.getInstance().displayImage(ImageUrlHelper.getImageUrl(logo),
				projectLogoImage, displayImageOptions);
	}

	/**
	 * 显示项目名称
	 * 
	 * @param name
	 */
	@Override
	public void showProjectName(String name) {
		projectNameText.setText(name);
	}

	/**
	 * 显示项目简介
	 * 
	 * @param desc
	 */
	@Override
	public void showProjectIntro(String desc) {
		projectIntroEdit.setText(desc);
	}

	/**
	 * 显示项目的网站
	 * 
	 * @param website
	 */
	@Override
	public void showProjectWebsite(String website) {
		projectWebsiteEdit.setText(website);
	}

	@Override
	public void showProjectStage(int projectStage) {
		// Stage codes 1 to 4 map to the project_stage1 to project_stage4 strings. Any other code,
		// including 0, blanks the text.
		switch (projectStage) {
		case 1:
			projectStageText.setText(getString(R.string.project_stage1));
			break;
		case 2:
			projectStageText.setText(getString(R.string.project_stage2));
			break;
		case 3:
			projectStageText.setText(getString(R.string.project_stage3));
			break;
		case 4:
			projectStageText.setText(getString(R.string.project_stage4));
			break;
		default:
			projectStageText.setText("");
			break;
		}
	}

	@Override
	public void showProjectCity(String city) {
		projectCityText.setText(city);
	}

	@Override
	public void jumpToChooseProjectNamePage(String projectName) {
		// Passes the current name so the edit page can show it; the new name returns through a
		// ReviseProjectName event handled in onEventMainThread.
		ReviseOrWriteActivity.start(ReviseProjectStepOneActivity.this,
				1, projectName, "返回");
	}

	@Override
	public void showBottomTip(String tip) {
		// The tip is parsed as HTML, so markup in the presenter's string is rendered as styled
		// text.
		bottomTipText.setText(Html.fromHtml(tip));
	}

	/**
	 * 跳转到按首字母选择城市的页面
	 */
	@Override
	public void jumpToChooseCityPage() {
		// The chosen city comes back as a ReviseCityByLetter event carrying a CityEntity.
		ChooseCityByFirstLetterActivity.start(
				ReviseProjectStepOneActivity.this, "返回");
	}

	@Override
	public void showProjectFields(String desc) {
		projectFieldText.setText(desc);
	}

	/**
	 * 显示项目描述
	 */
	@Override
	public void showProjectDescriptor(String descriptor) {
		projectDescriptorEdit.setText(descriptor);
	}

	/**
	 * 显示项目图片
	 */
	@Override
	public void showProjectImgsDescriptor(List<Photo> chosedImgs) {
		/**
		 * 显示9图片View
		 */
		imagesAddView.setPhotosWithAddButton((ArrayList<Photo>) chosedImgs,
				new ProjectImagesChangeListener(
						ReviseProjectStepOneActivity.this), true);
		/**
		 * 监听图片加号点击
		 */
		imagesAddView.setOnImageAddClickListener(new ImageAddClickListener(
				ReviseProjectStepOneActivity.this));
		// The list passed in must be an ArrayList because of the cast above; refresh runs after
		// the photos and both listeners are set.
		imagesAddView.refresh();
	}

	/**
	 * 点击列表显示图片选择的Dialog
	 */
	@Override
	public void showPictureChooseDialog() {
		showPictureSourceDialog();
	}

	/**
	 * 点击项目阶段，显示阶段选择的Dialog
	 */
	@Override
	public void showStageChooseDialog() {
		// Offers three stage strings plus the literal text "已关闭" as the fourth choice, then cancel
		// and the stage heading; StageChooseListener handles the pressed button.
		BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(
				getString(R.string.project_stage1),
				getString(R.string.project_stage2),
				getString(R.string.project_stage3), "已关闭",
				getString(R.string.cancel), getString(R.string.project_stage));
		BottomFiveBtnDialog stageDialog = new BottomFiveBtnDialog(this,
				descriptor, new StageChooseListener(this));
		stageDialog.show();
	}

	/**
	 * 跳转到选择项目领域的页面
	 */
	@Override
	public void jumpToChooseProjectFieldPage(List<InvestFieldEntity> list) {
		// The list must be an ArrayList for this cast; the chosen fields return as a
		// ReviseProjectField event.
		ChooseProjectFieldActivity.start4(this, (ArrayList<InvestFieldEntity>) list);
	}

	@Override
	public void jumpToChooseMultiPicturesPage(List<Photo> photos) {
		ArrayList<String> list = new ArrayList<String>();
		if (photos != null) {
			int count = photos.size();
			for (int i = 0; i < count; i++) {
				Photo photo = photos.get(i);
				if (TextUtils.isEmpty(photo.getPhoto())) {
					continue;
				}
				if (photos.get(i).getPhoto().startsWith("file://")) {
					list.add(photo.getPhoto().replace("file://", ""));
				} else {
					list.add(photo.getPhoto());
				}
			}
		}
		// The picker's choice comes back to onActivityResult under REQUEST_SELECT_IMAGES as the
		// "select_result" string list.
		UIHelper.jumpToCameraStore(this, list, true, 9, 1, REQUEST_SELECT_IMAGES);
	}

	/**
	 * 判断页面是否已存活
	 */
	@Override
	public boolean isActivityLive() {
		// The presenter can check this before touching views after asynchronous work, since
		// isActive comes from BaseActivity.
		return isActive;
	}

	/**
	 * 图片轮播查看
	 */
	@Override
	public void jumpToPictureControlPage(List<Photo> photos, int currentIndex) {
		// The photos must be an ArrayList; the edited list returns under REQUEST_PICTURE_CONTROL
		// in the "imageUrls" extra.
		UIHelper.jumpToPicturesControl(this, REQUEST_PICTURE_CONTROL,
				(ArrayList<Photo>) photos, currentIndex);
	}

	/**
	 * 显示图片来源选择的Dialog
	 */
	private void showPictureSourceDialog() {
		// Gives two sources, the photo store and the camera, and PictureSourceListener acts on the
		// one chosen.
		BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(
				getString(R.string.from_store), getString(R.string.from_camera));
		DialogFactory dialogFactory = new DialogFactory();
		dialogFactory.showBottomMenu(this, descriptor, new PictureSourceListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the start of initData, which ran even if the page
		// finished early.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Greenrobot EventBus delivers events to methods with this name on the main thread, so the
	 * presenter calls below may touch views. A null event is ignored.
	 */
	public void onEventMainThread(RevisePrivateInfoEventBusEntity event) {
		if (event != null) {
			switch (event.getReviseType()) {
			case ReviseProjectName:
				// Each case checks the payload type before casting, so a payload of the wrong type
				// is dropped silently.
				if (event.getObject() != null
						&& event.getObject() instanceof String) {
					presenter
							.getNameFromOtherPage(event.getObject().toString());
				}
				break;
			case ReviseCityByLetter:
				if (event.getObject() != null
						&& event.getObject() instanceof CityEntity) {
					presenter
							.getCityFromChooseCityPage((CityEntity) event.getObject());
				}
				break;
			case ReviseProjectField:
				if (event.getObject() != null
						&& event.getObject() instanceof List<?>) {
					// The check only proves a List, so the sender must post an ArrayList of
					// InvestFieldEntity, or this cast fails.
					ArrayList<InvestFieldEntity> investEntities = (ArrayList<InvestFieldEntity>) event
							.getObject();
					presenter.getProjectField(investEntities);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page statistics are reported in resume and pause pairs, matching onPause below.
		StatisticsAgent.onPageResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPagePause(this);
	}

}
