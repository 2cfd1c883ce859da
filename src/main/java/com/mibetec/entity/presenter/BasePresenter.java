/*
 * Stores the view and then immediately builds the models by calling the subclass's initModel.
 */
package com.mibetec.entity.presenter;

/**
 * Base of the page presenters: holds the view it drives and builds its models on creation.
 */
public abstract class BasePresenter<V> {

	protected V mView;

	public BasePresenter(V view) {
		this.mView = view;
		// This runs before the subclass's field initializers, so initModel must not rely on them,
		// and a subclass field that has an initializer would overwrite what initModel set.
		initModel();
	}

	/**
	 * Creates the models the presenter talks to; called once from the constructor.
	 */
	public abstract void initModel();
}
