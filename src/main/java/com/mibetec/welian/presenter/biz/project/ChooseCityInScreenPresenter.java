/*
 * Loads the city list for a fragment in the same way as the activity picker, but without locating.
 * loadCities shows loading and builds the list on a worker thread: the ten fixed hot cities first,
 * then every CityManager city sorted by sort letter, with "☆" first and "#" last. The finished
 * list reaches the fragment through handler, on the thread that created the presenter, which hides
 * loading and shows it. releaseHandler drops a result that is still queued.
 */
package com.mibetec.welian.presenter.biz.project;

import android.os.Handler;
import android.os.Message;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.ui.activity.me.BaseCityListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jalvedex.selfui.presenter.BaseFragmentPresenter;
import org.map.CityInfo;
import org.map.CityManager;

public class ChooseCityInScreenPresenter extends BaseFragmentPresenter<BaseCityListFragment>{

    /**
     * Holds the last built list, hot cities first; it is cleared before each refill.
     */
    private ArrayList<CityEntity> cityList = new ArrayList<>();

    public ChooseCityInScreenPresenter(BaseCityListFragment fragment) {
        super(fragment);
    }

    public void loadCities() {
        fragment.showLoading();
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
                // Hot cities are placed at the head only after this list has been sorted, so they
                // always stay in front.
                ArrayList<CityInfo> cities = CityManager.getAllCityList();
                ArrayList<CityEntity> resultCities = new ArrayList<>();
                for (CityInfo c : cities) {
                    resultCities.add(new CityEntity(c));
                }
                Collections.sort(resultCities, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareCities((CityEntity) lhs, (CityEntity) rhs);
                    }

                    public int compareCities(CityEntity lhs, CityEntity rhs) {
                        // Equal letters compare as 0; the stable sort then keeps their source
                        // order.
                        if (lhs.sortLetter.equals(rhs.sortLetter)) {
                            return 0;
                        }
                        // lhs "☆" or rhs "#" puts lhs first. For example, "☆" against "A" gives -1
                        // and "A" against "#" gives -1.
                        if (lhs.sortLetter.equals("☆") || rhs.sortLetter.equals("#")) {
                            return -1;
                        } else if (lhs.sortLetter.equals("#") || rhs.sortLetter.equals("☆")) {
                            return 1;
                        }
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
                // handler is a field declared below, but it is already set once the presenter is
                // constructed, before this thread can run.
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Bound to the creating thread's Looper, so fragment calls run there; exceptions are printed
     * and swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        fragment.hideLoading();
                        if (msg.obj instanceof ArrayList) {
                            fragment.showCities((ArrayList<CityEntity>) msg.obj);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void releaseHandler() {
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
