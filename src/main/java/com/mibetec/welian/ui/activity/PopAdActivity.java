package com.mibetec.welian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.statistics.youmeng.AdCalculate;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The ad of the user's city over the main tabs: tapping the picture opens its link, the close
 * button just closes it.
 */
public class PopAdActivity extends CommonBaseActivity implements View.OnClickListener {

    private AdEntity ad;

    public static void jumpToCurrentPage(Activity activity, AdEntity ad) {
        Intent intent = new Intent(activity, PopAdActivity.class);
        intent.putExtra("ad", ad);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_ad);
        ad = (AdEntity) getIntent().getSerializableExtra("ad");
        ImageView image = (ImageView) findViewById(R.id.pop_ad_image);
        image.setOnClickListener(this);
        findViewById(R.id.pop_ad_close).setOnClickListener(this);
        if (ad != null) {
            ImagesUtils.load(ALiYunPictureSizeUtil.getBigPicture(ad.imageUrl), image);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_ad_image:
                if (ad != null) {
                    WebDetailActivity.jumpToCurrentPage(this, ad.linkUrl);
                    AdCalculate.click();
                }
                finish();
                break;
            case R.id.pop_ad_close:
                finish();
                break;
        }
    }
}
