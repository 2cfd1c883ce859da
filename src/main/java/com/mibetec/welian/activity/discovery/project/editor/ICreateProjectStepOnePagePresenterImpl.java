/*
 * Runs the first page of project creation by keeping one ProjectEntity that the view's pick and
 * text callbacks fill in. After every edit it recolors the title bar through judgeWhetherHasData.
 * Submitting checks the fields and then runs a chain of network calls: a name check, the logo
 * upload, optional compression and upload of local photos, and finally the create request.
 * initModel must run before any network method, because both model fields stay null until then.
 * uploadLogoUrl and uploadImgsUrl carry the results of the upload steps into createProject, and
 * logoCropPath and projectEntity survive rotation through the saved Bundle.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectOtherInfoEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.iview.ui.project.ICreateProjectStepOnePageView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.ICreateProjectStepOnePagePresenter;
import com.mibetec.utility.PictureUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建项目第一步实现类p
 */
public class ICreateProjectStepOnePagePresenterImpl extends BasePresenter<ICreateProjectStepOnePageView> implements ICreateProjectStepOnePagePresenter
{
    //项目数据
    private ProjectEntity projectEntity = new ProjectEntity();
    /**
     * Created only in initModel, so any upload call made before initModel throws
     * NullPointerException.
     */
    private IUploadPictureModel iUploadPictureModel;
    /**
     * Serves the copy-list request, the duplicate-name check and the create request, and is
     * created in initModel like the upload model.
     */
    private IGetProjectInfoModel iGetProjectInfoModel;
    //上传logo返回的Url
    private String uploadLogoUrl;
    //上传项目描述图片返回的url
    private List<String> uploadImgsUrl = new ArrayList<>();
    //logo裁剪后的地址
    private String logoCropPath;
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, so both methods read
     * and write the same entries.
     */
    private static final String PROJECT_ENTITY = "projectEntity";
    private static final String LOGO_CROP_PATH = "logoCropPath";

    /**
     * The models are not built here, so the owner has to call initModel before it uses the
     * presenter.
     */
    public ICreateProjectStepOnePagePresenterImpl(ICreateProjectStepOnePageView view)
    {
        super(view);
    }

    /**
     * 初始化model
     */
    @Override
    public void initModel()
    {
        iUploadPictureModel = new UploadPictureModelImpl();
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    /**
     * 获取官方应该复制的项目数据
     */
    @Override
    public void getCopyProjectList()
    {
        // A per-user preference keyed by the current uid decides whether the copy-list request is
        // sent at all. When it is false, nothing happens.
        boolean needTip = MyApplication.getInstance().getPreferenceUtils().getNeedTipCopyProjectDialog(MyApplication.getInstance().getCurrentUid());
        if (needTip)
        {//需要弹出提示
            iGetProjectInfoModel.getProjectTipOrCopyRequest(null, new LoadDataHandler()
            {
                @Override
                public <T> void onSuccess(Request<T> request, Object data)
                {
                    // The instanceof check guards the cast below, so any other kind of result is
                    // ignored without a message.
                    if (data != null && (data instanceof List<?>))
                    {//项目列表有效
                        //判断当前内容是否为空
                        boolean isEmpty = TextUtils.isEmpty(projectEntity.getName()) && TextUtils.isEmpty(projectEntity.getIntro()) && TextUtils.isEmpty(projectEntity.getDescription());
                        // The copy dialog is offered only while name, intro and description are
                        // all empty, so it never appears over text the user has already typed.
                        if (isEmpty)
                        {//内容为空，就弹出提示框提示赋值
                            // This cast is unchecked, so the element type is not verified here. An
                            // empty list shows no dialog.
                            List<ProjectEntity> tempList = (List<ProjectEntity>) data;
                            if (tempList.size() != 0)
                            {//列表不为空
                                mView.showProjectCopyListTipDialog(tempList);
                            }
                        }
                    }
                }

                // Failures are ignored, so the page stays usable and shows no toast.
                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity)
                {

                }
            });
        }
    }

