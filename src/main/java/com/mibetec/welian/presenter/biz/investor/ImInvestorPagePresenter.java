/*
 * Drives the investor profile screen. loadData fetches the current user's investor auth info, and
 * the callback stores it on view.investorInfo and binds it. Each edit (cases, amount range,
 * stages, areas, promoter text, coupon phone, avatar) is sent through InvestorApi, and its
 * callback writes the saved value back into view.investorInfo and refreshes the matching part of
 * the screen. Submitting and cancelling auth go through authApi and push the new status with
 * RongCloudPushMessageHandleUtil. Several callbacks write to view.investorInfo without a null
 * check, so loadData must have filled it before those edits run. Every request except updateAvatar
 * shows loading first, and its callback hides loading in onFinish.
 */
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
import com.mibetec.welian.datasource.net.bean.resp.ResultResp;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;

import java.util.ArrayList;

import org.jalvedex.imageselector.ImageSelectorUtil;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.JsonResult;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.oss.UploadError;

/**
 * Presenter for the investor profile screen. Its nested callback classes read view and
 * userDetail straight from this instance.
 */
public class ImInvestorPagePresenter extends BasePresenter<ImInvestorActivity>{

    /**
     * Serves the load and every field edit. Auth submit and cancel go through authApi instead.
     */
    private InvestorApi investorApi = new InvestorApi();

