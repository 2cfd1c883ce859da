/*
 * Supplies the investor filter conditions, reading them first from a JSON file cached on disk and
 * otherwise posting a request and holding the calling thread until the response handler reports
 * the load finished. getCacheData parses the cached text and accepts it only when its state is
 * SUCCESS or SUCCESS_2. loadData gives the request that same cachePath with caching switched on.
 * The handler's callbacks write investFilterCondition and isLoadDataFinished, which getData reads
 * from its own thread.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.text.TextUtils;

import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.InvestFilterCondition;

import java.io.File;

public class GetScreenConditionData implements IGetData<InvestFilterCondition> {

	private Context context;
	private String cachePath;
	/**
	 * Volatile so the empty loop in getData sees the write made by the request callback on another
	 * thread.
	 */
	private volatile boolean isLoadDataFinished;
	/**
	 * Set from the cache or by onSuccess; it stays null when the cache misses and the request
	 * fails or returns another type.
	 */
	private InvestFilterCondition investFilterCondition;
	
	public GetScreenConditionData(Context context) {
		this.context = context;
		// The same file is read by getCacheData and handed to the request as its cache path.
		this.cachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestFilterCondition";
	}
	
	@Override
	public InvestFilterCondition getData() throws Exception {
		// PopupWindowHelper calls this from its background task, since a cache miss blocks here
		// until a callback arrives.
		investFilterCondition = getCacheData();
		if(investFilterCondition != null){
			return investFilterCondition;
		}else{
			loadData();
			// busy-wait until the request callback reports completion
			while(!isLoadDataFinished){
				
			}
			// Null after onFailure, which PopupWindowHelper reports through loadFailed.
			return investFilterCondition;
		}
	}

	@Override
	public boolean isLoadDataFinished() {
		return isLoadDataFinished;
	}

	private void loadData(){
		Request<InvestFilterCondition> req = DiscoveryApi.CommonModel.getInvestorFilterCondition();
		req.setCache(true);
		req.setCachePath(cachePath);
		HttpApi.getInstance().post2(context, "/common/select", 
				new LoadDataHandler() {
					
					@Override
					public synchronized <T> void onSuccess(Request<T> request, Object data) {
						if (request != null) {
							// Only a Get_Investor_Filter_Condition response ends the wait; any
							// other type leaves the flag unchanged.
							switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
							case Get_Investor_Filter_Condition:
								if (data != null && data instanceof InvestFilterCondition) {
									investFilterCondition = (InvestFilterCondition) data;
								}
								// The flag is set only after any result is stored, so getData
								// returns the loaded value.
								isLoadDataFinished = true;
								break;

							default:
								break;
							}
						}
					}
					
					@Override
					public synchronized <T> void onRequestStart(Request<T> request) {
						
					}
					
					@Override
					public <T> void onFailure(Request<T> request, int statusCode, String error) {
						// Failure also ends the wait, so getData returns null instead of looping
						// on.
						isLoadDataFinished = true;
					}
					
					@Override
					public synchronized <T> void onProgress(Request<T> request,
							int current, int count) {
						
					}
				}, req, true);
	
	}
	
	/**
	 * Returns null for an empty path, an empty file, an unparsed result or any state other than
	 * the two success states.
	 */
	private InvestFilterCondition getCacheData(){
		InvestFilterCondition condition = null;
		if(!TextUtils.isEmpty(cachePath)){
			String tmpList = FileRead.readTxtFile(cachePath);
            if(!TextUtils.isEmpty(tmpList)){
                BaseHttpResultEntity<InvestFilterCondition> result = JsonUtils.reloveJsonToBean(tmpList, InvestFilterCondition.class);
                if(result != null){
                	switch (WeLianState.valueOf(result.getState())) {
                    case SUCCESS_2:
                    case SUCCESS:
                        condition = result.getData();
                        break;
                    default:
                        break;
                    }
                }
            }
		}
		return condition;
	}
	
}
