/*
 * Creates the view that shows loading, success and failure states.
 */
package com.mibetec.popupwindow;

public interface ILoadViewFactory {
	
	public ILoadView loadView();
	
	public interface ILoadView {
		
		public void loading();
		
		public void loadSuccess();
		
		public void loadFailed();
	}
}
