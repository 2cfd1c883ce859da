/*
 * Runs an IGetData source on an AsyncTask and passes its result to an IPopupWindow, while driving
 * an optional ILoadView through loading, success and failure. setiGetData has to be called before
 * setData, which does nothing while the source is null.
 */
package com.mibetec.popupwindow;

import android.os.AsyncTask;
import android.os.Build;

public class PopupWindowHelper<T>{
	
	private IPopupWindow<T> popupWindow;
	private ILoadViewFactory.ILoadView loadView;
	private IGetData<T> iGetData;
	private AsyncTask<Void, Void, T> asyncTask;
	
	public PopupWindowHelper(IPopupWindow<T> popupWindow, ILoadViewFactory.ILoadView loadView) {
		this.popupWindow = popupWindow;
		this.loadView = loadView;
	}
	
	public IGetData<T> getiGetData() {
		return iGetData;
	}

	public void setiGetData(IGetData<T> iGetData){
		this.iGetData = iGetData;
	}
	
	public void setData(){
		if(iGetData != null){
			// A cancelled AsyncTask does not call onPostExecute, so only the newest load reaches
			// the window.
			if(asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED){
				asyncTask.cancel(true);
			}
			asyncTask = new AsyncTask<Void, Void, T>(){
				
				@Override
				protected void onPreExecute() {
					if(loadView != null){
						loadView.loading();
					}
				}

				@Override
				protected T doInBackground(Void... params) {
					T data = null;
					try {
						// An exception is turned into null, which onPostExecute reports as
						// loadFailed.
						data = iGetData.getData();
					} catch (Exception e) {
						e.printStackTrace();
						data = null;
					}
					return data;
				}

				@Override
				protected void onPostExecute(T result) {
					if(result != null){
						if(loadView != null){
							loadView.loadSuccess();
						}
						popupWindow.setData(result);
					}else{
						if(loadView != null){
							loadView.loadFailed();
						}
					}
				}
			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    	// On Honeycomb and later this uses the thread pool, so a getData that blocks does
		    	// not hold up other tasks on the default serial executor.
		    	asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    }else {
		    	asyncTask.execute();
		    }
		}
	}
}
