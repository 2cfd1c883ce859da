/*
 * Callback whose result is always the path field, and the response body is ignored.
 */
package com.solrebex.net.callback;

public  abstract class PathCallback extends AbstractCallback<String> {

	@Override
	protected String bindData(String content)  {
		return path;
	}

}
