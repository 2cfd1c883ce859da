/*
 * Hosts a swipeable set of emoji pages with a dot indicator. A static block splits the emoji
 * drawable id table into pages and fills a text-to-id map. The pager adapter then builds one
 * EmoGrid per page, giving it that page's items and the current tap listener. Each page change
 * moves the dots to the selected index. Both setter overloads store the single tap listener, and
 * the second wraps its listener so that only the id reaches it.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.sourceforge.zbar.android.CameraTest.R;


public class EmoView extends RelativeLayout implements
		ViewPager.OnPageChangeListener {
	private static final String[] emojiTexts = new String[]{"", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"\u4eb2\u4eb2", "", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"\u4fbf\u4fbf", "", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", ""};

	private static final int[] emojiResIds = new int[] {};

	private static final HashMap<String, Integer> emojiMap = new HashMap<String, Integer>();

	/**
	 * Returns 0 for any text not in the map, so callers can test the result against 0.
	 */
	public static int getEmojiResId(String emoji) {

		Integer id = emojiMap.get(emoji);
		if (id == null) {
			return 0;
		}
		return id;
	}

	public static void initEmojiMap() {
	}

	/**
	 * Shared by all instances and built once when the class loads; each entry is one grid's item
	 * list.
	 */
	public static final ArrayList<ArrayList<EmoGrid.EmojiItem>> pages = new ArrayList<ArrayList<EmoGrid.EmojiItem>>();

	static {
		// 每页20个表情，末尾追加一个删除按钮
		ArrayList<EmoGrid.EmojiItem> emojiList = new ArrayList<EmoGrid.EmojiItem>();
		// A page closes after every twentieth id and after the last one, each time with one extra
		// closing item appended; e.g. 45 ids give pages of 20, 20 and 5 emoji, so 21, 21 and 6
		// items.
		for (int index = 0; index < emojiResIds.length; index++) {
			int id = emojiResIds[index];
			String text = String.format("", emojiTexts[index]);
			emojiMap.put(text, id);
			emojiList.add(new EmoGrid.EmojiItem(id, text));
			if ((index + 1) % 20 == 0 || index == emojiResIds.length - 1) {
				emojiList.add(new EmoGrid.EmojiItem(org.jalvedex.R.drawable.del_btn_nor, ""));
				pages.add(emojiList);
				emojiList = new ArrayList<EmoGrid.EmojiItem>();
			}
		}
	}

	private Context context;

	public EmoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EmoView(Context context) {
		super(context);
		initView(context);
	}

	public void setOnEmoTapListener(EmojiTapListener listener) {
		this.tapListener = listener;
	}

	/** The old screens' listener: gets the tapped emoji's drawable id. */
	public void setOnEmoTapListener(final com.mibetec.itf.OnEmoTapListener listener) {
		// This replaces any listener set before, since only one is kept, and the text argument is
		// dropped here.
		this.tapListener = new EmojiTapListener() {
			@Override
			public void onEmojiTap(int emoid, String emotext) {
				listener.onEmoTap(emoid);
			}
		};
	}

	public interface EmojiTapListener {
		void onEmojiTap(int emoid, String emotext);
	}

	private EmojiTapListener tapListener;
	private ViewPager viewPager;
	private EmoDotView dotView;

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.emo_view, this);
		EmoView.EmojiPagerAdapter adapter = new EmoView.EmojiPagerAdapter();
		viewPager = (ViewPager) findViewById(R.id.vp_emo);
		viewPager.addOnPageChangeListener(this);
		// Keeps up to four pages on each side of the current one alive, so nearby grids are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(adapter);
		dotView = (EmoDotView) findViewById(R.id.dotView_emo);
		dotView.setColor(Color.rgb(246, 246, 246), Color.rgb(2 + 14, 75, 106));
		// The dots start at page 0, with one dot per page as the adapter counts them.
		dotView.setPos(adapter.getCount(), 0);
	}

	class EmojiPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the grid itself as the page key, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			EmoGrid emojiView = new EmoGrid(context);
			ArrayList<EmoGrid.EmojiItem> list = pages.get(position);
			// The grid takes the listener held at this moment; grids already built keep the one
			// they were given, so the listener must be set before pages are created.
			emojiView.setData(list, tapListener);
			container.addView(emojiView);
			return emojiView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page's grid; a page that scrolls back into range gets a fresh grid.
			container.removeView((View) object);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {

		// Reads the count from the adapter again so the dots match the page total on every
		// selection.
		dotView.setPos(viewPager.getAdapter().getCount(), position);

	}

}
