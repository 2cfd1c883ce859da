/*
 * Builds the city list for an activity-based city picker and reports the chosen city. loadCities
 * shows progress and builds the list on a worker thread: the fixed hot cities first, then every
 * CityManager city sorted by sort letter. The list returns to the UI thread through handler, which
 * hides progress, shows the list and only then starts locating. The located city becomes
 * selectedCity, which confirmSelectedCity hands back, while a tapped row goes through onItemClick.
 * Both either return the city to the page (action 1) or post a city-change event, and then finish
 * the activity.
 */
package com.mibetec.welian.presenter.biz.project;

import de.greenrobot.event.EventBus;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.ui.activity.project.editor.ChooseCityByFirstLetterActivity;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jalvedex.selfui.presenter.BaseActivityPresenter;
import org.jalvedex.selfui.util.ToastUtils;
import org.map.APPLocation;
import org.map.CityInfo;
import org.map.CityManager;
import org.map.MapUtils;

public class ChooseCityByFirstLetterPresenter extends BaseActivityPresenter<ChooseCityByFirstLetterActivity> {

    /**
     * Refilled on the worker thread with each built list, hot cities first; it is cleared before
     * each refill so repeated loads do not stack up.
     */
    private ArrayList<CityEntity> cityList = new ArrayList<>();

    /**
     * Stays null until a located city or a what-2 message arrives; confirmSelectedCity will not
     * finish the page while it is null.
     */
    private CityEntity selectedCity;

    public ChooseCityByFirstLetterPresenter(ChooseCityByFirstLetterActivity activity) {
        super(activity);
    }

    /**
     * Created without a Looper, so handleMessage runs on the thread that built the presenter. The
     * worker thread posts here so that the activity is only touched on that thread. Any exception
     * raised while handling a message is printed and dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        activity.hideProgress();
                        if (msg.obj instanceof ArrayList) {
                            activity.showCities((ArrayList<CityEntity>) msg.obj);
                        }
                        // Locating starts only after the list is shown, so the located name
                        // appears on a page that is already filled.
                        locateCurrentCity();
                        break;
                    case 2:
                        if (msg.obj instanceof CityEntity) {
                            selectedCity = (CityEntity) msg.obj;
                            // A what of 2 carrying a CityEntity is taken as the located city, the
                            // same way onLocated sets it.
                            activity.showLocatedCity(((CityEntity) msg.obj).name);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void loadCities() {
        activity.showProgress();
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<CityEntity> hotCities = new ArrayList<>();
                // hard code for hot citites.
                hotCities.add(new CityEntity("北京", 131, "热门"));
                hotCities.add(new CityEntity("上海", 289, "热门"));
                hotCities.add(new CityEntity("广州", 257, "热门"));
                hotCities.add(new CityEntity("深圳", 340, "热门"));
                hotCities.add(new CityEntity("杭州", 179, "热门"));
                hotCities.add(new CityEntity("成都", 75, "热门"));
                hotCities.add(new CityEntity("武汉", 218, "热门"));
                hotCities.add(new CityEntity("厦门", 194, "热门"));
                hotCities.add(new CityEntity("南京", 315, "热门"));
                hotCities.add(new CityEntity("苏州", 224, "热门"));
                // The hot cities are kept in their own list and put in front only after sorting,
                // so the sort never moves them.
                ArrayList<CityInfo> cities = CityManager.getAllCityList();
                ArrayList<CityEntity> resultCities = new ArrayList<>();
                for (CityInfo c : cities) {
                    resultCities.add(new CityEntity(c));
                }
                // Raw Comparator whose compare casts both items to CityEntity. Equal letters give
                // 0, and Collections.sort is stable, so cities that share a letter keep their
                // CityManager order.
                Collections.sort(resultCities, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareCities((CityEntity) lhs, (CityEntity) rhs);
                    }

                    public int compareCities(CityEntity lhs, CityEntity rhs) {
                        if (lhs.sortLetter.equals(rhs.sortLetter)) {
                            return 0;
                        }
                        // "☆" sorts first and "#" sorts last. For example, "B" against "#" gives
                        // -1, so B comes before #, and "#" against "A" gives 1.
                        if (lhs.sortLetter.equals("☆") || rhs.sortLetter.equals("#")) {
                            return -1;
                        } else if (lhs.sortLetter.equals("#") || rhs.sortLetter.equals("☆")) {
                            return 1;
                        }
                        // Letters other than the two markers use String order, so "A" against "C"
                        // is negative.
                        return lhs.sortLetter.compareTo(rhs.sortLetter);
                    }
                });

                // add hot citites to the head.
                resultCities.addAll(0, hotCities);

                cityList.clear();
                cityList.addAll(resultCities);

                // 发送消息
                Message message = new Message();
                message.what = 1;
                message.obj = resultCities;
                // The message carries resultCities itself, the same list object that cityList was
                // copied from.
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * onLocated sets selectedCity, which confirmSelectedCity waits on; until it is called,
     * selectedCity stays null. It does not check the success flag.
     */
    public void locateCurrentCity() {
        MapUtils.start(new APPLocation.LocationListener() {
            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onReceiveLocation(BDLocation location) {

            }

            @Override
            public void onLocated(boolean success, String city, int cityId) {
                selectedCity = new CityEntity(cityId, city);
                activity.showLocatedCity(city);
            }
        });
    }

    /**
     * @param confirmSelectCityAction 1: 把城市交回页面, 其他: 发送修改城市的事件
     */
    public void confirmSelectedCity(int confirmSelectCityAction) {
        if (selectedCity == null) {
            ToastUtils.showToast("正在获取地理位置，请稍后");
        } else {
            if (confirmSelectCityAction == 1) {
                // The located city is used here, not a tapped row.
                activity.setResultCity(selectedCity);
            } else {
                EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseCityByLetter, selectedCity));
            }
            activity.finish();
        }
    }

    /**
     * 城市列表的点击监听器
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, int confirmSelectCityAction) {
        // The row is read back from the adapter at the clicked position. A null item does nothing
        // and leaves the page open.
        CityEntity city = (CityEntity) parent.getAdapter().getItem(position);
        if (city != null) {
            if (confirmSelectCityAction == 1) {
                activity.setResultCity(city);
            } else {
                EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseCityByLetter, city));
            }
            activity.finish();
        }
    }

    public void releaseHandler() {
        if(handler!=null){
            // Passing null removes every pending message and callback, so a list that finishes
            // loading after the page has gone is not delivered.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
