/*
 * View callbacks reporting that a member save or delete has completed.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.iview.IBaseView;

public interface IMemberIntroduceView extends IBaseView {
    void saveSuccess();
    void deleteSuccess();
}
