/*
 * Lists the financing stages from a string array and lets the user tick one, then returns that
 * stage to the caller. launchForResult packs the back title and any earlier choice into extras.
 * initData reads them, builds one entity per array entry and ticks each row whose name matches the
 * earlier choice. A tap in getView makes the tapped row the only ticked one and copies its id and
 * name into chosenStage. The title bar's save action hands chosenStage back with RESULT_OK.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseListActivity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.type.PageType;
import com.mibetec.view.toptitle.TopTitleOnActionListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class ChooseSingleInvestStageActivity extends BaseListActivity<InvestStageEntity> {

    /**
     * Returned by the save action. It is either the object passed in or a new entity, and taps
     * overwrite its id and name in place rather than replacing it.
     */
    private InvestStageEntity chosenStage;

    /**
     * The context is cast to Activity, so it must be one. With a null stage no
     * "investStageChoosed" extra is written, and initData falls back to a new entity.
     */
    public static void launchForResult(Context context, int requestCode, String backTitle, InvestStageEntity investStageEntity) {
        Intent intent = new Intent(context, ChooseSingleInvestStageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("backTitle", backTitle);
        if (investStageEntity != null)
            bundle.putSerializable("investStageChoosed", investStageEntity);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        super.initData();
        // Extras exist whenever the screen is started through launchForResult, which always writes
        // "backTitle".
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("investStageChoosed"))
            chosenStage = (InvestStageEntity) bundle.getSerializable("investStageChoosed");
        else
            chosenStage = new InvestStageEntity();
        backTitle = bundle.getString("backTitle");
        //数据
        String[] invisState = getResources().getStringArray(R.array.financing_stages);
        if (invisState != null && invisState.length > 0) {
            // Each stage's id is its index in the array, so the third name gets id 2. A row starts
            // ticked only when its name equals the earlier choice's name.
            for (int i = 0, len = invisState.length; i < len; i++) {
                InvestStageEntity item = new InvestStageEntity();
                item.setInvestStageName(invisState[i]);
                item.setInvestStageId(i);
                if (item.getInvestStageName().equals(chosenStage.getInvestStageName()))
                    item.setChoosed(true);
                items.add(item);
            }
        }
    }

    @Override
    public PageType getTitleType() {
        return PageType.TopTitleView;
    }

    @Override
    public void setupTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle, "融资阶段", getString(R.string.save), true, true, false);
        ((TopTitleView) topTitle).bind(descriptor, new TopTitleOnActionListener() {
            @Override
            public void onBack() {
                ChooseSingleInvestStageActivity.this.finish();
            }

            @Override
            public void onDone() {
                // The result uses the same "investStageChoosed" key that launchForResult uses for
                // input, so a caller can pass the returned entity straight back in next time.
                Intent intent = new Intent();
                intent.putExtra("investStageChoosed", chosenStage);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFilter() {

            }
        });
        ((TopTitleView) topTitle).refresh();
    }

    class GridItemHolder {
        ImageView icon;
        TextView label;
        LinearLayout root;

        public GridItemHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.mItemGridImg);
            label = (TextView) convertView.findViewById(R.id.mItemGridText);
            root = (LinearLayout) convertView.findViewById(R.id.mItemGridRootLayout);
        }

    }

    /**
     * Left empty because taps are handled by the click listener set on each row's root layout in
     * getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        // A recycled row keeps its holder in its tag; a new row is inflated only when convertView
        // is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.griditem_invest, null);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (GridItemHolder) convertView.getTag();
        if (holder != null) {
            final InvestStageEntity item = items.get(position);
            holder.label.setText(item.getInvestStageName());
            if (item.isChoosed())
                holder.icon.setImageResource(R.drawable.investor_attestation_selected);
            else
                holder.icon.setImageResource(R.drawable.investor_attestation_to_select);
            // The listener is set again on every bind, so a recycled row acts on the item for its
            // current position and not a stale one.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an item already ticked does nothing. A tapped item is marked and
                    // every other row is cleared, so only the row held in chosenStage shows as
                    // ticked.
                    if (!item.isChoosed()) {
                        for (InvestStageEntity other : items)
                            other.setChoosed(false);
                        item.setChoosed(true);
                        // Redraws every row, so the ticks cleared by the loop above disappear from
                        // the screen.
                        adapter.notifyDataSetChanged();
                        chosenStage.setInvestStageId(item.getInvestStageId());
                        chosenStage.setInvestStageName(item.getInvestStageName());
                    }
                }
            });

        }
        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
