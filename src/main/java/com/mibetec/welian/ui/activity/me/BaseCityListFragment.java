/*
 * Builds a list with a centred progress bar in code and hands the loading of cities to a
 * ChooseCityInScreenPresenter created with this fragment. showLoading, hideLoading and showCities
 * are the public entry points for filling the view, and a tap on a row passes that row's city to
 * the subclass. The presenter's handler is released when the view is destroyed.
 */
package com.mibetec.welian.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.FrameLayout;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.project.ChooseCityInScreenPresenter;
import com.mibetec.welian.ui.adapter.CityListAdapter;

import java.util.ArrayList;

/**
 * A city list inside a screen: hot cities first, then by letter. Subclasses get the tapped city in
 * onCitySelected.
 */
public abstract class BaseCityListFragment extends Fragment {

    protected ListView listView;
    protected CityListAdapter adapter;
    private ProgressBar progressBar;
    protected ChooseCityInScreenPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        progressBar = new ProgressBar(getActivity());
        // Hidden until showLoading is called.
        progressBar.setVisibility(View.GONE);
        root.addView(listView);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        adapter = new CityListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCitySelected(adapter.getItem(position));
            }
        });
        presenter = new ChooseCityInScreenPresenter(this);
        // Started only after the adapter exists, because showCities writes straight into it.
        presenter.loadCities();
        return root;
    }

    public void showLoading() {
        // progressBar is null until onCreateView has run, so calls before that do nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showCities(ArrayList<CityEntity> cities) {
        adapter.setData(cities);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view's lifetime: each onCreateView makes a new presenter, and its handler is
        // released here.
        presenter.releaseHandler();
    }

    protected abstract void onCitySelected(CityEntity city);
}
