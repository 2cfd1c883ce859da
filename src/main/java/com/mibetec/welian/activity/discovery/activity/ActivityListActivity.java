/*
 * Lists events page by page, filtered by a date and a city the user picks. A PullRefreshController
 * drives the SwipeRefreshLayout with the presenter as its data source and an ActivityAdapter for
 * rows; the presenter returns pages through refreshComplete and loadMoreComplete. The date and
 * city popups are created on first use and reused. An EventBus subscription keeps each row's
 * joined state in sync when a sign-up changes elsewhere; it is registered in initListeners and
 * removed in onDestroy.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.adapter.ActivityAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityListPageView;
import com.mibetec.entity.presenter.ui.actives.IActivityListPagePresenter;
import com.mibetec.entity.presenter.ui.actives.impl.ActivityListPagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.popup.CityPopupWindow;
import com.mibetec.popupwindow.DateListViewPopupWindow;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.paging.refresh.core.PullRefreshController;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptionsBuilder;
import de.greenrobot.event.EventBus;

import java.util.List;

public class ActivityListActivity extends BaseActivity implements View.OnClickListener, IActivityListPageView {

		private SwipeRefreshLayout refreshLayout;

		private TopTitleView topTitleView;

		private TextView dateView;

		//时间和地址的布局
		private TextView addressView;

		//分页控制器
		private PullRefreshController<List<ActivityDetailEntity>> pagingHelper;

		IActivityListPagePresenter presenter;

		//date所属布局
		private DateListViewPopupWindow datePopup;

		//city所属布局
		private CityPopupWindow cityPopup;

		/**
		 * Appends a page; refreshComplete replaces the list. Both go through methods that drop the
		 * data when the screen is not active.
		 */
		@Override
		public void loadMoreComplete(List<ActivityDetailEntity> response) {
			appendList(response);
		}

		@Override
		public void refreshComplete(List<ActivityDetailEntity> response) {
			refreshList(response);
		}

		/**
		 * Opens the list with a plain intent carrying no extras.
		 */
		public static void start(Context context) {
			Intent intent = new Intent(context, ActivityListActivity.class);
			context.startActivity(intent);
		}

		@Override
		protected void initLayout() {
			setContentView(R.layout.activity_activity_list);
		}

		@Override
		protected void initViews() {
			topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
			dateView = (TextView) findViewById(R.id.mActivityDate);
			addressView = (TextView) findViewById(R.id.mActivityAddress);
			refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
			dateView.setOnClickListener(this);
			addressView.setOnClickListener(this);
		}

		@Override
		protected void initListeners() {
			// Registered unconditionally, which lets onDestroy unregister without an isRegistered
			// check.
			EventBus.getDefault().register(this);

			setupTopTitle();
			presenter = new ActivityListPagePresenter(this);

			//加载所有城市列表和历史选择
			presenter.getChoosedCity();
			presenter.getCityData();

			// The empty view shows "暂无活动" and carries a click listener; list options are the
			// builder defaults.
			pagingHelper = new PullRefreshController<List<ActivityDetailEntity>>(refreshLayout, new EmptyViewConfig("暂无活动",new EmptyViewClickListener(
					com.mibetec.welian.activity.discovery.activity.ActivityListActivity.this)), new ListOptionsBuilder().build());

			//列表数据相关处理
			pagingHelper.setPresenter(presenter);

			pagingHelper.setAdapter(new ActivityAdapter(com.mibetec.welian.activity.discovery.activity.ActivityListActivity.this));
			pagingHelper.setCallback(new ActivityListCallback(this));

			// Started only after presenter, adapter and callback are attached.
			pagingHelper.start();
		}
		//region 实现IActivityListPageView
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.mActivityDate:
					showDatePopupWindow();
					MyApplication.contextHelper.activityList().onDateClick();
					break;
				case R.id.mActivityAddress:
					// Unlike the date tap, the city tap opens no popup here; it hands off to the
					// presenter.
					presenter.initCityListDataToPopup();
					MyApplication.contextHelper.activityList().onCityClick();
					break;
				default:
					break;
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			EventBus.getDefault().unregister(this);
		}
		//endregion
		//region DisplayRefreshDataPage
		@Override
		public void refresh() {
			// A refresh already running shows a toast instead of starting another; otherwise reset
			// runs before refresh each time.
			if (!pagingHelper.isRefreshing()) {
				pagingHelper.reset();
				pagingHelper.refresh();
			}else{
				showToast("正在刷新数据，请稍后");
			}
		}
		public void refreshList(List<ActivityDetailEntity> response) {
			if(isActive) {
				// Replaces the rows only while the BaseActivity isActive flag is true, so late
				// results are discarded.
				pagingHelper.setRefreshData(response);
			}
		}
		public void appendList(List<ActivityDetailEntity> response) {
			if(isActive) {
				pagingHelper.appendData(response);
			}

		}
		//endregion
		//region 城市时间选择
		@Override
		public void showDatePopupWindow() {
			// Created once at full width and reused; opened one pixel below the date view only
			// when not already showing.
			if (datePopup == null) {
				datePopup = new DateListViewPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, new DateSelectListener(this));
			}

			if (!datePopup.isShowing()) {
				datePopup.showAsDropDown(dateView, 0, 1);
			}
		}

		@Override
		public void showCityPopupWindow(List<CityEntity> cityEntityList, CityEntity currentCityEntity, CityEntity positionCityEntity) {
			// Created once; current city, list and located city are reset on every call, even when
			// the popup is already open.
			if (cityPopup == null) {
				cityPopup = new CityPopupWindow(this, new CitySelectListener(this));
			}

			//设置当前城市
			cityPopup.setCurrentCity(currentCityEntity);
			//设置城市的列表数据
			cityPopup.setCityList(cityEntityList);
			cityPopup.setLocationCity(positionCityEntity);

			if (!cityPopup.isShowing()) {
				cityPopup.showAsDropDown(addressView, 0, 1);
			}
		}

		@Override
		public void showLocationCity(CityEntity cityEntity) {
			// Does nothing before the city popup has been created.
			if (cityPopup != null) {
				cityPopup.setLocationCity(cityEntity);
			}
		}

		@Override
		public void reviseDate(String dateString) {
			dateView.setText(dateString);
		}

		@Override
		public void reviseCity(String cityName) {
			addressView.setText(cityName);
		}

		@Override
		public void showLocationDialog(CityEntity cityEntity) {
			if(isActive) {
				// The located city name appears twice in the message; the dialog cannot be
				// dismissed by an outside touch and uses keyListener for key presses.
				YesOrNoDialogEntity yesOnNoDialogEntity = new YesOrNoDialogEntity("系统定位到您在" + cityEntity.getCityName() + "，需要切换到" + cityEntity.getCityName() + "吗？", "", "取消", "确定");
				YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(this, yesOnNoDialogEntity, new SwitchCityConfirmListener(this, cityEntity));
				yesOrNoDialog.setCanceledOnTouchOutside(false);
				yesOrNoDialog.setOnKeyListener(keyListener);
			}
		}
		//endregion
		//region 头部
		public void setupTopTitle() {
			// 设置头
			TopTitleDescriptor descriptor = new TopTitleDescriptor(
					"发现", this.getString(R.string.activity),
					this.getString(R.string.create_activity), true, true, false);
			topTitleView.bind(descriptor, new ListTopTitleListener(this));
			topTitleView.refresh();
		}
		//endregion

		// 定位切换城市对话框的按键监听
		DialogInterface.OnKeyListener keyListener = new LocationDialogKeyListener(this);

		//region EventMainThread
		/**活动状态改变之后，进行刷新*/
		public void onEventMainThread(ActivityChangedEventBusEntity event) {
			// Both the entity and the operation type must be present. SignUp and CancelSignUp
			// share the same path: a linear scan by activeid copies isjoined and joined into the
			// first match, redraws once and stops; with no match nothing changes. Other types are
			// ignored.
			if(event.activityDetailEntity != null && event.actvitiyOpreateType != null) {
				ActivityDetailEntity detailEntity = event.activityDetailEntity;
				switch (event.actvitiyOpreateType) {
					case CancelSignUp:
					case SignUp:
						int count = pagingHelper.getData().size();
						for(int i = 0; i < count; i++) {
							ActivityDetailEntity entity = pagingHelper.getData().get(i);
							if(entity.getActiveid() == detailEntity.getActiveid()) {
								//更新数据
								entity.setIsjoined(detailEntity.getIsjoined());
								entity.setJoined(detailEntity.getJoined());

								//刷新
								pagingHelper.notifyDataSetChanged();
								break;
							}
						}
						break;
					default:
						break;
				}
			}
		}
		//endregion

		@Override
		public void onResume() {
			// Paired with StatisticsAgent.onPause below.
			super.onResume();
			StatisticsAgent.onResume(this);
		}

		@Override
		public void onPause() {
			super.onPause();
			StatisticsAgent.onPause(this);
		}
}
