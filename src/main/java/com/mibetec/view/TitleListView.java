/*
 * ListView with a TextView header row that shows a title. setData stores the title and item click
 * listener, refresh applies them, and setAdapter supplies the rows.
 */
package com.mibetec.view;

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

/*********
 * listview 标题头
 *
 */
public class TitleListView extends RelativeLayout {

    private String title;

    private TextView headerView;

    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;

    public TitleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_title_listview, this);

        // Inflated with no parent so it can be added as a list header; without a parent, the
        // layout params of the layout's root element are not applied.
        headerView = (TextView)LayoutInflater.from(context).inflate(R.layout.texttview_item_title, null);

        listView = (ListView) findViewById(R.id.mHeaderList);
        // The header is added here, before any setAdapter call, as ListView on older platforms
        // requires. Headers count in item positions, so the first data row reaches the click
        // listener at position 1.
        listView.addHeaderView(headerView);
    }

    public void setData(String title, AdapterView.OnItemClickListener itemClickListener) {
        this.title = title;
        this.itemClickListener = itemClickListener;
    }

    public boolean refresh() {
        // An empty title leaves the header text as it was, and refresh always returns true.
        if (!TextUtils.isEmpty(this.title))
            headerView.setText(this.title);

        listView.setOnItemClickListener(itemClickListener);
        return true;
    }

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, so the previous adapter stays in place.
        if(adapter != null)
            listView.setAdapter(adapter);
    }
}
