/*
 * Shows a pull-to-refresh list of activities filtered by a selected city and an optional date,
 * with header buttons that open date and city popups. Each refresh or load-more sends a list
 * request built from the page number, the date field and the selected city id. Replies come back
 * in onSuccess, which on page 1 clears mDatas before the new rows are added. The city list is
 * seeded from a cache file and replaced by each network reply. The same list feeds the city popup
 * and the matching of the device's located city. Picking a date, picking a city or accepting the
 * location prompt clears the rows and starts a new refresh, unless a refresh is already running.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mibetec.base.BaseRefreshListFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.YesDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ActivityDateEntity;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.ItemActivityEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.TopViewType;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.imageloader.GreyBitmapDisplayer;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.popupwindow.AreaListViewPopupWindow;
import com.mibetec.popupwindow.DateListViewPopupWindow;
import com.common.util.DateUtil;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener and as the LoadDataHandler for every request it posts, so all
 * replies return through onSuccess and onFailure and are told apart by request type.
 */
public class ActivitiesListAcitivity extends BaseRefreshListFragmentActivity<ActivityDetailEntity>
							implements View.OnClickListener ,LoadDataHandler{
	
	/**
	 * File names appended to the app's database directory to form the city and activity cache
	 * paths.
	 */
	private static final String ACTIVITY_CITY_LIST = "activityCityList";
	private static final String ACTIVITY_LIST = "activityList";
	
	/**
	 * Request code used by onItemClick and checked again in onActivityResult.
	 */
	private static final int JUMP_TO_ACTIVITY_DETAIL = 3;
	
	private TextView		mActivityDate;
	private TextView		mActivityAddress;
	
	private String cityListCachePath;
	/**
	 * Holds the page number of the last list reply, not a count of items; onLastLoadMore asks for
	 * the page after it.
	 */
	private int pageSize;					// 记录页数
	
	private int screenWidth;
	
	/**
	 * -1 means no date filter; only then does onRefresh pass a cache path for the reply.
	 */
	private int date = -1;
	
	/**
	 * The city the list is filtered by, loaded from preferences and later overwritten in place by
	 * switchToNowCity, so the popup and the location check see the same object; an id of -1 makes
	 * onRefresh show the empty view instead of sending a request.
	 */
	private CityEntity defaultSavedCityEntity;
	/**
	 * Id -2 until a location fix arrives; a fix then sets -1 when no known city matches, otherwise
	 * the matched city's id and name.
	 */
	private CityEntity locationCityEntity = new CityEntity(-2, "");
	
	private List<CityEntity> cityEntities = new ArrayList<CityEntity>();
	
	private DisplayImageOptions mImageOptions;
	
	private Calendar calendar = Calendar.getInstance();
	
	private LocationClient mLocationClient = null ;
	private BDLocationListener myListener = new MyLocationListener();
	
	@Override
	protected void  setContentView() {
		setContentView(R.layout.activity_activtities_list);
		// Kept for ViewHolder, which sizes each row from this width.
		screenWidth = SizeUtils.getScreenWidth(this);
		
		cityListCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + ACTIVITY_CITY_LIST;
		
		// Options for history rows: grey displayer, memory cache only; other rows use the
		// application's shared options.
		mImageOptions = new DisplayImageOptions.Builder()
									.showImageOnLoading(R.drawable.bg_loading_image)			
									.showImageForEmptyUri(R.drawable.bg_loading_image)		
									.showImageOnFail(R.drawable.bg_loading_image)			
									.considerExifParams(true)	
									.cacheInMemory(true)									
									.cacheOnDisk(false)			
									.displayer(new GreyBitmapDisplayer(0, 0))
									.build();					// 创建配置过得DisplayImageOption对象
		
		defaultSavedCityEntity = new CityEntity();
		defaultSavedCityEntity.setCityId(PreferenceUtils.getInstance(this).getActivityDefaultCityId());
		defaultSavedCityEntity.setCityName(PreferenceUtils.getInstance(this).getActivityDefaultCityName());
		
		// Seeds cityEntities from the last cached reply so the popup has entries before the
		// network answers.
		List<CityEntity> cityList = getCityListCacheData();
		if(cityList != null && cityList.size() > 0) {
			cityEntities.addAll(cityList);
		}
	}
	
	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START, true, "/data/data/com.mibetec.welian/databases" + File.separator + ACTIVITY_LIST, TopViewType.TopTitleView);
		return optionEntity;
	}
	
	@Override
	public List<ActivityDetailEntity> getCacheList(String cacheData) {
		// Parses the cached list reply; unlike the city cache, the reply's state is not checked,
		// and a parse error yields null.
		try {
			@SuppressWarnings("unchecked")
			BaseHttpResultEntity<List<ActivityDetailEntity>> resultEntity = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonParser.deserializeByJson(cacheData, new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {}.getType());
			if (resultEntity != null) {
				return resultEntity.getData();
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void  initializeViews() {
		super.initializeViews();
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
		mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);
		
		mActivityDate = (TextView) findViewById(R.id.mActivityDate);
		mActivityAddress = (TextView) findViewById(R.id.mActivityAddress);
		
		mActivityDate.setOnClickListener(this);
		mActivityAddress.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mActivityDate:	// Activity时间
			this.createDatePopupWindow();
			break;

		case R.id.mActivityAddress:	// Activity城市
			// With no cities known, a city list request is sent, and the popup is still created
			// right after with cityEntities as it stands.
			if(cityEntities.size() == 0) { 	// 先请求城市列表，再创建城市列表PopupWindow
				this.httpRequestActivitiesCityList(cityListCachePath);
			}
			createCityListPopupWindow();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void  initializeData() {
		super.initializeData();
		
		mActivityAddress.setText(defaultSavedCityEntity.getCityName());
		// setRefreshing is posted to run 500 ms later on the list view instead of being called
		// now; it starts the refresh that ends in the first list request.
		mRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshListView.setRefreshing();
			}
		}, 500);
		this.httpRequestActivitiesCityList(cityListCachePath);
		// This is the no-argument location setup defined below, not the lifecycle callback; it
		// runs after the city list request has been sent.
		onCreate();
	}
	
	@Override
	public void initTopTitle() {
		TopTitleDescriptor topDescriptor = new TopTitleDescriptor("发现", getString(R.string.activity), getString(R.string.create_activity), true, true, false);
		((TopTitleView) mTopTitle).initData(topDescriptor, new OnTopTitleClickListener() {
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:	// 返回
					finish();
					break;
					
				case RIGHT:	// 添加活动
					createTipCreateActivityDialog();
					break;
					
				default:
					break;
				}
			}
		});
		((TopTitleView) mTopTitle).notifyDataSetChanged();
	}
	

	@Override
	public void onLastLoadMore() {
		// Requests the page after the last one answered, with the same date and city; after page 2
		// arrived this asks for page 3.
		this.httpRequestActivitiesList(pageSize + 1, date, defaultSavedCityEntity.getCityId(), null);
	}

	@Override
	public void onRefresh() {
		// City id -1 means there is nothing to request, so the empty view is shown and the refresh
		// indicator stopped.
		if (defaultSavedCityEntity.getCityId() == -1) {
			initEmptyContent(mRefreshListView, mEmptyContent, 0, "暂无活动");
			onRefreshComplete(); 
		} else {
			// Only the unfiltered first page gets the cache path from the page options; filtered
			// and load-more requests pass null.
			if (date == -1) {
				this.httpRequestActivitiesList(1, date, defaultSavedCityEntity.getCityId(), pageOptionEntity.getCachePath());
			} else{	// 有制定时间的
				this.httpRequestActivitiesList(1, date, defaultSavedCityEntity.getCityId(), null);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the detail screen opened by onItemClick patches a row.
		if(requestCode == JUMP_TO_ACTIVITY_DETAIL && resultCode == RESULT_OK) {
			pageProjectDetailBack(data);
		}
	}
	
	private void pageProjectDetailBack(Intent data) {
		// A missing position defaults to -1 and fails the range check below; otherwise the row's
		// joined flag and count are updated and redrawn without a new request.
		int position = data.getIntExtra("position", -1);
		int isJoined = data.getIntExtra("isJoined", 0);
		int joinedCount = data.getIntExtra("joinedCount", 0);
		
		if(position > -1 && mDatas.size() > position) {
			mDatas.get(position).setIsjoined(isJoined);
			mDatas.get(position).setJoined(joinedCount);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) parent.getAdapter().getItem(position);
		if(activityDetailEntity != null) {
			// position-1 goes to the detail screen and comes back as the mDatas index used by
			// pageProjectDetailBack.
			UIHelper.jumpToActivityDetail(this, activityDetailEntity, "活动", position-1, JUMP_TO_ACTIVITY_DETAIL);
		}
	}
	
	@Override
	public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
		// Rows are read as ItemActivityEntity; status 2 marks history rows, which are drawn
		// greyed.
		ItemActivityEntity entityNow = mDatas.get(position);
		
		ViewHolder viewHolder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_activity, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches hide the title and divider; history rows get the grey text color and grey
		// image options.
		if(entityNow.getStatus() == 2) {	// 历史活动
			viewHolder.mActivityTitle.setVisibility(View.GONE);
			viewHolder.mActivityDivider.setVisibility(View.GONE);
			
			viewHolder.mActivityName.setTextColor(getResources().getColor(R.color.avatar_row_view));
			ImageLoader.getInstance().displayImage(entityNow.getLogo(), viewHolder.mActivityLogo, mImageOptions);
		} else {
			viewHolder.mActivityTitle.setVisibility(View.GONE);
			viewHolder.mActivityDivider.setVisibility(View.GONE);
			
			viewHolder.mActivityName.setTextColor(getResources().getColor(R.color.edittext));
			//设置图片
			ImageLoader.getInstance().displayImage(entityNow.getLogo(), viewHolder.mActivityLogo, MyApplication.mImageOptions);
		}
		
		// Only isjoined 1 shows the joined badge; any other value hides it, which also resets
		// recycled rows.
		switch (entityNow.getIsjoined()) {
		case 1:	// 已报名
			viewHolder.mActivityJoined.setVisibility(View.VISIBLE);
			break;
			
		case 0:	// 未报名
		default:
			viewHolder.mActivityJoined.setVisibility(View.GONE);
			break;
		}
		
		viewHolder.mActivityName.setText(entityNow.getName());	// 活动名称
		
		// An empty or unparseable start time clears the text, since a recycled row may still show
		// another item's date.
		if(!TextUtils.isEmpty(entityNow.getStartime())) {
			Date date = DateUtil.getDate(entityNow.getStartime(), "yyyy-MM-dd HH:mm");
			if(date != null) {
				calendar.setTime(date);
				
				StringBuffer buffer = new StringBuffer();
				// Non-history rows wrap the month/day in a blue font tag for Html.fromHtml;
				// history rows keep plain text.
				if(entityNow.getStatus() == 2) {	// 历史活动
				} else {
					buffer.append("<font color=#3474BA>");
				}
				
				// Calendar.MONTH is zero-based, hence the +1; a start in the fifth month on day 9
				// shows as 5/9.
				buffer.append(calendar.get(Calendar.MONTH) + 1);
				buffer.append( "/");
				buffer.append(calendar.get(Calendar.DAY_OF_MONTH));
				
				if(entityNow.getStatus() == 2) {	// 历史活动
				} else {
					buffer.append("</font>");
				}
				
				buffer.append(" ");
				// The first ten characters of the start time are its yyyy-MM-dd part, parsed again
				// to get the weekday label.
				buffer.append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMD(entityNow.getStartime().substring(0, 10))));
				
				viewHolder.mActivityDate.setText(Html.fromHtml(buffer.toString()));	// 活动开始时间
			} else {
				viewHolder.mActivityDate.setText("");	// 活动开始时间
			}
		} else {
			viewHolder.mActivityDate.setText("");	// 活动开始时间
		}
		viewHolder.mActivityAddress.setText(entityNow.getCity());
		
		// A limit of 0 means no cap; only an exact match of limit and joined shows the full label,
		// so limit 50 with 50 joined shows it, while 12 joined shows 12 (blue unless history)
		// followed by the sign-up text.
		if(entityNow.getLimited() != 0) {	// 有报名人数限制
			if(entityNow.getLimited() == entityNow.getJoined()) {	// 已报满
				viewHolder.mActivityCount.setText("已报满");
			} else {
				StringBuffer buffer = new StringBuffer();
				if(entityNow.getStatus() == 2) {	// 历史活动
				} else {
					buffer.append("<font color=#3474BA>");
				}
				
				buffer.append(entityNow.getJoined());
				
				if(entityNow.getStatus() == 2) {	// 历史活动
				} else {
					buffer.append("</font>");
				}
				buffer.append(" 报名");
				viewHolder.mActivityCount.setText(Html.fromHtml(buffer.toString()));	// 活动报名人数
			}
		} else {
			StringBuffer buffer = new StringBuffer();
			if(entityNow.getStatus() == 2) {	// 历史活动
			} else {
				buffer.append("<font color=#3474BA>");
			}
			buffer.append(entityNow.getJoined());
			
			if(entityNow.getStatus() == 2) {	// 历史活动
			} else {
				buffer.append("</font>");
			}
			buffer.append(" 报名");
			viewHolder.mActivityCount.setText(Html.fromHtml(buffer.toString()));	// 活动报名人数
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's views and, when the row is first inflated, sizes the logo and intro area from
	 * screenWidth.
	 */
	class ViewHolder {
		
		TextView 	mActivityTitle;				// 组的名称
		RelativeLayout mActivityIntroLayout;	// Activity的概述
		ImageView	mActivityLogo;				// logo
	    ImageView	mActivityJoined;			// 是否已报名
	    TextView	mActivityName;				// 活动名称
	    TextView	mActivityDate;				// 活动时间
	    TextView	mActivityAddress;			// 活动地点
	    TextView	mActivityCount;				// 活动报名人数
	    View		mActivityDivider;
		
		public ViewHolder(View convertView) {
			mActivityTitle = (TextView) convertView.findViewById(R.id.mActivityTitle);
			mActivityIntroLayout = (RelativeLayout) convertView.findViewById(R.id.mActivityIntroLayout);
			mActivityLogo = (ImageView) convertView.findViewById(R.id.mActivityLogo);
			mActivityJoined = (ImageView) convertView.findViewById(R.id.mActivityJoined);
			mActivityName = (TextView) convertView.findViewById(R.id.mActivityName);
			mActivityDate = (TextView) convertView.findViewById(R.id.mActivityDate);
			mActivityAddress = (TextView) convertView.findViewById(R.id.mActivityAddress);
			mActivityCount = (TextView) convertView.findViewById(R.id.mActivityCount);
			mActivityDivider = convertView.findViewById(R.id.mActivityDivider);
			
			// 根据屏幕宽度计算LOGO的大小
			ViewGroup.LayoutParams params = mActivityLogo.getLayoutParams();
			// On a 1080 px wide screen the width is 1080*144/512 = 303.75 and the height is
			// 1080*136/640 = 229.5; the int casts truncate them to 303 and 229.
			params.width = (int) (screenWidth * ((double)144/ (double)512));
			params.height = (int) (screenWidth * ((double)136/ (double)640));
			mActivityLogo.setLayoutParams(params);
			
			// 根据屏幕宽度计算Activity概述的高度
			ViewGroup.LayoutParams params1 = mActivityIntroLayout.getLayoutParams();
			// The same 1080 px screen gives 1080*112/512 = 236.25, truncated to 236.
			params1.height = (int) (screenWidth * ((double)112/ (double)512));
			mActivityIntroLayout.setLayoutParams(params1);
		}
	}
	
	// 请求城市列表
	private void httpRequestActivitiesCityList(String cityListCachePath) {
		// Offline, nothing is sent and no message is shown, so the cached or earlier city list
		// stays in use.
		if(NetConnectUtil.isConnectingToInternet(this)) {
			/**
			 * 获取Activity城市列表
			 * @param cachePath 相对路径
			 */
			Request<CityEntity> request = DiscoveryApi.ActivityModel.getCityList(cityListCachePath);
			HttpApi.getInstance().post2(this, "/active/cities", this, request, true);
		}
	}
	
	// 请求Activity列表
	private void httpRequestActivitiesList(int page, int date, int cityId, String activityCachePath) {
		// Offline, a toast is shown and the refresh indicator is stopped so the list does not stay
		// in the refreshing state.
		if (!NetConnectUtil.isConnectingToInternet(this)) {
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置",-1);
			onRefreshComplete();
		} else {
			/**
			 * 获取Activity列表
			 * @param date		时间
			 * @param city		所在城市id
			 * @param page		页码
			 * @param size		每页活动条数
			 * @param cachePath 相对路径
			 */
			Request<ActivityDetailEntity> request = DiscoveryApi.ActivityModel.
					getActivityList(date, cityId, page, 30);
			// Caching is turned on for every list request; the path passed in is null except for
			// the unfiltered refresh.
			request.setCache(true);
			request.setCachePath(activityCachePath);
			HttpApi.getInstance().post2(this, "/active/list", this, request, true);
		}
		
	}
	
	/**
	 * 创建时间弹出框
	 */
	private void createDatePopupWindow() {
		DateListViewPopupWindow dateListViewPopupWindow = 
				new DateListViewPopupWindow(this, date, new DateListViewPopupWindow.OnClickDateItemListener() {
			
					@Override
					public void clickItem(ActivityDateEntity dateEntity) {
						// A pick made during a refresh is refused with a toast and the date stays
						// unchanged.
						if(mRefreshListView.isRefreshing()) {
							Toaster.getInstance().displayToast("正在请求数据，请稍后", -1);
						} else {
							// The new date id is kept in the field every later request reads; rows
							// are cleared and the list made visible before setRefreshing starts
							// page 1.
							date = dateEntity.getDateId();
							mActivityDate.setText(dateEntity.getDateName());
							
							mDatas.clear();
							mAdapter.notifyDataSetChanged();
							mEmptyContent.setVisibility(View.GONE);
							mRefreshListView.setVisibility(View.VISIBLE);
							mRefreshListView.setRefreshing();
						}
					}
		});
		dateListViewPopupWindow.showAsDropDown(mActivityDate, 0, 1);
	}
	
	/**
	 * Activity 城市列表弹出框
	 */
	private void createCityListPopupWindow() {
		AreaListViewPopupWindow areaListViewPopupWindow = new AreaListViewPopupWindow(this, 
				new AreaListViewPopupWindow.OnClickAreaItemListener() {
					
					@Override
					public void clickItem(CityEntity cityEntity) {
						switchToNowCity(cityEntity);
					}
				});
		// The popup gets the shared city list, the current selection and the located city, which
		// may still carry id -2 if no fix has arrived.
		areaListViewPopupWindow.setCityList(cityEntities);
		areaListViewPopupWindow.setChoosedCity(defaultSavedCityEntity);
		areaListViewPopupWindow.setLocationCity(locationCityEntity);
		areaListViewPopupWindow.showAsDropDown(mActivityAddress, 0, 1);
	}
	
	/**
	 * 获取城市列表缓存数据
	 * @return
	 */
	public List<CityEntity> getCityListCacheData() {
		// Returns null when the path is unset, the file is empty, parsing fails or the reply's
		// state is not 0.
		if (TextUtils.isEmpty(cityListCachePath)) {
			return null;
		} else {
			String cacheData = FileRead.readTxtFile(cityListCachePath);
			if (!TextUtils.isEmpty(cacheData)) {
					try {
						@SuppressWarnings("unchecked")
						BaseHttpResultEntity<List<CityEntity>> resultEntity = (BaseHttpResultEntity<List<CityEntity>>) JsonParser.deserializeByJson(cacheData, new TypeToken<BaseHttpResultEntity<List<CityEntity>>>() {}.getType());
						if (resultEntity != null) {	// 确保返回请求成功
							switch (resultEntity.getState()) {
							case 0:	// 成功
								return resultEntity.getData();
		
							default:
								break;
							}
						}
					} catch (AppException e) {
						e.printStackTrace();
					}
			}	
		}
		return null;
	}
	
	protected void createTipCreateActivityDialog() {
		// Shows a one-button notice instead of opening a create screen; the click listener ignores
		// every result.
		YesOrNoDialogEntity yesOrNoDialogEntity = 
				new YesOrNoDialogEntity("创建活动", "创建活动请登录portal.example", "", "好的");
		
		new YesDialog(
				this, yesOrNoDialogEntity,
				new OnYesOrNoDialogClickListener() {
					
					@Override
					public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
						switch (yesOrNoType) {
						default:
							break;
						}
					}
		});
	}
	
	/**
	 * 定位相关
	 */
	public void onCreate() {
        // The listener and options are set before setRuquestLocation starts the client.
        mLocationClient = new LocationClient( getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener( myListener);
        //注册监听函数
        setLocationOption();
        setRuquestLocation();
    }
	
	private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType( "bd09ll");
        //设置返回的定位结果坐标系
         int span=5000;
        // A 5000 ms span requests a new fix every five seconds, so onReceiveLocation runs
        // repeatedly while the client is started.
        option.setScanSpan(span);
        //设置发起连续定位请求的间隔
        option.setIsNeedAddress( true);
        //设置需要地址信息
        option.setNeedDeviceDirect( true);
        //设置需要设备方向结果
        mLocationClient.setLocOption(option);
    }
	
	private void setRuquestLocation() {
        if(mLocationClient != null){
            // The client is started first; requestLocation is called only if it reports started,
            // otherwise a log line is written.
            mLocationClient.start();
        }
        if (mLocationClient != null && mLocationClient.isStarted()){
            mLocationClient.requestLocation();
        } else {
            LogUtil.setLogWithI("LocSDK3", "locClient is null or not started");
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null){
            // Stops the repeating location updates when the screen is destroyed.
            mLocationClient.stop();
        }
	}
		
	public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and leaves locationCityEntity unchanged.
            if (location == null) {
                return ;
            }
            location.getProvince();
            final String cityName = location.getCity();
            location.getDistrict();
            
            if (!TextUtils.isEmpty(cityName)) {
                LogUtil.setLogWithE("cityName", cityName);
                // Starts as unmatched (-1) with the 市 suffix removed; a located name X市 contains
                // the list entry X, so the first such entry supplies both id and name.
                locationCityEntity.setCityId(-1);
                locationCityEntity.setCityName(cityName.replace("市", ""));
                
                int i = 0;
                int count = cityEntities.size();
                while(i < count) {
                	CityEntity cityEntity = cityEntities.get(i);
                	if (cityName.contains(cityEntity.getCityName())) {
                		locationCityEntity.setCityId(cityEntity.getCityId());
                		locationCityEntity.setCityName(cityEntity.getCityName());
                		break;
					}
                	i++;
                }
                
                // 如果定位城市和选择的城市不一致，弹出提示是否切换对话框
                if(defaultSavedCityEntity.getCityId() != locationCityEntity.getCityId()){	
                	long nowTime = System.currentTimeMillis();
            		long savedTime = PreferenceUtils.getInstance(ActivitiesListAcitivity.this).getActivityDeprecatedTime();
            		// 1000*60*60*24*7 = 604800000, which fits in an int before it is widened to
            		// long.
            		long oneWeekMillisecond = 1000*60*60*24*7;
            		// The time is saved before the dialog is created, so with fixes every five
            		// seconds the prompt still appears at most once per week.
            		if(nowTime - savedTime > oneWeekMillisecond) {	// 超过一周时间，再提示
            			nowTime = System.currentTimeMillis();
            			PreferenceUtils.getInstance(ActivitiesListAcitivity.this).setActivityDeprecatedTime(nowTime);
            			createLocationDialog(locationCityEntity);	// 创建提示定位位置对话框
            		}
                }
            }
        }
    }
	
	/**
	 * Consumes a back key event whose repeat count is 0; with outside touches also disabled, the
	 * location dialog is closed through its buttons.
	 */
	DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	
	/**
	 * 创建定位地点对话框
	 */
	public void createLocationDialog(final CityEntity cityEntity) {
		// The message names the located city twice, with cancel and confirm buttons.
		YesOrNoDialogEntity dialogEntity = 
				new YesOrNoDialogEntity("系统定位到您在" + cityEntity.getCityName() 
						+ "，需要切换到" + cityEntity.getCityName() + "吗？", "", "取消", "确定");
		
		YesOrNoDialog dialog = new YesOrNoDialog(this, 
				dialogEntity, new OnYesOrNoDialogClickListener() {
			
					@Override
					public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
						switch (yesOrNoType) {
						case BtnOk:
							
							// Confirming applies the located city exactly as a popup pick would.
							switchToNowCity(cityEntity);
							
							break;
		
						default:
							break;
						}
					}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(keylistener);
	}
	
	// 切换到指定的城市
	protected void switchToNowCity(CityEntity cityEntity) {
		// Refused during a refresh; otherwise the shared selected entity is updated in place, both
		// preferences are saved, and the rows are cleared before page 1 is refreshed for the new
		// city.
		if(mRefreshListView.isRefreshing()) {
			Toaster.getInstance().displayToast("正在请求数据，请稍后", -1);
		} else {
			mActivityAddress.setText(cityEntity.getCityName());
			
			defaultSavedCityEntity.setCityId(cityEntity.getCityId());
			defaultSavedCityEntity.setCityName(cityEntity.getCityName());
			
			PreferenceUtils.getInstance(this).setActivityDefaultCityId(cityEntity.getCityId());
			PreferenceUtils.getInstance(this).setActivityDefaultCityName(cityEntity.getCityName());
			
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
			mEmptyContent.setVisibility(View.GONE);
			mRefreshListView.setVisibility(View.VISIBLE);
			mRefreshListView.setRefreshing();
		}
	}
	
	@Override
	public <T> void onRequestStart(Request<T> request) {
		
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			// The request's type decides which branch handles the reply.
			DiscoveryApi.DiscoverySupportedType supportedType = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
			switch (supportedType) {
			case ACTIVE_CITIES:	// 城市列表
				if (data != null && data instanceof List<?>) {
					@SuppressWarnings("unchecked")
					final List<CityEntity> list = (List<CityEntity>) data;
					// The list is replaced only when data is a List; any other payload leaves the
					// current cities in place.
					cityEntities.clear();
					cityEntities.addAll(list);
				}
				break;
				
			case ACTIVE_LIST:
				// The page number is read back from the request's own parameters, so pageSize
				// matches the page actually answered; page 1 replaces the rows and later pages
				// append.
				pageSize = ((Number) request.getData().get("page")).intValue();
				if (pageSize == 1) {
					mDatas.clear();
				}
				
				addDataToList((List<ActivityDetailEntity>)data);
				// After adding, an empty list switches to the empty-content view.
				if(mDatas.size() == 0) {	// 没记录
					initEmptyContent(mRefreshListView, mEmptyContent, 0, "暂无活动");
				}
				onRefreshComplete();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int errorCode, String error) {
		if (request != null) {
			DiscoveryApi.DiscoverySupportedType supportedType = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
			switch (supportedType) {
			case ACTIVE_LIST:	// Activity列表
				onRefreshComplete();
				
				String strMsg = "请求失败";
				// Codes below 2000 show the server's message, others a generic text, and the toast
				// is skipped when the screen is no longer live.
				if (errorCode < 2000) {
					strMsg = error;
				}
				
				if(isActivityLive) {
					Toaster.getInstance().displayToast(strMsg, -1);
				}
				break;
				
			// City list failures land here and are ignored, leaving the cached or earlier list in
			// place.
			default:
				break;
			}
		}
	}

	@Override
	public <T> void onProgress(Request<T> request, int curCount, int totalCount) {
	}
}
