/*
 * Edits an existing project's basic details on one page. It keeps the live project being edited,
 * plus a snapshot taken when the data arrives, and sends view events into the live project's
 * fields. On submit it validates the fields, then runs a chain of callbacks: a duplicate-name
 * check, an optional logo upload, compression and upload of local description pictures, and
 * finally the revise request. On success it saves the project locally, posts a change event and
 * closes the view. On back it compares the live project with the snapshot to decide whether to ask
 * before leaving. getProjectDetailInfo must run before the other methods, and initModel before any
 * network call, because both fill fields that are null until then.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IReviseProjectStepOnePageView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IReviseProjectStepOnePagePresenter;
import com.mibetec.utility.PictureUtil;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrebex.utilities.LogUtil;
import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter whose methods are called by the view for clicks, results returned from other pages and
 * text edits; it drives the view only through mView.
 */
public class IReviseProjectStepOnePagePresenterImpl extends BasePresenter<IReviseProjectStepOnePageView>
        implements IReviseProjectStepOnePagePresenter {
    /**
     * The live project that every edit callback changes. It is the same object passed to
     * getProjectDetailInfo, not a copy, so changes here also reach whoever holds that reference.
     */
    private ProjectEntity projectEntity;
    // 初始化项目，用于修改完之后判断项目内容的变化
    private ProjectEntity initialDataProjectEntity = new ProjectEntity();
    // 检查重名、修改项目的model
    private IGetProjectInfoModel iGetProjectInfoModel;
    // 上传图片的model
    private IUploadPictureModel iUploadPictureModel;

    // 裁剪后logo的本地路径
    private String logoCropPath;

    // 上传之后，服务器返回的项目logo图片地址，用于修改项目
    private String uploadLogoUrl;
    // 上传之后，服务器返回的项目描述图片地址，用于修改项目
    private List<String> uploadImgsUrl = new ArrayList<>();
    // 图片管理页是否已通过网络删除了图片
    private boolean hasHttpDeletePictureOpreate;

    public IReviseProjectStepOnePagePresenterImpl(IReviseProjectStepOnePageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iUploadPictureModel = new UploadPictureModelImpl();
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getProjectDetailInfo(ProjectEntity projectEntity) {
        // Keeps the reference itself, so later edits change the caller's project object.
        this.projectEntity = projectEntity;
        // 初始化项目，用于修改完之后判断项目内容的变化
        initialDataProjectEntity.setPid(projectEntity.getPid());
        initialDataProjectEntity.setName(projectEntity.getName());
        initialDataProjectEntity.setIntro(projectEntity.getIntro());
        initialDataProjectEntity.setWebsite(projectEntity.getWebsite());
        initialDataProjectEntity.setLogo(projectEntity.getLogo());
        initialDataProjectEntity.setProjectstage(projectEntity.getProjectstage());
        // The city is copied into a new object, so a change to the shared city instance cannot
        // silently alter the snapshot too.
        if (projectEntity.getCity() != null) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setCityId(projectEntity.getCity().getCityId());
            cityEntity.setCityName(projectEntity.getCity().getCityName());
            initialDataProjectEntity.setCity(cityEntity);
        }
        // Copied only when the list is non-empty. A null or empty list leaves the snapshot's
        // industries unset, which the empty-or-null checks in judgeWhetherDataChanged treat the
        // same way.
        if (projectEntity.getIndustrys() != null && !projectEntity.getIndustrys().isEmpty()) {
            List<InvestFieldEntity2> investFieldEntity2s = new ArrayList<>();
            investFieldEntity2s.addAll(projectEntity.getIndustrys());
            initialDataProjectEntity.setIndustrys((ArrayList<InvestFieldEntity2>) investFieldEntity2s);
        }
        initialDataProjectEntity.setDescription(projectEntity.getDescription());
        // Same rule as the industries: only a non-empty photo list is copied into a fresh list.
        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
            List<Photo> photos = new ArrayList<>();
            photos.addAll(projectEntity.getPhotos());
            initialDataProjectEntity.setPhotos((ArrayList<Photo>) photos);
        }
    }

    @Override
    public void showProjectDetailInfo() {
        // Text fields are pushed to the view only when they are non-empty, so the view is not
        // called with null or blank values.
        if (!TextUtils.isEmpty(projectEntity.getLogo()))
            mView.showProjectLogo(projectEntity.getLogo());
        if (!TextUtils.isEmpty(projectEntity.getName()))
            mView.showProjectName(projectEntity.getName());
        if (!TextUtils.isEmpty(projectEntity.getIntro()))
            mView.showProjectIntro(projectEntity.getIntro());
        if (!TextUtils.isEmpty(projectEntity.getWebsite()))
            mView.showProjectWebsite(projectEntity.getWebsite());
        // The stage is always shown, even 0, which clickSubmitBtn treats as not chosen.
        mView.showProjectStage(projectEntity.getProjectstage());
        List<InvestFieldEntity2> investFieldEntities = projectEntity.getIndustrys();
        // Industry names are joined with two spaces and no trailing separator. For example, names
        // A, B and C give "A  B  C".
        StringBuffer buffer = new StringBuffer();
        if (investFieldEntities != null) {
            int count = investFieldEntities.size();
            for (int i = 0; i < count; i++) {
                InvestFieldEntity2 industry = investFieldEntities.get(i);
                InvestFieldEntity investFieldEntity = new InvestFieldEntity();
                investFieldEntity.setId(industry.getIndustryid());
                investFieldEntity.setName(industry.getIndustryname());
                buffer.append(industry.getIndustryname());
                if (i != count - 1)
                    buffer.append("  ");
            }
        }
        // This runs even when there are no industries, so the view gets an empty string in that
        // case.
        mView.showProjectFields(buffer.toString());
        if (projectEntity.getCity() != null)
            mView.showProjectCity(projectEntity.getCity().getCityName());
        if (!TextUtils.isEmpty(projectEntity.getDescription()))
            mView.showProjectDescriptor(projectEntity.getDescription());
        // An empty list is passed instead of null, so the view always receives a list to render.
        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
            ((IReviseProjectStepOnePageView) mView).showProjectImgsDescriptor(projectEntity.getPhotos());
        } else {
            ((IReviseProjectStepOnePageView) mView).showProjectImgsDescriptor(new ArrayList<Photo>());
        }
        mView.showBottomTip("项目描述越详细，截图越全，大家能更直观了解你的项目");
    }

    @Override
    public void clickSubmitBtn() {
        // Checks run in a fixed order and the first failure shows its toast and stops, so the user
        // sees one message at a time. The limits are: name 1–20 characters, intro 1–50, website
        // optional but at most 30, a logo either already present or newly cropped, a non-zero
        // stage, at least one industry, a city, and a description of 1–1000 characters. Lengths
        // are String.length counts.
        if (TextUtils.isEmpty(projectEntity.getName())) {
            mView.showToast("项目名称不能为空");
            return;
        }
        if (projectEntity.getName().length() > 20) {
            mView.showToast("项目名称不能超过20字");
            return;
        }
        if (TextUtils.isEmpty(projectEntity.getIntro())) {
            mView.showToast("一句话介绍不能为空");
            return;
        }
        if (projectEntity.getIntro().length() > 50) {
            mView.showToast("一句话介绍不能超过50字");
            return;
        }
        if (!TextUtils.isEmpty(projectEntity.getWebsite()) && projectEntity.getWebsite().length() > 30) {
            mView.showToast("项目网址不能超过30字");
            return;
        }
        if (TextUtils.isEmpty(projectEntity.getLogo()) && TextUtils.isEmpty(logoCropPath)) {
            mView.showToast("项目logo不能为空");
            return;
        }

        if (projectEntity.getProjectstage() == 0) {
            mView.showToast("项目阶段不能为空");
            return;
        }

        if (projectEntity.getIndustrys() == null || projectEntity.getIndustrys().isEmpty()) {
            mView.showToast("项目领域不能为空");
            return;
        }

        if (projectEntity.getCity() == null) {
            mView.showToast("所在城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(projectEntity.getDescription())) {
            mView.showToast("项目描述不能为空");
            return;
        }
        if (projectEntity.getDescription().length() > 1000) {
            mView.showToast("项目描述不能超过1000字");
            return;
        }

        // Only after every check passes does the network chain start. The chain ends in
        // reviseProject, which relies on the city being non-null.
        checkProjectNameValid();
    }

    @Override
    public boolean needTipWhenDeletePicture() {
        // Photos are reached in the loop only when both the snapshot and the live project have
        // photos. If the snapshot had none and the live project has some, the result is true. If
        // the live project has none, or neither has any, the result is false.
        boolean needTip = false;
        // 初始图片或当前图片至少有一个不为空
        if (initialDataProjectEntity.getPhotos() != null && !initialDataProjectEntity.getPhotos().isEmpty()
                || projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
            if (initialDataProjectEntity.getPhotos() != null && !initialDataProjectEntity.getPhotos().isEmpty()
                    || projectEntity.getPhotos() == null
                    || projectEntity.getPhotos().isEmpty()) {
                if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()
                        || initialDataProjectEntity.getPhotos() == null
                        || initialDataProjectEntity.getPhotos().isEmpty()) {
                    int count = 0;
                    int size = projectEntity.getPhotos().size();
                    for (int i = 0; i < size; i++) {
                        Photo photoNew = projectEntity.getPhotos().get(i);
                        if (!TextUtils.isEmpty(photoNew.getPhoto())) {
                            if (!photoNew.getPhoto().startsWith("http"))
                                count++;
                        }
                    }
                    // 有尚未上传的本地图片
                    if (count > 0) {
                        needTip = true;
                    }
                }
            } else {
                // 初始图片为空，当前有图片
                needTip = true;
            }
        }
        return needTip;
    }

    @Override
    public boolean judgeWhetherDataChanged() {
        // Name, intro and website are compared null-aware: null against a value counts as a
        // change, and so does null against "". Any newly cropped logo, a different stage,
        // industries going from empty to non-empty or back, or a different industry count also
        // returns true at once.
        if (projectEntity.getName() != null && initialDataProjectEntity.getName() == null
                || projectEntity.getName() == null && initialDataProjectEntity.getName() != null
                || projectEntity.getName() != null && initialDataProjectEntity.getName() != null
                && !projectEntity.getName().equals(initialDataProjectEntity.getName())
                || projectEntity.getIntro() != null && initialDataProjectEntity.getIntro() == null
                || projectEntity.getIntro() == null && initialDataProjectEntity.getIntro() != null
                || projectEntity.getIntro() != null && initialDataProjectEntity.getIntro() != null
                && !projectEntity.getIntro().equals(initialDataProjectEntity.getIntro())
                || projectEntity.getWebsite() != null && initialDataProjectEntity.getWebsite() == null
                || projectEntity.getWebsite() == null && initialDataProjectEntity.getWebsite() != null
                || projectEntity.getWebsite() != null && initialDataProjectEntity.getWebsite() != null
                && !projectEntity.getWebsite().equals(initialDataProjectEntity.getWebsite())
                || !TextUtils.isEmpty(logoCropPath)
                || projectEntity.getProjectstage() != initialDataProjectEntity.getProjectstage()
                || (projectEntity.getIndustrys() != null && !projectEntity.getIndustrys().isEmpty()
                && (initialDataProjectEntity.getIndustrys() == null || initialDataProjectEntity.getIndustrys().isEmpty()))
                || (initialDataProjectEntity.getIndustrys() != null && !initialDataProjectEntity.getIndustrys().isEmpty()
                && (projectEntity.getIndustrys() == null || projectEntity.getIndustrys().isEmpty()))
                || (projectEntity.getIndustrys() != null && !projectEntity.getIndustrys().isEmpty()
                && initialDataProjectEntity.getIndustrys() != null && !initialDataProjectEntity.getIndustrys().isEmpty()
                && projectEntity.getIndustrys().size() != initialDataProjectEntity.getIndustrys().size())
                ) {
            return true;
        }
        // When both industry lists are non-empty and the same size, every pair with equal ids is
        // counted. For example, old ids [1,2] and new ids [2,3] give 1 match, which is not equal
        // to size 2, so the result is changed. Old [1,2] against new [2,1] gives 2 matches, so the
        // result is unchanged even though the order differs.
        if (projectEntity.getIndustrys() != null && !projectEntity.getIndustrys().isEmpty()
                && initialDataProjectEntity.getIndustrys() != null && !initialDataProjectEntity.getIndustrys().isEmpty()
                && projectEntity.getIndustrys().size() == initialDataProjectEntity.getIndustrys().size()) {
            int count = 0;
            // 判断原始项目领域集合在当前项目领域集合中个数
            int size = projectEntity.getIndustrys().size();
            for (int i = 0; i < size; i++) {
                InvestFieldEntity2 investFieldNew = projectEntity.getIndustrys().get(i);
                int investFieldsSize = initialDataProjectEntity.getIndustrys().size();
                for (int j = 0; j < investFieldsSize; j++) {
                    InvestFieldEntity2 investFieldOld = initialDataProjectEntity.getIndustrys().get(j);
                    if (investFieldNew != null && investFieldOld != null) {
                        if (investFieldNew.getIndustryid() == investFieldOld.getIndustryid()) {
                            count++;
                        }
                    }
                }
            }
            // 如果count ＝ 当前集合的size，说明没有变动
            if (count != projectEntity.getIndustrys().size())
                return true;
        }
        // The city is compared by id only, so a different city object with the same id is not a
        // change. The description gets the same null-aware comparison as the text fields. Photos
        // are not compared here; clickBack checks them through needTipWhenDeletePicture.
        if (projectEntity.getCity() != null && initialDataProjectEntity.getCity() == null
                || projectEntity.getCity() == null && initialDataProjectEntity.getCity() != null
                || projectEntity.getCity() != null && initialDataProjectEntity.getCity() != null
                && initialDataProjectEntity.getCity().getCityId() != projectEntity.getCity().getCityId()
                || projectEntity.getDescription() != null && initialDataProjectEntity.getDescription() == null
                || projectEntity.getDescription() == null && initialDataProjectEntity.getDescription() != null
                || projectEntity.getDescription() != null && initialDataProjectEntity.getDescription() != null
                && !projectEntity.getDescription().equals(initialDataProjectEntity.getDescription())) {
            return true;
        }
        return false;
    }

    @Override
    public void onProjectIntroChanged(String text) {
        // Text edits are stored as they arrive with no checks. Validation happens only in
        // clickSubmitBtn.
        projectEntity.setIntro(text);
    }

    @Override
    public void onProjectWebsiteChanged(String text) {
        projectEntity.setWebsite(text);
    }

    @Override
    public void onProjectDescriptionChanged(String text) {
        projectEntity.setDescription(text);
    }

    @Override
    public void checkProjectNameValid() {
        // Progress is shown here and hidden in both callbacks. A success callback counts as "name
        // accepted"; its data argument is not read.
        mView.showProgress();
        iGetProjectInfoModel.checkHasSameProjectName(projectEntity.getPid(), projectEntity.getName(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.hideProgress();
                // With a new logo, the chain continues in uploadLogo, which then handles the
                // pictures and the revise call. The progress indicator is shown again because
                // uploadLogo does not show it itself.
                if (!TextUtils.isEmpty(logoCropPath)) {
                    mView.showProgress();
                    uploadLogo(logoCropPath);
                } else {
                    // If the page has already gone away, the chain stops quietly after the name
                    // check.
                    if (mView.isActivityLive()) {
                        List<Photo> photosUpload = new ArrayList<Photo>();
                        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
                            int count = projectEntity.getPhotos().size();
                            for (int i = 0; i < count; i++) {
                                Photo photo = projectEntity.getPhotos().get(i);
                                if (!TextUtils.isEmpty(photo.getPhoto())) {
                                    if (photo.getPhoto().startsWith("file://")) {
                                        photosUpload.add(photo);
                                    }
                                }
                            }
                        }
                        // With no local photos the revise request goes out at once. Otherwise
                        // CompressionPictures runs first and its result leads through uploadImgs
                        // to reviseProject.
                        if (photosUpload.isEmpty()) {
                            reviseProject();
                        } else {
                            new CompressionPictures().execute(photosUpload);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "检测项目是否有重名失败");
            }
        });
    }

    @Override
    public void clickToChooseProjectLogo() {
        // The view shows the chooser; the chosen and cropped file comes back through
        // getProjectLogoPicutrePath.
        mView.showPictureChooseDialog();
    }

    @Override
    public void getProjectLogoPicutrePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            logoCropPath = path;
            mView.showProjectLogo("file://" + path);
        }
    }

    @Override
    public void clickToChooseProjectStage() {
        mView.showStageChooseDialog();
    }

    @Override
    public void getProjectStage(int proejctStage) {
        // The stage is stored and displayed. Passing 0 would fail the stage check on submit.
        projectEntity.setProjectstage(proejctStage);
        mView.showProjectStage(proejctStage);
    }

    @Override
    public void clickToChooseProjectField() {
        // Converts the industries into the id/name type the chooser page uses. Null industries
        // give an empty list, so the chooser always gets a list.
        List<InvestFieldEntity> investFieldEntities = new ArrayList<>();
        List<InvestFieldEntity2> investFieldEntity2s = projectEntity.getIndustrys();
        if (investFieldEntity2s != null) {
            int count = investFieldEntity2s.size();
            for (int i = 0; i < count; i++) {
                InvestFieldEntity2 industry = investFieldEntity2s.get(i);
                InvestFieldEntity investFieldEntity = new InvestFieldEntity();
                investFieldEntity.setId(industry.getIndustryid());
                investFieldEntity.setName(industry.getIndustryname());
                investFieldEntities.add(investFieldEntity);
            }
        }
        ((IReviseProjectStepOnePageView) mView).jumpToChooseProjectFieldPage(investFieldEntities);
    }

    @Override
    public void clickToChooseCity() {
        mView.jumpToChooseCityPage();
    }

    @Override
    public void clickToChooseName() {
        mView.jumpToChooseProjectNamePage(projectEntity.getName());
    }

    @Override
    public void getProjectField(List<InvestFieldEntity> investFieldEntities) {
        // Builds a new list instead of changing the old one, so the snapshot's list stays
        // untouched. The argument must not be null because size() is called on it. An empty list
        // clears the industries and shows an empty string.
        ArrayList<InvestFieldEntity2> industries = new ArrayList<InvestFieldEntity2>();
        StringBuffer buffer = new StringBuffer();
        int count = investFieldEntities.size();
        for (int i = 0; i < count; i++) {
            InvestFieldEntity2 industry = new InvestFieldEntity2();
            InvestFieldEntity investFieldEntity = investFieldEntities.get(i);
            industry.setIndustryid(investFieldEntity.getId());
            industry.setIndustryname(investFieldEntity.getName());
            industries.add(industry);
            // Uses the same two-space joining as showProjectDetailInfo, so the displayed text
            // looks the same in both places.
            buffer.append(industry.getIndustryname());
            if (i != count - 1)
                buffer.append("  ");
        }
        projectEntity.setIndustrys(industries);
        mView.showProjectFields(buffer.toString());
    }

    @Override
    public void clickToChooseProjectImgDescriptor() {
        // Hands the picker a copy, so adding or removing items there does not change the project's
        // list until getProjectImgDescriptor stores the result.
        ArrayList<Photo> photos = new ArrayList<Photo>();
        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
            photos.addAll(projectEntity.getPhotos());
        }
        ((IReviseProjectStepOnePageView) mView).jumpToChooseMultiPicturesPage(photos);
    }

    @Override
    public void getProjectImgDescriptor(ArrayList<Photo> photos) {
        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty() && photos != null && !photos.isEmpty()) {
            int count = photos.size();
            for (int i = 0; i < count; i++) {
                Photo photoNew = photos.get(i);
                int size = projectEntity.getPhotos().size();
                for (int j = 0; j < size; j++) {
                    Photo photoOld = projectEntity.getPhotos().get(j);
                    if (photoNew.getPhoto() != null && photoNew.getPhoto().equals(photoOld.getPhoto())) {
                        photoNew.setPicid(photoOld.getPicid());
                    }
                }
            }
            projectEntity.setPhotos(photos);
        } else {
            // With either list empty or null, the new list is stored as is, including null.
            projectEntity.setPhotos(photos);
        }
        ((IReviseProjectStepOnePageView) mView).showProjectImgsDescriptor(projectEntity.getPhotos());
    }

    @Override
    public void reviseProject() {
        // Every value is read from the live project at call time, except the logo and photo URLs,
        // which come from the earlier upload steps.
        int projectId = projectEntity.getPid();
        String projectLogo = uploadLogoUrl;
        String projectName = projectEntity.getName();
        String projectIntro = projectEntity.getIntro();
        String projectWebsite = projectEntity.getWebsite();
        int projectStage = projectEntity.getProjectstage();
        String projectDescriptor = projectEntity.getDescription();
        // Assumes a non-null city; clickSubmitBtn guarantees this before the chain can reach here.
        int cityId = projectEntity.getCity().getCityId();

        // Industries are sent as a JSON array of {"industryid": id} objects, in list order.
        JsonArray projectFields = new JsonArray();
        if (projectEntity.getIndustrys() != null && !projectEntity.getIndustrys().isEmpty()) {
            int count = projectEntity.getIndustrys().size();
            for (int i = 0; i < count; i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("industryid", projectEntity.getIndustrys().get(i).getIndustryid());
                projectFields.add(jsonObject);
            }
        }
        // Photos are sent as {"photo": url} objects built only from uploadImgsUrl. When nothing
        // was uploaded, the array is empty.
        JsonArray photos = new JsonArray();
        if (uploadImgsUrl != null && !uploadImgsUrl.isEmpty()) {
            int count = uploadImgsUrl.size();
            for (int i = 0; i < count; i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("photo", uploadImgsUrl.get(i));
                photos.add(jsonObject);
            }
        }
        mView.showProgress();
        iGetProjectInfoModel.createOrReviseProjectRequest(projectId, projectLogo,
                projectName, projectIntro, projectWebsite, projectStage, projectFields,
                projectDescriptor, photos, cityId, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ProjectEntity entityBack = (ProjectEntity) data;
                        // The server response updates the live logo and photos only when it
                        // carries them, so empty fields in the response do not wipe the local
                        // values.
                        if (!TextUtils.isEmpty(entityBack.getLogo())) {
                            projectEntity.setLogo(entityBack.getLogo());
                        }
                        if (entityBack.getPhotos() != null && !entityBack.getPhotos().isEmpty()) {
                            projectEntity.setPhotos(entityBack.getPhotos());
                            int count = entityBack.getPhotos().size();
                            for (int i = 0; i < count; i++) {
                                LogUtil.setLogWithE("uploadImgs", "" + entityBack.getPhotos().get(i).getPicid() + entityBack.getPhotos().get(i).getPhoto());
                            }
                        }
                        mView.hideProgress();
                        mView.showToast("修改成功");
                        // The saved copy is tied to the current user id, then a Revise event is
                        // posted with the same live project object before the page closes with a
                        // result.
                        User user = new User();
                        user.setUid(MyApplication.getInstance().getCurrentUid());
                        UserDetailDao.saveProject(projectEntity, user);
                        EventBus.getDefault().post(new ProjectChangedEventBusEntity(projectEntity, ProjectChangedEventBusEntity.ProjectOperateType.Revise));
                        mView.closeForResult();
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                        // On failure the live project keeps its edits and local photo paths, so
                        // submitting again repeats the whole chain.
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(baseErrorResponseEntity, "修改失败");
                    }
                });
    }

    @Override
    public void uploadLogo(String path) {
        // The caller has already shown progress; both callbacks hide it.
        iUploadPictureModel.uploadSingleFile(path, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.hideProgress();
                // Only a non-empty String result is accepted as the logo URL. Any other type shows
                // the server-error message and stops the chain.
                if (data != null && data instanceof String) {
                    uploadLogoUrl = (String) data;
                    if (TextUtils.isEmpty(uploadLogoUrl)) {
                        mView.showToast("没有找到logo图片");
                    } else {
                        if (mView.isActivityLive()) {
                            // Same local-photo selection and next step as in
                            // checkProjectNameValid, now with uploadLogoUrl filled in.
                            List<Photo> photosUpload = new ArrayList<Photo>();
                            if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
                                int count = projectEntity.getPhotos().size();
                                for (int i = 0; i < count; i++) {
                                    Photo photo = projectEntity.getPhotos().get(i);
                                    if (!TextUtils.isEmpty(photo.getPhoto())) {
                                        if (photo.getPhoto().startsWith("file://")) {
                                            photosUpload.add(photo);
                                        }
                                    }
                                }
                            }
                            if (photosUpload.isEmpty()) {
                                reviseProject();
                            } else {
                                new CompressionPictures().execute(photosUpload);
                            }
                        }
                    }
                } else {
                    mView.showToast(WeLianState.SERVER_RETURN_ERROR.getMessage());
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "上传logo失败");
            }
        });
    }

    /**
     * 压缩图片
     */
    public class CompressionPictures extends AsyncTask<List<Photo>, Void, List<String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work, so the view can be
            // updated here.
            mView.showProgress();
        }

        @Override
        protected List<String> doInBackground(List<Photo>... params) {
            // Output paths are in the same order as the input photos, one for each photo.
            List<String> list = new ArrayList<String>();
            List<Photo> photos = params[0];
            if (photos != null) {
                try {
                    if (!photos.isEmpty()) {
                        int count = photos.size();
                        for (int i = 0; i < count; i++) {
                            list.add(PictureUtil.bitmapToThumbnail(photos.get(i).getPhoto().replace("file://", "")));
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // One missing file aborts the whole batch. The null result tells onPostExecute
                    // to report the failure instead of uploading part of the set.
                    return null;
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            // Hides progress only on failure; on success progress stays up until the upload
            // callbacks hide it.
            if (list == null) {
                mView.hideProgress();
                mView.showToast("读取项目描述图片失败");
                return;
            }
            if (!list.isEmpty()) {
                // 上传图片
                if (mView.isActivityLive()) {
                    uploadImgs(list);
                }
            }
        }
    }

    @Override
    public void uploadImgs(List<String> paths) {
        // Shown again here because uploadImgs can also be reached without CompressionPictures
        // having shown progress.
        mView.showProgress();
        iUploadPictureModel.uploadMultiFile(paths, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.hideProgress();
                List<String> dataResultEntities = (List<String>) data;
                if (dataResultEntities != null && !dataResultEntities.isEmpty()) {
                    int count = dataResultEntities.size();
                    for (int i = 0; i < count; i++) {
                        LogUtil.setLogWithE("uploadImgs", "" + dataResultEntities.get(i));
                    }
                }
                // Replaces the URLs instead of adding to them, so a retry after a failed revise
                // does not send the same pictures twice.
                uploadImgsUrl.clear();
                uploadImgsUrl.addAll(dataResultEntities);
                // The revise request is sent only if the page is still alive when the upload
                // finishes.
                if (mView.isActivityLive()) {
                    reviseProject();
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "上传项目描述图片失败");
            }
        });
    }

    @Override
    public void getPhotosFromPictureControlPage(List<Photo> photos, boolean hasHttpDeletePictureOpreate) {
        // Both the flag and the list come from the picture management page. The list must be an
        // ArrayList, as the cast requires.
        this.hasHttpDeletePictureOpreate = hasHttpDeletePictureOpreate;
        projectEntity.setPhotos((ArrayList<Photo>) photos);
        ((IReviseProjectStepOnePageView) mView).showProjectImgsDescriptor(photos);
    }

    @Override
    public void getCityFromChooseCityPage(CityEntity cityEntity) {
        // The argument must not be null, since its name is read right away for display.
        projectEntity.setCity(cityEntity);
        mView.showProjectCity(cityEntity.getCityName());
    }

    @Override
    public void getNameFromOtherPage(String projectName) {
        // Stores the name returned from the name page. Length and emptiness are checked only on
        // submit.
        projectEntity.setName(projectName);
        mView.showProjectName(projectName);
    }

    @Override
    public void clickToPictureControlPage(int position) {
        ((IReviseProjectStepOnePageView) mView).jumpToPictureControlPage(projectEntity.getPhotos(), position);
    }

    @Override
    public void clickBack() {
        // The event is posted before any quit prompt, whether or not the user then confirms
        // leaving. It carries only the photos whose path starts with "http", which are the remote
        // photos still present.
        if (hasHttpDeletePictureOpreate) {
            List<Photo> photos = new ArrayList<Photo>();
            if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()) {
                int count = projectEntity.getPhotos().size();
                for (int i = 0; i < count; i++) {
                    if (projectEntity.getPhotos().get(i).getPhoto() != null) {
                        if (projectEntity.getPhotos().get(i).getPhoto().startsWith("http")) {
                            photos.add(projectEntity.getPhotos().get(i));
                        }
                    }
                }
            }
            EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectPictureDescription, photos));
        }
        // 检测一些描述信息是否发生变化，是否有在客户端内部删除的图片
        if (judgeWhetherDataChanged()) {
            // Field changes are checked first, then pending local pictures. The page closes
            // directly only when neither applies.
            mView.showQuitTipDialog();
        } else if (needTipWhenDeletePicture()) {
            mView.showQuitTipDialog();
        } else {
            mView.close();
        }
    }
}
