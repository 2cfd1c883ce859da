/*
 * Subclassing TypeToken keeps BaseHttpResultEntity<ProjectMessageEntity> as the generic type at
 * runtime, and getType hands it to Gson.
 */
package com.mibetec.receiver;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.ProjectMessageEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;

/** The type of a project comment push: {"data": ProjectMessageEntity, ...}. */
class ProjectMessageResultType extends TypeToken<BaseHttpResultEntity<ProjectMessageEntity>> {

    ProjectMessageResultType(PushDemoReceiver receiver) {
    }
}
