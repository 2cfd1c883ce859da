/*
 * Refreshable list view of UserInfo items that declares no methods of its own.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IProjectMemberView extends IBaseRefreshListView<List<UserInfo>>{
}
