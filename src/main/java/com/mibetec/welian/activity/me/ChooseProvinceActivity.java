/*
 * Lets the user pick a region from a list of provinces with a GPS row on top. The GPS row fills in
 * with the detected city once one is matched. Two sources feed selectCity: the city
 * BaiduLocationManager already holds, which locate delivers through the handler, and a fresh fix
 * from the locator started in initData. Tapping the GPS row returns the detected place, and a
 * listed municipality returns at once. Any other province opens the city chooser, whose OK result
 * is forwarded as this screen's result.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.CityAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.db.CityDao;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.BaiduLocationManager;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.NavigationListView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;

import org.map.CityInfo;
import org.map.CityManager;

import java.util.List;

public class ChooseProvinceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TopTitleView topTitleView;

	/**
	 * The detected city. Together with provinceId and provinceName below, it is set in one step by
	 * selectCity, and it stays empty until a location is matched.
	 */
	private String cityName;
	private int cityId;

	/**
	 * Request code for the city chooser, checked again in onActivityResult.
	 */
	private static final int REQUEST_CITY = 3;

	NavigationListView provinceListView;
	CityAdapter provinceAdapter;
	List<CityEntity> cities;

	BaiduLocationManager locator;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_choose_province);
	}

	@Override
	protected void initViews() {
		topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
		provinceListView = (NavigationListView) findViewById(R.id.mProvinceListView);
	}

	@Override
	protected void initData() {
		initTopTitle();

		// The GPS row first shows no city, and selectCity sets the header again with the detected
		// name.
		provinceListView.setData(getString(R.string.all), null, "GPS定位", this);
		provinceListView.applyData();
		// onItemClick treats position 0 as the GPS row and reads this list at position - 1.
		cities = new CityDao(this).findProvinces();
		provinceAdapter = new CityAdapter(this, cities);
		provinceListView.setAdapter(provinceAdapter);
		
		// Picks up a city that is already known. The locator started next may later replace it
		// with a fresh fix.
		locate();
		
		locator = new BaiduLocationManager();
		locator.start(new BaiduLocationManager.Listener() {
			@Override
			public void onLocated(String city) {
				selectCity(city);
			}
		});
	}

	public void initTopTitle() {
		TopTitleDescriptor descriptor = new TopTitleDescriptor(
				getString(R.string.private_info), getString(R.string.area),
				false);
		topTitleView.bind(descriptor, new TopTitleView.Listener() {
			@Override
			public void onTitleClick(final TLAction action) {
				if (action == TLAction.Back) {
					finish();
				} else if (action == TLAction.Action) {

				} else if (action == TLAction.Title) {

				}
			}
		});
		topTitleView.refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ids missing from the chooser's result default to 0, and a null data intent leaves this
		// screen open.
		if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				int provinceId = data.getIntExtra("provinceId", 0);
				String provinceName = data.getStringExtra("provinceName");
				int cityId = data.getIntExtra("cityId", 0);
				String cityName = data.getStringExtra("cityName");

				Intent intent = new Intent();
				intent.putExtra("provinceId", provinceId);
				intent.putExtra("provinceName", provinceName);
				intent.putExtra("cityId", cityId);
				intent.putExtra("cityName", cityName);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			// All four located values must be set. Otherwise a toast asks the user to wait, and
			// the screen stays open.
			if (provinceId != 0 && cityId != 0 && provinceName != null
					&& cityName != null) {
				Intent i = new Intent();
				i.putExtra("provinceId", provinceId);
				i.putExtra("provinceName", provinceName);
				i.putExtra("cityId", cityId);
				i.putExtra("cityName", cityName);
				setResult(Activity.RESULT_OK, i);
				finish();
			} else {
				ToastUtils.getInstance().show("正在获取地理位置，请稍后", -1);
			}
			return;
		}

		CityEntity city = cities.get(position - 1);
		if (TextUtils.isEmpty(city.getCityName())) {
			return;
		}
		// A name containing any of the six listed names is returned directly with provinceId 1, a
		// fixed province name, and the row's own id and name, without opening the city chooser.
		if (city.getCityName().contains("北京")
				|| city.getCityName().contains("上海")
				|| city.getCityName().contains("天津")
				|| city.getCityName().contains("重庆")
				|| city.getCityName().contains("香港")
				|| city.getCityName().contains("澳门")) {
			Intent intent = new Intent();
			intent.putExtra("provinceId", 1);
			intent.putExtra("provinceName", "中国");
			intent.putExtra("cityId", city.getCityId());
			intent.putExtra("cityName", city.getCityName());
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			Navigator.toChooseCity(ChooseProvinceActivity.this, REQUEST_CITY, city);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initData.
		locator.stop();
	}

	String provinceName;
	int provinceId;
	/**
	 * Built while the activity is constructed, so messages are handled on that thread's loop. Only
	 * message 0x01 is acted on, and it applies the cached BaiduLocationManager.CITY when that
	 * value is non-empty.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x01) {
				if (BaiduLocationManager.CITY != null
						&& !BaiduLocationManager.CITY.equals("")) {
					selectCity(BaiduLocationManager.CITY);
				}
			}
		}
	};
	
	public void locate() {
		// run() rather than start() executes the runnable on the calling thread, so the message is
		// queued immediately and handled on a later pass of the loop.
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0x01);
			}
		}).run();
	}

	public void selectCity(String city) {
		CityDao cityDao = new CityDao(this);
		// The trailing city suffix is removed so the name matches the stored record; unknown names
		// change nothing. A known city also gives the province it lies in.
		CityEntity entity = cityDao.findByName(city.replace("市", ""));
		if (entity != null) {
			cityId = entity.getCityId();
			cityName = city.replace("市", "");
			// The province is looked up by the same id that CityDao returned.
			CityInfo province = CityManager.getCityById(cityId).province;
			provinceId = province.id;
			provinceName = province.name;
			// The header shows the name without the suffix, which is the same value row 0 later
			// returns.
			provinceListView.setData(getString(R.string.all), city.replace("市", ""), "GPS定位", this);
			provinceListView.applyData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
