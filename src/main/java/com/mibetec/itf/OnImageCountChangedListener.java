/*
 * Callback that receives the CameraChooseEntity whose selection changed, plus the boolean passed
 * as oldIsChecked.
 */
package com.mibetec.itf;

import com.mibetec.entity.CameraChooseEntity;

public interface OnImageCountChangedListener {
    public void onImageCountChanged(CameraChooseEntity newPhoto, boolean oldIsChecked);
}
