/*
 * Loads list data in pages through ILoadData callbacks and can supply cached data.
 */
package com.mibetec.refresh.helper;

public interface IDataSource<DATA> {

    void refresh(ILoadData<DATA> loadDataHandler);

    void loadMore(ILoadData<DATA> loadDataHandler);

    boolean hasMore();

    DATA getCacheData() throws Exception;
}
