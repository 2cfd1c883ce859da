/*
 * Gives Gson the full generic type, a result wrapper holding a String, so a deletion answer can be
 * parsed despite type erasure.
 */
package com.mibetec.welian.activity.dynamic;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.base.BaseHttpResultEntity;

/**
 * The answer of a comment deletion on the detail screen.
 */
class DeleteCommentTypeToken extends TypeToken<BaseHttpResultEntity<String>> {

    DeleteCommentTypeToken(DynamicItemDetailActivity activity) {
    }
}
