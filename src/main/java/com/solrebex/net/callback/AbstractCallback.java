/*
 * Base class for a Request's callback. Subclasses implement bindData, which may use the return
 * class, return type and path set through the chaining setters, along with the two reporting
 * methods. handle, which Request calls on the main thread with the body, binds first and then
 * reports, so a bind failure goes to onFailure and onSuccess never runs for it.
 */
package com.solrebex.net.callback;

import com.solrebex.AppException;

import java.lang.reflect.Type;

/**
 * Callback of a com.solrebex.net.Request: bindData turns the answer (or the file at path) into the
 * result, which goes to onSuccess; a failed request or binding goes to onFailure.
 */
public abstract class AbstractCallback<T> {

	/** Local file the answer was saved to, if any. */
	protected String path;

	protected Class<?> mReturnClass;

	protected Type mReturnType;

	protected abstract T bindData(String content) throws AppException;

	public abstract void onSuccess(T result);

	public abstract void onFailure(AppException exception);

	public AbstractCallback<T> setReturnClass(Class<?> returnClass) {
		mReturnClass = returnClass;
		return this;
	}

	public AbstractCallback<T> setReturnType(Type returnType) {
		mReturnType = returnType;
		return this;
	}

	public AbstractCallback<T> setPath(String path) {
		this.path = path;
		return this;
	}

	/** Binds the answer and reports it. */
	public void handle(String content) {
		T result;
		try {
			result = bindData(content);
		} catch (AppException e) {
			onFailure(e);
			return;
		}
		onSuccess(result);
	}
}
