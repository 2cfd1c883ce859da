/*
 * Saves users and a user detail through UserDao and reads them back by uid. The tests check that
 * updateFriendCount changes only the stored count, and that saveUserDetail stores both the user
 * and its latest activity.
 */
package com.mibetec.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old versions' local store (newwelian.db through DBController): the user row the older
 * screens read back, its friend count, and a fetched user detail with its latest activity.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionsStoreTest {

    @Test
    public void aSavedUserIsReadBackAndItsFriendCountUpdated() {
        // uid 7 is absent at first, so the later read can only come from saveUser.
        assertNull(UserDao.getUser(7));
        User user = new User();
        user.uid = 7;
        user.name = "张三";
        user.friendcount = 2;
        UserDao.saveUser(user);

        UserDao.updateFriendCount(7, 5);
        User stored = UserDao.getUser(7);
        assertNotNull(stored);
        assertEquals("张三", stored.name);
        assertEquals(5, stored.friendcount);
    }

    @Test
    public void aUserDetailKeepsTheUserAndItsLatestActivity() {
        UserDetail detail = new UserDetail();
        detail.userInfo = new UserInfo();
        detail.userInfo.uid = 9;
        detail.userInfo.name = "李四";
        // The activity is stored in active under key "3". getActivity(9) returns an entry whose
        // name is that value.
        detail.active.put("3", "创业沙龙");
        UserDao.saveUserDetail(detail);

        assertEquals("李四", UserDao.getUser(9).name);
        assertEquals("创业沙龙", UserDao.getActivity(9).name);
    }
}
