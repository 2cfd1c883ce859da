/*
 * Shows the current user's WeChat friends, first from the local store and then from the server. A
 * background thread reads and sorts the stored rows and posts them to the handler with what=1, and
 * the handler displays them and calls requestWechatFriendList. A non-empty server response
 * replaces the user's stored rows on a second thread, which posts the sorted list with what=2.
 * inviteWechatFriend is a separate request that reports its outcome only through the view.
 * initModel must run first because every request uses the friend model created there.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.os.Handler;
import android.os.Message;

import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.WechatFriendPinyinComparator;
import com.mibetec.dao.WechatFriendController;
import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.friend.IWechatFriendView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.IWechatFriendPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IWechatFriendPresenterImpl extends BasePresenter<IWechatFriendView>
        implements IWechatFriendPresenter {

    private IGetFriendInfoModel iGetFriendInfoModel;

    public IWechatFriendPresenterImpl(IWechatFriendView iWechatFriendView) {
        super(iWechatFriendView);
    }

    @Override
    public void initModel() {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    @Override
    public void getList() {
        getWechatFriendListFromDB();
    }

    @Override
    public void getWechatFriendListFromDB() {
        // This progress is hidden in the handler's what=1 branch once the worker thread posts its
        // result.
        mView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<WechatFriendEntity> data = (ArrayList<WechatFriendEntity>) WechatFriendController
                        .queryAll(MyApplication.getInstance().getUserId());
                // The read and the sort happen on the worker thread, so the handler receives a
                // list that is already ordered.
                Collections.sort(data, new WechatFriendPinyinComparator());
                Message message = new Message();
                message.what = 1;
                message.obj = data;
                handler.sendMessage(message);
            }
        }).start();

    }

    @Override
    public void requestWechatFriendList() {
        mView.showProgress();
        iGetFriendInfoModel.getWeChatFriendList(new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                // Progress is hidden before the database work starts, and the what=2 branch
                // neither shows nor hides it.
                mView.hideProgress();
                // Null, a non-List or an empty response skips the database entirely and shows the
                // empty layout.
                if(response!=null&&response instanceof List&&!((List)response).isEmpty()){
                    //操作数据库
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //清除当前用户的数据
                            WechatFriendController.deleteAll(MyApplication.getInstance().getUserId());
                            // The user's stored rows were cleared just before this, so after the
                            // loop the store holds only this response.
                            ArrayList<WechatFriendEntity> arrayList = (ArrayList<WechatFriendEntity>) response;
                            int count=arrayList.size();
                            for(int i=0;i<count;i++){
                                WechatFriendEntity wechatFriendEntity = arrayList.get(i);

                                // An entry whose uid is 0 gets C. Otherwise friendship 0 or 2
                                // gives A and 1 gives B, while any other value, including -1,
                                // leaves the letter unchanged.
                                if(wechatFriendEntity.getUid() != 0){
                                    //获取排序
                                    if(wechatFriendEntity.getFriendship() == 0){
                                        wechatFriendEntity.setSortLetter("A");
                                    }else if(wechatFriendEntity.getFriendship() == 1){
                                        wechatFriendEntity.setSortLetter("B");
                                    }else if(wechatFriendEntity.getFriendship() == 2){
                                        wechatFriendEntity.setSortLetter("A");
                                    }
                                }else{
                                    wechatFriendEntity.setSortLetter("C");
                                }
                                // Each row records the current user's ID before it is added, the
                                // same ID that deleteAll and queryAll receive.
                                wechatFriendEntity.setWhosFriendUid(MyApplication.getInstance().getUserId());
                                WechatFriendController.add(wechatFriendEntity);
                            }
                            // The sort happens after the inserts, so only the list sent to the
                            // view is reordered.
                            Collections.sort(arrayList, new WechatFriendPinyinComparator());
                            Message message = new Message();
                            message.what = 2;
                            message.obj = arrayList;
                            handler.sendMessage(message);
                        }
                    }).start();
                }else{
                    mView.hideList();
                    mView.showEmptyLayout();
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                mView.hideProgress();
                // On failure the error entity and a fixed fallback text go to the view, and the
                // stored rows stay untouched.
                mView.showToastOrDialogWithCode(
                        errorResponseEntity,
                        "请求手机联系人失败");
            }
        });
    }

    @Override
    public void inviteWechatFriend(int position) {
        mView.showProgress();
        // The position is passed to the model unchanged with no range check here, and neither
        // outcome alters the displayed list.
        iGetFriendInfoModel.inviteWechatFriend(position, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                mView.hideProgress();
                mView.showToast("邀请成功");

            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(
                        errorResponseEntity,
                        "邀请失败");
            }
        });
    }

    /*多线程操作*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // For a local-store result, the rows are shown, or an empty list is hidden, and
                // then the server request follows; a null or non-List obj skips both.
                case 1:
                    mView.hideProgress();
                    if(msg.obj!=null&&msg.obj instanceof List){
                        if(((List)msg.obj).isEmpty()){
                            mView.hideList();
                        }else{
                            mView.showList((List) msg.obj);
                        }
                        requestWechatFriendList();
                    }
                    break;

                // For a server result, the list is shown and the empty layout from an earlier
                // empty response is removed.
                case 2:
                    mView.showList((List) msg.obj);
                    mView.hideEmptyLayout();
                    break;
                default:
                    break;
            }
        }
    };
}
