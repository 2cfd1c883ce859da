/*
 * A ListView with a text header row above its items. Callers store a title and an item-click
 * listener with setTitleAndClickListener, then call apply to push them onto the header and the
 * list. setAdapter attaches the data.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

/**
 * 带标题的ListView
 */
public class TitleListView extends RelativeLayout {


    private ListView listView;
    private TextView headerView;
    private String title;
    private AdapterView.OnItemClickListener itemClickListener;

    public TitleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_listview, this);

        // Inflated without a parent and added as a list header, so it takes position 0. Positions
        // passed to the item-click listener are therefore one higher than adapter positions.
        headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_index_header, null);
        listView = (ListView) findViewById(R.id.listView);
        // Added in init, before any setAdapter call, as older platform versions require for header
        // views.
        listView.addHeaderView(headerView);
    }

    public void setTitleAndClickListener(String title, AdapterView.OnItemClickListener itemClickListener) {
        this.title = title;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Nothing reaches the views until apply runs. An empty or null title leaves the header text
     * from the layout unchanged, and the return value is always true.
     */
    public boolean apply() {
        if (!TextUtils.isEmpty(title)) {
            headerView.setText(title);
        }

        listView.setOnItemClickListener(itemClickListener);

        return true;
    }

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, so the current adapter stays in place instead of being
        // cleared.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }
}
