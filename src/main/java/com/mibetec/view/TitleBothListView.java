/*
 * Wraps a ListView whose first row is a TextView title header. initializeData only stores the
 * title and item listener, and notifyDataSetChanged applies them. setAdapter attaches an adapter
 * and ignores null.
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

public class TitleBothListView extends RelativeLayout
{
	private ListView mTitleList;
	private TextView mTitleLabel;
	
	private String title;
	private AdapterView.OnItemClickListener onItemClickListener;
	
	public TitleBothListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public TitleBothListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initializeView(context);
	}

	public TitleBothListView(Context context)
	{
		super(context);
		initializeView(context);
	}

	private void initializeView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.view_title_listview, this, true);
		
		// The title is inflated without a parent and added as a header before any adapter is set.
		// It occupies position 0, so item-click positions count it too.
		mTitleLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.texttview_item_title, null);
		mTitleList = (ListView)findViewById(R.id.mHeaderList);
		mTitleList.addHeaderView(mTitleLabel);
	}

	public void initializeData(String title,AdapterView.OnItemClickListener onItemClickListener)
	{
		this.title = title;
		this.onItemClickListener = onItemClickListener;
	}

	public boolean notifyDataSetChanged()
	{
		// An empty title keeps the previous text. The stored listener is applied even when null,
		// which clears any earlier listener.
		if (!TextUtils.isEmpty(title))
		{
			mTitleLabel.setText(title);
		}
		mTitleList.setOnItemClickListener(onItemClickListener);
		return true;
	}
	
	public void setAdapter(BaseAdapter baseAdapter)
	{
		if(baseAdapter!=null)
		{
			mTitleList.setAdapter(baseAdapter);
		}
	}
}
