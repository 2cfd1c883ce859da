/*
 * Shows viewing statistics for one BP: read counts per city in a horizontal bar chart, counts per
 * day in a line chart, and a styled viewer-count sentence. createContentView inflates the layout,
 * binds the views and then calls loadData. loadData installs the bar chart's axis formatter, then
 * either redisplays a DataCountInfo restored from saved state or asks a new
 * DataCountFragmentPresenter to load it by the pId and bpId arguments. The public setters fill the
 * views. setBarData keeps cityList in step with the bars, placing city i at x = i * 10, and the
 * axis formatter divides by 10 to turn an x value back into a city name.
 */
package com.mibetec.welian.ui.fragment.work;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.SizeUtils;
import com.mibetec.welian.comparator.CityEntityComparator;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.DayCountEntity;
import com.mibetec.welian.datasource.net.bean.resp.DataCountInfo;
import com.mibetec.welian.presenter.biz.work.DataCountFragmentPresenter;
import com.mibetec.welian.ui.activity.project.MyBPShareHistoryListActivity;
import com.mibetec.welian.ui.view.CountBarDataSet;
import com.mibetec.welian.ui.view.CountLineDataSet;
import com.mibetec.welian.ui.view.DonutProgress;
import com.pelroren.utility.StringUtils;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.b.f;
import com.github.mikephil.charting.utils.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.jalvedex.R;
import org.jalvedex.selfui.dialog.TipDialog;
import org.jalvedex.selfui.pager.BasePager;

public class DataCountFragment extends BasePager {

    /**
     * city X,count Y
     */
    public HorizontalBarChart barChart;
    /**
     * Sorted copy of the last non-empty list passed to setBarData. Index i is the bar drawn at x =
     * i * 10, and the axis formatter reads names from it by that index.
     */
    ArrayList<CityEntity> cityList = new ArrayList<>();
    /**
     * day X,count Y
     */
    public LineChart lineChart;
    public TextView countText;
    public TextView descriptionText;
    public View emptyView;

    public DonutProgress firstDonut;
    public DonutProgress secondDonut;
    public DonutProgress thirdDonut;

    /**
     * Saved under "data" in onSaveInstanceState and read back in loadData. While it is null, a
     * restore falls back to a request.
     */
    public DataCountInfo cachedData;

    /**
     * Later reads of the arguments depend on these keys: initViews reads showBottom and pId, and
     * loadData reads pId and bpId.
     */
    public static DataCountFragment newInstance(int pId, int bpId, boolean showBottom) {
        DataCountFragment f = new DataCountFragment();
        Bundle b = new Bundle();
        b.putInt("pId", pId);
        b.putInt("bpId", bpId);
        b.putBoolean("showBottom", showBottom);
        f.setArguments(b);
        return f;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final  View contentView = inflater.inflate(R.layout.fragment_data_count, container, false);
        // initViews must run before loadData, because initListeners inside loadData uses barChart
        // and would fail on a null field.
        initViews(contentView);
        loadData(savedInstanceState);
        return contentView;
    }

