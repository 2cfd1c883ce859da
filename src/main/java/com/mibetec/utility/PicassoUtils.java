/*
 * Loads an avatar URL into an ImageView with a fallback drawable; blank URLs become null because
 * Picasso rejects blank paths but shows the placeholder for null.
 */
package com.mibetec.utility;

import android.content.Context;
import android.widget.ImageView;

import com.mibetec.welian.R;
import com.squareup.picasso.Picasso;

public class PicassoUtils
{
	public static void loadAvatar(Context context, String avatarUrl,
			ImageView imageView)
	{
		String path = (avatarUrl != null && avatarUrl.trim().length() == 0) ? null
				: avatarUrl;
		Picasso.with(context).load(path).error(R.drawable.user_small)
				.placeholder(R.drawable.user_small).into(imageView);

	}
}
