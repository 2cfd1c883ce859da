/*
 * Loads an image for a View or a caller from the shared memory cache, then from local files or
 * assets, then from the network. It can crop, blur or post-process the image, and it hands the
 * result to the view and to the callbacks. Each instance is built with getInstance, set up with
 * the chained setters and started once with load(). Static state is shared by every instance: the
 * memory cache, a weak map from each view to the URL it last requested, and the set of URLs being
 * downloaded. A worker thread runs loadLocal and then loadFromNetwork, and deliver builds the
 * thumbnail, post-processes the image and passes it to resultListener.
 */
package com.common.picmgr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.common.bean.ClientInfo;
import com.common.parser.ResponseParser;
import com.common.picmgr.cache.MemoryCache;
import com.common.util.FileUtil;
import com.common.util.HttpUtil;
import com.common.util.LogUtil;
import com.common.util.MD5;
import com.common.util.UrlUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.WeakHashMap;

public class BitmapMgr {

    /**
     * Shared by all instances; init must set it before asset paths can be opened, and it is passed
     * to every BitmapDrawable created here.
     */
    private static Resources resources;

    private View targetView; // 加载图片目标view
    private boolean asBackground; // 作为view的背景显示
    private int loadingResId; // 加载view初始状态的图片
    private int failResId; // 加载失败显示的图片
    private Animation animation; // view的显示动画
    private BitmapFactory.Options decodeOptions;
    private String url;
    private boolean bigImage;
    private boolean blur; // 是否做模糊处理
    private boolean square;
    private BitmapLoadCallback callback;
    private PathLoadCallback pathCallback;
    private int blurX;
    private int blurY;
    private int reqWidth;
    private int reqHeight;
    private ImagePostProcessor postProcessor;
    /**
     * Passed as the third argument of memoryCache.cache on every store from this instance.
     */
    private boolean saveToMemory = true;
    private boolean syncLoad;
    /**
     * Decides which thread deliver runs the listener on; see deliver.
     */
    private boolean postToHandler = true;
    /**
     * Nothing shown sets this to true, so prepareThumbnail returns early for every instance built
     * here.
     */
    private boolean saveThumb = false;
    private boolean cacheFirst = true;

    private static MemoryCache memoryCache = null;
    /**
     * Holds each view's latest requested URL so that a late result for an older URL is not shown
     * on a view that has been reused; weak keys let collected views drop out, and all access
     * synchronizes on the map.
     */
    private static WeakHashMap<View, String> viewUrlMap = new WeakHashMap<View, String>();
    /**
     * URLs with a download in progress, guarded by synchronizing on the set, so only one download
     * per URL runs at a time.
     */
    private static HashSet<String> loadingUrls = new HashSet<String>();

    /**
     * A fifth of the screen width, but at least 150: a width of 1080 gives 216, and a width of 600
     * gives 120, which is raised to 150.
     */
    public static final int defaultImageSize = ClientInfo.getInstance().screenWidth / 5 >= 150 ? (ClientInfo.getInstance().screenWidth / 5)
            : 150;

    static {
        memoryCache = CacheUtils.createMemoryCache(0);
    }

