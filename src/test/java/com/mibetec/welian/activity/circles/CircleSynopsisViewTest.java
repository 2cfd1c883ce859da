/*
 * Builds a circle header card inside a started host activity and feeds it a descriptor made from a
 * filled-in circle entity. It then checks the member line and the join button, and checks that a
 * click on the empty-feed placeholder runs the listener passed to initData.
 */
package com.mibetec.welian.activity.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.rongcloud.ChatMessageFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A circle's header card, as the circle page builds it: its details, and the empty feed that reloads on a tap. */
@RunWith(RobolectricTestRunner.class)
public class CircleSynopsisViewTest {

    @Test
    public void showsTheCircleAndItsEmptyFeed() {
        ChatMessageFlowTest.Host page = Robolectric.buildActivity(ChatMessageFlowTest.Host.class).setup().get();
        CircleManageDetailEntity circle = new CircleManageDetailEntity();
        circle.setCircleid(7);
        circle.setName("杭州创业圈");
        circle.setMember_count(12);
        circle.setAddress("杭州");
        circle.setStatus(3);
        // A one-element array lets the lambda record the click, because a lambda may capture only
        // effectively final locals.
        final boolean[] reloaded = new boolean[1];
        CircleSynopsisView card = new CircleSynopsisView(page);
        // Only the third argument, the listener, is checked here, through the click on the empty
        // view.
        card.initData(new CircleSynopsisDescriptor(circle), null, v -> reloaded[0] = true);
        card.notifyDataSetChanged();

        // The expected text joins member_count 12 and the address 杭州 with " | ", so a change to
        // either setter shows up here.
        assertEquals("成员12 | 杭州", ((TextView) card.findViewById(R.id.mCircleMember)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.joinBtn).getVisibility());
        View empty = card.findViewById(R.id.mEmptyContent);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无动态", ((TextView) empty.findViewById(R.id.mEmptyTextOne)).getText().toString());
        empty.performClick();
        assertTrue(reloaded[0]);
    }
}
