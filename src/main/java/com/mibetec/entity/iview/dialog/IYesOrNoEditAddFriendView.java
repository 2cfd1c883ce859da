/*
 * Base view that can refresh a single list item by its position.
 */
package com.mibetec.entity.iview.dialog;

import com.mibetec.entity.iview.IBaseView;

public interface IYesOrNoEditAddFriendView extends IBaseView {
    void updateList(int position);
}
