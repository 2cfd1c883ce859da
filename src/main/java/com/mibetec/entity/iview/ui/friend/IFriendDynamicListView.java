/*
 * Refreshable list of friends' dynamic posts.
 */
package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IFriendDynamicListView extends IBaseRefreshListView<List<DynamicItemEntity>> {
    /**
     * Refresh takes a rank, keyword and page size.
     */
    void onRefresh(int rank,String keyword,int pageSize);
    /**
     * Loading more passes an offset and the id of the last article.
     */
    void onLastLoadMore(int offset,int lastArticleId);
}
