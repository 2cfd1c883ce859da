/*
 * Shows one page of emoji as a seven-column grid of centered icons and reports taps on them. The
 * owner passes the page's items and a tap listener to setData, which installs the adapter and
 * registers the grid as its own item-click listener. The adapter reads that same items list for
 * the count, the item ids and the drawable to show. A tap looks up the item at the tapped position
 * and hands its id and text to the listener.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class EmoGrid extends GridView implements
		AdapterView.OnItemClickListener {

	/**
	 * One grid cell: id serves as both the drawable resource shown and the adapter's item id, and
	 * id and text are what a tap reports.
	 */
	public static class EmojiItem {
		public EmojiItem(int id, String text) {
			this.id = id;
			this.text = text;
		}

		public int id;
		public String text;
	}

	private float density;
	private EmoView.EmojiTapListener listener;
	private ArrayList<EmojiItem> items;
	private Context context;

	public EmoGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public EmoGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EmoGrid(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		setNumColumns(7);
		// The spacing is given in dp and scaled by screen density, e.g. 15 at density 2.0 gives 30
		// pixels.
		int spacing = (int) (15 * density);
		setVerticalSpacing(spacing);

	}

	public void setData(ArrayList<EmojiItem> items,
			EmoView.EmojiTapListener listener) {
		this.items = items;
		this.listener = listener;
		// The adapter is created only here, so getCount never runs before items has been set.
		setAdapter(new EmojiAdapter());
		setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener a tap does nothing; position indexes the same list the adapter shows,
		// so it matches the tapped cell.
		if (listener != null) {
			EmojiItem item = items.get(position);
			listener.onEmojiTap(item.id, item.text);
		}

	}

	class EmojiAdapter extends BaseAdapter {
		private EmojiHolder holder;

		@Override
		public Object getItem(int paramInt) {
			return getItemAt(paramInt);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public EmojiItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).id;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {

			// A recycled cell carries its holder as its tag; only absent or untagged views get a
			// new centered layout holding an icon 25dp square.
			if (convert != null && convert.getTag() != null) {
				holder = (EmojiHolder) convert.getTag();
			} else {

				holder = new EmojiHolder();

				LinearLayout layout = new LinearLayout(context);
				convert = layout;
				layout.setGravity(Gravity.CENTER);
				holder.icon = new ImageView(context);
				holder.icon.setLayoutParams(new AbsListView.LayoutParams(
						(int) (25 * density), (int) (25 * density)));
				layout.addView(holder.icon);
				convert.setTag(holder);
			}

			holder.icon.setImageResource(items.get(position).id);
			return convert;
		}

	}

	static class EmojiHolder {

		public ImageView icon;

	}
}
