/*
 * Offers friend-related calls of two kinds: asynchronous posts that return an int and report to a
 * callback, and blocking requestSync calls that return the parsed DataResult directly and must run
 * off the main thread. getContacts reads the phone's contact list as an ArrayList<PhoneContact>,
 * the same type that matchContacts and matchRadarFriends upload. queryLocal reads the stored copy
 * for the logged-in user.
 */
package com.mibetec.welian.datasource.net.api;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;
import com.common.util.AbstractCallback;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.bean.resp.RadarFriend;
import com.pelroren.dbmanager.dao.PhoneBookController;
import com.pelroren.entity.PhoneContact;
import java.util.ArrayList;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * 好友的接口：好友请求、好友列表、手机通讯录
 */
public class AddFriendRequest extends BaseModel {
    /**
     * 向用户发送好友请求
     */
    public <T extends ParsedResponse> int send(int uid, String message, BaseDataManagerUICallBack<T> callback) {
        // send and addFriend build the identical request.
        return post("/friend/request", new ApiParams()
                .put("uid", uid)
                .put("msg", message), callback);
    }

    public <T extends ParsedResponse> int addFriend(int uid, String message, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/request", new ApiParams()
                .put("uid", uid)
                .put("msg", message), callback);
    }

    /**
     * Sends requestId under the requestid key, next to uid.
     */
    public <T extends ParsedResponse> int accept(int uid, int requestId, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/accept", new ApiParams()
                .put("uid", uid)
                .put("requestid", requestId), callback);
    }

    public <T extends ParsedResponse> int deleteFriend(int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/delete", new ApiParams()
                .put("uid", uid), callback);
    }

    public <T extends ParsedResponse> int updateFriendShip(int uid, int friendship, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/friendship", new ApiParams()
                .put("uid", uid)
                .put("friendship", friendship), callback);
    }

    /**
     * page and size also set pageIndex and pageSize on the ApiParams, so page 2 with size 20 gives
     * pageIndex 2 and pageSize 20.
     */
    public <T extends ParsedResponse> int loadRequests(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/requests", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    public <T extends ParsedResponse> int requestFriendList(int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/list", new ApiParams()
                .put("uid", uid), callback);
    }

    /**
     * Only page is sent, so pageIndex follows page while pageSize keeps its inherited value.
     */
    public <T extends ParsedResponse> int fetchFriendOfFriends(int uid, int page, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/second", new ApiParams()
                .put("uid", uid)
                .put("page", page), callback);
    }

    /**
     * 同步取好友列表（在工作线程调用）
     */
    public DataResult<FriendEntity> fetchFriends(int uid) {
        // The empty anonymous subclass keeps DataResult<FriendEntity> as its generic superclass,
        // so the element type can be read by reflection at runtime.
        return requestSync("/friend/list", new ApiParams().put("uid", uid), new AbstractCallback<DataResult<FriendEntity>>() {
        });
    }

    /**
     * 同步上传手机通讯录并取回匹配结果（在工作线程调用）
     */
    public DataResult<Contact> matchContacts(ArrayList<PhoneContact> contacts) {
        return requestSync("/friend/contacts", new ApiParams().put("contacts", contacts), new AbstractCallback<DataResult<Contact>>() {
        });
    }

    /**
     * 同步上传手机通讯录，取回匹配结果作为雷达中的人（在工作线程调用）
     */
    public DataResult<RadarFriend> matchRadarFriends(ArrayList<PhoneContact> contacts) {
        // Uses the same path and body as matchContacts; only the element type the reply is parsed
        // into differs.
        return requestSync("/friend/contacts", new ApiParams().put("contacts", contacts), new AbstractCallback<DataResult<RadarFriend>>() {
        });
    }

    /**
     * 读手机通讯录
     */
    public ArrayList<PhoneContact> getContacts(ContentResolver resolver) {
        ArrayList<PhoneContact> contacts = new ArrayList<PhoneContact>();
        Cursor cursor = null;
        try {
            // The projection fixes column 0 as the display name and column 1 as the number; the
            // Phone table has one row per number, so a person with two numbers gives two entries.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // query may return null, in which case the list stays empty.
            while (cursor != null && cursor.moveToNext()) {
                PhoneContact contact = new PhoneContact();
                contact.name = cursor.getString(0);
                contact.mobile = cursor.getString(1);
                contacts.add(contact);
            }
        } catch (Exception e) {
            // Errors such as a missing contacts permission are only printed; the rows read so far
            // are returned, and the result is never null.
            e.printStackTrace();
        } finally {
            // The cursor is closed here on every path so it is not leaked.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * 本地保存的通讯录联系人
     */
    public ArrayList<Contact> queryLocal() {
        // Uses the current user's uid, taken from the application instance.
        return PhoneBookController.listByUserId(MyApplication.getInstance().getUid());
    }

    /**
     * 在主线程把结果交给回调
     */
    public <T extends ResponseInfo> int postResult(int code, T info, ResponseListener<T> listener) {
        return deliverResult(code, info, listener);
    }
}
