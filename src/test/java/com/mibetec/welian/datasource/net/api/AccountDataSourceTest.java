/*
 * Exercises AccountDataSource end to end, with a fresh ApiServer and a fresh test database for
 * each test. The first test walks the whole account life and checks the server's own store along
 * the way: request a code, register with a wrong code and then the right one, log in with a wrong
 * password and then the right one, make a session-bound request, and log out. The second test
 * writes a user to the database and checks that getUserDetail finds it again after the in-memory
 * copy is cleared.
 */
package com.mibetec.welian.datasource.net.api;

import static com.mibetec.welian.datasource.net.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.ServerTestSupport.Reply;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import com.pelroren.dbmanager.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** Registration with the code the server sent, login, a refused password, logout, and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataSourceTest {

    /**
     * setUp replaces this for each test and tearDown stops it, so no store contents pass from one
     * test to the next.
     */
    private ApiServer server;
    /**
     * JUnit makes a new test instance per test method, so each test gets its own data source.
     */
    private final AccountDataSource account = new AccountDataSource();

    @Before
    public void setUp() throws Exception {
        // The database is reset before the server starts, so a user saved by one test cannot be
        // read back in another.
        TestDatabase.fresh();
        server = ServerTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Reply<ApiResponse<UserEntity>> userReply() {
        return new Reply<ApiResponse<UserEntity>>() {
        };
    }

    @Test
    public void registersWithTheSentCodeThenLogsInAndOut() throws Exception {
        Reply<ApiResponse<Object>> sent = new Reply<ApiResponse<Object>>() {
        };
        account.getCode(1, 86, "13800000001", sent);
        // A null errorMessage means onFailed never ran, so the server accepted the code request.
        assertNull(await(sent).errorMessage);
        String code = server.store.codeFor(86, "13800000001");
        assertNotNull(code);

        // A wrong code is refused; the code the server kept registers the phone.
        Reply<ApiResponse<UserEntity>> wrong = userReply();
        // This relies on the code the server generated being different from this fixed value.
        account.register(86, "13800000001", "000000", "secret", wrong);
        assertEquals("验证码错误", await(wrong).errorMessage);
        Reply<ApiResponse<UserEntity>> registered = userReply();
        account.register(86, "13800000001", code, "secret", registered);
        await(registered);
        assertEquals("13800000001", registered.data.data.mobile);
        // The registration reply also carries a session id, beside the user in data.
        assertFalse(registered.data.sessionId.isEmpty());

        // A wrong password is refused with the server's message.
        Reply<ApiResponse<UserEntity>> refused = userReply();
        account.login(86, "13800000001", "nope", refused);
        assertEquals("密码错误", await(refused).errorMessage);
        assertNull(refused.data);

        Reply<ApiResponse<UserEntity>> login = userReply();
        account.login(86, "13800000001", "secret", login);
        await(login);
        int uid = login.data.data.uid;
        // Logging in returns the same uid that registration created.
        assertEquals(registered.data.data.uid, uid);
        // From here on, requests carry the login's session rather than the registration's.
        PreferenceUtils.setSessionId(login.data.sessionId);
        // The server's session map ties the new session id to this uid.
        assertEquals(uid, (int) server.store.sessions.get(login.data.sessionId));

        // Requests carry the session: the server knows who asks.
        Reply<ApiResponse<UserEntity>> me = userReply();
        // loadUserInfo takes no uid; the server picks the user from the session stored two steps
        // above.
        account.loadUserInfo(me);
        assertEquals("13800000001", await(me).data.data.mobile);

        Reply<ApiResponse<Object>> out = new Reply<ApiResponse<Object>>() {
        };
        account.logout(out);
        await(out);
        // Logout removes the session from the server's map. The next request still sends the same
        // stored id and is answered with NOT_LOGGED_IN, which is read from code because
        // onResponseArrived keeps it even on failure.
        assertFalse(server.store.sessions.containsKey(login.data.sessionId));
        Reply<ApiResponse<UserEntity>> after = userReply();
        account.loadUserInfo(after);
        assertEquals(ApiServer.NOT_LOGGED_IN, await(after).code);
    }

    @Test
    public void theLoggedInUserIsReadBackFromTheDatabaseAfterARestart() throws Exception {
        Reply<ApiResponse<Object>> sent = new Reply<ApiResponse<Object>>() {
        };
        account.getCode(1, 86, "13800000002", sent);
        await(sent);
        Reply<ApiResponse<UserEntity>> registered = userReply();
        account.register(86, "13800000002", server.store.codeFor(86, "13800000002"), "pw", registered);
        // await returns the Reply it was given, so the user is read straight from its data.
        UserEntity user = await(registered).data.data;

        // As the login screens do: the uid goes to the preferences and the user to the database.
        PreferenceUtils.setUid(user.uid);
        MyApplication.getInstance().setUserDetail(user);
        // addOrUpdateUser returns true once the row is written, and this is the row the lookup
        // below depends on.
        assertTrue(UserDetailDao.addOrUpdateUser(user));

        // A restart loses the cached user; getUserDetail reads it back by the stored uid.
        MyApplication.getInstance().setUserDetail(null);
        UserEntity restored = MyApplication.getInstance().getUserDetail();
        // The uid compared here came from the preferences set above, not from the cleared cache.
        assertEquals(user.uid, restored.uid);
        assertEquals("13800000002", restored.mobile);
    }
}
