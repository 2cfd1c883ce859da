/*
 * Bound to one stage and its cell. It flips that stage's chosen flag and redraws the cell's icon
 * from the new flag, so model and cell stay in step.
 */
package com.mibetec.welian.activity.me;

import android.view.View;

import com.mibetec.entity.InvestStageEntity;
import com.mibetec.welian.R;

/**
 * A tap on a stage cell ticks or unticks that stage.
 */
class InvestStageClickListener implements View.OnClickListener {
    private final ChooseInvestStageActivity activity;
    private final InvestStageEntity stage;
    private final ChooseInvestStageActivity.ChooseInvestStageHolder holder;

    InvestStageClickListener(ChooseInvestStageActivity activity, InvestStageEntity stage,
                             ChooseInvestStageActivity.ChooseInvestStageHolder holder) {
        this.activity = activity;
        this.stage = stage;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first and the icon is read from it afterwards. Chosen shows the
        // selected drawable, and unchosen shows the to-select one.
        stage.setChoosed(!stage.isChoosed());
        holder.imageView.setImageResource(stage.isChoosed()
                ? R.drawable.investor_attestation_selected : R.drawable.investor_attestation_to_select);
    }
}
