/*
 * Shows an activity sign-up order, either to confirm a new sign-up or, for order type 3, to view
 * existing sign-up info. initData unpacks the intent extras and hands them to
 * ActivityOrderDetailPresenter. The presenter then drives the screen through the public methods
 * here. It picks a list layout (showOrderList) or a scroll layout (showScrollContent), fills in
 * the activity, contact and ticket details, and shows status, dialogs and buttons. The chosen
 * layout inflates the header and footer, so the fields bound from them are usable only after that
 * choice. Confirming gathers the form values and sends them to the presenter for submission.
 */
package com.mibetec.welian.ui.activity.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.presenter.biz.activity.ActivityOrderDetailPresenter;
import com.mibetec.welian.ui.adapter.active.ActivityOrderAdapter;
import com.mibetec.welian.ui.view.active.ActiveCollectionView;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.ActivityInfoField;
import com.pelroren.entity.TicketFieldItem;
import com.pelroren.utility.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jalvedex.R;
import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.dialog.TipDialog;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.pay.alipay.AliPay;

public class ActivityOrderDetailActivity extends TitleToolBarActivity implements View.OnClickListener {
    private ListView listView;
    private LinearLayout contentContainer;
    /**
     * Holds one input row per ticket field. It is bound when a footer is created and read back
     * when the user confirms.
     */
    private LinearLayout formContainer;
    private ScrollView scrollView;
    private LinearLayout confirmButton;
    private LinearLayout bottomLayout;

    private View contactLayout;
    private TextView nameText;
    private TextView mobileText;
    private TextView positionText;
    private TextView companyText;

    private View activityInfoLayout;
    private ImageView coverImage;
    private TextView activityNameText;
    private TextView introText;
    private TextView locationText;

    private TextView titleText;
    private TextView statusText;
    private TextView activityTitleText;
    private TextView timeText;
    private TextView addressText;

    /**
     * Created only in showOrderList; setTicketList depends on it.
     */
    private ActivityOrderAdapter adapter;
    private ActivityOrderDetailPresenter presenter;

    /**
     * Read from the intent with a default of 1. The value 3 selects the "view sign-up info" title.
     */
    private int orderType;
    private AliPay aliPay;

    /**
     * orderList may be null, as jumpToFinancingOrder passes it. The detail and the list travel as
     * Serializable extras.
     */
    public static void jumpToCurrentPage(CommonBaseActivity activity, ArrayList<OrderItemResp> orderList, ActivityDetailResp detailResp, int orderType, String orderNo) {
        Intent intent = new Intent(activity, ActivityOrderDetailActivity.class);
        intent.putExtra("activityDetailEntity", detailResp);
        intent.putExtra("ticketEntities", orderList);
        intent.putExtra("EXTRA_TYPE", orderType);
        intent.putExtra("EXTRA_TICKET_NO", orderNo);
        activity.startActivity(intent);
    }

    public static void jumpToFinancingOrder(CommonBaseActivity activity, ActivityDetailResp detail) {
        // Financing orders carry no ticket list, an empty order number and type 3, which sets the
        // title to viewing sign-up info.
        jumpToCurrentPage(activity, null, detail, 3, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views are bound before initData, which starts the presenter, so any callbacks from start
        // find them ready.
        initViews();
        initData();
    }

    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        scrollView = (ScrollView) findViewById(R.id.order_scroll_view);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        confirmButton = (LinearLayout) findViewById(R.id.order_confirm_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.order_bottom_layout);
        titleText = (TextView) findViewById(R.id.order_title_text);
        statusText = (TextView) findViewById(R.id.order_status_text);
        confirmButton.setOnClickListener(this);
    }

