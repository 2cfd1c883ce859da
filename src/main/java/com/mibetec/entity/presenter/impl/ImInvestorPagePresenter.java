/*
 * Drives the investor-profile page: it loads investor authentication data, fills the view, and
 * turns the user's edits into network requests whose successful results go back to the view and
 * into two local stores, UserDao and UserInfoStore. investorAuthDataResultEntity is the shared
 * working copy; it is first filled from the local database, then replaced by the server response,
 * and the click handlers and edit callbacks read or change it. After a successful change,
 * updateUserInfo rewrites the stored User and InvestorAuth records so the next cache-first load
 * shows the same data. A business-card change runs as a chain: compress on a worker thread, upload
 * the file, then send the returned URL as the new card. initModel has to run before the loading
 * and editing methods, because it creates the three models and reads mUser and selfUserInfo.
 */
package com.mibetec.entity.presenter.impl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.InvestorAuthDataResultEntity;
import com.mibetec.entity.eventbus.CancelInvestorAuthEventBusEntity;
import com.mibetec.entity.iview.ui.me.IImInvestorPageView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.IReviseInvestorAuthInfoModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.model.impl.ReviseInvestorAuthInfoModel;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IImInvestorPagePresenter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestCase;
import com.mibetec.welian.entity.InvestField;
import com.mibetec.welian.entity.InvestStage;
import com.mibetec.welian.entity.InvestorAuth;
import com.mibetec.welian.entity.User;
import de.greenrobot.event.EventBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public action either only routes to a view method, or sends one request through a model and
 * updates the view and stores in the success callback; every failure callback only hides the
 * progress and shows a message, leaving the working copy as it was.
 */
public class ImInvestorPagePresenter extends BasePresenter<IImInvestorPageView> implements IImInvestorPagePresenter {
    /**
     * Network models created in initModel; each request passes an OnNetResponseCallback whose
     * onSuccess or onFailure ends the progress shown before the call.
     */
    private IGetInvestorInfoModel iGetInvestorInfoModel;
    private IReviseInvestorAuthInfoModel iReviseInvestorAuthInfoModel;
    private IUploadPictureModel iUploadPictureModel;
    /**
     * Local database row for the logged-in user; it supplies the e-mail and the cached auth state
     * and may be null, so most uses check it first.
     */
    User mUser;
    /**
     * Current user object from the application; initPage, cancelAuthInvestor and reviseEmail copy
     * the card URL, the auth state or the e-mail into it and save it through UserInfoStore.
     */
    UserInfo selfUserInfo;
    /**
     * Working copy of the page data; null until the cache or the server supplies it, and while it
     * is null the click handlers answer with a request_info_failed or request_data_failed toast.
     */
    InvestorAuthDataResultEntity investorAuthDataResultEntity;

    public ImInvestorPagePresenter(IImInvestorPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // The mUser lookup uses the application's current user id, the same key getInvestorInfo
        // and updateUserInfo use for their records.
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
        iUploadPictureModel = new UploadPictureModelImpl();
        iReviseInvestorAuthInfoModel = new ReviseInvestorAuthInfoModel();
        mUser = UserDao.getUser(MyApplication.getInstance().getUserId());
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
    }

