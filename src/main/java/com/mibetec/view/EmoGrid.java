/*
 * A seven-column GridView of emoticon images, each drawn from a drawable resource id in a list the
 * caller supplies. initializeData stores that list and the tap listener, installs the inner
 * adapter, and registers the grid as its own item-click handler. A tap therefore becomes an
 * onEmoTap call with the tapped resource id. Icon size and row spacing are scaled by screen
 * density.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibetec.itf.OnEmoTapListener;

import java.util.ArrayList;

public class EmoGrid extends GridView implements AdapterView.OnItemClickListener{
	/**
	 * Icon side length in density-independent pixels, multiplied by density in getView; for
	 * example, 25 × 2.0 gives 50 pixels.
	 */
	public static final float EMOTICONSQUARE = 25;
	private ArrayList<Integer> emojis;
	private Context context;
	private float density;
	
	private OnEmoTapListener mOnEmoTapListener;

	public EmoGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public EmoGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public EmoGrid(Context context) {
		super(context);
		initializeView(context);
	}

	private void initializeView(Context context) {

		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		this.setNumColumns(7);
		// 15 dp between rows, for example 45 pixels at density 3.0; the int cast drops any
		// fraction.
		this.setVerticalSpacing((int) (density * 15));
	}

	/**
	 * The grid has no adapter until this runs, and the adapter reads the stored list directly on
	 * every call.
	 */
	public void initializeData(ArrayList<Integer> emojis, OnEmoTapListener mOnEmoTapListener) {
		this.emojis = emojis;
		this.mOnEmoTapListener = mOnEmoTapListener;

		this.setAdapter(new EmoGridAdapter());
		this.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mOnEmoTapListener != null)
			mOnEmoTapListener.onEmoTap(emojis.get(position));
	}
	
	class EmoGridAdapter extends BaseAdapter {

		private ViewHolder holder;

		@Override
		public int getCount() {
			return emojis.size();
		}

		@Override
		public Object getItem(int position) {
			return emojis.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The resource id itself doubles as the item id.
			return emojis.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it carries a holder tag. Otherwise a centered
			// LinearLayout wrapping a fixed-size ImageView is built and tagged.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				LinearLayout parentLayout = new LinearLayout(context);
				parentLayout.setGravity(Gravity.CENTER);
				holder.emoticon = new ImageView(context);
				holder.emoticon
						.setLayoutParams(new AbsListView.LayoutParams(
								(int) (density * EMOTICONSQUARE),
								(int) (density * EMOTICONSQUARE)));
				parentLayout.addView(holder.emoticon);
				convertView = parentLayout;
				convertView.setTag(holder);
			}

			holder.emoticon.setImageResource(emojis.get(position));
			return convertView;
		}
	}

	static class ViewHolder {
		public ImageView emoticon;
	}

}
