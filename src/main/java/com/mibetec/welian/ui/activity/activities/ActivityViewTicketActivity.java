/*
 * Shows a single sign-up ticket for an order number taken from the intent.
 * ActiveViewTicketPresenter loads the ticket and calls back into showTicketDetail and
 * setActionButton. The detail fills the activity header, a contact block and one row per ticket
 * item. It also shows a QR code image, which QrCodeTask generates from the ticket URL on a
 * background thread. The action button can open a confirm dialog that asks the presenter to cancel
 * the sign-up. onCreate binds the views before loadData, so the presenter's callbacks find them
 * ready.
 */
package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.presenter.biz.activity.ActiveViewTicketPresenter;
import com.mibetec.welian.ui.view.Rotate315TextView;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.util.ToastUtils;
import org.qrcode.QRCodeUtil;

public class ActivityViewTicketActivity extends TitleToolBarActivity {
    private ImageView qrImage;

    private TextView activityNameText;
    private TextView timeText;
    private TextView addressText;
    private TextView ticketNoText;

    private View contactLayout;
    private TextView nameText;
    private TextView mobileText;
    private TextView positionText;
    private TextView companyText;

    private LinearLayout ticketsContainer;
    private TextView actionButton;

    /**
     * Created in loadData, so it is null until then; the cancel dialog depends on it.
     */
    ActiveViewTicketPresenter presenter;
    /**
     * Set in parseIntent and used as the key when loading the ticket.
     */
    private String ticketNo;

    /**
     * Static entry point: the order number becomes the ticket number that parseIntent reads.
     */
    public static final void jumpToCurPage(CommonBaseActivity activity, String orderNo) {
        Intent intent = new Intent(activity, ActivityViewTicketActivity.class);
        intent.putExtra("EXTRA_TICKET_NO", orderNo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ticket);
        setTitle(R.string.view_ticket_title);
        initViews();
        loadData();
    }

    protected void initViews() {
        activityNameText = (TextView) findViewById(R.id.order_header_title);
        timeText = (TextView) findViewById(R.id.order_header_time);
        addressText = (TextView) findViewById(R.id.order_header_address);

        qrImage = (ImageView) findViewById(R.id.ticket_qr_image);
        ticketNoText = (TextView) findViewById(R.id.ticket_no_text);

        contactLayout = findViewById(R.id.contact_layout);
        nameText = (TextView) findViewById(R.id.contact_name);
        mobileText = (TextView) findViewById(R.id.contact_mobile);
        positionText = (TextView) findViewById(R.id.contact_position);
        companyText = (TextView) findViewById(R.id.contact_company);

        ticketsContainer = (LinearLayout) findViewById(R.id.ticket_list_container);
        actionButton = (TextView) findViewById(R.id.ticket_action_button);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        ticketNo = intent.getStringExtra("EXTRA_TICKET_NO");
        // An empty number shows a toast and finishes the screen. The method returns true in either
        // case.
        if (TextUtils.isEmpty(ticketNo)) {
            ToastUtils.showToast(R.string.ticket_no_empty);
            finish();
        }
        return true;
    }

    protected void loadData() {
        presenter = new ActiveViewTicketPresenter(this);
        presenter.loadTicket(ticketNo);
    }

