package com.mibetec.welian.ui.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.presenter.biz.activity.ActivityDetailPagePresenter;
import com.mibetec.welian.ui.view.ActivityDetailOpreateView;
import com.mibetec.welian.ui.view.ActivityDetailTitleView;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * The detail page of an activity: its title block, its web page and the sign-up bar. The id comes
 * under "mDetailEntity"; subclasses pick the presenter and what the sign-up bar does.
 */
public abstract class ActivityDetailBaseActivity extends TitleToolBarActivity {
    protected int detailEntity;
    protected ActivityDetailPagePresenter presenter;
    protected ActivityDetailTitleView dataHelper;
    protected ActivityDetailOpreateView operateView;
    protected WebView webView;
    protected int favoriteState;

    @Override
    protected boolean parseIntent(Intent intent) {
        detailEntity = intent.getIntExtra("mDetailEntity", 0);
        return detailEntity != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        setTitleText("活动详情");
        initViews();
        createPresenter();
        EventBus.getDefault().register(this);
        presenter.loadDetail();
    }

    protected void initViews() {
        dataHelper = (ActivityDetailTitleView) findViewById(R.id.activity_detail_title);
        operateView = (ActivityDetailOpreateView) findViewById(R.id.activity_detail_operate);
        webView = (WebView) findViewById(R.id.activity_detail_web);
    }

    public abstract void createPresenter();

    protected abstract int getActivityType();

    public abstract void onDetailLoaded(String title, ArrayList<ActivityRecord> records, ActivityDetailResp detail);

    public abstract void showError(String message);

    public abstract void openDeliveryList();

    public abstract void openOrderDetail(ArrayList<OrderItemResp> orders, ActivityDetailResp detail);

    protected abstract void setupOperateView(ActivityDetailResp detail);

    protected abstract void showTicketPopup(ArrayList<OrderItemResp> tickets);

    public void showActivityDetail(ActivityDetailResp detail) {
        dataHelper.setData(detail);
        setupOperateView(detail);
        onDetailLoaded(detail.ticketTitle, detail.tickets, detail);
    }

    public void refreshDetail(ActivityDetailResp detail) {
        showActivityDetail(detail);
    }

    public void refreshSignUpStatus() {
        if (presenter.getDetail() != null) {
            setupOperateView(presenter.getDetail());
        }
    }

    public void updateOperationStatus(ActivityDetailResp detail) {
        setupOperateView(detail);
    }

    public void loadDetailContent(String url) {
        webView.loadUrl(url);
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void showTickets(ArrayList<OrderItemResp> tickets) {
        showTicketPopup(tickets);
    }

    public void onSignUpSucceeded() {
        showToast("报名成功");
    }

    /** Mode 1 signs up, 2 buys the chosen tickets, 4 and 5 show a sign-up record. */
    public void openSignUpPage(ArrayList<OrderItemResp> orderItems, ActivityDetailResp detail, int mode, String ticketId) {
        ActivityOrderDetailActivity.jumpToCurrentPage(this, orderItems, detail, mode, ticketId);
    }

    public void openTicketDetail(String ticketId) {
        ActivityViewTicketActivity.jumpToCurPage(this, ticketId);
    }

    public void openTicketList(String title, ArrayList<ActivityRecord> tickets, ActivityDetailResp detail) {
        ActiveRecordActivity.jumpToCurrentPage(this, title, StringUtils.getActiveTime(detail.startTime, detail.endTime), tickets, detail);
    }

    /** A sign-up that asks for no information goes straight to the order. */
    public void showEmptyConfs() {
        openSignUpPage(null, presenter.getDetail(), 1, "");
    }

    public void showConfs(ActivityDetailResp detail) {
        Intent intent = new Intent(this, ActiveCollectionInfoActivity.class);
        intent.putExtra("Active_Detail", detail);
        startActivity(intent);
    }
}
