/*
 * Shows short toasts built from one custom layout with a title, an optional subtitle and an
 * optional icon. Every overload funnels into the five-argument showToast, which keeps at most one
 * toast in a static field: the platform Toast when BaseApplication.isMIUI is true, WLToast
 * otherwise. A call made while a toast is held cancels it, clears the field and rebuilds, so the
 * newest message replaces the previous one.
 */
package org.jalvedex.selfui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.BaseApplication;

import org.jalvedex.R;
import org.jalvedex.selfui.view.WLToast;

public class ToastUtils
{
	private static WLToast wlToast = null;
	private static Toast toast = null;

	public ToastUtils()
	{
	}

	public static void showToast(int resId)
	{
		// 17 is Gravity.CENTER, the default placement for the short overloads.
		showToast(resId, 17);
	}

	public static void showToast(String info)
	{
		showToast(info, "", 0, 17);
	}

	public static void showToast(int resId, int gravity)
	{
		// A resource id of 0 shows nothing.
		if (resId != 0)
			showToast(BaseApplication.appContext.getString(resId), "", 0, gravity);
	}

	public static void showNormalToast(String title, String content, int id)
	{
		showNormalToast(title, content, id, 17);
	}

	public static void showNormalToast(String title, String content, int id, int gravity)
	{
		showToast(title, content, id, gravity, 2);
	}

	public static void showToast(String title, String content, int id, int gravity)
	{
		showToast(title, content, id, gravity, 1);
	}

	/**
	 * 自定义Toast
	 * 
	 * @param id
	 *            图片id
	 */
	public static void showToast(final String title, final String content, final int id, final int gravity,
			final int singleton)
	{
		// Both branches below follow the same steps and differ only in the toast class they build.
		final Context context = BaseApplication.appContext.getApplicationContext();
		if (BaseApplication.isMIUI)
		{
			if (toast == null)
			{
				try
				{
					toast = Toast.makeText(context, title, Toast.LENGTH_SHORT);
					toast.setView(getToasterView(context, title, content, id));
					try
					{
						// Only bottom placement gets a 100-pixel offset; for example,
						// Gravity.BOTTOM yields offsets (0, 100) while center yields (0, 0).
						if (gravity == Gravity.BOTTOM)
						{
							toast.setGravity(gravity, 0, 100);
						} else
						{
							toast.setGravity(gravity, 0, 0);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					toast.show();
				} catch (Exception e)
				{
					// If building or showing fails, a plain text-only toast with the title is
					// posted to the main handler instead.
					BaseApplication.mainHandler.post(new Runnable()
					{

						@Override
						public void run()
						{
							Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
						}
					});
				}
			} else
			{
				// Cancelling and nulling the field before re-entering through the four-argument
				// overload makes the nested call take the creation branch, so this recursion goes
				// only one level deep.
				toast.cancel();
				toast = null;
				showToast(title, content, id, gravity);
			}
		} else
		{
			if (wlToast == null)
			{
				try
				{
					wlToast = WLToast.makeText(context, title, Toast.LENGTH_SHORT);
					wlToast.setView(getToasterView(context, title, content, id));
					try
					{
						if (gravity == Gravity.BOTTOM)
						{
							wlToast.setGravity(gravity, 0, 100);
						} else
						{
							wlToast.setGravity(gravity, 0, 0);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					wlToast.show();
				} catch (Exception e)
				{
					BaseApplication.mainHandler.post(new Runnable()
					{

						@Override
						public void run()
						{
							Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
						}
					});
				}
			} else
			{
				wlToast.cancel();
				wlToast = null;
				showToast(title, content, id, gravity);
			}
		}
	}

	private static View getToasterView(final Context context, String title, String subTitle, int id)
	{
		final LayoutInflater inflater = LayoutInflater.from(context);

		final View view = inflater.inflate(R.layout.toast_view, null);
		final TextView tvTitle = (TextView) view.findViewById(R.id.title);
		final TextView tvSubTitle = (TextView) view.findViewById(R.id.subTitle);

		tvTitle.setText(title);
		// A null or empty subtitle sets its text view to GONE.
		if (TextUtils.isEmpty(subTitle))
		{
			tvSubTitle.setVisibility(View.GONE);
		} else
		{
			tvSubTitle.setVisibility(View.VISIBLE);
			tvSubTitle.setText(subTitle);
		}

		// An id of 0 or below leaves the icon view as the layout defines it; a positive id sets
		// that drawable and makes the view visible.
		if (id > 0)
		{
			ImageView image = (ImageView) view.findViewById(R.id.icon);
			image.setImageResource(id);
			image.setVisibility(View.VISIBLE);
		}

		return view;
	}

	public static void showIconToast(int resId, int id, int gravity)
	{
		showIconToast(BaseApplication.appContext.getResources().getString(resId),
				id, gravity);
	}

	public static void showIconToast(String info, int id, int gravity)
	{
		showToast(info, "", id, gravity);
	}

	public static void showSuccessToast(int resId)
	{
		// Uses the toast_right drawable as the icon and centers the toast.
		showIconToast(resId, R.drawable.toast_right, 17);
	}

	public static void showToastWithIcon(String title, String content, int id)
	{
		showToast(title, content, id, Gravity.CENTER);
	}
}
