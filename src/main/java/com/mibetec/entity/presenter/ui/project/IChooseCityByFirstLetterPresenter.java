/*
 * Presenter contract for a city picker: location lookup, city list loading, GPS and list-item
 * clicks, and teardown.
 */
package com.mibetec.entity.presenter.ui.project;

import android.view.View;
import android.widget.AdapterView;

public interface IChooseCityByFirstLetterPresenter {

	void getBaiduLocation();

	void getCityData();

	void clickGPSLayout();

	void onItemClick(AdapterView<?> parent, View view, int position,
			long id);

	void onDestory();

}
