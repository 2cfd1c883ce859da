/*
 * Collects a financing amount and its unit for a FinancingHistoryEntity passed in the intent.
 * start() substitutes an empty entity for null, and initData() prefills the amount field and the
 * unit label from it. The top title carries a save action, handled by WriteTopTitleListener. Unit
 * choices are fetched lazily: a tap on the unit row while amountUnits is empty asks
 * GetCommonInfoModel for cached project parameters through ProjectParamsCallback, and once the
 * list holds entries a tap opens the wheel dialog directly.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.dialog.TeamScaleDialog;
import com.mibetec.entity.AmountUnitEntity;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

/** 填写融资金额及单位 */
public class ProjectFinancingWriteActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ProjectFinancingWriteActivity.class.getSimpleName();

    public static final String EXTRA_CONTENT = "content";

    private TopTitleView topTitleView;
    private RelativeLayout measureLayout;
    /**
     * Package-private, like measureText, financingHistory, dialog and amountUnits, so the listener
     * classes in this package that get this activity can reach them.
     */
    EditText amountText;
    TextView measureText;

    FinancingHistoryEntity financingHistory;
    TeamScaleDialog dialog;
    /**
     * Starts empty, which makes a first unit-row tap load the units instead of showing the dialog.
     */
    List<AmountUnitEntity> amountUnits = new ArrayList<AmountUnitEntity>();

    public static void start(final Context context, FinancingHistoryEntity history) {
        Intent it = new Intent(context, ProjectFinancingWriteActivity.class);
        // Because null becomes a new FinancingHistoryEntity, a launch through start() always
        // carries a non-null extra.
        it.putExtra(EXTRA_CONTENT, history == null ? (Serializable) new FinancingHistoryEntity() : (Serializable) history);
        context.startActivity(it);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_financing_write);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        measureLayout = (RelativeLayout)findViewById(R.id.mMeasureLayout);
        amountText = (EditText) findViewById(R.id.mFinancingAmountText);
        measureText = (TextView)findViewById(R.id.mMeasureText);

        measureLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Bound before the intent check, so the title is set even when the screen closes at once.
        setupTopTitle();

        if (getIntent() != null && getIntent().hasExtra(EXTRA_CONTENT) && getIntent().getSerializableExtra(EXTRA_CONTENT) != null) {
            financingHistory = (FinancingHistoryEntity)getIntent().getSerializableExtra(EXTRA_CONTENT);

            // An empty amount, or a unit without a name, leaves that view as the layout defines
            // it.
            if(!TextUtils.isEmpty(financingHistory.getAmount())){
                amountText.setText(financingHistory.getAmount());
            }

            if(financingHistory.getAmountunit() != null && !TextUtils.isEmpty(financingHistory.getAmountunit().name)){
                measureText.setText(financingHistory.getAmountunit().name);
            }
        }
        else {
            close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMeasureLayout: // 单位弹出框
                // An empty list triggers loading; the dialog opens only when units are already
                // present.
                if(amountUnits == null || amountUnits.isEmpty()){
                    this.loadAmountUnits();
                }
                else {
                    this.showUnitDialog();
                }
                break;
        }
    }

    private void setupTopTitle(){
        TopTitleDescriptor descriptor = new TopTitleDescriptor("", "", getString(R.string.save), true, true, false);
        WriteTopTitleListener listener = new WriteTopTitleListener(this);
        topTitleView.bind(descriptor, listener);
        topTitleView.refresh();
    }

    public void loadAmountUnits(){
        GetCommonInfoModel commonInfoModel = new GetCommonInfoModel();
        // Reads from the cache; ProjectParamsCallback receives this activity to handle the result.
        commonInfoModel.getProjectParamsDataFromCache(new ProjectParamsCallback(this));
    }

    public void showUnitDialog(){
        // Each call creates a new dialog and replaces the field, which cancel() later dismisses.
        dialog = new TeamScaleDialog(this);
        dialog.setTitleText("");
        dialog.show();

        AmountUnitWheelAdapter unitAdapter = new AmountUnitWheelAdapter(this, amountUnits);
        dialog.setAdapter(unitAdapter);

        dialog.setConfirmListener(new UnitSelectListener(this));
        dialog.setCancelListener(new UnitDialogDismissListener(this));
    }

    /**
     * Has the public void name(View) signature that a layout's android:onClick attribute needs; it
     * does nothing if no dialog has been opened yet.
     */
    public void cancel(View v){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Shows each unit's name on the city_holo_layout row, reading the caller's list by reference.
     */
    private class AmountUnitWheelAdapter extends AbstractWheelTextAdapter {
        private List<AmountUnitEntity> units;

        protected AmountUnitWheelAdapter(Context context, List<AmountUnitEntity> units) {
            super(context, R.layout.city_holo_layout,
                    0);
            setItemTextResource(R.id.city_name);

            this.units = units;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return units.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return units.get(index).name;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired page-resume and page-pause reports to StatisticsAgent.
        com.mibetec.statistics.agent.StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        com.mibetec.statistics.agent.StatisticsAgent.onPagePause(this);
    }
}
