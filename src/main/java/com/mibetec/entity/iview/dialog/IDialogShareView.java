/*
 * Share dialog view that takes two lists of share entries, a top list and a bottom list. It does
 * not extend IBaseView.
 */
package com.mibetec.entity.iview.dialog;

import com.mibetec.entity.DialogShareEntitiy;

import java.util.List;

public interface IDialogShareView {
    void showDialog(List<DialogShareEntitiy> dialogShareEntitiyTopList,List<DialogShareEntitiy> dialogShareEntitiyBottomList);

}