    /**
     * Used here only to upload the compressed avatar image to OSS.
     */
    private GroupChatApi ossUploader = new GroupChatApi();
    private InvestorApi authApi = new InvestorApi();
    /**
     * Read from the local database once, when the presenter is built, for the current uid. It may
     * be null, and the callbacks then bind with a null email.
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
        // Loading is hidden by InvestorAuthCallback.onFinish.
        view.showLoading();
        investorApi.getInvestorAuth(MyApplication.getInstance().getUid(), new InvestorAuthCallback(this));
    }

    /**
     * Removes the investment case at a position of the card's case list.
     */
    public void deleteInstance(int position) {
        InvestorAuthInfo info = view.investorInfo;
        // A missing card, a missing list or an out-of-range position ends the call before loading
        // is shown. Example: with 3 cases, position 3 returns at once.
        if (info == null || info.instances == null || position < 0 || position >= info.instances.size()) {
            return;
        }
        // The item is captured rather than the index. The callback removes the first element equal
        // to it, so the index is not reused after the request returns.
        final GridItem item = info.instances.get(position);
        view.showLoading();
        investorApi.deleteInvestCase(item.id, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
                // The callback checks investorInfo and its list again, because a reload through
                // loadData may have replaced investorInfo while the delete was in flight.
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
        // min and max travel with the callback, so the values written on success are the values
        // that were sent.
        investorApi.updateInvestLimit(min, max, new LimitCallback(this, min, max));
    }

    /**
     * Adds an investment case to the card.
     */
    public void addInstance(final GridItem item) {
        // A null case sends nothing and shows no loading.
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
                    // A card that has no cases yet gets a fresh list, so the first added case can
                    // be stored.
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
        // Compression runs off the main thread in CompressUploadTask. The upload and updateAvatar
        // follow from its onPostExecute.
        new CompressUploadTask().execute(path);
    }

    public void updateStage(ArrayList<FinancingStage> stages) {
        view.showLoading();
        // The list is kept in StagesCallback so the same stages are stored and joined for display
        // on success.
        investorApi.updateInvestStages(stages, new StagesCallback(this, stages));
    }

    /**
     * Cancels the user's investor auth.
     */
    public void cancelAuth() {
        view.showLoading();
        // Uses the separate authApi instance. CancelAuthCallback resets the status to 0.
        authApi.cancelInvestorAuth(new CancelAuthCallback(this));
    }

    public void updateEnounce(String promoter) {
        view.showLoading();
        // PromoterCallback shows the text the server returns, not the argument that was sent.
        investorApi.updatePromoter(promoter, new PromoterCallback(this));
    }

    public void updateArea(ArrayList<CityEntity> areaLists) {
        view.showLoading();
        // AreasCallback assigns this same list object to investorInfo.areas on success.
        investorApi.updateInvestAreas(areaLists, new AreasCallback(this, areaLists));
    }

    /**
     * Sends the investor application.
     */
    public void submitInvestorAuth() {
        view.showLoading();
        authApi.submitInvestorAuth(new SubmitAuthCallback(this));
    }

    public void updateEmail(String phoneNum) {
        view.showLoading();
        // CouponPhoneCallback stores phoneNum as investorInfo.couponPhone on success.
        investorApi.updateCouponPhone(phoneNum, new CouponPhoneCallback(this, phoneNum));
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
    protected void updateAvatar(final String fileUrl) {
        // No showLoading call here. The indicator shown in CompressUploadTask.onPreExecute stays
        // up until this request's onFinish.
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
         * Holds the original, uncompressed path passed to execute.
         */
        private String filePath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((ImInvestorActivity) view).showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread. It returns the compressed file's path, or null when
            // compression gives none.
            return compressPhoto(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onPhotoCompressed(s);
        }

        protected String compressPhoto(String... params) {
            filePath = params[0];
            String newFilePath = ImageUtils.compressImage(filePath);
            // Even on failure the null is returned, so onPhotoCompressed still runs and hides
            // loading.
            if (newFilePath == null){
                ToastUtils.showToast("文件不存在，请检查！");

            }
            return newFilePath;
        }

        protected void onPhotoCompressed(String s) {
            super.onPostExecute(s);
            // A null or blank path ends the flow here: loading is hidden and nothing is uploaded.
            if (s == null || TextUtils.isEmpty(s.trim())) {
                ((ImInvestorActivity) view).hideLoading();
                return;
            }
            // The picture goes up under a name made from it; that name is its url.
            final String ossPath = OSSModel.getOssPathByLocalPath(s);
            // The ossPath computed above is passed as the upload's target name, so the url saved
            // later matches the uploaded object.
            ossUploader.uploadImage(s, new OSSModel.UploadCallback() {
                @Override
                public void onFailure(UploadError error) {
                    ((ImInvestorActivity) view).hideLoading();
                    ToastUtils.showToast(R.string.upload_failed);
                }

                @Override
                public void onSuccess() {
                    // Only an upload with a name is passed on to updateAvatar.
                    if (ossPath != null) {
                        updateAvatar(ossPath);
                    }
                }

                @Override
                public void onProgress(OSSRequest request, long currentSize, long totalSize) {

                }
            }, ossPath);
        }
    }


    /**
     * Handles the loadData response. When data is present it becomes view.investorInfo, its
     * failedReason is saved to preferences, and the screen is bound with the local user's email.
     * The new authStatus is pushed only when it differs from the cached user's investorauth.
     * Example: cached 1 and server -2 push -2 with the server's failedReason. Null data leaves the
     * screen as it is, and only loading is hidden.
     */
    static class InvestorAuthCallback extends NetCallback<JsonResult<InvestorAuthInfo>> {
        final ImInvestorPagePresenter presenter;

        InvestorAuthCallback(ImInvestorPagePresenter p) {
            this.presenter = p;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, JsonResult<InvestorAuthInfo> response, ResponseInfo error) {
            if (response.data != null) {
                ((ImInvestorActivity) this.presenter.view).investorInfo = response.data;
                PreferenceUtils.setInvestorAuthFailedReason(((ImInvestorActivity) this.presenter.view).investorInfo.failedReason);
                String email = this.presenter.userDetail != null ? this.presenter.userDetail.email : null;
                ((ImInvestorActivity) this.presenter.view).bindInvestorInfo(((ImInvestorActivity) this.presenter.view).investorInfo, email);
                // When no cached user detail exists, nothing is pushed.
                if (MyApplication.getInstance().getUserDetail() != null && ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus != MyApplication.getInstance().getUserDetail().investorauth) {
                    RongCloudPushMessageHandleUtil.updateUserInvestorAuth(((ImInvestorActivity) this.presenter.view).investorInfo.authStatus, ((ImInvestorActivity) this.presenter.view).investorInfo.failedReason);
                }
            }
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Handles a promoter update. The server's returned promoter is shown and stored in both
     * enounce and promoter.
     */
    static class PromoterCallback extends NetCallback<ApiResponse<ResultResp>> {
        final ImInvestorPagePresenter presenter;

        PromoterCallback(ImInvestorPagePresenter p) {
            this.presenter = p;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse<ResultResp> response, ResponseInfo error) {
            // response.data is read without a null check.
            String pro = response.data.promoter;
            ToastUtils.showToast(R.string.upload_success);
            ((ImInvestorActivity) this.presenter.view).setEnounceText(pro);
            ((ImInvestorActivity) this.presenter.view).investorInfo.enounce = pro;
            ((ImInvestorActivity) this.presenter.view).investorInfo.promoter = pro;
            // For a user whose cached investorauth is 1, a promoter change puts the status back to -2.
            // That is the same value SubmitAuthCallback sets after an application is submitted. The screen is then
            // rebound and -2 is pushed with an empty reason.
            if (MyApplication.getInstance().getUserDetail().investorauth == 1) {
                ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus = -2;
                String email = this.presenter.userDetail != null ? this.presenter.userDetail.email : null;
                ((ImInvestorActivity) this.presenter.view).bindInvestorInfo(((ImInvestorActivity) this.presenter.view).investorInfo, email);
                RongCloudPushMessageHandleUtil.updateUserInvestorAuth(((ImInvestorActivity) this.presenter.view).investorInfo.authStatus, "");
            }
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Handles a successful cancel: the card's status, the status view and the submit button are
     * all set to 0 with an empty reason, and 0 is pushed.
     */
    static class CancelAuthCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;

        CancelAuthCallback(ImInvestorPagePresenter p) {
            this.presenter = p;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.cancel_investor_auth_success);
            // Only the status field needs a card. The views and the push are updated even when
            // investorInfo is null.
            if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
                ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus = 0;
            }
            ((ImInvestorActivity) this.presenter.view).updateStatusView(0, "");
            ((ImInvestorActivity) this.presenter.view).updateSubmitButton(0);
            RongCloudPushMessageHandleUtil.updateUserInvestorAuth(0, "");
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Callback for saving invest areas. On success the list replaces investorInfo.areas and is shown.
     * Only the toast differs from AreasOtherToastCallback.
     */
    static class AreasCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;
        /**
         * A raw list holding the caller's own object. After success investorInfo.areas refers to
         * the same list.
         */
        final ArrayList list;

        AreasCallback(ImInvestorPagePresenter p, ArrayList arrayList) {
            this.presenter = p;
            this.list = arrayList;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.code_login_timeout);
            ((ImInvestorActivity) this.presenter.view).investorInfo.areas = this.list;
            ((ImInvestorActivity) this.presenter.view).setAreaText(this.list);
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Callback for saving invest areas. It is the same as AreasCallback except for the toast shown.
     */
    static class AreasOtherToastCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;
        /**
         * Holds the caller's list object. After success it becomes investorInfo.areas, the same as
         * in AreasCallback.
         */
        final ArrayList list;

        AreasOtherToastCallback(ImInvestorPagePresenter p, ArrayList arrayList) {
            this.presenter = p;
            this.list = arrayList;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.selfui_submit_count);
            ((ImInvestorActivity) this.presenter.view).investorInfo.areas = this.list;
            ((ImInvestorActivity) this.presenter.view).setAreaText(this.list);
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Handles a stages update. It stores the list on the card and shows the stage names joined by
     * two spaces. Example: names A, B, C give "A  B  C", with no trailing separator. A null list
     * is stored as null and shown as empty text.
     */
    static class StagesCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;
        final ArrayList stages;

        StagesCallback(ImInvestorPagePresenter p, ArrayList arrayList) {
            this.presenter = p;
            this.stages = arrayList;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.save_success);
            ((ImInvestorActivity) this.presenter.view).investorInfo.stages = this.stages;
            StringBuffer sb = new StringBuffer();
            if (this.stages != null) {
                int size = this.stages.size();
                for (int i = 0; i < size; i++) {
                    // notLast is 1 for every index but the last, and only then is the separator
                    // appended.
                    int notLast;
                    sb.append(((FinancingStage) this.stages.get(i)).name);
                    if (i != size - 1) {
                        notLast = 1;
                    } else {
                        notLast = 0;
                    }
                    if (notLast != 0) {
                        sb.append("  ");
                    }
                }
            }
            ((ImInvestorActivity) this.presenter.view).setStageText(sb.toString());
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Handles a submitted application. It sets the card, the status view and the button to -2 with
     * an empty reason, calls onAuthSuccess, and pushes -2.
     */
    static class SubmitAuthCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;

        SubmitAuthCallback(ImInvestorPagePresenter p) {
            this.presenter = p;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast("提交成功");
            ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus = -2;
            ((ImInvestorActivity) this.presenter.view).updateStatusView(-2, "");
            ((ImInvestorActivity) this.presenter.view).updateSubmitButton(-2);
            ((ImInvestorActivity) this.presenter.view).onAuthSuccess();
            RongCloudPushMessageHandleUtil.updateUserInvestorAuth(-2, "");
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Callback for saving the investment amount range. firstValue is stored as limitMin and
     * secondValue as limitMax.
     */
    static class LimitCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;
        final int firstValue;
        final int secondValue;

        LimitCallback(ImInvestorPagePresenter p, int i, int i2) {
            this.presenter = p;
            this.firstValue = i;
            this.secondValue = i2;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.save_success);
            // Only storing the values needs a card. setLimitText runs either way. Example:
            // updateLimit(100, 500) stores "100" and "500" and shows 100 to 500.
            if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
                ((ImInvestorActivity) this.presenter.view).investorInfo.limitMin = String.valueOf(this.firstValue);
                ((ImInvestorActivity) this.presenter.view).investorInfo.limitMax = String.valueOf(this.secondValue);
            }
            ((ImInvestorActivity) this.presenter.view).setLimitText(this.firstValue, this.secondValue);
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    static class CouponPhoneCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;
        final String text;

        CouponPhoneCallback(ImInvestorPagePresenter p, String str) {
            this.presenter = p;
            this.text = str;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.save_success);
            // Without a loaded card the new phone is not stored anywhere, though the success toast
            // is still shown.
            if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
                ((ImInvestorActivity) this.presenter.view).investorInfo.couponPhone = this.text;
            }
            // The screen has no row for it; the value stays on investorInfo for the next bind.
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }

    /**
     * Handles an invest fields update. It stores the list as investFields when a card exists and
     * passes it to setInvestFields either way.
     */
    static class FieldsCallback extends NetCallback<ApiResponse2> {
        final ImInvestorPagePresenter presenter;
        /**
         * A raw list holding the caller's own object, which on success becomes
         * investorInfo.investFields.
         */
        final ArrayList list;

        FieldsCallback(ImInvestorPagePresenter p, ArrayList arrayList) {
            this.presenter = p;
            this.list = arrayList;
        }

        @Override
        public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
            ToastUtils.showToast(R.string.save_success);
            if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
                ((ImInvestorActivity) this.presenter.view).investorInfo.investFields = this.list;
            }
            ((ImInvestorActivity) this.presenter.view).setInvestFields(this.list);
            return true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ((ImInvestorActivity) this.presenter.view).hideLoading();
        }
    }
}
