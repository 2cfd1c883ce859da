/*
 * Combines a ListView with a header row that shows a title, a flag and a city. The header is built
 * and added in initView. setData only stores the values and the listener, and applyData copies
 * them into the header and attaches the listener. setAdapter supplies the rows below the header.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class NavigationListView extends RelativeLayout {

    private String title, city, flag;
    private ListView headerList;

    private TextView titleLabel;
    private TextView flagLabel;
    private TextView cityLabel;

    private LinearLayout headerView;
    private AdapterView.OnItemClickListener itemClickListener;

    public ListView getmTitleList() {
        return headerList;
    }

    /**
     * Replaces only the field: the new list gets no header and is not added to this view, but
     * applyData and setAdapter act on it afterwards.
     */
    public void setmTitleList(ListView mTitleList) {
        this.headerList = mTitleList;
    }

    public NavigationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NavigationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigationListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_title_listview, this);
        // Inflated with no parent so it can be handed to addHeaderView below; its labels are
        // looked up on it rather than on this view.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_item_title, null);
        flagLabel = (TextView) headerView.findViewById(R.id.mFlagLabel);
        titleLabel = (TextView) headerView.findViewById(R.id.mTitleLabel);
        cityLabel = (TextView) headerView.findViewById(R.id.mCity);

        headerList = (ListView) findViewById(R.id.mHeaderList);
        // Added before any adapter is set. With the header in place, the positions the item click
        // listener receives count the header as position 0.
        headerList.addHeaderView(headerView);
    }

    public void setData(String title, String city, String flag, AdapterView.OnItemClickListener listener) {
        this.title = title;
        this.city = city;
        this.flag = flag;
        this.itemClickListener = listener;
    }

    /**
     * Reads only the fields stored by setData, so call it after setData. It always returns true.
     */
    public boolean applyData() {
        // An empty title leaves the previous text in place, while an empty flag or city hides its
        // label.
        if (!TextUtils.isEmpty(title)) {
            titleLabel.setText(title);
        }

        if (!TextUtils.isEmpty(flag)) {
            flagLabel.setText(flag);
            flagLabel.setVisibility(View.VISIBLE);
        } else {
            flagLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(city)) {
            cityLabel.setText(city);
            cityLabel.setVisibility(View.VISIBLE);
        } else {
            cityLabel.setVisibility(View.GONE);
        }

        // A null listener here clears any listener set earlier.
        headerList.setOnItemClickListener(itemClickListener);

        return true;
    }

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored and the current one stays.
        if (adapter != null) {
            headerList.setAdapter(adapter);
        }
    }
}
