/*
 * Delivers team-scale options to a project member view, preferring cached project parameters. If
 * the cached result contains a non-empty teamscale list, the view gets it at once and a network
 * request is sent again without a callback. Otherwise the view shows progress while the parameters
 * are fetched from the network, and then gets either the result or an error message.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.iview.ui.project.IProjectReviseMemberView;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.client.OnNetResponseCallback;

public class GetTeamScalesModel {

	public GetTeamScalesModel(){}
	
	public void getTeamScale(final IProjectReviseMemberView member) {

		GetCommonInfoModel commonInfoModel = new GetCommonInfoModel();
		
		commonInfoModel.getProjectParamsDataFromCache(new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object result) {
				
				// Despite its name, true means the cache had no usable team scales, so the network
				// must be asked. It becomes false only for a ProjectParamsDataResultEntity with a
				// non-empty teamscale.
				boolean isGetNetDataSuccess = true;
				
				if(null != result && result instanceof ProjectParamsDataResultEntity){
					
					ProjectParamsDataResultEntity roleResult = (ProjectParamsDataResultEntity)result;
					
					if(null != roleResult.teamscale && !roleResult.teamscale.isEmpty()){
						isGetNetDataSuccess = false;
					}
				}
				
				final GetCommonInfoModel commonInfoModel = new GetCommonInfoModel();
				
				if(isGetNetDataSuccess){
					member.showProgress();
					commonInfoModel.getProjectParamsDataFromNet(new OnNetResponseCallback() {

						@Override
						public void onSuccess(Object result) {
							member.hideProgress();
							
							if(null != result && result instanceof ProjectParamsDataResultEntity){
								
								ProjectParamsDataResultEntity roleResult = (ProjectParamsDataResultEntity)result;
								
								member.getTeamScalesSuccess(roleResult);
								
							} else {
								
								ToastUtils.getInstance().show("无选择项");
							}
						}

						@Override
						public void onFailure(BaseErrorResponseEntity error) {
							member.hideProgress();
							
							member.showToastOrDialogWithCode(error, "请求数据类型列表失败");
						}
						
					});
				} else {
					// This branch is reached only when the flag was cleared, so result is a
					// ProjectParamsDataResultEntity whose teamscale is non-empty.
					ProjectParamsDataResultEntity roleResult = (ProjectParamsDataResultEntity)result;
					// A null callback means this repeat request reports nothing here. The view has
					// already been given the cached data.
					commonInfoModel.getProjectParamsDataFromNet(null);
					
					if(null != roleResult.teamscale && !roleResult.teamscale.isEmpty()) member.getTeamScalesSuccess(roleResult);
				}
			}

			// When the cache read fails, no network request is started and the view is left
			// unchanged.
			@Override
			public void onFailure(BaseErrorResponseEntity error) {
				//读取缓存失败时不处理
			}
			
		});
	}
}
