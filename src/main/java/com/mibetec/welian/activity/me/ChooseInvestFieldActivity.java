/*
 * Multi-select grid of investment industries. Position 0 is a synthetic "不限" entry with id -1.
 * Earlier selections arrive as a serializable list in the launch extras. The grid is first filled
 * from InvestFieldDao's local rows, then a request is posted to "/common/industry" with
 * IndustryListCallback. applyIndustries rebuilds the list and ticks the earlier selections. While
 * the unlimited entry is checked, every other entry is unchecked and greyed out, and taps on those
 * entries are ignored.
 */
package com.mibetec.welian.activity.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseListActivity;
import com.mibetec.dao.InvestFieldDao;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.type.PageType;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.HttpApi;

import java.util.ArrayList;
import java.util.List;

public class ChooseInvestFieldActivity extends BaseListActivity<InvestFieldEntity> {

	/**
	 * Key for an ArrayList of InvestFieldEntity holding the fields chosen before opening this
	 * page.
	 */
	public static final String EXTRA_CHOOSED_FIELDS = "investFieldEntitiesChoosed";		// 已选行业

	ArrayList<InvestFieldEntity> chosenFields;

	@Override
	protected void restoreState(Bundle state) {
		super.restoreState(state);

		// The extras bundle is used without a null check, so this page expects to be started with
		// extras.
		Bundle bundle = getIntent().getExtras();

		// 恢复先前已选的领域
		chosenFields = (bundle.getSerializable(EXTRA_CHOOSED_FIELDS) != null ? (ArrayList<InvestFieldEntity>) bundle.getSerializable(EXTRA_CHOOSED_FIELDS) : new ArrayList<InvestFieldEntity>());
	}

	@Override
	protected void initData() {
		super.initData();

		// 拉取行业列表
		applyIndustries(InvestFieldDao.queryAll());
		// The network load runs after the cached list is applied, so the cached industries show
		// while the request is in flight.
		loadIndustries();
	}

	@Override
	public void setupTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(backTitle, getString(R.string.invest_field), getString(R.string.save), true, true, false);
		((TopTitleView) topTitle).bind(descriptor, new ChooseInvestFieldTitleListener(this));
		((TopTitleView) topTitle).refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int size;
		InvestFieldEntity investFieldEntity = items.get(position);
		// Example: tapping an unchecked unlimited entry in a list of 5 unchecks and greys items 1
		// to 4 and checks item 0. Tapping it again unchecks item 0 and removes the grey from items
		// 1 to 4.
		if (position == 0) {    // 点击不限
			if (investFieldEntity.isChoosed()) {
				size = items.size();
				for (int i = 1; i < size; i++) {
					items.get(i).setSetTextColorGray(false);
					items.get(i).setChoosed(false);
				}
				items.get(position).setChoosed(false);
				adapter.notifyDataSetChanged();
			} else {
				size = items.size();
				for (int i = 1; i < size; i++) {
					items.get(i).setSetTextColorGray(true);
					items.get(i).setChoosed(false);
				}
				items.get(position).setChoosed(true);
				adapter.notifyDataSetChanged();
			}
		} else {
			// Taps on ordinary entries only toggle them while the unlimited entry is unchecked.
			if (!items.get(0).isChoosed()) {
				if (items.get(position).isChoosed()) {
					items.get(position).setChoosed(false);
					adapter.notifyDataSetChanged();
				} else {
					items.get(position).setChoosed(true);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Uses a view holder stored as the row tag. The checkbox image follows isChoosed and the text
	 * colour follows the grey flag, so a recycled row is fully restyled for its new item.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InvestFieldEntity investFieldEntity = items.get(position);
		ChooseInvestFieldHolder holder;
		if (convertView == null) {
			holder = new ChooseInvestFieldHolder();
			convertView = inflater.inflate(R.layout.griditem_invest, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.mItemGridImg);
			holder.textView = (TextView) convertView.findViewById(R.id.mItemGridText);
			convertView.setTag(holder);
		} else {
			holder = (ChooseInvestFieldHolder) convertView.getTag();
		}

		// The holder is null only if a recycled view came without a tag.
		if (holder != null) {
			holder.textView.setText(investFieldEntity.getName());
			if (investFieldEntity.isChoosed()) {
				holder.imageView.setImageResource(R.drawable.investor_attestation_selected);
			} else {
				holder.imageView.setImageResource(R.drawable.investor_attestation_to_select);
			}

			if (investFieldEntity.isSetTextColorGray()) {
				holder.textView.setTextColor(getResources().getColor(R.color.avatar_row_view));
			} else {
				holder.textView.setTextColor(getResources().getColor(R.color.edittext));
			}
		}

		return convertView;
	}

	class ChooseInvestFieldHolder {
		private ImageView imageView;
		private TextView textView;
	}

	@Override
	public PageType getTitleType() {
		return PageType.TopTitleView;
	}
	
	private void loadIndustries() {
		Request<InvestFieldEntity> request = PersonCenterApi
				.getIndustryList();

		HttpApi.getInstance().post2("/common/industry",new IndustryListCallback(this), request, true);
    }

    /**
     * Clears the list and adds the unlimited entry first, so index 0 is that entry for the click
     * logic. The given industries follow it. If the earlier selection contains id -1, only the
     * unlimited entry is checked. Otherwise each item whose id matches an earlier selection is
     * checked; for example, earlier ids 3 and 7 check those two industries.
     */
    final void applyIndustries(List<InvestFieldEntity> industries) {
		items.clear();
		addUnlimitedOption();
		items.addAll(industries);

		// 根据已选的行业进行勾选
		if (hasUnlimited(chosenFields)) {
			items.get(0).setChoosed(true);
			int size = items.size();
			for (int i = 1; i < size; i++) {
				InvestFieldEntity investFieldEntity = items.get(i);
				investFieldEntity.setChoosed(false);
				investFieldEntity.setSetTextColorGray(true);
			}
		} else {
			int size = items.size();
			// This loop starts at 0, but the unlimited entry cannot match here because this branch
			// runs only when no earlier selection has id -1.
			for (int i = 0; i < size; i++) {
				InvestFieldEntity investFieldEntity = items.get(i);
				int chosenFieldsSize = chosenFields.size();
				for (int j = 0; j < chosenFieldsSize; j++) {
					InvestFieldEntity chosenInvestFieldEntity = chosenFields.get(j);
					if (investFieldEntity.getId() == chosenInvestFieldEntity.getId()) {
						investFieldEntity.setChoosed(true);
					}
				}
			}
		}

		adapter.notifyDataSetChanged();
	}

	private void addUnlimitedOption() {
		InvestFieldEntity investFieldEntity = new InvestFieldEntity();
		investFieldEntity.setId(-1);
		investFieldEntity.setName("不限");
		items.add(investFieldEntity);
	}

	/**
	 * Returns true as soon as any entry has id -1. A null or empty list gives false.
	 */
	public static boolean hasUnlimited(List<InvestFieldEntity> investFieldEntities) {
		if (investFieldEntities != null) {
			int size = investFieldEntities.size();
			for (int i = 0; i < size; i++) {
				InvestFieldEntity investFieldEntity = investFieldEntities.get(i);
				if (investFieldEntity.getId() == -1) {
					return true;
				}
			}
		}
		return false;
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