    public void showTicketDetail(String resultMsg, TicketDetailResp ticketDetailResp) {
        if (ticketDetailResp != null) {
            // The ticket number text comes from resultMsg, not from the response object.
            ticketNoText.setText(getString(R.string.active_ticket_no, resultMsg));

            String qrUrl = ticketDetailResp.qrUrl;
            // QR generation runs off the main thread. It is skipped when there is no URL, which
            // leaves the image empty.
            if (!TextUtils.isEmpty(qrUrl)) {
                QrCodeTask task = new QrCodeTask();
                task.execute(qrUrl);
            }

            // Each section is filled only when its part of the response is present. A missing
            // activity or missing sign-up info leaves those views as they were.
            if (null != ticketDetailResp.activity) {
                activityNameText.setText(StringUtils.getText(ticketDetailResp.activity.title));
                addressText.setText(StringUtils.getAddressWithCityName(ticketDetailResp.activity.cityName, ticketDetailResp.activity.address));
                timeText.setText(StringUtils.getActiveTime(ticketDetailResp.activity.startTime, ticketDetailResp.activity.endTime));
            }

            if (ticketDetailResp.signUpInfo != null) {
                contactLayout.setVisibility(View.VISIBLE);
                nameText.setText(StringUtils.getText(ticketDetailResp.signUpInfo.name));
                mobileText.setText(StringUtils.getText(ticketDetailResp.signUpInfo.mobile));
                positionText.setText(StringUtils.getText(ticketDetailResp.signUpInfo.position));
                companyText.setText(StringUtils.getText(ticketDetailResp.signUpInfo.company));
            }

            if (ticketDetailResp.tickets != null) {
                // Existing rows are removed first, so a reload does not duplicate tickets.
                ticketsContainer.removeAllViews();
                ticketsContainer.setVisibility(View.VISIBLE);
                int count = ticketDetailResp.tickets.size();
                for (int i = 0; i < count; i++) {
                    View ticketView = createTicketView(ticketDetailResp.tickets.get(i));
                    ticketsContainer.addView(ticketView);
                }
            } else {
                ticketsContainer.setVisibility(View.GONE);
            }
        }
    }


    public void setActionButton(String resultMsg, int textId, int bgId, boolean isShowEvent) {
        // The label is resultMsg followed by the resource text: resultMsg "A" with resource text
        // "B" gives "AB".
        actionButton.setText(resultMsg + getString(textId));
        actionButton.setBackgroundColor(getResources().getColor(bgId));
        // When isShowEvent is false no listener is set, so the button keeps any listener an
        // earlier call attached.
        if (isShowEvent) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });
        }
    }

    public void showCancelDialog() {
        ConfirmAlertDialog confirmAlertDialog = ConfirmAlertDialog.newInstance(R.string.confirm_cancel_sign_up, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The presenter cancels only after the user confirms.
                presenter.cancel();
            }
        });
        showDialog(confirmAlertDialog);
    }

    /**
     * doInBackground builds the bitmap on a worker thread, and onPostExecute then sets it on the
     * main thread. Only the first parameter is used.
     */
    class QrCodeTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            return generateQrBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showQrCode(bitmap);
        }

        protected Bitmap generateQrBitmap(String... params) {
            return QRCodeUtil.generateQRCode(params[0]);
        }

        protected void showQrCode(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            qrImage.setImageBitmap(bitmap);
        }
    }

    private View createTicketView(OrderItemResp orderItemResp) {
        View view = View.inflate(this, R.layout.item_view_ticket, null);

        Rotate315TextView presentText = (Rotate315TextView) view.findViewById(R.id.ticket_item_index);
        TextView countText = (TextView) view.findViewById(R.id.ticket_item_count);
        TextView titleText = (TextView) view.findViewById(R.id.ticket_item_title);
        TextView descText = (TextView) view.findViewById(R.id.ticket_item_desc);
        View horizontalLine = view.findViewById(R.id.ticket_item_line);

        // measure(0, 0) uses an unspecified measure spec, so the text views report their natural
        // heights before layout.
        view.measure(0, 0);
        int height = titleText.getMeasuredHeight() + descText.getMeasuredHeight();

        ViewGroup.LayoutParams lineParams = horizontalLine.getLayoutParams();
        // The width comes from the ticket_mark_width dimension, truncated to whole pixels.
        lineParams.width = (int) getResources().getDimension(R.dimen.ticket_mark_width);
        lineParams.height = height;
        horizontalLine.setLayoutParams(lineParams);

        // Index and count are turned into strings and placed into their format resources.
        presentText.setText(String.format(getString(R.string.ticket_index_format), orderItemResp.index + ""));
        presentText.setVisibility(View.VISIBLE);
        countText.setText(String.format(getString(R.string.ticket_price_format), orderItemResp.count + ""));
        titleText.setText(orderItemResp.name);
        descText.setText(orderItemResp.description);

        return view;
    }
}
