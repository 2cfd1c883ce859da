/*
 * Backs an activity detail page. loadDetail fetches the activity for activityId into detail, which
 * every other action reads and changes in place before redrawing the view. Actions that need the
 * activity, such as collecting, looking up tickets or orders and opening sign-up pages, only toast
 * or return while detail is still null. Results call back into the view, and collect, cancel
 * collect, sign-up and cancel sign-up also post an ActivityChangedEventBusEntity. onSignUp,
 * onCancelSignUp, onStatusChanged and onGroupChatUpdate take outside events and patch detail to
 * match without reloading it.
 */
package com.mibetec.welian.presenter.biz.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.datasource.net.bean.resp.SignUpInfo;
import com.mibetec.welian.datasource.net.bean.resp.SimpleResp;
import com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate;
import com.mibetec.welian.ui.activity.activities.ActivityDetailBaseActivity;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;
import com.pelroren.entity.eventbus.ActivityRecordEvent;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ActivityDetailPagePresenter extends BasePresenter<ActivityDetailBaseActivity> {

    protected DataManager dataManager;
    /**
     * Null until loadDetail succeeds; replaced whole on each successful load and otherwise changed
     * in place by the methods below.
     */
    protected ActivityDetailResp detail;
    /**
     * Guards showDetailPage so the detail URL goes to loadDetailContent at most once per
     * presenter, even when loadDetail runs again.
     */
    protected boolean shareShown = false;
    /**
     * Used for group chat info lookups; checkGroupChat builds its own FriendListApi instead.
     */
    protected FriendListApi groupChatManager = new FriendListApi();
    protected int activityId;

    public ActivityDetailPagePresenter(ActivityDetailBaseActivity view, int activityId) {
        super(view);
        this.activityId = activityId;
        dataManager = new DataManager();
    }

    public ActivityDetailResp getDetail() {
        return detail;
    }

    /**
     * Needs a loaded detail for its id; without one only a toast appears. On success isFavorite is
     * set to 1 locally rather than reloaded, so the view and the posted Collection event both
     * carry the new flag.
     */
    public void collect() {
        if (detail != null) {
            view.showProgress();
            dataManager.collect(detail.id, new NetCallback<ApiResponse2>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{843, 844, 845});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onStart() {
                    view.hideProgress();
                }

                @Override
                public boolean interceptResult(int requestId, int what, int arg1, ApiResponse2 response, ResponseInfo info) {
                    detail.isFavorite = 1;
                    ToastUtils.showToast(R.string.collect_success);
                    view.setFavoriteState(detail.isFavorite);
                    EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.Collection));
                    return true;
                }
            });

        } else {
            ToastUtils.showToast(R.string.collect_no_detail);
        }
    }

    /**
     * Mirrors collect: on success sets isFavorite to 0, redraws and posts a CancelCollection
     * event; without detail only a toast appears.
     */
    public void cancelCollect() {
        if (detail != null) {
            view.showProgress();
            dataManager.cancelCollect(detail.id, new NetCallback<ApiResponse2>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{876, 877, 878});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onStart() {
                    view.hideProgress();
                }

                @Override
                public boolean interceptResult(int requestId, int what, int arg1, ApiResponse2 response, ResponseInfo info) {
                    detail.isFavorite = 0;
                    ToastUtils.showToast(R.string.cancel_collect_succeed);
                    view.setFavoriteState(detail.isFavorite);
                    EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.CancelCollection));
                    return true;
                }
            });
        } else {
            ToastUtils.showToast(R.string.cancel_collect_no_detail);
        }
    }

    /**
     * Passes no order items, 1 as the third argument and an empty ticket id; does nothing before
     * detail loads.
     */
    public void openSignUp() {
        if (detail != null) {
            view.openSignUpPage(null, detail, 1, "");
        }
    }

    /**
     * Fetches the group chat's current info by groupChatId and, when data returns, swaps it into
     * detail.groupChat before redrawing. Does nothing without detail or its groupChat.
     */
    public void joinGroupChat() {
        if (detail != null && detail.groupChat != null) {
            SignUpInfo signUpInfo = detail.groupChat;
            view.showProgress();
            groupChatManager.getGroupInfo(signUpInfo.groupChatId, new NetCallback<ApiResponse<SignUpInfo>>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{700, 701, 702});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onStart() {
                    view.hideProgress();
                }

                @Override
                public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<SignUpInfo> response, ResponseInfo info) {
                    // The group chat is joined: its state shows on the page.
                    if (response != null && response.data != null) {
                        detail.groupChat = response.data;
                        view.showActivityDetail(detail);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fetches the activity for activityId. With data, it stores detail, sets the favourite state,
     * redraws and then calls showDetailPage, which relies on detail already being set. A null
     * response or null data only toasts a network error and keeps any earlier detail.
     */
    public void loadDetail() {
        view.showProgress();
        dataManager.getDetail(activityId, (BaseDataManagerUICallBack) new NetCallback<ApiResponse<ActivityDetailResp>>() {
            static {
                fixHelper.fixfunchotfix(new int[]{716, 717, 718});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onStart() {
                view.hideProgress();
            }

            @Override
            public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<ActivityDetailResp> response, ResponseInfo info) {
                if (response != null && response.data != null) {
                    detail = response.data;
                    view.setFavoriteState(detail.isFavorite);
                    view.showActivityDetail(detail);
                    showDetailPage();
                } else {
                    ToastUtils.showToast(R.string.network_error);
                }
                return true;
            }
        });
    }

    /**
     * Loads detail.url into the view the first time it is called with a non-empty URL; after that
     * shareShown stays true and calls do nothing. A null or empty URL, or a missing detail, gives
     * a toast and leaves shareShown false, so a later call can still load.
     */
    public void showDetailPage() {
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.url)) {
                if (!shareShown) {
                    view.loadDetailContent(detail.url);
                    shareShown = true;
                }
            } else {
                ToastUtils.showToast("请求活动详情失败");
            }
        } else {
            ToastUtils.showToast(R.string.activity_detail_missing);
        }

    }

    /**
     * Requests the ticket kinds for the loaded activity and hands the list to view.showTickets
     * when data returns; without detail it only toasts.
     */
    public void likeActivity() {
        if (detail != null) {
            view.showProgress();
            dataManager.getTicketKinds(detail.id, new NetCallback<DataResult<OrderItemResp>>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{735, 736, 737});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onStart() {
                    view.hideProgress();
                }

                @Override
                public boolean interceptResult(int requestId, int what, int arg1, DataResult<OrderItemResp> response, ResponseInfo info) {
                    // The ticket kinds on sale are offered for choosing.
                    if (response != null && response.data != null) {
                        view.showTickets(response.data);
                    }
                    return true;
                }
            });
        } else {
            ToastUtils.showToast(R.string.like_no_detail);
        }
    }

    /**
     * Requests the user's orders for this activity and opens the order detail with them. Only
     * response is null-checked here, so response.data may reach openOrderDetail as null.
     */
    public void dislikeActivity() {
        if (detail != null) {
            view.showProgress();
            dataManager.getMyOrders(detail.id, new NetCallback<DataResult<OrderItemResp>>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{748, 749, 750});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onStart() {
                    view.hideProgress();
                }

                @Override
                public boolean interceptResult(int requestId, int what, int arg1, DataResult<OrderItemResp> response, ResponseInfo info) {
                    // The user's own orders of this activity.
                    if (response != null) {
                        view.openOrderDetail(response.data, detail);
                    }
                    return true;
                }
            });
        } else {
            ToastUtils.showToast(R.string.dislike_no_detail);
        }
    }

    /**
     * Picks a page by ticket count and status. With one ticket and operationStatus 4 or 5, it
     * opens the sign-up page with 4 when activityType is 0 and 5 otherwise, passing that ticket's
     * id. With one ticket and any other status it opens the ticket detail, and with two or more it
     * opens the ticket list. Example: one ticket, operationStatus 5, activityType 2 gives
     * openSignUpPage(null, detail, 5, id). Each branch records its own statistics call, and
     * nothing happens without detail or tickets.
     */
    public void viewTicket() {
        if (detail != null && detail.tickets != null && detail.tickets.size() != 0) {
            if (1 == detail.tickets.size()) {
                if (4 == detail.operationStatus || 5 == detail.operationStatus) {
                    view.openSignUpPage(null, detail, detail.activityType == 0 ? 4 : 5, detail.tickets.get(0).ticketId);
                    ActivityDetailCalculate.viewSignUpRecord();
                } else {
                    view.openTicketDetail(detail.tickets.get(0).ticketId);
                    ActivityDetailCalculate.viewElecTicketDetail();
                }
            } else {
                view.openTicketList(detail.ticketTitle, detail.tickets, detail);
                ActivityDetailCalculate.viewElecTicketsList();
            }
        }
    }

    /**
     * On success only clears isFavorite and redraws the favourite state; unlike cancelCollect it
     * shows no toast and posts no event.
     */
    public void cancelFollow() {
        if (detail != null) {
            view.showProgress();
            dataManager.cancelFollow(detail.id, new NetCallback<ApiResponse<SimpleResp>>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{589, 590, 591});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void onStart() {
                    view.hideProgress();
                }

                @Override
                public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<SimpleResp> response, ResponseInfo info) {
                    detail.isFavorite = 0;
                    view.setFavoriteState(detail.isFavorite);
                    return true;
                }
            });
        } else {
            ToastUtils.showToast(R.string.cancel_follow_no_detail);
        }
    }

    /**
     * Opens the sign-up page with the given order items and 2 as the third argument; needs detail.
     */
    public void showSignUpList(ArrayList<OrderItemResp> orderItems) {
        if (detail != null) {
            view.openSignUpPage(orderItems, detail, 2, "");
        } else {
            ToastUtils.showToast(R.string.sign_up_list_no_detail);
        }
    }

    /**
     * Applies a finished sign-up to detail without reloading. If a group chat with a non-zero id
     * is attached, its info is refreshed in the background and redrawn when it returns. A non-null
     * event sets operationStatus from event.count and appends event.signUps, creating the ticket
     * list when it is null.
     */
    public void onSignUp(SignUpActivityEventBusEntity event) {
        if (detail != null) {
            if (detail.groupChat != null && detail.groupChat.groupChatId != 0) {
                groupChatManager.getGroupInfo(detail.groupChat.groupChatId, new NetCallback<ApiResponse<SignUpInfo>>() {
                    static {
                        fixHelper.fixfunchotfix(new int[]{615, 616});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists2.class.toString();
                        }
                    }

                    @Override
                    public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<SignUpInfo> response, ResponseInfo info) {
                        if (response != null && response.data != null) {
                            detail.groupChat = response.data;
                            view.showActivityDetail(detail);
                        }
                        return true;
                    }
                });
            }

            if (event != null) {
                detail.operationStatus = event.count;
                if (detail.tickets == null)
                    detail.tickets = new ArrayList<>();

                detail.tickets.addAll(event.signUps);
            }

            // Grows by one on every call with detail set, even when event is null.
            detail.signUpCount = detail.signUpCount + 1;
            // Removes the current user's first entry by uid, then adds the fresh user detail, so
            // the user appears once, at the end. The break also keeps the loop from reading past
            // the shortened list, since size was taken before the removal.
            if (detail.records != null) {
                int size = detail.records.size();
                for (int index = 0; index < size; index++) {
                    UserEntity entity = detail.records.get(index);
                    if (entity.uid == MyApplication.getInstance().getUid()) {
                        detail.records.remove(entity);
                        break;
                    }
                }
                detail.records.add(MyApplication.getInstance().getUserDetail());
            } else {
                // With no records yet, a new list holding just the current user replaces the null.
                ArrayList<UserEntity> users = new ArrayList<>();
                users.add(MyApplication.getInstance().getUserDetail());
                detail.records = users;
            }
            // Redraw and event come last so they carry the updated count, tickets and records.
            view.showActivityDetail(detail);
            view.onSignUpSucceeded();
            EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
        }
    }

    /**
     * Asks to join the chat given by signUpInfo.groupChatId; signUpInfo must be non-null because
     * its id is read before any check. On success it sets detail.groupChat.status to 2 and
     * redraws, but only if both exist.
     */
    public void checkGroupChat(SignUpInfo signUpInfo) {
        FriendListApi friendListApi = new FriendListApi();
        view.showProgress();
        friendListApi.joinGroupChat(signUpInfo.groupChatId, new NetCallback<ApiResponse2>() {
            static {
                fixHelper.fixfunchotfix(new int[]{596, 597, 598});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onStart() {
                view.hideProgress();
            }

            @Override
            public boolean interceptResult(int requestId, int what, int arg1, ApiResponse2 response, ResponseInfo info) {
                // The group chat is open to the user: it shows as joined.
                if (detail != null && detail.groupChat != null) {
                    detail.groupChat.status = 2;
                    view.showActivityDetail(detail);
                }
                return true;
            }
        });
    }

    /**
     * Sets the same status 2 as checkGroupChat, but only when the updated chat's groupchatid
     * equals the one attached to detail; other chats are ignored.
     */
    public void onGroupChatUpdate(GroupChatEntity entity) {
        if (entity != null && detail != null && detail.groupChat != null) {
            if (entity.groupchatid == detail.groupChat.groupChatId) {
                detail.groupChat.status = 2;
                view.showActivityDetail(detail);
            }
        }
    }

    /**
     * Reverses a sign-up locally. It reads detail and event with no null check, so it may only run
     * after loadDetail has set detail and with a non-null event.
     */
    public void onCancelSignUp(ActivityRecordEvent event) {
        // Decrements only when the result stays at or above zero: 0 stays 0, 3 becomes 2.
        if (0 <= detail.signUpCount - 1)
            detail.signUpCount = detail.signUpCount - 1;

        // Removes the current user's first record by uid; breaking right after the removal keeps
        // the loop within the shortened list.
        if (detail.records != null) {
            int size = detail.records.size();
            for (int index = 0; index < size; index++) {
                UserEntity entity = detail.records.get(index);
                if (entity.uid == MyApplication.getInstance().getUid()) {
                    detail.records.remove(entity);
                    break;
                }
            }
        }

        // Event status 3, 4 or 5 sets signUpState to 1; any other status sets it to 0.
        if (event.status == 4 || event.status == 5 || event.status == 3) {
            detail.signUpState = 1;
        } else {
            detail.signUpState = 0;
        }

        detail.operationStatus = event.status;
        // Drops the first ticket whose id equals event.ticketId, which must be non-null since
        // equals is called on it; the break keeps the loop within the shortened list.
        if (detail.tickets != null && detail.tickets.size() != 0) {
            int size = detail.tickets.size();
            for (int i = 0; i < size; i++) {
                if (event.ticketId.equals(detail.tickets.get(i).ticketId)) {
                    detail.tickets.remove(i);
                    break;
                }
            }
        }

        view.showActivityDetail(detail);
        EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.CancelSignUp));
    }

    /**
     * Copies only the status into operationStatus and asks the view to refresh that part instead
     * of redrawing the whole detail.
     */
    public void onStatusChanged(ActivityRecordEvent entity) {
        if (detail != null && entity != null) {
            detail.operationStatus = entity.status;
            view.updateOperationStatus(detail);
        }
    }
}
