/*
 * Lists financing stages, each with a check icon, and lets the user toggle them. The selection
 * lives in the map the caller passes in, keyed by stage id. Tapping a row adds or removes its
 * entry in that map, so the caller reads the choices straight from it. The constructor copies the
 * stage list into the base adapter's data.
 */
package com.mibetec.welian.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.FinancingStage;

import java.util.ArrayList;
import java.util.HashMap;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ChooseInvestStageAdapter extends BaseListAdapter<FinancingStage> {

    private HashMap<Integer, FinancingStage> selectedStages;

    public ChooseInvestStageAdapter(CommonBaseActivity context, ArrayList<FinancingStage> data, HashMap<Integer, FinancingStage> selectedStages) {
        super(context);
        // A null list leaves the base data as it was.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }

        this.selectedStages = selectedStages;
        // The map is required: a null one throws here, after it has already been stored.
        if (selectedStages == null)
            throw new RuntimeException("不能为空");
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final FinancingStage stage = data.get(i);
        final Holder clickHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_choose_invest_stage, null);
            clickHolder = new Holder(view);
            view.setTag(clickHolder);
        } else {
            clickHolder = (Holder) view.getTag();
        }

        if (clickHolder != null) {
            clickHolder.nameText.setText(stage.name);
            // The checked state is read from the map on every bind, so recycled rows show the
            // right icon.
            if (selectedStages.containsKey(stage.id)) {
                clickHolder.checkIcon.setImageResource(R.drawable.ic_stage_checked);
            } else {
                clickHolder.checkIcon.setImageResource(R.drawable.ic_stage_unchecked);
            }
            // A new listener on each bind ties the click to this row's current stage, not to the
            // stage the reused view showed before.
            clickHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedStages.containsKey(stage.id)) {
                        // For example, tapping a checked stage with id 5 removes key 5 and swaps
                        // in the unchecked icon at once, without a data refresh.
                        selectedStages.remove(stage.id);
                        clickHolder.checkIcon.setImageResource(R.drawable.ic_stage_unchecked);
                    } else {
                        selectedStages.put(stage.id, stage);
                        clickHolder.checkIcon.setImageResource(R.drawable.ic_stage_checked);
                    }
                }
            });
        }
        return view;
    }

    class Holder {
        private ImageView checkIcon;
        private TextView nameText;
        private LinearLayout clickArea;

        public Holder(View view) {
            checkIcon = (ImageView) view.findViewById(R.id.item_checked_image);
            nameText = (TextView) view.findViewById(R.id.item_name_text);
            clickArea = (LinearLayout) view.findViewById(R.id.item_area);
        }
    }
}
