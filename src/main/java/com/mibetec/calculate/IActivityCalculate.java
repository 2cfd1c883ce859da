/*
 * Hooks for activity list events: release, time and location filtering.
 */
package com.mibetec.calculate;

public interface IActivityCalculate {

	public void release();

	public void timeFilter();

	public void timeFilterSuccess();

	public void locationFilter();

	public void locationFilterSuccess();

}
