package com.mibetec.welian.api;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;

import java.util.HashMap;

/**
 * The older screens' requests.
 */
public class ApiRequests {

	/** The industry (field) list: no parameters, a list of InvestFieldEntity back. */
	public static ApiRequest<InvestFieldEntity> industries() {
		return new ApiRequest<InvestFieldEntity>(PersonCenterApi.USER_GET_INDUSTRY, new HashMap<String, Object>(),
				InvestFieldEntity.class, Request.BackType.LIST);
	}
}
