/*
 * Extends the list popup base with an inflated header for the located city above the city rows.
 * Taps on the header and on list rows both end in choose, which dismisses, records the city as
 * current and notifies the listener. Rows are ticked by comparing cityId with the current city, so
 * setCurrentCity only has to redraw. The header is added before initViewData sets the adapter,
 * which older Android versions require of ListView.
 */
package com.mibetec.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.popupwindow.ListViewWithAnimTopPopupWindow;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;

import java.util.List;

/**
 * The event list's city choice: the located city on top, then the cities that have events; the
 * current city is ticked. A tap on a city closes the popup and tells the listener.
 */
public class CityPopupWindow extends ListViewWithAnimTopPopupWindow<CityEntity> {

    public interface OnCitySelectListener {
        void onCitySelect(CityEntity city);
    }

    private final OnCitySelectListener listener;
    private final TextView locationText;
    /** Null until a location with an id and a name arrives. */
    private CityEntity locationCity;
    /**
     * Compared by cityId only when rows are drawn; a null value ticks no row.
     */
    private CityEntity currentCity;

    public CityPopupWindow(Context context, OnCitySelectListener listener) {
        super(context);
        this.listener = listener;
        View header = LayoutInflater.from(context).inflate(R.layout.view_location_item_title, null);
        locationText = (TextView) header.findViewById(R.id.mCity);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a usable location arrives only shows a waiting message and leaves
                // the popup open.
                if (locationCity == null) {
                    Toaster.getInstance().displayToast("正在获取地理位置，请稍后", -1);
                } else {
                    choose(locationCity);
                }
            }
        });
        mPopupListView.addHeaderView(header);
        initViewData();
    }

    @Override
    public void initViewData() {
        mAdapter = new ListAdapter(mDatas);
        mPopupListView.setAdapter(mAdapter);
        mPopupListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_top_in));
    }

    /** A null list keeps the cities shown. */
    public void setCityList(List<CityEntity> cities) {
        if (cities != null) {
            // Clears and refills mDatas instead of reassigning it, then asks the adapter to
            // redraw.
            mDatas.clear();
            mDatas.addAll(cities);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCurrentCity(CityEntity city) {
        currentCity = city;
        mAdapter.notifyDataSetChanged();
    }

    /** Kept only with an id and a name; the "市" suffix is left out of the text shown. */
    public void setLocationCity(CityEntity city) {
        // A city with cityId 0 or below, or an empty name, is ignored and the previous location
        // stays. replace removes every occurrence of the character, not only a trailing one.
        if (city != null && city.cityId > 0 && !TextUtils.isEmpty(city.name)) {
            locationCity = city;
            locationText.setText(city.name.replace("市", ""));
            locationText.setVisibility(View.VISIBLE);
        }
    }

    private void choose(CityEntity city) {
        // Dismisses before notifying, so the listener runs with the popup already closed.
        dismiss();
        currentCity = city;
        if (listener != null) {
            listener.onCitySelect(city);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the list's own adapter, not from mDatas, because the header shifts
        // positions. The header's item is not a CityEntity and is skipped here; its own click
        // listener handles it.
        Object city = parent.getAdapter().getItem(position);
        if (city instanceof CityEntity) {
            choose((CityEntity) city);
        }
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_activity_date, null);
        }
        CityEntity city = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.mItemName)).setText(city.name);
        ImageView tick = (ImageView) convertView.findViewById(R.id.mItemChoosed);
        // The tick shows only when the current city's cityId equals the row's; no other field is
        // compared.
        tick.setVisibility(currentCity != null && currentCity.cityId == city.cityId ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
