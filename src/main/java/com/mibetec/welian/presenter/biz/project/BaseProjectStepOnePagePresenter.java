/*
 * Keeps the first step of a project editor in sync between a screen's project model and its views,
 * and drives the picture, logo and project save chain. The setters write a value into
 * activity.project and then push it to the matching view; fillView does the reverse for a whole
 * loaded project. onProjectInfoRevised patches activity.projectDetail from an event and calls
 * refreshViews, which recomputes the filled flags and the financing summary. For saving,
 * PhotoCompressTask compresses pictures off the main thread and hands them to uploadImages.
 * uploadImage and uploadImages fill coverUrl and photos from upload callbacks and then call
 * saveProject, which sends them with the model's fields. Subclasses supply the data binding, the
 * photo rules and the save callback.
 */
package com.mibetec.welian.presenter.biz.project;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.common.picmgr.ImageUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.ui.activity.project.editor.BaseProjectStepOneActivity;
import com.mibetec.welian.util.NumberValidationUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.pelroren.utility.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.oss.UploadError;

/**
 * 基础的项目信息第一步
 */

public abstract class BaseProjectStepOnePagePresenter<T extends BaseProjectStepOneActivity> extends BasePresenter<T> {

    /**
     * Upload client used by uploadImage and uploadImages; their callbacks lead into saveProject.
     */
    protected GroupChatApi ossModel;
    /**
     * Remote picture URLs that saveProject sends; they are written only in the uploadImages
     * callback, which replaces the whole list.
     */
    protected ArrayList<String> photos = new ArrayList<>();
    /**
     * Sent as the logo by saveProject; it is set only in the uploadImage callback, so it stays
     * null until a logo upload result arrives.
     */
    protected String coverUrl;//封面URL
    protected ProjectApi projectModel;

    /**
     * Each presenter creates its own upload and project API instances, so nothing is shared
     * between screens.
     */
    public BaseProjectStepOnePagePresenter(T activity) {
        super(activity);
        ossModel = new GroupChatApi();
        projectModel = new ProjectApi();
    }

    public abstract void onBindData();

    /**
     * Replaces the model's picture list by reference and redraws the picture grid from the same
     * list.
     */
    public void setPhotos(ArrayList<FeedPicture> photos) {
        activity.project.photos = photos;
        activity.refreshPictures(photos);
    }

    public abstract void showPhotos(ArrayList<FeedPicture> pictures);