    @Override
    public void getInvestorInfo() {
        //先加载本地缓存
        InvestorAuth investorAuth = UserDao.getInvestorAuth(MyApplication.getInstance().getUserId());
        // With no stored record the page stays empty until the server answers. The record's
        // database types (InvestCase, InvestStage, InvestField) are copied into the entity types
        // that initPage and the edit methods work on. The state is read from mUser, the User row
        // that updateUserInfo also sets.
        if (investorAuth != null) {
            investorAuthDataResultEntity = new InvestorAuthDataResultEntity();
            investorAuthDataResultEntity.auth = mUser.getInvestorauth();
            investorAuthDataResultEntity.url = investorAuth.imageUrlReal;
            if (investorAuth.items != null && !investorAuth.items.isEmpty()) {
                List<InvestInstanceEntity> investInstanceEntityList = new ArrayList<InvestInstanceEntity>();
                for (InvestCase investCase : investorAuth.items) {
                    InvestInstanceEntity investInstanceEntity = new InvestInstanceEntity();
                    investInstanceEntity.setInstanceId(investCase.instanceId);
                    investInstanceEntity.setInstanceName(investCase.instanceName);
                    investInstanceEntityList.add(investInstanceEntity);
                }
                // The cast succeeds because the list was built as an ArrayList just above; the
                // same holds for the stage and field lists below.
                investorAuthDataResultEntity.items = (ArrayList<InvestInstanceEntity>) investInstanceEntityList;
            }
            if (investorAuth.stages != null && !investorAuth.stages.isEmpty()) {
                List<InvestStageEntity> investStageEntityList = new ArrayList<InvestStageEntity>();
                for (InvestStage investStage : investorAuth.stages) {
                    InvestStageEntity investStageEntity = new InvestStageEntity();
                    investStageEntity.setInvestStageId(investStage.investStageId);
                    investStageEntity.setInvestStageName(investStage.investStageName);
                    investStageEntityList.add(investStageEntity);
                }
                investorAuthDataResultEntity.stages = (ArrayList<InvestStageEntity>) investStageEntityList;
            }
            if (investorAuth.industry != null && !investorAuth.industry.isEmpty()) {
                List<InvestFieldEntity2> investFieldEntity2List = new ArrayList<InvestFieldEntity2>();
                for (InvestField investField : investorAuth.industry) {
                    InvestFieldEntity2 investFieldEntity2 = new InvestFieldEntity2();
                    investFieldEntity2.industryid = investField.industryid;
                    investFieldEntity2.industryname = investField.industryname;
                    investFieldEntity2List.add(investFieldEntity2);
                }
                investorAuthDataResultEntity.industry = (ArrayList<InvestFieldEntity2>) investFieldEntity2List;
            }
            // Drawing the cached data first shows the page before the request returns, and gives
            // the click handlers a non-null working copy even if the request later fails.
            initPage(investorAuthDataResultEntity);
        }
        mView.showProgress();
        // A successful response replaces the cached working copy wholesale, is written back
        // through updateUserInfo so the next cache load matches it, and redraws the page. A
        // response of any other type only hides the progress.
        iGetInvestorInfoModel.getInvestorInfoWhenInInvestCenter(0, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                mView.hideProgress();
                if (responseObject != null && responseObject instanceof InvestorAuthDataResultEntity) {
                    investorAuthDataResultEntity = (InvestorAuthDataResultEntity) responseObject;
                    updateUserInfo(investorAuthDataResultEntity.url, investorAuthDataResultEntity.auth, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
                    initPage(investorAuthDataResultEntity);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                // On failure the cached copy, if one was loaded, stays in place and on screen.
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.request_data_failed);
            }
        });
    }

    /**
     * Renders a whole result entity onto the view and also copies its card URL and auth state into
     * selfUserInfo. Fields and stages are joined with two spaces: names ["A","B","C"] become "A  B
     * C", a single name is shown alone, and a null or empty list shows an empty string.
     */
    public void initPage(InvestorAuthDataResultEntity _investorAuthDataResultEntity) {
        mView.showMyBusinessCard(_investorAuthDataResultEntity.url);
        mView.showMyAuthState(_investorAuthDataResultEntity.auth, _investorAuthDataResultEntity.reason);
        if (mUser != null) {
            mView.showMyEmail(mUser.getEmail());
        }
        List<InvestFieldEntity2> investFieldEntityList = _investorAuthDataResultEntity.getIndustry();
        StringBuffer industryNameStr = new StringBuffer();
        int industryCount = 0;
        if (investFieldEntityList != null) {
            industryCount = investFieldEntityList.size();
            for (int i = 0; i < industryCount; i++) {
                industryNameStr.append(investFieldEntityList.get(i).getIndustryname());
                // The separator is skipped after the last index, so there is no trailing space:
                // with two names, i=0 appends a separator and i=1 does not.
                if (i != (industryCount - 1)) {
                    industryNameStr.append("  ");
                }
            }
        }
        mView.showMyInvestField(industryNameStr.toString());
        List<InvestStageEntity> investStageEntityList = _investorAuthDataResultEntity.getStages();
        StringBuffer stageNameStr = new StringBuffer();
        if (investStageEntityList != null) {
            // industryCount is reused as the stage count; it is reassigned before the loop, so the
            // field count from above does not carry over.
            industryCount = investStageEntityList.size();
            for (int i = 0; i < industryCount; i++) {
                stageNameStr.append(investStageEntityList.get(i).getInvestStageName());
                if (i != (industryCount - 1)) {
                    stageNameStr.append("  ");
                }
            }
        }
        mView.showMyInvestStage(stageNameStr.toString());
        // The instance list is pushed only when not null, so a null list leaves whatever the view
        // showed before.
        if (_investorAuthDataResultEntity.getItems() != null) {
            mView.showInvestInstance(_investorAuthDataResultEntity.getItems());
        }

        // This runs on every render, including the cache render, so the stored UserInfo follows
        // whichever data was drawn last.
        if (selfUserInfo != null) {
            selfUserInfo.setInvestCardUrl(_investorAuthDataResultEntity.getUrl());
            selfUserInfo.setInvestorauth(_investorAuthDataResultEntity.getAuth());
            UserInfoStore.saveUserInfo(selfUserInfo);
        }
        mView.showBottomBtnState(_investorAuthDataResultEntity.getAuth());
    }

    @Override
    public void clickCardLayout() {
        if (investorAuthDataResultEntity != null) {
            // States -2, -1 and 0 open the picture chooser directly; state 1 shows a resubmit
            // dialog instead; any other value does nothing.
            switch (investorAuthDataResultEntity.auth) {
                case -2:
                case -1:
                case 0:
                    mView.showChoosePicutreDialog();
                    break;
                case 1:
                    mView.showSubmitReCommitCardDialog();
                    break;
            }
        } else {
            mView.showToast(R.string.request_info_failed);
        }
    }

    @Override
    public void clickEmailLayout() {
        // The e-mail page receives the current address, which may be null; nothing happens when no
        // User row was found.
        if (mUser != null) {
            mView.jumpToReviseEmailPage(mUser.getEmail());
        }
    }

    @Override
    public void clickInvestFieldLayout() {
        if (investorAuthDataResultEntity != null) {
            // The revise page works on InvestFieldEntity (id, name), so each InvestFieldEntity2 is
            // converted here and reviseInvestFieldList converts back. A null or empty industry
            // list still opens the page, with an empty list.
            ArrayList<InvestFieldEntity> investFieldEntityList = new ArrayList<>();
            if (investorAuthDataResultEntity.industry != null && !investorAuthDataResultEntity.industry.isEmpty()) {
                int industrySize = investorAuthDataResultEntity.getIndustry().size();
                for (int i = 0; i < industrySize; i++) {
                    InvestFieldEntity2 item = investorAuthDataResultEntity.getIndustry().get(i);
                    InvestFieldEntity investFieldEntity = new InvestFieldEntity();
                    investFieldEntity.setId(item.getIndustryid());
                    investFieldEntity.setName(item.getIndustryname());
                    investFieldEntityList.add(investFieldEntity);
                }
            }
            mView.jumpToReviseInvestFieldPage(investFieldEntityList);
        } else {
            mView.showToast(R.string.request_info_failed);
        }
    }

    @Override
    public void clickInvestStageLayout() {
        if (investorAuthDataResultEntity != null) {
            // The stage list is passed as is and may be null.
            mView.jumpToReviseInvestStagePage(investorAuthDataResultEntity.getStages());
        } else {
            mView.showToast(R.string.request_info_failed);
        }
    }

    @Override
    public void clickAddInvestInstanceBtn() {
        if (investorAuthDataResultEntity != null) {
            // The page opens only after data has loaded, because addInvestInstance ignores calls
            // while the working copy is null.
            mView.jumpToAddInvestInstancePage();
        } else {
            mView.showToast(R.string.request_info_failed);
        }
    }

    @Override
    public void cancelAuthInvestor() {
        mView.showProgress();
        // On success, state 0 is written to selfUserInfo, the mUser row, the working copy and the
        // view, and then a CancelInvestorAuthEventBusEntity is posted for other EventBus
        // subscribers. Saving mUser is what makes the next cached load show state 0, since
        // getInvestorInfo takes the state from the User row.
        iReviseInvestorAuthInfoModel.cancelInvestorAuth(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                mView.hideProgress();
                mView.showToast(R.string.cancel_success);
                if (selfUserInfo != null) {
                    selfUserInfo.setInvestorauth(0);
                    UserInfoStore.saveUserInfo(selfUserInfo);
                }
                if (mUser != null) {
                    mUser.investorauth = 0;
                    UserDao.saveUser(mUser);
                }
                //更新自己的投资状态
                if (investorAuthDataResultEntity != null) {
                    investorAuthDataResultEntity.auth = 0;
                }
                mView.showMyAuthState(0, "");
                mView.showBottomBtnState(0);
                //发布取消认证的eventbus
                EventBus.getDefault().post(new CancelInvestorAuthEventBusEntity());
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.cancel_failed);
            }
        });
    }

    @Override
    public void deleteInvestInstance(int deleteIndex) {
        // The list is copied so the working copy changes only after the server accepts the new
        // list; on failure nothing local changes. Example: items [A,B,C] with deleteIndex 1 sends
        // [A,C]. An index at or past the size removes nothing, but the unchanged list is still
        // sent. With no loaded data or no items the call does nothing.
        if (investorAuthDataResultEntity != null && investorAuthDataResultEntity.getItems() != null) {
            final ArrayList<InvestInstanceEntity> investInstanceEntities = new ArrayList<InvestInstanceEntity>();
            investInstanceEntities.addAll(investorAuthDataResultEntity.getItems());
            if (investInstanceEntities.size() > deleteIndex) {
                investInstanceEntities.remove(deleteIndex);
            }
            mView.showProgress();
            iReviseInvestorAuthInfoModel.reviseInvestInstance(investInstanceEntities, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object responseObject) {
                    mView.hideProgress();
                    mView.showToast(R.string.delete_success);
                    // The accepted copy replaces the working list, then the view and the stores
                    // are updated from it.
                    investorAuthDataResultEntity.items = investInstanceEntities;
                    mView.showInvestInstance(investInstanceEntities);
                    updateUserInfo(investorAuthDataResultEntity.url, investorAuthDataResultEntity.auth, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
                }

                @Override
                public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.delete_failed);
                }
            });
        }
    }

    @Override
    public void addInvestInstance(final InvestInstanceEntity investInstanceEntity) {
        if (investorAuthDataResultEntity != null) {
            final ArrayList<InvestInstanceEntity> investInstanceEntities = new ArrayList<InvestInstanceEntity>();
            if (investorAuthDataResultEntity.getItems() != null) {
                investInstanceEntities.addAll(investorAuthDataResultEntity.items);
            }
            // The new instance goes to the front: [B,C] plus A is sent as [A,B,C]. A null items
            // list starts from empty, so the first added instance is sent alone.
            investInstanceEntities.add(0, investInstanceEntity);
            mView.showProgress();
            iReviseInvestorAuthInfoModel.reviseInvestInstance(investInstanceEntities, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object responseObject) {
                    mView.hideProgress();
                    mView.showToast(R.string.add_success);
                    investorAuthDataResultEntity.items = investInstanceEntities;
                    mView.showInvestInstance(investInstanceEntities);
                    updateUserInfo(investorAuthDataResultEntity.url, investorAuthDataResultEntity.auth, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
                }

                @Override
                public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.add_failed);
                }
            });
        }
    }

    @Override
    public void reviseInvestFieldList(ArrayList<InvestFieldEntity> investFieldEntityList) {
        // The list is converted before the request so the success callback can store the
        // InvestFieldEntity2 form; the request itself receives the original InvestFieldEntity
        // list. The argument must not be null, since size() is called on it.
        final ArrayList<InvestFieldEntity2> investFieldEntity2List = new ArrayList<InvestFieldEntity2>();
        int industryCount = investFieldEntityList.size();
        for (int i = 0; i < industryCount; i++) {
            InvestFieldEntity investFieldEntity = investFieldEntityList.get(i);
            InvestFieldEntity2 investFieldEntity2 = new InvestFieldEntity2();
            investFieldEntity2.setIndustryid(investFieldEntity.getId());
            investFieldEntity2.setIndustryname(investFieldEntity.getName());
            investFieldEntity2List.add(investFieldEntity2);
        }
        mView.showProgress();
        iReviseInvestorAuthInfoModel.reviseInvestField(investFieldEntityList, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                mView.hideProgress();
                mView.showToast(R.string.revise_success);
                // Builds the same two-space display string as initPage, from the converted list.
                StringBuffer investFieldStrBuf = new StringBuffer();
                if (investFieldEntity2List != null) {
                    int investFieldsSize = investFieldEntity2List.size();
                    for (int i = 0; i < investFieldsSize; i++) {
                        investFieldStrBuf.append(investFieldEntity2List.get(i).getIndustryname());
                        if (i != (investFieldsSize - 1)) {
                            investFieldStrBuf.append("  ");
                        }
                    }
                }
                mView.showMyInvestField(investFieldStrBuf.toString());
                // The stores are updated only when a working copy exists; otherwise only the view
                // shows the change.
                if (investorAuthDataResultEntity != null) {
                    investorAuthDataResultEntity.industry = investFieldEntity2List;
                    updateUserInfo(investorAuthDataResultEntity.url, investorAuthDataResultEntity.auth, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.revise_failed);
            }
        });
    }

    @Override
    public void reviseCard(String cardPath) {
        // A new task is made per call, since an AsyncTask instance can be executed only once; the
        // chain continues in CompressPictureTask and then uploadCard.
        CompressPictureTask compressPictureTask = new CompressPictureTask();
        compressPictureTask.execute(cardPath);
    }

    @Override
    public void reviseEmail(String newEmail) {
        // Only the two local copies and the view change; this method sends no request.
        if (mUser != null) {
            mUser.email = newEmail;
            UserDao.saveUser(mUser);
        }
        if (selfUserInfo != null) {
            selfUserInfo.setEmail(newEmail);
            UserInfoStore.saveUserInfo(selfUserInfo);
        }
        mView.showMyEmail(newEmail);
    }

    @Override
    public void reviseInvestStageList(final ArrayList<InvestStageEntity> investStageEntityList) {
        mView.showProgress();
        // The caller's list is sent and, on success, stored in the working copy as is, with no
        // type conversion.
        iReviseInvestorAuthInfoModel.reviseInvestStage(investStageEntityList, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                mView.hideProgress();
                mView.showToast(R.string.revise_success);
                investorAuthDataResultEntity.setStages(investStageEntityList);
                StringBuffer investStageStrBuf = new StringBuffer();
                if (investStageEntityList != null) {
                    int investStageSize = investStageEntityList.size();
                    for (int i = 0; i < investStageSize; i++) {
                        investStageStrBuf.append(investStageEntityList.get(i).getInvestStageName());
                        if (i != (investStageSize - 1)) {
                            investStageStrBuf.append("  ");
                        }
                    }
                    // updateUserInfo runs only when the new list is non-null, while the view is
                    // updated in both cases; a null list shows an empty string.
                    if (investorAuthDataResultEntity != null) {
                        updateUserInfo(investorAuthDataResultEntity.url, investorAuthDataResultEntity.auth, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
                    }
                }
                mView.showMyInvestStage(investStageStrBuf.toString());
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.revise_failed);
            }
        });
    }

    @Override
    public void clickBottomSubmitBtn() {
        if (investorAuthDataResultEntity != null) {
            // Checks run in a fixed order and stop at the first gap: card URL, e-mail, fields,
            // stages; each shows its own fixed message. Only when all four are present does the
            // auth state pick a dialog.
            if (TextUtils.isEmpty(investorAuthDataResultEntity.url)) {
                mView.showToast("请上传名片");
            } else if (mUser == null || TextUtils.isEmpty(mUser.email)) {
                mView.showToast("请填写邮箱");
            } else if (investorAuthDataResultEntity.industry == null || investorAuthDataResultEntity.industry.isEmpty()) {
                mView.showToast("请选择投资领域");
            } else if (investorAuthDataResultEntity.stages == null || investorAuthDataResultEntity.stages.isEmpty()) {
                mView.showToast("请选择投资阶段");
            } else {
                // -1 and 0 lead to the submit dialog and 1 to the cancel dialog; -2 and other
                // values show none, yet the refresh below still runs.
                switch (investorAuthDataResultEntity.auth) {
                    case -1:
                        mView.showSubmitAuthDialog();
                        break;
                    case 0:
                        mView.showSubmitAuthDialog();
                        break;
                    case 1:
                        mView.showSubmitCancelAuthDialog();
                        break;
                }
                MyApplication.contextHelper.getManager().refresh();
            }
        } else {
            mView.showToast(R.string.request_data_failed);
        }
    }

    @Override
    public int getCurrentInvestorAuthState() {
        // Integer.MIN_VALUE marks that no data has loaded, as it lies outside the states -2 to 1
        // that this page sets and switches on.
        return investorAuthDataResultEntity != null ? investorAuthDataResultEntity.auth : Integer.MIN_VALUE;
    }

    @Override
    public void reCommitCard() {
        // Opens the same picture chooser that clickCardLayout opens for states -2, -1 and 0.
        mView.showChoosePicutreDialog();
    }

    @Override
    public void submitAuth() {
        mView.showProgress();
        iReviseInvestorAuthInfoModel.submitInvestorAuth(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseObject) {
                mView.hideProgress();
                mView.showToast("提交成功");
                // The working copy takes state -2 here, so a later clickBottomSubmitBtn shows no
                // dialog and clickCardLayout opens the chooser directly.
                investorAuthDataResultEntity.auth = -2;
                mView.showMyAuthState(-2, "");
                mView.showBottomBtnState(-2);
                mView.submitSuccess();
                // Only the state changes here; the card URL and the three lists are saved as the
                // page holds them.
                updateUserInfo(investorAuthDataResultEntity.url, -2, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "提交失败");
            }
        });
    }

    /**
     * Compresses the chosen picture off the main thread, then, back on it in onPostExecute, starts
     * the upload. Progress is shown in onPreExecute; the empty-result path, the upload failure and
     * uploadCard hide it.
     */
    class CompressPictureTask extends AsyncTask<String, Void, String> {
        private String picturePath;

        private CompressPictureTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String compressFilePath = null;
            // Only the first path is used; a missing file leaves compressFilePath null, which
            // onPostExecute treats as nothing to upload.
            picturePath = params[0];
            try {
                compressFilePath = ImageUtils.compressPicture(picturePath);
            } catch (FileNotFoundException e) {
                // A toast needs the main thread; this step runs on a worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast("文件不存在，请检查！");
                    }
                });
                e.printStackTrace();
            }
            return compressFilePath;
        }

        @Override
        protected void onPostExecute(String compressFilePath) {
            super.onPostExecute(compressFilePath);
            // A null or blank path hides the progress and stops; otherwise a String upload result
            // is handed to uploadCard as the card URL.
            if (compressFilePath != null && !TextUtils.isEmpty(compressFilePath.trim())) {
                iUploadPictureModel.uploadSingleFile(compressFilePath, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        if (responseObject != null && responseObject instanceof String) {
                            uploadCard((String) responseObject);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.upload_failed);
                    }
                });
            } else {
                mView.hideProgress();
            }
        }
    }

    protected void uploadCard(String cardUrl) {
        // The request is skipped when the page is no longer live. On success, only a JSON object
        // with a photo member counts; its value becomes the card URL that is shown, kept in the
        // working copy and stored.
        if (mView.isActivityLive()) {
            iReviseInvestorAuthInfoModel.reviseInvestorCard(cardUrl, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object responseObject) {
                    if (responseObject != null && responseObject instanceof JsonElement) {
                        if (((JsonElement) responseObject).isJsonObject()) {
                            JsonObject jsonObject = ((JsonElement) responseObject).getAsJsonObject();
                            if (jsonObject.has("photo")) {
                                String photoUrl = jsonObject.get("photo").getAsString();
                                mView.hideProgress();
                                mView.showToast(R.string.upload_success);
                                mView.showMyBusinessCard(photoUrl);
                                investorAuthDataResultEntity.url = photoUrl;
                                if (investorAuthDataResultEntity != null) {
                                    // Changing the card while the state is 1 moves the working
                                    // copy to -2, redraws the whole page, which also saves the
                                    // state into selfUserInfo, and posts the same event that
                                    // cancelAuthInvestor posts. Other states keep their value.
                                    if (investorAuthDataResultEntity.auth == 1) {
                                        investorAuthDataResultEntity.auth = -2;
                                        initPage(investorAuthDataResultEntity);
                                        EventBus.getDefault().post(new CancelInvestorAuthEventBusEntity());
                                    }
                                    // The new card URL and state are saved with the page's stage,
                                    // field and instance lists.
                                    updateUserInfo(photoUrl, investorAuthDataResultEntity.auth, investorAuthDataResultEntity.stages, investorAuthDataResultEntity.industry, investorAuthDataResultEntity.items);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.upload_failed);
                }
            });
        }
    }

    /**
     * Rebuilds the stored investor record from the given values: the User row is reloaded by the
     * current user id and gets the card URL and state, and a new InvestorAuth is filled with one
     * database object per list item, each pointing back to the record through its auth field. Null
     * lists add nothing. When no User row exists, nothing is written.
     */
    final void updateUserInfo(String cardUrl, int authState, List<InvestStageEntity> investStageEntityList, List<InvestFieldEntity2> investFieldEntityList, List<InvestInstanceEntity> investInstanceEntities) {
        User myLocalUser = UserDao.getUser(MyApplication.getInstance().getUserId());
        if (myLocalUser != null) {
            myLocalUser.investCardUrl = cardUrl;
            myLocalUser.investorauth = authState;
            InvestorAuth investorAuth = new InvestorAuth();
            // The stored record keeps its id, so it is replaced and not followed by a new one that
            // getInvestorInfo never reads.
            InvestorAuth storedAuth = UserDao.getInvestorAuth(MyApplication.getInstance().getUserId());
            if (storedAuth != null) {
                investorAuth.id = storedAuth.id;
            }
            investorAuth.imageUrlReal = cardUrl;
            investorAuth.user = myLocalUser;
            if (investStageEntityList != null) {
                // Each item becomes a fresh InvestStage and no child id is copied from earlier
                // saves; only the parent record's id is carried over.
                InvestStage investStage = null;
                for (InvestStageEntity item : investStageEntityList) {
                    investStage = new InvestStage();
                    investStage.auth = investorAuth;
                    investStage.investStageId = item.getInvestStageId();
                    investStage.investStageName = item.getInvestStageName();
                    investorAuth.stages.add(investStage);
                }
            }
            if (investFieldEntityList != null) {
                InvestField investField = null;
                for (InvestFieldEntity2 item : investFieldEntityList) {
                    investField = new InvestField();
                    investField.auth = investorAuth;
                    investField.industryid = item.industryid;
                    investField.industryname = item.industryname;
                    investorAuth.industry.add(investField);
                }
            }
            if (investInstanceEntities != null) {
                InvestCase investCase = null;
                for (InvestInstanceEntity item : investInstanceEntities) {
                    investCase = new InvestCase();
                    investCase.auth = investorAuth;
                    investCase.instanceId = item.getInstanceId();
                    investCase.instanceName = item.getInstanceName();
                    investorAuth.items.add(investCase);
                }
            }
            // getInvestorInfo reads this record back by the same user id on its next cache-first
            // load.
            UserDao.saveInvestorAuth(MyApplication.getInstance().getUserId(), cardUrl, authState, investorAuth);
        }
    }
}
