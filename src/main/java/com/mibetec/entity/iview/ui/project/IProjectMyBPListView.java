/*
 * Refreshable BPEntity list view that accepts single BP entries to add or remove, plus an
 * argument-free updateList call.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.BPEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 用户的BP信息列表页面的View接口
 */

public interface IProjectMyBPListView extends IBaseRefreshListView<List<BPEntity>>{

    void addBP(BPEntity bpEntity);
    void removeBP(BPEntity bpEntity);
    void updateList();
}
