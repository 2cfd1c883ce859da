package com.mibetec.welian.presenter.biz.investor;

import a.does.not.Exists2;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.picmgr.ImageUtils;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.InvestorAuthInfo;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.GridItem;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.pelroren.dbmanager.dao.UserDetailDao;

import java.util.ArrayList;

import org.jalvedex.imageselector.ImageSelectorUtil;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.oss.UploadError;

/**
 * Presenter for the investor profile screen. The ImInvestorPagePresenter$N callbacks read view and
 * userDetail straight from this instance.
 */
public class ImInvestorPagePresenter extends BasePresenter<ImInvestorActivity>{

    private InvestorApi investorApi = new InvestorApi();

    /**
     * Used only by CompressUploadTask to upload the compressed photo.
     */
    private GroupChatApi ossUploader = new GroupChatApi();
    private InvestorApi authApi = new InvestorApi();
    /**
     * Looked up once, when the presenter is built, for the current uid. Callbacks treat it as
     * possibly null and fall back to a null email.
     */
    UserEntity userDetail = UserDetailDao.getUserByUserId(MyApplication.getInstance().getUid());

    static {
        fixHelper.fixfunchotfix(new int[]{1994, 1995, 1996, 1997, 1998, 1999, 2000, 2001, 2002, 2003, 2004, 2005, 2006,
                2007});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ImInvestorPagePresenter(ImInvestorActivity v) {
        super(v);
    }

    /**
     * Loads the user's investor card: auth state, fields, stages, areas, amounts and cases.
     */
    public void loadData() {
        view.showLoading();
        investorApi.getInvestorAuth(MyApplication.getInstance().getUid(), new ImInvestorPagePresenter$1(this));
    }

    /**
     * Removes the investment case at a position of the card's case list.
     */
    public void deleteInstance(int position) {
        InvestorAuthInfo info = view.investorInfo;
        if (info == null || info.instances == null || position < 0 || position >= info.instances.size()) {
            return;
        }
        final GridItem item = info.instances.get(position);
        view.showLoading();
        investorApi.deleteInvestCase(item.id, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
                if (view.investorInfo != null && view.investorInfo.instances != null) {
                    view.investorInfo.instances.remove(item);
                    view.setInstances(view.investorInfo.instances);
                }
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    public void updateLimit(int min, int max) {
        view.showLoading();
        investorApi.updateInvestLimit(min, max, new ImInvestorPagePresenter$8(this, min, max));
    }

    /**
     * Adds an investment case to the card.
     */
    public void addInstance(final GridItem item) {
        if (item == null) {
            return;
        }
        view.showLoading();
        investorApi.addInvestCase(item, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
                ToastUtils.showToast(R.string.save_success);
                InvestorAuthInfo info = view.investorInfo;
                if (info != null) {
                    if (info.instances == null) {
                        info.instances = new ArrayList<>();
                    }
                    info.instances.add(item);
                    view.setInstances(info.instances);
                }
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    /**
     * Compresses and uploads a new avatar; its url is saved once it is up.
     */
    public void uploadAvatar(String path) {
        new CompressUploadTask().execute(path);
    }

    public void updateStage(ArrayList<FinancingStage> stages) {
        view.showLoading();
        investorApi.updateInvestStages(stages, new ImInvestorPagePresenter$6(this, stages));
    }

    /**
     * Cancels the user's investor auth.
     */
    public void cancelAuth() {
        view.showLoading();
        authApi.cancelInvestorAuth(new ImInvestorPagePresenter$3(this));
    }

    public void updateEnounce(String promoter) {
        view.showLoading();
        investorApi.updatePromoter(promoter, new ImInvestorPagePresenter$2(this));
    }

    public void updateArea(ArrayList<CityEntity> areaLists) {
        view.showLoading();
        investorApi.updateInvestAreas(areaLists, new ImInvestorPagePresenter$4(this, areaLists));
    }

    /**
     * Sends the investor application.
     */
    public void submitInvestorAuth() {
        view.showLoading();
        authApi.submitInvestorAuth(new ImInvestorPagePresenter$7(this));
    }

    public void updateEmail(String phoneNum) {
        view.showLoading();
        investorApi.updateCouponPhone(phoneNum, new ImInvestorPagePresenter$9(this, phoneNum));
    }

    /**
     * A refused application is sent again as it stands.
     */
    public void resubmitAuth() {
        submitInvestorAuth();
    }

    /**
     * Saves the uploaded avatar's url on the card.
     */
    protected void d(final String fileUrl) {
        investorApi.updateInvestorAvatar(fileUrl, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
                ToastUtils.showToast(R.string.save_success);
                view.loadAvatar(fileUrl);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    /**
     * Lets the user pick a picture for the avatar.
     */
    public void selectAvatar() {
        ImageSelectorUtil.showSingleImageSelector(view, 10001);
    }

    /**
     * 压缩上传
     */
    private class CompressUploadTask extends AsyncTask<String, Float, String> {

        /**
         * Holds the source path from params[0]. Only the compressed path is uploaded.
         */
        private String filePath;

        @Override
        protected void onPreExecute() {
            // The loading indicator shown here is hidden again on an empty compression result or
            // on an upload failure.
            super.onPreExecute();
            ((ImInvestorActivity) view).showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. execute() must get at least one path, or params[0] throws.
            return compressPhoto(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onPhotoCompressed(s);
        }

        protected String compressPhoto(String... params) {
            filePath = params[0];
            String newFilePath = ImageUtils.compressImage(filePath);
            if (newFilePath == null){
                ToastUtils.showToast("文件不存在，请检查！");

            }
            // Null when compression found no file. onPhotoCompressed handles that case.
            return newFilePath;
        }

        protected void onPhotoCompressed(String s) {
            super.onPostExecute(s);
            // A null or blank path ends the task here without any upload.
            if (s == null || TextUtils.isEmpty(s.trim())) {
                ((ImInvestorActivity) view).hideLoading();
                return;
            }
            // The picture goes up under a name made from it; that name is its url.
            final String ossPath = OSSModel.getOssPathByLocalPath(s);
            ossUploader.uploadImage(s, new OSSModel.UploadCallback() {
                @Override
                public void onFailure(UploadError error) {
                    ((ImInvestorActivity) view).hideLoading();
                    ToastUtils.showToast(2131231815);
                }

                @Override
                public void onSuccess() {
                    // Only an upload with a name is passed on to d.
                    if (ossPath != null) {
                        d(ossPath);
                    }
                }

                // Upload progress is not reported.
                @Override
                public void onProgress(OSSRequest request, long currentSize, long totalSize) {

                }
            }, ossPath);
        }
    }

}
