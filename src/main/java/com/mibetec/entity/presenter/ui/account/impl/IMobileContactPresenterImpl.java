/*
 * Shows the current user's phone-book contacts in two stages. First a background thread reads the
 * cached rows from the local store, sorts them and posts them to the handler, which displays them
 * and then starts a network refresh. The refresh reads the device address book through the
 * system-data model and sends a non-empty list to the friend model for server matching. A second
 * background thread then replaces the user's cached rows with the matched entries and posts the
 * sorted list back to the handler. Both stages share the handler, the view and the two models, so
 * initModel must run before getList or requestMobileContact.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.os.Handler;
import android.os.Message;

import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.PhoneBookFriendPinyinComparator;
import com.mibetec.dao.PhoneBookController;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.friend.IMobileContactView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.model.impl.GetSystemDataInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.IMobileContactPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMobileContactPresenterImpl extends BasePresenter<IMobileContactView>
        implements IMobileContactPresenter {
    //model
    private GetSystemDataInfoModel iGetSystemDataInfoModel;
    IGetFriendInfoModel iGetFriendInfoModel;

    public IMobileContactPresenterImpl(IMobileContactView iMobileContactView) {
        super(iMobileContactView);
    }

    @Override
    public void initModel() {
        // Both models are created only here, and the request methods use them without a null
        // check, so this must run before any request.
        iGetSystemDataInfoModel = new GetSystemDataInfoModel();
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    @Override
    public void getList() {
        getMobileContactFromDB();
    }

    @Override
    public void getMobileContactFromDB() {
        // The progress shown here is hidden by the handler's what=1 branch, not by the worker
        // thread.
        mView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The read and the sort run off the UI thread, and the result reaches the view
                // only through a handler message.
                ArrayList<PhoneBookFriendEntity> data = (ArrayList<PhoneBookFriendEntity>) PhoneBookController
                        .listByUserId(MyApplication.getInstance().getUserId());
                Collections.sort(data, new PhoneBookFriendPinyinComparator());
                Message message = new Message();
                // what=1 marks a list that came from the local store, and the handler answers it
                // by also starting a network refresh.
                message.what = 1;
                message.obj = data;
                handler.sendMessage(message);
            }
        }).start();
    }

    /* 读取系统通讯录并向服务器匹配联系人 */
    @Override
    public void requestMobileContact() {
        mView.showProgress();
        iGetSystemDataInfoModel.getContactsData(MyApplication.getInstance().getContentResolver(),
                new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.hideProgress();
                        // Only a non-empty List goes on to server matching; null, a non-List or an
                        // empty list falls to the else branch, which hides the list and shows the
                        // permission layout.
                        if (data != null && data instanceof List && !((List) data).isEmpty()) {
                            mView.showProgress();
                            iGetFriendInfoModel.getLargeQuantityMobileContactList((List) data, new OnNetResponseCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    mView.hideProgress();
                                    // The matched list gets the same test, and null or empty
                                    // results also end in the permission layout.
                                    if(data!=null&&data instanceof List&&!((List)data).isEmpty()){
                                        mView.showProgress();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The user's cached rows are deleted before the
                                                // matched entries are added, so afterwards the store
                                                // holds just this response; the delete and the
                                                // inserts both run on this worker thread.
                                                PhoneBookController.deleteAll(MyApplication.getInstance().getUserId());
                                                ArrayList<PhoneBookFriendEntity> arrayList = (ArrayList<PhoneBookFriendEntity>) data;
                                                int count=arrayList.size();
                                                for(int i=0;i<count;i++){
                                                    PhoneBookFriendEntity phoneBookFriendEntity = arrayList.get(i);
                                                    // An entry whose uid is 0 gets C. Otherwise
                                                    // friendship 0 or 2 gives A, 1 gives B and -1 gives
                                                    // D, and any other friendship value keeps whatever
                                                    // letter it had; for example uid 42 with friendship
                                                    // 1 is stored with B.
                                                    if(phoneBookFriendEntity.getUid() != 0){
                                                        //获取排序
                                                        if(phoneBookFriendEntity.getFriendship() == 0){
                                                            phoneBookFriendEntity.setSortLetter("A");
                                                        }else if(phoneBookFriendEntity.getFriendship() == 1){
                                                            phoneBookFriendEntity.setSortLetter("B");
                                                        }else if(phoneBookFriendEntity.getFriendship() == 2){
                                                            phoneBookFriendEntity.setSortLetter("A");
                                                        }else if(phoneBookFriendEntity.getFriendship() == -1){
                                                            phoneBookFriendEntity.setSortLetter("D");
                                                        }
                                                    }else{
                                                        phoneBookFriendEntity.setSortLetter("C");
                                                    }

                                                    // The current user is attached before add, so each
                                                    // stored row carries it.
                                                    phoneBookFriendEntity.setUserInfo(MyApplication.getInstance().getCurrentUser());
                                                    PhoneBookController.add(phoneBookFriendEntity);
                                                }
                                                // The sort runs after all the inserts, so the store
                                                // gets rows in response order while the view gets
                                                // the comparator's order.
                                                Collections.sort(arrayList, new PhoneBookFriendPinyinComparator());
                                                Message message = new Message();
                                                // what=2 marks a freshly matched list, which the
                                                // handler shows without starting another request.
                                                message.what = 2;
                                                message.obj = arrayList;
                                                handler.sendMessage(message);
                                            }
                                        }).start();
                                    }else{
                                        mView.hideList();
                                        mView.showOpenPermissionLayout();
                                    }

                                }

                                @Override
                                public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                                    // A server-matching failure leaves the list and layouts as
                                    // they were and only reports the error.
                                    mView.hideProgress();
                                    mView.showToastOrDialogWithCode(
                                            errorResponseEntity,
                                            "");
                                }
                            });
                        } else {
                            mView.hideList();
                            mView.showOpenPermissionLayout();
                        }
                    }

                    // A failure reading the address book hides the progress and shows the error.
                    @Override
                    public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(
                                errorResponseEntity,
                                "");
                    }
                });
    }

    /* 重新请求数据 */
    @Override
    public void refreshRequestMobileContact() {
        // Both areas are cleared first so that only the outcome of the new request decides what is
        // visible.
        mView.hideList();
        mView.hideOpenPermissionLayout();
        requestMobileContact();
    }

    /*多线程操作*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // For a local-store result, a non-empty list is shown and an empty one hides the
                // list, and either way requestMobileContact follows; a null or non-List obj skips
                // both.
                case 1:
                    mView.hideProgress();
                    if(msg.obj!=null&&msg.obj instanceof List){
                        if(((List)msg.obj).isEmpty()){
                            mView.hideList();
                        }else{
                            mView.showList((List) msg.obj);
                        }
                        requestMobileContact();
                    }
                    break;

                // For a matched result, the list is shown and any permission layout left by an
                // earlier empty result is hidden.
                case 2:
                    mView.hideProgress();
                    mView.showList((List) msg.obj);
                    mView.hideOpenPermissionLayout();
                    break;
                default:
                    break;
            }
        }
    };
}
