/*
 * Lets the user tick stages from the list DataCache provides. The stages passed in seed a map
 * keyed by stage id. The same map is given to the list adapter. The save button posts the map's
 * values to EventBus and closes the page.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.ui.adapter.ChooseInvestStageAdapter;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Chooses the financing stages an investor invests in (投资阶段): those chosen before come
 * ticked; save hands the ticked ones back to the investor page (ReviseInvestorStage).
 */
public class ChooseInvestStageActivity extends TitleToolBarActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * Keyed by id, so a stage passed in twice is held once. The adapter gets this same instance,
     * so whatever the map holds at save time is what is posted.
     */
    private final HashMap<Integer, FinancingStage> selected = new HashMap<Integer, FinancingStage>();

    public static void jumpToCurrentPage(Context context, ArrayList<FinancingStage> stages) {
        Intent intent = new Intent(context, ChooseInvestStageActivity.class);
        intent.putExtra("stages", stages);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<FinancingStage> stages = (ArrayList<FinancingStage>) getIntent().getSerializableExtra("stages");
        if (stages != null) {
            for (FinancingStage stage : stages) {
                // Pre-ticks the stages passed in, matched by id.
                selected.put(stage.id, stage);
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText(R.string.invest_save);
        save.setOnClickListener(this);
        layout.addView(save);
        listView = new ListView(this);
        layout.addView(listView);
        setContentView(layout);
        setTitle(R.string.invest_stage_title);
        // The list stays empty until the callback runs; a null response leaves it empty.
        DataCache.getInstance().getDataTypes(new DataCache.LoadCallback<DataTypeListResp>() {
            @Override
            public void onLoaded(DataTypeListResp resp) {
                if (resp != null) {
                    // The adapter gets the activity, the stages from the response and the shared
                    // map of chosen ones.
                    listView.setAdapter(new ChooseInvestStageAdapter(ChooseInvestStageActivity.this, resp.stages, selected));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new list is built from the map's values. HashMap has no fixed order, so the posted
        // stages need not follow the list's order.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorStage,
                new ArrayList<FinancingStage>(selected.values())));
        finish();
    }
}
