/*
 * Editing row for one financing record. It shows time, amount with its unit, a shortened list of
 * investment firms and the formatted stage, plus save and delete buttons. Callers call setData,
 * then bindData; bindData hides the view and returns false when there is no entity. Delete is
 * shown only when editable is true. Every tap goes to FinancingHistoryListener, and the row itself
 * never changes the entity.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.welian.R;

public class AddFinancingHistoryView extends RelativeLayout implements View.OnClickListener {
    @SuppressWarnings("unused")
	private static final String TAG = AddFinancingHistoryView.class.getSimpleName();
    private FinancingHistoryEntity entity;
    private RelativeLayout timeLayout;
    private RelativeLayout stageLayout;
    private RelativeLayout amountLayout;
    private RelativeLayout investOrgLayout;
    private TextView timeText;
    private TextView stageText;
    private TextView amountText;
    private TextView investOrgText;
    private Button saveButton;
    private Button deleteButton;
    /**
     * Kept for FinancingStageFormatter, which needs a context to format the stage.
     */
    private Context context;
    private FinancingHistoryListener listener;
    private boolean editable;

    public AddFinancingHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AddFinancingHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddFinancingHistoryView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_add_financing_history, this);

        timeLayout = (RelativeLayout) findViewById(R.id.mTimeLayout);
        stageLayout = (RelativeLayout) findViewById(R.id.mFinancingStageLayout);
        amountLayout = (RelativeLayout) findViewById(R.id.mFinancingAmountLayout);
        investOrgLayout = (RelativeLayout) findViewById(R.id.mInvestOrgLayout);

        timeText = (TextView) findViewById(R.id.mTimeText);
        stageText = (TextView) findViewById(R.id.mFinancingStageText);
        amountText = (TextView) findViewById(R.id.mFinancingAmountText);
        investOrgText = (TextView) findViewById(R.id.mInvestOrgText);

        saveButton = (Button) findViewById(R.id.mSave);
        deleteButton = (Button) findViewById(R.id.mDelete);

        timeLayout.setOnClickListener(this);
        stageLayout.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
        investOrgLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    /**
     * Stores only; visibility and text change on the next bindData.
     */
    public void setData(FinancingHistoryListener listener, boolean editable, FinancingHistoryEntity entity) {
        this.listener = listener;
        this.editable = editable;
        this.entity = entity;
    }


    public boolean bindData() {
        if (null == entity) {
            setVisibility(GONE);
            return false;
        } else {
            setVisibility(VISIBLE);
        }

        // Only the delete button depends on editable; the rows and the save button stay clickable
        // either way.
        if (editable) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(entity.getTime())) {
            timeText.setText(entity.getTime());
        } else {
            timeText.setText("");
        }

        // The unit name is appended directly with no space; a null unit or empty unit name shows
        // the bare amount.
        if (null != entity.getAmountunit() && !TextUtils.isEmpty(entity.getAmountunit().name)) {
            amountText.setText(entity.getAmount() + entity.getAmountunit().name);
        } else {
            amountText.setText(entity.getAmount());
        }

        StringBuffer investFirmsBuf = new StringBuffer();
        // Firm names are joined with "," and no trailing comma. A null or empty list leaves the
        // buffer empty, so the row shows nothing.
        if (null != entity.getInvestfirms() && !entity.getInvestfirms().isEmpty()) {
            int size = entity.getInvestfirms().size();
            for (int i = 0; i < size; i++) {
                investFirmsBuf.append(entity.getInvestfirms().get(i).name);
                if (i != size - 1) {
                    investFirmsBuf.append(",");
                }
            }
        }

        //如果投资方的投资超过10个字则取前9个字符拼接省略号（...）
        if (investFirmsBuf.length() > 10) {
            String subBuf = investFirmsBuf.toString().substring(0, 9);
            investOrgText.setText(subBuf + "...");
        } else {
            investOrgText.setText(investFirmsBuf.toString());
        }


        String stage = FinancingStageFormatter.format(context, entity.getStage());
        stageText.setText(stage);

        return true;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, including save and delete.
        if (null == listener) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTimeLayout:
                //融资时间
                listener.onTimeClick();
                break;
            case R.id.mFinancingStageLayout:
                //融资阶段
                listener.onStageClick();
                break;
            case R.id.mFinancingAmountLayout:
                //融资金额
                listener.onAmountClick(entity);
                break;
            case R.id.mInvestOrgLayout:
                //投资机构
                listener.onInvestOrgClick();
                break;
            case R.id.mSave:
                //保存
                listener.onSave();
                break;
            case R.id.mDelete:
                //删除
                listener.onDelete();
                break;
            default:
                break;
        }

    }

    public interface FinancingHistoryListener {
        //处理时间点击
        void onTimeClick();

        //处理融资金额
        void onAmountClick(FinancingHistoryEntity historyEntity);

        //对融资阶段选择
        void onStageClick();

        //处理投资机构
        void onInvestOrgClick();

        //保存融资记录
        void onSave();

        //删除融资记录
        void onDelete();
    }

    /**
     * Returns whatever the stage text view shows now, trimmed. This is the value from the last
     * bindData unless the text view was changed directly.
     */
    public String getFinancingStageText() {
        return stageText.getText().toString().trim();
    }

}
