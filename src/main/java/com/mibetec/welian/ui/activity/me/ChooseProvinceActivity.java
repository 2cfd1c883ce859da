/*
 * Offers a province list headed by a GPS row and returns a province and city to the caller as an
 * activity result. loadProvinces builds the province data on a worker thread, and ActivityHandler
 * then puts it into a new adapter on the main thread. Meanwhile the MapUtils location callback
 * fills in the GPS row and the province and city fields. Tapping the GPS row returns the located
 * place, and tapping a name containing one of six listed city names returns it directly. Any other
 * province opens ChooseCityActivity, whose result onActivityResult forwards with the same keys.
 */
package com.mibetec.welian.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.ui.adapter.ProvinceAdapter;
import com.mibetec.welian.ui.view.NavigationListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.util.ToastUtils;
import org.map.APPLocation;
import org.map.CityInfo;
import org.map.CityManager;
import org.map.MapUtils;

public class ChooseProvinceActivity extends TitleToolBarActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * The context is cast to Activity to start this page for a result, so it must be one.
	 */
	public static void jumpToCurrentPage(final Context context, int requestCode) {
		Intent intent = new Intent(context, ChooseProvinceActivity.class);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	private NavigationListView listView;
	private ProvinceAdapter adapter;
	/**
	 * The handler is created while the activity is constructed, which happens on the main thread,
	 * so its messages run there.
	 */
	private Handler handler = new ActivityHandler(this);
	/**
	 * Holds the activity weakly so a queued message does not keep a destroyed page alive;
	 * handleMessage does nothing once the activity is gone.
	 */
	static class ActivityHandler extends Handler {

		final WeakReference<ChooseProvinceActivity> activityRef;

		public ActivityHandler(ChooseProvinceActivity activity) {
			this.activityRef = new WeakReference<ChooseProvinceActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				// A fresh adapter is created and attached on each message before the province data
				// is set, and all view work happens on the handler's main thread.
				activityRef.get().adapter = new ProvinceAdapter(activityRef.get());
				activityRef.get().listView.setAdapter(activityRef.get().adapter);
				activityRef.get().adapter.setData(activityRef.get().cities);
			}
		}
	}

	/**
	 * Written on a worker thread by loadProvinces and read on the main thread. List row i maps to
	 * cities.get(i - 1) because row 0 is the GPS header.
	 */
	private ArrayList<CityEntity> cities;
	/**
	 * These four location fields stay at 0 or null until the location callback fills them;
	 * onItemClick checks them to decide whether the GPS row is ready.
	 */
	private int provinceId;
	private String provinceName;
	private int cityId;
	private String cityName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_province_layout);
		listView = (NavigationListView) findViewById(R.id.listView);
		setTitle(R.string.choose_province);
		initData();
	}

	protected void initData() {

		// The GPS row starts with a null city name until the location callback binds it again.
		listView.setData(getString(R.string.select_city_hint), null, "GPS定位", this);
		listView.bindData();
		loadProvinces();

		MapUtils.start(new APPLocation.LocationListener() {
			@Override
			public void onLocationFailed() {
			}

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
			}

			@Override
			public void onLocated(boolean locateSuccess, String cityName, int cityId) {
				CityInfo c = CityManager.getCityById(cityId);
				// If the located city id does not resolve to a province, provinceId and
				// provinceName keep their old values. On a first fix those are 0 and null, so the
				// GPS row stays not ready.
				if (c != null && c.province != null) {
					ChooseProvinceActivity.this.provinceId = c.province.id;
					ChooseProvinceActivity.this.provinceName = c.province.name;
				}
				ChooseProvinceActivity.this.cityId = cityId;
				ChooseProvinceActivity.this.cityName = cityName;
				// The header is bound again so the GPS row now shows the located city name.
				listView.setData(getString(R.string.select_city_hint), cityName, "GPS定位", ChooseProvinceActivity.this);
				listView.bindData();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is the one used below to open ChooseCityActivity. Its four extras are
		// copied into a new intent, so this page's caller gets the same keys.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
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

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Row 0 is the GPS header added by listView.setData.
		if(i == 0) {
			// Any zero id or null name means the location is not complete yet, so a toast asks the
			// user to wait and the page stays open.
			if (provinceId == 0 || cityId == 0 || provinceName == null || cityName == null) {
				ToastUtils.showToast("正在获取地理位置，请稍后");
			} else {
				Intent intent = new Intent();
				intent.putExtra("provinceId", provinceId);
				intent.putExtra("provinceName", provinceName);
				intent.putExtra("cityId", cityId);
				intent.putExtra("cityName", cityName);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else {
			// Shifted by one for the header: tapping row 1 picks cities.get(0).
			CityEntity cityEntity = cities.get(i - 1);
			if (!TextUtils.isEmpty(cityEntity.name)) {
				// A name containing any of these six city names is taken as a final choice: the
				// province id is fixed at 1 with a fixed province name, and the entity's cityId
				// and name are used as the city.
				if (cityEntity.name.contains("北京") || cityEntity.name.contains("上海")
						|| cityEntity.name.contains("天津") || cityEntity.name.contains("重庆")
						|| cityEntity.name.contains("香港") || cityEntity.name.contains("澳门")) {
					Intent intent = new Intent();
					intent.putExtra("provinceId", 1);
					intent.putExtra("provinceName", "中国");
					intent.putExtra("cityId", cityEntity.cityId);
					intent.putExtra("cityName", cityEntity.name);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					// Other provinces continue to the city list with request code 3, which
					// onActivityResult matches.
					ChooseCityActivity.jumpToCurrentPage(this, 3, cityEntity);
				}
			}
		}
	}

	public void loadProvinces() {
		WorkThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on WorkThreadExecutor so building the province list stays off the main
				// thread; the empty message then hands the result to the handler.
				ArrayList<CityInfo> provinces = CityManager.getProvinceList();
				cities = new ArrayList<CityEntity>();
				for (CityInfo city : provinces) {
					cities.add(new CityEntity(city));
				}
				// The handler ignores the message's what value, so 0 is only a placeholder code.
				handler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(null);
		super.onDestroy();
	}
}
