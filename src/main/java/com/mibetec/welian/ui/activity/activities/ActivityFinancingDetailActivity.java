/*
 * Shows the financing variant of an activity detail page. The base class supplies the shared
 * detail screen, and this class adds financing navigation, sign-up handling and a ticket popup.
 * Taps in the operate view and in the popup go to the presenter built in createPresenter. That
 * presenter is always an ActivityFinancingDetailPagePresenter, so the event handlers can cast it
 * safely. EventBus events for sign-up results, project financing changes and group-chat deletion
 * arrive on the main thread and go to the same presenter. The screen unregisters from the bus in
 * onDestroy.
 */
package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.Intent;
import android.view.View;

import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.datasource.net.bean.resp.SignUpInfo;
import com.mibetec.welian.presenter.biz.activity.ActivityFinancingDetailPagePresenter;
import com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate;
import com.mibetec.welian.ui.activity.project.ProjectMyFinancingDeliveryListActivity;
import com.mibetec.welian.ui.popupwindow.WantToBuyTicketPopupWindow;
import com.mibetec.welian.ui.view.ActivityDetailOpreateView;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;
import com.pelroren.entity.eventbus.ProjectFinancingEventBusEntity;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ActivityFinancingDetailActivity extends ActivityDetailBaseActivity {
    @Override
    public void onDetailLoaded(String str, ArrayList<ActivityRecord> arrayList, ActivityDetailResp activityDetailResp) {
    }

    @Override
    public void showError(String str) {
    }

    /**
     * Static entry point: the caller's activity starts this screen, and the activity id goes in as
     * an int extra under the key "mDetailEntity".
     */
    public static void jumpToCurrentPage(CommonBaseActivity activity , int itemId) {
        Intent intent = new Intent(activity , ActivityFinancingDetailActivity.class);
        intent.putExtra("mDetailEntity" , itemId);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The base view setup runs before the data helper's type is set for this variant.
        super.initViews();
        dataHelper.setType(2);
    }

    @Override
    protected int getActivityType() {
        return 22;
    }

    @Override
    public void openDeliveryList() {
        // The delivery list is opened from parentActivity rather than from this screen.
        ProjectMyFinancingDeliveryListActivity.jumpToCurrentPage(this.parentActivity);
    }

    @Override
    public void openOrderDetail(ArrayList<OrderItemResp> list, ActivityDetailResp activityDetailResp) {
        // The ticket list argument is not used: the order page opens in its financing mode with
        // only the detail.
        ActivityOrderDetailActivity.jumpToFinancingOrder(this.parentActivity , activityDetailResp);
    }

    @Override
    protected void setupOperateView(ActivityDetailResp activityDetailResp) {
        // The listener is handed over together with the detail data, and refresh runs after that
        // so the view draws with both in place.
        this.operateView.setData(activityDetailResp, new ActivityDetailOpreateView.OnSignUpListener() {
            @Override
            public void onSignUp(int i, ActivityDetailOpreateView.SignUpEnumType signUpEnumType) {
                // Both viewing choices go to the presenter's dislikeActivity. WantToFreeSignUp
                // opens sign-up and records a statistics event through ActivityDetailCalculate.
                // Any other type is ignored.
                switch (signUpEnumType) {
                    case LookUpMyTickets:
                    case LookRecords:
                        ActivityFinancingDetailActivity.this.presenter.dislikeActivity();
                        return;
                    case WantToFreeSignUp:
                        ActivityFinancingDetailActivity.this.presenter.openSignUp();
                        ActivityDetailCalculate.signUp();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onTicketsClick(SignUpInfo signUpInfo) {
                // A ticket tap asks the presenter to join the group chat; the SignUpInfo argument
                // is not used.
                ActivityFinancingDetailActivity.this.presenter.joinGroupChat();
            }
        });
        this.operateView.refresh();
    }

    @Override
    protected void showTicketPopup(ArrayList<OrderItemResp> list) {
        final WantToBuyTicketPopupWindow wantToBuyTicketPopupWindow = new WantToBuyTicketPopupWindow(this, list);
        wantToBuyTicketPopupWindow.setOnConfirmListener(new WantToBuyTicketPopupWindow.OnTicketsConfirmedListener() {
            @Override
            public void onConfirm(ArrayList<OrderItemResp> orderItemRespArrayList) {
                // A null or empty selection shows a "please choose tickets" toast and leaves the
                // popup open, so the user can pick again.
                if (orderItemRespArrayList == null || orderItemRespArrayList.size() == 0) {
                    ToastUtils.showToast("请选择门票");
                    return;
                }
                wantToBuyTicketPopupWindow.dismiss();
                ActivityFinancingDetailActivity.this.presenter.showSignUpList(orderItemRespArrayList);
            }
        });
        // Gravity 17 is Gravity.CENTER, so the popup appears centered over the detail root view
        // with no offset.
        wantToBuyTicketPopupWindow.showAtLocation((View) findViewById(R.id.activity_detail_root), 17, 0, 0);
    }

    public void onEventMainThread(SignUpActivityEventBusEntity signUpActivityEventBusEntity) {
        // Free sign-ups let the presenter update its state in place, while NoFree ones reload the
        // whole detail. The cast holds because createPresenter always builds this presenter type.
        switch (signUpActivityEventBusEntity.activityType) {
            case Free:
                ActivityFinancingDetailPagePresenter activityFinancingDetailPagePresenter = (ActivityFinancingDetailPagePresenter) this.presenter;
                activityFinancingDetailPagePresenter.onSignUpSuccess();
                return;
            case NoFree:
                this.presenter.loadDetail();
                return;
            default:
                return;
        }
    }

    public void onEventMainThread(ProjectFinancingEventBusEntity projectFinancingEventBusEntity) {
        // Only type 1 events update the status, keyed by the project's pid; events of any other
        // type are ignored.
        if (projectFinancingEventBusEntity.type == 1) {
            ActivityFinancingDetailPagePresenter activityFinancingDetailPagePresenter = (ActivityFinancingDetailPagePresenter) this.presenter;
            activityFinancingDetailPagePresenter.updateStatus(projectFinancingEventBusEntity.project.pid);
        }
    }

    public void onEventMainThread(GroupChatChangedEventBusEntity event) {
        // Events with no group chat are dropped, and only Delete changes reach the presenter.
        if (event == null || event.groupChat == null) {
            return;
        }
        if (GroupChatChangedEventBusEntity.GroupChatChangeType.Delete == event.changeType) {
            this.presenter.onGroupChatUpdate(event.groupChat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after the base teardown stops the bus from delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void createPresenter() {
        // The presenter is built with the current detailEntity, so that field must already be set
        // when this runs.
        this.presenter = new ActivityFinancingDetailPagePresenter(this , this.detailEntity);
    }
}
