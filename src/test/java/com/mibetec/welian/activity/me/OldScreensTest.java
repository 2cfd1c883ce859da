/*
 * Starts the profile pickers, the login guide, the group-number tip, the map screens, the stage
 * and organisation pickers and the phone-change screen under Robolectric. Each screen is started
 * either straight from an Intent built by intent() or through the UIHelper calls and row clicks a
 * caller would use. The tests then check what the screen shows, what it returns and what it posts.
 * setUp and tearDown both call LoginFlowTest.freshStart, so login state never carries from one
 * test into the next. Only the suggestion tests need replies, and they start their own server
 * through pickerOf.
 */
package com.mibetec.welian.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.braberia.manager.RongConnectionHelper;
import com.google.gson.JsonObject;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.enums.LoginFragmentType;
import com.mibetec.welian.activity.map.BaiduSharedMapActivity;
import com.mibetec.welian.activity.map.BaseMapActivity;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.activity.chat.group.GroupChatTipDialogActivity;
import com.mibetec.welian.activity.login.GuideActivity;
import com.mibetec.welian.activity.login.WechatChooseUnitActivity;
import com.mibetec.welian.activity.login.WechatChooseUnitFragment;
import com.mibetec.welian.ui.activity.login.ChooseLoginActivity;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;
import com.mibetec.welian.ui.view.ClearEditText;
import com.solrebex.utilities.CallbackInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/** The old version's pickers, guide and group tip screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void setUp() {
        LoginFlowTest.freshStart();
    }

    @After
    public void tearDown() {
        OldMeFriendSupport.closeAll();
        // JUnit builds a new instance for each test, so server is null unless pickerOf ran; the
        // null check keeps the other tests from failing here.
        if (server != null) server.stop();
        LoginFlowTest.freshStart();
        // Only the map test sets these statics. Resetting them here means a failed assertion in
        // that test cannot leave fake places, a device location or a location callback behind for
        // later tests.
        GeoCoder.clearPlaces();
        LocationClient.setDeviceLocation(null);
        RongConnectionHelper.getInstance().setLocationCallback(null);
    }

    /**
     * Reads the varargs as key, value, key, value and stores each pair as a string extra. For
     * example, intent(X, "unitName", "微链", "backTitle", "我") gives two extras. An odd count throws
     * ArrayIndexOutOfBoundsException when it reads the value for the last key.
     */
    private static Intent intent(Class<? extends Activity> screen, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    private static <A extends Activity> A start(Class<A> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible. After it, the views exist,
        // and a screen that called finish in onCreate reports it through isFinishing.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void pickersShowTheirSearchBoxWithTheGivenName() {
        // Each row holds a screen class, its extra key and the value that must come back as the
        // search box text. Every picker also gets backTitle for its top bar.
        Object[][] screens = {
                {ChoosePositionActivity.class, "positionName", "产品经理"},
                {ChooseSchoolActivity.class, "schoolName", "复旦大学"},
                {ChooseProfessionActivity.class, "professionName", "经济学"},
                {ChooseUnitActivity.class, "unitName", "微链"},
                {ChooseInvestorInstanceActivity.class, "instanceName", "红杉资本"},
        };
        for (Object[] screen : screens) {
            // The cast is unchecked because an Object[] cell loses the class's type parameter, and
            // start only needs an Activity back.
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) screen[0],
                    intent((Class<Activity>) screen[0], (String) screen[1], (String) screen[2], "backTitle", "我"));
            assertFalse(activity.isFinishing());
            assertNotNull(activity.findViewById(R.id.mTopTitle));
            assertEquals(screen[2], ((ClearEditText) activity.findViewById(R.id.mClearEdit)).getText());
        }
        // ChooseEmailActivity takes its value from the content extra and exposes emailEdit
        // directly, so it is checked outside the table.
        ChooseEmailActivity email = start(ChooseEmailActivity.class,
                intent(ChooseEmailActivity.class, "content", "me@welian.com"));
        assertEquals("me@welian.com", email.emailEdit.getText());
    }

    /**
     * Assigned only by pickerOf; tearDown stops it when it is set.
     */
    private ApiServer server;

    /** The picker the older editor (work or education) opens from a row, with the rows it shows for the typed text. */
    private ListView pickerOf(boolean work, int row, Class<? extends Activity> picker, String typed) throws Exception {
        // Sets up the full path: a server, the client, a login as 小王 with a company and a
        // position, and one school row with a specialty. Each picker then has exactly one stored
        // value its typed prefix can match.
        server = ServerTestSupport.start();
        OldMeFriendSupport.startOldClient();
        JsonObject user = OldMeFriendSupport.login(server, "小王");
        user.addProperty("company", "微链科技");
        user.addProperty("position", "产品经理");
        JsonObject school = new JsonObject();
        school.addProperty("schoolname", "浙江大学");
        school.addProperty("specialtyname", "计算机科学");
        server.store.table("schools").add(school);
        // A bare Activity stands as the caller so UIHelper has something to start the editor from.
        // Its next started intent is then shown through OldMeFriendSupport.show.
        Activity caller = start(Activity.class, new Intent());
        if (work) UIHelper.jumpToAddWorking(caller, 2, null);
        else UIHelper.jumpToAddEducation(caller, 1, null);
        Class<? extends Activity> editorType = work ? AddWorkingActivity.class : AddEducationActivity.class;
        Activity editor = OldMeFriendSupport.show(editorType, shadowOf(caller).getNextStartedActivity());
        // The tests below pair the rows this way. The name row (mAddNameLayout) opens the unit or
        // school picker, and the other row (mAddOtherLayout) opens the position or profession
        // picker.
        editor.findViewById(row).performClick();
        // Typing into the search box starts the suggestion request. The list is returned before
        // any rows arrive, so each caller polls with await.
        Activity page = OldMeFriendSupport.show(picker, shadowOf(editor).getNextStartedActivity());
        ((ClearEditText) page.findViewById(R.id.mClearEdit)).setText(typed);
        return (ListView) page.findViewById(R.id.mListView);
    }

    @Test
    public void unitPickerSuggestsTheCompaniesOfUsers() throws Exception {
        ListView list = pickerOf(true, R.id.mAddNameLayout, ChooseUnitActivity.class, "微链");
        // The reply arrives asynchronously, so the check is polled. 微链 is a prefix of the stored
        // company 微链科技.
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(list, "微链科技"));
    }

    @Test
    public void positionPickerSuggestsThePositionsOfUsers() throws Exception {
        ListView list = pickerOf(true, R.id.mAddOtherLayout, ChoosePositionActivity.class, "产品");
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(list, "产品经理"));
    }

    @Test
    public void schoolPickerSuggestsTheSchoolsOfUsers() throws Exception {
        ListView list = pickerOf(false, R.id.mAddNameLayout, ChooseSchoolActivity.class, "浙江");
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(list, "浙江大学"));
    }

    @Test
    public void professionPickerSuggestsTheSpecialtiesOfUsers() throws Exception {
        ListView list = pickerOf(false, R.id.mAddOtherLayout, ChooseProfessionActivity.class, "计算机");
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(list, "计算机科学"));
    }

    @Test
    public void savingWithoutSuggestionsReturnsTheTypedNameAndBackReturnsNothing() {
        // 首席布道师 matches no suggestion, so saving returns the typed name with positionId 0. The
        // extra is read with a default of -1, so a missing extra would fail the check.
        ChoosePositionActivity position = start(ChoosePositionActivity.class,
                intent(ChoosePositionActivity.class, "positionName", "首席布道师", "backTitle", "我"));
        position.findViewById(R.id.mTopRightBtn).performClick();
        Intent result = shadowOf(position).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(position).getResultCode());
        assertEquals("首席布道师", result.getStringExtra("positionName"));
        assertEquals(0, result.getIntExtra("positionId", -1));
        assertTrue(position.isFinishing());

        ChooseUnitActivity unit = start(ChooseUnitActivity.class,
                intent(ChooseUnitActivity.class, "unitName", "微链", "backTitle", "我"));
        // The left label acts as back. It finishes the screen with RESULT_CANCELED instead of
        // returning a name.
        unit.findViewById(R.id.mLeftLabel).performClick();
        assertTrue(unit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unit).getResultCode());
    }

    @Test
    public void wechatUnitChoiceComesBackFromItsFragment() {
        WechatChooseUnitActivity activity = start(WechatChooseUnitActivity.class,
                new Intent());
        // The fragment reports through callback with a CallbackInfo. The operation type is keyed
        // by the enum's simple name, and ClickSureBtn is the choice under which the activity
        // returns unitName.
        CallbackInfo info = new CallbackInfo();
        info.putInfo("unitName", "杭州微链");
        info.putInfo(WechatChooseUnitFragment.ChooseUnitOpreateType.class.getSimpleName(),
                WechatChooseUnitFragment.ChooseUnitOpreateType.ClickSureBtn);
        activity.callback(LoginFragmentType.WriteOrChooseUnit, info);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州微链", shadowOf(activity).getResultIntent().getStringExtra("unitName"));
    }

    @Test
    public void guideEntersTheLoginChoiceWhenNobodyIsSignedIn() {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        // Idling the main looper runs the posted work that fills the pager before the pager is
        // inspected.
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.mMainPager);
        // With nobody signed in, the guide has a single page, and the last child of that page is
        // the enter button clicked next.
        assertEquals(1, pager.getAdapter().getCount());
        android.view.ViewGroup page = (android.view.ViewGroup) pager.getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ChooseLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void groupNumberIsCopiedFromTheTipAndTheTipNeedsANumber() {
        GroupChatTipDialogActivity tip = start(GroupChatTipDialogActivity.class,
                intent(GroupChatTipDialogActivity.class, "groupNumber", "10086"));
        TextView number = (TextView) tip.findViewById(R.id.mGroupNumberText);
        assertEquals("10086", number.getText().toString());
        // A long press shows a copy popup. Clicking its content view copies the number to the
        // clipboard and dismisses the popup.
        number.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10086", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());

        // Without a groupNumber extra, the tip finishes itself during setup.
        assertTrue(start(GroupChatTipDialogActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void oldMapsShowTheGivenPlaceAndShareTheDevicePlace() {
        // The geocoder resolves only places registered here. 北京 plus this address maps to latitude
        // 39.98 and longitude 116.31, and the first overlay marker must carry that longitude.
        GeoCoder.addPlace("北京", "海淀区中关村大街1号", 39.98, 116.31);
        BaseMapActivity show = start(BaseMapActivity.class, new Intent()
                .putExtra("City", "北京").putExtra("Address", "海淀区中关村大街1号"));
        ShadowLooper.idleMainLooper();
        BaiduMap map = ((MapView) show.findViewById(R.id.bmapView)).getMap();
        assertEquals(116.31, ((Marker) map.getOverlays().get(0)).getPosition().longitude, 1e-9);

        // A GPS fix is given to LocationClient so the share screen has a device position to send.
        BDLocation here = new BDLocation();
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setCity("上海");
        here.setAddrStr("上海市黄浦区人民大道");
        here.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDeviceLocation(here);
        // A one-element array lets the anonymous callback store the message it receives. The share
        // button delivers the location through RongConnectionHelper's callback.
        final LocationMessage[] sent = new LocationMessage[1];
        RongConnectionHelper.getInstance().setLocationCallback(new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sent[0] = message;
            }

            @Override
            public void onFailure(String reason) {
            }
        });
        BaiduSharedMapActivity share = start(BaiduSharedMapActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        share.findViewById(R.id.bt_right).performClick();
        assertEquals(31.23, sent[0].getLat(), 1e-9);
        assertTrue(share.isFinishing());
    }

    /** Receives what the stage picker sends to the investor page. */
    public static class StageReceiver {
        /**
         * Set by onEvent, which EventBus finds by its name and parameter type. It stays null if no
         * event of this type is posted.
         */
        RevisePrivateInfoEventBusEntity received;

        public void onEvent(RevisePrivateInfoEventBusEntity event) {
            received = event;
        }
    }

    @Test
    public void stagePickerSendsTheTickedStagesToTheInvestorPage() {
        // Stage id 1 arrives already ticked through EXTRA_CHOOSED_STAGES.
        InvestStageEntity angel = new InvestStageEntity();
        angel.setInvestStageId(1);
        java.util.ArrayList<InvestStageEntity> chosen = new java.util.ArrayList<InvestStageEntity>();
        chosen.add(angel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseInvestStageActivity.class);
        intent.putExtra(ChooseInvestStageActivity.EXTRA_CHOOSED_STAGES, chosen);
        ChooseInvestStageActivity picker = start(ChooseInvestStageActivity.class, intent);
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) picker.findViewById(R.id.mGridView);
        // The grid shows six stages. The cell at index 3 is ticked by clicking its root layout,
        // and the test later expects it to carry id 3.
        assertEquals(6, grid.getAdapter().getCount());
        grid.getChildAt(3).findViewById(R.id.mItemGridRootLayout).performClick();

        StageReceiver receiver = new StageReceiver();
        // The receiver is registered only around the save click and unregistered in finally, so a
        // failure leaves no subscriber on the default bus.
        EventBus.getDefault().register(receiver);
        try {
            picker.findViewById(R.id.mTopRightBtn).performClick();
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        assertEquals(RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorStage, receiver.received.getReviseType());
        java.util.List<?> sent = (java.util.List<?>) receiver.received.getObject();
        // Two stages are sent: the preselected id 1 first, then the newly ticked id 3.
        assertEquals(2, sent.size());
        assertEquals(3, ((InvestStageEntity) sent.get(1)).getInvestStageId());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void removingAChosenOrganisationLeavesItOutOfTheResult() {
        java.util.ArrayList<com.mibetec.welian.entity.InvestOrg> orgs = new java.util.ArrayList<>();
        for (String name : new String[]{"红杉资本", "IDG资本"}) {
            com.mibetec.welian.entity.InvestOrg org = new com.mibetec.welian.entity.InvestOrg();
            // uuid follows insertion order, giving 1 for 红杉资本 and 2 for IDG资本.
            org.uuid = orgs.size() + 1;
            org.name = name;
            orgs.add(org);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseInvestOrgActivity.class)
                .putExtra("investOrg", orgs);
        ChooseInvestOrgActivity picker = start(ChooseInvestOrgActivity.class, intent);
        // Each chosen organisation appears as a chip in mFlowRadioGroup. Deleting the first chip
        // removes its view at once, before saving.
        android.view.ViewGroup chips = (android.view.ViewGroup) picker.findViewById(R.id.mFlowRadioGroup);
        assertEquals(2, chips.getChildCount());
        chips.getChildAt(0).findViewById(R.id.mDeleteImg).performClick();
        assertEquals(1, chips.getChildCount());

        picker.findViewById(R.id.mTopRightBtn).performClick();
        // The result holds only the organisations still shown, so IDG资本 is the single entry.
        java.util.List<?> result = (java.util.List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("investOrg");
        assertEquals(1, result.size());
        assertEquals("IDG资本", ((com.mibetec.welian.entity.InvestOrg) result.get(0)).name);
    }

    @Test
    public void passwordChangeHidesThePhoneFieldAndNoTypeClosesTheScreen() {
        Bundle type = new Bundle();
        // With type 2 the screen stays open and hides mTelephoneView. With no type extra at all,
        // it finishes during setup.
        type.putSerializable(PhoneChangeActivity.EXTRA_TYPE_KEY, 2);
        PhoneChangeActivity change = start(PhoneChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneChangeActivity.class).putExtras(type));
        assertFalse(change.isFinishing());
        assertEquals(android.view.View.GONE, change.findViewById(R.id.mTelephoneView).getVisibility());
        assertTrue(start(PhoneChangeActivity.class, new Intent()).isFinishing());
    }
}
