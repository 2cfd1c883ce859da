/*
 * Gathers app, device, telephony, screen and network facts into a singleton that is built on first
 * use. It also reads the channel name from an asset file and keeps a persistent client id. The
 * constructor reads BaseApplication.appContext, so the application must have set it first. The
 * network type is cached in networkType and changes only through updateNetworkType, which the
 * constructor and hasNetwork call.
 */
package com.common.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.common.BaseApplication;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.common.util.MD5;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClientInfo {

	private static ClientInfo instance;
	/**
	 * 唯一的号码，用于唯一确定设备
	 */
	public String clientId = null;
	/**
	 * 包名
	 */
	public String packageName = null;
	/**
	 * 系统版本号
	 */
	public String osVersion = null;
	/**
	 * 当前版本名
	 */
	public String versionName = null;
	/**
	 * 当前版本号
	 */
	public int versionCode = 1;
	/**
	 * 厂商
	 */
	public String manufacturer = null;
	/**
	 * 设备型号
	 */
	public String model = null;
	/**
	 * 设备号
	 */
	public String deviceId = null;
	/**
	 * 用户识别码(IMSI)
	 */
	public String subscriberId = null;
	/**
	 * IMEI
	 */
	public String imei = null;
	/**
	 * 渠道名，从assets中的WLCHANNEL读取
	 */
	public String channel = "sampleWeb";
	/**
	 * 分辨率
	 */
	public String screenResolution = null;
	/**
	 * 设备名称
	 */
	public String deviceName;
	/**
	 * 语言
	 */
	public String language;
	/**
	 * 设备类型
	 */
	public int phoneType;

	public float density;

	public float scaledDensity;

	public int screenWidth;

	public int screenHeight;

	/**
	 * Room kept under floating buttons that slide off the screen's bottom edge; 0 unless set.
	 */
	public int bottomMargin;

	private TelephonyManager telephonyManager;

	/**
	 * 获取网络类型
	 * @return - 0：无网络 1：3G及以上或其他网络 2：2G网络 3：wifi
	 */
	public int getRawNetworkType() {
		// Returns the cached code from the last updateNetworkType call without querying the
		// system.
		return networkType;
	}

	/**
	 * 获取网络类型种类
	 * @return - 0：无网络 1：wifi 2：移动网络 3：未知网络
	 */
	public int getNetworkCategory() {
		LogUtil.i("networkType:" + networkType);
		int type;
		// For example, a cached WIFI (3) gives 1, CELL (1) or CHANGE (2) gives 2, and NONE (0)
		// gives 0.
		switch (networkType) {
			case NONE:
				type = 0;
				break;
			case WIFI:
				type = 1;
				break;
			case CHANGE:
			case CHANGE2:
			case CELL:
				type = 2;
				break;
			default:
				type = 3;
				break;
		}
		return type;
	}

	/**
	 * 判断2G 还是3G 网络
	 * @return 0--->无网；1--->3G等级以上网络；2--->2G网络
	 */
	private static int check2GOr3GNet(Context context) {
		// Stays 0 only when context is null; every switch branch below yields 1 or 2.
		int netType = 0;
		if (context == null)
			return netType;
		// 获取电话管理对象
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int tnetType = telephonyManager.getNetworkType();
		// Older radio types and NETWORK_TYPE_UNKNOWN map to 2 (2G). The listed 3G types map to 1,
		// and any unlisted type, such as LTE, falls to the default and also maps to 1.
		switch (tnetType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				netType = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				netType = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				netType = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				netType = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				netType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				netType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				netType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				netType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				netType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				netType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				netType = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				netType = 2;
				break;
			default:
				netType = 1;
				break;
		}
		return netType;
	}

	private ClientInfo() {
		Context context = BaseApplication.appContext;
		packageName = context.getPackageName();
		osVersion = Build.VERSION.RELEASE;
		// If the lookup fails, versionName stays null and versionCode stays 1.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
		}

		manufacturer = android.os.Build.MANUFACTURER;
		model = android.os.Build.MODEL;
		// The check is case-sensitive. Manufacturer "acme" with model "acme X1" gives "Acme X1",
		// and with model "Z9" gives "Acme Z9".
		if (model.startsWith(manufacturer)) {
			deviceName = capitalize(model).trim();
		} else {
			deviceName = (capitalize(manufacturer) + " " + model).trim();
		}
		language = Locale.getDefault().getLanguage();

		// Throwable is caught because reading telephony ids can throw SecurityException without
		// permission; the fields then keep their defaults. deviceId and imei both come from
		// getDeviceId, so they hold the same value.
		try {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			subscriberId = telephonyManager.getSubscriberId();
			imei = telephonyManager.getDeviceId();
			phoneType = telephonyManager.getPhoneType();
		} catch (Throwable e) {
		}

		// Only deviceId and subscriberId get the "unknown" placeholder; imei can stay null, and
		// getUniqueId and the client id seed both read it.
		if (TextUtils.isEmpty(deviceId))
			deviceId = "unknown";
		if (TextUtils.isEmpty(subscriberId))
			subscriberId = "unknown";

		updateNetworkType(context);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		scaledDensity = dm.scaledDensity;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Written smaller side first, whatever the orientation: 1920 wide by 1080 high gives
		// "1080x1920".
		if (screenWidth > screenHeight) {
			screenResolution = screenHeight + "x" + screenWidth;
		} else {
			screenResolution = screenWidth + "x" + screenHeight;
		}

		// If the asset is missing or unreadable, channel keeps its default "sampleWeb".
		readChannelFromAssets(context);
		clientId = FileUtil.getFixedInfo("CSM_WELIAN_CI_ANDOROID_ID");
		// Generated only when no id is stored yet. The seed is imei, the current milliseconds and
		// a random number, so a null imei adds the text "null". It is lowercase MD5-hashed and
		// saved, so later launches reuse it.
		if (com.common.util.TextUtils.isEmpty(clientId)) {
			clientId = imei + System.currentTimeMillis() + String.valueOf(Math.random());
			clientId = MD5.toLowMD5String(clientId);
			FileUtil.saveFixedInfo("CSM_WELIAN_CI_ANDOROID_ID", clientId);
		}
	}

	/**
	 * Built lazily on the first call; later calls return the same object.
	 */
	public static ClientInfo getInstance() {
		if (instance == null) {
			instance = new ClientInfo();
		}
		return instance;
	}

	/**
	 * 当前手机是否有网络连接
	 */
	public static boolean hasNetwork() {
		// Re-queries the system only when the cached state is NONE; a cached connected state is
		// returned as it is.
		if (ClientInfo.getInstance().networkType == NONE) {
			ClientInfo.getInstance().updateNetworkType(BaseApplication.appContext);
		}
		return ClientInfo.getInstance().networkType != NONE;
	}

	public static String deviceTime() {
		String ret = "";
		try {
			Date date = new Date();
			// A new formatter is made on each call, and Locale.US keeps the output in ASCII
			// digits; if formatting fails, an empty string is returned.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			ret = df.format(date);

		} catch (Exception e) {
			;
		}
		return ret;
	}

	/**
	 * 获取设备唯一标识，优先使用IMEI
	 */
	public String getUniqueId() {
		// Prefers imei when it is non-empty and otherwise falls back to the persistent clientId.
		if (!com.common.util.TextUtils.isEmpty(imei)) {
			return imei;
		}
		return clientId;
	}

	private void readChannelFromAssets(Context context) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open("WLCHANNEL")));
			// Only the first line, trimmed, is used; an empty asset makes readLine return null,
			// the exception is swallowed, and channel stays unchanged.
			channel = br.readLine().trim();
		} catch (Exception e) {

		} finally {
			try {
				// br is null when open failed, and the resulting exception is swallowed here.
				br.close();
			} catch (Exception e2) {
			}
		}
	}

	/*************
	 * 当前网络状态
	 ********/
	private static final int NONE = 0;
	private static final int WIFI = 3;
	// 3G及以上或其他网络
	private static final int CELL = 1;
	// 2G网络
	private static final int CHANGE = 2;
	private static final int CHANGE2 = 4;
	/**
	 * Holds one of the codes above; constructor and hasNetwork refresh it via updateNetworkType.
	 */
	private int networkType;

	public void updateNetworkType(Context context) {
		// Reset first, so each early return below leaves the state as NONE.
		networkType = NONE;
		if (context == null)
			return;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();// 根据网络连接状态返回网络信息
		if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {
			return;
		}

		int type = info.getType();
		// Mobile gives 1 or 2, Wi-Fi gives 3, and any other valid type gives CELL (1); an invalid
		// type keeps NONE.
		if (type == ConnectivityManager.TYPE_MOBILE) {
			networkType = check2GOr3GNet(context);
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			networkType = WIFI;
		} else if (ConnectivityManager.isNetworkTypeValid(type)) {
			networkType = CELL;
		}
	}

	// Prepend with capital letter
	private String capitalize(String s) {
		// Null or empty input gives ""; "acme" gives "Acme", and "Acme" is returned unchanged.
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (!Character.isUpperCase(first)) {
			return Character.toUpperCase(first) + s.substring(1);
		} else {
			return s;
		}
	}
}