    /**
     * Runs on whichever thread deliver picks; both the view update and the callbacks are decided
     * here.
     */
    final BitmapResultListener resultListener = new BitmapResultListener() {

        @Override
        public void onResult(BitmapResult data, String url) {
            if (data == null || data.bitmap == null || data.bitmap.isRecycled()) {
                // The fail image is shown only while this view is still bound to the same URL, so
                // a newer load on the same view is not overwritten.
                if (url != null && url.equals(getViewUrl(targetView))) {
                    applyToView(targetView, null, failResId, asBackground);
                }
                // 失败
                if (callback != null) {
                    // Callbacks fire whether or not the view still matches.
                    callback.onFailure();
                }
                if (pathCallback != null) {
                    pathCallback.onFailure();
                }
            } else {
                // 在这里再下check是否是只显示最新的
                String vUrl = getViewUrl(targetView);
                if (!TextUtils.isEmpty(vUrl) && vUrl.equals(url)) {
                    applyToView(targetView, data.bitmap, loadingResId, asBackground);
                    synchronized (viewUrlMap) {
                        // Unbinding after success means isUrlBound no longer sees this view for
                        // the URL.
                        viewUrlMap.remove(targetView);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(data.bitmap, data.thumbnail);
                }
                if (pathCallback != null) {
                    pathCallback.onSuccess(data.path, data.thumbPath);
                }
            }
        }
    };
    /**
     * Bound to the main looper, so results posted from worker threads reach the view on the UI
     * thread; it reads this instance's url field, not the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 主线程的handler,主要用于分发图片
            BitmapResult result = null;
            // A message whose obj is not a BitmapResult, including null, goes down the failure
            // path.
            if (msg.obj instanceof BitmapResult) {
                result = (BitmapResult) msg.obj;
            }
            resultListener.onResult(result, url);
        }
    };

    private interface BitmapResultListener {
        public void onResult(BitmapResult data, String url);
    }

    /**
     * 初始化图片管理器
     */
    public static void init(Resources res) {
        resources = res;
    }

    /**
     * 获取一个图片管理器
     */
    private BitmapMgr() {
        // One Options object serves every decode made by this instance.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = ImageUtils.bitmapConfig;
    }

    /**
     * 获取加载本地，网络图片的管理器
     */
    public static BitmapMgr getInstance(String url, BitmapLoadCallback callback) {
        // With no target view, the worker always goes on to the network after a local miss.
        BitmapMgr mgr = new BitmapMgr();
        mgr.url = url;
        mgr.callback = callback;
        return mgr;
    }

    /**
     * 获取加载本地，网络图片的管理器(只回调网络，本地路径，不回调 bitmap)
     */
    public static BitmapMgr getInstance(String url, PathLoadCallback callback) {
        BitmapMgr mgr = new BitmapMgr();
        mgr.url = url;
        mgr.pathCallback = callback;
        return mgr;
    }

    /**
     * 获取一个图片管理器：异步的方式，设置loading图，和加载失败图
     * 
     * @param target
     *            显示图片的view
     * @param url
     *            图片地址
     * @param loadingIcon
     *            加载过程中显示的图片，
     * @return BitmapMgr
     */
    public static BitmapMgr getInstance(View target, String url, int loadingIcon) {
        BitmapMgr mgr = new BitmapMgr();
        mgr.targetView = target;
        mgr.url = url;
        mgr.loadingResId = loadingIcon;
        // The same resource serves as both the loading and the failure image.
        mgr.failResId = loadingIcon;
        return mgr;
    }

    /**
     * 作为view的背景显示
     */
    public BitmapMgr setAsBackground(boolean asBackground) {
        this.asBackground = asBackground;
        return this;
    }

    public BitmapMgr setCallback(BitmapLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public BitmapMgr setBigImage(boolean bigImage) {
        this.bigImage = bigImage;
        return this;
    }

    public BitmapMgr setBlur(boolean blur) {
        this.blur = blur;
        return this;
    }

    /**
     * These values become part of the memory cache key and the decode size; 0 leaves them unset,
     * except for "/" paths, where a width of 0 or less is replaced by the screen width before
     * decoding.
     */
    public BitmapMgr setRequestSize(int reqWidth, int reqHeight) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        return this;
    }

    /**
     * Passed to FastBlur.blur, and used only after setBlur(true).
     */
    public BitmapMgr setBlurRadius(int blurX, int blurY) {
        this.blurX = blurX;
        this.blurY = blurY;
        return this;
    }

    public BitmapMgr setPostProcessor(ImagePostProcessor postProcessor) {
        this.postProcessor = postProcessor;
        return this;
    }

    public BitmapMgr disableMemoryCache() {
        this.saveToMemory = false;
        return this;
    }

    /**
     * With this set, a result produced on the main thread is handed to a pool thread, so callbacks
     * and view updates may run off the UI thread.
     */
    public BitmapMgr disablePostToHandler() {
        this.postToHandler = false;
        return this;
    }

    /**
     * Skips the early delivery that shows the placeholder on a cache miss when a target view is
     * set.
     */
    public BitmapMgr disableCacheFirst() {
        this.cacheFirst = false;
        return this;
    }

    /**
     * Makes doLoad run the whole load on the calling thread, network included; nothing here turns
     * it off.
     */
    public BitmapMgr setSyncLoad() {
        this.syncLoad = true;
        return this;
    }

    private void putViewUrl(View view, String url) {
        // A null view is skipped, so callback-only loads never appear in the map.
        if (view != null) {
            synchronized (viewUrlMap) {
                viewUrlMap.put(view, url);
            }
        }
    }

    private String getViewUrl(View view) {
        if (view == null) {
            return null;
        }
        synchronized (viewUrlMap) {
            return viewUrlMap.get(view);
        }
    }

    /**
     * Checks every bound view, not only targetView, by scanning all the map's values.
     */
    private boolean isUrlBound(String url) {
        synchronized (viewUrlMap) {
            return viewUrlMap.containsValue(url);
        }
    }

    // 加载图片
    public void load() {
        // A null or empty URL shows only the fail image; no callback is invoked.
        if (TextUtils.isEmpty(url)) {
            applyToView(targetView, null, failResId, asBackground);
            return;
        }

        // Binding before loading makes any earlier load on the same view stale.
        putViewUrl(targetView, url);

        LogUtil.e("BitmapMgr", url);

        // 加载具体的图片
        doLoad();
    }

    private void doLoad() {
        if (url == null) {
            deliver((BitmapResult) null);
            return;
        }

        // getFromMemory always returns a result; its bitmap is null on a miss.
        BitmapResult ret = getFromMemory(url, reqWidth, reqHeight);

        // Local sources are tried first; the network is used only when there is no target view or
        // some view is still bound to this URL, otherwise the task ends without any delivery.
        PriorityRunnable first = new PriorityRunnable() {
            @Override
            public void run() {
                BitmapResult ret = loadLocal(url, reqWidth, reqHeight);
                if (ret != null && ret.bitmap != null) {
                    deliver(ret);
                    return;
                }
                // 判断targetView是否为空
                // 如果为空，或者view中的url跟当前的url相符
                // 才是加载网络数据
                if (targetView == null || isUrlBound(url)) {
                    // The result may be null (invalid URL, a "/" path, or a download already
                    // running), and deliver then takes the failure path.
                    ret = loadFromNetwork(url, reqWidth, reqHeight);
                } else {
                    return;
                }
                deliver(ret);
            }
        };

        // 同步加载，直接在当前线程执行
        if (syncLoad) {
            // A cache hit is delivered at once; a miss runs the worker inline.
            if (!hasBitmap(ret)) {
                first.run();
            } else {
                deliver(ret);
            }
            return;
        }

        // 先分发内存缓存结果（缓存里没有时，只给 view 先显示占位图）
        if ((cacheFirst && targetView != null) || hasBitmap(ret)) {
            deliver(ret);
            if (hasBitmap(ret)) {
                return;
            }
        }
        BaseThreadPool taskThreadPool = null;
        // Large images go to a separate executor from the small-image pool.
        if (bigImage) {
            taskThreadPool = BigImageThreadExecutor.getInstance();
        } else {
            taskThreadPool = SmallImageThreadPool.getInstance();
        }
        taskThreadPool.execute(first);
    }

    /**
     * The thumbnail is prepared before postProcess, so it comes from the unprocessed file path,
     * while postProcess may replace result.bitmap.
     */
    private void deliver(BitmapResult result) {
        // 如果需要，获取Thumb图
        prepareThumbnail(result);

        // 如果需要，计算该图片的模糊图
        final BitmapResult res = postProcess(result);

        // Handler分发，或者直接通过，调用监听回调
        if (postToHandler) {
            // On the main thread the listener is called directly; otherwise the result is posted
            // to the main-looper handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                resultListener.onResult(res, url);
            } else {
                Message message = Message.obtain();
                message.obj = res;
                handler.sendMessage(message);
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // With posting disabled, a main-thread result is moved to a pool thread; a
                // worker-thread result is handled in place.
                BaseThreadPool taskThreadPool = null;
                if (bigImage) {
                    taskThreadPool = BigImageThreadExecutor.getInstance();
                } else {
                    taskThreadPool = SmallImageThreadPool.getInstance();
                }
                taskThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onResult(res, url);
                    }
                });
            } else {
                resultListener.onResult(res, url);
            }
        }
    }

    private boolean needsPostProcess() {
        return square || blur || postProcessor != null;
    }

    private boolean hasBitmap(BitmapResult result) {
        return result != null && result.bitmap != null
                && !result.bitmap.isRecycled();
    }

    private BitmapResult postProcess(BitmapResult result) {
        // 判断是否要保存图像
        if (pathCallback != null && hasBitmap(result) && !TextUtils.isEmpty(result.path) && !result.path.startsWith("/")) {
            result.path = ImageUtils.saveImageToCache(result.bitmap, MD5.toMD5String("" + System.currentTimeMillis()));
        }

        // 需要加工
        if (needsPostProcess() && hasBitmap(result)) {
            // Processing works on the bitmap returned by ImageUtils.copyBitmap; if that is null,
            // the result passes through unprocessed.
            Bitmap tmp = ImageUtils.copyBitmap(result.bitmap);
            if (tmp != null) {
                if (square) {
                    int w = tmp.getWidth();
                    int h = tmp.getHeight();
                    // The side is the smaller dimension: 800x600 gives 600.
                    tmp = ImageUtils.squareBitmap(tmp, w <= h ? w : h);
                }
                if (blur) {
                    tmp = FastBlur.blur(tmp, blurX, blurY);
                }
                // The processor gets the last step, and its return value becomes the delivered
                // bitmap.
                result.bitmap = postProcessor != null ? postProcessor.process(tmp)
                        : tmp;
            }
        }
        return result;
    }

    private void putMemoryCache(String url, Bitmap bitmap) {
        // Null or recycled bitmaps are never stored.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        memoryCache.cache(url, bitmap, saveToMemory);
    }

    private BitmapResult getFromMemory(String urlOrPath, int reqWidth,
                                       int reqHeight) {
        // path is set even on a miss, so later steps can use it.
        BitmapResult ret = new BitmapResult();
        ret.path = urlOrPath;
        String cacheKey = buildCacheKey(urlOrPath, reqWidth, reqHeight);
        ret.bitmap = memoryCache.get(cacheKey);
        return ret;
    }

    private void applyToView(View target, Bitmap bitmap, int resId,
                             boolean asBackground) {
        if (target == null) {
            return;
        }
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = null;
        }

        if (target instanceof ImageView) {
            ImageView view = ((ImageView) target);
            if (animation != null && view.getAnimation() == null) {
                view.setAnimation(animation);
            }
            if (bitmap == null && resId != 0) {
                if (asBackground) {
                    if (failResId != 0 && resId == failResId
                            && loadingResId != resId) {
                        view.setImageResource(resId);
                    } else {
                        view.setBackgroundResource(resId);
                    }
                } else {
                    view.setImageResource(resId);
                }
            } else if (bitmap != null) {
                if (asBackground) {
                    view.setBackgroundDrawable(new BitmapDrawable(resources,
                            bitmap));
                } else {
                    view.setImageDrawable(new BitmapDrawable(resources, bitmap));
                }
            }
        } else {
            if (bitmap == null && resId != 0) {
                target.setBackgroundResource(resId);
            } else if (bitmap != null) {
                target.setBackgroundDrawable(new BitmapDrawable(resources,
                        bitmap));
            }
        }
    }

    private String buildCacheKey(String urlOrPath, int reqWidth, int reqHeight) {
        String key = urlOrPath;
        if (urlOrPath.startsWith("http")) {
            key += reqWidth + "-" + reqHeight;
        } else if (urlOrPath.startsWith("/")) { // 本地图片，按照传入大小，来保存(会压缩)
            key += reqWidth + "-" + reqHeight;
        }
        return key;
    }

    /**
     * Used for any path matching none of loadLocal's prefixes; it decodes without a requested
     * size. It caches under the bare name, copies the image to a cache file, and leaves an empty
     * result on any exception.
     */
    private BitmapResult loadFromAssets(String urlOrPath) {
        BitmapResult ret = new BitmapResult();
        InputStream stream = null;
        try {
            stream = resources.getAssets().open(urlOrPath);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null,
                    decodeOptions);
            putMemoryCache(urlOrPath, bitmap);
            ret.bitmap = bitmap;
            ret.path = ImageUtils
                    .saveImageToCache(ret.bitmap, urlOrPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return ret;
    }

    private BitmapResult loadLocal(String urlOrPath, int reqWidth, int reqHeight) {
        BitmapResult ret = new BitmapResult();
        if (urlOrPath.startsWith("http")) {
            ret.path = FileUtil.getFileNameByUrl(urlOrPath);
            ret.bitmap = ImageUtils.decodeBitmap(ret.path,
                    decodeOptions, reqWidth, reqHeight);
        } else if (urlOrPath.startsWith("/")) {// 本地图片，压缩图片
            // The cache file name is built before the width default below, so a width of 0 and a
            // height of 0 append "00" to the file hash.
            String fName = MD5.getFileMD5(urlOrPath) + reqWidth + reqHeight;
            // 给reqWidth赋默认值
            if (reqWidth <= 0) {
                reqWidth = ClientInfo.getInstance().screenWidth;
            }
            // 图像缓存文件路径
            ret.path = FileUtil.getImageCacheFilePath(fName);
            File tmpFile = new File(ret.path);
            // A resized copy from an earlier load is reused; otherwise the original is decoded and
            // the copy is saved for next time.
            if (tmpFile.exists() && tmpFile.isFile()) {
                ret.bitmap = ImageUtils.decodeBitmap(ret.path,
                        decodeOptions, reqWidth, reqHeight);
            } else {
                ret.bitmap = ImageUtils.decodeBitmap(urlOrPath, decodeOptions,
                        reqWidth, reqHeight);
                ImageUtils.saveImageToCache(ret.bitmap, fName);
            }
        } else if (urlOrPath.startsWith("file:///")) {// 本地图片
            // The URI prefix is turned into an absolute path; no cache copy is written for this
            // branch.
            ret.path = urlOrPath.replace("file:///", "/");
            File tmpFile = new File(ret.path);
            if (tmpFile.exists() && tmpFile.isFile()) {
                ret.bitmap = ImageUtils.decodeBitmap(ret.path,
                        decodeOptions, reqWidth, reqHeight);
            }
        } else {
            ret = loadFromAssets(urlOrPath);
        }
        // This uses reqWidth as it stands now, which the "/" branch may have replaced with the
        // screen width.
        putMemoryCache(buildCacheKey(urlOrPath, reqWidth, reqHeight),
                ret.bitmap);
        return ret;
    }

    private BitmapResult loadFromNetwork(final String urlOrPath,
                                         final int reqWidth, final int reqHeight) {
        // Returns null for an unresolvable URL or an absolute path, and also when another thread
        // is already downloading the same URL.
        if (UrlUtils.resolvValidUrl(urlOrPath) == null
                || urlOrPath.startsWith("/")) {
            return null;
        }
        synchronized (loadingUrls) {
            if (!loadingUrls.add(urlOrPath)) {
                return null;
            }
        }
        // 解析有效的记录
        final BitmapResult ret = new BitmapResult();
        // 开始网络解析
        Bitmap bitmap = null;
        try {
            // The parser saves the response stream to a file named from the URL, decodes it at the
            // requested size, and fills ret as a side effect.
            bitmap = HttpUtil.loadGetRequest(urlOrPath, new ResponseParser<Bitmap>() {
                @Override
                public Bitmap parse(InputStream stream) {
                    String fullName = FileUtil.saveFile(stream,
                            FileUtil.getFileNameByUrl(urlOrPath));
                    Bitmap bitmap = ImageUtils.decodeBitmap(fullName,
                            decodeOptions, reqWidth, reqHeight);
                    ret.path = fullName;
                    ret.bitmap = bitmap;
                    return bitmap;
                }
            });
        } catch (Exception ignored) {
            // 下载失败时返回不含图片的结果
        }

        // Stored under the bare URL, without the size suffix that buildCacheKey adds.
        putMemoryCache(urlOrPath, bitmap);
        synchronized (loadingUrls) {
            // Removed after every attempt, failed ones too, so a later call can retry.
            loadingUrls.remove(urlOrPath);
        }
        // On a failed download ret has no bitmap, so the listener takes the failure path.
        return ret;
    }

    private void prepareThumbnail(BitmapResult result) {
        if (!saveThumb || !hasBitmap(result)) {
            return;
        }
        // An existing thumbnail file is reused; if it cannot be read, one is made from the full
        // image.
        result.thumbPath = FileUtil.getThumbFileNameByUrl(result.path);
        result.thumbnail = ImageUtils
                .getBitmapByPath(result.thumbPath);
        if (result.thumbnail == null) {
            result.thumbPath = ImageUtils.compressImage(result.path);
            result.thumbnail = ImageUtils
                    .getBitmapByPath(result.thumbPath);
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Clears the cache shared by every instance.
        memoryCache.clear();
    }

    /**
     * 加载缓存图片
     */
    public static Bitmap getCashBitmap(Resources res, int resId, int defSize) {
        // The key joins the resource id and the size: id 10 and size 96 give "10_96".
        final String imgPath = String.valueOf(resId) + "_"
                + String.valueOf(defSize);
        Bitmap cachedBmp = memoryCache.get(imgPath);
        if (cachedBmp == null) {
            Bitmap tmpBmp = BitmapFactory.decodeResource(res, resId);
            if (tmpBmp != null) {
                // Scaled to defSize x defSize regardless of aspect ratio; a resource that fails to
                // decode returns null and is not cached.
                cachedBmp = Bitmap
                        .createScaledBitmap(tmpBmp, defSize, defSize, true);
                memoryCache.put(imgPath, cachedBmp);
            }
        }
        return cachedBmp;
    }

    public interface BitmapLoadCallback {

        /**
         * thumb is null unless a thumbnail was prepared.
         */
        public void onSuccess(Bitmap result, Bitmap thumb);

        public void onFailure();
    }

    public interface PathLoadCallback {

        public void onSuccess(String path, String thumbPath);

        public void onFailure();
    }

    /**
     * path holds the source URL or path, or the local file once saved; the thumbnail fields are
     * filled only by prepareThumbnail.
     */
    private static class BitmapResult {
        public Bitmap bitmap;
        public Bitmap thumbnail;
        public String path;
        public String thumbPath;
    }
}
