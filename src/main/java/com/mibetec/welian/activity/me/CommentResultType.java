/*
 * Captures the generic reply type, a BaseHttpResultEntity holding a DynamicCommentEntity, as a
 * Gson TypeToken subclass so that its type arguments survive erasure when the reply is parsed.
 */
package com.mibetec.welian.activity.me;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;

/**
 * The reply type of a comment sent from "my dynamics" (the new comment in the reply envelope).
 */
class CommentResultType extends TypeToken<BaseHttpResultEntity<DynamicCommentEntity>> {

    CommentResultType(MyDynamicListActivity activity) {
    }
}
