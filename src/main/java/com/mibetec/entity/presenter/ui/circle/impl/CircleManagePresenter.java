/*
 * Drives a circle management screen: it takes a CircleManageDetailEntity from the Bundle, shows it
 * at once, then refreshes it from the network and shows it again. Edits to name, notice, the
 * apply-required flag or the logo change the shared entity field in place and save it through
 * iCircleModel. All saves share mOnNetResponseCallback, which merges the server reply, posts a
 * MODIFY event on EventBus and binds again. A new logo is compressed on a background task,
 * uploaded, and only then saved. initModel must run before initDataFromIntent, since the network
 * refresh it starts uses iCircleModel.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleManageView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.entity.presenter.ui.circle.ICircleManagePresenter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;

public class CircleManagePresenter extends BasePresenter<ICircleManageView> implements ICircleManagePresenter {

    private Bitmap codeBitmap;

    public CircleManagePresenter(ICircleManageView mView) {
        super(mView);
    }

    @Override
    public void recyleBitmp() {

    }

    @Override
    public void initModel() {
        iCircleModel = new CircleModelImpl();
        iUploadPictureModel = new UploadPictureModelImpl();
    }

    @Override
    public void initDataFromIntent(Bundle savedInstanceState) {
        // A missing Bundle, or one without the EXTRA_ENTITY key, closes the screen before any
        // model call is made.
        if (savedInstanceState == null) {
            mView.close();
            return;
        }
        if (!savedInstanceState.containsKey("EXTRA_ENTITY")) {
            mView.close();
            return;
        }
        // Binding the passed entity first fills the screen before the network reply arrives; the
        // reply later replaces it.
        entity = (CircleManageDetailEntity) savedInstanceState.getSerializable("EXTRA_ENTITY");
        bindData();
        //获取圈子详情信息
        getCircleInfoFromNet();
    }

    @Override
    public void getCircleInfoFromNet() {
        if (entity == null)
            return;
        iCircleModel.getCircle(entity.getCircleid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A reply that is not a CircleManageDetailEntity is ignored, so the entity from
                // the Bundle stays on screen.
                if (obj == null || !(obj instanceof CircleManageDetailEntity)) {
                    return;
                }
                entity = (CircleManageDetailEntity) obj;
                bindData();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                mView.showToastOrDialogWithCode(entity, "获取圈子信息失败");
                mView.close();
            }
        });
    }

    @Override
    public void bindData() {
        if (entity == null) {
            mView.close();
            return;
        }
        mView.initTopTitle(entity.getName());
        mView.showCircleAvatar(ImageUrlHelper.buildImageUrl(entity.getIcon_url()));
        mView.showCircleName(entity.getName());
        mView.showCircleNotice(entity.getNotice());
        // Status drives visibility: with status 1, the apply-required, logout and transfer rows
        // all show; with status 2 only logout shows; any other value hides all three.
        mView.showApplyRequireLayout(1 == entity.getStatus());
        mView.showCircleMembers(entity.getMember_count(), entity.getMembers());
        mView.setApplyRequireSwitchBtn(1 == entity.getApply_required());
        mView.showLogoutLayout(1 == entity.getStatus() || 2 == entity.getStatus());
        mView.showTransferLayout(1 == entity.getStatus());
    }

    @Override
    public void clickAvatarImg() {
        if (entity == null)
            return;
        mView.jumpToBigHeadPage(entity.getIcon_url());
    }

    @Override
    public void clickAvatarLayout() {
        // Only status 1 may open the picture chooser; other statuses, or no entity yet, do
        // nothing.
        if (entity == null || entity.getStatus() != 1)
            return;
        mView.showChoosePictureDialog();
    }

    @Override
    public void uploadGroupLogoToALiYun(String path) {
        // Flow continues in CompressPictureTask, then the upload, then submitLogo and the shared
        // save callback.
        new CompressPictureTask().execute(path);
    }

    /**
     * An inner (non-static) class, so it reads the presenter's mView, entity and
     * iUploadPictureModel directly.
     */
    class CompressPictureTask extends AsyncTask<String, Void, String> {
        private String picturePath;

        private CompressPictureTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first path passed to execute is used.
            picturePath = params[0];
            String bitmapString = null;
            try {
                bitmapString = ImageUtils.compressPicture(picturePath);
            } catch (FileNotFoundException e) {
                // This runs on the background thread, so the toast is posted to the main
                // thread. Afterwards the task goes on with a null result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast(R.string.system_toast_nofile);
                    }
                });
                e.printStackTrace();
            }
            return bitmapString;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // The avatar is set to the compressed result before the upload, and this happens even
            // when that result is null.
            mView.showCircleAvatar(str);
            mView.hideProgress();
            // The upload starts only for a non-blank result and a loaded entity; progress is shown
            // again for the network phase.
            if (str != null && !TextUtils.isEmpty(str.trim()) && entity != null) {
                mView.showProgress();
                iUploadPictureModel.uploadSingleFile(str, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        mView.hideProgress();
                        if (obj == null || !(obj instanceof String)) {
                            return;
                        }
                        // The upload reply is taken as the new icon URL and saved into the circle
                        // via submitLogo.
                        String url = (String) obj;
                        submitLogo(url);

                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity entity) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(entity, R.string.upload_failed);
                    }
                });
            }
        }
    }

    @Override
    public void clickApplyRequireSwitchBtn() {
        if (entity != null) {
            // Toggles the flag: 0 becomes 1, and any other value becomes 0 (for example 1 → 0).
            // The switch is updated before the save reply comes back.
            entity.setApply_required(entity.getApply_required() == 0 ? 1 : 0);
            mView.setApplyRequireSwitchBtn(1 == entity.getApply_required());
            mView.showProgress();
            iCircleModel.saveCircle(entity, mOnNetResponseCallback);
        }
    }

    @Override
    public void clickCircleName() {
        if (entity != null) {
            // The last argument is true only when status is 1; it is passed to the edit page
            // together with the number shown.
            mView.jumpToEditNamePage(entity, 20, 1 == entity.getStatus());
        }
    }

    @Override
    public void clickCircleNotice() {
        if (entity != null) {
            mView.jumpToEditNoticePage(entity, 200, 1 == entity.getStatus());
        }
    }

    @Override
    public void clickCode() {
        if (entity != null) {
            mView.jumpToQRCodePage(entity);
        }
    }

    @Override
    public void clickMember(int position) {
        if (entity == null) return;
        // The tapped position and the current status are forwarded so the member page opens at
        // that entry.
        mView.jumpToMemberPage(entity.getCircleid(), position, entity.getStatus());
    }

    @Override
    public void clickQuit() {
        mView.showQuitDialog();
    }

    @Override
    public void clickShare() {
        mView.showShareDialog();
    }

    @Override
    public void share(IBaseShare.ShareType type) {
        // Welian targets get a CardEntity built from the circle, while WeChat targets get the
        // detail entity itself. With no entity loaded, every case does nothing.
        switch (type) {
            case ShareToWelianFriend:
                if (entity != null) {
                    final CardEntity cardEntity = createCardEntity(entity);
                    mView.share(IBaseShare.ShareType.ShareToWelianFriend, cardEntity);
                }
                break;
            case ShareToWelianCircle:
                if (entity != null) {
                    final CardEntity cardEntity = createCardEntity(entity);
                    mView.share(IBaseShare.ShareType.ShareToWelianCircle, cardEntity);
                    break;
                }
                break;
            case ShareToWechatFriend:
                if (entity != null) {
                    mView.share(IBaseShare.ShareType.ShareToWechatFriend, entity);
                }
                break;

            case ShareToWechatCircle:
                if (entity != null) {
                    mView.share(IBaseShare.ShareType.ShareToWechatCircle, entity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void submitName(String name) {
        // Requires a loaded entity, as there is no null check. The name is set locally before
        // saving and is replaced by the server's version on success.
        entity.setName(name);
        mView.showProgress();
        iCircleModel.saveCircle(entity, mOnNetResponseCallback);
    }

    @Override
    public void submitNotice(String notice) {
        // Same path as submitName: the notice is set locally, then saved through the shared
        // callback.
        entity.setNotice(notice);
        mView.showProgress();
        iCircleModel.saveCircle(entity, mOnNetResponseCallback);
    }

    /**
     * Called from the upload callback with the uploaded URL; returns early if the entity was never
     * loaded.
     */
    final void submitLogo(String icon) {
        if (entity == null) return;
        entity.setIcon_url(icon);
        mView.showProgress();
        iCircleModel.saveCircle(entity, mOnNetResponseCallback);
    }

    /**
     * Shared by every save (name, notice, logo, apply-required), so any one reply refreshes the
     * whole screen.
     */
    private OnNetResponseCallback mOnNetResponseCallback = new OnNetResponseCallback() {

        @Override
        public void onSuccess(Object object) {
            mView.hideProgress();
            // A reply that is not a CircleEntity is reported as a failed change, even though the
            // request itself succeeded.
            if (object == null || !(object instanceof CircleEntity)) {
                mView.showToast("修改失败");
                return;
            }
            CircleEntity circleEntity = (CircleEntity) object;
            // The reply is merged only when its circle id matches the current one. On a mismatch,
            // progress is hidden but no event, rebind or toast follows.
            if (circleEntity != null
                    && entity.getCircleid() == circleEntity.getCircleid()) {
                // copyToDetailEntity's result becomes the new entity before the event is posted,
                // so subscribers and bindData see the merged data.
                entity = circleEntity.copyToDetailEntity(entity);
                EventBus.getDefault().post(
                        new CircleChangedEventBusEntity(
                                CircleChangedEventBusEntity.CircleChangeType.MODIFY, entity));
                bindData();
                mView.showToast("修改成功");
            }
        }

        @Override
        public void onFailure(BaseErrorResponseEntity entity) {
            mView.hideProgress();
            mView.showToastOrDialogWithCode(entity, "修改失败");
        }
    };

    @Override
    public void quitRequest() {
        mView.showProgress();
        // Requires a loaded entity; the circle id is read without a null check.
        iCircleModel.quitCircle(entity.getCircleid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.hideProgress();
                // Status 3 is set before the DELETE event is posted, so subscribers receive the
                // updated status, and the screen then closes.
                entity.setStatus(3);
                EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.DELETE, entity));
                mView.showToast("退出圈子成功");
                mView.close();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(entity, "退出圈子失败");
            }
        });
    }

    /**
     * Shared state read and replaced by every callback above; it is null until initDataFromIntent
     * finds it in the Bundle.
     */
    CircleManageDetailEntity entity;

    ICircleModel iCircleModel;

    private IUploadPictureModel iUploadPictureModel;

    /**
     * Builds a share card from the circle. For example, a circle with 12 members gets the intro
     * "成员:12", and its title and logo are copied from name and icon_url.
     */
    protected CardEntity createCardEntity(CircleManageDetailEntity entity) {
        final CardEntity cardEntity = new CardEntity();
        cardEntity.setCid(entity.getCircleid());

        cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.CIRCLE.getValue());
        cardEntity.setTitle(entity.getName());
        final StringBuffer sf = new StringBuffer();
        sf.append("成员:" + entity.getMember_count());
        cardEntity.setIntro(sf.toString());
        cardEntity.setLogo(entity.getIcon_url());

        return cardEntity;
    }

}
