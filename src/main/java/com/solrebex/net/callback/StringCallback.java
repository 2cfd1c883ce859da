/*
 * Callback that returns text: the contents of the file at path when path is valid, and otherwise
 * the raw response.
 */
package com.solrebex.net.callback;

import com.solrebex.utilities.IOUtilities;
import com.solrebex.utilities.TextUtil;

public abstract class StringCallback extends AbstractCallback<String> {

	@Override
	protected String bindData(String content) {
		if (TextUtil.isValidate(path)) {
			return IOUtilities.readFromFile(path);

		}

		return content;
	}
}