    /**
     * 当点击了提交按钮
     */
    @Override
    public void clickSubmitBtn()
    {
        // When nothing at all has been entered, submit does nothing and shows no toast;
        // judgeWhetherHasData only recolors the title.
        if (judgeWhetherHasData())
        {
            // The rules are checked in a fixed order and only the first one that fails is shown.
            // For example, a 21-character name gives the name-too-long toast, and the intro is not
            // checked yet. The website is optional, so only its length is checked, and only when
            // it is non-empty.
            if (TextUtils.isEmpty(projectEntity.getName()))
            {//项目名不能为空
                mView.showToast("项目名称不能为空");
            }else if(projectEntity.getName().length() > 20){
                mView.showToast("项目名称不能超过20字");
            }else if (TextUtils.isEmpty(projectEntity.getIntro()))
            {//一句话介绍不能为空
                mView.showToast("一句话介绍不能为空");
            }else if(projectEntity.getIntro().length() > 50){
                mView.showToast("一句话介绍不能超过50字");
            }else if (!TextUtils.isEmpty(projectEntity.getWebsite()) && (projectEntity.getWebsite().length() > 30))
            {//项目网页长度不能超过30
                mView.showToast("项目网址不能超过30字");
            }else if (TextUtils.isEmpty(projectEntity.getLogo()) && TextUtils.isEmpty(logoCropPath))
            {//logo不能为空
                // Reached only when there is neither an existing logo URL nor a cropped local
                // path; either one is enough.
                mView.showToast("项目logo不能为空");
            }else if (projectEntity.getProjectstage() == 0)
            {//项目阶段不能为空
                // A stage of 0 counts as not chosen, the same test that judgeWhetherHasData uses.
                mView.showToast("项目阶段不能为空");
            }else if (projectEntity.getIndustrys() == null || projectEntity.getIndustrys().isEmpty())
            {//项目领域不能为空
                mView.showToast("项目领域不能为空");
            }else if (projectEntity.getCity() == null)
            {//所在城市不能为空
                // Only a null city is rejected here, while judgeWhetherHasData also treats a city
                // whose id is 0 as empty.
                mView.showToast("所在城市不能为空");
            }else if (TextUtils.isEmpty(projectEntity.getDescription()))
            {//项目描述不能为空
                mView.showToast("项目描述不能为空");
            }else if (projectEntity.getDescription().length() > 1000)
            {//项目描述不能超过1000
                // Once every rule passes, the else branch starts the submit chain with the
                // duplicate-name check.
                mView.showToast("项目描述不能超过1000字");
            }else
            {//前面条件检测完毕,上传logo，项目描述图片，最后调用接口创建项目
                //先检测项目名称是否存在
                checkProjectNameValid();
            }
        }
    }

