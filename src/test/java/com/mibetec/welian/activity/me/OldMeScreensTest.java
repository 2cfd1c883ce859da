/*
 * Drives the older "me" screens end to end under Robolectric against a local ApiServer. Each test
 * logs a user in, opens a screen through UIHelper from a bare caller activity, then works it by
 * clicking views or calling the activity's handlers directly. It then polls with
 * OldMeFriendSupport.await until the server's store, the user's JSON record or the views show the
 * expected result. setUp builds the shared server, me, user and caller, and tearDown clears them.
 * opened consumes the intent the caller started last, so every UIHelper jump must come right
 * before its opened call.
 */
package com.mibetec.welian.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mibetec.dao.UserDao;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.entity.User;

import static com.mibetec.welian.activity.me.OldMeFriendSupport.listIn;
import static com.mibetec.welian.activity.me.OldMeFriendSupport.shows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import de.greenrobot.event.EventBus;

/** The older me screens, opened as UIHelper opens them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldMeScreensTest {

    /**
     * Started for each test; tests seed rows in its store before a screen loads and read the store
     * afterwards to see what a screen sent.
     */
    private ApiServer server;
    /**
     * The logged-in user's JSON as returned by login; tests add fields to it before a screen asks
     * for them and read it back to see what the server saved.
     */
    private JsonObject me;
    /**
     * Local copy of the same user, saved through UserDao so screens and the DAO lookups in the
     * tests find it by uid.
     */
    private User user;
    /**
     * A plain activity used only as the starting point whose started intents opened reads.
     */
    private Activity caller;

    /**
     * Order matters: the server must run before the old client starts and login is called, because
     * ServerTestSupport.start points both clients' base URLs at it and drops the shared DataCache
     * instance.
     */
    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        OldMeFriendSupport.startOldClient();
        // login returns the server-side record for this name, which carries the uid used below.
        me = OldMeFriendSupport.login(server, "小王");
        user = new User();
        // The local user takes the server's uid so local lookups and server rows agree.
        user.uid = me.get("uid").getAsInt();
        user.name = "小王";
        UserDao.save(user);
        // setup() drives the activity to resumed, which it must be to start other activities under
        // Robolectric.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The loading dialog is kept in a static field while a screen waits.
        WeLianProgressDialog.hide();
        // Screens are closed before the server stops.
        OldMeFriendSupport.closeAll();
        server.stop();
    }

    /** The screen the caller started last, built and shown. */
    private <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so calling opened twice for
        // one jump leaves null here and fails on getComponent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Checks the target class before building it, so a jump to the wrong screen fails here
        // rather than with a cast or view error later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return OldMeFriendSupport.show(type, intent);
    }

    @Test
    public void privateInfoSavesANewNameAndShowsItWhenOpenedAgain() throws Exception {
        // The page is given the in-memory user, so the first check shows the name set in setUp.
        UIHelper.jumpToPrivateInfo(caller, user);
        final PrivateInfoActivity page = opened(PrivateInfoActivity.class);
        assertTrue(shows(page.findViewById(R.id.mMeContent), "小王"));

        // The rename reaches the open page through the default EventBus; the await below only
        // passes once the page has sent the new name to the server.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.RevisePriName, "王小明"));
        OldMeFriendSupport.await(() -> "王小明".equals(me.get("name").getAsString()));

        // Reopens with the user read back from UserDao, so the check below proves the new name was
        // also kept locally, not only on the server.
        UIHelper.jumpToPrivateInfo(caller, UserDao.findByUid(user.uid));
        PrivateInfoActivity again = opened(PrivateInfoActivity.class);
        assertTrue(shows(again.findViewById(R.id.mMeContent), "王小明"));
    }

    @Test
    public void educationAndWorkSavedFromTheirEditorsAreListedInTheCurriculum() throws Exception {
        UIHelper.jumpToAddEducation(caller, 1, null);
        AddEducationActivity editor = opened(AddEducationActivity.class);
        // The editor's education fields are set directly instead of through its date and name
        // pickers; September 2008 to June 2012.
        editor.education.mainTitleName = "浙江大学";
        editor.education.subTitleName = "计算机";
        editor.education.startYear = 2008;
        editor.education.startMonth = 9;
        editor.education.endYear = 2012;
        editor.education.endMonth = 6;
        editor.findViewById(R.id.mSave).performClick();
        // Saving is asynchronous, so the test waits for a schools row for this uid before reading
        // it.
        OldMeFriendSupport.await(() -> !server.store.where("schools", "uid", user.uid).isEmpty());
        // The server keeps the school name under the key schoolname.
        assertEquals("浙江大学", server.store.where("schools", "uid", user.uid).get(0).get("schoolname").getAsString());
        // The editor closes itself only after the save returns.
        OldMeFriendSupport.await(editor::isFinishing);

        UIHelper.jumpToAddWorking(caller, 2, null);
        AddWorkingActivity work = opened(AddWorkingActivity.class);
        // The company and the position come back from their choosers.
        work.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("unitName", "微链"));
        work.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("positionName", "产品经理"));
        work.work.startYear = 2012;
        work.work.startMonth = 7;
        work.work.endYear = 2016;
        work.work.endMonth = 3;
        work.findViewById(R.id.mSave).performClick();
        // The work entry lands in the companies table, with the position stored as jobname.
        OldMeFriendSupport.await(() -> !server.store.where("companies", "uid", user.uid).isEmpty());
        assertEquals("产品经理", server.store.where("companies", "uid", user.uid).get(0).get("jobname").getAsString());
        OldMeFriendSupport.await(work::isFinishing);
        // The position saved is offered again by the editor's position picker.
        UIHelper.jumpToAddWorking(caller, 2, null);
        AddWorkingActivity next = opened(AddWorkingActivity.class);
        // This layout starts the position chooser, whose intent is read from the editor's own
        // shadow rather than the caller's.
        next.findViewById(R.id.mAddOtherLayout).performClick();
        ChoosePositionActivity picker = OldMeFriendSupport.show(ChoosePositionActivity.class, shadowOf(next).getNextStartedActivity());
        ((com.mibetec.welian.ui.view.ClearEditText) picker.findViewById(R.id.mClearEdit)).setText("产品");
        final android.widget.ListView positions = (android.widget.ListView) picker.findViewById(R.id.mListView);
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(positions, "产品经理"));

        // The curriculum shows both entries in its fragment container, so the test waits until the
        // school and the company name both appear there.
        UIHelper.jumpToCurriculum(caller, user, "我", "履历");
        final CurriculumActivity curriculum = opened(CurriculumActivity.class);
        OldMeFriendSupport.await(() -> shows(curriculum.findViewById(R.id.fragment_container), "浙江大学")
                && shows(curriculum.findViewById(R.id.fragment_container), "微链"));
    }

    @Test
    public void settingsListTheirRowsAndLogOutAtTheServer() throws Exception {
        UIHelper.jumpToSetting(caller, user, 2);
        SettingActivity settings = opened(SettingActivity.class);
        // The label is read from the string resource, so the check does not depend on its wording.
        assertTrue(shows(settings.findViewById(R.id.mMeContent), settings.getString(R.string.setting_edit_person_info)));
        // A newer version than this one (1.0) is offered with its notes.
        JsonObject version = new JsonObject();
        version.addProperty("versionname", "1.1");
        version.addProperty("updatecontent", "修复问题");
        // The version config is put in the store before the row is clicked, because the click asks
        // the server for it.
        server.store.configs.put("version", version);
        // Row clicks are driven through onRowViewClick with the row type rather than by finding
        // the row view.
        settings.onRowViewClick(com.mibetec.enums.RowType.SettingVersion);
        OldMeFriendSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复问题"));

        settings.onRowViewClick(com.mibetec.enums.RowType.SettingLogOut);
        // The logout sheet is read right after the click, so it must be shown synchronously;
        // mBtnOne confirms it.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.mBtnOne).performClick();
        // server.calls() records the paths requested, so this waits until the logout request has
        // reached the server.
        OldMeFriendSupport.await(() -> server.calls().contains("/user/logout"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theInvestorPageShowsMyInvestFields() throws Exception {
        // One industry entry (id 3) is added to the user's record, along with investorauth 1,
        // before the page opens so its load reads them.
        JsonObject farming = new JsonObject();
        farming.addProperty("industryid", 3);
        farming.addProperty("industryname", "农业");
        com.google.gson.JsonArray fields = new com.google.gson.JsonArray();
        fields.add(farming);
        me.add("industrys", fields);
        me.addProperty("investorauth", 1);
        UIHelper.jumpToImInvestor(caller, "我");
        final ImInvestorActivity page = opened(ImInvestorActivity.class);
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows((android.widget.ListView) page.findViewById(R.id.mListView), "农业"));
    }

    @Test
    public void theStagesPickedForTheInvestorPageAreKeptWithTheirNames() throws Exception {
        me.addProperty("investorauth", 1);
        UIHelper.jumpToImInvestor(caller, "我");
        final ImInvestorActivity page = opened(ImInvestorActivity.class);
        // Waits for the presenter to load the auth state; clicking the stage layout earlier would
        // act on the state before it arrived.
        OldMeFriendSupport.await(() -> page.presenter.getCurrentInvestorAuthState() == 1);
        page.presenter.clickInvestStageLayout();
        ChooseInvestStageActivity picker = OldMeFriendSupport.show(ChooseInvestStageActivity.class, shadowOf(page).getNextStartedActivity());
        ((android.widget.GridView) picker.findViewById(R.id.mGridView)).getChildAt(1).findViewById(R.id.mItemGridRootLayout).performClick();
        picker.findViewById(R.id.mTopRightBtn).performClick();
        // Done once the server has written a stages array into the user's record.
        OldMeFriendSupport.await(() -> me.has("stages"));
        // The picker sends the ids only; a reopened page reads the names from the server.
        assertEquals(new com.google.gson.JsonPrimitive("天使轮"), me.getAsJsonArray("stages").get(0).getAsJsonObject().get("stagename"));
    }

    @Test
    public void aCityChosenInAProvinceComesBackWithItsProvince() {
        UIHelper.jumpToChooseProvince(caller, 16);
        ChooseProvinceActivity provinces = opened(ChooseProvinceActivity.class);
        // Row 0 of the province list is the located-city entry, so list rows sit one past their
        // index in cities: a province at index 10 is row 11. If the name is not found, row stays 0
        // and the located entry is clicked.
        int row = 0;
        for (int i = 0; i < provinces.cities.size(); i++) {
            if (provinces.cities.get(i).getCityName().equals("浙江省")) row = i + 1;
        }
        // onItemClick is called with null parent and view; position and id are both the row.
        provinces.onItemClick(null, null, row, row);
        Intent started = shadowOf(provinces).getNextStartedActivity();
        ChooseCityActivity cities = OldMeFriendSupport.show(ChooseCityActivity.class, started);
        // The city chooser's list may carry a header, so the search below starts at position 1 and
        // skips position 0.
        android.widget.ListView list = (android.widget.ListView) cities.findViewById(R.id.mHeaderList);
        // The adapter reports two rows for this province.
        assertEquals(2, list.getAdapter().getCount());
        int city = 1;
        while (!"杭州".equals(((com.mibetec.entity.CityEntity) list.getAdapter().getItem(city)).getCityName())) city++;
        list.performItemClick(null, city, city);

        // The city chooser returns its result with both names and the city id; the province name
        // comes through from the province screen.
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("浙江省", result.getStringExtra("provinceName"));
        assertEquals("杭州", result.getStringExtra("cityName"));
        assertNotNull(result.getExtras().get("cityId"));
    }

    @Test
    public void theLocatedCityComesBackWithItsProvince() {
        com.baidu.location.BDLocation here = new com.baidu.location.BDLocation();
        here.setCity("杭州市");
        // The located city is set on LocationClient before the screen opens; it has the 市 suffix,
        // which the result below no longer carries.
        com.baidu.location.LocationClient.setDeviceLocation(here);
        try {
            UIHelper.jumpToChooseProvince(caller, 16);
            ChooseProvinceActivity provinces = opened(ChooseProvinceActivity.class);
            // Runs pending main-thread work so the location has reached the screen before row 0 is
            // clicked.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // Row 0 is the located-city entry, which returns a result straight from the province
            // screen without opening the city chooser.
            provinces.onItemClick(null, null, 0, 0);
            Intent result = shadowOf(provinces).getResultIntent();
            assertEquals("浙江省", result.getStringExtra("provinceName"));
            assertEquals("杭州", result.getStringExtra("cityName"));
        } finally {
            // Both the device location and the static CITY are reset, so later tests do not start
            // with this city already located.
            com.baidu.location.LocationClient.setDeviceLocation(null);
            com.mibetec.utility.BaiduLocationManager.CITY = null;
        }
    }

    @Test
    public void myDeliveriesListTheProjectsSentToInvestorsNotYetAnswered() throws Exception {
        // A second account to act as the investor the project was sent to.
        JsonObject investor = OldMeFriendSupport.user(server, "李投资");
        JsonObject project = new JsonObject();
        project.addProperty("name", "智能音箱");
        // insert assigns the pid into the project object, which the delivery copies next.
        server.store.insert("projects", "pid", project);
        JsonObject delivery = new JsonObject();
        delivery.add("pid", project.get("pid"));
        delivery.add("uid", investor.get("uid"));
        delivery.addProperty("fromuid", user.uid);
        server.store.insert("deliveries", "id", delivery);

        UIHelper.jumpToMyProjectDelivery(caller);
        final com.mibetec.welian.activity.me.delivery.MyProjectDeliveryActivity page =
                opened(com.mibetec.welian.activity.me.delivery.MyProjectDeliveryActivity.class);
        // listIn finds the ListView inside the container, which the page fills after its request
        // returns.
        final android.widget.ListView list = listIn(page.findViewById(R.id.mContainer));
        OldMeFriendSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Renders row 0 through the adapter directly, so the check does not depend on the list
        // having been laid out.
        assertTrue(shows(list.getAdapter().getView(0, null, list), "智能音箱"));
    }

    @Test
    public void aCardPictureNoLongerThereIsToldOf() throws Exception {
        me.addProperty("investorauth", 0);
        UIHelper.jumpToImInvestor(caller, "我");
        final ImInvestorActivity page = opened(ImInvestorActivity.class);
        OldMeFriendSupport.await(() -> page.presenter.getCurrentInvestorAuthState() == 0);
        // The file is never written, so the picked image points at nothing.
        java.io.File gone = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        // The picked image comes back as a file Uri on request code 0.
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(gone)));
        // The page reports the missing file with a toast; the test waits for its exact text.
        OldMeFriendSupport.await(() -> "文件不存在，请检查！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theInvestorPageKeepsMyCardAndSendsMyApplication() throws Exception {
        me.addProperty("investorauth", 0);
        UIHelper.jumpToImInvestor(caller, "我");
        final ImInvestorActivity page = opened(ImInvestorActivity.class);
        OldMeFriendSupport.await(() -> page.presenter.getCurrentInvestorAuthState() == 0);
        java.io.File card = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // An 8×8 PNG is written so the picked file exists and decodes.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(card)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(card)));
        // The card is uploaded as soon as it is picked, before submitting: the server row for this
        // uid gets an avatar.
        OldMeFriendSupport.await(() -> server.store.find("investorauths", "uid", user.uid) != null
                && server.store.find("investorauths", "uid", user.uid).has("avatar"));

        final android.widget.Button submit = (android.widget.Button) page.findViewById(R.id.mSubmitBtn);
        // Submitting asks for confirmation; mSureBtn in that dialog sends the application.
        submit.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        OldMeFriendSupport.await(() -> "等待审核".equals(submit.getText().toString()));
        // After submitting, the server marks the user's investorauth as -2.
        assertEquals(-2, me.get("investorauth").getAsInt());
    }

    @Test
    public void theInvestorPageCachesTheCardItShowsAndKeepsItOnSubmit() throws Exception {
        // A local cached auth with an old picture and state -1, which the page must replace with
        // the server's card.
        UserDao.saveInvestorAuth(user.uid, "old.jpg", -1, new com.mibetec.welian.entity.InvestorAuth());
        JsonObject auth = new JsonObject();
        auth.addProperty("uid", user.uid);
        auth.addProperty("avatar", "card.jpg");
        // The auth row is added straight to the table instead of through insert, so no id is
        // assigned to it.
        server.store.table("investorauths").add(auth);
        me.addProperty("investorauth", 0);
        UIHelper.jumpToImInvestor(caller, "我");
        final ImInvestorActivity page = opened(ImInvestorActivity.class);
        OldMeFriendSupport.await(() -> page.presenter.getCurrentInvestorAuthState() == 0);

        final android.widget.Button submit = (android.widget.Button) page.findViewById(R.id.mSubmitBtn);
        submit.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        OldMeFriendSupport.await(() -> "等待审核".equals(submit.getText().toString()));
        // After submitting, the local cache holds the server's card name rather than the old one.
        assertEquals("card.jpg", UserDao.getInvestorAuth(user.uid).imageUrlReal);
    }

    @Test
    public void receivedProjectsListWhatFoundersSentMe() throws Exception {
        final JsonObject delivery = deliveredToMe("智能手表");

        // jumpToCurrentPage is the page's own starter, not a UIHelper jump; opened still reads the
        // intent from the caller.
        com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity.jumpToCurrentPage(caller, 0);
        final Activity page = opened(com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity.class);
        // The received list lives inside the view pager.
        final android.widget.ListView list = listIn(page.findViewById(R.id.mViewPager));
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(list, "智能手表"));

        // Marked not interesting from its card in a chat: the delivery takes that answer (status 1), which both delivery lists read.
        answerFromTheChatCard(delivery, R.id.mNoInterestingLayout, 1);
    }

    @Test
    public void privateInfoSavesAPickedCityByNameAndANewPhoneWithItsCode() throws Exception {
        UIHelper.jumpToPrivateInfo(caller, user);
        PrivateInfoActivity info = opened(PrivateInfoActivity.class);
        // Request code 16 is the same one passed to jumpToChooseProvince; the result carries the
        // city id and name the way the city chooser returns them.
        info.onActivityResult(16, Activity.RESULT_OK, new Intent().putExtra("cityId", 179).putExtra("cityName", "杭州"));
        // The server saves the city by name, so the test waits for cityname on the user's record.
        OldMeFriendSupport.await(() -> me.has("cityname") && "杭州".equals(me.get("cityname").getAsString()));

        info.onRowViewClick(com.mibetec.enums.RowType.PriPhone);
        PhoneChangeActivity phone = OldMeFriendSupport.show(PhoneChangeActivity.class, shadowOf(info).getNextStartedActivity());
        phone.phoneView.editText.setText("13900001111");
        // This link asks the server to send a code to the typed number.
        phone.findViewById(R.id.mPasswordNotArrived).performClick();
        // The store keeps sent codes by country code and number, so the test reads the code back
        // and types it.
        OldMeFriendSupport.await(() -> server.store.codeFor(86, "13900001111") != null);
        phone.codeEdit.setText(server.store.codeFor(86, "13900001111"));
        phone.commitButton.performClick();
        // The phone screen closes itself once the change is accepted.
        OldMeFriendSupport.await(phone::isFinishing);
        assertEquals("13900001111", me.get("mobile").getAsString());
    }

    @Test
    public void aPhoneOfAnotherAccountMovesToMeOnceIConfirmIt() throws Exception {
        // Another account whose mobile number is already taken.
        final JsonObject other = OldMeFriendSupport.user(server, "老李");
        final String mobile = other.get("mobile").getAsString();
        UIHelper.jumpToPrivateInfo(caller, user);
        PrivateInfoActivity info = opened(PrivateInfoActivity.class);
        info.onRowViewClick(com.mibetec.enums.RowType.PriPhone);
        PhoneChangeActivity phone = OldMeFriendSupport.show(PhoneChangeActivity.class, shadowOf(info).getNextStartedActivity());
        phone.phoneView.editText.setText(mobile);
        phone.findViewById(R.id.mPasswordNotArrived).performClick();
        OldMeFriendSupport.await(() -> server.store.codeFor(86, mobile) != null);
        phone.codeEdit.setText(server.store.codeFor(86, mobile));
        phone.commitButton.performClick();
        // Because the number belongs to another account, a confirmation dialog asking to bind it
        // appears before anything is changed.
        OldMeFriendSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认绑定"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        OldMeFriendSupport.await(phone::isFinishing);
        assertEquals(mobile, me.get("mobile").getAsString());
        // Once confirmed, the other account's mobile is cleared to an empty string.
        assertEquals("", other.get("mobile").getAsString());
    }

    @Test
    public void theDeliveryPageCountsAProjectIAskedToTalkAbout() throws Exception {
        final JsonObject delivery = deliveredToMe("智能手表");
        // The interview button answers the delivery with status 2.
        answerFromTheChatCard(delivery, R.id.mImmediatelyInterview, 2);

        // One received, answered and talked about: 100% each.
        com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity.jumpToCurrentPage(caller, 0);
        final Activity page = opened(com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity.class);
        // text2 and text3 show the answered and talked-about rates.
        final android.widget.TextView answered = (android.widget.TextView) page.findViewById(R.id.text2);
        final android.widget.TextView talked = (android.widget.TextView) page.findViewById(R.id.text3);
        OldMeFriendSupport.await(() -> "100%".equals(answered.getText().toString()) && "100%".equals(talked.getText().toString()));
    }

    @Test
    public void aDeliveredProjectMarkedNotInterestingWithAReasonIsListedUnderThatFilter() throws Exception {
        final JsonObject delivery = deliveredToMe("智能手表");
        com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity.jumpToCurrentPage(caller, 0);
        final android.support.v4.app.FragmentActivity page = opened(com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity.class);
        // The first fragment holds the founders' list and its filter bar, so both are found
        // through its view.
        android.view.View founders = page.getSupportFragmentManager().getFragments().get(0).getView();
        final android.widget.ListView list = listIn(founders);
        OldMeFriendSupport.await(() -> OldMeFriendSupport.rowShows(list, "智能手表"));

        // The row opens the older detail for this delivery (page-from 0, its order), whose investor bar asks a reason.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent opens = shadowOf(page).getNextStartedActivity();
        assertEquals(com.mibetec.welian.activity.discovery.project.ProjectDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(0, opens.getIntExtra("enterFrom", -1));
        assertEquals(delivery.get("id").getAsInt(), opens.getIntExtra("orderId", -1));
        final Activity detail = OldMeFriendSupport.show(com.mibetec.welian.activity.discovery.project.ProjectDetailActivity.class, opens);
        // The investor bar is shown only once the detail has loaded, so its buttons are usable
        // after this wait.
        OldMeFriendSupport.await(() -> detail.findViewById(R.id.mInvestBar).isShown());
        detail.findViewById(R.id.mInvestNoInteresting).performClick();
        OldMeFriendSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.mibetec.dialog.BottomListDialog);
        final android.widget.ListView reasons = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        // Picks the first reason; the server records the answer (status 1) and stores the reason
        // text as the feedback's msg.
        reasons.performItemClick(null, 0, 0);
        OldMeFriendSupport.await(() -> delivery.has("status") && delivery.get("status").getAsInt() == 1);
        assertEquals(reasons.getAdapter().getItem(0), server.store.table("projectfeedbacks").get(0).get("msg").getAsString());

        // The page's filter offers the answers; 不感兴趣 lists it.
        founders.findViewById(R.id.mBottomLayout).performClick();
        // Right after the click the latest dialog can still be the reasons dialog, so the wait
        // also requires a different list view.
        OldMeFriendSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.mibetec.dialog.BottomListDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mListView) != reasons);
        android.widget.ListView types = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        assertTrue(OldMeFriendSupport.rowShows(types, "不感兴趣"));
        // Picks row 2 of the filter list; the title and list are polled because the filter reloads
        // asynchronously.
        types.performItemClick(null, 2, 2);
        final android.widget.TextView filter = (android.widget.TextView) founders.findViewById(R.id.mTitle);
        OldMeFriendSupport.await(() -> "不感兴趣".equals(filter.getText().toString()) && OldMeFriendSupport.rowShows(list, "智能手表"));
    }

    /** A founder's project of that name, delivered to me. */
    private JsonObject deliveredToMe(String name) {
        // A second account acting as the founder who sends the project.
        JsonObject founder = OldMeFriendSupport.user(server, "张创业");
        JsonObject project = new JsonObject();
        project.addProperty("name", name);
        // The founder's record is embedded as the project's user.
        project.add("user", founder);
        server.store.insert("projects", "pid", project);
        JsonObject delivery = new JsonObject();
        delivery.add("pid", project.get("pid"));
        // uid is the logged-in user, so this delivery is received by me and sent by the founder.
        delivery.addProperty("uid", user.uid);
        delivery.add("fromuid", founder.get("uid"));
        server.store.insert("deliveries", "id", delivery);
        // The same object stays in the store, so callers can watch its status change as the server
        // answers it.
        return delivery;
    }

    /** Opens the delivered project from its card in a chat, taps the answer and confirms; the delivery takes that status. */
    private void answerFromTheChatCard(final JsonObject delivery, int button, final int status) throws Exception {
        // Opens the investor view of the project as from a chat card, passing 聊天 as where it was
        // opened from.
        UIHelper.jumpToProjectDetailToInvestor(caller, delivery.get("pid").getAsInt(), "聊天");
        final com.mibetec.welian.activity.discovery.project.ProjectDetailToInvestorActivity detail =
                opened(com.mibetec.welian.activity.discovery.project.ProjectDetailToInvestorActivity.class);
        // Waits for the project card to load before the answer button is clicked.
        OldMeFriendSupport.await(() -> shows(detail.findViewById(R.id.mProjectItemView), "智能手表"));
        detail.findViewById(button).performClick();
        // Each answer asks for confirmation first; the delivery's status changes only after
        // mSureBtn.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        OldMeFriendSupport.await(() -> delivery.has("status") && delivery.get("status").getAsInt() == status);
    }
}
