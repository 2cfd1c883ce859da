/*
 * Receives WeChat payment results: onCreate creates the API with the app id string and passes it
 * the launching intent, and onNewIntent does the same for each later intent, with this activity as
 * the event handler. onResp closes the activity on any response, and requests are ignored.
 */
package org.vellarex.pay.wechat.wxapi;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set only in onCreate, which runs before onNewIntent, so onNewIntent can use it.
     */
    private IWXAPI api;

    static {
        fixHelper.fixfunchotfix(new int[]{5291, 5292, 5293, 5294});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest one rather
        // than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        // Finishes on every response, whatever its error code, without passing a result back.
        finish();
    }
}
