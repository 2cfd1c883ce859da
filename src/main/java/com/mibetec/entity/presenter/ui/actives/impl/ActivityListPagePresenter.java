/*
 * Drives an activity list screen filtered by date and city, with refresh and paging. City state
 * has three parts: the chosen city (default id 0), the located city (id -1 until matched), and a
 * city list rebuilt from cache or network with an id-0 entry added first on each rebuild. The city
 * list feeds both the picker popup and the location matching, so location is started only once the
 * list has been filled. initModel must run before the other methods, since it creates the model
 * and location manager they all use. Paging state (page, hasData) changes only on successful list
 * responses.
 */
package com.mibetec.entity.presenter.ui.actives.impl;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDateEntity;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.activity.IActivityListPageView;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.entity.model.impl.GetActivityModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.actives.IActivityListPagePresenter;
import com.mibetec.utility.BaiduLocationManager;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityListPagePresenter extends BasePresenter<IActivityListPageView> implements
		IActivityListPagePresenter {

	private IGetActivityModel iGetActivityModel;

	// 当前选择活动日期
	private int date = -1;
	// 当前选择城市
	CityEntity cityEntityChoosed = new CityEntity(0, "全国");
	// 定位到的城市
	CityEntity cityEntityLocation = new CityEntity(-1, "");
	// 最新城市列表(包括了全国)
	List<CityEntity> cityEntitiesInList = new ArrayList<CityEntity>();
	// 百度定位管理类
	BaiduLocationManager baiDuLocationManager;
	// 翻到哪页
	int page;
	// 是否可以继续翻页
	boolean hasData;

	public ActivityListPagePresenter(IActivityListPageView iView) {
		super(iView);
	}

	@Override
	public void initModel() {
		iGetActivityModel = new GetActivityModelImpl();
		baiDuLocationManager = new BaiduLocationManager();
	}

	@Override
	public void getCacheData() {
		// 获取本地缓存的路演活动列表
		iGetActivityModel.getDiscoveryActivityListFromCache(new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				if (object != null && object instanceof List<?>
						&& !((List<ActivityDetailEntity>) object).isEmpty()) {
					List<ActivityDetailEntity> list = (List<ActivityDetailEntity>) object;
					mView.refreshComplete(list);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity errorResponse) {
			}
		});
	}

	@Override
	public void getChoosedCity() {
		// 获取上次选择城市
		CityEntity cityEntityShare = new CityEntity();
		cityEntityShare.setCityId(MyApplication.getInstance().getUserSession().getLastCityId());
		cityEntityShare.setCityName(MyApplication.getInstance().getUserSession().getLastCityName());

		// A saved id of 0 means nothing to restore, so the default chosen city stays and its name
		// is shown.
		if (cityEntityShare.getCityId() != 0) {
			this.cityEntityChoosed.setCityId(cityEntityShare.getCityId());
			this.cityEntityChoosed.setCityName(cityEntityShare.getCityName());
		}
		mView.reviseCity(cityEntityChoosed.getCityName());
	}

	@Override
	public void getCityData() {
		// 获取本地缓存的城市列表
		iGetActivityModel.getActivityCityListFromCache(new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				if (object != null && object instanceof List<?>
						&& !((List<CityEntity>) object).isEmpty()) { // 更新最新城市列表
					// 最新城市列表数据
					List<CityEntity> cityEntities = (List<CityEntity>) object;
					cityEntitiesInList.clear();
					cityEntitiesInList.add(new CityEntity(0, "全国"));
					cityEntitiesInList.addAll(cityEntities);

					// 开始定位
					startLocation();

					// 同时从网络获取最新城市列表
					getCityListFromNet(false, false, false, false);
				} else {// 从网络获取
					getCityListFromNet(false, false, false, true);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity errorResponse) {
			}
		});
	}

	@Override
	public void initCityListDataToPopup() {
		// A held list is shown at once; otherwise it is loaded from cache, and only when that is
		// empty does the network call show progress, report errors and open the popup when done.
		if (!cityEntitiesInList.isEmpty())// 已有列表，直接显示
		{
			mView.showCityPopupWindow(cityEntitiesInList, cityEntityChoosed, cityEntityLocation);
		} else {// 从本地缓存获取城市列表
			iGetActivityModel.getActivityCityListFromCache(new OnNetResponseCallback() {
				@Override
				public void onSuccess(Object object) {
					if (object != null && object instanceof List<?>
							&& !((List<CityEntity>) object).isEmpty()) {
						// 同时从网络获取最新城市列表
						getCityListFromNet(false, false, false, false);

						// 最新城市列表数据
						List<CityEntity> cityEntities = (List<CityEntity>) object;
						cityEntitiesInList.clear();
						cityEntitiesInList.add(new CityEntity(0, "全国"));
						cityEntitiesInList.addAll(cityEntities);

						// 更新已有列表
						mView.showCityPopupWindow(cityEntitiesInList, cityEntityChoosed,
								cityEntityLocation);
					} else {
						// 从网络获取，且弹出进度条以及网络错误异常加载数据后要传给UI层以提示错误
						getCityListFromNet(true, true, true, false);
					}
				}

				@Override
				public void onFailure(BaseErrorResponseEntity errorResponse) {
				}
			});
		}
	}

	@Override
	public void getCityListFromNet(final boolean needShowProgressWhenRequest,
			final boolean needShowTipWhenRequestFailure, final boolean needUpdateToList,
			final boolean needStartLocation) {
		// 从网络获取服务器最新
		if (needShowProgressWhenRequest)
			mView.showProgress();
		// The four flags pick side effects: progress around the request, an error message on
		// failure, opening the popup with the new list, and starting location afterwards. A
		// non-list success leaves the current list as it is but still hides progress.
		iGetActivityModel.getActivityCityListFromNet(new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object object) {
				if (needShowProgressWhenRequest)
					mView.hideProgress();
				if (object != null && object instanceof List<?>) {
					// 最新城市列表数据
					List<CityEntity> cityEntities = (List<CityEntity>) object;
					// Cleared and rebuilt rather than merged, so the id-0 entry stays first and no
					// stale cities remain.
					cityEntitiesInList.clear();
					cityEntitiesInList.add(new CityEntity(0, "全国"));
					cityEntitiesInList.addAll(cityEntities);

					// 更新已有列表
					if (needUpdateToList)
						mView.showCityPopupWindow(cityEntitiesInList, cityEntityChoosed,
								cityEntityLocation);
					if (needStartLocation)
						startLocation();
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponse) {
				if (needShowProgressWhenRequest)
					mView.hideProgress();
				if (needShowTipWhenRequestFailure)
					mView.showToastOrDialogWithCode(errorResponse);
			}
		});
	}

	@Override
	public void startLocation() {
		// 定位监听器
		BaiduLocationManager.BaiduLocationListener baiduLocationListener = new BaiduLocationManager.BaiduLocationListener() {
			@Override
			public void onLocationListener(BDLocation location) {
				// 根据定位结果刷新定位城市的信息
				if (location != null) {
					location.getProvince();
					String cityName = location.getCity();
					// 在列表中找到定位所在城市对应的Id值
					if (!TextUtils.isEmpty(cityName)) {
						cityEntityLocation.setCityId(-1);
						// Until a match is found the located city keeps id -1 and the located name
						// with the city suffix character removed.
						cityEntityLocation.setCityName(cityName.replace("市", ""));
						int i = 0;
						// The first list entry whose name is contained in the located name wins,
						// so list order decides between overlapping names; a match replaces the
						// fallback id and name with the list entry's.
						for (int j = cityEntitiesInList.size(); i < j; i++) {
							// 找到了定位城市
							CityEntity cityEntityNew = cityEntitiesInList.get(i);
							if (cityName.contains(cityEntityNew.getCityName())) {
								cityEntityLocation.setCityId(cityEntityNew.getCityId());
								cityEntityLocation.setCityName(cityEntityNew.getCityName());
								break;
							}
						}
						// 无论是否有匹配，都更新定位城市的显示信息
						mView.showLocationCity(cityEntityLocation);
						// Prompts only for a matched city other than the chosen one and when more
						// than 7*24*60*60*1000 = 604,800,000 ms (one week) have passed since the
						// last prompt; the time is saved before showing, so another fix in the
						// same week stays silent.
						if (cityEntityChoosed.getCityId() != cityEntityLocation.getCityId()
								&& cityEntityLocation.getCityId() != -1
								&& (System.currentTimeMillis() - MyApplication.getInstance()
										.getUserSession().getLastLocationTipTime() > 7 * 24 * 60 * 60 * 1000L))// 有定位，之前选择城市是非定位所在城市，且距上次提示超过一周
						{
							long time = System.currentTimeMillis();
							MyApplication.getInstance().getUserSession().setLastLocationTipTime(time);
							mView.showLocationDialog(cityEntityLocation);
						}
					}
					// Location stops after the first non-null result, with or without a city name,
					// so matching runs once per startLocation.
					baiDuLocationManager.stop();
				}
			}
		};
		baiDuLocationManager.setLocationListener(baiduLocationListener);
		baiDuLocationManager.start();
	}

	@Override
	public void onDestroy() {
		baiDuLocationManager.stop();
	}

	/**
	 * 刷新请求
	 */
	@Override
	public void refreshRequest() {
		// Always reloads page 1 for the current date and chosen city.
		setListRequest(date, cityEntityChoosed.getCityId(), 1, 30,
				new LoadDataHandler() {
					@Override
					public <T> void onSuccess(Request<T> request, Object object) {
						if (object != null && object instanceof List<?>) {
							page = 1;
							// A full page of 30 allows another load and fewer ends paging; for
							// example 30 items sets hasData true, and a later page of 12 sets it
							// false.
							if (((List<ActivityDetailEntity>) object).size() < 30)
								hasData = false;
							else
								hasData = true;
							mView.refreshComplete((List<ActivityDetailEntity>) object);
						} else {
							mView.refreshComplete(null);
						}
						// The chosen city is saved as the last city after any successful response,
						// even one without a list, so getChoosedCity restores it next time.
						MyApplication.getInstance().getUserSession()
								.setLastCityId(cityEntityChoosed.getCityId());
						MyApplication.getInstance().getUserSession()
								.setLastCityName(cityEntityChoosed.getCityName());
					}

					@Override
					public <T> void onFailure(Request<T> request,
							BaseErrorResponseEntity errorResponse) {
						// Failure ends the refresh with null and reports the error; page and
						// hasData keep their old values.
						mView.refreshComplete(null);
						mView.showToastOrDialogWithCode(errorResponse);
					}
				});
	}

	/**
	 * 加载更多请求
	 */
	@Override
	public void loadMoreRequest() {
		setListRequest(date, cityEntityChoosed.getCityId(), page + 1, 30,
				new LoadDataHandler() {
					@Override
					public <T> void onSuccess(Request<T> request, Object object) {
						if (object != null && object instanceof List<?>) {
							// page advances only on a list result, so a failed load-more asks for
							// the same page again.
							page++;
							if (((List<ActivityDetailEntity>) object).size() < 30)
								hasData = false;
							else
								hasData = true;
							mView.loadMoreComplete((List<ActivityDetailEntity>) object);
						} else {
							mView.loadMoreComplete(null);
						}
					}

					@Override
					public <T> void onFailure(Request<T> request,
							BaseErrorResponseEntity errorResponse) {
						mView.loadMoreComplete(null);
						mView.showToastOrDialogWithCode(errorResponse);
					}
				});
	}

	/**
	 * 判断当前加载的数据是否可以继续翻页
	 */
	@Override
	public boolean hasData() {
		return hasData;
	}

	/**
	 * 刷新操作
	 */
	@Override
	public void refreshList() {
		mView.refresh();
	}

	/**
	 * 刷新当前参数为日期：xx 的列表数据
	 */
	@Override
	public void reviseDateToRefresh(ActivityDateEntity data) {
		// The date is stored before refreshing so any later list request reads the new value.
		date = data.getDateId();
		mView.reviseDate(data.getDateName());
		refreshList();
	}

	/**
	 * 刷新当前参数为日期城市：xx 的列表数据
	 */
	@Override
	public void reviseCityToRefresh(CityEntity cityEntity) {
		// Copies into the existing chosen-city object rather than keeping the caller's instance.
		cityEntityChoosed.setCityId(cityEntity.cityId);
		cityEntityChoosed.setCityName(cityEntity.name);
		mView.reviseCity(cityEntity.name);
		refreshList();
	}

	/**
	 * 更改List请求
	 */
	public void setListRequest(int dateId, int cityId, int page, int pageSize,
			LoadDataHandler callback) {
		// The request always uses 30 as the page size, the same 30 the hasData checks compare
		// against.
		iGetActivityModel.getDiscoveryActivityListFromNet(dateId, cityId, page,
				30, callback);
	}
}
