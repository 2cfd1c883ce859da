/*
 * Builds the friend-related HTTP requests and routes each reply to a handler or callback supplied
 * by the caller. The requests cover friend lists, friends of friends, common friends, phone-book
 * and WeChat contact matching, friend requests, confirmations and user search. Each method fills a
 * parameter map and wraps it in a Request with the endpoint path, the expected entity type and
 * whether a list, bean or map comes back, then passes it to the shared HttpApi instance. The first
 * page of the friend-of-friend list is also cached in a per-user file, which
 * getSecondFriendListFromCache reads back so stored data can be shown before a network reply
 * arrives. Large phone books are split into five uploads whose results are merged before one final
 * callback.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.AgreeAddFriendEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.FriendOfFriendResultDataEntity;
import com.mibetec.entity.dataresult.FriendRequestMsgResult;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFriendInfoModelImpl implements IGetFriendInfoModel {
    /**
     * Prefix of the cache file name; the current user id is appended on each use, so every user
     * in the same process reads and writes their own file.
     */
    private static final String SECOND_FRIEND_CACHE = FileUtils.getCacheDir() + File.separator + "FriendOfFriendList";

    /**
     * The path is rebuilt on every call rather than kept in a field, so after the signed-in user
     * changes, the next read or write goes to that user's file.
     */
    private static String secondFriendCachePath() {
        return SECOND_FRIEND_CACHE + MyApplication.getInstance().getUserId();
    }

    @Override
    public void getFirstFriendListFromNet(int page, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("uid", page);
        Request apiRequest = new Request("/friend/list", params, FriendEntity.class, Request.BackType.LIST);
        // The anonymous handler forwards both outcomes and checks loadDataHandler for null first,
        // so a caller may pass null and the reply is simply dropped.
        HttpApi.getInstance().post2("/friend/list", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> originalRequest, Object response) {
                if (loadDataHandler != null) {
                    loadDataHandler.onSuccess(originalRequest, response);
                }
            }

            @Override
            public <T> void onFailure(Request<T> originalRequest, BaseErrorResponseEntity errorResponse) {
                if (loadDataHandler != null) {
                    loadDataHandler.onFailure(originalRequest, errorResponse);
                }
            }
        }, apiRequest, true);
    }

    /**
     * Works synchronously on the calling thread and makes no network call; responseCallback must
     * be non-null because it is always invoked.
     */
    @Override
    public void getSecondFriendListFromCache(final OnNetResponseCallback responseCallback) {
        FriendOfFriendResultDataEntity result = null;
        if (!TextUtils.isEmpty(secondFriendCachePath())) {
            String data = FileUtils.readFile(secondFriendCachePath());
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The TypeToken keeps the nested generic type, so the JSON data field becomes
                    // a FriendOfFriendResultDataEntity instead of a generic map.
                    BaseHttpResultEntity<FriendOfFriendResultDataEntity> serviceResponse = JsonUtils.fromJson(data, new TypeToken<BaseHttpResultEntity<FriendOfFriendResultDataEntity>>() {
                    }.getType());
                    result = serviceResponse != null ? serviceResponse.getData() : null;
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing, empty or unparsable cache file still reports success, with a null result, so
        // the caller must treat null as "nothing cached" rather than wait for onFailure.
        responseCallback.onSuccess(result);
    }

    @Override
    public void getSecondFriendListFromNet(int uid, int page, int size, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("size", size);
        final Request apiRequest = new Request("/friend/list2", params, FriendOfFriendResultDataEntity.class, Request.BackType.BEAN);
        // Only page 1 is cached, at the same per-user path that getSecondFriendListFromCache
        // reads, so later pages never overwrite the stored first page.
        if (page == 1) {
            //设置缓存
            apiRequest.setCache(true);
            apiRequest.setCachePath(secondFriendCachePath());
        }
        HttpApi.getInstance().post2("/friend/list2", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> originalRequest, Object response) {
                if (loadDataHandler != null) {
                    loadDataHandler.onSuccess(originalRequest, response);
                }
            }

            @Override
            public <T> void onFailure(Request<T> originalRequest, BaseErrorResponseEntity errorResponse) {
                if (loadDataHandler != null) {
                    loadDataHandler.onFailure(originalRequest, errorResponse);
                }
            }
        }, apiRequest, true);
    }

    @Override
    public void getCommonFriendList(int uid, int page, int size, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("size", size);
        // Common friends come back as a list of UserInfo rather than FriendEntity, so the caller's
        // handler must expect that type.
        Request apiRequest = new Request("/friend/samelist", params, UserInfo.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/friend/samelist", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> originalRequest, Object response) {
                if (loadDataHandler != null) {
                    loadDataHandler.onSuccess(originalRequest, response);
                }
            }

            @Override
            public <T> void onFailure(Request<T> originalRequest, BaseErrorResponseEntity errorResponse) {
                if (loadDataHandler != null) {
                    loadDataHandler.onFailure(originalRequest, errorResponse);
                }
            }
        }, apiRequest, true);
    }

    @Override
    public void getLargeQuantityMobileContactList(List<PhoneBookFriendEntity> contacts, final OnNetResponseCallback responseCall) {
        // A null or empty contact list fails at once with the FILE_NOT_FOUND state and sends no
        // request.
        if (contacts == null || contacts.size() == 0) {
            responseCall.onFailure(new BaseErrorResponseEntity(WeLianState.FILE_NOT_FOUND.state(), WeLianState.FILE_NOT_FOUND.getMessage()));
            return;
        }
        // Below 300 contacts, one upload is made and its callback goes straight to responseCall
        // without merging.
        if (contacts.size() < 300) {
            getMobileContactList(contacts, responseCall);
        } else {
            final List resultFriendEntities = new ArrayList();
            final List<Integer> verify = new ArrayList<>();
            //分成5组，余数放在最后一组，5组都返回后才回调
            List<List<PhoneBookFriendEntity>> lis = new ArrayList<>();
            int size = contacts.size();
            // Integer division puts the remainder in the last slice; for example, 303 contacts
            // give part 60, so slices of 60, 60, 60, 60 and 63.
            int part = size / 5;
            // subList returns views over contacts, but each slice is serialized inside
            // getMobileContactList during this loop, before the method returns.
            lis.add(contacts.subList(0, part));
            lis.add(contacts.subList(part, 2 * part));
            lis.add(contacts.subList(2 * part, 3 * part));
            lis.add(contacts.subList(3 * part, 4 * part));
            lis.add(contacts.subList(4 * part, size));
            // All five requests are issued one after another without waiting, so their callbacks
            // can arrive in any order, and merged entries follow arrival order rather than slice
            // order.
            for (int i = 0; i < lis.size(); i++) {
                getMobileContactList(lis.get(i), new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Each success result is cast to List, which relies on the upload request
                        // being built with BackType.LIST.
                        resultFriendEntities.addAll((List) result);
                        // verify only counts finished slices; its values are never read.
                        verify.add(0);
                        if (verify.size() == 5) {
                            responseCall.onSuccess(resultFriendEntities);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity errorResponse) {
                        // A failed slice adds nothing to the results but still counts toward five,
                        // so the caller receives onSuccess with whatever the other slices
                        // returned, possibly an empty list, and onFailure is never called on this
                        // path.
                        verify.add(0);
                        if (verify.size() == 5) {
                            responseCall.onSuccess(resultFriendEntities);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void getMobileContactList(List<PhoneBookFriendEntity> list, OnNetResponseCallback responseCallback) {
        Map params = new HashMap();
        // The whole list becomes one JSON string sent as the single "data" parameter; the reply is
        // parsed as a list of PhoneBookFriendEntity.
        String data = JsonUtils.Serializer.serialize(list);

        params.put("data", data);
        Request apiRequest = new Request("/friend/uploadphonebook", params, PhoneBookFriendEntity.class, Request.BackType.LIST);
        // post3 takes the OnNetResponseCallback directly, so no adapter handler is needed here,
        // unlike the post2 calls.
        HttpApi.getInstance().post3("/friend/uploadphonebook", responseCallback, apiRequest, true);
    }

    @Override
    public void getWeChatFriendList(OnNetResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the endpoint needs no arguments, and the result is a list
        // of WechatFriendEntity.
        Request apiRequest = new Request("/friend/wxlist", params, WechatFriendEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post3("/friend/wxlist", responseCallback, apiRequest, true);
    }

    @Override
    public void inviteWechatFriend(int wxId, OnNetResponseCallback responseCallback) {
        Map params = new HashMap();
        params.put("wxid", wxId);

        // With a null entity class and BackType.MAP, the reply is handed back as a map rather than
        // a typed object.
        Request apiRequest = new Request("/friend/invite", params, null, Request.BackType.MAP);
        HttpApi.getInstance().post3("/friend/invite", responseCallback, apiRequest, true);
    }

    @Override
    public void requestAddFriend(int uid, String msg, final OnNetResponseCallback responseCallback) {
        Map params = new HashMap();
        params.put("uid", uid);
        params.put("message", msg);

        // Sends the target uid and the free-text message; the reply is a map, as for
        // inviteWechatFriend.
        Request apiRequest = new Request("/friend/request", params, null, Request.BackType.MAP);
        HttpApi.getInstance().post3("/friend/request", responseCallback, apiRequest, true);
    }

    @Override
    public void friendConfirm(int uid, int msgid, final OnNetResponseCallback responseCallback) {
        // The request and its endpoint come from PersonCenterApi rather than being built here; the
        // reply type is AgreeAddFriendEntity.
        Request<AgreeAddFriendEntity> request = PersonCenterApi.finishAddFriend(uid,
                msgid);
        // Adapts LoadDataHandler to OnNetResponseCallback by dropping the original request; unlike
        // the list methods, responseCallback is not null-checked, so it must be supplied.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Agree_Add_Friend.type,
                new LoadDataHandler() {
                    @Override
                    public <T> void onSuccess(Request<T> originalRequest, Object response) {
                        responseCallback.onSuccess(response);
                    }

                    @Override
                    public <T> void onFailure(Request<T> originalRequest, BaseErrorResponseEntity errorResponse) {
                        responseCallback.onFailure(errorResponse);
                    }
                }, request, true);
    }

    @Override
    public void findFriendMsg(int msgid, int uid, final OnNetResponseCallback responseCallback) {
        // Arguments pass to findfriendMsg as msgid then uid, the same order this method receives
        // them.
        Request<FriendRequestMsgResult> request = PersonCenterApi.findfriendMsg(msgid,
                uid);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.FIND_FRIEDN_MSG.type,
                new LoadDataHandler() {
                    @Override
                    public <T> void onSuccess(Request<T> originalRequest, Object response) {
                        responseCallback.onSuccess(response);
                    }

                    @Override
                    public <T> void onFailure(Request<T> originalRequest, BaseErrorResponseEntity errorResponse) {
                        responseCallback.onFailure(errorResponse);
                    }
                }, request, true);
    }

    @Override
    public void searchFriendRequest(String name, int page, int pageSize, LoadDataHandler loadDataHandler) {
        Map params = new HashMap<>();
        // The search text is sent under "keyword", and results are parsed as a list of
        // FriendEntity.
        params.put("keyword", name);
        params.put("page", page);
        params.put("size", 30);
        Request apiRequest = new Request("/user/search", params, FriendEntity.class, Request.BackType.LIST);
        HttpApi.getInstance().post2("/user/search", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> originalRequest, Object response) {
                if (loadDataHandler != null) {
                    loadDataHandler.onSuccess(originalRequest, response);
                }
            }

            @Override
            public <T> void onFailure(Request<T> originalRequest, BaseErrorResponseEntity errorResponse) {
                if (loadDataHandler != null) {
                    loadDataHandler.onFailure(originalRequest, errorResponse);
                }
            }
        }, apiRequest, true);
    }


}
