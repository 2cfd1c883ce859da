/*
 * Hooks a recorder implements for activity detail events such as collect, share and sign-up.
 */
package com.mibetec.calculate;

public interface IActivityDetailCalculate {

	public void detail();

	public void collect();

	public void share();

	public void shareSuccess();

	public void signUp();

	public void signUpSuccess();

	public void second();
}
