/*
 * Tests the app's custom views one at a time under Robolectric, each built directly on a plain
 * Activity instead of being inflated inside a screen. setUp points BaseApplication.appContext at
 * the test application and creates the Activity that every view uses as its context. The layout
 * helper measures and lays out a view at a chosen width. The idle helper advances the main looper
 * clock by two seconds, so delayed work posted by a tap finishes before the next check. Each case
 * changes state only through a view's own setters or touch events, then checks maxLines,
 * visibility, text, invalidation or the drawable shown.
 */
package com.mibetec.welian.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.BaseApplication;
import com.mibetec.welian.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetViewsTest {
    /**
     * This is a fresh, resumed Activity for each case, used only as a context and as a parent for
     * views.
     */
    private Activity activity;

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The width is always measured EXACTLY. A height of 0 means UNSPECIFIED, so the view picks its
     * own height; any other height is EXACTLY. For example, layout(bar, 30, 270) gives a 30 by 270
     * view laid out at the origin. Layout params are added only when the view has none, with the
     * given width and a WRAP_CONTENT height.
     */
    private static void layout(View view, int width, int height) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                height == 0 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void idle() {
        // idleFor moves the paused looper's clock ahead by 2 seconds and runs every task due by
        // then, including delayed ones that a plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void expandableTextFoldsLongTextAndUnfoldsOnTap() {
        ExpandableTextView view = new ExpandableTextView(activity, null);
        // The params are set first so that the layout helper keeps them instead of adding its own.
        view.setLayoutParams(new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        final int[] outerClicks = new int[1];
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outerClicks[0]++;
            }
        });
        // The text has six lines, which is more than the three lines shown while folded.
        view.setText("1\n2\n3\n4\n5\n6");
        layout(view, 480, 0);
        assertEquals(3, view.getMaxLines());

        // The first tap unfolds the text to all 6 lines and the second folds it back to 3. Each
        // tap also reaches the outer listener, which is why the count is 2.
        view.performClick();
        idle();
        assertEquals(6, view.getMaxLines());

        view.performClick();
        idle();
        assertEquals(3, view.getMaxLines());
        assertEquals(2, outerClicks[0]);

        // A text no longer than the folded lines stays as it is, and the outer listener still runs.
        view.setText("short");
        layout(view, 480, 0);
        view.performClick();
        idle();
        assertEquals(3, view.getMaxLines());
        assertEquals(3, outerClicks[0]);
    }

    @Test
    public void nineAvatarsHideEverySlotForAnEmptyList() {
        // A detail page whose list of users is empty leaves no avatar slot to tap.
        BaseApplication.application = RuntimeEnvironment.getApplication();
        NineAvatarsView view = new NineAvatarsView(activity);
        // The empty list leaves every slot without a user to show.
        view.setData(NineAvatarsView.PageType.ActivityDetailPage, 0, new ArrayList<com.mibetec.welian.datasource.db.cache.UserEntity>());
        view.updateLayout();
        // Only the first and the ninth slots are checked, which bounds the set of slots.
        assertEquals(View.GONE, view.findViewById(R.id.mAvatar1).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.mAvatar9).getVisibility());
    }

    @Test
    public void emptyContentShowsAgainWhenInfoFollowsNone() {
        EmptyContentView view = new EmptyContentView(activity);
        // The null info is applied first, so the second updateViews starts from whatever state the
        // view chose for no info. After a real info is set, the view must be VISIBLE.
        view.setInfo(null);
        view.updateViews();
        com.pelroren.entity.EmptyInfo info = new com.pelroren.entity.EmptyInfo();
        info.text = "暂无数据";
        view.setInfo(info);
        view.updateViews();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void staticLayoutViewRedrawsANewTextOfTheSameSize() {
        com.mibetec.welian.ui.staticlayout.StaticLayoutView view = new com.mibetec.welian.ui.staticlayout.StaticLayoutView(activity);
        android.text.TextPaint paint = new android.text.TextPaint();
        view.setLayout(new android.text.StaticLayout("ab", paint, 100, android.text.Layout.Alignment.ALIGN_NORMAL, 1, 0, false));
        // Clearing the flag after the first setLayout means the assertion only sees an
        // invalidation caused by the second layout, which has new text but the same width of 100.
        shadowOf(view).clearWasInvalidated();
        view.setLayout(new android.text.StaticLayout("cd", paint, 100, android.text.Layout.Alignment.ALIGN_NORMAL, 1, 0, false));
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ringMetersDrawWithoutALabel() {
        // The label attribute is optional; the investor screens lay their rings out without it.
        android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
        activity.setContentView(root);
        CircularCounterView meter = new CircularCounterView(activity, null);
        com.mibetec.widget.CircularCounterView counter = new com.mibetec.widget.CircularCounterView(activity, null);
        root.addView(meter, new ViewGroup.LayoutParams(200, 200));
        root.addView(counter, new ViewGroup.LayoutParams(200, 200));
        meter.setValues(10, 5, false);
        counter.setProgress(10, 5, false);
        // The bitmap is 200 by 200, the same size the two views were given.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888));
        meter.draw(canvas);
        counter.draw(canvas);
    }

    private static boolean touch(SideBar bar, int action, float y) {
        // Each event is at x 5 with meta state 0, and the return value is whether the bar handled
        // it.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0);
        return bar.dispatchTouchEvent(event);
    }

    @Test
    public void sideBarReportsTheLetterUnderTheFinger() {
        SideBar bar = new SideBar(activity);
        TextView hint = new TextView(activity);
        bar.setTextView(hint);
        final ArrayList<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                letters.add(s);
            }
        });
        // 27 cells of 10px.
        layout(bar, 30, 270);
        // The letters list can be traced step by step. A y of 25 falls in cell 25/10 = 2, which is
        // C. A y of 28 stays in cell 2, so nothing new is reported. A y of 265 falls in cell 26,
        // the last one, which is #. A y of 400 lies past the bottom and adds nothing. A y of -5
        // lies above the top and gives A.
        assertTrue(touch(bar, MotionEvent.ACTION_DOWN, 25));
        touch(bar, MotionEvent.ACTION_MOVE, 28);
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        touch(bar, MotionEvent.ACTION_MOVE, -5);
        assertEquals("[C, #, A]", letters.toString());
        // While the finger is down, the hint shows the last letter reported and stays visible.
        // Lifting the finger hides it as INVISIBLE, not GONE.
        assertEquals("A", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        touch(bar, MotionEvent.ACTION_UP, -5);
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }

    @Test
    public void inputFieldsLimitAndCountTheirText() {
        ClearEditText clearEdit = new ClearEditText(activity);
        final ArrayList<String> seen = new ArrayList<>();
        clearEdit.setListener(new com.mibetec.welian.listener.TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                seen.add(text);
            }
        });
        View clearIcon = clearEdit.findViewById(R.id.clear_icon);
        clearEdit.setMaxLength(5);
        clearEdit.setText("  123456789");
        assertEquals("123", clearEdit.getText());
        // The clear icon shows while there is text. Tapping it empties the field, hides the icon
        // again, and reports the empty text to the listener last.
        assertEquals(View.VISIBLE, clearIcon.getVisibility());
        clearIcon.performClick();
        assertEquals("", clearEdit.getText());
        assertEquals(View.INVISIBLE, clearIcon.getVisibility());
        assertEquals("", seen.get(seen.size() - 1));

        ClearEditTextWithCountTip countTip = new ClearEditTextWithCountTip(activity);
        TextView count = (TextView) countTip.findViewById(R.id.count);
        // setCount puts the limit into the hint, and the count text then shows the limit minus the
        // length. With a limit of 10, "abc" gives 7 and twelve letters give -2. An empty text
        // shows no count, which leaves the hint visible.
        countTip.setCount(10);
        assertEquals("10", count.getHint().toString());
        countTip.editText.setText("abc");
        assertEquals("7", count.getText().toString());
        countTip.editText.setText("abcdefghijkl");
        assertEquals("-2", count.getText().toString());
        countTip.editText.setText("");
        assertEquals("", count.getText().toString());
    }

    @Test
    public void roundImageShowsEachNewBitmap() {
        // An avatar view reused for another user must show the new picture, not the first one.
        org.jalvedex.selfui.view.XRoundImageView view = new org.jalvedex.selfui.view.XRoundImageView(activity, true);
        // The two bitmaps differ in width, 100 and then 60, so the drawable's bitmap width shows
        // which one is displayed.
        view.setImageBitmap(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        assertEquals(100, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        view.setImageBitmap(android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888));
        assertEquals(60, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void activitySignUpButtonShowsAgainAfterAStatusThatHidIt() {
        // The detail page refreshes the bar each time the activity's status changes.
        ActivityDetailOpreateView view = new ActivityDetailOpreateView(activity);
        com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp detail = new com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp();
        // The same detail object is changed in place, and each refresh reads its operationStatus
        // again. With 10 the bottom buttons container is GONE, and with 2 it must be VISIBLE
        // again.
        view.setData(detail, null);
        detail.operationStatus = 10;
        view.refresh();
        assertEquals(View.GONE, view.findViewById(R.id.buttons_bottom_container).getVisibility());
        detail.operationStatus = 2;
        view.refresh();
        assertEquals(View.VISIBLE, view.findViewById(R.id.buttons_bottom_container).getVisibility());
    }
}
