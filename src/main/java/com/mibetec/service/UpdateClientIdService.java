package com.mibetec.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.model.impl.RegisterLoginModel;

/**
 * Sends the push client id to the server for the logged-in user. start() puts the id under
 * EXTRA_CLIENT_ID and starts the service. onStartCommand needs a non-zero login uid and a
 * non-empty id, then calls RegisterLoginModel.updateClientIdToServer with an
 * UpdateClientIdCallback given this service; otherwise it stops itself at once.
 */
public class UpdateClientIdService extends Service {
    public static final String EXTRA_CLIENT_ID = "clientId";
    /**
     * Holds the id accepted by the latest start.
     */
    String clientId;

    public static void  start(Context context,String  clientId){
        Intent intent = new Intent(context,UpdateClientIdService.class);
        intent.putExtra(EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A login uid of 0, a null intent, or a missing or empty id skips the upload.
        if(MyApplication.getInstance().getUserSession().getLoginUid()!=0 && intent!= null && intent.hasExtra(EXTRA_CLIENT_ID) && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_CLIENT_ID))){
            this.clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            new RegisterLoginModel().updateClientIdToServer(clientId,new UpdateClientIdCallback(this));
        }else{
            this.stopSelf();
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
