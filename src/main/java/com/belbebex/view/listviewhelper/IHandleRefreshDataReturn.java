/*
 * Collects the outcomes of a list's loads. The two methods hand out network callbacks, one for a
 * refresh and one for a next-page load.
 */
package com.belbebex.view.listviewhelper;

import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * Handles what a list's loads return: cached data, the callbacks of a refresh and of a load of the
 * next page, and whether more pages may follow.
 */
public interface IHandleRefreshDataReturn<DATA> {

    void handleCacheData(DATA data);

    OnNetResponseCallback refreshDataComplete();

    OnNetResponseCallback loadMoreDataComplete();

    /**
     * Tells the caller whether another page may follow.
     */
    boolean hasData();
}
