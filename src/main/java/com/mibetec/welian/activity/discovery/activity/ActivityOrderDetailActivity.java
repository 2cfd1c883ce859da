/*
 * Shows the order summary for an activity's chosen tickets and sends the order. The activity
 * detail and the ticket list come in as intent extras. The tickets are put straight into the list
 * rows, and a header and a footer are built around them: the header shows the name and time, the
 * footer shows the confirmation fields, ticket count, total and order button. Pressing the button
 * checks that every confirmation field is filled, then calls submitOrder. onSuccess starts an
 * Alipay payment when the returned amount is positive and otherwise queries the order status. The
 * status reply posts an event and closes the screen.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseRefreshActivity;
import com.mibetec.entity.ActivityCollectionInfo;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivitySignUpEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.AliPayEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.eventbus.SignUpActivityEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.TopViewType;
import com.mibetec.pay.AliPayTask;
import com.mibetec.utility.DateUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.api.Types;
import de.greenrobot.event.EventBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.utility.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动的计费页面
 */
public class ActivityOrderDetailActivity extends BaseRefreshActivity<ActivityTicketEntity> implements View.OnClickListener, RequestCallback {

    private TextView activityNameText;

    private TextView activityTimeText;

    /**
     * Activity detail read from the "activityDetailEntity" extra; its name, times, confirmation
     * fields and id feed the header, the footer, the order request and the payment title.
     */
    private ActivityDetailEntity activityDetail;

    /**
     * Tickets the user picked, read from the "ticketEntities" extra; the same list feeds the rows,
     * the count and total, the order request and the payment description.
     */
    private ArrayList<ActivityTicketEntity> ticketEntities;

    private TextView ticketCountText;

    private TextView moneyText;

    private Button orderButton;

    private TextView descriptorText;

    //商务信息，需要用户填写
    private LinearLayout collectionInfoLayout;

    /**
     * Needs the launching intent to have extras; both values are cast without checks, so a missing
     * or differently typed extra fails here or later when the fields are used.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        activityDetail = (ActivityDetailEntity) getIntent().getExtras().getSerializable("activityDetailEntity");
        ticketEntities = (ArrayList) getIntent().getExtras().getSerializable("ticketEntities");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_root_refresh_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
    }

    @Override
    public BaseRefreshPageOptionEntity getPageOption() {
        return new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.DISABLED, false, null, TopViewType.TopTitleView);
    }

    /**
     * Relies on activityDetail and ticketEntities having been set by initData(Bundle); the header
     * and footer are attached first and the rows are filled once, since paging is disabled.
     */
    @Override
    protected void initData() {
        super.initData();
        initHeaderView();
        initFooterView();
        dataList.addAll(ticketEntities);
        adapter.notifyDataSetChanged();
    }

