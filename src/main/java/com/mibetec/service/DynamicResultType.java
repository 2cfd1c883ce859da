/*
 * Subclassing TypeToken keeps BaseHttpResultEntity<Dynamic> as the generic type at runtime for
 * Gson to parse into.
 */
package com.mibetec.service;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.welian.entity.Dynamic;

/**
 * BackPublishDynamicService: the type of the server's answer to a published dynamic.
 */
class DynamicResultType extends TypeToken<BaseHttpResultEntity<Dynamic>> {

	DynamicResultType(BackPublishDynamicService service) {
	}
}