    public void initViews(View contentView) {
        barChart = (HorizontalBarChart) contentView.findViewById(R.id.bar_chart);
        lineChart = (LineChart) contentView.findViewById(R.id.line_chart);
        firstDonut = (DonutProgress) contentView.findViewById(R.id.first_donut_progress);
        secondDonut = (DonutProgress) contentView.findViewById(R.id.second_donut_progress);
        thirdDonut = (DonutProgress) contentView.findViewById(R.id.third_donut_progress);
        countText = (TextView) contentView.findViewById(R.id.txt_count);
        descriptionText = (TextView) contentView.findViewById(R.id.txt_description);
        emptyView = contentView.findViewById(R.id.ll_empty_prompt);

        // The icon is hidden right after this, so the tip dialog only appears if that visibility
        // is changed.
        contentView.findViewById(R.id.iv_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog retryDialog = TipDialog.newTipDialog(getString(R.string.data_count_hint), R.string.data_count_hint_ok);
                DataCountFragment.this.showDialog(retryDialog);
            }
        });
        contentView.findViewById(R.id.iv_hint).setVisibility(View.GONE);
        contentView.findViewById(R.id.txt_all_card_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share history list for the same pId that the statistics were loaded
                // for.
                MyBPShareHistoryListActivity.jumpToCurrentPage(getContext(), getArguments().getInt("pId"));
            }
        });
        if (getArguments().getBoolean("showBottom")) {
            contentView.findViewById(R.id.txt_all_card_student).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.txt_all_card_student).setVisibility(View.GONE);
        }
    }

    /**
     * Each branch builds its own presenter. A restored bundle holding "data" is redrawn through
     * showDataCount without a request. A first creation, or a restore without data, requests the
     * data again by pId and bpId.
     */
    public void loadData(Bundle savedInstanceState) {
        // The axis formatter is set before any data can reach the bar chart, so labels are right
        // from the first draw.
        initListeners();
        if (savedInstanceState != null) {
            cachedData = (DataCountInfo) savedInstanceState.get("data");
            if (cachedData != null) {
                new DataCountFragmentPresenter(this).showDataCount(cachedData);
            } else {
                new DataCountFragmentPresenter(this).loadDataCount(getArguments().getInt("pId"), getArguments().getInt("bpId"));
            }
        } else {
            new DataCountFragmentPresenter(this).loadDataCount(getArguments().getInt("pId"), getArguments().getInt("bpId"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putSerializable only compiles because DataCountInfo is Serializable. A null cachedData
        // is stored as a null entry, which loadData treats the same as a missing one.
        outState.putSerializable("data", cachedData);
    }

    public void initListeners() {
        // The x value maps back to a city through integer division by 10, matching the spacing in
        // setBarData. For example, 20 gives index 2 and that city's name, and a value past the end
        // of cityList gives an empty label.
        barChart.getXAxis().a(new com.github.mikephil.charting.c.a_2() {
            @Override
            public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
                // bars are placed every 10 units on the x axis
                return (int) value / 10 <= cityList.size() - 1 ? cityList.get((int) value / 10).name : "";
            }
            @Override
            public int a() {
                return 1;
            }
        });

    }

    /**
     * countSum is raised to the largest day in the list, and one point is emitted for every day
     * from 0 to countSum. Days without data get 0. For example, countSum 3 with days {1, 5}
     * becomes 5 and produces six points, where days 0, 2, 3 and 4 are 0. A null or empty list
     * leaves the chart's current data untouched.
     */
    public void setLineData(int countSum, ArrayList<DayCountEntity> countList) {
         if (countList != null && countList.size() > 0) {
            HashMap<Integer, DayCountEntity> map = new HashMap<>();
            for (DayCountEntity countEntity : countList) {
                if (countEntity.day > countSum) {
                    countSum = countEntity.day;
                }
                // A duplicate day overwrites the earlier entry, so only the last one in the list
                // is drawn. Days below 0 are never reached by the loop below.
                map.put(countEntity.day, countEntity);
            }
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i <= countSum; i++) {
                if (map.get(i) != null) {
                    // Here map.get(i).day equals i, and the stored value is divided by 1000 before
                    // it is plotted.
                    yValues.add(new Entry(map.get((i)).day, map.get(i).value/1000));
                } else {
                    yValues.add(new Entry(i, 0));
                }
            }
            CountLineDataSet set1 = new CountLineDataSet(yValues, "",getContext());
            ArrayList<f> dataSets = new ArrayList<>();
            dataSets.add(set1);
            com.github.mikephil.charting.data.k data = new com.github.mikephil.charting.data.k(dataSets);
            lineChart.setData(data);
        }
    }

    /**
     * The caller's list is sorted in place by CityEntityComparator before it is copied, so the
     * caller also sees the new order. A null or empty list leaves the chart and cityList
     * unchanged.
     */
    public void setBarData(ArrayList<CityEntity> areaList) {
        if (areaList != null && areaList.size() > 0) {
            Collections.sort(areaList, new CityEntityComparator());
            cityList.clear();
            cityList.addAll(areaList);

            ArrayList<BarEntry> yValues = new ArrayList<>();
            int maxCount = 0;
            int listSize = areaList.size();
            for (int i = 0; i < listSize; i++) {
                if (areaList.get(i).readCount > maxCount) {
                    maxCount = areaList.get(i).readCount;
                }
                // Bars sit 10 units apart, so the formatter in initListeners can recover the index
                // with value / 10.
                yValues.add(new BarEntry(i * 10, areaList.get(i).readCount));
            }
            com.github.mikephil.charting.data.b set1 = new CountBarDataSet(yValues, "");
            // Bar values are shown as whole numbers, with any fraction truncated by the int cast.
            set1.a(new g() {
                @Override
                public String a(float value, Entry entry, int dataSetIndex, d viewPortHandler) {
                    return String.valueOf((int) value);
                }
            });
            ArrayList<com.github.mikephil.charting.e.b.a_2> dataSets = new ArrayList<>();
            dataSets.add(set1);
            com.github.mikephil.charting.data.a_2 barData = new com.github.mikephil.charting.data.a_2(dataSets);
            barData.b(10f);
            barData.a(9f);
            barChart.setData(barData);
            // The chart gets 40dp per city with a floor of two rows. One city gives 80dp, and five
            // cities give 200dp.
            int contentHeight = SizeUtils.dip2px(40);
            int count = areaList.size() < 2 ? 2 : areaList.size();

            // These params replace the chart's current ones and position it below the view with id
            // city, so the chart must sit in a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight * count);
            params.addRule(RelativeLayout.BELOW, R.id.city);
            barChart.setLayoutParams(params);
        }
    }

    /**
     * The count is passed through StringUtils.addHtmlStyleToString and placed between two fixed
     * Chinese text pieces. The result is rendered with Html.fromHtml so that styling takes effect.
     */
    public void setViewerCount(int count) {
        StringBuffer countText = new StringBuffer("有");
        countText.append(StringUtils.addHtmlStyleToString(count));
        countText.append("人查看了你的BP");
        this.countText.setText(Html.fromHtml(countText.toString()));
    }
}
