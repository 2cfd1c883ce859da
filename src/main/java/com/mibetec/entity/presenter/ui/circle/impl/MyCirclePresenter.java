/*
 * Drives the circle feed screen for either the all-circles home (circleid 0) or a single circle.
 * It loads feed posts (dynamics), joins circles, handles praise, and shows posts that are still
 * publishing or failed to send. On a successful list request, a ResultThread writes deletions,
 * hides and new items into the local FeedController store on a background thread. It then reads up
 * to 30 items back and posts them to setSuccessResultDataHandler, which hands them to the view as
 * a refresh (fid 0) or a load-more page. initModel must run before any request, and
 * initDataFromArgs sets the circleid that many calls depend on.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FeedController;
import com.mibetec.dao.NetErrorSendDynamicDao;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.NetErrorSendDynamicEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.CircleRequestResult;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dataresult.FeedResult;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.eventbus.PublishDynamicEventBusEntity;
import com.mibetec.entity.iview.ui.circle.IMyCircleView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.IDynamicModel;
import com.mibetec.entity.model.IGetDynamicInfoModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.model.impl.DynamicModelImpl;
import com.mibetec.entity.model.impl.GetDynamicInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.IMyCirclePresenter;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.common.util.LogUtil;
import de.greenrobot.event.EventBus;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCirclePresenter extends BasePresenter<IMyCircleView> implements IMyCirclePresenter {
    /**
     * 当前圈子的id
     */
    int circleid = 0;
    /**
     * 当前登录用户信息
     */
    UserInfo selfUserInfo;
    /**
     * 请求圈子的id
     */
    int requestCircleId = 0;
    private int currentDynamicId;//当前请求的动态id
    private boolean hasData;//是否有数据
    /**
     * 异步更新线程，在设置adapter数据前更新本地数据
     */
    ResultThread mResultThread;

    /**
     * 请求圈子接口回调
     */
    private OnNetResponseCallback circleRequestCallback = new OnNetResponseCallback() {
        // The join status decides the toast and the events. Statuses 0 and 5 change the cached
        // circleManageDetailEntity status (2 after joining, 1 after becoming owner) before posting
        // MODIFY, so listeners receive the new status. Status 4 does nothing, and unknown codes
        // show a generic toast.
        @Override
        public void onSuccess(Object result) {
            mView.hideProgress();
            if (result != null && result instanceof CircleRequestResult) {
                CircleRequestResult circleRequestResult = (CircleRequestResult) result;
                switch (circleRequestResult.getStatus()) {
                    //0加入成功
                    case 0:
                        mView.showToast("加入成功");
                        circleManageDetailEntity.setStatus(2);
                        //加入圈子成功,需要修改圈子的状态
                        EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.MODIFY, circleManageDetailEntity));
                        //加入推荐圈子
                        EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.RECOMMEND_ADD, circleManageDetailEntity));
                        break;
                    //1:提交成功,需要群主通过
                    case 1:
                        mView.showToast("请求已经发送,等待圈主审核");
                        //申请已发送
                        EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.REQUEST, circleManageDetailEntity));
                        break;
                    //2:被移出圈子
                    case 2:
                        mView.showToast("你已被移出该圈子，无法再次加入");
                        break;
                    case 3:
                        mView.showToast("圈主已经邀请你了，请到圈子消息中进行同意操作");
                        break;
                    case 4:
                        break;
                    //5：加入成功,你已经成为圈主
                    case 5:
                        mView.showToast("加入成功,你已经成为圈主");
                        circleManageDetailEntity.setStatus(1);
                        EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.MODIFY, circleManageDetailEntity));
                        //更新列表中该圈子动态的圈主信息
                        mView.updateDynamicOwnersInListByCircleId(requestCircleId, selfUserInfo.getUid());
                        break;
                    default:
                        mView.showToast("未知状态");
                        break;
                }
            }
        }

        @Override
        public void onFailure(BaseErrorResponseEntity error) {
            // Progress shown by clickJoinCircle or circleRequest is hidden on both the success and
            // the failure path.
            mView.hideProgress();
            mView.showToastOrDialogWithCode(error);
        }
    };
    /**
     * Owner uid from the last FeedResult, set in setListRequest and returned by getOwnId; it stays
     * 0 until a response arrives.
     */
    int owneruid;
    /**
     * Topid of the first item of the latest refresh page; load-more pages do not change it.
     */
    private int topId;
    /**
     * Set together with refreshCircleId0 by setDynamicState when a post succeeds inside a specific
     * circle. After the next refresh completes, the handler posts this event again and clears both
     * fields.
     */
    PublishDynamicEventBusEntity allBusEntity;
    boolean refreshCircleId0;
    /**
     * Receives pages built by ResultThread and hands them to the view on the thread that owns this
     * Handler. msg.what carries the request fid, so 0 means refresh and any other value means
     * load-more.
     */
    Handler setSuccessResultDataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Date date = new Date();
            if (msg != null) {
                @SuppressWarnings("unchecked")
                List<DynamicItemEntity> dynamicItemEntityList = ((List<DynamicItemEntity>) msg.obj);
                switch (msg.what) {
                    case 0://列表刷新

                        // setSuccessResultData runs before refreshComplete so that paging state
                        // and the unsent-post merge are ready when the view gets the list.
                        mView.refreshComplete(setSuccessResultData(msg.what, dynamicItemEntityList));


                        // Drops the reference to the latest ResultThread; each response builds its own.
                        if (mResultThread != null) {
                            mResultThread.interrupt();
                            mResultThread = null;
                        }
                        // Only a refresh that followed a successful publish in a specific circle
                        // re-posts the stored event. Setting circleid 0 makes it apply to the home
                        // feed, and clearing both fields stops later refreshes from posting it
                        // again.
                        if (refreshCircleId0 && null != allBusEntity) {
                            allBusEntity.circleid = 0;
                            EventBus.getDefault().post(allBusEntity);
                            allBusEntity = null;
                            refreshCircleId0 = false;
                        }
                        LogUtil.d("setSuccessResultDataHandler when : " + new Date().getTime());
                        break;
                    default://列表加载更多
                        mView.loadMoreComplete(setSuccessResultData(msg.what, dynamicItemEntityList));
                        break;
                }
            }

            LogUtil.d("setSuccessResultDataHandler cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
        }
    };
    /**
     * Model
     */
    IDynamicModel iDynamicModel;
    private IGetDynamicInfoModel iGetDynamicInfoModel;
    /**
     * Circle model used for the header list, circle details and join requests.
     */
    ICircleModel iCircleModel;
    private NetErrorSendDynamicDao sendDynamicDao;  //加入和删除本地数据库

    /**
     * Details of the shown circle. refreshTop's fetch replaces this object, join results update it
     * in place, and the same object is sent in the circle events.
     */
    CircleManageDetailEntity circleManageDetailEntity;
    private int unreadDynamicFid;

    /**
     * Turns a page read from local storage into the list the view shows, and updates paging state.
     * For fid 0 (refresh) it records topId, prepends unsent posts, zeroes the user's unread count
     * and posts a tab update. hasData counts showResults, which on a refresh includes unsent
     * posts. For example, 28 items plus 2 unsent gives 30, so hasData is true; a load-more page of
     * 12 gives false.
     */
    final List<DynamicItemEntity> setSuccessResultData(int fid, List<DynamicItemEntity> results) {
        Date date = new Date();
        List<DynamicItemEntity> showResults;
        if (fid == 0) {
            if (results.size() > 0) {
                topId = results.get(0).getTopid();
            }
            showResults = addUnsendDynamicToList(results);
            //把用户动态置为0
            MyApplication.getInstance().getUserSession().setDynamicUnreadCount(selfUserInfo.getUid(), 0);
            EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateDynamicUnreadCount));
        } else {
            showResults = results;
        }
        // The cursor becomes the fid of the last fetched item, so loadMoreRequest continues from
        // there; merged unsent posts never become the cursor.
        if (results.size() > 0) {
            currentDynamicId = results.get(results.size() - 1).getFid();
        }
        //在如果某个圈子没有动态或查看到最后一页，把当前fid置为0
        if (results == null || results.isEmpty()) {
            currentDynamicId = 0;
        }
        // 30 matches the page length used by refreshRequest, loadMoreRequest and ResultThread's
        // local read.
        if (showResults != null && showResults.size() >= 30) {
            hasData = true;
        } else {
            hasData = false;
        }
        LogUtil.d("setSuccessResultData cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
        return showResults;
    }


    /**
     * Only the DAO is created here; the user and the models come from initModel, which must run
     * before any request or cache read.
     */
    public MyCirclePresenter(IMyCircleView mView) {
        super(mView);
        sendDynamicDao = new NetErrorSendDynamicDao();
    }

    /**
     * 从最新列表里添加发送失败动态
     */
    private List<DynamicItemEntity> addUnsendDynamicToList(List<DynamicItemEntity> results) {
        Date date = new Date();
        // Copies results so the caller's list is left unchanged, then reads the failed posts
        // stored for this user and the current circleid.
        List<DynamicItemEntity> unsendDynamicItems = new ArrayList<>();
        unsendDynamicItems.addAll(results);
        List<NetErrorSendDynamicEntity> unSendDynamics = sendDynamicDao.listByUserId(selfUserInfo.getUid(), circleid);
        if (null != unSendDynamics) {
            int size = unSendDynamics.size();
            for (int j = 0; j < size; j++) {
                NetErrorSendDynamicEntity unSendDynamic = unSendDynamics.get(j);
                ArrayList<Photo> dynamicImagUrls = null;
                try {
                    // Photos are stored as JSON. A parse failure leaves the photo list null, and
                    // the post is still added.
                    dynamicImagUrls = (ArrayList<Photo>) JsonUtils.fromJson(unSendDynamic.dynamicImagUrls, new TypeToken<List<Photo>>() {
                    }.getType());
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                // Each failed post is inserted at index 0, so failed posts end up above all
                // fetched items in reverse DAO order: records A, B give B, A, then the page. Type
                // -1 marks a failed send.
                unsendDynamicItems.add(0, addOneDynamic(dynamicImagUrls, unSendDynamic.dynamicContent, unSendDynamic.uniqueFlag, -1, unSendDynamic.circleId, unSendDynamic.circleName));

            }
        }
        LogUtil.d("addUnsendDynamicToList cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
        return unsendDynamicItems;
    }

    /**
     * Builds a local-only item authored by the current user, copying selected profile fields into
     * a new UserInfo with relationship -1. type tells callers apart: -1 for failed sends, -2 for
     * posts still publishing.
     */
    private DynamicItemEntity addOneDynamic(ArrayList<Photo> dynamicImagUrls, String dynamicContent, long uniqueFlag, int type, int circleId, String circleName) {
        DynamicItemEntity dynamicItemEntity = new DynamicItemEntity();
        dynamicItemEntity.setPhotos(dynamicImagUrls);
        dynamicItemEntity.setContent(dynamicContent);
        dynamicItemEntity.setUniqueFlag(uniqueFlag);
        dynamicItemEntity.setCircleid(circleId);
        dynamicItemEntity.setCirclename(circleName);
        UserInfo fromUser = new UserInfo();
        fromUser.setUid(selfUserInfo.getUid());
        fromUser.setName(selfUserInfo.getName());
        fromUser.setAvatar(selfUserInfo.getAvatar());
        fromUser.setPosition(selfUserInfo.getPosition());
        fromUser.setCompany(selfUserInfo.getCompany());
        fromUser.setInvestorauth(selfUserInfo.getInvestorauth());
        fromUser.setRelationship(-1);
        dynamicItemEntity.setUser(fromUser);
        dynamicItemEntity.setType(type);
        return dynamicItemEntity;
    }

    @Override
    public void initModel() {
        // Must run before other calls, because list requests, unsent-post merging, praise handling
        // and item building all dereference selfUserInfo.
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
        iDynamicModel = new DynamicModelImpl();
        iCircleModel = new CircleModelImpl();
        iGetDynamicInfoModel = new GetDynamicInfoModel();
    }

    /**
     * 只有Circleid为0的时候才需要同步未读动态
     */
    @Override
    public void getUnreadDynamicCount() {
        // Shows the stored count right away. The network sync starts with the current paging
        // cursor and a null callback, so its result is not handled here.
        if (circleid == 0) {
            //先从本地读取未读动态数量，再从网络同步未读动态
            int unreadDynamicCount = iGetDynamicInfoModel.getUnreadDynamicCountFromPreference(null);
            iGetDynamicInfoModel.getUnreadDynamicCountFromNet(currentDynamicId, null);
            mView.showUnreadDynamicCount(unreadDynamicCount);
        }
    }


    @Override
    public void getCacheData() {
        Date date = new Date();
        // The two cache reads run as separate AsyncTasks. Each reaches the view only in
        // onPostExecute and only when non-empty, so an empty cache leaves the view unchanged.
        new AsyncGetCacheDataTask().execute();
        //异步读取十个圈子的缓存数据
        new AsyncGetTenCircleCacheDataTask().execute();
        LogUtil.d("getCacheData cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
    }

    @Override
    public void refreshRequest() {
        // Refresh always starts at fid 0 with a 30-item page, which makes the handler treat the
        // result as a refresh; refreshTop updates the header alongside it.
        setListRequest(0, circleid, 30);
        refreshTop();
    }

    @Override
    public void initDataFromArgs(Bundle data) {
        // A missing bundle, or an EXTRA_CIRCLE that is not a CircleManageDetailEntity, falls back
        // to the home feed with circleid 0 and an empty entity.
        if (data == null) {
            circleManageDetailEntity = new CircleManageDetailEntity();
            circleManageDetailEntity.setCircleid(0);
            circleid = 0;
        } else {
            Serializable circle = data.getSerializable("EXTRA_CIRCLE");
            if (circle != null && circle instanceof CircleManageDetailEntity) {
                circleManageDetailEntity = (CircleManageDetailEntity) circle;
                //当前选择的圈子id
                circleid = circleManageDetailEntity.getCircleid();
            } else {
                circleManageDetailEntity = new CircleManageDetailEntity();
                circleManageDetailEntity.setCircleid(0);
                circleid = 0;
            }
        }
    }

    @Override
    public void refreshTop() {
        final Date date = new Date();
        //首页
        if (circleid == 0) {
            // On the home feed this fetches my circle list with arguments 0, 1, 10 for the
            // ten-circle header, the same area the cache task fills.
            iCircleModel.getMyCircleList(0, 1, 10, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null && result instanceof List) {
                        mView.refreshTenCircle((List<CircleEntity>) result);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity error) {
                    mView.showToastOrDialogWithCode(error);
                }
            });
        } else {//圈子页
            //先显示已有的圈子信息
            mView.showCircleDetailTop(circleManageDetailEntity);
            //更新圈子信息
            if (1 != circleid) {
                // For circleid 1 only the passed-in details are shown. Any other id fetches fresh
                // details, replaces circleManageDetailEntity and broadcasts GET so other screens
                // update the same circle.
                iCircleModel.circleGet(circleid, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null && result instanceof CircleManageDetailEntity) {
                            CircleManageDetailEntity circleDetailGetResult = (CircleManageDetailEntity) result;
                            circleManageDetailEntity = circleDetailGetResult;
                            mView.showCircleDetailTop(circleDetailGetResult);
                            //更新某个圈子的信息
                            EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.GET, circleDetailGetResult));
                            LogUtil.d("refreshTop cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity error) {
                        mView.showToastOrDialogWithCode(error);
                    }
                });
            }
        }

    }

    @Override
    public void initHeader() {
        mView.initHeader(circleManageDetailEntity);
    }

    @Override
    public void clickJoinCircle() {
        // apply_required 0 sends the request at once with an empty reason, 1 only opens the reason
        // dialog, and any other value does nothing.
        switch (circleManageDetailEntity.getApply_required()) {
            // 0表示无需验证  可以直接加入的
            case 0:
                mView.showProgress();
                iCircleModel.circleRequest(circleid, "", circleRequestCallback);
                break;
            // 1表示需要验证  需要先申请
            case 1:
                mView.showCircleRequestDialog(circleManageDetailEntity.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void clickPublishDynamic() {
        mView.jumpToPublishDynamic(circleid, circleManageDetailEntity.getName());
    }

    @Override
    public void circleRequest(String reason, int requestCircleId) {
        mView.showProgress();
        // A nonzero id is stored in the field for the callback's status 5 handling. With 0 the
        // request targets the current circleid, and the field keeps its old value.
        if (requestCircleId != 0){
            this.requestCircleId = requestCircleId;
        }
        iCircleModel.circleRequest(requestCircleId == 0 ? circleid : this.requestCircleId, reason, circleRequestCallback);

    }


    @Override
    public void saveDynamicToPublishing(ArrayList<Photo> dynamicImagUrls, String dynamicContent, long uniqueFlag, int circleId, String circleName) {
        // A publishing post appears only on the home feed or in its own circle, marked as type -2.
        if (circleid == 0 || circleid == circleId) {
            mView.addOneDynamicToHead(addOneDynamic(dynamicImagUrls, dynamicContent, uniqueFlag, -2, circleId, circleName));
        }
    }

    @Override
    public void setDynamicState(PublishDynamicEventBusEntity publishDynamicEntity) {
        // On success the failed-send record for this uniqueFlag is deleted first, so the next
        // refresh does not add it back through addUnsendDynamicToList.
        if (publishDynamicEntity.isSuccessed) {
            //先根据uniqueFlag删除本地的sendfailded数据
            sendDynamicDao.deleteOne(publishDynamicEntity.uniqueFlag);
            //如果发表的动态圈子与当前刷新的圈子一致，刷新
            if (publishDynamicEntity.circleid == circleid) {
                // A post in the shown circle triggers a refresh. Inside a specific circle, the
                // event is also kept so the handler can re-post it for circleid 0 once that
                // refresh completes. Otherwise, refreshPlace 0 also forces a refresh.
                mView.refresh();
                if (circleid != 0){
                    refreshCircleId0 = true;
                    allBusEntity = publishDynamicEntity;
                }
            } else if (publishDynamicEntity.refreshPlace == 0) {
                mView.refresh();
            }
        } else {
            //发布动态失败，更新列表中对应的动态
            mView.updateOneDynamicInList(publishDynamicEntity.uniqueFlag);
        }
    }

    @Override
    public void clickPraise(final DynamicItemEntity dynamicItemEntity) {
        if (dynamicItemEntity != null) {
            // The praise status decides the local update. Statuses 1 and 2 both clear the praise:
            // iszan becomes 0, the current user is removed from zans (List.remove relies on
            // UserInfo equals) and the count drops, e.g. 5 becomes 4. They differ only in
            // apply_required (0 or 1) before the guide dialog opens. Status 3 shows a blacklist
            // toast and refreshes; other statuses are ignored.
            iDynamicModel.praiseDynamic(dynamicItemEntity.getFid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null && result instanceof DynamicPraiseResult) {
                        DynamicPraiseResult dynamicPraiseResult = (DynamicPraiseResult) result;
                        switch (dynamicPraiseResult.getStatus()) {
                            case 1:
                                dynamicItemEntity.setApply_required(0);
                                dynamicItemEntity.setIszan(0);
                                dynamicItemEntity.getZans().remove(selfUserInfo);
                                dynamicItemEntity.setZan(dynamicItemEntity.getZan() - 1);

                                mView.updateOneDynamicInList(dynamicItemEntity);
                                mView.showGuideDialog(R.string.dynamic_zan, dynamicItemEntity);
                                break;
                            case 2:
                                //更新本地状态
                                dynamicItemEntity.setApply_required(1);
                                dynamicItemEntity.setIszan(0);
                                dynamicItemEntity.getZans().remove(selfUserInfo);
                                dynamicItemEntity.setZan(dynamicItemEntity.getZan() - 1);

                                mView.updateOneDynamicInList(dynamicItemEntity);
                                mView.showGuideDialog(R.string.dynamic_zan, dynamicItemEntity);
                                break;
                            case 3:
                                ToastUtils.getInstance().show(R.string.dynamic_circle_blacklist);
                                mView.refresh();
                                break;
                            default:
                        }
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity error) {
                    mView.showToastOrDialogWithCode(error);
                }

            });
        }
    }

    @Override
    public void cancelPraise(DynamicItemEntity dynamicItemEntity) {
        if (dynamicItemEntity != null) {
            // Success needs no local change here; only failures reach the view.
            iDynamicModel.praiseCancelDynamic(dynamicItemEntity.getFid(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(BaseErrorResponseEntity error) {
                    mView.showToastOrDialogWithCode(error);
                }

            });
        }
    }

    @Override
    public int getCircleId() {
        return circleid;
    }

    @Override
    public int getOwnId() {
        return owneruid;
    }

    @Override
    public void deleteDynamicInNetErrorSendDynamic(long uniqueFlag) {
        // Removes the failed post from storage so the next refresh no longer merges it in, then
        // lets the view reset its empty state.
        sendDynamicDao.deleteOne(uniqueFlag);
        mView.resetUIWhenNoData();
    }

    @Override
    public void loadMoreRequest() {
        // Continues from the fid of the last item on the previous page; after an empty page this
        // is 0.
        setListRequest(currentDynamicId, circleid, 30);
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * Fetches one page from the network: fid 0 is a refresh, and any other value pages from that
     * fid. Storage and reading the page back happen in ResultThread, which queries with the
     * presenter's circleid field, not this circleid parameter.
     */
    public void setListRequest(final int fid, final int circleid, int length) {

        final Date date = new Date();
        iDynamicModel.getDynamicItemListFromNet(fid, circleid, length, selfUserInfo.getUid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof FeedResult) {
                    Date inputDate = new Date();
                    FeedResult feedResult = (FeedResult) result;
                    // The owner uid reaches the adapter before the page does, because the page is
                    // delivered later through the handler.
                    owneruid = feedResult.getOwneruid();
                    LogUtil.e("result.circleid:" + circleid);
                    mView.setAdapterOwnerId(owneruid);
                    // Each response gets its own ResultThread, so a second response cannot
                    // overwrite the fid and result the first one is still building from.
                    mResultThread = new ResultThread();
                    mResultThread.setRequestDynamicId(fid);
                    mResultThread.setFeedResult(feedResult);
                    // ResultThread runs as the Runnable of a new Thread, so the database work
                    // stays off the callback's thread.
                    new Thread(mResultThread).start();
                    LogUtil.d("setListRequest cost:" + (new Date().getTime() - date.getTime()) + "毫秒");
                    LogUtil.d("input setListRequest cost:" + (new Date().getTime() - inputDate.getTime()) + "毫秒");
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                // Failure ends whichever load is pending with null, chosen by fid in the same way
                // the handler chooses by msg.what.
                if (fid == 0) {
                    mView.refreshComplete(null);
                } else {
                    mView.loadMoreComplete(null);
                }
                mView.showToastOrDialogWithCode(error, "动态加载失败");
            }

        });

    }

    /**
     * Holds one response and its request fid. It is run as a Runnable inside a new Thread.
     */
    class ResultThread extends Thread {
        public int getRequestDynamicId() {
            return requestDynamicId;
        }

        public void setRequestDynamicId(int requestDynamicId) {
            this.requestDynamicId = requestDynamicId;
        }

        /**
         * The request fid is copied into msg.what so the handler can tell a refresh (0) from a
         * load-more.
         */
        int requestDynamicId;
        FeedResult feedResult;

        public FeedResult getFeedResult() {
            return feedResult;
        }

        public void setFeedResult(FeedResult feedResult) {
            this.feedResult = feedResult;
        }

        /**
         * Applies the response to local storage in order (deletions, hides, then upserts) before
         * reading back, so the page read reflects this response. Null or empty lists are skipped.
         */
        @Override
        public void run() {
            super.run();
            if (feedResult.getDelete() != null && feedResult.getDelete().size() != 0) {
                FeedController.delete(feedResult.getDelete());
            }
            if (feedResult.getHide() != null && feedResult.getHide().size() != 0) {
                FeedController.hideFeeds(feedResult.getHide());
            }
            if (feedResult.getList() != null && feedResult.getList().size() != 0) {
                LogUtil.i("FeedController.addOrUpdate:" + feedResult.getList().size());
                FeedController.addOrUpdate(feedResult.getList());
            }
            // Reads up to 30 items from fid requestDynamicId for the presenter's circleid; this
            // local read, not feedResult.getList(), is what the view receives.
            List<DynamicItemEntity> dynamicItemEntityList = FeedController.getDynamicItemEntityByCon(requestDynamicId, circleid, 30L);
            // A lasttime of 0 leaves the items' time span unchanged.
            if (0 != feedResult.getLasttime()) {
                FeedController.updateTimeSpan(feedResult.getLasttime(), dynamicItemEntityList);
            }
            // obtainMessage reuses a pooled Message, and sendMessage delivers it to the Handler's
            // thread.
            Message msg = setSuccessResultDataHandler.obtainMessage();
            msg.what = requestDynamicId;
            msg.arg1 = requestDynamicId;
            msg.obj = dynamicItemEntityList;
            setSuccessResultDataHandler.sendMessage(msg);
        }

    }

    /**
     * 异步获取动态数据缓存
     */
    private class AsyncGetCacheDataTask extends AsyncTask<Void, Void, List<DynamicItemEntity>> {
        @Override
        protected List<DynamicItemEntity> doInBackground(Void... params) {
            // Reads cached items for the current circleid on a background thread.
            List<DynamicItemEntity> allUserDynamicItems = iDynamicModel.getDynamicItemListFromCache(circleid); //从缓存读取一个圈子的数据
            return allUserDynamicItems;
        }

        @Override
        protected void onPostExecute(List<DynamicItemEntity> allUserDynamicItems) {
            // Cached items go to refreshComplete directly, skipping setSuccessResultData, so
            // paging state, hasData and unsent posts are left untouched.
            if (allUserDynamicItems != null && !allUserDynamicItems.isEmpty()) {
                mView.refreshComplete(allUserDynamicItems);
            }
        }

    }

    /**
     * Loads the cached circle list for the header in the background; onPostExecute passes only a
     * non-empty list to the view.
     */
    private class AsyncGetTenCircleCacheDataTask extends AsyncTask<Void, Void, List<CircleEntity>> {
        @Override
        protected List<CircleEntity> doInBackground(Void... params) {
            List<CircleEntity> circleEntities = iCircleModel.getMyCircleListFromCache(); //从缓存读取十个圈子的数据

            return circleEntities;
        }

        @Override
        protected void onPostExecute(List<CircleEntity> circleEntities) {
            if (circleEntities != null && !circleEntities.isEmpty()) {
                //从缓存中读取我的圈子
                mView.refreshTenCircleFromCache(circleEntities);
            }
        }

    }

}
