/*
 * Carries out the circle operations of ICircleModel against the server. Each network method builds
 * a typed request through DiscoveryApi.CircleModel and hands it to HttpApi's post2 under an
 * endpoint path, with a LoadDataHandler that passes the success entity or error entity unchanged
 * to the caller's OnNetResponseCallback. When the builder returns null, nothing is posted and the
 * callback gets no call. getMyCircleList marks only its first page of ten for caching at a
 * per-user path, and getMyCircleListFromCache reads that same path back synchronously. Two cases
 * answer without any request: saveCircle with a null entity, and searchmember with an empty
 * search.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.DiscoveryApi;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleCategoryEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleListEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.CircleRequestResult;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.JsonUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 圈子Model
 */
public class CircleModelImpl implements ICircleModel {
    /**
     * The cache file path is fixed once, when the class is loaded, using whatever user id the
     * application returns at that moment. The cache reads and writes use
     * getTenCircleListCachePath(), which takes the current user id on each call.
     */
    private static final String tenCircleListCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "tencirclelist" + MyApplication.getInstance().getUserId();

    /**
     * Builds the path from the user id at each call, so a user switch takes effect on the next
     * request. For example, user id 42 gives
     * "/data/data/com.mibetec.welian/databases/tencirclelist42", and each signed-in user gets a
     * separate file.
     */
    private static String getTenCircleListCachePath() {
        return "/data/data/com.mibetec.welian/databases" + File.separator + "tencirclelist" + MyApplication.getInstance().getUserId();
    }

    @Override
    public void saveCircle(CircleManageDetailEntity entity, final OnNetResponseCallback callback) {
        // A null entity is reported as a failure with a null error entity, so onFailure
        // implementations must accept null.
        if (entity == null) {
            callback.onFailure(null);
        } else {
            Request<CircleEntity> request = DiscoveryApi.CircleModel.circleSave(entity);
            if (request != null) {
                // The handler only relays the result: the success entity arrives as Object with
                // whatever type the request manager produced for the CircleEntity request.
                HttpApi.getInstance().post2("/circle/save", new LoadDataHandler() {
                    @Override
                    public <T> void onSuccess(Request<T> request, Object entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                        callback.onFailure(errorEntity);
                    }
                }, request, true);
            }
        }
    }

