/*
 * Same generic type as DetailInfoTypeToken, a result wrapper around a dynamic item, kept as its
 * own class for the cached answer so Gson can parse it.
 */
package com.mibetec.welian.activity.dynamic;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;

/**
 * The cached detail answer of the detail screen (opened from the message list): a dynamic.
 */
class DynamicDetailTypeToken extends TypeToken<BaseHttpResultEntity<DynamicItemEntity>> {

    DynamicDetailTypeToken(DynamicItemDetailActivity activity) {
    }
}
