/*
 * Checks a set of shared widgets, each built straight on a plain themed Robolectric activity: a
 * project row, the date filter popup, the phone contact invite, the one-button notice, the shared
 * card dialog, the member avatar row and a switch row. Each test sets its own data, drives the
 * widget, then reads visibility, text, the started intent or the dialog state. The tests share
 * only the activity from setUp and the text helper at the end, so no state passes from one test to
 * the next.
 */
package com.mibetec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.adapter.me.MobileContactAdapter;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.dialog.YesOrNoEditCardDialog;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.ActivityDateEntity;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.rowview.RowViewSwitchButtonDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.popupwindow.DateListViewPopupWindow;
import com.mibetec.view.project.ProjectItemView;
import com.mibetec.view.row.RowViewWithSwitchButton;
import com.mibetec.welian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older versions' shared views, popups, adapters and dialogs, on a plain screen: a project
 * row, the activity date filter, the phone contact list's invite and the one-button notice.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionViewsTest {

    /**
     * Rebuilt by setUp before every test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // The activity is taken through create, start and resume, so the dialogs and popups below
        // have a running activity to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Widgets are created after this call, so they resolve the app theme's attributes.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void aProjectRowShowsItsRoundCityStageAndFields() {
        ProjectItemView row = new ProjectItemView(activity);
        ProjectEntity project = new ProjectEntity();
        project.name = "微链";
        project.financingstage = 4;
        project.projectstage = 2;
        // The city is built from an id and a name, and only the name reaches the row.
        project.city = new CityEntity(1, "杭州");
        InvestFieldEntity2 field = new InvestFieldEntity2();
        field.industryname = "社交";
        project.industrys = new ArrayList<>(Collections.singletonList(field));
        // setProject only hands over the entity; bindProject fills the row and returns whether
        // there was a project to show.
        row.setProject(project);

        assertTrue(row.bindProject());
        // A financing stage of 4 is shown as A轮.
        assertEquals("A轮", text(row, R.id.tv_financing_stage));
        String location = text(row, R.id.tv_location_state);
        // "杭州 " is three characters long, so a length above 3 proves that more text follows the
        // city and its space; that remainder is left unchecked.
        assertTrue(location, location.startsWith("杭州 ") && location.length() > 3);
        // Each field name is followed by one space, so one field gives "社交 ".
        assertEquals("社交 ", text(row, R.id.tv_tag));
        // no likes yet: the word instead of 0
        assertEquals(activity.getString(R.string.like), text(row, R.id.tv_like_number));

        project.financingstage = 0;
        row.bindProject();
        // A stage of 0 hides the stage label instead of showing any text.
        assertEquals(View.GONE, row.findViewById(R.id.tv_financing_stage).getVisibility());
        row.setProject(null);
        assertFalse(row.bindProject());
        // With no project, bindProject returns false and the whole row goes GONE.
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void theDateFilterMarksTheChosenDateAndReportsATap() {
        final ActivityDateEntity[] picked = new ActivityDateEntity[1];
        // The second argument picks which date entry starts out marked; the listener receives the
        // entity of whichever row is tapped.
        DateListViewPopupWindow popup = new DateListViewPopupWindow(activity, 1,
                new DateListViewPopupWindow.OnClickDateItemListener() {
                    @Override
                    public void clickItem(ActivityDateEntity dateEntity) {
                        picked[0] = dateEntity;
                    }
                });
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list_view);
        // The popup's list always offers five date choices.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(((ActivityDateEntity) list.getAdapter().getItem(2)).isChoosed()); // tomorrow (1)

        // getView is called with a throwaway parent, so row 3 is built without laying the list
        // out.
        View week = list.getAdapter().getView(3, null, new FrameLayout(activity));
        assertEquals("最近一周", ((TextView) week.findViewById(R.id.mItemName)).getText().toString());
        week.findViewById(R.id.mItemLayout).performClick();
        // The week entry carries date id 7, and tapping its layout reports it.
        assertEquals(7, picked[0].getDateId());
        assertTrue(picked[0].isChoosed());
        // The tapped entry becomes the chosen one, and the earlier choice at position 2 is
        // cleared.
        assertFalse(((ActivityDateEntity) list.getAdapter().getItem(2)).isChoosed());
    }

    @Test
    public void aContactWithoutAnAccountIsInvitedBySms() {
        MobileContactAdapter adapter = new MobileContactAdapter(activity);
        PhoneBookFriendEntity contact = new PhoneBookFriendEntity();
        contact.name = "王五";
        contact.mobile = "13800000000";
        // The contact has only a name and a mobile number, with no account attached.
        adapter.setData(new ArrayList<>(Collections.singletonList(contact)), true);

        View row = adapter.getView(0, null, new FrameLayout(activity));
        TextView button = (TextView) row.findViewById(R.id.mItemBtn);
        // Such a contact gets an invite button.
        assertEquals("邀请", button.getText().toString());
        button.performClick();

        // Robolectric records the started intent on the activity instead of launching anything.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS address carries the contact's mobile number, and the message body must not be
        // empty.
        assertEquals("smsto:13800000000", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }

    @Test
    public void theNoticeReportsItsButtonAndClosesUnlessAskedToStay() {
        final int[] oks = new int[1];
        ConfirmDialog.DialogEventListener listener = new ConfirmDialog.DialogEventListener() {
            @Override
            public void ok() {
                oks[0]++;
            }
        };
        // The four-argument form closes itself once its button is pressed.
        ConfirmDialog dialog = new ConfirmDialog(activity,
                new YesOrNoDialogEntity("当前用户已不是认证投资人", "", "", "确定"), listener);
        dialog.show();
        // Built with empty middle strings, the notice hides this label.
        assertEquals(View.GONE, dialog.findViewById(R.id.mYesOrNoLabel1).getVisibility());
        dialog.findViewById(R.id.mSureBtn).performClick();
        assertEquals(1, oks[0]);
        assertFalse(dialog.isShowing());

        ConfirmDialog update = new ConfirmDialog(activity,
                new YesOrNoDialogEntity("新版本更新", "说明", "", "确定"), listener, true);
        update.show();
        update.findViewById(R.id.mSureBtn).performClick();
        assertEquals(2, oks[0]);
        // The ok callback still fires, raising the count to 2, yet the dialog stays showing and
        // remains the latest dialog.
        assertTrue(update.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == update);
    }

    @Test
    public void aSharedCardShowsTheLinesOfItsKind() {
        CardEntity card = new CardEntity();
        card.setType(10); // a project
        card.setTitle("微链");
        card.setIntro("一句话介绍");
        // For a project card, the title comes from setTitle and the intro line shows.
        YesOrNoEditCardDialog project = new YesOrNoEditCardDialog(activity, card, "说点什么", null);
        assertEquals("微链", ((TextView) project.findViewById(R.id.mTitleTxt)).getText().toString());
        assertEquals(View.VISIBLE, project.findViewById(R.id.mSubTxt).getVisibility());

        card.setType(11); // a web page: no intro line
        // A new dialog is built after the type change, so it sees type 11.
        YesOrNoEditCardDialog web = new YesOrNoEditCardDialog(activity, card, "说点什么", null);
        assertEquals(View.GONE, web.findViewById(R.id.mSubTxt).getVisibility());
    }

    @Test
    public void theAvatarRowEmptiesWhenNoMemberIsLeft() {
        NineAvatarsView row = new NineAvatarsView(activity);
        UserInfo member = new UserInfo();
        member.setUid(7);
        // The second argument equals the member count in both calls: 1 here, 0 below.
        row.setData(NineAvatarsView.PageType.GroupDetailPage, 1, new ArrayList<>(Collections.singletonList(member)), null);
        // updateLayout applies the data to the avatar slots, and the assertions read the slots
        // after it runs.
        row.updateLayout();
        assertEquals(View.VISIBLE, row.findViewById(R.id.mAvatar1).getVisibility());

        row.setData(NineAvatarsView.PageType.GroupDetailPage, 0, new ArrayList<UserInfo>(), null);
        row.updateLayout();
        // With no members left, even the first avatar slot is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.mAvatar1).getVisibility());
    }

    @Test
    public void aSwitchRowReportsATapOnIt() {
        final List<RowType> taps = new ArrayList<>();
        RowViewWithSwitchButton row = new RowViewWithSwitchButton(activity);
        // taps::add collects each RowType the row reports.
        row.initData(new RowViewSwitchButtonDescriptor(RowFormatType.SwitchButton, "新消息提醒", true), taps::add);
        row.notifyDataSetChanged();
        // A click on the row itself, not on its switch, is reported exactly once, as
        // SettingRemind.
        row.performClick();
        assertEquals(Collections.singletonList(RowType.SettingRemind), taps);
    }

    /**
     * Reads the text of the TextView found under root by id; a cast failure follows if that id is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
