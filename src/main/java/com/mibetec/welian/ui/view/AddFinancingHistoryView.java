/*
 * One entry of a financing-history form: name, stage, investor, amount and a short list of
 * investors. setData stores the listener, whether the entry is editable and the history, and
 * refresh copies them into the widgets. Each of six click targets calls its own
 * OnFinancingActionListener method; only the investor click passes the data. The getters read the
 * current stage text and typed amount back for the caller.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.util.StageUtils;

public class AddFinancingHistoryView extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept for StageUtils, which turns the stage into display text.
     */
    private Context context;

    private RelativeLayout headerLayout;
    private RelativeLayout typeRow;
    private RelativeLayout removeRow;
    private TextView nameText;
    private TextView stageText;
    private TextView investorText;
    private TextView investorsText;
    private EditText amountInput;
    private TextView editButton;
    private TextView deleteButton;

    /**
     * Set from isMine; it only decides whether the delete button shows.
     */
    private boolean editable;
    private FinancingHistory data;

    private AddFinancingHistoryView.OnFinancingActionListener listener;

    public AddFinancingHistoryView(Context context) {
        super(context);
        this.initViews(context);
    }

    public AddFinancingHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public AddFinancingHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_add_financing_page_history, this);
        this.headerLayout = (RelativeLayout) this.findViewById(R.id.view_add_financing_page_history_header_layout);
        this.typeRow = (RelativeLayout) this.findViewById(R.id.view_add_financing_page_history_type_row);
        this.removeRow = (RelativeLayout) this.findViewById(R.id.view_add_financing_page_history_remove_row);
        this.nameText = (TextView) this.findViewById(R.id.view_add_financing_page_history_name_text);
        this.stageText = (TextView) this.findViewById(R.id.view_add_financing_page_history_type_text);
        this.investorText = (TextView) this.findViewById(R.id.view_add_financing_page_history_investor_text);
        this.amountInput = (EditText) this.findViewById(R.id.view_add_financing_page_history_amount_input);
        this.investorsText = (TextView) this.findViewById(R.id.view_add_financing_page_history_investors_text);
        this.editButton = (TextView) this.findViewById(R.id.view_add_financing_page_history_edit_button);
        this.deleteButton = (TextView) this.findViewById(R.id.view_add_financing_page_history_delete_button);
        this.headerLayout.setOnClickListener(this);
        this.typeRow.setOnClickListener(this);
        this.investorText.setOnClickListener(this);
        this.removeRow.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
    }

    /**
     * Nothing is shown until refresh is called.
     */
    public void setData(AddFinancingHistoryView.OnFinancingActionListener listener, boolean isMine, FinancingHistory data) {
        this.listener = listener;
        this.editable = isMine;
        this.data = data;
    }

    public boolean refresh() {
        // With no data the view hides and refresh returns false.
        if (this.data == null) {
            this.setVisibility(View.GONE);
            return false;
        }

        setVisibility(View.VISIBLE);

        // Only the delete button depends on editability; the edit button stays as inflated.
        if (this.editable) {
            this.deleteButton.setVisibility(View.VISIBLE);
        } else {
            this.deleteButton.setVisibility(View.GONE);
        }

        if (!android.text.TextUtils.isEmpty(data.name)) {
            this.nameText.setText(data.name);
        } else {
            this.nameText.setText("");
        }

        // With a named investor, the cursor also moves to the end of the amount and the name is
        // shown. Otherwise only the amount is set, and the investor text keeps whatever it showed
        // before.
        if (data.investor != null && !android.text.TextUtils.isEmpty(data.investor.name)) {
            this.amountInput.setText(data.amount);
            this.amountInput.setSelection(amountInput.getText().length());
            this.investorText.setText(data.investor.name);
        } else {
            this.amountInput.setText(data.amount);
        }

        // Joins the investor names with commas and no spaces.
        StringBuffer investorTextBuf = new StringBuffer();
        if (data.investors != null && !data.investors.isEmpty()) {
            int count = data.investors.size();
            for (int i = 0; i < count; i++) {
                investorTextBuf.append(data.investors.get(i).name);
                if (i != count - 1) {
                    investorTextBuf.append(",");
                }
            }
        }

        // More than 10 characters keeps the first 9 plus "...": "Alpha,Beta,Gamma" becomes
        // "Alpha,Bet...", while exactly 10 characters show unchanged.
        if (investorTextBuf.length() > 10) {
            String subInvestorString = investorTextBuf.toString().substring(0, 9);
            this.investorsText.setText(subInvestorString + "...");
        } else {
            this.investorsText.setText(investorTextBuf.toString());
        }

        String stageText = StageUtils.getStageText(context, data.stage);
        this.stageText.setText(stageText);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set.
        if (this.listener != null) {
            switch (v.getId()) {
                case R.id.view_add_financing_page_history_header_layout:
                    this.listener.onHeaderClick();
                    break;
                case R.id.view_add_financing_page_history_type_row:
                    this.listener.onTypeClick();
                    break;
                case R.id.view_add_financing_page_history_investor_text:
                    this.listener.onInvestorClick(this.data);
                    break;
                case R.id.view_add_financing_page_history_remove_row:
                    this.listener.onRemoveClick();
                    break;
                case R.id.view_add_financing_page_history_edit_button:
                    this.listener.onEditClick();
                    break;
                case R.id.view_add_financing_page_history_delete_button:
                    this.listener.onDeleteClick();
            }
        }

    }

    /**
     * Returns the stage text currently shown, trimmed.
     */
    public String getFinancingStageText() {
        return this.stageText.getText().toString().trim();
    }

    public String getAmountText() {
        return this.amountInput.getText().toString().trim();
    }

    /**
     * Length after trimming: "  12 " gives 2.
     */
    public int getAmountTextLength() {
        return this.amountInput.getText().toString().trim().length();
    }

    /**
     * Each method matches one of the clickable parts; only onInvestorClick receives the history.
     */
    public interface OnFinancingActionListener {
        void onHeaderClick();

        void onTypeClick();

        void onInvestorClick(FinancingHistory history);

        void onDeleteClick();

        void onEditClick();

        void onRemoveClick();
    }
}
