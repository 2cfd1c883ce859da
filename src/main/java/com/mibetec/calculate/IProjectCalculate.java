/*
 * Hooks for project list events; each action has a separate success hook.
 */
package com.mibetec.calculate;

public interface IProjectCalculate {

	public void newest();

	public void hot();

	public void filter();

	public void filterSuccess();

	public void add();

	public void addSuccess();

	public void search();

	public void searchSuccess();

}
