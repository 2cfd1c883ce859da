/*
 * Base view for a bottom list dialog; it receives the full list of entries to display.
 */
package com.mibetec.entity.iview.dialog;

import com.mibetec.entity.BottomListDialogEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

public interface IBottomListDialogView extends IBaseView {
    void showBottomListDialogData(List<BottomListDialogEntity> BottomListDialogEntities);
}