    @Override
    public void quitCircle(int circleId, final OnNetResponseCallback callback) {
        // Only the circle id goes into the request; the server decides who is quitting.
        Request<String> request = DiscoveryApi.CircleModel.circleQuit(circleId);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/quit", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void getCircle(int circleId, final OnNetResponseCallback callback) {
        // The detail entity returned here is the same type that saveCircle takes, so a fetched
        // circle can be edited and saved back.
        Request<CircleManageDetailEntity> request = DiscoveryApi.CircleModel.getCircleInfo(circleId);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/getcircleinfo", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void getCircleMembers(int circleId, int page, int pageSize, final OnNetResponseCallback callback) {
        // page and pageSize are passed through without range checks; the server handles values
        // such as 0 or negatives.
        Request<UserInfo> request = DiscoveryApi.CircleModel.getCircleMembers(circleId, page, pageSize);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/getcirclemembers", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void deletemember(int circleId, int userId, final OnNetResponseCallback callback) {
        // Both the circle and the member's user id are sent, so removing one member never affects
        // the same user in other circles.
        Request<String> request = DiscoveryApi.CircleModel.deleteCircleMembers(circleId, userId);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/deletemember", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void getMyCircleList(int type, int page, int pageSize, final OnNetResponseCallback callback) {
        // type is passed to the server but takes no part in the cache decision or the cache path,
        // so every type writes to the same per-user file.
        Request<CircleEntity> request = DiscoveryApi.CircleModel.getMyCircle(type, page, pageSize);
        if (request != null) {
            // only the first page of ten is cached
            if (10 == pageSize && 1 == page) {
                request.setCache(true);
                request.setCachePath(getTenCircleListCachePath());
            }
            HttpApi.getInstance().post2("/circle/mycircles", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    /**
     * Runs synchronously on the caller's thread and never returns null: the list stays empty if
     * the file text is null or empty, if parsing gives null, or if its data is null or empty.
     */
    @Override
    public List<CircleEntity> getMyCircleListFromCache() {
        List<CircleEntity> circleEntities = new ArrayList<>();
        String cacheString = FileUtils.readFile(getTenCircleListCachePath());
        if (!TextUtils.isEmpty(cacheString)) {
            // The cached text is parsed as a whole result envelope and not as a bare array, so the
            // file must keep the server's response format.
            BaseHttpResultEntity<List<CircleEntity>> baseHttpResultEntity = JsonUtils.parseListResult(cacheString, CircleEntity.class);
            if (baseHttpResultEntity != null && baseHttpResultEntity.getData() != null && !baseHttpResultEntity.getData().isEmpty())
                circleEntities.addAll(baseHttpResultEntity.getData());
        }
        return circleEntities;
    }

    @Override
    public void getCategoryCircleList(int categoryId, int page, int pageSize, final OnNetResponseCallback callback) {
        // The category id comes from the category list fetched by getCategoryList.
        Request<CircleEntity> request = DiscoveryApi.CircleModel.getCategoryCircle(categoryId, page, pageSize);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/getcategorycircles", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void searchCircle(String search, int page, int pageSize, final OnNetResponseCallback callback) {
        // The search text is sent as given, even when empty, unlike searchmember, which skips the
        // request for an empty search.
        Request<CircleEntity> request = DiscoveryApi.CircleModel.searchCircle(search, page, pageSize);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/search", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void getCategoryList(int page, int pageSize, final OnNetResponseCallback callback) {
        // Posts to the recommended-category endpoint even though the method is named
        // getCategoryList.
        Request<CircleCategoryEntity> request = DiscoveryApi.CircleModel.getCircleCategory(page, pageSize);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/recommandcirclecategory", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void circleRequest(int circleId, String remark, final OnNetResponseCallback callback) {
        // remark is passed as given, with no empty or length check here.
        Request<CircleRequestResult> request = DiscoveryApi.CircleModel.circleRequest(circleId, remark);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/request", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void circleGet(int userId, final OnNetResponseCallback callback) {
        // Looks the circle up by a user id and not by a circle id, and returns the same detail
        // type as getCircle.
        Request<CircleManageDetailEntity> request = DiscoveryApi.CircleModel.circleGet(userId);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/get", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void circleConfirm(int requestId, int status, int circleId, final OnNetResponseCallback callback) {
        // status is passed through unchanged; which values mean accept or reject is decided by the
        // server.
        Request<String> request = DiscoveryApi.CircleModel.circleConfirm(requestId, status, circleId);
        if (request != null) {
            HttpApi.getInstance().post2("/circle/confirm", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void searchmember(int circleId, String search, int page, int pageSize, final OnNetResponseCallback callback) {
        // Whatever StringUtils.isEmpty treats as empty gets an immediate success with an empty
        // UserInfo list. No request is made, so the UI can clear results without a round trip.
        if (StringUtils.isEmpty(search))
            callback.onSuccess(new ArrayList<UserInfo>());
        else {
            Request<UserInfo> request = DiscoveryApi.CircleModel.searchMember(circleId, search, page, pageSize);
            if (request != null) {
                // The path comes from the CircleModel constant here rather than from a literal string.
                // It is the key passed to the request manager together with the request.
                HttpApi.getInstance().post2(DiscoveryApi.CircleModel.CIRCLE_SEARCH_MEMBER, new LoadDataHandler() {
                    @Override
                    public <T> void onSuccess(Request<T> request, Object entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                        callback.onFailure(errorEntity);
                    }
                }, request, true);
            }
        }
    }

    @Override
    public void transfer(int userId, int circleId, final OnNetResponseCallback callback) {
        Request<String> request = DiscoveryApi.CircleModel.transfer(userId, circleId);
        if (request != null) {
            // The parameters reach the builder in the same order they are received, user id first,
            // then circle id.
            HttpApi.getInstance().post2(DiscoveryApi.CircleModel.CIRCLE_TRANSFER, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }

    @Override
    public void findRecommendCircle(int page, int pageSize, final OnNetResponseCallback callback) {
        // This request is typed with CircleListEntity, a wrapper type, while the other list calls
        // use CircleEntity.
        Request<CircleListEntity> request = DiscoveryApi.CircleModel.findRecommendCircle(page, pageSize);
        if (request != null) {
            HttpApi.getInstance().post2(DiscoveryApi.CircleModel.CIRCLE_FIND_RECOMMEND, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object entity) {
                    callback.onSuccess(entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                    callback.onFailure(errorEntity);
                }
            }, request, true);
        }
    }
}
