/*
 * View callback that receives the ProjectEntity handed over when a copy succeeds.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseView;

public interface IProjectCopyDialogView extends IBaseView {

    void copySuccess(ProjectEntity entity);

}
