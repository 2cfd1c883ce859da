/*
 * Hooks for discover page events; each method maps to one event id in YMDiscoverCalculate.
 */
package com.mibetec.calculate;

public interface IDiscoverCalculate {
	public void discover();

	public void discoverActivity();

	public void discoverProjects();

	// 创业头条
	public void discoverEntrepreneurshipHeadline();

	/**
	 * Distinct from discoverProjects: it reports discover_project, not discover_projects.
	 */
	public void discoverProject();

	public void discoverInvestmentArms();

	public void discoverInvestor();

	public void discoverScan();

	public void discoverScanSuccess();
}