    protected void initData() {
        if (getIntent() != null) {
            ActivityDetailResp detailResp = null;
            ArrayList<OrderItemResp> ticketList = null;

            Serializable serializable = getIntent().getSerializableExtra("activityDetailEntity");
            // A missing extra, or one of the wrong type, leaves detailResp null instead of
            // throwing.
            if (null != serializable && serializable instanceof ActivityDetailResp) {
                detailResp = (ActivityDetailResp) serializable;
            }

            serializable = getIntent().getSerializableExtra("ticketEntities");
            // Only the ArrayList type is checked. The cast is unchecked, so the elements are
            // assumed to be OrderItemResp.
            if (null != serializable && serializable instanceof ArrayList) {
                ticketList = (ArrayList<OrderItemResp>) serializable;
            }

            orderType = getIntent().getIntExtra("EXTRA_TYPE", 1);
            // Type 3 shows "查看报名信息" (view sign-up info); any other value shows "确认报名" (confirm
            // sign-up).
            setTitleText(3 == orderType ? "查看报名信息" : "确认报名");

            String orderNo = getIntent().getStringExtra("EXTRA_TICKET_NO");

            presenter = new ActivityOrderDetailPresenter(this);
            // setup and setAliPay both happen before start, so the presenter has every input when
            // it begins.
            presenter.setup(detailResp, ticketList, orderType, orderNo);

            aliPay = AliPay.getInstance(this);
            presenter.setAliPay(aliPay);

            presenter.start();
        } else {
            // Without an intent there is nothing to show, so the screen closes.
            finish();
        }
    }