    /**
     * 当屏幕旋转且进行保存和恢复时恢复状态
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // The Bundle is null on first creation, so nothing is restored then.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey(PROJECT_ENTITY) && savedInstanceState.getSerializable(PROJECT_ENTITY) != null)
            {
                // The whole entity is replaced and every field is repainted, so the view matches
                // the restored data.
                projectEntity = (ProjectEntity) savedInstanceState.getSerializable(PROJECT_ENTITY);
                showProjectDetailInfo();
            }
            if (savedInstanceState.containsKey(LOGO_CROP_PATH) && savedInstanceState.getString(LOGO_CROP_PATH) != null){
                logoCropPath = savedInstanceState.getString(LOGO_CROP_PATH);
                getProjectLogoPicutrePath(logoCropPath);
            }
        }
    }

    /**
     * 当屏幕旋转且进行保存和恢复时保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (outState != null)
        {
            // logoCropPath may still be null here; restore skips a null string, so the field stays
            // unset.
            outState.putSerializable(PROJECT_ENTITY,projectEntity);
            outState.putString(LOGO_CROP_PATH,logoCropPath);
        }
    }

    /**
     * 判断当前是否有数据输入
     */
    @Override
    public boolean judgeWhetherHasData()
    {
        // Returns false only when every listed field is empty. Any single value, for example a
        // stage of 2 with nothing else set, makes it true. As a side effect it sets the title
        // color, which is why each edit callback calls it.
        boolean flag = true;
        if (TextUtils.isEmpty(logoCropPath) && TextUtils.isEmpty(projectEntity.getIntro()) && TextUtils.isEmpty(projectEntity.getWebsite()) && TextUtils.isEmpty(projectEntity.getDescription())
                && TextUtils.isEmpty(projectEntity.getName()) && TextUtils.isEmpty(projectEntity.getLogo()) && (projectEntity.getProjectstage() == 0)
                && (projectEntity.getIndustrys() == null || projectEntity.getIndustrys().isEmpty()) && (projectEntity.getCity() == null || projectEntity.getCity().getCityId() == 0)
                && (projectEntity.getPhotos() == null || projectEntity.getPhotos().isEmpty())){
            flag = false;
            // With no data the first color resource is used; any entered data switches to the
            // second one.
            mView.initTopTitleView(R.color.tweet_text_un);
        }else{
            flag = true;
            mView.initTopTitleView(R.color.color_04a6e9);
        }
        return flag;
    }