    /**
     * The header is inflated with no parent and attached as a ListView header, so it scrolls with
     * the ticket rows.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.title_activity_order_detail, null);
        activityNameText = (TextView) headerView.findViewById(R.id.mActivityName);
        activityTimeText = (TextView) headerView.findViewById(R.id.mActivityTimeText);
        activityNameText.setText(activityDetail.getName());
        showActivityTime();
        ((ListView) refreshListView.getRefreshableView()).addHeaderView(headerView);
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.foot_activity_order_detail, null);
        //商务信息
        collectionInfoLayout = (LinearLayout) footerView.findViewById(R.id.ll_active_collection_info);
        // Clearing first means the layout's children are exactly the rows added below, which keeps
        // the index loops in onClick and submitOrder in step with the activity's confirmation
        // fields.
        collectionInfoLayout.removeAllViews();
        // With no confirmation fields the section is hidden and the layout stays empty, so onClick
        // skips validation and submitOrder sends an empty field list.
        if (activityDetail != null && activityDetail.getConfs() != null && !activityDetail.getConfs().isEmpty()) {
            footerView.findViewById(R.id.rl_confirm_info).setVisibility(View.VISIBLE);
            List<ActivityCollectionInfo> items = activityDetail.getConfs();
            for (ActivityCollectionInfo collectionInfo : items) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_active_collection_info, null);
                TextView mainTitleText = (TextView) itemView.findViewById(R.id.tv_main_title);
                TextView subTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
                mainTitleText.setText(collectionInfo.getTitle());
                // The tag lets submitOrder read each row's field name back when it builds the
                // request.
                itemView.setTag(collectionInfo);
                collectionInfoLayout.addView(itemView);
            }
        } else {
            footerView.findViewById(R.id.rl_confirm_info).setVisibility(View.GONE);
        }

        ticketCountText = (TextView) footerView.findViewById(R.id.mActivitySumTicketCount);
        moneyText = (TextView) footerView.findViewById(R.id.mActivitySumMoney);
        descriptorText = (TextView) footerView.findViewById(R.id.mTicketOrderDescriptor);
        orderButton = (Button) footerView.findViewById(R.id.mTicketOrderBtn);
        descriptorText.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        //设置票数
        int count = 0;
        // Sums the quantity of each ticket type; for example quantities 2 and 1 give "共3张".
        for (int i = 0, size = ticketEntities.size(); i < size; i++) {
            count += ticketEntities.get(i).getNum();
        }
        ticketCountText.setText("共" + count + "张");
        //设置总费用
        float moneySum = 0;
        if (ticketEntities != null && !ticketEntities.isEmpty()) {
            for (ActivityTicketEntity entity : ticketEntities) {
                float money = entity.getPrice();
                moneySum += entity.getNum() * money;
            }
        }
        if (moneySum > 0) {
            // The float goes through BigDecimal and is rounded half-up to two decimals, then
            // turned back into a float, so 20.3 shows as "20.3", not as a long float tail.
            BigDecimal b = new BigDecimal(moneySum);
            moneySum = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            StringBuffer buffer = new StringBuffer().append("总计 ").append(StringUtils.addHtmlStyleToString("" + moneySum, "#e04400")).append(" 元");
            moneyText.setText(Html.fromHtml(buffer.toString()));
        } else {
            // A zero total, from free tickets or an empty list, shows an empty coloured amount
            // between "总计" and "元".
            StringBuffer buffer = new StringBuffer().append("总计 ").append(StringUtils.addHtmlStyleToString("", "#e04400")).append(" 元");
            moneyText.setText(Html.fromHtml(buffer.toString()));
        }
        ((ListView) refreshListView.getRefreshableView()).addFooterView(footerView);
    }


    /**
     * Only the order button is handled; any other view id falls through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTicketOrderBtn:
                //提交服务器订单
                int count = collectionInfoLayout.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        View view = collectionInfoLayout.getChildAt(i);
                        EditText editText = (EditText) view.findViewById(R.id.et_collection_info);
                        ActivityCollectionInfo collectionInfo = (ActivityCollectionInfo) view.getTag();
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            ToastUtils.getInstance().show("请输入确认信息！");
                            return;
                        }
                    }
                }
                submitOrder(activityDetail.getActiveid(), ticketEntities);
                break;
        }
    }

    /**
     * @param activeId  活动id
     * @param tickets   购票信息
     */
    protected void submitOrder(int activeId, ArrayList<ActivityTicketEntity> tickets) {
        int count = collectionInfoLayout.getChildCount();
        List<Map<String, String>> activeInfoList = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Map<String, String> collectionInfo = new HashMap<>();
                View view = collectionInfoLayout.getChildAt(i);
                EditText editText = (EditText) view.findViewById(R.id.et_collection_info);
                ActivityCollectionInfo info = (ActivityCollectionInfo) view.getTag();
                collectionInfo.put("field", info.getField());
                collectionInfo.put("value", editText.getText().toString());
                activeInfoList.add(collectionInfo);
            }
        }
        showProgress();
        ApiRequest<ActivitySignUpEntity> request = Types.SignUpRequestFactory.createOrderRequest(activeId, tickets, activeInfoList, false);
        // The reply comes back to this activity's onSuccess or onFailure, which pick the branch
        // from the request path.
        RequestManager.getInstance().sendRequest("/active/order", this, request, true);
    }

    /**
     * Returns null; the rows never come from a server page here, only from the intent tickets
     * added in initData().
     */
    @Override
    public List<ActivityTicketEntity> parseData(String content) {
        return null;
    }

    @Override
    public void initTopTitle() {

        String title = "活动详情";
        String subTitle = "支付";
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(title, subTitle, false);
        ((TopTitleView) topTitleView).bind(topTitleDescriptor, new OrderDetailTitleListener(this));
        ((TopTitleView) topTitleView).refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Reuses a recycled row's TicketHolder from its tag, and inflates and tags a new row only when
     * convertView is null. The price is shown unrounded, with "¥" before it and " 元" after it; for
     * example 9.9 shows as "¥9.9 元".
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        TicketHolder holder;
        ActivityTicketEntity ticketEntity = dataList.get(position);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listitem_activity_order_detail, null);
            holder = new TicketHolder(rootView);
            rootView.setTag(holder);
        } else {
            holder = (TicketHolder) rootView.getTag();
        }
        holder.nameText.setText(ticketEntity.getName());
        holder.countText.setText("x " + ticketEntity.getNum());
        StringBuffer buffer = new StringBuffer().append(StringUtils.addHtmlStyleToString("¥" + ticketEntity.getPrice())).append(" 元");
        holder.moneyText.setText(Html.fromHtml(buffer.toString()));
        return rootView;
    }

    /**
     * 查询活动订单状态
     */
    protected void queryOrderStatus(String orderId) {
        showProgress();
        ApiRequest request = Types.SignUpRequestFactory.createOrderStatusRequest(orderId);
        RequestManager.getInstance().sendRequest("/active/orderstatus",
                this, request, true);
    }

    /**
     * 显示活动时间
     */
    private void showActivityTime() {
        Date startDate = DateUtils.parseDate(activityDetail.getStartime(), "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(activityDetail.getEndtime(), "yyyy-MM-dd HH:mm");
        Calendar starttime = Calendar.getInstance();
        Calendar endtime = Calendar.getInstance();
        if (startDate != null && endDate != null) {
            starttime.setTime(startDate);
            endtime.setTime(endDate);
            //判断是不是同一天
            if (starttime.get(Calendar.YEAR) == endtime.get(Calendar.YEAR) &&
                    starttime.get(Calendar.MONTH) == endtime.get(Calendar.MONTH) &&
                    starttime.get(Calendar.DAY_OF_MONTH) == endtime.get(Calendar.DAY_OF_MONTH)) {

                // On a single day only the times repeat after the date, as "Y/M/D  weekday  H:MM ~
                // H:MM". Hours are not padded; minutes under 10 get a leading zero, so 5 shows as
                // "05".
                StringBuffer buffer = new StringBuffer()
                        .append(starttime.get(Calendar.YEAR)).append("/")
                        .append(starttime.get(Calendar.MONTH) + 1).append("/")
                        .append(starttime.get(Calendar.DATE)).append("  ")
                        .append(DateUtils.getWeekDay(activityDetail.getStartime().substring(0, 10))).append("  ")
                        .append(starttime.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(starttime.get(Calendar.MINUTE) < 10 ? "" + "0" + starttime.get(Calendar.MINUTE) : starttime.get(Calendar.MINUTE)).append(" ")
                        .append("~ ")
                        .append(endtime.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(endtime.get(Calendar.MINUTE) < 10 ? "" + "0" + endtime.get(Calendar.MINUTE) : endtime.get(Calendar.MINUTE));

                activityTimeText.setText(buffer.toString());
            } else {
                // Across days both full dates are written out, as "Y/M/D  weekday  H:MM~Y/M/D
                // weekday  H:MM".
                StringBuffer buffer = new StringBuffer()
                        .append(starttime.get(Calendar.YEAR)).append("/")
                        .append(starttime.get(Calendar.MONTH) + 1).append("/")
                        .append(starttime.get(Calendar.DATE)).append("  ")
                        .append(DateUtils.getWeekDay(activityDetail.getStartime().substring(0, 10))).append("  ")
                        .append(starttime.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(starttime.get(Calendar.MINUTE) < 10 ? "" + "0" + starttime.get(Calendar.MINUTE) : starttime.get(Calendar.MINUTE)).append("~")
                        .append(endtime.get(Calendar.YEAR)).append("/")
                        .append(endtime.get(Calendar.MONTH) + 1).append("/")
                        .append(endtime.get(Calendar.DATE)).append("  ")
                        .append(DateUtils.getWeekDay(activityDetail.getEndtime().substring(0, 10))).append("  ")
                        .append(endtime.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(endtime.get(Calendar.MINUTE) < 10 ? "" + "0" + endtime.get(Calendar.MINUTE) : endtime.get(Calendar.MINUTE));
                activityTimeText.setText(buffer.toString());
            }
        } else {
            activityTimeText.setText("");
        }
    }

    /**
     * Progress is hidden for any reply with a request. The isActive checks stop a payment, a
     * status query or a toast from starting once the screen is no longer active.
     */
    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object object) {
        if (request != null) {
            hideProgress();
            switch (Types.RequestType.fromPath(request.getPath())) {
                case ACTIVE_ORDER:
                    if (object != null && object instanceof ActivitySignUpEntity) {
                        ActivitySignUpEntity entity = (ActivitySignUpEntity) object;
                        // A positive amount opens Alipay with that amount, the order id, the
                        // activity name as title and the ticket list as JSON for the description.
                        // Zero or less goes straight to the status query.
                        if (entity.getAmount() > 0) {
                            if (isActive) {
                                AliPayEntity aliPayEntity = new AliPayEntity();
                                aliPayEntity.setMoney(entity.getAmount());
                                aliPayEntity.setOrderId(entity.getOrderid());
                                aliPayEntity.setOrderTitle(activityDetail.getName());
                                aliPayEntity.setOrderDescription(JsonUtils.gson.toJson(ticketEntities));
                                new AliPayTask(this, aliPayEntity).pay();
                            }
                        } else {
                            if (isActive) {
                                queryOrderStatus(entity.getOrderid());
                            }
                        }
                    } else {
                        // A reply that is null or of another type is treated as a failed order.
                        ToastUtils.getInstance().show("提交订单失败", -1);
                    }
                    break;
                case ACTIVE_ORDERSTATUS:
                    if (isActive) {
                        //当前订单下单成功
                        ToastUtils.getInstance().show("购买成功", -1);
                    }
                    // The sign-up event is posted and the screen closes even when it is no longer
                    // active, so listeners still learn of the purchase.
                    EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.NoFree));
                    finish();
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        // Each request path gets its own fallback message for the error toast or dialog.
        if (request != null) {
            hideProgress();
            switch (Types.RequestType.fromPath(request.getPath())) {
                case ACTIVE_ORDER:
                    showToastOrDialogWithCode(error, "提交订单失败");
                    break;
                case ACTIVE_ORDERSTATUS:
                    showToastOrDialogWithCode(error, "购买失败");
                    break;
            }
        }
    }

    /**
     * Caches a ticket row's name, count and price views so getItemView does not look them up on
     * every bind.
     */
    class TicketHolder {

        public TextView nameText;

        public TextView countText;

        public TextView moneyText;

        public TicketHolder(View rootVie) {
            nameText = (TextView) rootVie.findViewById(R.id.mActivityTicketName);
            countText = (TextView) rootVie.findViewById(R.id.mActivityTicketCount);
            moneyText = (TextView) rootVie.findViewById(R.id.mActivityMoney);
        }
    }

    /**
     * Reports this screen to the statistics agent on resume, paired with onPause below.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