    /**
     * An empty or null URL is ignored, so the current logo stays; it writes activity.logoUrl, not
     * this presenter's coverUrl.
     */
    public void setCoverUrl(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            activity.logoUrl = coverUrl;
            activity.loadLogo(coverUrl);
        }
    }

    /**
     * The scale is stored on the model and shown through setStage.
     */
    public void setScale(int scale) {
        activity.project.scale = scale;
        activity.setStage(scale);
    }

    /**
     * The city must be non-null because its name is read at once; saveProject also reads its
     * cityId.
     */
    public void setCity(CityEntity city) {
        activity.project.city = city;
        activity.setCity(city.name);
    }

    public void setProjectName(String name) {
        activity.project.name = name;
        activity.setName(name);
    }

    public void setIntro(String intro) {
        activity.project.intro = intro;
        activity.setIntro(intro);
    }

    /**
     * The value is stored as the model's website.
     */
    public void setDetail(String website) {
        activity.project.website = website;
        activity.setWebsite(website);
    }

    /**
     * The label is built from the nested groups, but the model stores only the flattened child
     * entries, which fillView later joins by name.
     */
    public void setIndustries(ArrayList<IndustryEntity> group) {
        String containItems = buildLabelText(group);
        activity.project.industries = flattenItems(group);
        activity.setSlogan(containItems);
    }

    /**
     * Joins child names with two spaces, and groups with two spaces as well. For groups A{x,y} and
     * B{z} the result is "x  y  z". A null or childless group adds nothing itself but still gets a
     * separator, and a null list gives "".
     */
    public String buildLabelText(ArrayList<IndustryEntity> group) {
        StringBuffer containBuffer = new StringBuffer();
        if (group != null) {
            int groupSize = group.size();
            for (int i = 0; i < groupSize; i++) {
                IndustryEntity one = group.get(i);
                if (one != null) {
                    if (one.children != null && !one.children.isEmpty()) {
                        StringBuffer items = new StringBuffer();
                        int size = one.children.size();
                        for (int j = 0; j < size; j++) {
                            items.append(one.children.get(j).name);
                            if (j != size - 1) {
                                items.append("  ");
                            }
                        }
                        containBuffer.append(items.toString());
                    }
                }

                if (i != groupSize - 1) {
                    containBuffer.append("  ");
                }
            }
        }
        return containBuffer.toString();
    }

    /**
     * Keeps only the children, in order, and drops the parent entries. For A{x,y} and B{z} the
     * result is [x, y, z]. A null or empty input gives an empty list, never null.
     */
    public ArrayList<IndustryEntity> flattenItems(ArrayList<IndustryEntity> group) {
        ArrayList<IndustryEntity> items = new ArrayList<>();
        if (group != null && !group.isEmpty()) {
            int groupSize = group.size();
            for (int i = 0; i < groupSize; i++) {
                IndustryEntity one = group.get(i);
                if (one != null) {
                    if (one.children != null && !one.children.isEmpty()) {
                        int size = one.children.size();
                        for (int j = 0; j < size; j++) {
                            items.add(one.children.get(j));
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * The event is applied only when the detail, its project and its financing are all
     * loaded; otherwise it is dropped without any refresh. Every branch calls refreshViews, which
     * reads both project and financing without null checks, so these guards also cover it.
     */
    public void onProjectInfoRevised(ReviseProjectInfoEventBusEntity entity) {
        if (activity.projectDetail != null) {
            if (activity.projectDetail.project != null) {
                if (activity.projectDetail.financing != null) {
                    // entity.value is cast to the type that fits reviseType, so a sender must pass
                    // that type; any other type throws ClassCastException. A reviseType matching
                    // no case changes nothing and triggers no refresh.
                    switch (entity.reviseType) {
                        case ReviseProjectProgresses:
                            ArrayList progresses = (ArrayList) entity.value;
                            activity.projectDetail.financing.progresses = progresses;
                            refreshViews();
                            break;
                        case ReviseProjectMembers:
                            ArrayList members = (ArrayList) entity.value;
                            activity.projectDetail.financing.members = members;
                            refreshViews();
                            break;
                        case ReviseProjectOperateData:
                            // The grouped operating data is flattened the same way as
                            // flattenItems, but into BpItem entries. The group list itself must be
                            // non-null.
                            ArrayList<DataTypeGroup> group = (ArrayList<DataTypeGroup>) entity.value;
                            ArrayList<BpItem> items = new ArrayList<>();
                            int groupSize = group.size();
                            for (int i = 0; i < groupSize; i++) {
                                DataTypeGroup one = group.get(i);
                                if (one != null) {
                                    if (one.items != null && !one.items.isEmpty()) {
                                        int size = one.items.size();
                                        for (int j = 0; j < size; j++) {
                                            items.add(one.items.get(j));
                                        }
                                    }
                                }
                            }
                            activity.projectDetail.financing.bpItems = items;
                            refreshViews();
                            break;
                        case ReviseProjectBP:
                            BPEntity bpEntity = (BPEntity) entity.value;
                            activity.projectDetail.financing.bp = bpEntity;
                            refreshViews();
                            break;
                        case DeleteProjectBP:
                            // An empty BPEntity replaces the plan instead of null; refreshViews
                            // treats it as no plan when its bpId is 0.
                            activity.projectDetail.financing.bp = new BPEntity();
                            refreshViews();
                            break;
                        case ReviseTeamScale:
                            TeamScale scale = (TeamScale) entity.value;
                            activity.projectDetail.project.teamScale = scale;
                            refreshViews();
                            break;
                        case ReviseProjectFinancingHistory:
                            ArrayList histories = (ArrayList) entity.value;
                            activity.projectDetail.financing.financingHistories = histories;
                            refreshViews();
                            break;
                        case ReviseFinancingInfoAndState:
                            ProjectEntity financeInfo = (ProjectEntity) entity.value;
                            // Only an event for this same project id is applied. For any other
                            // project nothing is copied and no refresh runs.
                            if(financeInfo.pid==activity.projectDetail.project.pid) {
                                activity.projectDetail.project.stage = financeInfo.stage;
                                activity.projectDetail.project.financing = financeInfo.financing;
                                activity.projectDetail.project.financeTitle = financeInfo.financeTitle;
                                activity.projectDetail.project.financeRate = financeInfo.financeRate;
                                activity.projectDetail.project.financeAmount = financeInfo.financeAmount;
                                activity.projectDetail.project.validDays = financeInfo.validDays;
                                activity.projectDetail.project.status = financeInfo.status;
                                activity.projectDetail.project.bpVisible = financeInfo.bpVisible;
                                activity.projectDetail.project.isOpenFinancing = financeInfo.isOpenFinancing;
                                refreshViews();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Requires projectDetail, project and financing to be non-null. Team info counts as
     * filled when there is either a team scale with a non-zero id or at least one member.
     */
    public void refreshViews() {
        // For example, a team scale with id 0 and two members still counts as filled, because
        // either condition alone is enough.
        if ((activity.projectDetail.project.teamScale != null && activity.projectDetail.project.teamScale.id != 0) ||
                (activity.projectDetail.financing.members != null && !activity.projectDetail.financing.members.isEmpty())) {
            activity.setTeamInfoFilled(true);
        } else {
            activity.setTeamInfoFilled(false);
        }

        if (activity.projectDetail.financing.progresses != null && !activity.projectDetail.financing.progresses.isEmpty()) {
            activity.setProgressFilled(true);
        } else {
            activity.setProgressFilled(false);
        }

        // A plan counts as present only with a non-zero bpId; otherwise both plan texts are
        // cleared.
        if (activity.projectDetail.financing.bp != null && activity.projectDetail.financing.bp.bpId != 0) {
            activity.setBpInfo(activity.projectDetail.financing.bp.extraInfo);
            String name = activity.projectDetail.financing.bp.bpName;
            if (!TextUtils.isEmpty(name)) {
                // The name is followed by the suffix "上传"; an empty name gives an empty upload
                // line instead.
                activity.setBpUploadInfo(name + "上传");
            } else {
                activity.setBpUploadInfo("");
            }
        } else {
            activity.setBpInfo("");
            activity.setBpUploadInfo("");
        }
        if (activity.projectDetail.financing.financingHistories != null && !activity.projectDetail.financing.financingHistories.isEmpty()) {
            activity.setFinancingHistoryFilled(true);
        } else {
            activity.setFinancingHistoryFilled(false);
        }

        if (activity.projectDetail.financing.bpItems != null && !activity.projectDetail.financing.bpItems.isEmpty()) {
            activity.setOperateDataFilled(true);
        } else {
            activity.setOperateDataFilled(false);
        }

        // The summary is built only when there is a title and the rate is above 0. Its form is
        // title plus currency name, " | ", stage text, " | ", then the rate with two decimals and
        // "%". For example, rate "12.5" ends in "12.50%" if retainTwoDecimal pads to two places.
        // Each part goes through addHtmlStyleToString.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(activity.projectDetail.project.financeTitle) && rateOf(activity.projectDetail.project) > 0) {
            buffer.append(StringUtils.addHtmlStyleToString(activity.projectDetail.project.financeTitle));
            if (activity.projectDetail.project.currency != null) {
                buffer.append(StringUtils.addHtmlStyleToString(activity.projectDetail.project.currency.name));
            }
            buffer.append(" | ");
            buffer.append(StringUtils.addHtmlStyleToString(StageUtils.getStageText(MyApplication.getInstance(), activity.project.stage)));
            buffer.append(" | ");
            buffer.append(StringUtils.addHtmlStyleToString(NumberValidationUtils.retainTwoDecimal(activity.projectDetail.project.financeRate) + "%"));
        }

        // isOpenFinancing 1 means public, 2 means expired and 0 means not public. Any other value
        // clears both texts.
        if (activity.projectDetail.project.isOpenFinancing == 1) {
            StringBuffer hint = new StringBuffer();
            hint.append("已公开融资信息");
            if (activity.projectDetail.project.bpVisible == 1) {
                hint.append(" | ");
                hint.append("商业计划书可查看");
            } else {
                hint.append(" | ");
                hint.append("商业计划书不可查看");
            }
            // In the public case the visibility hint is shown only together with a non-empty
            // summary. Without a summary, both the summary and the hint are cleared.
            if (!TextUtils.isEmpty(buffer.toString())) {
                activity.setFinancingInfo(buffer.toString());
                activity.setFinancingState(hint.toString());
            } else {
                activity.setFinancingInfo("");
                activity.setFinancingState("");
            }
        } else if (activity.projectDetail.project.isOpenFinancing == 2) {
            // An expired project shows a fixed red notice instead of the summary, even when a
            // summary was built.
            activity.setFinancingInfo(StringUtils.addHtmlStyleToString("融资信息已过期", "#e85349"));
            activity.setFinancingState("");
        } else if (activity.projectDetail.project.isOpenFinancing == 0) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                activity.setFinancingInfo(buffer.toString());
                activity.setFinancingState("未公开融资信息");
            } else {
                activity.setFinancingInfo("");
                activity.setFinancingState("");
            }
        } else {
            activity.setFinancingInfo("");
            activity.setFinancingState("");
        }
    }

    /**
     * The project's share rate as a number; 0 when missing or not a number.
     */
    static double rateOf(ProjectEntity project) {
        // Trims the text before parsing: " 12.5 " gives 12.5, while null or "abc" gives 0. Callers
        // treat anything at or below 0 as unfilled.
        try {
            return project.financeRate == null ? 0 : Double.parseDouble(project.financeRate.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * hintType取值 0：融资信息未公开，融资信息或商业计划书未完善时提示完善
     * 1：融资信息和商业计划书都完善了提示有效期，可进行投递
     * 2：项目融资过期了提示重新开启
     */
    public void showFinancingHint(int hintType) {
        StringBuffer viewContent = new StringBuffer();
        // Requires projectDetail, project and financing to be non-null, the same as refreshViews.
        switch (hintType) {
            case 0:
                // Financing counts as complete only with a title, a rate above 0 and a plan with a
                // non-zero bpId. Cases 0 and 1 share this check, and case 2 skips it.
                if (TextUtils.isEmpty(activity.projectDetail.project.financeTitle)
                        || rateOf(activity.projectDetail.project) <= 0
                        || activity.projectDetail.financing.bp == null
                        || activity.projectDetail.financing.bp.bpId == 0) {
                    activity.setFinancingHint("融资信息或商业计划书未完善");
                } else {
                    activity.setFinancingHint("融资信息未公开，仅自己可见");
                }
                break;
            case 1:
                if (TextUtils.isEmpty(activity.projectDetail.project.financeTitle)
                        || rateOf(activity.projectDetail.project) <= 0
                        || activity.projectDetail.financing.bp == null
                        || activity.projectDetail.financing.bp.bpId == 0) {
                    activity.setFinancingHint("融资信息或商业计划书未完善");
                } else {
                    // For example, validDays 30 gives "公开融资有效期30天,可进行投递".
                    viewContent.append("公开融资有效期").append(activity.projectDetail.project.validDays).append("天,可进行投递");
                    activity.setFinancingHint(viewContent.toString());
                }
                break;
            case 2:
                // The expired text is built with no separators between its three parts.
                viewContent.append("公开融资有效期").append("已过期").append("点击[融资需求]重新开启");
                activity.setFinancingHint(viewContent.toString());
                break;
            default:
                activity.setFinancingHint("");
                break;
        }
    }

    public abstract boolean canRemovePhoto(FeedPicture picture);

    /**
     * The viewer opens at the given position in the model's picture list, so the position must
     * index that list.
     */
    public void onPhotoClick(View view, int position) {
        activity.openPictures(activity.project.photos, view, position);
    }

    /**
     * Only the model is updated here; the field on screen is not rewritten.
     */
    public void setContactInfo(String des) {
        activity.project.contactInfo = des;
    }

    /**
     * The selector gets a new list that holds the same picture objects. Adding or removing entries
     * there does not change project.photos until setPhotos is called.
     */
    public void refreshPhotos() {
        ArrayList<FeedPicture> pictures = new ArrayList<>();
        if (activity.project.photos != null && !activity.project.photos.isEmpty()) {
            pictures.addAll(activity.project.photos);
        }
        activity.showPictureSelector(pictures);
    }

    public abstract NetCallback<ApiResponse<ProjectEntity>> createSaveRequest();

    /**
     * Empty text fields are skipped, so their views keep whatever they already show.
     */
    public void fillView() {
        if (!TextUtils.isEmpty(activity.project.logo)) {
            activity.loadLogo(activity.project.logo);
        }

        if (!TextUtils.isEmpty(activity.project.name)) {
            activity.setName(activity.project.name);
        }

        if (!TextUtils.isEmpty(activity.project.intro)) {
            activity.setIntro(activity.project.intro);
        }

        if (!TextUtils.isEmpty(activity.project.website)) {
            activity.setWebsite(activity.project.website);
        }

        // The scale is applied even when unset, because it is a primitive int.
        activity.setStage(activity.project.scale);

        // Industries are already flattened by setIndustries, so only their own names are joined. A
        // null list gives an empty label, while a null element would throw.
        ArrayList<IndustryEntity> group = activity.project.industries;
        StringBuffer categorys = new StringBuffer();
        if (group != null) {
            int size = group.size();
            for (int i = 0; i < size; i++) {
                categorys.append(group.get(i).name);
                if (i != size - 1) {
                    categorys.append("  ");
                }
            }
        }
        activity.setSlogan(categorys.toString());

        if (activity.project.city != null) {
            activity.setCity(activity.project.city.name);
        }

        if (!TextUtils.isEmpty(activity.project.contactInfo)) {
            activity.setNameInput(activity.project.contactInfo);
        }

        // An empty list is passed instead of skipping the call, so pictures from an earlier bind
        // are cleared.
        if (activity.project.photos != null && !activity.project.photos.isEmpty()) {
            activity.refreshPictures(activity.project.photos);
        } else {
            activity.refreshPictures(new ArrayList<FeedPicture>());
        }

        activity.setDescriptionHint("项目描述越详细，截图越全，大家能更直观了解你的项目");
    }


    /**
     * Runs on AsyncTask: the waiting view is shown on the main thread, compression runs on a
     * worker thread, and the result comes back on the main thread to start the upload.
     */
    public class PhotoCompressTask extends AsyncTask<ArrayList<FeedPicture>, Void, ArrayList<String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activity.showWaitingView();
        }

        @Override
        protected ArrayList<String> doInBackground(ArrayList<FeedPicture>... params) {

            // Runs off the main thread, so the activity must not be touched here.
            return compressPhotos(params);
        }

        protected ArrayList<String> compressPhotos(ArrayList<FeedPicture>... params) {
            ArrayList<String> compressPhotos = new ArrayList<>();
            // Only the first argument list is read; any further lists passed to execute are
            // ignored.
            ArrayList<FeedPicture> pictures = params[0];
            if (pictures != null && !pictures.isEmpty()) {
                int size = pictures.size();
                for (int i = 0; i < size; i++) {
                    String picPath = ImageUtils.compressImage(pictures.get(i).getPath());
                    // Pictures whose compression returns null are dropped, so the result can be
                    // shorter than the input and positions may shift.
                    if (picPath != null) {
                        compressPhotos.add(picPath);
                    }
                }
            }
            return compressPhotos;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            // Runs on the main thread once compression finishes.
            onPhotosCompressed(strings);
        }

        protected void onPhotosCompressed(ArrayList<String> compressedPhotos) {
            super.onPostExecute(compressedPhotos);

            // Uploading starts only when at least one picture compressed and the screen is still
            // editable; otherwise nothing more happens here.
            if (!compressedPhotos.isEmpty() && activity.isEditable()) {
                uploadImages(compressedPhotos);
            }
        }
    }


    /**
     * Uploads the compressed pictures; their URLs are saved with the project.
     */
    public void uploadImages(ArrayList<String> paths) {
        activity.showWaitingView();

        ossModel.uploadImages(paths, new OSSModel.UploadCallback() {
            @Override
            public void onSuccess() {
                activity.hideWaitingView();
                ToastUtils.showToast("图片上传失败");
            }

            @Override
            public void onProgress(OSSRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(UploadError result) {
                // Clearing first makes photos hold exactly this result's URLs when saveProject
                // reads them.
                photos.clear();
                photos.addAll(result.urls);
                saveProject();
            }
        });
    }

    /**
     * Reads the model at call time, so every setter must already have run. The logo comes from
     * coverUrl, not from project.logo.
     */
    public void saveProject() {
        int pid = activity.project.pid;
        String logo = coverUrl;
        String name = activity.project.name;
        String intro = activity.project.intro;
        String website = activity.project.website;
        int scale = activity.project.scale;
        String contact = activity.project.contactInfo;
        // city must be set before saving; a null city throws here before any request is sent.
        int cityId = activity.project.city.cityId;
        // When there are no industries the array stays null, so null, not an empty array, is sent.
        Integer[] industries = null;
        if (activity.project.industries != null && !activity.project.industries.isEmpty()) {
            industries = new Integer[activity.project.industries.size()];
            int size = activity.project.industries.size();
            for (int i = 0; i < size; i++) {
                industries[i] = activity.project.industries.get(i).id;
            }
        }
        // Each URL becomes its own object: ["u1","u2"] becomes [{"photo":"u1"},{"photo":"u2"}].
        // With no photos an empty array is sent.
        JsonArray photoArray = new JsonArray();
        if (photos != null && !photos.isEmpty()) {
            int size = photos.size();
            for (int i = 0; i < size; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("photo", photos.get(i));
                photoArray.add(photo);
            }
        }

        activity.showWaitingView();
        // The response goes to the subclass's createSaveRequest callback.
        projectModel.saveProject(pid, logo, name, intro, website, scale, industries, contact, photoArray, cityId, createSaveRequest());
    }

    /**
     * Uploads the chosen logo; the project is saved with its URL. A project without a new logo is
     * saved at once.
     */
    public void uploadImage(String path) {
        // An empty or null path skips uploading, and the save then uses the current coverUrl.
        if (TextUtils.isEmpty(path)) {
            saveProject();
            return;
        }
        activity.showWaitingView();

        ossModel.uploadImage(path, new OSSModel.UploadCallback() {
            @Override
            public void onSuccess() {
                activity.hideWaitingView();
                ToastUtils.showToast("图片上传失败");
            }

            @Override
            public void onProgress(OSSRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(UploadError result) {
                coverUrl = result.url;
                // The URL goes into coverUrl for saveProject and into project.logo, which fillView
                // shows as the logo.
                activity.project.logo = result.url;
                saveProject();
            }
        });
    }

}
