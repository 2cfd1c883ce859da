/*
 * Bundles the settings a refreshable list page reads; all four fields are private with getters
 * only, so they are fixed once a constructor has run.
 */
package com.mibetec.entity.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mibetec.enums.TopViewType;

import java.io.Serializable;

/**
 * Options of a refreshable list page: its pull mode, whether reaching the last item loads more,
 * the file its first page is cached in (null: no cache) and the kind of title bar it shows.
 */
public class BaseRefreshPageOptionEntity implements Serializable {

	/**
	 * The pull-to-refresh library's Mode, choosing which pull directions are active.
	 */
	private PullToRefreshBase.Mode mode;
	private boolean isListenLastItemVisible;
	private String cachePath;
	private TopViewType topViewType;

	/**
	 * Leaves topViewType null, so getTopViewType returns null for pages built this way.
	 */
	public BaseRefreshPageOptionEntity(PullToRefreshBase.Mode mode, boolean isListenLastItemVisible, String cachePath) {
		this.mode = mode;
		this.isListenLastItemVisible = isListenLastItemVisible;
		this.cachePath = cachePath;
	}

	public BaseRefreshPageOptionEntity(PullToRefreshBase.Mode mode, boolean isListenLastItemVisible, String cachePath,
			TopViewType topViewType) {
		// Delegates first so the three shared fields are set in one place, then adds the title bar
		// type.
		this(mode, isListenLastItemVisible, cachePath);
		this.topViewType = topViewType;
	}

	public PullToRefreshBase.Mode getMode() {
		return mode;
	}

	public boolean isListenLastItemVisible() {
		return isListenLastItemVisible;
	}

	public String getCachePath() {
		return cachePath;
	}

	public TopViewType getTopViewType() {
		return topViewType;
	}
}
