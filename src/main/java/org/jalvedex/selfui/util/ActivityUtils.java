/*
 * Static helpers that start screens from an Activity, a fragment or the application context: plain
 * launches and result launches, a camera capture into a new media-store image entry, a phone call,
 * an image share to one fixed external activity, and the login screen. Activity launches go
 * through startActivity and startActivityForResult, which replace the intent's flags with
 * single-top. The camera and call paths check their preconditions first and report each failure
 * through ToastUtils. The share path returns false when its target is absent.
 */
package org.jalvedex.selfui.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.common.BaseApplication;
import com.common.customanalyze.UmsAgent;
import com.common.util.FileUtil;
import com.common.util.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.permission.PermissionUtils;

public class ActivityUtils
{

	public ActivityUtils()
	{
	}

	public static void startActivity(Activity activity, Intent intent)
	{
		// setFlags replaces every flag already on the intent, so flags a caller set beforehand are
		// lost and only single-top remains.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int resultCode)
	{
		// A null intent is ignored silently; resultCode is passed on as the request code that
		// comes back in onActivityResult.
		if (intent != null)
		{
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivityForResult(intent, resultCode);
		}
	}

	public static void startActivityFromFragmentForResult(FragmentActivity activity, Fragment fragment,
			Intent intent, int resultCode)
	{
		startActivityFromFragment(activity, fragment, intent, resultCode);
	}

	public static void startActivityFromFragment(FragmentActivity activity, Fragment fragment, Intent intent,
			int resultCode)
	{
		// FragmentActivity.startActivityFromFragment delivers the result to the fragment's
		// onActivityResult; unlike the activity helpers, this path leaves the intent's flags
		// untouched.
		if (intent != null)
			activity.startActivityFromFragment(fragment, intent, resultCode);
	}

	public static void startCameraActivityFromFragment(FragmentActivity activity, Fragment fragment, File file,
			int resultCode)
	{
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Checks run in a fixed order and stop at the first failure, each with its own toast: no
		// activity handles image capture, then no storage permission, then no camera permission,
		// then canUseSdCard, which shows its own toast.
		if (intent.resolveActivity(activity.getApplicationContext().getPackageManager()) == null)
			ToastUtils.showToast(R.string.no_carema_app);
		else if (!PermissionUtils.hasStoragePermission(activity))
			ToastUtils.showToast(R.string.no_permisson_sdcard);
		else if (!PermissionUtils.hasCameraPermission(activity))
			ToastUtils.showToast(R.string.no_permisson_camera);
		else if (canUseSdCard(activity))
		{
			// The new media-store row records the target file path and a JPEG type; the returned
			// content URI goes into the output extra, so the camera app saves the capture to that
			// entry.
			ContentValues values = new ContentValues(2);
			values.put("_data", file.getPath());
			values.put("mime_type", "image/jpeg");
			intent.putExtra("output", activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
			// A null fragment, which startCameraActivity passes, sends the result to the activity;
			// otherwise it goes to the fragment.
			if (fragment == null)
				startActivityForResult(activity, intent, resultCode);
			else
				startActivityFromFragmentForResult(activity, fragment, intent, resultCode);
		}
	}

	public static void startCameraActivity(FragmentActivity activity, File file, int resultCode)
	{
		startCameraActivityFromFragment(activity, null, file, resultCode);
	}

	public static boolean canUseSdCard(FragmentActivity activity)
	{
		if (!FileUtil.isCanUseSdCard())
		{
			ToastUtils.showToast(R.string.no_sdcard);
			return false;
		}
		return true;
	}

	public static void callPhone(String uri, String toast)
	{
		try
		{
			// Runs against the application context, which is why the call intent below needs the
			// new-task flag. An absent or empty SIM serial number is taken as no SIM and stops
			// with a toast.
			TelephonyManager tm = (TelephonyManager) BaseApplication.appContext
					.getSystemService("phone");
			String info = tm.getSimSerialNumber();
			if (info == null || info.equals(""))
			{
				ToastUtils.showToast("\u5F53\u524D\u65E0Sim\u5361 , \u4E0D\u80FD\u62E8\u6253\u7535\u8BDD!");
			} else
			{
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse(uri));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BaseApplication.appContext.startActivity(intent);
				if (!TextUtils.isEmpty(toast))
					ToastUtils.showToast(toast);
			}
		} catch (SecurityException e)
		{
			// A SecurityException from either the SIM read or the call start lands here and shows
			// a separate fixed message; any other failure is only printed.
			ToastUtils.showToast("\u8BF7\u5F00\u653E\u5E94\u7528\u62E8\u6253\u7535\u8BDD\u6743\u9650");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static List<ResolveInfo> getImageShareTargets(Context context)
	{
		// Lists every activity that accepts a single image through the send action, with no query
		// flags.
		Intent intent = new Intent("android.intent.action.SEND");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setType("image/*");
		PackageManager pm = context.getPackageManager();
		return pm.queryIntentActivities(intent, 0);
	}

	public static boolean shareImage2WeCharFriend(CommonBaseActivity activity, Uri imgUri, Integer cid,
			Integer sid, String wid)
	{
		List<ResolveInfo> shareTargets = getImageShareTargets(activity);
		// The do-while stops at the first entry whose activityInfo matches both the fixed package
		// name and the fixed class name. If the list runs out, wchat ends as null and the method
		// returns false without launching anything.
		Iterator<ResolveInfo> iterator = shareTargets.iterator();
		ResolveInfo wchat;
		do
		{
			if (!iterator.hasNext())
			{
				wchat = null;
				break;
			}
			wchat = iterator.next();
		} while (wchat.activityInfo == null || !"com.tencent.mm".equals(wchat.activityInfo.packageName)
				|| !"com.tencent.mm.ui.tools.ShareImgUI".equals(wchat.activityInfo.name));
		if (wchat == null)
			return false;
		// sid is unboxed, so it must be non-null; a value of 0 skips the analytics event.
		if (sid.intValue() != 0)
			UmsAgent.onShare(activity, cid, sid, Integer.valueOf(0), 3, wid);
		Intent intent = new Intent("android.intent.action.SEND");
		intent.addCategory("android.intent.category.DEFAULT");
		// The stream is rebuilt as a file URI from imgUri's path, so imgUri must carry a
		// filesystem path.
		intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imgUri.getPath())));
		// The explicit component targets the matched activity directly, and request code 100 comes
		// back to the calling activity.
		intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setType("image/*");
		startActivityForResult(activity, intent, 100);
		return true;
	}

	public static void gotoLogin(Context context)
	{
		gotoLogin(context, null);
	}

	public static void gotoLogin(Context context, String mobile)
	{
		gotoLogin(context, mobile, false);
	}

	public static void gotoLogin(Context context, String mobile, boolean simple)
	{
		// The action is the package name plus ".login"; for example, package com.example.app gives
		// com.example.app.login, so some activity must declare that action for the intent to
		// resolve.
		Intent intent = new Intent((new StringBuilder()).append(context.getPackageName()).append(".login")
				.toString());
		intent.putExtra("simple", simple);
		// mobile is attached only when it is non-empty, while simple is always attached.
		if (!TextUtils.isEmpty(mobile))
			intent.putExtra("mobile", mobile);
		if (context instanceof Activity)
		{
			startActivity((Activity) context, intent);
		} else
		{
			// 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to start an
			// activity. It is added rather than set, so the intent's other flags stay.
			intent.addFlags(0x10000000);
			context.startActivity(intent);
		}
	}
}
