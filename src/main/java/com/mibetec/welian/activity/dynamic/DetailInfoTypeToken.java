/*
 * Gives Gson the full generic type of the detail answer, a result wrapper around a dynamic item,
 * which erasure would otherwise hide.
 */
package com.mibetec.welian.activity.dynamic;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;

/**
 * The answer of the detail request of the detail screen: a dynamic.
 */
class DetailInfoTypeToken extends TypeToken<BaseHttpResultEntity<DynamicItemEntity>> {

    DetailInfoTypeToken(DynamicItemDetailActivity activity) {
    }
}
