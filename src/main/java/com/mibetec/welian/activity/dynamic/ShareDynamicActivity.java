/*
 * Lets the user repost a card (a project, an activity or a web link) to a chosen circle, with an
 * optional comment. The card and back label arrive as intent extras or saved state, and the
 * preview row is filled in by card type. publish() posts the comment, card and circle id through
 * HttpApi with this activity as the LoadDataHandler, so onSuccess or onFailure closes the spinner.
 * An emoticon panel and the soft keyboard take turns below the edit box, and a circle is picked
 * through MyAddedCirclesActivity and comes back in onActivityResult.
 */
package com.mibetec.welian.activity.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.AddDyanmicRequestEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.common.util.LogUtil;
import com.mibetec.itf.OnEmoTapListener;
import com.mibetec.utility.AppPreferences;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EmoView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.MyAddedCirclesActivity;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分享页面
 */
public class ShareDynamicActivity extends BaseActivity implements View.OnClickListener , View.OnTouchListener, OnEmoTapListener,LoadDataHandler {

    /**
     * Keys used by both the intent extras and the saved-state bundle: DATA_KEY holds the
     * Serializable CardEntity and BACK_TITLE_KEY the back label passed to the title bar.
     */
    public static final String DATA_KEY = "data";
    public static final String BACK_TITLE_KEY = "backTitle";
    /**
     * Request code given to MyAddedCirclesActivity.startForResult; onActivityResult reads a result
     * only when it carries this code.
     */
    private static final int REQUEST_CODE_CIRCLE = 6;
    private String backTitle;
    private CardEntity card;

    private TopTitleView topTitle;
    private RelativeLayout circleLayout;
    EditText publishEdit;
    TextView counterText;
    private ImageView titleImage;
    private TextView titleText;
    private TextView subText;

    private ImageView emojiButton;
    private TextView circleNameText;

    /**
     * Both option sets show the same placeholder while loading, for an empty URI and on failure,
     * cache in memory and on disk, and follow EXIF rotation; they differ only in corner radius, 3
     * dp versus none.
     */
    private DisplayImageOptions roundedDisplayOptions;
    private DisplayImageOptions displayOptions;


    private EmoView emoView;

    private InputMethodManager inputMethodManager;
    private Resources resources;
    int logoutColor;
    int hintColor;

    /**
     * Pixel edge of each emoticon image inserted into the text, set in initData() from the screen
     * density.
     */
    private int imageSize;

    /**
     * Circle the post goes to; an id of 0 or an empty name counts as unchosen, and initData()
     * turns that into circle 1.
     */
    int circleId;
    String circleName;

    AppPreferences shareSettings ;

    /**
     * 分享类型
     * Web网页
     * Project项目
     * Activity活动
     */
    public enum ShareType {
        ACTIVITY(3),
        PROJECT(10),
        WEB(11);
        private int value;
        private ShareType(int value) {
            this.value = value;
        }
        /**
         * Reverse lookup filled once in the static block from each constant's code, so fromValue
         * is a single map read and an unknown code gives null.
         */
        private static final Map<Integer, ShareType> ByValueMap = new ConcurrentHashMap<Integer, ShareType>();
        static {
            for(ShareType type : ShareType.values()) {
                ByValueMap.put(type.value, type);
            }
        }
        /**
         * 从Value获取Type
         *
         * @param value
         * @return
         */

