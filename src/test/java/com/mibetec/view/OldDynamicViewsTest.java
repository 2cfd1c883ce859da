/*
 * Exercises three input and picture views, each built straight on a bare themed Robolectric
 * activity: the nine-slot photo grid, the two comment bars and the chat bar. Every test feeds its
 * view through the view's own setters, drives it with performClick, then reads back visibility,
 * field text or the latest toast. Listener lambdas write into one-element arrays or lists, so the
 * assertions can see what the view reported and in what order.
 */
package com.mibetec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mibetec.entity.Photo;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.friend.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older dynamic views on a plain screen: the nine-image grid, the comment bars and the chat bar with their emoji panel. */
@RunWith(RobolectricTestRunner.class)
public class OldDynamicViewsTest {

    /**
     * Recreated by setUp before every test; each view under test is constructed against it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views built on it have a
        // live activity behind them and can raise toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The views are built only after this call, so they pick up the app theme's attributes.
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Builds count photos that differ only in their URL; a count of zero gives an empty list.
     */
    private static ArrayList<Photo> photos(int count) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (int i = 0; i < count; i++) {
            Photo photo = new Photo();
            photo.setPhoto("http://img/" + i + ".jpg");
            photos.add(photo);
        }
        return photos;
    }

    @Test
    public void fourPhotosMakeASquareAndATapReportsItsPhoto() {
        NineImagesView grid = new NineImagesView(activity);
        final int[] tapped = {-1};
        // The listener keeps only the position it is handed, so each click's index can be compared
        // on its own.
        grid.setData(photos(4), (list, position) -> tapped[0] = position, 32);
        // The assertions read the slots after refresh, so refresh follows every setData here.
        grid.refresh();

        int[] slots = {R.id.mImgOne, R.id.mImgTwo, R.id.mImgThree, R.id.mImgFour, R.id.mImgFive, R.id.mImgSix};
        // INVISIBLE, unlike GONE, still takes its space, so slots three and six hold their column
        // while empty.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < slots.length; i++) {
            assertEquals("slot " + i, shown[i], grid.findViewById(slots[i]).getVisibility());
        }
        // With only two rows in use, the third row is hidden as a whole.
        assertEquals(View.GONE, grid.findViewById(R.id.mLayoutThree).getVisibility());
        // The second row's first slot holds the third photo.
        grid.findViewById(R.id.mImgFour).performClick();
        // Worked case: mImgFour is the fourth slot but reports position 2, because slot three is
        // skipped in the four-photo layout; mImgFive then reports 3.
        assertEquals(2, tapped[0]);
        grid.findViewById(R.id.mImgFive).performClick();
        assertEquals(3, tapped[0]);

        // More than nine: the first nine show.
        grid.setData(photos(12), null, 32);
        grid.refresh();
        // Twelve photos fill all nine slots, so both the ninth slot and the third row show.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.mImgNine).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.mLayoutThree).getVisibility());
    }

    @Test
    public void commentBarsSendTrimmedTextOnceAndRefuseAnEmptyOne() throws InterruptedException {
        // The reply bar; its listener receives the sent text, the user being replied to and the
        // position given to replyTo.
        SendContentView bar = new SendContentView(activity);
        final List<String> sent = new ArrayList<String>();
        final UserInfo[] to = new UserInfo[1];
        bar.setSendButtonClickListener((content, replyUser, position) -> {
            // Content and position are joined into one string so a single assertion checks both.
            sent.add(content + "@" + position);
            to[0] = replyUser;
        });
        UserInfo writer = new UserInfo();
        writer.setName("张三");
        // replyTo records both the user and the position (4); the hint then names that user.
        bar.replyTo(writer, 4);
        assertEquals("回复张三:", ((EditText) bar.findViewById(R.id.mClearText)).getHint().toString());

        // Each 600 ms sleep spaces the next send tap from the one before, since a tap that follows
        // another too closely is dropped, as the double tap below shows.
        Thread.sleep(600);
        ((EditText) bar.findViewById(R.id.mClearText)).setText("   ");
        bar.findViewById(R.id.mCommentBtn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Whitespace-only text counts as empty: a toast is raised and the listener is never
        // called.
        assertEquals(0, sent.size());

        Thread.sleep(600);
        ((EditText) bar.findViewById(R.id.mClearText)).setText("  好项目 ");
        bar.findViewById(R.id.mCommentBtn).performClick();
        // A second tap right after the first is dropped.
        bar.findViewById(R.id.mCommentBtn).performClick();
        assertEquals(1, sent.size());
        // The one send that got through has its surrounding spaces trimmed, and the position from
        // replyTo rides along.
        assertEquals("好项目@4", sent.get(0));
        assertEquals("张三", to[0].getName());

        // The emoji panel opens with its five pages; the emoji table is hidden, so they are empty.
        EmoView panel = (EmoView) bar.findViewById(R.id.mEmoView);
        // The emoji panel starts GONE, and the emoji button shows it.
        assertEquals(View.GONE, panel.getVisibility());
        bar.findViewById(R.id.mCommentEmoji).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pages = (ViewPager) panel.findViewById(R.id.mEmoPager);
        assertEquals(5, pages.getAdapter().getCount());
        // instantiateItem is called directly, with the pager as container, to get page 0's grid
        // without any scrolling.
        assertEquals(0, ((GridView) pages.getAdapter().instantiateItem(pages, 0)).getAdapter().getCount());
        ((EditText) bar.findViewById(R.id.mClearText)).setText("");
        // Tapping an emoji drawable inserts its resource entry name, in square brackets, into the
        // field that was just cleared.
        bar.onEmoTap(R.drawable.expression100);
        assertEquals("[expression100]", ((EditText) bar.findViewById(R.id.mClearText)).getText().toString());

        // The project comment bar keeps the same rule.
        SendContentView1 projectBar = new SendContentView1(activity);
        final String[] projectSent = new String[1];
        projectBar.setSendButtonClickListener((content, user, position) -> projectSent[0] = content);
        Thread.sleep(600);
        projectBar.findViewById(R.id.mCommentBtn).performClick();
        // The listener never ran, so its slot is still null.
        assertNull(projectSent[0]);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChatBarOpensOnePanelAtATimeAndSendsTrimmedText() {
        ChatSendView bar = new ChatSendView(activity);
        final List<String> got = new ArrayList<String>();
        // Button events are recorded with their content extra and all other types by enum name, so
        // the list holds every event in order.
        bar.initData((type, info) -> got.add(type == ChatActivity.SendOthersType.Button ? "Button:" + info.getString("content") : type.name()));
        View emoji = bar.findViewById(R.id.mEmoView);
        View others = bar.findViewById(R.id.mChatSendOthersView);
        View send = bar.findViewById(R.id.mChatSendBtn);
        assertEquals(View.GONE, emoji.getVisibility());
        assertEquals(View.GONE, others.getVisibility());
        // With the field empty, the send button starts INVISIBLE and both panels are GONE.
        assertEquals(View.INVISIBLE, send.getVisibility());

        bar.findViewById(R.id.mChatSendEmoji).performClick();
        assertEquals(View.VISIBLE, emoji.getVisibility());
        bar.findViewById(R.id.mChatSendOthers).performClick();
        // Opening the others panel closes the emoji panel, so at most one panel shows at a time.
        assertEquals(View.GONE, emoji.getVisibility());
        assertEquals(View.VISIBLE, others.getVisibility());
        // A second tap goes back to the keyboard.
        bar.findViewById(R.id.mChatSendOthers).performClick();
        assertEquals(View.GONE, others.getVisibility());

        EditText edit = (EditText) bar.findViewById(R.id.mChatSendEdit);
        edit.setText(" 你好 ");
        // Non-empty text makes the send button visible.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals("", edit.getText().toString());
        // Sending clears the field, and the empty field hides the button again.
        assertEquals(View.INVISIBLE, send.getVisibility());
        // Expected events: Emoji for the first tap, Add for each of the two taps on the others
        // button, then the send, with its text trimmed to 你好.
        assertEquals(Arrays.asList("Emoji", "Add", "Add", "Button:你好"), got);
    }
}
