/*
 * Publishes a dynamic (post) in the background. onStartCommand copies content, unique flag,
 * photos, circle id and refresh place from the intent into fields, then calls publishDynamic.
 * Posts with photos go through PhotoUploadTask, which compresses local images off the main thread
 * and uploads them through uploadModel. Posts without photos go straight to sendDynamicRequest.
 * Every outcome reaches finishPublish, which posts a PublishDynamicEventBusEntity on EventBus and
 * stops the service.
 */
package com.mibetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.mibetec.entity.Photo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.AddDyanmicRequestEntity;
import com.mibetec.entity.eventbus.PublishDynamicEventBusEntity;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.utility.AppPreferences;
import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.Dynamic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BackPublishDynamicService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Starts as the empty list built in the constructor and is replaced only when the intent
	 * carries a non-null value for EXTRA_IMAGE_URLS.
	 */
	private ArrayList<Photo> photos;
	private String content;//发布内容
	/**
	 * Copied into every PublishDynamicEventBusEntity, so subscribers get the same flag they passed
	 * in.
	 */
	private long uniqueFlag;//唯一标识
	public static final String EXTRA_IMAGE_URLS = "imageUrls";//图片地址集合
	public static final String EXTRA_DYNAMIC_CONTENT = "dynamicContent";
	public static final String EXTRA_UNIQUE_FLAG = "uniqueFlag";//唯一标识的token

    public static final String EXTRA_CIRCLE_ID = "circle_id";//圈子id
    public static final String EXTRA_REFRESH_PLACE = "REFRESHPLACE";
    /**
     * Stays 0 when the intent lacks EXTRA_CIRCLE_ID; it is sent as the request's circle id and
     * copied into the result event.
     */
    private int circleId;//圈子id
    private int refreshPlace;
    AppPreferences dynamicHelper;


	public BackPublishDynamicService() {
		photos = new ArrayList<Photo>();
		uploadModel = new UploadPictureModelImpl();
		
	}
	
	private IUploadPictureModel uploadModel;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dynamicHelper = AppPreferences.getInstance(getApplication());
		if (intent != null)
		{		
			if(intent.hasExtra(EXTRA_IMAGE_URLS))
			{
				if(intent.getSerializableExtra(EXTRA_IMAGE_URLS) !=null)
				{
					photos = (ArrayList<Photo>)intent.getSerializableExtra(EXTRA_IMAGE_URLS); 
				}
				
			}
			if(intent.hasExtra(EXTRA_DYNAMIC_CONTENT))
				content =  intent.getStringExtra(EXTRA_DYNAMIC_CONTENT);
			// Each extra is read only when present, so a missing extra keeps the value left in the
			// field by an earlier start.
			if(intent.hasExtra(EXTRA_UNIQUE_FLAG))
				uniqueFlag =  intent.getLongExtra(EXTRA_UNIQUE_FLAG, 0);

            if(intent.hasExtra(EXTRA_CIRCLE_ID))
                circleId =  intent.getIntExtra(EXTRA_CIRCLE_ID, 1);

            if(intent.hasExtra(EXTRA_REFRESH_PLACE))
                refreshPlace = intent.getIntExtra(EXTRA_REFRESH_PLACE,0);
			
			//发布动态
			publishDynamic(content, uniqueFlag, photos);
			
				
			
		}

		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 
	 * 功能描述：提交发布动态请求
	 * 
	 * 方法名：publishDynamic
	 * 
	 * 输入参数：String 发布内容
	 * 输入参数：long 唯一标识
	 * 输入参数：ArrayList<Photo> 图片
	 *  返回： void
	 */
	private void publishDynamic(String content, long uniqueFlag,ArrayList<Photo> data)
	{
		if(data !=null && data.size()>0)
		{
			AddDyanmicRequestEntity  requestEntity = new AddDyanmicRequestEntity();
			requestEntity.setContent(content);
			requestEntity.setPhotos(data);
			requestEntity.setUniqueFlag(uniqueFlag);
			
			// The request entity only carries content and flag through the task; circleId is read
			// from the field later, in sendDynamicRequest.
			new PhotoUploadTask(requestEntity).execute(new ArrayList[]{data});
			
		}
		else
		{
			// With no photos the request's photo list is null.
			sendDynamicRequest(content, uniqueFlag,null);
		}
		
		
	}
	
	/**
	 * 
	 * 功能描述：在后台发送动态
	 *
	 * 方法名：sendDynamicRequest
	 *
	 * 输入参数：String
	 * 输入参数：long
	 * 输入参数：ArrayList<Photo> 可以为null
	 *  返回： void
	 */
	final void sendDynamicRequest(String content, long uniqueFlag,ArrayList<Photo> data)//-------------------------提交服务器
	{
		// The unique flag is not put on this request; it travels in PublishDynamicCallback and is
		// not sent to the server.
		AddDyanmicRequestEntity requestEntity = new AddDyanmicRequestEntity();

		requestEntity.setContent(content);
		requestEntity.setPhotos(data);
        requestEntity.setCircleid(this.circleId);
		Request<String> request = PersonCenterApi.addDynamic(requestEntity);
		HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Add.type ,
					new PublishDynamicCallback(this, content, uniqueFlag), request, true);
	}

	
	/**
	 * 
	 * 功能描述：处理发布结果
	 *
	 * 方法名：handleDynamicResponse
	 *
	 * 输入参数：Object result 原始返回字符
	 * 输入参数：String 发布内容
	 *  返回： void
	 */
	protected void handleDynamicResponse(Object result,String content)//--------------------------------------------提交服务器结果处理
	{
	if(result!=null)
	{
		BaseHttpResultEntity<Dynamic> resultEntity = null;
	
		//parser	
		Type type = new DynamicResultType(this).getType();
		try {
			// DynamicResultType supplies the generic Type, so the data field is built as a
			// Dynamic.
			resultEntity = (BaseHttpResultEntity<Dynamic>) JsonUtils.fromJson(result.toString(), type);
		
			if(resultEntity!=null)
			{
				if(resultEntity.getData()!=null)
				{
					Dynamic dynamic = resultEntity.getData();
					// Status 0 is success; any other status is a failure that also clears the
					// pending dynamic state and content in AppPreferences.
					switch(dynamic.status){
					
						case 0://成功  向订阅者 发送消息
						{
							// uniqueFlag here is the field, since this method has no such
							// parameter.
							finishPublish(true, uniqueFlag);//--------------------------成功
							
						}
						break;
						default:
						{
							finishPublish(false, uniqueFlag);//提交服务器错误--------------------------------------------失败
							
							dynamicHelper.setPendingDynamicState(0);
							dynamicHelper.setPendingDynamicContent("");
							

						}
						break;
					}
					
				}
				else
					finishPublish(false, uniqueFlag);
			}
			else
				finishPublish(false, uniqueFlag);

		} catch (JsonException e) {
			e.printStackTrace();
			// A parse failure is reported as a failed publish, so the service still ends.
			finishPublish(false, uniqueFlag);
		}
	}
	}
	
	/**
	 * 功能描述：后台结束发布动态，把发布结果发出
	 *
	 * 方法名：finishPublish
	 *
	 * 输入参数：boolean 是否成功
	 * 输入参数：long 防重用标识
	 *  返回： void
	 */
	private void finishPublish(boolean isSuccess,long uniqueFlag)
	{

		// The toast shows only on success, but the event is posted either way.
		if(isSuccess)
		{
			ToastUtils.getInstance().show(R.string.publish_dynamic_success);
		}
		//发送发布状态的消息--------------------------------------------
		de.greenrobot.event.EventBus.getDefault().post(new PublishDynamicEventBusEntity(isSuccess, uniqueFlag, this.circleId,this.refreshPlace));
		this.stopSelf();
	}


	
	
	/**
	 * 功能描述：多图上传
	 *
	 * 方法名：uploadPictures
	 *
	 * 输入参数：List<String> 图片的绝对路径, 不能是网络地址
	 * 输入参数：long 唯一标识
	 * 输入参数：String 发布内容
	 *  返回： void
	 */
	public void uploadPictures(List<String> data,long uniqueFlag,String content)//---------------------------------------------------------------------------
	{
		// A null or empty list uploads nothing and calls nothing further from here.
		if(data!=null && data.size()!=0)
		{			
			uploadModel.uploadMultiFile(data, new UploadPictureCallback(this,content, uniqueFlag));
		}
	}

	public class PhotoUploadTask extends AsyncTask{

		private  AddDyanmicRequestEntity requestEntity;

		public PhotoUploadTask(  AddDyanmicRequestEntity requestEntity) {
			this.requestEntity = requestEntity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		 
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Runs on a worker thread; params[0] is the photo list passed to execute.
			return compressPhotos((ArrayList<Photo>[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			// Runs on the main thread with the list of compressed paths.
			uploadPhotos((List<String>)o);
		}

		protected List<String> compressPhotos(ArrayList<Photo>... params) {


			ArrayList<Photo> photos = params[0];
			
			List<String> data = new ArrayList<String>();
			
			if(photos!=null)
			{
				try {
					
				
					int length = photos.size();
					for(int i=0;i<length;i++)
					{
						if(!TextUtils.isEmpty(photos.get(i).getPhoto()))//------------------非空
						{
							//file://协议判断--------------------------------
							if(photos.get(i).getPhoto().startsWith("file://"))
							{
								String localPath = photos.get(i).getPhoto().replace("file://", "");
								
								String path = ImageUtils.compressImage(localPath);
								data.add(path);
							}
						}
					}
				
				
				} catch (Exception e) { 
					e.printStackTrace();
				}
				
		}

		return data;
		}

		protected void uploadPhotos(List<String> data){
			super.onPostExecute(data);
			if (!data.isEmpty()) {
				uploadPictures(data,requestEntity.getUniqueFlag(),requestEntity.getContent());

			}
			else
			{
				// If no photo remains after compression, the publish fails instead of sending text
				// only.
				finishPublish(false, requestEntity.getUniqueFlag());
			}
		}

	}



	}
