/*
 * Drives the create-circle form: choosing a logo, compressing and uploading it, toggling whether
 * joining needs approval, and submitting the circle. initModel creates both models and a blank
 * CircleManageDetailEntity that every handler fills in or checks for null first. The logo path
 * runs through CompressPictureTask: the image is compressed in the background, the compressed path
 * is shown on the main thread, and it is uploaded; the returned string becomes the entity's icon
 * URL. submitCircle sends the circle only once that URL and the trimmed name and notice are all
 * non-empty.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleCreateView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleCreatePresenter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;
import com.common.util.LogUtil;

import java.io.FileNotFoundException;

public class CircleCreatePresenter extends BasePresenter<ICircleCreateView> implements ICircleCreatePresenter
{
    /**
     * The circle being built; after a successful save it is replaced by one built from the
     * server's result.
     */
    CircleManageDetailEntity entity;

    ICircleModel iCircleModel;

    private IUploadPictureModel iUploadPictureModel;

    public CircleCreatePresenter(ICircleCreateView view)
    {
        super(view);
    }

    @Override
    public void initModel()
    {
        iCircleModel = new CircleModelImpl();
        iUploadPictureModel = new UploadPictureModelImpl();
        entity = new CircleManageDetailEntity();
    }

    @Override
    public void submitCircle(String name, String notice)
    {
        // entity is null only before initModel has run; name and notice must not be null because
        // they are trimmed. Checks run logo, then name, then notice, so only the first missing
        // field is reported.
        if (entity == null)
            return;
        //验证数据
        if (StringUtils.isEmpty(entity.getIcon_url()))
            mView.showToast(R.string.circle_create_alert_logo);
        else if (StringUtils.isEmpty(name.trim()))
            mView.showToast(R.string.circle_create_alert_name);
        else if (StringUtils.isEmpty(notice.trim()))
            mView.showToast(R.string.circle_create_alert_notice);
        else
        {
            // Trimmed values are encoded with StringUtils.encode before saving; the checks above
            // used the trimmed, unencoded text.
            entity.setName(StringUtils.encode(name.trim()));
            entity.setNotice(StringUtils.encode(notice.trim()));
            // Progress shown here is hidden in both callbacks before anything else happens.
            mView.showProgress();
            iCircleModel.saveCircle(entity, new OnNetResponseCallback()
            {
                @Override
                public void onSuccess(Object result)
                {
                    mView.hideProgress();
                    if (result != null && result instanceof CircleEntity)
                    {
                        CircleEntity temp = (CircleEntity) result;
                        if (temp != null)
                        {
                            // The event carries the server's version of the circle, not the form
                            // data that was sent.
                            entity = new CircleManageDetailEntity((CircleEntity) result);
                            EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.ADD, entity));
                            mView.showToast("圈子创建成功");
                            //跳转详情页
                            CircleDetailActivity.start((Context) mView, temp);
                            // The detail page was just started by casting the view to Context, so
                            // this presenter needs a view that is a Context.
                            mView.close();
                            // After the form closes, the app's data manager is refreshed as the
                            // last step of a successful create.
                            MyApplication.contextHelper.getDataManager().refresh();
                        }
                    }
                    else
                    {
                        mView.showToast("创建圈子失败");
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity errorData)
                {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(errorData);
                }
            });
        }
    }

    @Override
    public void clickAvatarImg()
    {
        if (entity != null)
        {
            // logoPath is empty until a compression finishes; with no logo the picture chooser
            // opens, otherwise the compressed image is shown full size.
            if (StringUtils.isEmpty(logoPath))
                mView.showChoosePictureDialog();
            else
            {
                mView.jumpToBigHeadPage(logoPath);
            }
        }
    }

    @Override
    public void clickAvatarLayout()
    {
        if (entity != null)
        {
            mView.showChoosePictureDialog();
        }
    }

    /**
     * Set only in onPostExecute, and set to null when compression fails.
     */
    String logoPath = "";//压缩后的图片路径

    @Override
    public void uploadGroupLogoToALiYun(String picturePath)
    {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        CompressPictureTask compressPictureTask = new CompressPictureTask();
        compressPictureTask.execute(picturePath);
    }

    @Override
    public void clickApplyRequireSwitchBtn()
    {
        if (entity != null)
        {
            // Toggles between 0 and 1; any value other than 0 becomes 0, and the switch shows on
            // only for 1.
            entity.setApply_required(entity.getApply_required() == 0 ? 1 : 0);
            mView.setApplyRequireSwitchBtn(1 == entity.getApply_required());
        }
    }

    /**
     * 压缩上传图片
     * 参数1：本地图片路径
     * 参数3：压缩结果，正常情况下为压缩结束后图片的路径。压缩失败为null
     */
    class CompressPictureTask extends AsyncTask<String, Void, String>
    {
        private String picturePath;

        private CompressPictureTask()
        {
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Only the first argument is used as the source image path.
            picturePath = params[0];
            String absolutePath = null;
            try
            {
                absolutePath = ImageUtils.compressImage(picturePath);
            }
            catch (FileNotFoundException e)
            {
                // Runs on the background thread; the toast is posted to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mView.showToast(R.string.system_toast_nofile);
                    }
                });
                e.printStackTrace();
            }
            // Returns null when compression fails, after the toast has been posted.
            return absolutePath;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Runs on the main thread; the avatar is updated even for a null path, but the upload
            // starts only for a non-blank path and an existing entity.
            logoPath = s;
            mView.showCircleAvatar(logoPath);
            mView.hideProgress();
            if (s != null && !TextUtils.isEmpty(s.trim()) && entity != null)
            {
                mView.showProgress();
                iUploadPictureModel.uploadSingleFile(s, new OnNetResponseCallback()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        mView.hideProgress();
                        if (result != null && result instanceof String)
                        {
                            LogUtil.e("oss result :" + result);
                            // Only a String result is stored as the icon URL that submitCircle
                            // checks; a failed upload leaves icon_url unchanged.
                            entity.setIcon_url((String) result);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity errorData)
                    {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(errorData, R.string.upload_failed);
                    }
                });
            }
        }
    }
}
