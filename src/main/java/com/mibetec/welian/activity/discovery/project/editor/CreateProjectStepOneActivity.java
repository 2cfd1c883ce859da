/*
 * Runs the first step of creating a project: a form for name, logo, stage, field, city, intro,
 * website, description and a grid of images. The activity is a passive view. A presenter created
 * in initData holds the form state, and the activity forwards clicks, text changes, activity
 * results, saved state and event-bus messages to it, while the presenter calls back the show, jump
 * and dialog methods. Picker pages return their values either through onActivityResult or through
 * EventBus events, so the page registers in initData and unregisters in onDestroy. A
 * FinishActivityEventBusEntity closes the page after a project is claimed from another page.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectCopyAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.BottomFiveBtnDialog;
import com.mibetec.dialog.CenterListDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.ICreateProjectStepOnePageView;
import com.mibetec.entity.iview.ui.project.IProjectCopyDialogView;
import com.mibetec.entity.presenter.ui.project.ICreateProjectStepOnePagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.image.ImageDisplayer;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.NineImagesAddView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectGlobalEditingActivity;
import com.mibetec.welian.activity.me.ChooseProjectFieldActivity;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landavo.avatar.util.AvatarLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements two view interfaces: one for the form, and IProjectCopyDialogView, which
 * ReviseOrWriteActivity also implements for its claim flow.
 */
public class CreateProjectStepOneActivity extends BaseActivity implements View.OnClickListener, ICreateProjectStepOnePageView, IProjectCopyDialogView {

    /**
     * 多图选择请求码
     */
    private static final int REQUEST_CHOOSE_PICTURES = 4;
    /**
     * 图片编辑页请求码
     */
    private static final int REQUEST_PICTURE_CONTROL = 5;

    private TopTitleView topTitleView;

    private TextView stageText;

    private TextView nameText;

    private EditText introEdit;

    private EditText websiteEdit;

    private TextView fieldText;

    private TextView cityText;

    EditText descriptorEdit;

    private ImageView logoImage;

    TextView textCountText;

    private TextView bottomTipText;

    private RelativeLayout stageLayout;

    private RelativeLayout logoLayout;

    private RelativeLayout cityLayout;

    private RelativeLayout fieldLayout;

    private RelativeLayout nameLayout;

    /**
     * 9图片编辑布局
     */
    private NineImagesAddView nineImagesView;

    /**
     * 本页的presenter
     */
    ICreateProjectStepOnePagePresenter presenter;

    /**
     * The dialog that lists existing projects is kept in a field so the finish event can dismiss
     * it.
     */
    CenterListDialog copyListDialog;

    /**
     * The single-project claim dialog is kept in a field for the same reason.
     */
    CenterListDialog joinProjectDialog;

