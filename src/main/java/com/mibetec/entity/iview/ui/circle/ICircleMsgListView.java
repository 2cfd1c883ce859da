/*
 * Refreshable list of circle messages. After an agree or delete action, the presenter passes the
 * affected list position so the view can update that adapter row.
 */
package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleMsgEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface ICircleMsgListView extends IBaseRefreshListView<List<CircleMsgEntity>> {
    /**
     * 设置标题名字和中间的文字
     * @param name
     */
    void initTopTitle(String name);

    /**
     * 改变适配器，加入之后
     * @param position
     */
    void changeAdapterAferAgree(int position);

    /**
     * 改变适配器，删除之后
     * @param position
     */
    void changeAdapterAferdelete(int position);
}
