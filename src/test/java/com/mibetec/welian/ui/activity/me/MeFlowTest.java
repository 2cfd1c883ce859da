/*
 * Exercises the profile screens reached from the me tab and the settings against a local
 * ApiServer, logged in through EventsTestSupport.login for one phone number. Forms are driven by
 * typing and clicks, and pickers are answered through chooseResult, which returns RESULT_OK with
 * the given data for the intent the screen started. Intents for new screens pass through delivered
 * so that their extras arrive as parcel copies. Assertions read the server store, the local
 * database DAOs, the user in MyApplication and the texts on screen, with await advancing the
 * looper while requests finish.
 */
package com.mibetec.welian.ui.activity.me;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.nextStarted;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.activities.EventsFlowTest;
import com.mibetec.welian.ui.activity.login.PhoneNumberModifyActivity;
import com.mibetec.welian.ui.fragment.TabMeFragment;
import com.mibetec.welian.ui.fragment.me.InvestCenterActivity;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;
import com.pelroren.dbmanager.dao.EducationInfoController;
import com.pelroren.dbmanager.dao.UserDetailDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Private info, the résumé, choosing a school and a city, a new phone number, the settings. */
@RunWith(RobolectricTestRunner.class)
public class MeFlowTest {
    private ApiServer server;
    /**
     * The logged-in account; its uid keys both the server store and the local database lookups.
     */
    private UserEntity user;

    @Before
    public void setUp() throws Exception {
        // A running server for this test, which tearDown stops.
        server = ServerTestSupport.start();
        user = EventsTestSupport.login(server, "13900000003", "我的名字");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the form straight from the sent intent, without passing it through delivered.
     */
    private PrivateInfoActivity privateInfo(UserEntity of) {
        return Robolectric.buildActivity(PrivateInfoActivity.class,
                new Intent(app(), PrivateInfoActivity.class).putExtra("UserDetail", of)).setup().get();
    }

    @Test
    public void editedPrivateInfoIsSavedAndKeptInTheSettings() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("UserDetail", user)).setup().get();
        settings.findViewById(R.id.setting_edit_info).performClick();
        // The settings pass the user to the form in the intent they start, and that intent is
        // built into the form as it is.
        Intent edit = nextStarted(settings);
        assertEquals(PrivateInfoActivity.class.getName(), edit.getComponent().getClassName());
        final PrivateInfoActivity info = Robolectric.buildActivity(PrivateInfoActivity.class, edit).setup().get();
        ((EditText) info.findViewById(R.id.private_name)).setText("新名字");
        ((EditText) info.findViewById(R.id.private_position)).setText("创始人");
        info.findViewById(R.id.private_save).performClick();
        // The form finishes only after the server has answered the save.
        await(info::isFinishing);
        // The server's record, keyed by uid, and the local database copy both hold the new values.
        assertEquals("新名字", server.store.users.get(user.uid).get("name").getAsString());
        assertEquals("创始人", server.store.users.get(user.uid).get("position").getAsString());
        assertEquals("新名字", UserDetailDao.getUserByUserId(user.uid).name);

