/*
 * Base view that can also share an arbitrary object under a given share type.
 */
package com.mibetec.entity.iview;

import com.mibetec.entity.presenter.IBaseShare;

public interface IBaseShareView extends IBaseView{

    void share(IBaseShare.ShareType shareType, Object obj);
}
