/*
 * Multi-select grid of investment stages built from the R.array.invest_stages resource. Each
 * stage's id is its index in that array. Stages chosen earlier come from the launch extras and are
 * matched by id to start checked. Taps are handled by an InvestStageClickListener on each row's
 * root layout, not by onItemClick. The title bar's save action goes through
 * ChooseInvestStageTitleListener.
 */
package com.mibetec.welian.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseListActivity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.type.PageType;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.ArrayList;

public class ChooseInvestStageActivity extends BaseListActivity<InvestStageEntity> {

	ArrayList<InvestStageEntity> chosenStages;

	public static final String EXTRA_CHOOSED_STAGES = "investStageEntitiesChoosed";

	/**
	 * Always puts an extras bundle on the intent, even when the list is null. initLayout then
	 * replaces a null list with an empty one.
	 */
	public static void start(Context context, ArrayList<InvestStageEntity> investStages) {
		Intent intent = new Intent(context, ChooseInvestStageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_CHOOSED_STAGES, investStages);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Fills items here, after the base layout is set. It reads getExtras() without a null check,
	 * so the page depends on being launched with a bundle, as start() provides.
	 */
	@Override
	protected void initLayout() {
		super.initLayout();
		Bundle bundle = getIntent().getExtras();
		chosenStages = bundle.getSerializable(EXTRA_CHOOSED_STAGES) != null ? (ArrayList<InvestStageEntity>) bundle
				.getSerializable(EXTRA_CHOOSED_STAGES) : new ArrayList<InvestStageEntity>();

		String[] investStages = getResources().getStringArray(R.array.invest_stages);
		if (investStages != null) {
			int length = investStages.length;
			for (int i = 0; i < length; i++) {
				InvestStageEntity investStageEntity = new InvestStageEntity();
				investStageEntity.setInvestStageName(investStages[i]);
				// The id is the array index. Example: four stage names get ids 0 to 3, and an
				// earlier choice with id 2 checks the third stage.
				investStageEntity.setInvestStageId(i);
				// Each stage is compared with every earlier choice. A duplicate earlier id just
				// sets the same flag twice.
				int chosenStagesSize = chosenStages.size();
				for (int j = 0; j < chosenStagesSize; j++) {
					InvestStageEntity chosenInvestStageEntity = chosenStages.get(j);
					if (chosenInvestStageEntity.getInvestStageId() == investStageEntity.getInvestStageId()) {
						investStageEntity.setChoosed(true);
					}
				}
				items.add(investStageEntity);
			}
		}
	}

	@Override
	public void setupTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle, getString(R.string.invest_stage), getString(R.string.save), true, true, false);
		((TopTitleView) topTitle).bind(descriptor, new ChooseInvestStageTitleListener(this));
		((TopTitleView) topTitle).refresh();
	}

	/**
	 * Intentionally empty; selection is handled by the row listener attached in getView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestStageEntity investStageEntity = items.get(position);
		ChooseInvestStageHolder holder;
		if (convertView == null) {
			holder = new ChooseInvestStageHolder();
			convertView = inflater.inflate(R.layout.griditem_invest, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.mItemGridImg);
			holder.textView = (TextView) convertView.findViewById(R.id.mItemGridText);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.mItemGridRootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ChooseInvestStageHolder) convertView.getTag();
		}

		if (holder != null) {
			holder.textView.setText(investStageEntity.getInvestStageName());
			if (investStageEntity.isChoosed()) {
				holder.imageView.setImageResource(R.drawable.investor_attestation_selected);
			} else {
				holder.imageView.setImageResource(R.drawable.investor_attestation_to_select);
			}
			
			// A new listener is attached on every bind with the current entity and holder, so a
			// recycled row acts on the item it now shows.
			holder.rootLayout.setOnClickListener(new InvestStageClickListener(this,investStageEntity,holder));
		}

		return convertView;
	}

	/**
	 * Caches the row's views so getView can skip findViewById when a row is reused.
	 */
	class ChooseInvestStageHolder {
		ImageView imageView;
		private TextView textView;
		private LinearLayout rootLayout;
	}

	@Override
	public PageType getTitleType() {
		return PageType.TopTitleView;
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
