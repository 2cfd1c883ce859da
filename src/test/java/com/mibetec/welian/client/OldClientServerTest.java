/*
 * Runs presenters and a model over real HTTP against a local ApiServer. The nested View records
 * what they tell the screen and implements the register, member and list interfaces together.
 * Replies arrive on other threads, so await polls the recorded fields while idling the main
 * looper, and View's fields are volatile so the test thread sees the writes. Each test gets a new
 * server, and stopServer also deletes the top list's cache file.
 */
package com.mibetec.welian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.account.IMobileRegisterView;
import com.mibetec.entity.iview.ui.project.IMemberIntroduceView;
import com.mibetec.entity.presenter.impl.ProjectTopListPresenter;
import com.mibetec.base.IListView;
import com.mibetec.entity.presenter.ui.account.impl.MobileRegisterPresenterImpl;
import com.mibetec.retrofit.model.ProjectMemberModel;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The older client (HttpApi, the Retrofit services) against the API stand-in's older endpoints. */
@RunWith(RobolectricTestRunner.class)
public class OldClientServerTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // the top list's cache (ProjectTopListPresenter)
        new File("/data/data/com.mibetec.welian/databases/projetcTopList1" + MyApplication.getInstance().getUserId()).delete();
    }

    /**
     * Checks the condition before each idle, so a result that is already present returns at once.
     * After 10 seconds it throws "no reply".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void registersWithTheCodeTheServerSent() throws Exception {
        final View view = new View();
        MobileRegisterPresenterImpl presenter = new MobileRegisterPresenterImpl(view);
        presenter.getDataFromArgs(new Bundle());
        // Sending a code makes the server store one for 86 and this number. The confirmation toast
        // shows that the send finished before the code is read back.
        presenter.clickSendCode("13800000001", 0);
        await(() -> view.toasts.contains(R.string.toaster_confirmcode_send_text));
        String code = server.store.codeFor(86, "13800000001");
        assertNotNull(code);

        // Submitting with the server's code registers the user and calls jumpToMain. view.main
        // starts null, so await can tell when that call has come.
        presenter.clickSubmit("13800000001", code, "secret1", RuntimeEnvironment.getApplication());
        await(() -> view.main != null);
        // The profile is still to be completed (next_op 9001).
        assertTrue(view.main);
        JsonObject user = server.store.userByMobile("13800000001");
        // The client's current user and the session it holds must both resolve to the new uid in
        // the server store.
        assertEquals(user.get("uid").getAsInt(), MyApplication.getInstance().getCurrentUser().getUid());
        assertEquals(user.get("uid").getAsInt(), (int) server.store.sessions.get(MyApplication.getInstance().getUserSession().getSessionId()));
        assertTrue(server.calls().contains("/register/registry"));
    }

    @Test
    public void registrationRulesAndTheServersRefusal() throws Exception {
        View view = new View();
        MobileRegisterPresenterImpl presenter = new MobileRegisterPresenterImpl(view);
        presenter.getDataFromArgs(new Bundle());
        // An empty mobile and a three-character password are refused locally with toasts, in that
        // order, so no request reaches the server.
        presenter.clickSubmit("", "1", "secret1", RuntimeEnvironment.getApplication());
        presenter.clickSubmit("13800000002", "1", "123", RuntimeEnvironment.getApplication());
        assertEquals(R.string.account_phone_input_hint, (int) view.toasts.get(0));
        assertEquals(R.string.toaster_please_enter_right_password, (int) view.toasts.get(1));
        assertTrue(server.calls().isEmpty());

        // A wrong code: the server refuses and the screen shows why.
        presenter.clickSubmit("13800000002", "999999", "secret1", RuntimeEnvironment.getApplication());
        // The server's refusal reaches the view through showToastOrDialogWithCode. No user is
        // created, and jumpToMain is never called.
        await(() -> view.error != null);
        assertEquals("验证码错误", view.error.getErrorMsg());
        assertNull(server.store.userByMobile("13800000002"));
        assertNull(view.main);
    }

    @Test
    public void retrofitMemberServiceKeepsAndRemovesAMember() throws Exception {
        // The member is written straight into the store. insert writes the new pid into the same
        // JsonObject, so pid is read back from project.
        JsonObject member = user("13800000003");
        JsonObject project = new JsonObject();
        project.addProperty("name", "P");
        server.store.insert("projects", "pid", project);
        int pid = project.get("pid").getAsInt();
        FriendEntity friend = new FriendEntity();
        friend.setUid(member.get("uid").getAsInt());

        final View view = new View();
        // addMember reports through saveSuccess, and the stored member row carries CTO as its
        // intro.
        new ProjectMemberModel().addMember("CTO", friend.uid, pid, false, friend, view);
        await(() -> view.saved);
        assertEquals("CTO", server.store.where("members", "pid", pid).get(0).get("intro").getAsString());

        new ProjectMemberModel().deleteMember(friend.uid, pid, friend, view);
        await(() -> view.deleted);
        assertTrue(server.store.where("members", "pid", pid).isEmpty());
        // Removing it again: the server's refusal reaches the screen.
        new ProjectMemberModel().deleteMember(friend.uid, pid, friend, view);
        // A second delete of the same member is refused with 成员不存在, which reaches the view as an
        // error.
        await(() -> view.error != null);
        assertEquals("成员不存在", view.error.getErrorMsg());
    }

    @Test
    public void topListComesMostPraisedFirst() throws Exception {
        // Projects with zancount 1, 5 and 3 are inserted in that order; the reply must list P5
        // first and P1 last.
        for (int zan : new int[]{1, 5, 3}) {
            JsonObject project = new JsonObject();
            project.addProperty("name", "P" + zan);
            project.addProperty("zancount", zan);
            server.store.insert("projects", "pid", project);
        }
        final View view = new View();
        ProjectTopListPresenter presenter = new ProjectTopListPresenter(view, 1);
        presenter.refreshRequest();
        await(() -> view.list != null);
        assertEquals(3, view.list.size());
        assertEquals("P5", view.list.get(0).getName());
        assertEquals("P1", view.list.get(2).getName());
        assertFalse(presenter.hasData());
    }

    /** A user made in the stand-in's store directly. */
    private JsonObject user(String mobile) {
        // nextId supplies the uid, and users is keyed by it so the server can look this user up by
        // id.
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        server.store.users.put(uid, user);
        return user;
    }

    /** What the older screens are told. */
    static class View implements IMobileRegisterView, IMemberIntroduceView, IListView {
        /**
         * Toast resource ids are kept in call order, so the registration-rules test reads them by
         * index.
         */
        final List<Integer> toasts = new ArrayList<Integer>();
        /**
         * A Boolean rather than a boolean, so null means jumpToMain has not been called yet;
         * otherwise it holds the completeInfo argument.
         */
        volatile Boolean main;
        volatile BaseErrorResponseEntity error;
        volatile boolean saved, deleted;
        volatile List<ProjectEntity> list;

        public void showToast(int textId) { toasts.add(textId); }
        /**
         * All three overloads record the error, so the test sees it whichever overload the
         * presenter calls.
         */
        public void showToastOrDialogWithCode(BaseErrorResponseEntity e) { error = e; }
        public void showToastOrDialogWithCode(BaseErrorResponseEntity e, int reqCode) { error = e; }
        public void showToastOrDialogWithCode(BaseErrorResponseEntity e, String text) { error = e; }
        public void jumpToMain(boolean completeInfo) { main = completeInfo; }
        public void saveSuccess() { saved = true; }
        public void deleteSuccess() { deleted = true; }
        public void refreshComplete(List<ProjectEntity> entity) { list = entity; }
        /**
         * The remaining methods are required by the interfaces and record nothing.
         */
        public void showProgress() { }
        public void showProgress(String text) { }
        public void showProgress(boolean hasMask) { }
        public void showProgress(boolean hasMask, String text) { }
        public void hideProgress() { }
        public void showToast(String text) { }
        public void close() { }
        public void initTopTitleView(int titleResId) { }
        public void jumpToLoginPage() { }
        public void showBindMobileDialog(String a, String b, String c, String d) { }
        public void resetSendBtn() { }
        public void refresh() { }
        public void loadMoreComplete(List<ProjectEntity> entity) { }
        public void updateList() { }
    }
}
