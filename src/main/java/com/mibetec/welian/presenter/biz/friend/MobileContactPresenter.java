/*
 * Supplies the phone-contact page. Each fetch reads the stored contacts on the work-thread
 * executor, sorts them and delivers them. It then syncs through UploadContactUtils.updateContact,
 * rewrites the stored phone book and delivers the synced list through the same callback.
 * saveContacts gives each contact a sort letter based on its friendship state before storing it,
 * and addFriend sends a request and then updates that row in the adapter.
 */
package com.mibetec.welian.presenter.biz.friend;

import com.common.bean.ResponseInfo;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.comparator.ContactComparator;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.adapter.friend.MobileContactAdapter;
import com.mibetec.welian.ui.fragment.friend.MobileContactsFragment;
import com.mibetec.welian.util.UploadContactUtils;
import com.pelroren.dbmanager.dao.PhoneBookController;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;
import org.jalvedex.selfui.util.ToastUtils;

public class MobileContactPresenter extends SwipeLayoutPageBizPresenter<Contact> {

    AddFriendRequest contactApi;

    public MobileContactPresenter(SwipeRefreshPageFragment<Contact> fragment) {
        super(fragment);
        contactApi = new AddFriendRequest();
    }

    @Override
    public void fetchPage(int page, int size, boolean refresh, NetCallback<DataResult<Contact>> callback) {
        loadContacts(callback);
    }

    private void loadContacts(final NetCallback<DataResult<Contact>> callback){
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Contact> contacts = contactApi.queryLocal();
                DataResult<Contact> dataResult = new DataResult<>();
                dataResult.code = 1000;
                dataResult.data = contacts;
                // Sorting after data is assigned still sorts the delivered list, because both
                // refer to the same ArrayList.
                Collections.sort(contacts, new ContactComparator());
                contactApi.deliverResult(dataResult.code, dataResult, callback);


                dataResult = UploadContactUtils.updateContact();
                contacts = dataResult.data;

                // The synced list is stored and then sorted in place before delivery, so the
                // second result arrives ordered by ContactComparator.
                saveContacts(contacts);
                contactApi.deliverResult(dataResult.code, dataResult, callback);
            }
        });
    }

    private void saveContacts(ArrayList<Contact> contacts) {
        // All stored contacts of the current user are deleted first, so the table ends up holding
        // just the synced list.
        PhoneBookController.deleteAll(MyApplication.getInstance().getUid());
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            Contact c = contacts.get(i);
            // the sort letter groups the contacts by their friendship state
            if (c.uid != 0) {
                if (c.friendship == 0) {
                    c.sortLetter = "A";
                } else if (c.friendship == 1) {
                    c.sortLetter = "B";
                } else if (c.friendship == 2) {
                    c.sortLetter = "A";
                } else if (c.friendship == -1) {
                    c.sortLetter = "D";

                } else {
                    c.sortLetter = "C";
                }
            } else {
                c.sortLetter = "C";
            }
            // Each contact is linked to the signed-in user's detail before it is added.
            c.userInfo = MyApplication.getInstance().getUserDetail();
            PhoneBookController.add(c);
        }
        Collections.sort(contacts, new ContactComparator());
    }

    /**
     * position is an adapter index taken at call time; interceptResult reads the item at that same
     * index when the response arrives.
     */
    public void addFriend(final int position, int toUserId, String message) {
        AddFriendRequest addFriendRequest = new AddFriendRequest();
        this.activity.showProgress();
        addFriendRequest.addFriend(toUserId, message, new NetCallback<ApiResponse2>() {

            @Override
            public void onStart() {
                super.onStart();
                activity.hideProgress();
            }

            @Override
            public boolean interceptResult(int pageCode, int page, int pageSize, ApiResponse2 netData, ResponseInfo responseInfo) {
                ToastUtils.showToast("请求添加好友成功");
                MobileContactsFragment mobileContactsFragment = (MobileContactsFragment) fragment;
                    MobileContactAdapter adapter = mobileContactsFragment.adapter;
                    Contact contact = (Contact) adapter.getItem(position);
                    // Sets friendship 3 on that row and redraws only that item, without reloading
                    // the list.
                    contact.friendship = 3;
                    adapter.refreshItem(position);
                return true;
            }
        });
    }
}
