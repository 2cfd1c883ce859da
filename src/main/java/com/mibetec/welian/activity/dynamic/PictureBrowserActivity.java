/*
 * Full-screen pager for a list of photos passed in the intent, with a bottom menu and recognition
 * of QR codes inside images. initData turns each Photo into a load URL using the picType rule and
 * stores it in imageUrls at the same index. It then installs PhotoPagerAdapter, which builds one
 * zoomable PhotoView per page. QrDecodeTask decodes a page's big picture off the main thread. If
 * that page is still showing when decoding ends, the result goes into qrResults and the dialog's
 * third button changes to the recognize option. handleScannedUrl routes decoded text by path
 * segment to in-app screens, to sign-in calls on codeModel, or to a web page.
 */
package com.mibetec.welian.activity.dynamic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.common.util.Base64;
import com.mibetec.dialog.BottomMenuDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.entity.model.impl.CodeModelImpl;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.utility.AppConstants;
import com.mibetec.utility.BitmapUtil;
import com.mibetec.utility.ImageDimension;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.ui.view.EmoDotView;
import com.mibetec.welian.ui.view.HakyViewPager;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.common.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PictureBrowserActivity extends BaseActivity {
    /**
     * These three extra keys are read in initData: a serializable List of Photo, an int that
     * chooses the URL sizing rule, and the page to open first.
     */
    public final static String IMAGE_URLS_KEY = "imageUrls";
    public final static String PIC_TYPE_KEY = "picType";
    public final static String PAGE_INDEX_KEY = "pageIndex";
    /**
     * This source label is passed to every in-app screen opened from a scanned code.
     */
    public static final String SOURCE_TAG = "大图";//来源
    /**
     * This type label is given to every WebEntity opened by handleScannedUrl.
     */
    public final static String WEB_TYPE_TAG = "网址";

    private TopTitleRightImgView topTitle;

    ProgressBar progressBar;
    HakyViewPager pager;
    EmoDotView dotView;

    private PhotoPagerAdapter adapter;
    /**
     * picType 3 and 4 produce resized URLs. Any other value, including the default 0 when the
     * extra is absent, keeps the photo's own URL.
     */
    private int picType;
    ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Index-aligned with photos: entry i is the URL chosen for photo i, and loadImageAt overwrites
     * entries by position.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    private int startIndex;
    /**
     * Side length in pixels for picType 4 thumbnails, one third of the screen width. For example,
     * a screen 1080 pixels wide gives 360.
     */
    private int thumbSize;

    BottomMultiBtnDescriptor bottomMenu;
    Map<String,String> qrResults; // key为图片位置, value为二维码内容
    Bitmap currentBitmap;
    BottomMenuDialog bottomMenuDialog;

    //处理二维码识别的实体
    private ICodeModel codeModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_picture_browser);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
        pager = (HakyViewPager) findViewById(R.id.mMainPager);
        dotView = (EmoDotView) findViewById(R.id.mEmoDotView);
        progressBar = (ProgressBar) findViewById(R.id.mPictureProgress);
    }

    @Override
    protected void initData() {
        //初始化处理二维码识别的实体
        codeModel = new CodeModelImpl();
        //初始化二维码识别结果的map
        qrResults = new HashMap<>();
        //设置标题
        setupTopTitle();

        thumbSize = ScreenUtils.getScreenWidth(this) / 3;

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle mBundle = getIntent().getExtras();
                // The caller must supply this list, because addAll below does not accept null.
                List<Photo> pushList = (List<Photo>) mBundle.getSerializable(IMAGE_URLS_KEY);
                picType = getIntent().getExtras().getInt(PIC_TYPE_KEY,0);

                // This defaults to 0. An index past the end is ignored by the size check before
                // setCurrentItem.
                startIndex = getIntent().getExtras().getInt(PAGE_INDEX_KEY);

                photos.addAll(pushList);
                int size = photos.size();
                for (int i = 0; i < size; i++) {
                    String url = "";
                    //没有imageloadUrl时根据photo生成地址
                    if (StringUtils.isEmpty(photos.get(i).getImageloadUrl())) {
                        // This raw photo URL is rewritten only for picType 3 and 4. Any other type
                        // leaves it as is.
                        url = photos.get(i).getPhoto();
                        switch (picType) {
                            case 3:
                                // A lone photo gets the big-picture URL, or a URL sized to its own
                                // dimensions when both are non-zero, for example getIcon(photo,
                                // 800, 600). With several photos, each one gets the nine-grid
                                // size.
                                if(1 == photos.size()) {
                                    url = ALiYunPictureSizeUtil.getBigPicture(url);
                                    if(photos.get(i).width != 0 && photos.get(i).height != 0 ) {
                                        url = ALiYunPictureSizeUtil.getIcon(photos.get(i).getPhoto(),photos.get(i).width,photos.get(i).height);
                                    }
                                } else {
                                    url = ALiYunPictureSizeUtil.getSingleNineImg(url);
                                }

                                break;
                            case 4:
                                url = ALiYunPictureSizeUtil.getIcon(url, thumbSize, thumbSize);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A ready imageloadUrl is used as is, and no picType rule is applied to
                        // it.
                        url = photos.get(i).getImageloadUrl();
                    }

                    // When the list is still short, add appends; otherwise set overwrites the
                    // existing slot. Either way, imageUrls stays aligned with photos.
                    if (i >= imageUrls.size()) {
                        imageUrls.add(i, url);
                    } else {
                        imageUrls.set(i, url);
                    }
                }

                // The third label starts as cancel, and onQrDecoded replaces it with the recognize
                // label once a code is found.
                bottomMenu = new BottomMultiBtnDescriptor(getString(R.string.transmit), getString(R.string.save_to_device), getString(R.string.cancel));
                bottomMenuDialog = new BottomMenuDialog(this, bottomMenu, new BottomMenuItemListener(this));
                dotView.initDots(photos.size(), 0);
                adapter = new PhotoPagerAdapter();
                pager.setAdapter(adapter);

                // The listener is added before setCurrentItem below, so jumping to a non-zero
                // startIndex reaches PageChangeListener.
                pager.addOnPageChangeListener(new PageChangeListener(this));

                // For example, startIndex 5 with 3 photos leaves the pager on page 0, even though
                // the dots were set up with dot 0.
                if (photos.size() > startIndex) {
                    pager.setCurrentItem(startIndex);
                }
            }
        }
    }

    //topView设置
    private void setupTopTitle() {

        // The title bar has no back text and no title, only the right-hand image.
        TopTitleRightImgDescriptor descriptor = new TopTitleRightImgDescriptor(null,  null, R.drawable.home_picture_enlarge_download, true);
        topTitle.setBlackBackground();
        topTitle.hideDivider();
        topTitle.bind(descriptor, new TopRightActionListener(this));
        topTitle.refresh();
    }

    //图片分页适配器
    public class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows photos, not imageUrls.
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the PhotoView itself, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A new PhotoView is built each time a page is instantiated. destroyItem removes it
            // from the container, and none are reused.
            PhotoView photoView = new PhotoView(container.getContext());
            // Zoom goes up to 10x, and each view is at least 400 by 400 pixels.
            photoView.setMaximumScale(10);
            photoView.setAdjustViewBounds(true);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setMinimumHeight(400);
            photoView.setMinimumWidth(400);
            photoView.setOnViewTapListener(new PhotoTapListener(this));//单击事件
            // The position is captured per page so the long-click handler knows which photo it
            // belongs to.
            photoView.setOnLongClickListener(new PhotoLongClickListener(this,position));

            String url = "";
            // The URL is rebuilt here from getPhoto with the same picType rule as initData.
            // imageloadUrl is not consulted.
            if (!TextUtils.isEmpty(photos.get(position).getPhoto())) {
                url = photos.get(position).getPhoto();
                String photoStr = photos.get(position).getPhoto();
                switch (picType) {
                    case 3:
                        if(1 == photos.size()) {
                            url = ALiYunPictureSizeUtil.getBigPicture(photoStr);
                            if(photos.get(position).width != 0 && photos.get(position).height != 0 ) {
                                url = ALiYunPictureSizeUtil.getIcon(photoStr,photos.get(position).width ,photos.get(position).height );

                            }
                        } else {
                            url = ALiYunPictureSizeUtil.getSingleNineImg(url);
                        }
                        break;
                    case 4:
                        url = ALiYunPictureSizeUtil.getIcon(url, thumbSize, thumbSize);
                        break;
                    default:
                        break;
                }
                 ImageLoader.getInstance().displayImage(url, photoView,new DisplayImageListener(this,position,photoView));
            } else {
                // A photo with an empty URL still gets a page, loaded with an empty URL and the
                // app's default display options.
                ImageLoader.getInstance().displayImage("", photoView, MyApplication.defaultDisplayOptions);
            }

            // FILL_PARENT is the older name for MATCH_PARENT, so the view fills the pager.
            container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    //在后台线程中执行任务
    public void startBackgroundWork() {
        // Each call starts a new plain thread, and BackgroundWorkRunnable receives this activity.
        Thread saveThos = new Thread(new BackgroundWorkRunnable(this));
        saveThos.start();
    }

    //根据图片类型生成url并加载
    public void loadImageAt(String photoUrl,int position) {
        // This uses the same rule as initData, except the default case keeps the given URL.
        // position must be a valid index into photos and imageUrls, or get and set throw.
        String photoUrlStr = photoUrl;
        String url = "";
        switch (picType) {
            case 3:
                if(1 == photos.size()) {
                    url = ALiYunPictureSizeUtil.getBigPicture(photoUrlStr);
                    if(photos.get(position).width != 0 && photos.get(position).height != 0 ) {
                        url = ALiYunPictureSizeUtil.getIcon(photoUrlStr, photos.get(position).width, photos.get(position).height);

                    }
                } else {
                    url = ALiYunPictureSizeUtil.getSingleNineImg(photoUrlStr);
                }

                break;
            case 4:
                url = ALiYunPictureSizeUtil.getIcon(photoUrlStr, thumbSize, thumbSize);
                break;
            default:
                url = photoUrlStr;
                break;
        }

        //更新对应位置的url
        imageUrls.set(position,url);

        // The image is fetched with no target view, and the result goes to ImageLoadListener.
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }

    //主要是当图片含有二维码时，进行二维码的识别
    class QrDecodeTask extends AsyncTask {
        /**
         * This stays -1 until decodeQrCode runs. After that it holds the decoded page, which
         * onQrDecoded compares with the page on screen.
         */
        int position = -1;

        @Override
        protected Object doInBackground(Object[] params) {
            // The page index arrives as the first parameter.
            return decodeQrCode((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            // onPostExecute runs on the main thread, so onQrDecoded may touch the pager and the
            // dialog.
            onQrDecoded((String) obj);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String decodeQrCode(Integer... pos) { //解码
            boolean isBitmapNull;

            // 识别二维码
            position = pos[0];
            // The task decodes from the big-picture URL of the raw photo, not from the URL shown
            // on the page.
            String photoUrl = ALiYunPictureSizeUtil.getBigPicture(photos.get(position).getPhoto());
            LogUtil.e("需要识别二维码的图片url:" + photoUrl);
            // When the dimensions are known, the image loads at that size so the decoder sees the
            // full image. Otherwise the loader uses its default target size.
            ImageDimension pro = BitmapUtil.getImageDimension(photoUrl);
            Bitmap bitmap;

            //有图片尺寸时按尺寸加载
            if (pro == null) {
                LogUtil.e("pro is null?");

                // loadImageSync blocks, which is acceptable because this runs in doInBackground.
                bitmap = ImageLoader.getInstance().loadImageSync(photoUrl);
            } else {
                LogUtil.e("pro not null?");
                ImageSize size = new ImageSize(pro.getWidth(), pro.getHeight());
                bitmap = ImageLoader.getInstance().loadImageSync(photoUrl, size);
            }
            isBitmapNull = (bitmap == null);
            LogUtil.e("bitmap is null?:" + isBitmapNull);
            // If this returns null, onQrDecoded returns without touching the menu.
            return BitmapUtil.parseQrCode(bitmap);
        }

        protected void onQrDecoded(String result) {
            super.onPostExecute(result);

            LogUtil.e("二维码:" + result);

            if (result == null) {
                return;
            }

            // 判断是否是当前页面
            int currentPosition = pager.getCurrentItem();
            // The result is dropped if the user paged away while decoding ran, for example when
            // page 2 was decoded but page 3 is now showing.
            if (position == currentPosition) {
                // Results are keyed by the page index as a string, for example "2".
                qrResults.put("" + position, result);

                // The cancel label is replaced with the recognize option, and the updated
                // descriptor is pushed into the dialog before refresh.
                bottomMenu.labelThree = getString(R.string.recognize_qrcode_in_bitmap);
                bottomMenuDialog.descriptor = bottomMenu;
                bottomMenuDialog.refresh();
                // The dialog is shown only while the activity is in the foreground and not already
                // showing.
                if (!bottomMenuDialog.isShowing() && isForeground) {
                    bottomMenuDialog.show();
                }
            }
        }
    }

    //处理二维码内容
    public void handleScannedUrl(String url) {
        LogUtil.i("二维码内容:" + url);
        try {
            if (!TextUtils.isEmpty(url)) {
                // Only http links are parsed for in-app routes. https links and plain text go
                // straight to a web page.
                if (url.startsWith("http://")) {

                    if (url.contains("h5.app.example")) { //本站链接，解析连接
                        String urlTemp = url.replace("http://", "");
                        String argument = null;
                        int i = urlTemp.indexOf("?");
                        if(-1 != i){ //去掉问号后的参数
                            argument = urlTemp.substring(0,i);
                        } else {
                            argument = urlTemp;
                        }

                        String[] splits = argument.split("/");
                        // At least four segments are needed: splits[1] picks the action and
                        // splits[3] carries the encoded parameter. Shorter paths open as a web
                        // page. If splits[0] does not match the host, nothing is opened.
                        if(splits.length > 3) {

                            if ("h5.app.example".equalsIgnoreCase(splits[0])) {
                                // splits[3] is URL-decoded and then Base64-decoded into param,
                                // which stays null if decoding returns null.
                                byte[] decode = Base64.decode(Uri.decode(splits[3]));
                                String param = null;
                                if(decode != null) {
                                    param = new String(decode);
                                }

                                // Numeric actions require param to be all digits before
                                // Integer.valueOf. A digit string too large for int still throws,
                                // and the catch at the end handles it.
                                if("sign".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) { //扫描用户二维码

                                    //处理用户二维码
                                    handleSignUser(Integer.valueOf(param));

                                } else if("login".equals(splits[1])) {//授权登录

                                    // The login action passes the raw encoded segment, not the
                                    // decoded param.
                                    UIHelper.jumpToChooseLogin(this, splits[3]);

                                }else if("ticket".equals(splits[1]) && !TextUtils.isEmpty(param)) { //扫描发起方二维码

                                    // The ticket code is passed on as a string, with no digit
                                    // check.
                                    handleSponsorSign(param);
                                } else if("event".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) { //活动

                                    ActivityDetailEntity activityDetail = new ActivityDetailEntity();
                                    activityDetail.setActiveid(Integer.valueOf(param));
                                    UIHelper.jumpToActivityDetail(this, activityDetail, SOURCE_TAG);

                                } else if("card".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {

                                    UIHelper.jumpToDataDetails(this, Integer.valueOf(param), SOURCE_TAG, false);
                                } else if("chatroom".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {

                                    //二维码开启聊天室聊天
                                    if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                                        // The group chat starts only when both the RongIM instance
                                        // and its client exist. Otherwise a toast asks the user to
                                        // retry.
                                        RongIM.getInstance().startGroupChat(this,param, "群聊");
                                    }else {
                                        ToastUtils.getInstance().show("连接聊天服务器失败，请重试", -1);
                                    }
                                } else if("invite".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {
                                    UIHelper.jumpToDataDetails(this, Integer.valueOf(param), SOURCE_TAG,false);
                                }else if("project".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {
                                    ProjectEntity mProject = new ProjectEntity();
                                    mProject.setPid(Integer.valueOf(param));
                                    ProjectDetailActivity.start(this, mProject, 3,0);
                                }else if("share".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {

                                    DynamicItemEntity dynamicItem = new DynamicItemEntity();
                                    dynamicItem.setFid(Integer.valueOf(param));

                                    UIHelper.jumpToDynamicDetail(this, 0, dynamicItem, 0, false, SOURCE_TAG);
                                }
                                else if("toutiao".equals(splits[1])) {

                                    // The toutiao action, and any action not matched below, open
                                    // the scanned URL in a web page with ?from=app appended.
                                    UIHelper.jumpToWebDetail(this, new WebEntity(url + "?from=app", WEB_TYPE_TAG), SOURCE_TAG);

                                } else if("social".equals(splits[1]) && !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {

                                    CircleDetailActivity.start(this, new CircleEntity(Integer.valueOf(param)));
                                }else { //打开网页

                                    UIHelper.jumpToWebDetail(this, new WebEntity(url + "?from=app", WEB_TYPE_TAG), SOURCE_TAG);
                                }
                            }
                        }else { //打开网页

                            UIHelper.jumpToWebDetail(this, new WebEntity(url + "?from=app", WEB_TYPE_TAG), SOURCE_TAG);
                        }
                    }else { //打开网页

                        UIHelper.jumpToWebDetail(this, new WebEntity(url + "?from=app", WEB_TYPE_TAG), SOURCE_TAG);
                    }
                } else if (url.startsWith("https://")) {
                    UIHelper.jumpToWebDetail(this, new WebEntity(url + "?from=app", WEB_TYPE_TAG), SOURCE_TAG);
                } else {
                    String httpUrl = "";
                    // Text that is not a link is URL-encoded and appended to the QR content page
                    // address, so it can be shown as a web page.
                    httpUrl = AppConstants.QRCODE_CONTENT_URL + Uri.encode(url) + "?from=app";
                    UIHelper.jumpToWebDetail(this, new WebEntity(httpUrl, WEB_TYPE_TAG), SOURCE_TAG);
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught, for example from a digit-only param beyond int
            // range. In that case the scan opens nothing.
            e.printStackTrace();
        }
    }

    //处理用户扫码后的签到
    public void handleSignUser(int scanPhoneNumber) {

        // The progress indicator is shown before the asynchronous call, and SignUserCallback gets
        // both the activity and the scanned number.
        showProgress();

        //处理用户二维码
        codeModel.signUser(scanPhoneNumber, new SignUserCallback(this, scanPhoneNumber));
    }

    //处理扫发起方二维码后的签到
    public void handleSponsorSign(String code) {

        // The progress indicator is shown before signSponsor runs, and SignSponsorCallback gets
        // the activity and the code.
        showProgress();

        //处理发起方二维码
        codeModel.signSponsor(code, new SignSponsorCallback(this, code));
    }
}
