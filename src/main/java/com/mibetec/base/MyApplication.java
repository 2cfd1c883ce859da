/*
 * Sets up process-wide state when the app starts and exposes it through static fields and getters.
 * onCreate stores the singleton, hands this context to helper modules, loads the session
 * preferences, configures the Universal Image Loader and its display presets, resolves the
 * logged-in user, fills the expression lookup tables, then starts the map SDK, the chat manager,
 * the ossClient setup and the statistics agent. The current user is cached in memory and reloaded
 * from UserInfoStore using the user id held in the session preferences.
 */
package com.mibetec.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.mibetec.core.AppContextHolder;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.display.ImageDisplayer;
import com.mibetec.entity.UserInfo;
import com.mibetec.stats.agent.StatisticsAgent;
import com.mibetec.utility.AppConfig;
import com.mibetec.utility.AppConstants;
import com.mibetec.utility.AppPreferences;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.im.ImTokenStore;
import com.mibetec.welian.net.RequestManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.braberia.manager.ChatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends MultiDexApplication so multidex support is installed before onCreate runs; every static
 * field below is null or empty until the system has created this application and run onCreate.
 */
public class MyApplication extends MultiDexApplication {

	/**
	 * 单例
	 */
	public static MyApplication instance = null;
	/**
	 * 定义当前会话用户
	 */
	private UserInfo currentUser;
	/**
	 * 保存登录信息
	 */
	private AppPreferences userSession;
	/**
	 * Display presets shared across the app, assigned only inside initImageLoader, so they stay
	 * null until onCreate has called it.
	 */
	public static DisplayImageOptions defaultDisplayOptions;
	public static DisplayImageOptions roundedDisplayOptions;
	public static DisplayImageOptions userAvatarDisplayOptions;
	public static DisplayImageOptions roundedUserAvatarDisplayOptions;
	public static DisplayImageOptions projectLogoDisplayOptions;
	/**
	 * Created as the last step of onCreate, so it is still null for anything that runs earlier in
	 * that method.
	 */
	public static StatisticsAgent contextHelper ;

	// 表情Key-value
	public static final Map<String, String> expressionMap = new HashMap<>();
	// 表情列表
	public static List<String> expressionList = new ArrayList<>();

	/**
	 * Obtained when the class loads, before onCreate; initOssClient later sets its context and
	 * options.
	 */
	public static com.a.a.a.b.b_2 ossClient = com.a.a.a.b.c_2.a();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any init call, so getInstance() already returns this object while the
		// following steps run.
		instance = this;
		com.k.a.a_2.a(AppConfig.getInstance().debugMode);

		// Helper modules are initialized first, then userSession; userSession has to be set before
		// getCurrentUser runs, because that method reads it without a null check and would throw
		// NullPointerException.
		AppContextHolder.init(this);
		RequestManager.init(instance);
		ToastUtils.init(instance);
		ImTokenStore.init(instance);

		/** 初始化用户SessionHelper **/
		this.userSession = AppPreferences.getInstance(instance);

		// 初始化图像加载器，在Application中进行初始化
		initImageLoader();
		// 获取当前用户
		this.getCurrentUser();

		// 加载表情
		for (int zz = 0; zz < 98; zz++) {
			// Takes the first 98 keys of AppConstants.EXPRESSION_KEYS and maps each to a name
			// numbered from 100: index 0 gives "expression100", index 97 gives "expression197".
			// The array must hold at least 98 keys or this throws ArrayIndexOutOfBoundsException;
			// a repeated key would overwrite its map value but appear twice in expressionList.
			MyApplication.expressionMap.put(AppConstants.EXPRESSION_KEYS[zz], "expression"
					+ (100 + zz));
			// expressionList keeps the array order, which the HashMap does not.
			expressionList.add(AppConstants.EXPRESSION_KEYS[zz]);
		}

		/**
		 * 初始化百度地图
		 */
		SDKInitializer.initialize(this);
		ChatManager.init(this);

		com.a.a.a.b.e.a_2.a();
		initOssClient();
		
