package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.datasource.net.bean.resp.SignUpInfo;
import com.mibetec.welian.presenter.biz.activity.ActivityDetailPagePresenter;
import com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate;
import com.mibetec.welian.ui.popupwindow.WantToBuyTicketPopupWindow;
import com.mibetec.welian.ui.view.ActivityDetailOpreateView;
import com.pelroren.entity.eventbus.ActivityRecordEvent;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.util.ToastUtils;

/**
 * Detail page of an entrepreneur activity: free sign-up, buying tickets and the user's records.
 */
public class ActivityEntrepreneureDetailActivity extends ActivityDetailBaseActivity {

    public static void jumpToCurrentPage(Context context, int activityId) {
        Intent intent = new Intent(context, ActivityEntrepreneureDetailActivity.class);
        intent.putExtra("mDetailEntity", activityId);
        context.startActivity(intent);
    }

    @Override
    public void createPresenter() {
        this.presenter = new ActivityDetailPagePresenter(this, this.detailEntity);
    }

    @Override
    protected int getActivityType() {
        return 21;
    }

    @Override
    public void onDetailLoaded(String title, ArrayList<ActivityRecord> records, ActivityDetailResp detail) {
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void openDeliveryList() {
    }

    @Override
    public void openOrderDetail(ArrayList<OrderItemResp> orders, ActivityDetailResp detail) {
        openSignUpPage(orders, detail, detail.activityType == 0 ? 4 : 5, "");
    }

    @Override
    protected void setupOperateView(ActivityDetailResp detail) {
        operateView.setData(detail, new ActivityDetailOpreateView.OnSignUpListener() {
            @Override
            public void onSignUp(int id, ActivityDetailOpreateView.SignUpEnumType type) {
                switch (type) {
                    case WantToFreeSignUp:
                        presenter.openSignUp();
                        ActivityDetailCalculate.signUp();
                        break;
                    case WantToBuyTicket:
                        presenter.likeActivity();
                        break;
                    case LookUpMyTickets:
                    case LookRecords:
                        presenter.viewTicket();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTicketsClick(SignUpInfo signUpInfo) {
                presenter.joinGroupChat();
            }
        });
        operateView.refresh();
    }

    @Override
    protected void showTicketPopup(ArrayList<OrderItemResp> tickets) {
        final WantToBuyTicketPopupWindow popup = new WantToBuyTicketPopupWindow(this, tickets);
        popup.setOnConfirmListener(new WantToBuyTicketPopupWindow.OnTicketsConfirmedListener() {
            @Override
            public void onConfirm(ArrayList<OrderItemResp> chosen) {
                if (chosen == null || chosen.size() == 0) {
                    ToastUtils.showToast("请选择门票");
                    return;
                }
                popup.dismiss();
                presenter.showSignUpList(chosen);
            }
        });
        popup.showAtLocation((View) findViewById(R.id.activity_detail_root), 17, 0, 0);
    }

    /** A free sign-up updates the page in place; a paid one reloads it. */
    public void onEventMainThread(SignUpActivityEventBusEntity event) {
        switch (event.activityType) {
            case Free:
                presenter.onSignUp(event);
                break;
            case NoFree:
                presenter.loadDetail();
                break;
            default:
                break;
        }
    }

    /** Type 1 is a cancelled sign-up, type 2 a new state of one. */
    public void onEventMainThread(ActivityRecordEvent event) {
        if (event.type == 1) {
            presenter.onCancelSignUp(event);
        } else {
            presenter.onStatusChanged(event);
        }
    }

    public void onEventMainThread(GroupChatChangedEventBusEntity event) {
        if (event != null && event.groupChat != null
                && GroupChatChangedEventBusEntity.GroupChatChangeType.Delete == event.changeType) {
            presenter.onGroupChatUpdate(event.groupChat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
