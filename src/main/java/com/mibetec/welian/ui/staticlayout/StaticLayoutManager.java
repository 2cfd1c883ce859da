/*
 * A process-wide singleton that builds StaticLayouts for StaticLayoutView and keeps up to 100 of
 * them in an LRU cache. The cache key is an MD5 of the text, the view's text size and colour, and
 * the width. Callers try getCached first and call buildLayout on a miss. buildLayout draws each
 * new layout once on a bare Canvas, caches it and returns it. It uses the alignment that init
 * sets.
 */
package com.mibetec.welian.ui.staticlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.LruCache;

import com.common.util.MD5;
import com.mibetec.welian.MyApplication;

/**
 * 对StaticLayout 进行管理,进行文字测量与绘制 进行缓存
 */
public class StaticLayoutManager {

	private static StaticLayoutManager instance = null;

	private Layout.Alignment alignment;

	private Canvas canvas;

	/**
	 * The limit counts entries, not bytes; the 101st layout evicts the least recently used one.
	 */
	private LruCache<String, StaticLayout> layoutCache = new LruCache<>( 100 );




	public void init(Context context) {

	    alignment = Layout.Alignment.ALIGN_NORMAL;
	    canvas = new Canvas();
	}

	public StaticLayout getCached(CharSequence text, StaticLayoutView view, int width )
	{
		// Returns null on a miss; the caller then builds the layout with buildLayout.
		return this.layoutCache.get( this.buildCacheKey(text,view,width));
	}

	public StaticLayout buildLayout(CharSequence text, StaticLayoutView view, int width )
	{
		// Line spacing multiplier 1.0, no extra spacing, and font padding included in the height.
		StaticLayout layout = new StaticLayout( text,
												this.createPaint(view),
												width ,
												this.alignment,
	                                            1.0f,
	                                            0.0f,
	                                            true );
		// 先在空白 Canvas 上绘制一次
		if( this.canvas == null )
		{
			this.canvas = new Canvas();
		}

		layout.draw( this.canvas );
		this.layoutCache.put( this.buildCacheKey( text , view , width ), layout );

		return layout;
	}

	public static StaticLayoutManager getInstance()
	{
		if( instance == null )
		{
			instance = new StaticLayoutManager();
		}

		return instance;
	}

	private String buildCacheKey( CharSequence text, StaticLayoutView view, int width )
	{
		// Only text, size, colour and width go into the key, so views that agree on all four share
		// one cached layout.
		return MD5.toMD5String(text.toString() + "_" + view.getTextSize() + "_" + view.getTextColor() + "_" + width);
	}

	/**
	 * A new paint on each call, anti-aliased, with the view's size and colour.
	 */
	public TextPaint createPaint(StaticLayoutView view) {
		// 开启抗锯齿
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

		// 记住：需要进行设备相关的分辨率调整
		float scaledDensity = MyApplication.appContext.getResources().getDisplayMetrics().density;

		paint.density = scaledDensity;

		paint.setTextSize(view.getTextSize());
		paint.setColor(view.getTextColor());
		return paint;
	}

}
