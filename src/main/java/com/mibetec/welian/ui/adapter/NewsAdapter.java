/*
 * Shows news titles as plain TextViews built in code. It implements HeadersAdapter so that rows
 * sharing a header id fall under one header. The header id is the hash of a row's day string, and
 * the header shows that day.
 */
package com.mibetec.welian.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.datasource.db.cache.NewsItem;
import com.recycler.headers.HeadersAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Financing news, one title a row, grouped under the day they were published.
 */
public class NewsAdapter extends BaseRecyclerAdapter<NewsItem, NewsAdapter.NewsViewHolder>
        implements HeadersAdapter<NewsAdapter.NewsViewHolder> {

    public NewsAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public void bindItem(NewsViewHolder holder, int position) {
        holder.textView.setText(getItem(position).title);
    }

    @Override
    public NewsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(newText(16));
    }

    private TextView newText(int paddingDp) {
        TextView text = new TextView(activity);
        // Converts dp to pixels: 16 dp at density 2.0 is 32 px at the sides and 16 px at the top
        // and bottom.
        int padding = (int) (paddingDp * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        return text;
    }

    /** The day part of "created" ("2016-05-03 10:00" is in 2016-05-03). */
    private String day(int position) {
        String created = getItem(position).created;
        // Values of up to 10 characters are kept whole, and a null value gives "", so all undated
        // rows share one header.
        return created == null ? "" : created.length() > 10 ? created.substring(0, 10) : created;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same day string share a hash and so share a header.
        return day(position).hashCode();
    }

    @Override
    public NewsViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers use 8 dp padding, half of the 16 dp on rows.
        return new NewsViewHolder(newText(8));
    }

    @Override
    public void onBindHeaderViewHolder(NewsViewHolder holder, int position) {
        holder.textView.setText(day(position));
    }

    public class NewsViewHolder extends BaseViewHolder {
        TextView textView;

        public NewsViewHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