    /**
     * Pushes every stored field to the view, for example after restore. Text fields are skipped
     * when empty, but stage, fields and photos are always pushed, so those views are reset too.
     */
    @Override
    public void showProjectDetailInfo()
    {
        //1.项目logo
        if (!TextUtils.isEmpty(projectEntity.getLogo()))
        {
            mView.showProjectLogo(projectEntity.getLogo());
        }
        //2.项目名称
        if (!TextUtils.isEmpty(projectEntity.getName()))
        {
            mView.showProjectName(projectEntity.getName());
        }
        //3.项目一句话介绍
        if (!TextUtils.isEmpty(projectEntity.getIntro()))
        {
            mView.showProjectIntro(projectEntity.getIntro());
        }
        //4.项目网页
        if (!TextUtils.isEmpty(projectEntity.getWebsite()))
        {
            mView.showProjectWebsite(projectEntity.getWebsite());
        }
        //5.项目阶段
        mView.showProjectStage(projectEntity.getProjectstage());
        //6.项目领域
        List<InvestFieldEntity2> investFieldEntities = projectEntity.getIndustrys();
        // Industry names are joined with two spaces and nothing after the last one. For example, A
        // and B give "A  B", and a null or empty list gives "".
        StringBuffer buffer = new StringBuffer();
        if (investFieldEntities != null)
        {
            int count = investFieldEntities.size();

            for (int i = 0; i < count; i++)
            {
                InvestFieldEntity tempInvest = null;
                InvestFieldEntity2 entity2 = investFieldEntities.get(i);
                tempInvest = new InvestFieldEntity();
                tempInvest.setId(entity2.getIndustryid());
                tempInvest.setName(entity2.getIndustryname());
                buffer.append(entity2.getIndustryname());
                if (i != (count - 1))
                {
                    buffer.append("  ");
                }
            }
        }
        // Always called, so an empty string clears the shown fields.
        mView.showProjectFields(buffer.toString());
        //7.项目所在城市
        if (projectEntity.getCity() != null)
        {
            // A null city leaves the view's city display as it was.
            mView.showProjectCity(projectEntity.getCity().getCityName());
        }
        //8.项目描述
        if (!TextUtils.isEmpty(projectEntity.getDescription()))
        {
            mView.showProjectDescriptor(projectEntity.getDescription());
        }
        //9.项目图片描述
        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty())
        {
            // An empty list is passed instead of skipping the call, so the image area is cleared
            // when there are no photos.
            mView.showProjectImgsDescriptor(projectEntity.getPhotos());
        }else{
            mView.showProjectImgsDescriptor(new ArrayList<Photo>());
        }
        //10.底部提示文案
        mView.showBottomTip("项目描述越详细，截图越全，大家能更直观了解你的项目");
    }

    /**
     * 项目一句话介绍改变，文本输入视图文字发生改变
     */
    @Override
    public void onProjectIntroChanged(String text)
    {
        // Each text change is stored straight away and the title color is re-evaluated, so the
        // title tracks the current input.
        projectEntity.setIntro(text);
        judgeWhetherHasData();
    }

    /**
     * 项目网址改变
     */
    @Override
    public void onProjectWebsiteChanged(String text)
    {
        projectEntity.setWebsite(text);
        judgeWhetherHasData();
    }

    /**
     * 项目描述改变
     */
    @Override
    public void onProjectDescriptionChanged(String text)
    {
        projectEntity.setDescription(text);
        judgeWhetherHasData();
    }

    /**
     * 当点击了头部标题栏左按钮，即关闭按钮
     */
    @Override
    public void clickTitleLeft()
    {
        // The quit confirmation is shown only when some data would be lost; otherwise the page
        // closes at once.
        boolean hasData = judgeWhetherHasData();
        if (hasData){
            //弹出退出确认提示框,数据会丢失
            mView.showQuitTipDialog();
        }else{
            //直接退出当前页面返回上一页
            mView.close();
        }
    }

    /**
     * 检测项目名称是否有效
     */
    @Override
    public void checkProjectNameValid()
    {
        // First link of the submit chain. Success leads to uploadLogo, then either createProject
        // or compression and uploadImgs, then createProject. A failure stops the chain with a
        // toast or dialog.
        mView.showProgress();
        iGetProjectInfoModel.checkHasSameProjectName(0, projectEntity.getName(), new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                mView.hideProgress();
                // The cropped local path is uploaded, not projectEntity's logo URL. uploadLogo
                // shows the progress indicator again itself.
                uploadLogo(logoCropPath);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity)
            {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "检测项目是否有同名失败");
            }
        });
    }

    /**
     * 当点击logo区域
     */
    @Override
    public void clickToChooseProjectLogo()
    {
        mView.showPictureChooseDialog();
    }

    /**
     * 当选择图片后获取到图片路径
     */
    @Override
    public void getProjectLogoPicutrePath(String path)
    {
        if (!TextUtils.isEmpty(path))
        {
            logoCropPath = path;
            mView.showProjectLogo("file://" + path);
            judgeWhetherHasData();
        }
    }

    /**
     * 当点击了选择项目阶段区域
     */
    @Override
    public void clickToChooseProjectStage()
    {
        mView.showStageChooseDialog();
    }

    /**
     * 获取到选择的项目阶段
     */
    @Override
    public void getProjectStage(int proejctStage)
    {
        //1.设置项目实体选择的项目阶段Id
        projectEntity.setProjectstage(proejctStage);
        //2.视图展示项目阶段
        mView.showProjectStage(proejctStage);
        judgeWhetherHasData();
    }

    /**
     * 当点击了选择项目领域
     */
    @Override
    public void clickToChooseProjectField()
    {
        // Converts the stored InvestFieldEntity2 items into a new list of InvestFieldEntity for
        // the chooser page, copying only id and name. A null list gives an empty preselection.
        List<InvestFieldEntity> investFieldEntities = new ArrayList<>();
        List<InvestFieldEntity2> investFieldEntity2s =projectEntity.getIndustrys();
        if (investFieldEntity2s != null){
            int count = investFieldEntity2s.size();
            for (int i=0;i<count;i++){
                InvestFieldEntity2 entity2 = investFieldEntity2s.get(i);
                InvestFieldEntity tempEntity = new InvestFieldEntity();
                tempEntity.setId(entity2.getIndustryid());
                tempEntity.setName(entity2.getIndustryname());
                investFieldEntities.add(tempEntity);
            }
        }
        mView.jumpToChooseProjectFieldPage(investFieldEntities);
    }

    /**
     * 当点击了选择城市
     */
    @Override
    public void clickToChooseCity()
    {
        mView.jumpToChooseCityPage();
    }

    /**
     * 当点击了选择名字
     */
    @Override
    public void clickToChooseName()
    {
        mView.jumpToChooseProjectNamePage(projectEntity.getName());
    }

    /**
     * 当选择项目领域后获取到数据
     */
    @Override
    public void getProjectField(List<InvestFieldEntity> investFieldEntities)
    {
        //1.构造好项目领域含有的数据
        ArrayList<InvestFieldEntity2> industries = new ArrayList<>();
        StringBuffer shownBuffer = new StringBuffer();
        // investFieldEntities must not be null, because its size is read. The result replaces the
        // stored industries completely; it is not merged with them.
        int count = investFieldEntities.size();
        for (int i = 0; i < count; i++)
        {
            InvestFieldEntity2 tempSubEntity = new InvestFieldEntity2();
            InvestFieldEntity entity = investFieldEntities.get(i);
            // Mirrors the conversion in clickToChooseProjectField, here from chooser entities back
            // to InvestFieldEntity2.
            tempSubEntity.setIndustryid(entity.getId());
            tempSubEntity.setIndustryname(entity.getName());
            industries.add(tempSubEntity);
            shownBuffer.append(tempSubEntity.getIndustryname());
            if (i != (count - 1))
            {
                shownBuffer.append("  ");
            }
        }
        projectEntity.setIndustrys(industries);
        mView.showProjectFields(shownBuffer.toString());
        judgeWhetherHasData();
    }

    /**
     * 当点击了选择项目描述图集
     */
    @Override
    public void clickToChooseProjectImgDescriptor()
    {
        // The photos go into a new ArrayList, so the picker can change its own list without
        // touching projectEntity's list. The Photo objects themselves are shared.
        ArrayList<Photo> photos = new ArrayList<>();
        if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty())
        {
            photos.addAll(projectEntity.getPhotos());
        }
        mView.jumpToChooseMultiPicturesPage(photos);
    }

    /**
     * 获取到项目图集
     */
    @Override
    public void getProjectImgDescriptor(List<Photo> photos)
    {
        // The argument must be an ArrayList at runtime, or this cast throws ClassCastException.
        projectEntity.setPhotos((ArrayList<Photo>) photos);
        mView.showProjectImgsDescriptor(photos);
        judgeWhetherHasData();
    }

    /**
     * 创建项目
     */
    @Override
    public void createProject()
    {
        // The logo comes from uploadLogoUrl, set by uploadLogo, not from projectEntity, so this
        // must run only after a successful logo upload.
        String projectLogo = uploadLogoUrl;
        String projectName = projectEntity.getName();
        String projectIntro = projectEntity.getIntro();
        String projectWebsite = projectEntity.getWebsite();
        int projectStage = projectEntity.getProjectstage();
        String projectDescriptor = projectEntity.getDescription();
        // The city is non-null only because clickSubmitBtn rejected a null city earlier; called
        // any other way, this throws NullPointerException.
        int cityId = projectEntity.getCity().cityId;
        // Only the id of each industry is sent. For example, ids 3 and 7 become
        // [{"industryid":3},{"industryid":7}].
        JsonArray projectFields = new JsonArray();
        if (projectEntity.getIndustrys() != null && !projectEntity.getIndustrys().isEmpty())
        {
            int count = projectEntity.getIndustrys().size();
            for (int i = 0; i < count; i++)
            {
                JsonObject tempObject = new JsonObject();
                tempObject.addProperty("industryid", projectEntity.getIndustrys().get(i).getIndustryid());
                projectFields.add(tempObject);
            }
        }
        // The photo array is built only from URLs that uploadImgs stored, each one wrapped as
        // {"photo": url}.
        JsonArray photos = new JsonArray();
        if (uploadImgsUrl != null && !uploadImgsUrl.isEmpty()){
            int count = uploadImgsUrl.size();
            for (int i=0;i<count;i++){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("photo",uploadImgsUrl.get(i));
                photos.add(jsonObject);
            }
        }
        mView.showProgress();
        iGetProjectInfoModel.createOrReviseProjectRequest(0, projectLogo, projectName, projectIntro, projectWebsite, projectStage, projectFields, projectDescriptor, photos, cityId, new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                // The response is cast to ProjectEntity. Its logo and photos overwrite the local
                // ones only when non-empty, while shareurl and pid are always copied.
                ProjectEntity entityBack = (ProjectEntity) data;
                if (!TextUtils.isEmpty(entityBack.getLogo())){
                    projectEntity.setLogo(entityBack.getLogo());
                }
                if (entityBack.getPhotos() != null && !entityBack.getPhotos().isEmpty()){
                    projectEntity.setPhotos(entityBack.getPhotos());
                }
                projectEntity.setShareurl(entityBack.getShareurl());
                projectEntity.setPid(entityBack.getPid());
                mView.hideProgress();
                mView.showToast("创建成功");

                //存入到本地数据库，关联到该用户下
                User user = new User();
                // The project is saved in the local database under the current uid before other
                // pages are notified.
                user.setUid(MyApplication.getInstance().getCurrentUid());
                UserDetailDao.saveProject(projectEntity, user);
                //通知所有需要刷新项目数据的页面刷新
                EventBus.getDefault().post(new ProjectChangedEventBusEntity(projectEntity, ProjectChangedEventBusEntity.ProjectOperateType.Add));
                // The detail page gets a fresh, empty ProjectOtherInfoEntity along with the
                // updated project.
                ProjectDetailBottomBarViewDescriptor descriptor = new ProjectDetailBottomBarViewDescriptor();
                descriptor.setmProjectFinancingEntity(new ProjectOtherInfoEntity());
                descriptor.setProjectDetailEntity(projectEntity);
                mView.jumpToProjectGlobalPage(descriptor);
                // This page closes right after navigating, through closeForResult.
                mView.closeForResult();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity)
            {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "保存项目失败");
            }
        });
    }

    /**
     * 上传logo
     */
    @Override
    public void uploadLogo(String path)
    {
        // On success the returned string is kept as uploadLogoUrl. An empty string stops the chain
        // with a toast. If the page is no longer live, the chain stops without a message.
        mView.showProgress();
        iUploadPictureModel.uploadSingleFile(path, new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                mView.hideProgress();
                if (data != null && data instanceof String){
                    //判断logo是否有效
                    uploadLogoUrl = (String) data;
                    if (TextUtils.isEmpty(uploadLogoUrl))
                    {//logo无效
                        mView.showToast("没有找到logo图片");
                    }else{
                        if (mView.isActivityLive())
                        {//如果页面还存活
                            //如果项目描述图集含有本地图片则压缩上传,否则直接创建项目
                            List<Photo> photosUpload = new ArrayList<>();
                            if (projectEntity.getPhotos() != null && !projectEntity.getPhotos().isEmpty()){
                                int count = projectEntity.getPhotos().size();
                                for (int i=0;i<count;i++){
                                    Photo photo = projectEntity.getPhotos().get(i);
                                    if (!TextUtils.isEmpty(photo.getPhoto()) && photo.getPhoto().startsWith("file://")){
                                        photosUpload.add(photo);
                                    }
                                }
                            }
                            if (photosUpload.isEmpty()){//如果图集没有可上传的
                                createProject();
                            }else{
                                // Compression runs in an AsyncTask, off the main thread, and its
                                // result feeds uploadImgs.
                                new CompressionPictures().execute(photosUpload);
                            }
                        }
                    }
                }else{
                    // A null or non-string result is reported with the generic server-error
                    // message.
                    mView.showToast(WeLianState.SERVER_RETURN_ERROR.getMessage());
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity)
            {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "上传logo失败");
            }
        });
    }

    /**
     * 上传项目描述图片
     */
    @Override
    public void uploadImgs(List<String> paths)
    {
        // paths are the compressed files produced by CompressionPictures.
        mView.showProgress();
        iUploadPictureModel.uploadMultiFile(paths, new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                mView.hideProgress();
                // The response is cast to a list of URL strings.
                List<String> dataResultEntities = (List<String>) data;
                // Clearing first means a retry replaces the stored URLs instead of adding
                // duplicates.
                uploadImgsUrl.clear();
                uploadImgsUrl.addAll(dataResultEntities);

                // createProject runs only if the page is still live, because it updates the view.
                if (mView.isActivityLive())
                {//页面还存活
                    createProject();
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity)
            {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "上传项目描述图片失败,请重试");
            }
        });
    }

    /**
     * 当从选择城市页面选择城市回来
     */
    @Override
    public void getCityFromChooseCityPage(CityEntity cityEntity)
    {
        // cityEntity must not be null, because its name is read straight away.
        projectEntity.setCity(cityEntity);
        mView.showProjectCity(cityEntity.getCityName());
        judgeWhetherHasData();
    }

    /**
     * 当从修改名称页面修改名称成功后返回
     */
    @Override
    public void getNameFromOtherPage(String projectName)
    {
        // A name coming back from the name page replaces the stored one and is shown at once.
        projectEntity.setName(projectName);
        mView.showProjectName(projectName);
        judgeWhetherHasData();
    }

    /**
     * 当从照片控制视图页面返回
     */
    @Override
    public void getPhotosFromPictureControlPage(List<Photo> photos)
    {
        // Same ArrayList cast precondition as getProjectImgDescriptor.
        projectEntity.setPhotos((ArrayList<Photo>) photos);
        mView.showProjectImgsDescriptor(photos);
        judgeWhetherHasData();
    }

    /**
     * 当点击了项目描述图集某张图片
     */
    @Override
    public void clickToPictureControlPage(int position)
    {
        // Passes projectEntity's own photo list, not a copy, together with the tapped index.
        mView.jumpToPictureControlPage(projectEntity.getPhotos(), position);
    }

    /**
     * 图片压缩
     */
    public class CompressionPictures extends AsyncTask<List<Photo>,Void,List<String>>{

        /**
         * CompressionPictures is an inner class, so it uses the presenter's mView and uploadImgs
         * directly.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the background work starts, so the
            // progress indicator is shown first.
            mView.showProgress();
        }

        @Override
        protected List<String> doInBackground(List<Photo>... params)
        {
            List<String> list = new ArrayList<>();
            // Only the first argument list is read; execute is called with exactly one list.
            List<Photo> photos = params[0];
            try
            {
                if (photos != null && !photos.isEmpty()){
                    int count = photos.size();
                    for (int i=0;i<count;i++){
                        list.add(PictureUtil.bitmapToThumbnail(photos.get(i).getPhoto().replace("file://","")));
                    }
                }
            } catch (FileNotFoundException e)
            {
                // If any file is missing, nothing is uploaded, so no photo is silently left out.
                e.printStackTrace();
                list.clear();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<String> list)
        {
            super.onPostExecute(list);
            // An empty result means nothing was compressed. In that case nothing is uploaded,
            // createProject is never called, and the user is told to try again.
            mView.hideProgress();
            // If the page is no longer live, nothing happens at all, neither an upload nor a
            // toast.
            if (!list.isEmpty() && mView.isActivityLive()){
                uploadImgs(list);
            }else if (mView.isActivityLive()){
                mView.showToast("项目描述图片处理失败,请重试");
            }
        }
    }

}
