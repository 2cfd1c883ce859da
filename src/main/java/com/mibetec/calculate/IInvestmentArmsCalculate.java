/*
 * Hooks for investment arms search: search started and search succeeded.
 */
package com.mibetec.calculate;

public interface IInvestmentArmsCalculate {

	public void search();

	public void searchSuccess();

}