    /**
     * Each call inflates a fresh header and rebinds the three header text fields to it. Later
     * updates therefore reach only the most recently created header.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_activity_order, null);
        activityTitleText = (TextView) headerView.findViewById(R.id.order_header_title);
        timeText = (TextView) headerView.findViewById(R.id.order_header_time);
        addressText = (TextView) headerView.findViewById(R.id.order_header_address);
        return headerView;
    }

    private void addHeaderToList() {
        listView.addHeaderView(createHeaderView());
    }

    private void addHeaderToContent() {
        contentContainer.addView(createHeaderView());
    }

    /**
     * Each call rebinds every footer field, including formContainer. Until a show method has
     * created a footer, the form, contact and activity sections are null.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_activity_order, null);
        formContainer = (LinearLayout) footerView.findViewById(R.id.order_form_container);
        contactLayout = footerView.findViewById(R.id.contact_layout);
        nameText = (TextView) footerView.findViewById(R.id.contact_name);
        mobileText = (TextView) footerView.findViewById(R.id.contact_mobile);
        positionText = (TextView) footerView.findViewById(R.id.contact_position);
        companyText = (TextView) footerView.findViewById(R.id.contact_company);
        activityInfoLayout = footerView.findViewById(R.id.order_activity_info_layout);
        coverImage = (ImageView) footerView.findViewById(R.id.order_activity_cover);
        activityNameText = (TextView) footerView.findViewById(R.id.order_activity_name);
        introText = (TextView) footerView.findViewById(R.id.order_activity_intro);
        locationText = (TextView) footerView.findViewById(R.id.order_activity_location);
        return footerView;
    }

    private void addFooterToList() {
        listView.addFooterView(createFooterView());
    }

    private void addFooterToContent() {
        contentContainer.addView(createFooterView());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_confirm_layout:
                // Walks every form row. The first empty value shows a toast and stops the whole
                // submit, so nothing is sent until every row is filled.
                int count = formContainer.getChildCount();
                ArrayList<Map<String, String>> datas = new ArrayList<Map<String, String>>();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        View child = formContainer.getChildAt(i);
                        final EditText editText = (EditText) child.findViewById(R.id.collection_field_value);
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            ToastUtils.showToast("请输入确认信息！");
                            return;
                        }

                        Map<String, String> data = new HashMap<String, String>();
                        // Rows without an ActivityInfoField tag are skipped. For two filled rows
                        // tagged with keys a and b, datas becomes [{field=a, value=…}, {field=b,
                        // value=…}].
                        ActivityInfoField field = (ActivityInfoField) child.getTag();
                        if (field != null) {
                            data.put("field",field.fieldKey);
                            data.put("value", editText.getText().toString());
                            datas.add(data);
                        }
                    }
                }
                // When the form has no rows, an empty list is submitted.
                presenter.submitFields(datas);
                break;
        }
    }

    public void setTitleText2(String count) {
        // The count string is placed into the ticket price format resource.
        titleText.setText(String.format(getString(R.string.ticket_price_format), count));
    }

    public void setTicketList(ArrayList<OrderItemResp> orderList) {
        // showOrderList must have run first, since that is where adapter is created.
        adapter.setData(orderList);
    }

    public void showTicketFields(ArrayList<ActivityInfoField> ticketFields, boolean isPay) {
        // Old rows are cleared first, so a second call replaces the form instead of adding to it.
        // A null or empty field list hides the form.
        formContainer.removeAllViews();
        if (ticketFields != null && !ticketFields.isEmpty()) {
            formContainer.setVisibility(View.VISIBLE);
            for (ActivityInfoField ticketField : ticketFields) {
                ActiveCollectionView activeCollectionView = new ActiveCollectionView(this);
                // Each row starts with an empty value; isPay is passed through to the row item.
                TicketFieldItem ticketFieldItem = new TicketFieldItem(ticketField.name, "", isPay);
                activeCollectionView.setField(ticketFieldItem);
                activeCollectionView.render();
                // The field goes with its row, so the submit can send the value under its key.
                activeCollectionView.setTag(ticketField);
                formContainer.addView(activeCollectionView);
            }
        } else {
            formContainer.setVisibility(View.GONE);
        }
    }

    public void showCloseTipDialog() {
        TipDialog tipDialog = TipDialog.newTipDialog(R.string.order_close_tip, R.string.text_confirm, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming the tip closes the screen.
                finish();
            }
        });
        showDialog(tipDialog);
    }

    public boolean isDeprecated() {
        return deprecatedFlag;
    }

    public void showOrderList() {
        listView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        addHeaderToList();
        addFooterToList();
        adapter = new ActivityOrderAdapter(this);
        listView.setAdapter(adapter);
    }

    public void showScrollContent() {
        listView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        // The scroll layout gets its own header and footer instances inside contentContainer.
        addHeaderToContent();
        addFooterToContent();
    }

    public void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    public void showStatus(int backgroundColorId, int textId) {
        statusText.setVisibility(View.VISIBLE);
        // backgroundColorId is a color resource id that is resolved here; textId is a string
        // resource id.
        statusText.setBackgroundColor(getResources().getColor(backgroundColorId));
        statusText.setText(textId);
    }

    public void hideActivityInfo() {
        activityInfoLayout.setVisibility(View.GONE);
    }

    public void showActivityInfo(ProjectEntity baseProject) {
        activityInfoLayout.setVisibility(View.VISIBLE);

        // The cover URL goes through ALiYunPictureSizeUtil.getIcon before loading, with
        // default_avatar as the placeholder.
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(baseProject.coverUrl), coverImage, R.drawable.default_avatar);

        activityNameText.setText(StringUtils.getText(baseProject.name));
        introText.setText(StringUtils.getText(baseProject.intro));
        // locationInfo must be non-null; only its address is shown.
        locationText.setText(StringUtils.getText(baseProject.locationInfo.address));
    }

    public void showActivityDetail(ActivityDetailResp activityDetailEntity) {
        activityTitleText.setText(StringUtils.getText(activityDetailEntity.title));
        addressText.setText(StringUtils.getAddressWithCityName(activityDetailEntity.cityName, activityDetailEntity.address));
        timeText.setText(StringUtils.getActiveTime(activityDetailEntity.startTime, activityDetailEntity.endTime));
    }

    public void showContactInfo(UserEntity userEntity) {
        // The contact block becomes visible only when this method is called.
        contactLayout.setVisibility(View.VISIBLE);

        nameText.setText(StringUtils.getText(userEntity.name));
        mobileText.setText(StringUtils.getText(userEntity.mobile));
        positionText.setText(StringUtils.getText(userEntity.position));
        companyText.setText(StringUtils.getText(userEntity.company));
    }

    public void openTicketView(String orderNo) {
        ActivityViewTicketActivity.jumpToCurPage(this, orderNo);
    }

    public void showConfirmCancelDialog() {
        ConfirmAlertDialog confirmAlertDialog = ConfirmAlertDialog.newInstance(R.string.confirm_cancel_sign_up, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The presenter cancels the order only after the user confirms the dialog.
                presenter.cancelOrder();
            }
        });
        showDialog(confirmAlertDialog);
    }
}
