/*
 * Adapts the intent used by older screens to the base web detail activity. The url and display
 * name of a WebEntity extra are copied into the "url" and "title" extras before the base class
 * parses the intent.
 */
package com.mibetec.welian.activity.discovery;

import android.content.Intent;

import com.mibetec.entity.WebEntity;

/**
 * 网页详情 of the older screens: UIHelper.jumpToWebDetail opens it with the link as "discoveryEntity";
 * the page is the program's web page, shown at that link's address under its name.
 */
public class WebDetailActivity extends com.mibetec.welian.ui.activity.WebDetailActivity {

	@Override
	protected boolean parseIntent(Intent intent) {
		WebEntity discoveryEntity = (WebEntity) intent.getSerializableExtra("discoveryEntity");
		// Without that extra nothing is added, and the intent reaches the base parser unchanged.
		if (discoveryEntity != null) {
			intent.putExtra("url", discoveryEntity.getWebSiteUrl());
			intent.putExtra("title", discoveryEntity.getDisplayName());
		}
		return super.parseIntent(intent);
	}
}