        public static ShareType fromValue(int value) {
            return ByValueMap.get(value);
        }
        /**
         * 获得value
         *
         * @return
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Fills backTitle and card; initData() relies on card being set here and skips all
     * card-dependent setup when it is null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Extras are read on a fresh start; after a restore backTitle and card are reloaded from
        // the saved state that onSaveInstanceState writes.
        Bundle bundle = null;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            backTitle = bundle.getString(BACK_TITLE_KEY);
            card = (CardEntity)bundle.getSerializable(DATA_KEY);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_entrepreneurship_circle);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        publishEdit = (EditText) findViewById(R.id.mPubishEdit);
        titleImage = (ImageView) findViewById(R.id.mTitleImageView);
        titleText = (TextView) findViewById(R.id.mTitleTxt);
        subText = (TextView) findViewById(R.id.mSubTxt);
        emojiButton = (ImageView) findViewById(R.id.mPubishEmoji);
        emoView = (EmoView) findViewById(R.id.mEmoView);
        circleLayout = (RelativeLayout) findViewById(R.id.mCircleLayout);
        circleNameText = (TextView) findViewById(R.id.mCircleName);
        counterText = (TextView) findViewById(R.id.mCounterText);
        emoView.setOnEmoTapListener(this);
        emojiButton.setOnClickListener(this);
        publishEdit.setOnTouchListener(this);
        circleLayout.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        publishEdit.addTextChangedListener(new PublishTextWatcher(this));

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_loading_image)
                .showImageForEmptyUri(R.drawable.bg_loading_image)
                .showImageOnFail(R.drawable.bg_loading_image)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(0,0))
                .build();

        roundedDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_loading_image)
                .showImageForEmptyUri(R.drawable.bg_loading_image)
                .showImageOnFail(R.drawable.bg_loading_image)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dip2px(this, 3.0F)))
                .build();
    }

    /**
     * Fills the title bar and the card preview. PROJECT and ACTIVITY show the intro line and one
     * title line, while WEB hides the intro and allows two title lines.
     */
    @Override
    protected void initData() {
        shareSettings = AppPreferences.getInstance(this);
        resources = getResources();
        logoutColor = resources.getColor(R.color.logout);
        hintColor = resources.getColor(R.color.color_999999);
        initTopTitle();
        if (card != null) {
            // The intro is parsed as HTML; an empty intro leaves the text empty with 暂无 as a hint.
            if (!StringUtils.isEmpty(card.getIntro())) {
                subText.setText(Html.fromHtml(card.getIntro()));
            } else {
                subText.setHint("暂无");
            }
            // ShareType.fromValue returns null for a type code outside 3, 10 and 11; such a card
            // closes the screen, since switching on a null enum would throw NullPointerException.
            ShareType shareType = ShareType.fromValue(card.getType());
            if (shareType == null) {
                finish();
                return;
            }
            switch (shareType) {
                case PROJECT:
                    titleText.setText(card.getTitle());
                    // The type drawable is set first and stays as the image when the card has no
                    // logo; with a logo, ImageLoader shows its placeholder and then the loaded
                    // picture.
                    titleImage.setImageResource(R.drawable.home_repost_xiangmu);
                    if (!StringUtils.isEmpty(card.getLogo()))
                        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getProjectLogo(card.getLogo()), titleImage, roundedDisplayOptions);
                    subText.setVisibility(View.VISIBLE);
                    titleText.setMaxLines(1);
                    break;
                case ACTIVITY:
                    titleText.setText(card.getTitle());
                    titleImage.setImageResource(R.drawable.home_repost_huodong);
                    if (!StringUtils.isEmpty(card.getLogo())) {
                        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getActivityLogo(card.getLogo()), titleImage, displayOptions);
                    }
                    subText.setVisibility(View.VISIBLE);
                    titleText.setMaxLines(1);
                    break;
                case WEB:
                        // A URL containing /toutiao gets its own icon; any other URL, or an empty
                        // one, gets the generic link icon.
                        if (!TextUtils.isEmpty(card.getUrl())&&card.getUrl().contains("/toutiao"))
                            titleImage.setImageResource(R.drawable.home_repost_toutiao);
                        else
                            titleImage.setImageResource(R.drawable.home_repost_link);
                    if (!StringUtils.isEmpty(card.getLogo())){
                        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getIcon(card.getLogo()), titleImage, MyApplication.defaultDisplayOptions);
                    }

                    titleText.setText(card.getTitle());
                    subText.setVisibility(View.GONE);
                    titleText.setMaxLines(2);
                    break;

                default:
                    finish();
                    return;
            }