        // Opened again from the settings, the saved values are there.
        settings.findViewById(R.id.setting_edit_info).performClick();
        // nextStarted takes the intent started by this second click.
        PrivateInfoActivity again = Robolectric.buildActivity(PrivateInfoActivity.class, nextStarted(settings)).setup().get();
        assertEquals("新名字", ((EditText) again.findViewById(R.id.private_name)).getText().toString());
        assertEquals("创始人", ((EditText) again.findViewById(R.id.private_position)).getText().toString());
    }

    @Test
    public void theMePageKeepsWhatPrivateInfoSaved() throws Exception {
        // Host gives an activity with a container view for the fragment to sit in.
        EventsFlowTest.Host host = Robolectric.buildActivity(EventsFlowTest.Host.class).setup().get();
        final TabMeFragment me = TabMeFragment.newInstance();
        // commitNow attaches the fragment at once, so userInfo is set when the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, me).commitNow();
        // The tab reads the phone's copy, then again once the server's profile is synced.
        final UserEntity local = me.userInfo;
        // The wait compares references: it ends when userInfo has been replaced by another object.
        await(() -> me.userInfo != local);
        me.getView().findViewById(R.id.me_private_info_layout).performClick();
        // The click starts the form with the tab's user, and delivered turns the extra into a
        // parcelled copy.
        final PrivateInfoActivity info = Robolectric.buildActivity(PrivateInfoActivity.class, delivered(nextStarted(host))).setup().get();
        info.findViewById(R.id.private_company).performClick();
        // The company result carries its name and its id.
        chooseResult(info, 300, new Intent().putExtra("unitName", "新公司").putExtra("unitId", 5));
        info.findViewById(R.id.private_city).performClick();
        // The city result carries the province and the city, each with an id and a name.
        chooseResult(info, 16, new Intent().putExtra("provinceId", 8).putExtra("provinceName", "江苏省")
                .putExtra("cityId", 224).putExtra("cityName", "苏州"));
        ((EditText) info.findViewById(R.id.private_position)).setText("创始人");
        ((EditText) info.findViewById(R.id.private_address)).setText("玄武大道1号");
        info.findViewById(R.id.private_save).performClick();
        await(info::isFinishing);
        // The tab's job line joins the position and the company with a space.
        assertEquals("创始人 新公司", ((TextView) me.getView().findViewById(R.id.tv_me_job)).getText().toString());

        // Opened again from the tab, the form holds what was saved.
        me.getView().findViewById(R.id.me_private_info_layout).performClick();
        PrivateInfoActivity again = Robolectric.buildActivity(PrivateInfoActivity.class, delivered(nextStarted(host))).setup().get();
        assertEquals("创始人", ((EditText) again.findViewById(R.id.private_position)).getText().toString());
        assertEquals("新公司", ((TextView) again.findViewById(R.id.private_company)).getText().toString());
        // The city field shows the province and the city with a space between them.
        assertEquals("江苏省 苏州", ((TextView) again.findViewById(R.id.private_city)).getText().toString());
        assertEquals("玄武大道1号", ((EditText) again.findViewById(R.id.private_address)).getText().toString());

        // A me page made anew (as after a restart) syncs the profile; the city keeps its name.
        final TabMeFragment next = TabMeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, next).commitNow();
        final UserEntity synced = next.userInfo;
        await(() -> next.userInfo != synced);
        next.getView().findViewById(R.id.me_private_info_layout).performClick();
        PrivateInfoActivity third = Robolectric.buildActivity(PrivateInfoActivity.class, delivered(nextStarted(host))).setup().get();
        // The city name still shows after the new tab has loaded the profile from the server.
        assertEquals("江苏省 苏州", ((TextView) third.findViewById(R.id.private_city)).getText().toString());
    }

    @Test
    public void theInvestCentreAsksANonInvestorToApply() throws Exception {
        final InvestCenterActivity centre = Robolectric.buildActivity(InvestCenterActivity.class).setup().get();
        final TextView state = (TextView) centre.findViewById(2131689784);
        // The status text appears only once the server answers, so the wait is for any text at
        // all.
        await(() -> state.getText().length() > 0);
        assertEquals("你还不是认证投资人", state.getText().toString());
        assertEquals("申请认证", ((TextView) centre.findViewById(2131690033)).getText().toString());
    }

    @Test
    public void aNameIsRequired() throws Exception {
        PrivateInfoActivity info = privateInfo(user);
        ((EditText) info.findViewById(R.id.private_name)).setText(" ");
        info.findViewById(R.id.private_save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("/user/update"));
    }

    @Test
    public void aCompanyChosenButNotSavedLeavesTheLoggedInUserAsItWas() throws Exception {
        // Passed through delivered, so the form gets a parcelled copy of user as on a device.
        PrivateInfoActivity info = Robolectric.buildActivity(PrivateInfoActivity.class,
                delivered(new Intent(app(), PrivateInfoActivity.class).putExtra("UserDetail", user))).setup().get();
        info.findViewById(R.id.private_company).performClick();
        chooseResult(info, 300, new Intent().putExtra("unitName", "新公司").putExtra("unitId", 5));
        assertEquals("新公司", ((TextView) info.findViewById(R.id.private_company)).getText().toString());
        // The logged-in user keeps its company because the form was never saved.
        assertEquals("微链", MyApplication.getInstance().getUserDetail().company);
    }

    @Test
    public void aRevisedEducationKeepsTheTypedDateAndTheChosenSchoolWhenMadeAnew() throws Exception {
        // An existing entry, marked by its uuid, opened for editing.
        com.mibetec.welian.datasource.db.cache.EducationInfo entry = new com.mibetec.welian.datasource.db.cache.EducationInfo();
        entry.uuid = "e1";
        entry.mainTitleName = "浙江大学";
        entry.startYear = 2008;
        entry.startMonth = 9;
        entry.endYear = 2012;
        entry.endMonth = 6;
        Intent sent = new Intent(app(), AddEducationActivity.class).putExtra("educationInfo", entry);
        org.robolectric.android.controller.ActivityController<AddEducationActivity> first =
                Robolectric.buildActivity(AddEducationActivity.class, delivered(sent)).setup();
        ((EditText) first.get().findViewById(R.id.curriculum_start)).setText("2009.9");
        first.get().findViewById(R.id.curriculum_main_title).performClick();
        chooseResult(first.get(), 11, new Intent().putExtra("schoolName", "清华大学").putExtra("schoolId", 7));
        assertEquals("2009.9", ((EditText) first.get().findViewById(R.id.curriculum_start)).getText().toString());
        // Turned, the screen is made anew from its saved state.
        android.os.Bundle state = new android.os.Bundle();
        // The new screen gets the same intent as the first, so only this bundle can carry the
        // picked school and the typed date.
        first.saveInstanceState(state);
        AddEducationActivity turned = Robolectric.buildActivity(AddEducationActivity.class, delivered(sent)).setup(state).get();
        assertEquals("清华大学", ((TextView) turned.findViewById(R.id.curriculum_main_title)).getText().toString());
        assertEquals("2009.9", ((EditText) turned.findViewById(R.id.curriculum_start)).getText().toString());
    }

    /** The intent as the opened screen gets it on a device: its extras are copies. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        // Writing to a Parcel and reading it back through Intent.CREATOR makes new objects for the
        // extras, so a screen that changes them does not change the sender's.
        sent.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; without it createFromParcel would begin reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static void chooseResult(Activity screen, int requestCode, Intent data) {
        // Answers the picker the screen last started with RESULT_OK and data; the screen must have
        // started one first.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, data);
    }

    @Test
    public void anEducationEntryIsAddedToTheCurriculum() throws Exception {
        // Built without an intent, so the entry is a new one.
        final AddEducationActivity add = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
        add.findViewById(R.id.curriculum_main_title).performClick();
        chooseResult(add, 11, new Intent().putExtra("schoolName", "清华大学").putExtra("schoolId", 7));
        ((EditText) add.findViewById(R.id.curriculum_start)).setText("2012.9");
        // Without a leaving date nothing is sent.
        add.findViewById(R.id.curriculum_save).performClick();
        assertEquals("请选择毕业时间", ShadowToast.getTextOfLatestToast());
        // The missing date is refused on the device, before any request.
        assertFalse(server.calls().contains("/user/school/save"));
        ((EditText) add.findViewById(R.id.curriculum_end)).setText("2016.6");
        add.findViewById(R.id.curriculum_save).performClick();
        await(add::isFinishing);
        // The server keeps the school under schoolname in its schools table, and the local
        // database holds one entry for the user.
        assertEquals("清华大学", server.store.table("schools").get(0).get("schoolname").getAsString());
        assertEquals(1, EducationInfoController.getEducationListByUserId(user.uid).size());

        final CurriculumActivity curriculum = Robolectric.buildActivity(CurriculumActivity.class,
                new Intent(app(), CurriculumActivity.class).putExtra("userId", user.uid)).setup().get();
        await(() -> texts(curriculum.getWindow().getDecorView()).contains("清华大学"));
        // The curriculum shows the entry's dates joined by " - ", here 2012.9 and 2016.6.
        assertTrue(texts(curriculum.getWindow().getDecorView()).contains("2012.9 - 2016.6"));
    }

    @Test
    public void aSchoolIsChosenFromTheSearch() throws Exception {
        JsonObject school = new JsonObject();
        school.addProperty("uid", 0);
        school.addProperty("uuid", "s1");
        school.addProperty("schoolname", "北京大学");
        // The row goes straight into the server's schools table, so the search for 北京 has exactly
        // one match to find.
        server.store.table("schools").add(school);
        final ChooseSchoolActivity choose = Robolectric.buildActivity(ChooseSchoolActivity.class,
                new Intent(app(), ChooseSchoolActivity.class).putExtra("schoolName", "北京")).setup().get();
        final ListView list = (ListView) choose.findViewById(R.id.choose_list);
        // One row means the search answer has arrived.
        await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertTrue(choose.isFinishing());
        // Clicking the row returns the school's name as the result and finishes the screen.
        assertEquals("北京大学", shadowOf(choose).getResultIntent().getStringExtra("schoolName"));
    }

    @Test
    public void aCityIsChosenInItsProvince() throws Exception {
        // the shipped city.db: 江苏省 is the eighth province, 苏州 (224) and 南京 (315) are its cities
        final ChooseProvinceActivity province = Robolectric.buildActivity(ChooseProvinceActivity.class).setup().get();
        await(() -> texts(province.getWindow().getDecorView()).contains("江苏省"));
        ListView provinces = (ListView) province.findViewById(R.id.listView).findViewById(R.id.list_view);
        shadowOf(provinces).performItemClick(8);
        Intent cities = nextStarted(province);
        assertEquals(ChooseCityActivity.class.getName(), cities.getComponent().getClassName());
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, cities).setup().get();
        // Position 1 in the city list gives the result checked below.
        shadowOf((ListView) city.findViewById(R.id.city_list)).performItemClick(1);
        Intent chosen = shadowOf(city).getResultIntent();
        assertEquals("南京", chosen.getStringExtra("cityName"));
        assertEquals("江苏省", chosen.getStringExtra("provinceName"));
    }

    @Test
    public void thePhoneNumberChangesInTwoSteps() throws Exception {
        NumberAndSafeActivity safety = Robolectric.buildActivity(NumberAndSafeActivity.class).setup().get();
        // Called directly with null rather than through a click.
        safety.jumpToNumberChange(null);
        PhoneNumberFirstStepActivity first = Robolectric.buildActivity(PhoneNumberFirstStepActivity.class, nextStarted(safety)).setup().get();
        first.findViewById(R.id.newNumber).performClick();
        final PhoneNumberChangeSecondStepActivity second = Robolectric.buildActivity(PhoneNumberChangeSecondStepActivity.class, nextStarted(first)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) second.findViewById(2131690640)).setText("pw");
        // The second step sends the typed password to the server for checking, and the next screen
        // starts only after it answers.
        second.findViewById(2131690428).performClick();
        // A one-element array lets the lambda keep the intent it found for use after the wait,
        // since locals a lambda reads must be effectively final.
        final Intent[] modify = new Intent[1];
        await(() -> (modify[0] = nextStarted(second)) != null);
        assertEquals(PhoneNumberModifyActivity.class.getName(), modify[0].getComponent().getClassName());

        final PhoneNumberModifyActivity newNumber = Robolectric.buildActivity(PhoneNumberModifyActivity.class, modify[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) newNumber.findViewById(R.id.phone)).setText("13900000099");
        newNumber.findViewById(R.id.get_code).performClick();
        // The code can be read only after the server has handled the request.
        await(() -> server.store.codeFor(86, "13900000099") != null);
        ((EditText) newNumber.findViewById(R.id.code)).setText(server.store.codeFor(86, "13900000099"));
        newNumber.findViewById(R.id.submit_button).performClick();
        // The server's user record now holds the new mobile.
        await(() -> "13900000099".equals(server.store.users.get(user.uid).get("mobile").getAsString()));
        // The step screens close and 帐号与安全 shows the new number.
        await(() -> first.isFinishing() && second.isFinishing());
        // The number is masked: the first three and last four digits show and the middle four
        // become stars, so 13900000099 reads 139****0099.
        assertEquals("139****0099", ((TextView) safety.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void aNewVersionIsDownloadedFromTheSettings() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("versionname", "99.0");
        version.addProperty("forceupdate", 1);
        version.addProperty("downloadurl", "http://127.0.0.1:1/welian.apk");
        // A version marked forceupdate whose download URL cannot be fetched, so the download ends
        // in the failure toast.
        server.store.configs.put("version", version);
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("UserDetail", user)).setup().get();
        settings.findViewById(R.id.setting_version).performClick();
        // The confirm dialog appears once the server's version answer arrives.
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("ConfirmAlertDialog") != null);
        DialogFragment update = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ConfirmAlertDialog");
        ((AlertDialog) update.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("DownloadProgressDialog") != null);
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrongLoginPasswordDoesNotLeadOn() throws Exception {
        final PhoneNumberChangeSecondStepActivity second = Robolectric.buildActivity(PhoneNumberChangeSecondStepActivity.class,
                new Intent(app(), PhoneNumberChangeSecondStepActivity.class).putExtra("type", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the password empty, submitting sends no check request.
        second.findViewById(2131690428).performClick();
        assertFalse(server.calls().contains("/user/password/check"));
        ((EditText) second.findViewById(2131690640)).setText("wrong");
        second.findViewById(2131690428).performClick();
        await(() -> server.calls().contains("/user/password/check"));
        // The sleep and the idle give the check's answer time to reach the main thread, so the
        // null below means nothing was started, not that it has not started yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, nextStarted(second));
        // The mobile is still the one this test logged in with.
        assertEquals("13900000003", MyApplication.getInstance().getUserDetail().mobile);
    }
}
