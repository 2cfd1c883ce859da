package com.mibetec.welian.presenter.biz.investor;

import a.does.not.Exists2;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.b.i;
import com.common.picmgr.ImageUtils;
import com.mibetec.welian.MyApplication;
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

import org.jalvedex.selfui.base.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.oss.UploadResult;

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
        // 注册由 fixHelper 接管的方法编号，下面的 native 方法由其提供实现
        fixHelper.fixfunchotfix(new int[]{1994, 1995, 1996, 1997, 1998, 1999, 2000, 2001, 2002, 2003, 2004, 2005, 2006,
                2007});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ImInvestorPagePresenter(ImInvestorActivity v) {
        super(v);
    }

    public native void a();

    public native void a(int status);

    public native void a(int min, int max);

    public native void a(GridItem item);

    public native void a(String path);

    public native void a(ArrayList<FinancingStage> stages);

    public native void b();

    public native void b(String promoter);

    public native void b(ArrayList<CityEntity> areaLists);

    public native void c();

    public native void c(String phoneNum);

    public native void d();

    protected native void d(String fileUrl);

    public native void e();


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
            ossUploader.uploadFile(s, new OSSModel.UploadCallback() {
                @Override
                public void onFailure() {
                    ((ImInvestorActivity) view).hideLoading();
                    ToastUtils.showToast(2131231815);
                }

                @Override
                public void onSuccess(UploadResult result) {
                    // Only a non-null result with a non-null url is passed on to d. Any other
                    // success is ignored.
                    if(result != null ){
                        if(result.url != null){
                            d(result.url);
                        }
                    }
                }

                // Upload progress is not reported.
                @Override
                public void onProgress(i request, long currentSize, long totalSize) {

                }
            });
        }
    }

}