		contextHelper = new StatisticsAgent(this);
	}

	private void emptyHook() {
	}

	/**
	 * Returns an LRU disk cache capped at 50 * 1024 * 1024 = 52,428,800 bytes and 200 files,
	 * naming files by MD5. If the LruDiscCache constructor throws, it falls back to an
	 * UnlimitedDiscCache on the same directory, which has neither limit.
	 */
	private static DiskCache createLimitedDiskCache(File cacheDir) {
		try {
			return new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 200);
		} catch (Exception e) {
			return new UnlimitedDiscCache(cacheDir);
		}
	}

	/**
	 * Applies settings to the shared ossClient in order: the application context, an endpoint
	 * host, two enum options, a token generator, the current time and a configuration object.
	 */
	private void initOssClient() {
		ossClient.a(getApplicationContext());
		ossClient.b("oss-cn-hangzhou.aliyuncs.com");
		ossClient.a(com.a.a.a.b.c.a_2.PRIVATE);
		ossClient.a(com.a.a.a.b.c.b_2.ORIGIN_AKSK);

		// The token generator is built from this application instance.
		ossClient.a(new OssTokenGenerator(this));

		/**
		 * 传入当前时间（秒）。
		 */
		ossClient.a(System.currentTimeMillis() / 1000);

		// The configuration is filled completely before it is passed to ossClient.
		com.a.a.a.b.c.c_2 conf = new com.a.a.a.b.c.c_2();
		conf.a(30 * 1000);
		conf.b(30 * 1000);
		conf.c(50);
		ossClient.a(conf);
	}

	/**
	 * 获取MyApplication实例
	 */
	public static MyApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/**
	 * 获取SessionHelper对象
	 * 
	 * @return
	 */
	public AppPreferences getUserSession() {
		// Null until onCreate assigns it.
		return userSession;
	}

	public int getUserId() {
		// Read from the session preferences, not from currentUser, so it can differ from
		// getCurrentUser().getUid() after setCurrentUser.
		return this.userSession.getUserId();
	}
    
	public String getUserName() {
		// Returns an empty string when no user can be resolved.
		if (getCurrentUser() != null) {
			return getCurrentUser().getName();
		} else {
			return "";
		}
	}

	/**
	 * Reloads from UserInfoStore when the cached user is null or has uid 0, but only when the
	 * session holds a nonzero id. Example: session id 42 with no cached user loads user 42;
	 * session id 0 returns the cached value unchanged, which may be null or a uid-0 user.
	 */
	public UserInfo getCurrentUser() {
		if (currentUser == null || currentUser.getUid() == 0) {
			int userId = userSession.getUserId();
			if(userId != 0){
				currentUser = UserInfoStore.getUserInfo(userId);
			}
		}
		return currentUser;
	}

	/**
	 * Replaces only the in-memory user, not the session preferences; passing null or a uid-0 user
	 * makes the next getCurrentUser reload from the store.
	 */
	public void setCurrentUser(UserInfo user) {
		this.currentUser = user;
	}

	/**
	 * 初始化图像加载器
	 */
	private void initImageLoader() {
		// ImageLoader.getInstance().init must run before any image is shown with these presets.
		// Three loader threads run at NORM_PRIORITY - 2 = 3, the memory cache is an LRU of 4 *
		// 1048576 = 4,194,304 bytes, and the disk cache comes from createLimitedDiskCache.
		Context context = getApplicationContext();
		// 获取缓存目录文件
		File cacheDir = new File(FileUtils.getImageCachePath());
		// 设置图片加载配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				// 设置线程数
				.threadPoolSize(3)
				// 设置线程优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 不对同一图片缓存多种尺寸在内存中.
				.denyCacheImageMultipleSizesInMemory()
				// 内存缓存图片的最大宽高
				.memoryCacheExtraOptions(2000, 12000)
				.memoryCache(new LruMemoryCache(4 * 1048576))
				.memoryCacheSize(4 * 1048576)
				// 设置内存缓存占有可用内存的百分比
				.memoryCacheSizePercentage(13)
				// 设置磁盘缓存目录和限定磁盘缓存大小
				.diskCache(createLimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(200)
				// 设置磁盘缓存文件命名规则
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.writeDebugLogs().build();
		// 初始化图片加载器单例
		ImageLoader.getInstance().init(config);
		// 设置图片加载配置
		defaultDisplayOptions = new DisplayImageOptions.Builder()
				// 设置图片在加载时显示的图片
				.showImageOnLoading(R.drawable.bg_loading_image)
				// 设置图片Uri地址为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.bg_loading_image)
				// 设置图片加载发生错误时显示的图片
				.showImageOnFail(R.drawable.bg_loading_image)
				// 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.build();

		// Same placeholders and caching as defaultDisplayOptions, drawn by RoundedBitmapDisplayer
		// with a 5-pixel corner radius.
		roundedDisplayOptions = new DisplayImageOptions.Builder()
				// 设置图片在加载时显示的图片
				.showImageOnLoading(R.drawable.bg_loading_image)
				// 设置图片Uri地址为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.bg_loading_image)
				// 设置图片加载发生错误时显示的图片
				.showImageOnFail(R.drawable.bg_loading_image)
				// 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();

		// Uses user_small for the loading, empty and failed states and draws through
		// ImageDisplayer instead of rounding.
		userAvatarDisplayOptions = new DisplayImageOptions.Builder()
				// 设置图片在加载时显示的图片
				.showImageOnLoading(R.drawable.user_small)
				// 设置图片Uri地址为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.user_small)
				// 设置是否考虑JPEG图像EXIF参数（旋转，翻转)
				.considerExifParams(true)
				// 设置图片加载发生错误时显示的图片
				.showImageOnFail(R.drawable.user_small)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				.displayer(new ImageDisplayer())
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.build();

		// Same as userAvatarDisplayOptions except for the 5-pixel rounded displayer.
		roundedUserAvatarDisplayOptions = new DisplayImageOptions.Builder()
				// 设置图片在加载时显示的图片
				.showImageOnLoading(R.drawable.user_small)
				// 设置图片Uri地址为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.user_small)
				// 设置是否考虑JPEG图像EXIF参数（旋转，翻转)
				.considerExifParams(true)
				// 设置图片加载发生错误时显示的图片
				.showImageOnFail(R.drawable.user_small)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();

		// Rounded preset whose loading, empty-URI and failure image is xiangmu_logo_default.
		projectLogoDisplayOptions = new DisplayImageOptions.Builder()
				// 设置图片在加载时显示的图片
				.showImageOnLoading(R.drawable.xiangmu_logo_default)
				// 设置图片Uri地址为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.xiangmu_logo_default)
				// 设置图片加载发生错误时显示的图片
				.showImageOnFail(R.drawable.xiangmu_logo_default)
				// 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
	}
}
