/*
 * Process-wide singleton created with the class, holding one UserInfo that each setInvestor call
 * replaces.
 */
package com.storage.cache;

import com.mibetec.entity.UserInfo;

/**
 * In-memory holder of the investor that the latest project delivery list came with.
 */
public class InvestorCache {

	private static final InvestorCache instance = new InvestorCache();

	private UserInfo investor;

	public static InvestorCache getInstance() {
		return instance;
	}

	public void setInvestor(UserInfo investor) {
		this.investor = investor;
	}
}
