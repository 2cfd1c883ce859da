/*
 * Shows a city picker popup list in which a header row for the located city sits above rows built
 * from mDatas. Tapping either the header or a row dismisses the popup and passes the chosen
 * CityEntity to the OnClickAreaItemListener given at construction. Callers fill the rows with
 * setCityList, mark the current pick with setChoosedCity and fill the header with setLocationCity.
 * The row tick and the header click both read fields that those setters change.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.CityEntity;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;

import java.util.List;

/**
 * 选择地区列表控件
 */
public class AreaListViewPopupWindow extends ListViewWithAnimTopPopupWindow<CityEntity> {

    private OnClickAreaItemListener listener;
    protected TranslateAnimation animation;
    private TextView mCity;
    /**
     * Starts with city id -1, which the header click treats as "location still pending";
     * setLocationCity overwrites this object's fields in place instead of replacing it.
     */
    private CityEntity locationCityEntity = new CityEntity(-1, "");
    private CityEntity choosedCityEntity = new CityEntity();

    public AreaListViewPopupWindow(Context context, OnClickAreaItemListener listener) {
        super(context);
        this.listener = listener;
        // Runs after super and after this class's field initializers, so listener and both city
        // entities are already set when the header and adapter are built.
        initViewData();
    }

    @Override
    public void initViewData() {
        // The header is added before setAdapter, which is the order older ListView versions
        // require for addHeaderView.
        addHeaderView();

        mAdapter = new ListAdapter(mDatas);
        mPopupListView.setAdapter(mAdapter);

        // The same local animation is both set and started, so the list slides in as soon as the
        // popup is built; it shadows the animation field.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_top_in);
        mPopupListView.setAnimation(animation);
        mPopupListView.startAnimation(animation);
    }

    /**
     * 定位城市布局
     */
    private void addHeaderView() {
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_location_item_title, null);
        mCity = (TextView) headerView.findViewById(R.id.mCity);
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id -1 is the construction-time placeholder, so until setLocationCity accepts a
                // city, a header tap only shows a toast and the popup stays open.
                if (locationCityEntity != null && locationCityEntity.getCityId() == -1) {
                    Toaster.getInstance().displayToast("正在获取地理位置，请稍后", -1);
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.clickItem(locationCityEntity);
                    }
                }

            }
        });
        mPopupListView.addHeaderView(headerView);
    }

    /**
     * Left empty because row taps are handled by the per-row click listener set in
     * setDataAtPositon.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View setDataAtPositon(final int position, View convertView, ViewGroup parent) {
        final CityEntity entity = mDatas.get(position);
        ViewHolder viewHolder;
        // Recycles convertView and keeps a ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_activity_date, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mItemName.setText(entity.getCityName());
        // The tick shows when the ids match; for example, if the chosen id is 5, only rows whose
        // getCityId returns 5 are ticked.
        if (choosedCityEntity != null && entity.getCityId() == choosedCityEntity.getCityId()) {
            viewHolder.mItemChoosed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mItemChoosed.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row reports the entity at its current
        // position, which was captured as final above.
        viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Remembered so that the tick moves to this row the next time rows are bound.
                choosedCityEntity = entity;
                if (listener != null) {
                    listener.clickItem(entity);
                }
            }
        });
        return convertView;
    }


    /**
     * 设置城市列表
     *
     * @param cityList
     */
    public void setCityList(List<CityEntity> cityList) {
        // A null list is ignored and the current rows stay; an empty list clears all rows.
        if (cityList != null) {
            mDatas.clear();
            mDatas.addAll(cityList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中城市
     *
     * @param choosedCity
     */
    public void setChoosedCity(CityEntity choosedCity) {
        if (choosedCity != null) {
            // A null value is ignored; otherwise the refresh redraws the ticks against the new id.
            choosedCityEntity = choosedCity;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定位城市
     *
     * @param locationCity
     */
    public void setLocationCity(CityEntity locationCity) {
        // Accepts only a positive id with a non-empty name; any other input leaves the header and
        // the pending state unchanged.
        if (locationCity != null
                && locationCity.getCityId() > 0
                && !TextUtils.isEmpty(locationCity.getCityName())) {
            // Copies the fields into the existing object, so the header click reads the new id;
            // for example, id 12 ends the -1 pending state.
            locationCityEntity.cityId = locationCity.cityId;
            locationCityEntity.cityName = locationCity.cityName;
            // Removes every 市 character from the displayed text only; the stored name keeps it.
            mCity.setText(locationCity.getCityName().replace("市", ""));
            mCity.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder {
        TextView mItemName;
        ImageView mItemChoosed;
        RelativeLayout mItemLayout;

        public ViewHolder(View view) {
            mItemName = (TextView) view.findViewById(R.id.mItemName);
            mItemChoosed = (ImageView) view.findViewById(R.id.mItemChoosed);
            mItemLayout = (RelativeLayout) view.findViewById(R.id.mItemLayout);
        }
    }

    /**
     * 分组筛选，点击某个item
     */
    public interface OnClickAreaItemListener {
        public void clickItem(CityEntity entity);
    }
}