            // Emoticon size is 25 dp in pixels: a density of 2.0 gives 50 px, and 3.0 gives 75 px.
            imageSize = (int) (DensityUtil.getDensity(this) * 25);
            // An id of 0 or an empty name falls back to circle 1 under the name 好友圈, so a post
            // always has a target circle.
            if (circleId == 0 || StringUtils.isEmpty(circleName)) {
                circleId = 1;
                circleName = "好友圈";
            }
            circleNameText.setText(circleName);
        }
    }

    /**
     * 初始化TopTitleBar
     */
    private void initTopTitle() {
        // The bar uses backTitle and the share and publish strings, TopTitleRightListener receives
        // its events, and refresh() is called after bind so the new descriptor is shown.
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(backTitle, getString(R.string.share_entrepreneurship_circle), getString(R.string.publish), true, true, false);
        topTitle.bind(topTitleDescriptor, new TopTitleRightListener(this));
        topTitle.refresh();
    }


    /**
     * Shows the progress spinner and posts the dynamic; the spinner is hidden again in onSuccess
     * or onFailure. Content is set only when the box holds text, so an empty comment sends just
     * the card and circle id.
     */
    protected void publish() {
        showProgress();

        AddDyanmicRequestEntity addDyanmicRequestEntity = new AddDyanmicRequestEntity();
        if (!TextUtils.isEmpty(publishEdit.getText().toString())) {
            addDyanmicRequestEntity.setContent(publishEdit.getText().toString());
        }
        addDyanmicRequestEntity.setCard(card);
        addDyanmicRequestEntity.setCircleid(circleId);
        Request<String> request = PersonCenterApi.addDynamic(addDyanmicRequestEntity);
        // The Dynamic_Add type identifies the request, and passing this routes the reply to
        // onSuccess or onFailure.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Add.type, this, request, true);

    }

    /**
     * Writes the two keys that initData(Bundle) reads back, so a recreated screen rebuilds the
     * same preview; a chosen circle is not put here but is stored in shareSettings.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BACK_TITLE_KEY, backTitle);
        outState.putSerializable(DATA_KEY, card);
    }

    /**
     * Acts only on an OK result with data for REQUEST_CODE_CIRCLE. Missing values fall back to
     * circle 1 and the circle_friend string, and the choice is saved to shareSettings and shown at
     * once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null&&resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CIRCLE:
                    Bundle bundle = data.getExtras();
                    LogUtil.e("selected circleid:" + bundle.getInt("EXTRA_CIRCLEID"));
                    circleId = bundle.getInt("EXTRA_CIRCLEID", 1);
                    circleName = bundle.getString("EXTRA_CIRCLENAME", getString(R.string.circle_friend));
                    shareSettings.setCircleId(circleId);
                    shareSettings.setCircleName(circleName);
                    circleNameText.setText(circleName);
                    break;
                default:
                    break;
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The emoji button toggles between panel and keyboard: when the panel is hidden or
            // invisible it hides the keyboard and shows the panel; otherwise it hides the panel
            // and brings the keyboard back.
            case R.id.mPubishEmoji:
                // Focus goes to the edit box first, so getCurrentFocus() supplies a window token
                // for hiding the keyboard and emoticons land in this box.
                publishEdit.requestFocus();
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(ShareDynamicActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (View.GONE == emoView.getVisibility() || View.INVISIBLE == emoView.getVisibility()) {
                    emoView.setVisibility(View.VISIBLE);
                }
                else {
                    emoView.setVisibility(View.GONE);
                    inputMethodManager.showSoftInput(publishEdit, 0);
                }
                break;
            case R.id.mCircleLayout:
                // The chosen circle comes back through onActivityResult under REQUEST_CODE_CIRCLE.
                MyAddedCirclesActivity.startForResult(this, true, REQUEST_CODE_CIRCLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        // toggleSoftInput flips the keyboard state each time the screen resumes, showing it if
        // hidden and hiding it if shown.
        inputMethodManager.toggleSoftInput(0, 0);

    }

    @Override
    public void onEmoTap(final int resId) {
        // The delete emoticon sends a DEL key down and then up, so the box deletes just as a
        // hardware backspace would.
        if (R.drawable.del_btn_nor == resId) {
            publishEdit.dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
            publishEdit.dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL));
        }
        else {

            // The emoticon's code is its drawable's resource name (the old table of names keyed by
            // drawable id is not in the project).
            final String expression = "["
                    + getResources().getResourceEntryName(resId) + "]";
            // The span covers the whole bracketed code, so the text sent by publish() holds the
            // code in brackets while the box shows the picture.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    expression);
            Drawable drawable;
            drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, imageSize, imageSize);
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableStringBuilder.setSpan(imageSpan, 0,
                    expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int selectionEnd = publishEdit.getSelectionEnd();
            Editable contentEditable = publishEdit.getText();
            // Example: with text hello, the cursor at 5 and a code [ab] of length 4, the code is
            // appended and the cursor moves to 9; with the cursor at 2 it is inserted at 2 and the
            // cursor ends at 6.
            if (selectionEnd < contentEditable.length()) {
                contentEditable.insert(selectionEnd, spannableStringBuilder);
            } else {
                publishEdit.append(spannableStringBuilder);
            }
            publishEdit.setSelection(selectionEnd + spannableStringBuilder.length());
        }
    }

    /**
     * Touching the box closes the emoticon panel and opens the keyboard; returning false lets the
     * EditText still handle the touch, such as placing the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputMethodManager.showSoftInput(publishEdit, 0);
        emoView.setVisibility(View.GONE);
        return false;
    }

    /**
     * On a successful post the spinner is closed, a success toast is shown and the screen
     * finishes.
     */
    @Override
    public synchronized <T> void onSuccess(Request<T> request, Object result) {
        hideProgress();
        ToastUtils.getInstance().show("发布成功", -1);
        finish();
    }

    /**
     * On failure the spinner is closed and the error is shown as a toast or dialog chosen by its
     * code, with 发布失败 as the fallback text; the screen stays open so publishing can be tried
     * again.
     */
    @Override
    public synchronized <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        hideProgress();
        showToastOrDialogWithCode(error, "发布失败");
    }

    /**
     * Page statistics for this screen run from StatisticsAgent.onResume to this onPause call.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

}
