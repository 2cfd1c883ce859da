/*
 * Shows a city picker: it loads every city from the local database, sorts them by first letter
 * under a fixed block of popular cities, and marks the city found by device location. getCityData
 * does the database work on a background thread, copies the result into allCityEntites and sends
 * it to the main-thread handler as message 1, then starts location. Location results are matched
 * against that copy on another thread and arrive as message 2, which fills gpsCityEntity. A city
 * picked from the GPS row or the list is posted through EventBus and the view closes. initModel
 * must run before getCityData.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.CityComparator;
import com.mibetec.dbmanager.DBManager;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IChooseCityByFirstLetterView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IChooseCityByFirstLetterPresenter;
import com.mibetec.utility.BaiduLocationManager;
import com.mibetec.utility.SortLetterUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IChooseCityByFirstLetterPresenterImpl extends BasePresenter<IChooseCityByFirstLetterView> implements IChooseCityByFirstLetterPresenter {

    private DBManager mDBManager;
    private BaiduLocationManager mBaiduLocationManager;
    /**
     * Null until a location match reaches the handler, so clickGPSLayout can tell whether a GPS
     * city is ready.
     */
    private CityEntity gpsCityEntity;
    private String locationCityName;
    /**
     * Shared by the loader thread, which clears and refills it on each getCityData call, and the
     * location matcher, which scans it in order.
     */
    private List<CityEntity> allCityEntites = new ArrayList<>();
    /**
     * Set once by onDestory and read only under the presenter's own lock.
     */
    private boolean destroyed;

    public IChooseCityByFirstLetterPresenterImpl(IChooseCityByFirstLetterView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mDBManager = new DBManager(MyApplication.getInstance());
        mBaiduLocationManager = new BaiduLocationManager();
    }

    @Override
    public void getCityData() {
        // Hidden again only when the handler gets message 1, so the spinner stays until the list
        // is ready.
        mView.showProgress();

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Ten fixed popular cities, each tagged with the section label 热门 rather than a
                // letter computed from its name.
                List<CityEntity> hotCity = new ArrayList<>();
                hotCity.add(new CityEntity("北京", 131, "热门"));
                hotCity.add(new CityEntity("上海", 289, "热门"));
                hotCity.add(new CityEntity("广州", 257, "热门"));
                hotCity.add(new CityEntity("深圳", 340, "热门"));
                hotCity.add(new CityEntity("杭州", 179, "热门"));
                hotCity.add(new CityEntity("成都", 75, "热门"));
                hotCity.add(new CityEntity("武汉", 218, "热门"));
                hotCity.add(new CityEntity("厦门", 194, "热门"));
                hotCity.add(new CityEntity("南京", 315, "热门"));
                hotCity.add(new CityEntity("苏州", 224, "热门"));
                List<CityEntity> cities = mDBManager.getAllCityList();
                int count = cities.size();
                for(int i=0;i<count;i++){
                    CityEntity entity = cities.get(i);
                    // Each database city gets its sort letter from its own name before the sort,
                    // because the popular block is added after sorting and keeps its fixed label.
                    entity.setSortLetter(SortLetterUtil.getSortLetter(entity.getCityName()));
                }
                Collections.sort(cities,new CityComparator());
                // Inserted at index 0 after the sort, so the popular block always leads the list
                // whatever CityComparator orders.
                cities.addAll(0,hotCity);//加入常用城市数据
                allCityEntites.clear();
                allCityEntites.addAll(cities);
                // The list is passed through the handler because view calls must run on the thread
                // that owns the handler, not this worker.
                Message message = new Message();
                message.what = 1;
                message.obj = cities;
                handler.sendMessage(message);

                // A screen closed while the list loaded starts no location, as onDestory has
                // already stopped it.
                synchronized (IChooseCityByFirstLetterPresenterImpl.this) {
                    if (!destroyed) {
                        getBaiduLocation();//获取定位数据
                    }
                }
            }
        }.start();
    }

    @Override
    public void getBaiduLocation() {
        mBaiduLocationManager.setLocationListener(new BaiduLocationManager.BaiduLocationListener() {
            @Override
            public void onLocationListener(BDLocation location) {
                String province = location.getProvince();//获取省名称
                locationCityName = location.getCity();//获取市名称

                if(!TextUtils.isEmpty(locationCityName)){//如果获取的市的名称不为空，就开始与本地的同步
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            int count = allCityEntites.size();

                            for(int i=0;i<count;i++){
                                CityEntity entity = allCityEntites.get(i);
                                // Matches by containment, so a located name such as 杭州市 matches
                                // the stored 杭州; the first hit in list order wins, which checks
                                // the popular block before the database cities.
                                if(locationCityName.contains(entity.getCityName())){
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = entity;
                                    handler.sendMessage(message);
                                    // Location stops only after a match; with no match it keeps
                                    // reporting and each report starts another scan.
                                    mBaiduLocationManager.stop();//同步成功，停止定位
                                    break;
                                }
                            }

                        }
                    }.start();
                }

            }
        });
        mBaiduLocationManager.start();
    }

    @Override
    public void clickGPSLayout() {
        // Null means no location match has arrived yet, so the user is asked to wait instead of
        // getting an empty pick.
        if(gpsCityEntity == null){
            mView.showToast("正在获取地理位置，请稍后");
        }else{
            EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseCityByLetter,gpsCityEntity));
            mView.close();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter supplies the entity for the tapped row; a null item posts nothing and leaves
        // the page open.
        CityEntity cityEntity = (CityEntity) parent.getAdapter().getItem(position);
        if(cityEntity!=null){
            EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseCityByLetter,cityEntity));
            mView.close();
        }
    }

    @Override
    public synchronized void onDestory() {
        // Set under the same lock the loader thread holds when it checks the flag, so location
        // either started before this stop or never starts.
        destroyed = true;
        mBaiduLocationManager.stop();
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * presenter, so the presenter must be built on the main thread for these view calls to be
     * valid.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){

                case 1:
                    mView.hideProgress();
                    // The instanceof checks guard the casts; a message with another payload
                    // changes nothing beyond hiding progress.
                    if(msg.obj instanceof List){
                        mView.showList((List<CityEntity>) msg.obj);
                    }
                    break;
                case 2:
                    if(msg.obj instanceof CityEntity){
                        gpsCityEntity = (CityEntity) msg.obj;
                        mView.showGPSCity(((CityEntity)msg.obj).getCityName());
                    }
                    break;
            }
        }
    };


}
