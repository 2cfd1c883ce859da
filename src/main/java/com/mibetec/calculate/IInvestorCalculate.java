/*
 * Hooks for investor list events: sort, filter, search, feedback and authentication, with success
 * variants reported separately.
 */
package com.mibetec.calculate;

public interface IInvestorCalculate {

	public void newest();

	public void hot();

	public void filter();

	public void filterSuccess();

	public void search();

	public void searchSuccess();

	public void feedback();

	public void authentication();

	public void authenticationSuccess();
}