    /**
     * 图片加载
     */
    private DisplayImageOptions logoDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.circle_add_default)
            .showImageForEmptyUri(R.drawable.circle_add_default)
            .showImageOnFail(R.drawable.circle_add_default)
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new ImageDisplayer())
            .build();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // presenter is only assigned in initData, so saved-state callbacks that arrive before it
        // exists are skipped.
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore is delegated the same way as save, under the same null guard, so the presenter
        // reads back only what it wrote.
        super.onRestoreInstanceState(savedInstanceState);
        if (presenter != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_create_project_step_one);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        nameText = (TextView) findViewById(R.id.mProjectName);
        introEdit = (EditText) findViewById(R.id.mProjectIntroduction);
        websiteEdit = (EditText) findViewById(R.id.mProjectWebsite);
        fieldLayout = (RelativeLayout) findViewById(R.id.mProjectFieldLayout);
        stageLayout = (RelativeLayout) findViewById(R.id.mProjectStageLayout);
        logoLayout = (RelativeLayout) findViewById(R.id.mProjectLogoLayout);
        cityLayout = (RelativeLayout) findViewById(R.id.mProjectCityLayout);
        nameLayout = (RelativeLayout) findViewById(R.id.mProjectNameLayout);
        cityText = (TextView) findViewById(R.id.mProjectCity);
        bottomTipText = (TextView) findViewById(R.id.mProjectBottomTip);
        descriptorEdit = (EditText) findViewById(R.id.mProjectDescriptor);
        fieldText = (TextView) findViewById(R.id.mProjectField);
        stageText = (TextView) findViewById(R.id.mProjectStage);
        logoImage = (ImageView) findViewById(R.id.mProjectLogoImg);
        textCountText = (TextView) findViewById(R.id.mProjectTextCount);
        nineImagesView = (NineImagesAddView) findViewById(R.id.mNineImagesAddView);

        fieldLayout.setOnClickListener(this);
        stageLayout.setOnClickListener(this);
        logoLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        /**
         * 注册事件总线
         */
        EventBus.getDefault().register(this);
        // Binds the image grid and its click listeners before the presenter exists, with no photos
        // yet; later calls from the presenter rebind it with real photos.
        showProjectImgsDescriptor(null);
        showBottomTip("项目描述越详细，截图越全，大家能更直观了解你的项目");
        // From this line on presenter is non-null, and the text watchers, the draft check and the
        // copy-list request all depend on it.
        presenter = new ICreateProjectStepOnePagePresenterImpl(this);
        /**
         * 项目描述监听
         */
        descriptorEdit.addTextChangedListener(new DescriptorTextWatcher(this));
        introEdit.addTextChangedListener(new IntroTextWatcher(this));
        websiteEdit.addTextChangedListener(new WebsiteTextWatcher(this));
        /**
         * 判断有无草稿
         */
        presenter.judgeWhetherHasData();
        presenter.getCopyProjectList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED. It ends handling for every request code, not only
        // the two cropper codes, so cancelled multi-picture picks and picture edits are ignored
        // too.
        if (resultCode == 0) {
            AvatarLog.log("CropperPhotoPath", "Canceled Avatar Capture.");
            return;
        }
        switch (requestCode) {
            // Codes 10001 and 10002 are handled alike. The cropped image path comes back under
            // CropperPhotoPath and goes to the presenter as the logo; a null or empty path shows a
            // toast instead.
            case 10001:
            case 10002: {
                String fileUri = data.getStringExtra("CropperPhotoPath");
                /**
                 * 判断照片获取路径是否为空
                 */
                if (fileUri != null && fileUri.length() > 0) {
                    presenter.getProjectLogoPicutrePath(fileUri);
                } else {
                    ToastUtils.getInstance().show("图片加载失败", -1);
                }
                break;
            }
        }

        /**
         * 多图选择请求码
         */
        if (requestCode == REQUEST_CHOOSE_PICTURES && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> ite = data.getStringArrayListExtra("select_result");
                if (ite != null) {
                    ArrayList<Photo> tempPhotoList = new ArrayList<Photo>();
                    tempPhotoList.clear();
                    int len = ite.size();
                    for (int i = 0; i < len; i++) {
                        if (!TextUtils.isEmpty(ite.get(i))) {
                            Photo tempPhoto = new Photo();
                            if (!ite.get(i).startsWith("http")) {
                                tempPhoto.setPhoto("file://" + ite.get(i));
                            } else {
                                tempPhoto.setPhoto(ite.get(i));
                            }
                            tempPhotoList.add(tempPhoto);
                        }
                    }
                    // If every returned path was empty, the presenter is not called at all.
                    if (!tempPhotoList.isEmpty()) {
                        presenter.getProjectImgDescriptor(tempPhotoList);
                    }
                }
            }
        }
        /**
         * 图片编辑页的请求码
         */
        else if (requestCode == REQUEST_PICTURE_CONTROL && resultCode == RESULT_OK) {
            if (data != null) {
                // The picture-control page returns the whole edited list under imageUrls, and it
                // is passed to the presenter as it comes.
                ArrayList<Photo> photos = (ArrayList<Photo>) data.getSerializableExtra("imageUrls");
                if (photos != null) {
                    /**
                     *	把最新的照片序列投递给presenter处理
                     */
                    presenter.getPhotosFromPictureControlPage(photos);
                }
            }
        }
    }

    @Override
    public void closeForResult() {

        /**
         * 退出时清除草稿
         */
        clearDraft();
        // Before finishing, the caller gets RESULT_OK with an intent that carries no extras.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the five layouts registered in initViews reach this switch, and each tap is handed
        // straight to the presenter.
        switch (v.getId()) {
            case R.id.mProjectNameLayout:
                presenter.clickToChooseName();
                break;
            case R.id.mProjectLogoLayout:
                presenter.clickToChooseProjectLogo();
                break;
            case R.id.mProjectStageLayout:
                presenter.clickToChooseProjectStage();
                break;
            case R.id.mProjectFieldLayout:
                presenter.clickToChooseProjectField();
                break;
            case R.id.mProjectCityLayout:
                presenter.clickToChooseCity();
                break;
            default:
                break;
        }
    }

    @Override
    public void initTopTitleView(int rightLabelColor) {
        // The title texts are fixed. Only the colour of the 保存 label comes from the presenter, and
        // each call binds a new descriptor and refreshes the bar.
        TopTitleDescriptor descriptor = new TopTitleDescriptor("返回", "项目简介", "保存", true, true, false);
        descriptor.setRightLabelTextColor(rightLabelColor);
        topTitleView.bind(descriptor, new TopTitleClickListener(this));
        topTitleView.refresh();
    }

    @Override
    public void showProjectCopyListTipDialog(List<ProjectEntity> projectlist) {
        /**
         * 页面已销毁时不弹框
         */
        if (!isActive) {
            return;
        }
        // The dialog is stored in copyListDialog so the finish event can dismiss it. Touching
        // outside does not cancel it, and the buttons are 取消 and 不再提醒, each with its own listener.
        ProjectCopyAdapter copyListAdapter = new ProjectCopyAdapter(this, R.drawable.btn_white_to_click);
        copyListDialog = new CenterListDialog(this, copyListAdapter, new CopyListItemClickListener(this));
        copyListDialog.setCanceledOnTouchOutside(false);
        copyListDialog.setLeftBtnText("取消");
        copyListDialog.setRightBtnText("不再提醒");
        copyListDialog.setmTitleMain("发现项目");
        copyListDialog.setmTitleSub("看看是不是你的项目，直接点击项目，即可认领");
        copyListDialog.setLeftBtnClickListener(new CancelClickListener(this));
        copyListDialog.setRightBtnClickListener(new DontRemindClickListener(this));
        copyListAdapter.setData(projectlist, true);
        copyListDialog.show();
    }

    @Override
    public void showProjectLogo(String logo) {
        // The logo string is first turned into a full URL by ImageUrlHelper. logoDisplayOptions
        // shows the same placeholder while loading, for an empty URL and on failure, and it
        // honours EXIF orientation.
        ImageLoader.getInstance().displayImage(ImageUrlHelper.toImageUrl(logo), logoImage, logoDisplayOptions);
    }

    @Override
    public void showProjectName(String name) {
        nameText.setText(name);
    }

    @Override
    public void showProjectIntro(String intro) {
        introEdit.setText(intro);
    }

    @Override
    public void showProjectWebsite(String website) {
        websiteEdit.setText(website);
    }

    @Override
    public void showProjectStage(int stage) {
        // Stages 1 to 4 map to string resources; any other value leaves the current text
        // unchanged.
        switch (stage) {
            case 1:
                stageText.setText(getString(R.string.project_stage1));
                break;
            case 2:
                stageText.setText(getString(R.string.project_stage2));
                break;
            case 3:
                stageText.setText(getString(R.string.project_stage3));
                break;
            case 4:
                stageText.setText(getString(R.string.project_stage4));
                break;
            default:
                break;
        }
    }

    @Override
    public void showProjectCity(String city) {
        cityText.setText(city);
    }

    @Override
    public void jumpToChooseProjectNamePage(String name) {
        // Reuses the generic text page with revise type 2. That is the type for which
        // ReviseOrWriteActivity lists existing projects and offers to claim one. The edited name
        // reaches this page only through the ReviseProjectName event handler.
        ReviseOrWriteActivity.start(this, 2, name, "返回");
    }


    @Override
    public void showBottomTip(String tip) {
        // The tip is parsed as HTML, so any markup in it is rendered rather than shown as text.
        bottomTipText.setText(Html.fromHtml(tip));
    }

    @Override
    public void jumpToChooseCityPage() {
        // No request code is used here, so a chosen city reaches this page only through the
        // ReviseCityByLetter event handler below.
        ChooseCityByFirstLetterActivity.start(this, "返回");
    }

    @Override
    public void showProjectFields(String fields) {
        fieldText.setText(fields);
    }

    @Override
    public void showProjectDescriptor(String descriptorString) {
        descriptorEdit.setText(descriptorString);
    }

    @Override
    public void showProjectImgsDescriptor(List<Photo> projectImageDescriptors) {
        // The list is cast to ArrayList, so callers must pass an ArrayList or null. Both listeners
        // are attached again on every call before the refresh.
        nineImagesView.setPhotosWithAddButton((ArrayList<Photo>) projectImageDescriptors, new ImagesItemClickListener(this), true);
        nineImagesView.setOnImageAddClickListener(new ImageAddClickListener(this));
        nineImagesView.refresh();
    }

    @Override
    public void showPictureChooseDialog() {
        showPhotoSourceDialog();
    }

    @Override
    public void showStageChooseDialog() {
        // Offers five buttons: the three stage resources, the literal 已关闭 label and cancel, plus
        // the project_stage resource. The choice goes to StageChooseListener.
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.project_stage1), getString(R.string.project_stage2),
                getString(R.string.project_stage3), "已关闭", getString(R.string.cancel), getString(R.string.project_stage));
        BottomFiveBtnDialog dialog = new BottomFiveBtnDialog(this, descriptor, new StageChooseListener(this));
        dialog.show();
    }

    @Override
    public void jumpToChooseProjectFieldPage(List<InvestFieldEntity> currentInvestFields) {
        // The list is cast to a raw ArrayList, so it must be one. No request code is used, and
        // fields are received only by the ReviseProjectField handler.
        ChooseProjectFieldActivity.start4(this, (ArrayList) currentInvestFields);
    }

    @Override
    public void jumpToChooseMultiPicturesPage(List<Photo> photos) {
        /**
         * 初始化图片的路径
         */
        ArrayList<String> initPhotos = new ArrayList<String>();
        /**
         * 判空
         */
        if (photos != null) {
            int len = photos.size();
            for (int i = 0; i < len; i++) {
                Photo temPhoto = photos.get(i);
                if (!TextUtils.isEmpty(temPhoto.getPhoto())) {
                    /**
                     * 网络图片的照片路径为网址
                     * 本地图片的照片路径为 "file://"+URL
                     * 本次插入应当为 URL
                     */
                    if (temPhoto.getPhoto().startsWith("file://")) {
                        initPhotos.add(temPhoto.getPhoto().replace("file://", ""));
                    } else {
                        initPhotos.add(temPhoto.getPhoto());
                    }
                }
            }
        }
        /**
         * 跳转到多相册选择页面
         */
        UIHelper.jumpToCameraStore(this, initPhotos, true, 9, 1, REQUEST_CHOOSE_PICTURES);
    }

    @Override
    public boolean isActivityLive() {
        // Exposes the same isActive flag that guards showProjectCopyListTipDialog, so the
        // presenter can check it before calling back.
        return isActive;
    }

    @Override
    public void jumpToPictureControlPage(List<Photo> photos, int indexOfPhotos) {
        /**
         * 打开图片编辑页面
         */
        UIHelper.jumpToPicturesControl(this, REQUEST_PICTURE_CONTROL, (ArrayList) photos, indexOfPhotos);
    }

    /**
     * 弹出图片来源选择框
     */
    private void showPhotoSourceDialog() {
        BottomMultiBtnDescriptor dialogDescriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store), getString(R.string.from_camera));
        DialogFactory dialogFactory = new DialogFactory();
        // Each call builds a new factory and menu with two choices, store and camera, and the pick
        // is handled by PhotoSourceChooseListener.
        dialogFactory.showBottomMenu(this, dialogDescriptor, new PhotoSourceChooseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; after this no more events reach the page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件总线，这里用后退页面传回来的值
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity event) {
        // EventBus delivers onEventMainThread methods on the UI thread, so the presenter and views
        // can be used directly. Each case checks the payload's type before casting, and any other
        // revise type is ignored.
        if (event != null) {
            switch (event.getReviseType()) {
                case ReviseProjectName:
                    if (event.getObject() != null && event.getObject() instanceof String) {
                        presenter.getNameFromOtherPage(event.getObject().toString());
                    }
                    break;
                case ReviseCityByLetter:
                    if (event.getObject() != null && event.getObject() instanceof CityEntity) {
                        presenter.getCityFromChooseCityPage((CityEntity) event.getObject());
                    }
                    break;
                case ReviseProjectField:
                    if (event.getObject() != null && event.getObject() instanceof List<?>) {
                        // The payload is cast to ArrayList, so a sender of ReviseProjectField must
                        // post that type.
                        ArrayList<InvestFieldEntity> tempList = (ArrayList<InvestFieldEntity>) event.getObject();
                        presenter.getProjectField(tempList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 用户认领后，该页面关闭
     */
    public void onEventMainThread(FinishActivityEventBusEntity event) {
        // ReviseOrWriteActivity.copySuccess posts this event after a claim. Both dialogs are
        // dismissed before close so that no window outlives the activity; events for other view
        // types are ignored.
        if (event != null) {
            switch (event.getFinishViewType()) {
                case CreateProjectStepOneActivity:
                    if (copyListDialog != null && copyListDialog.isShowing()) {
                        copyListDialog.dismiss();
                    }
                    if (joinProjectDialog != null && joinProjectDialog.isShowing()) {
                        joinProjectDialog.dismiss();
                    }
                    close();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a fresh one-item claim dialog on each call. The confirm button's
     * JoinConfirmClickListener is bound to the given project, and the list has no item listener.
     */
    void showJoinProjectDialog(ProjectEntity projectEntity) {
        ProjectCopyAdapter joinListAdapter = new ProjectCopyAdapter(this, R.drawable.btn_white_to_click);
        joinProjectDialog = new CenterListDialog(this, joinListAdapter, null);
        joinProjectDialog.setLeftBtnText("取消");
        joinProjectDialog.setRightBtnText("认领");
        joinProjectDialog.setmTitleMain("认领项目");
        joinProjectDialog.setmTitleSub("");
        joinProjectDialog.setLeftBtnClickListener(new JoinCancelClickListener(this));
        joinProjectDialog.setRightBtnClickListener(new JoinConfirmClickListener(this, projectEntity));
        List<ProjectEntity> list = new ArrayList<ProjectEntity>();
        list.add(projectEntity);
        joinListAdapter.setData(list, true);
        joinProjectDialog.show();
    }

    @Override
    public void jumpToProjectGlobalPage(ProjectDetailBottomBarViewDescriptor descriptor) {
        ProjectGlobalEditingActivity.start(this, descriptor);
    }

    @Override
    public void showQuitTipDialog() {
        /**
         * 初始化弹框
         */
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("退出编辑，", "你所填写的信息将会丢失哦！", "再想一想", "继续退出");
        // The user's choice between 再想一想 and 继续退出 goes to QuitConfirmListener, and the content
        // text is centred.
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(this, dialogEntity, new QuitConfirmListener(this));
        yesOrNoDialog.setContentGravity(Gravity.CENTER);
    }

    @Override
    public void copySuccess(ProjectEntity projectEntity) {
        /**
         * 进入详情
         */
        ProjectDetailActivity.start(this, projectEntity, 3, 0);
        // Opens the detail page for the copied project first, then closes this form.
        close();
    }

    /**
     * 清除草稿
     */
    private void clearDraft() {
        // The draft lives in the app-wide cache reached through MyApplication.contextHelper, not
        // in this activity, so clearing it affects any page that reads that cache.
        MyApplication.contextHelper.getDraftCache().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call is paired with StatisticsAgent.onPause below so each visible period is
        // reported.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }


}
