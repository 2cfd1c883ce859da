/*
 * Hooks for project detail events; comment, interview and share each report start and success
 * separately.
 */
package com.mibetec.calculate;

public interface IProjectDetailCalculate {

	public void detail();

	public void collect();

	public void like();

	public void comment();

	public void commentSuccess();

	public void interview();

	public void interviewSuccess();

	public void share();

	public void shareSuccess();
}
