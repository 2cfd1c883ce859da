/*
 * Robolectric tests that build or upgrade the app database through DatabaseHelper, then run the
 * DAO queries against it. Every test that writes calls TestDatabase.fresh() first, so the static
 * helper reopens the database in the current test's own data folder. The upgrade test writes an
 * old file before that call, so the helper finds the file and migrates it when it opens. The
 * country test instead reads data that application startup already loaded, so it needs no fresh
 * database.
 */
package com.pelroren.dbmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.mibetec.welian.datasource.db.cache.Country;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.db.dao.CountryManager;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.UserDetailDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The schema the helper creates and upgrades, and the queries of the DAOs on it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    /**
     * Reports whether a table has a column. A LIMIT 0 query returns no rows, but its cursor still
     * carries every column name, so getColumnIndex returning -1 means the column is absent. The
     * table name is joined into the SQL text, so pass only fixed names.
     */
    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            return cursor.getColumnIndex(column) != -1;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void anOldDatabaseIsUpgradedToTheCurrentSchema() {
        // A version 42 file: t_user without the friendship column, t_project_entity without
        // isopenfinancing, card without unique_flag, and no advertisement table yet.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("newwelian.db", 0, null);
        // These tables hold only the old columns, and version 42 is set on the file, so the helper
        // has to run its upgrade steps rather than its create steps.
        old.execSQL("CREATE TABLE t_user (uid INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("CREATE TABLE t_project_entity (id INTEGER PRIMARY KEY, pid INTEGER, name TEXT)");
        old.execSQL("CREATE TABLE card (id INTEGER PRIMARY KEY, cid INTEGER)");
        old.setVersion(42);
        // The file is closed before the helper opens the same database name, so the helper's own
        // connection is the only one left.
        old.close();

        // The helper is reset only after the old file exists, so opening it finds version 42 and
        // upgrades it, ending at version 48 as checked below.
        TestDatabase.fresh();
        SQLiteDatabase db = DatabaseHelper.getHelper().getWritableDatabase();
        assertEquals(48, db.getVersion());
        assertTrue(hasColumn(db, "t_user", "friendship"));
        assertTrue(hasColumn(db, "t_project_entity", "isopenfinancing"));
        assertTrue(hasColumn(db, "card", "unique_flag"));
        // The advertisement table is absent from the old file, so its json column proves the
        // upgrade created the table.
        assertTrue(hasColumn(db, "t_advertisement", "json"));
    }

    @Test
    public void daoQueriesKeepEachOwnersRows() {
        TestDatabase.fresh();
        UserEntity me = new UserEntity();
        me.uid = 1;
        me.name = "我";
        // addOrUpdateUser returns true when the row is stored. The users are stored first so that
        // friends have owners.
        assertTrue(UserDetailDao.addOrUpdateUser(me));
        UserEntity other = new UserEntity();
        other.uid = 2;
        assertTrue(UserDetailDao.addOrUpdateUser(other));

        ArrayList<FriendEntity> mine = new ArrayList<>();
        for (int uid : new int[]{10, 11}) {
            FriendEntity friend = new FriendEntity();
            friend.uid = uid;
            friend.name = "友" + uid;
            // Only friend 11 has investorauth set to 1, so queryAllAuth for owner 1 expects one
            // row out of two.
            friend.investorauth = uid == 11 ? 1 : 0;
            mine.add(friend);
        }
        // Both friends are stored under owner 1.
        FriendController.addList(mine, me, 1);
        FriendEntity theirs = new FriendEntity();
        theirs.uid = 10;
        // The same friend uid 10 is stored again, this time owned by user 2 through userInfo, so
        // queries must tell owners apart.
        theirs.userInfo = other;
        FriendController.add(theirs);

        // The result is 2 and not 3, so the row for friend 10 owned by user 2 is not counted for
        // owner 1.
        assertEquals(2, FriendController.queryAll(1).size());
        assertEquals(1, FriendController.queryAllAuth(1).size());
        assertEquals("友10", FriendController.queryUserByFriendUid(1, 10).name);
        // deleteOne(10, 1) returns the number of rows removed. It removes only owner 1's row for
        // friend 10.
        assertEquals(1, FriendController.deleteOne(10, 1));
        assertNull(FriendController.queryUserByFriendUid(1, 10));
        // The other owner's row with the same friend uid stays.
        assertEquals(1, FriendController.queryAll(2).size());

        // A single column is updated by its column name.
        assertEquals(1, UserDetailDao.updateSingleColumn(1, "investor_auth", 1));
        // updateSingleColumn takes the database column name "investor_auth", and the value comes
        // back through the investorauth field. The next check shows the other columns, such as
        // name, are left unchanged.
        assertEquals(1, UserDetailDao.getUserByUserId(1).investorauth);
        assertEquals("我", UserDetailDao.getUserByUserId(1).name);
    }

    @Test
    public void theAdvertisementIsOneRowThatIsReplaced() {
        TestDatabase.fresh();
        ConfigManager.insertAdvertisement("{\"adid\":1}");
        // A second insert replaces the first, so the query below returns the adid 2 row and never
        // both.
        ConfigManager.insertAdvertisement("{\"adid\":2}");
        AdvertisementEntity ad = ConfigManager.queryAdvertisement();
        assertEquals("{\"adid\":2}", ad.json);
        // A separate config row is stored, so the test can show that deleting the advertisement
        // leaves other names in place.
        ConfigManager.insertConfig("Other", "{}");
        ConfigManager.deleteAdvertisement();
        assertNull(ConfigManager.queryAdvertisement());
        // After the delete, the advertisement query returns null while the "Other" config row is
        // still found.
        assertFalse(ConfigManager.queryByName("Other") == null);
    }

    @Test
    public void countriesAreReadFromTheShippedDatabase() {
        // MyApplication.onCreate ran CountryManager.init(): China first, then assets/country.db.
        ArrayList<Country> all = CountryManager.getAllCountries();
        assertEquals(86, all.get(0).number);
        assertTrue(all.size() > 1);
        // A leading "+" is dropped; the keyword matches the dialing number.
        ArrayList<Country> found = CountryManager.getCountriesByKeyword("+852");
        assertEquals(1, found.size());
        assertEquals("中国香港", found.get(0).name);
        // A Latin-letter keyword that differs from the English name still finds Japan as the first
        // match.
        assertEquals("Japan", CountryManager.getCountriesByKeyword("riben").get(0).englishName);
    }

    @Test
    public void storedFriendsGetTheFirstLetterOfTheirNameAsSortLetter() {
        TestDatabase.fresh();
        UserEntity me = new UserEntity();
        me.uid = 1;
        assertTrue(UserDetailDao.addOrUpdateUser(me));
        ArrayList<FriendEntity> mine = new ArrayList<>();
        FriendEntity friend = new FriendEntity();
        friend.uid = 10;
        friend.name = "张三";
        mine.add(friend);
        FriendController.addList(mine, me, 1);
        // The Chinese name 张三 gets the lowercase "z" as its sort letter, the initial of the Latin
        // spelling of its first character.
        assertEquals("z", FriendController.queryUserByFriendUid(1, 10).sortLetter);
    }
}
