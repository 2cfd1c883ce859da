/*
 * Subclassing Gson's TypeToken keeps the full generic type of the comment page answer at runtime,
 * so Gson can parse its ArrayList of comments.
 */
package com.mibetec.welian.activity.dynamic;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;

import java.util.ArrayList;

/**
 * The answer of a comment page of the detail screen: its comments.
 */
class CommentListTypeToken extends TypeToken<BaseHttpResultEntity<ArrayList<DynamicCommentEntity>>> {

    CommentListTypeToken(DynamicItemDetailActivity activity) {
    }
}
