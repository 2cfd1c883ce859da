/*
 * Base view that can close its fragment and toggle UI visibility for a given type.
 */
package com.mibetec.entity.iview.ui.activity;

import com.mibetec.entity.iview.IBaseView;

public interface ICodeLoginView extends IBaseView {
    void closeFragment();
    void updateUIByVal(boolean bVisiable,int type);
    void showtest(String msg);
}
