/*
 * Renders a URL as link text in the color resource given at construction, without an underline. On
 * tap it opens http(s) URLs in the app's web detail screen through UIHelper. The parcel form
 * carries only the URL string.
 */
package com.mibetec.utility;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mibetec.entity.WebEntity;
import com.mibetec.welian.UIHelper;
import com.solrebex.utilities.LogUtil;

public class MyURLSpan extends ClickableSpan implements ParcelableSpan
{
	private final String mURL;
	private Context context;
	private int resColorId;

	public MyURLSpan(String url,Context context,int resColorId)
	{
		mURL = url;
		this.context=context;
		this.resColorId=resColorId;
	}

	public int getSpanTypeId()
	{
		return 11;
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Only the URL is written; the context and color resource are not part of the parcel.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mURL);
	}

	/** The platform's hidden form of writeToParcel (abstract in ParcelableSpan). */
	public void writeToParcelInternal(Parcel dest, int flags)
	{
		writeToParcel(dest, flags);
	}

	/** The platform's hidden form of getSpanTypeId (abstract in ParcelableSpan). */
	public int getSpanTypeIdInternal()
	{
		return getSpanTypeId();
	}

	public String getURL()
	{
		return mURL;
	}

	@Override
	public void onClick(View widget)
	{
		Uri uri = Uri.parse(getURL());
		LogUtil.setLogWithE("siciyuan_url",uri.toString());
		// A null scheme, or one not starting with "http", leaves the tap with no effect beyond the
		// log line; "http" and "https" both pass the check.
		if (uri.getScheme() == null
				|| !uri.getScheme().startsWith("http"))
		{
		} else
		{
			String url=uri.toString();
			jumpToBrowser(url);
		}
	}

	private void jumpToBrowser(String url)
	{
		WebEntity discoveryEntity=new WebEntity();
		discoveryEntity.setDisplayName("网址");
		discoveryEntity.setWebSiteUrl(url);
		UIHelper.jumpToWebDetail(context, discoveryEntity, "返回");
	}

	@Override
	public void updateDrawState(TextPaint tp)
	{
		// The color is looked up from the stored context's resources on each draw, and
		// setUnderlineText(false) drops the underline that ClickableSpan draws by default.
		tp.setColor(context.getResources().getColor(resColorId));
		tp.setUnderlineText(false);	
	}

}
