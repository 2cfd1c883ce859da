/*
 * Lists countries in a swipe-refresh recycler page with refresh turned off, using CountryPresenter
 * as the page provider and CountryAdapter as the adapter. Picking a row posts a CodeChangeEvent
 * carrying the chosen country and the type from the fragment's arguments, then closes the host
 * activity. scrollToSection and filterCountries use the adapter and presenter references saved by
 * createAdapter and createPageProvider, so they work only after those methods have run.
 */
package com.mibetec.welian.ui.activity.login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.db.cache.Country;
import com.mibetec.welian.presenter.biz.country.CountryPresenter;
import com.mibetec.welian.ui.adapter.CountryAdapter;
import com.pelroren.entity.eventbus.CodeChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class SelectCountryFragment extends SwipeRefreshRecycleViewFragment<Country, CountryAdapter.CountryViewHolder> {
    private CountryPresenter countryPresenter;
    private CountryAdapter countryAdapter;
    public static SelectCountryFragment newInstance(int type) {
        SelectCountryFragment fragment = new SelectCountryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean checkRefreshable() {
        // Pull-to-refresh is disabled, so the list comes only from the presenter.
        return false;
    }

    @Override
    public BaseRecyclerAdapter<Country, CountryAdapter.CountryViewHolder> createAdapter() {
        countryAdapter = new CountryAdapter((CommonBaseActivity) getActivity());
        return countryAdapter;
    }

    public void scrollToSection(String letter) {
        // Only the first character is used, so an empty string would throw, and -1 means no row
        // matches, so nothing scrolls. Otherwise the target is one past the returned position,
        // placed 84 dp from the top of the list.
        int position = countryAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(position + 1, SizeUtils.dip2px(84));
        }
    }

    @Override
    public void onItemClick(View view, Country country, int position) {
        CodeChangeEvent event = new CodeChangeEvent();
        event.type = getArguments().getInt("type");
        event.country = country;
        // Posted before the activity finishes, so a subscriber such as MobileLoginFragment updates
        // while the country page closes.
        EventBus.getDefault().post(event);
        getActivity().finish();
    }

    @Override
    protected ListPresenter<Country> createPageProvider() {
        countryPresenter = new CountryPresenter(this);
        return countryPresenter;
    }

    public void filterCountries(String key) {
        // The search result replaces the adapter's data outright.
        ArrayList<Country> countries = countryPresenter.search(key);
        countryAdapter.setData(countries);
    }

}
