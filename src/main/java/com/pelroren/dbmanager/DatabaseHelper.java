/*
 * Opens the app's SQLite database through OrmLite under one fixed file name and schema version,
 * then creates or migrates its tables. init must run once before getHelper, which otherwise
 * throws, and the single instance it builds is then shared. A fresh install goes through onCreate,
 * which creates every table directly. An existing install goes through onUpgrade, which applies,
 * in ascending order, each version step whose threshold is above the stored version. Most steps
 * reuse the table-creation helpers that onCreate calls, and each column addition is guarded by
 * columnExists so it is never added twice; Dao objects are built lazily and cached by entity class
 * name.
 */
package com.pelroren.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.util.LogUtil;
import com.mibetec.welian.datasource.db.entity.SyncStateEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.mibetec.welian.datasource.db.cache.FeedCardEntity;
import com.mibetec.welian.datasource.db.entity.MessageEntity;
import com.mibetec.welian.datasource.db.cache.Comment;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.datasource.db.entity.ChatRecordEntity;
import com.mibetec.welian.datasource.db.entity.GroupEntity;
import com.mibetec.welian.datasource.db.cache.EducationInfo;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.db.entity.InvestorEntity;
import com.mibetec.welian.datasource.db.cache.FeedEntity;
import com.mibetec.welian.datasource.db.entity.ContactEntity;
import com.mibetec.welian.datasource.db.cache.DeviceEntity;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.DynamicEntity;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.datasource.net.bean.resp.CommentBean;
import com.mibetec.welian.rongcloud.DynamicListMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Process-wide singleton; set only by init and read by getHelper.
     */
    private static DatabaseHelper instance = null;
    /**
     * Keyed by the entity's simple class name, not its fully qualified name; read and written only
     * inside the synchronized getDao.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    /**
     * Only the first call builds the helper; later calls, even with another Context, keep the
     * existing instance and just log.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        } else {
            LogUtil.d("DatabaseHelper", "DatabaseHelper has been inited!");
        }
    }

    /**
     * Throws IllegalStateException if init has not run yet, so init must come first, typically at
     * application start.
     */
    public static synchronized DatabaseHelper getHelper() {
        if (instance == null) {
            throw new IllegalStateException(
                    "DatabaseHelper has not been inited.");
        }

        return instance;
    }

    /**
     * Passes the database file name, no cursor factory and schema version 48. Raising that version
     * makes Android call onUpgrade with the stored version as oldVersion, so each new step in
     * onUpgrade needs a matching version bump here.
     */
    private DatabaseHelper(Context context) {
        super(context, "newwelian.db", null,
                48);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Runs only when the database file is new. A SQLException from any call below ends the
        // whole sequence, so the tables after the failing call are not created here. The first six
        // calls use createTable, which throws if the table already exists; the rest use
        // createTableIfNotExists.
        try {
            TableUtils.createTable(connectionSource, FriendEntity.class);
            TableUtils.createTable(connectionSource, FriendRequestEntity.class);
            TableUtils.createTable(connectionSource, Contact.class);
            TableUtils.createTable(connectionSource, ContactEntity.class);
            //项目表
            TableUtils.createTable(connectionSource, FeedEntity.class);
            //通讯录
            TableUtils.createTable(connectionSource, CardEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, UserEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, EducationExperience.class);
            TableUtils.createTableIfNotExists(connectionSource, EducationInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FeedCardEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SyncStateEntity.class);
            //消息
            createCoreTables(db, connectionSource);

            createGroupChatTable(db, connectionSource);
            createSystemPushMsgTable(db, connectionSource);
            createProjectTable(db, connectionSource);
            createDynamicAndInvestorTables(db, connectionSource);
            createAdvertisementTable(db, connectionSource);
            createTopicAndDeviceTables(db, connectionSource);
            createResponseTable(connectionSource);
            createDynamicListTable(connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps are cumulative, not exclusive. For example, with oldVersion 44 and newVersion 48, the
     * checks for 45, 46, 47 and 48 all pass and run in that order, while every earlier step is
     * skipped. With oldVersion 26, every step runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource cs, int oldVersion, int newVersion) {
        // createCardTable uses createTable, so it fails if the card table already exists. That
        // failure, like any other exception here, is only logged, and the upgrade goes on.
        if (oldVersion < 27) {
            try {
                createCardTable(sqLiteDatabase, cs);
            } catch (Exception e) {
                LogUtil.d("DatabaseHelper onUpdateV27 SQLiteException:" + e.getMessage());
            }
        }

        if (oldVersion < 28) {
            try {
                createTablesV28(sqLiteDatabase, cs);
            } catch (SQLException e) {
                LogUtil.d("DatabaseHelper28", e.getMessage());
            }
        }
        if (oldVersion < 29) {
            try {
                addAddressBookColumns(sqLiteDatabase, cs);
            } catch (SQLException e) {
                LogUtil.d("DatabaseHelper29", e.getMessage());
            }
        }
        if (oldVersion < 30) {
            try {
                addCardRelationIdColumn(sqLiteDatabase, cs);
            } catch (SQLException e) {
                LogUtil.d("DatabaseHelper30", e.getMessage());
            }
        }
        if (oldVersion < 31) {
            try {
                upgradeToVersion31(sqLiteDatabase, cs);
            } catch (SQLException e) {
                LogUtil.d("DatabaseHelper31", e.getMessage());
            }
        }
        if (oldVersion < 32) {
            try {
                addUserInvestCountColumn(sqLiteDatabase, cs);
            } catch (SQLException e) {
                LogUtil.d("DatabaseHelper32", e.getMessage());
            }
        }
        if (oldVersion < 33) {
            try {
                upgradeToVersion33(sqLiteDatabase, cs);
            } catch (SQLException e) {
                LogUtil.e(e.getMessage());
            }
        }
        if (oldVersion < 34) {
            // From this step on, the table helpers catch their own errors. The ALTER statements
            // are not wrapped, so a failing execSQL leaves onUpgrade with an exception.
            createGroupChatTable(sqLiteDatabase, cs);
        }
        if (oldVersion < 35) {
            // Creates the push-message table, then adds the investor flag column to friend_request
            // if the column is not already there.
            createSystemPushMsgTable(sqLiteDatabase, cs);
            /*
            * version35表中添加投资人标志
            */
            if (!columnExists(sqLiteDatabase, "friend_request", "investor_auth")) {
                String sql = "ALTER TABLE 'friend_request' ADD 'investor_auth' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
        }
        if (oldVersion < 36) {
            //添加圈子id和名称的字段（项目表）
            if (!columnExists(sqLiteDatabase, "t_feed", "circleid")) {
                String sql = "ALTER TABLE 't_feed' ADD 'circleid' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
            if (!columnExists(sqLiteDatabase, "t_feed", "circlename")) {
                String sql = "ALTER TABLE 't_feed' ADD 'circlename' TEXT;";
                sqLiteDatabase.execSQL(sql);
            }
            if (!columnExists(sqLiteDatabase, "t_feed", "hideInAll")) {
                String sql = "ALTER TABLE 't_feed' ADD 'hideInAll' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
        }
        if (oldVersion < 37) {
            //添加圈子id和名称字段（动态错误发送表）
            if (!columnExists(sqLiteDatabase, "net_error_send_dynamic", "circleId")) {
                String sql = "ALTER TABLE 'net_error_send_dynamic' ADD 'circleId' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
            if (!columnExists(sqLiteDatabase, "net_error_send_dynamic", "circleName")) {
                String sql = "ALTER TABLE 'net_error_send_dynamic' ADD 'circleName' TEXT;";
                sqLiteDatabase.execSQL(sql);
            }
        }
        if (oldVersion < 39) {
            if (!columnExists(sqLiteDatabase, "t_feed_card", "logo")) {
                String sql = "ALTER TABLE 't_feed_card' ADD 'logo' TEXT;";
                sqLiteDatabase.execSQL(sql);
            }
        }
        if (oldVersion < 41) {
            // Unlike the column steps, the steps for 41, 42, 45, 46, 47 and 48 only create tables
            // if absent, so rerunning them on an already current schema has no effect.
            createProjectTable(sqLiteDatabase, cs);
        }

        if (oldVersion < 42) {
            createDynamicAndInvestorTables(sqLiteDatabase, cs);
        }

        if (oldVersion < 43) {
            if (!columnExists(sqLiteDatabase, "t_user", "friendship")) {
                String sql = "ALTER TABLE 't_user' ADD 'friendship' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
        }

        if (oldVersion < 44) {
            if (!columnExists(sqLiteDatabase, "t_project_entity", "isopenfinancing")) {
                String sql = "ALTER TABLE 't_project_entity' ADD 'isopenfinancing' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
        }
        if (oldVersion < 45) {
            createAdvertisementTable(sqLiteDatabase, cs);
        }

        if (oldVersion < 46) {
            createTopicAndDeviceTables(sqLiteDatabase, cs);
            // The version 46 step does two things: it creates the topic and device tables and adds
            // unique_flag to card.
            if (!columnExists(sqLiteDatabase, "card", "unique_flag")) {
                String sql = "ALTER TABLE 'card' ADD 'unique_flag' INTEGER;";
                sqLiteDatabase.execSQL(sql);
            }
        }

        if (oldVersion < 47) {
            createResponseTable(cs);
        }

        if (oldVersion < 48) {
            createDynamicListTable(cs);
        }
    }

    /**
     * The empty body replaces the platform default, which throws on a downgrade. A lower version
     * number is therefore accepted and the schema is left as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * The sqliteDatabase argument is not used; tables are created through the OrmLite
     * ConnectionSource from each entity's annotations. Errors are printed and swallowed, so
     * callers cannot tell whether creation succeeded.
     */
    private void createTopicAndDeviceTables(SQLiteDatabase sqliteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, TopicBean.class);
            TableUtils.createTableIfNotExists(cs, DeviceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void createResponseTable(ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, CommentBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //消息盒子列表表
    private void createDynamicListTable(ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, DynamicListMessage.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void createDynamicAndInvestorTables(SQLiteDatabase sqliteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, DynamicEntity.class);
            TableUtils.createTableIfNotExists(cs, InvestorEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void createAdvertisementTable(SQLiteDatabase sqliteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, AdvertisementEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void createProjectTable(SQLiteDatabase sqliteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, ProjectEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The only creation helper that uses createTable and lets the SQLException reach its caller;
     * the version 27 step catches and logs it.
     */
    private void createCardTable(SQLiteDatabase sqliteDatabase, ConnectionSource cs) throws SQLException {
        TableUtils.createTable(cs, CardEntity.class);
    }

    /**
     * Creates the same five tables that onCreate creates with createTableIfNotExists, so databases
     * upgraded past version 28 get them as well.
     */
    private void createTablesV28(SQLiteDatabase sqliteDatabase, ConnectionSource cs) throws SQLException {
        TableUtils.createTableIfNotExists(cs, UserEntity.class);
        TableUtils.createTableIfNotExists(cs, EducationExperience.class);
        TableUtils.createTableIfNotExists(cs, EducationInfo.class);
        TableUtils.createTableIfNotExists(cs, FeedCardEntity.class);
        TableUtils.createTableIfNotExists(cs, SyncStateEntity.class);
    }

    /**
     * The two columns are checked independently. If an earlier attempt added only one of them, the
     * other is still added.
     */
    private void addAddressBookColumns(SQLiteDatabase sqliteDatabase, ConnectionSource cs) throws SQLException {
        //添加项目方提供的名称
        if (!columnExists(sqliteDatabase, "address_book", "wlname")) {
            String sql = "ALTER TABLE 'address_book' ADD 'wlname' TEXT;";
            sqliteDatabase.execSQL(sql);
        }
        //添加投资人标记
        if (!columnExists(sqliteDatabase, "address_book", "investorauth")) {
            String sql = "ALTER TABLE 'address_book' ADD 'investorauth' INTEGER;";
            sqliteDatabase.execSQL(sql);
        }
    }

    private void addCardRelationIdColumn(SQLiteDatabase sqliteDatabase, ConnectionSource cs) throws SQLException {
        //添加关联id
        if (!columnExists(sqliteDatabase, "card", "relationid")) {
            String sql = "ALTER TABLE 'card' ADD 'relationid' INTEGER;";
            sqliteDatabase.execSQL(sql);
        }
    }

    private void upgradeToVersion31(SQLiteDatabase sqliteDatabase, ConnectionSource cs) throws SQLException {

    }

    private void addUserInvestCountColumn(SQLiteDatabase sqliteDatabase, ConnectionSource cs) throws SQLException {
        //添加投资数量
        if (!columnExists(sqliteDatabase, "t_user", "investcount")) {
            String sql = "ALTER TABLE 't_user' ADD 'investcount' INTEGER;";
            sqliteDatabase.execSQL(sql);
        }
    }

    /**
     * Delegates to createCoreTables, which catches its own SQLException. The catch around this
     * call in onUpgrade therefore receives nothing from that helper.
     */
    private void upgradeToVersion33(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
        createCoreTables(db, connectionSource);
    }

    /**
     * Returns the cached Dao when there is one. Otherwise it asks the superclass, stores the
     * result under the simple class name and returns it. The method is synchronized, so two
     * threads asking for the same class at once do not both create and store a Dao.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao result = null;
        String className = clazz.getSimpleName();

        // The null check below also covers a key that maps to null, so a null entry is replaced by
        // a fresh lookup.
        if (daoCache.containsKey(className)) {
            result = daoCache.get(className);
        }
        if (result == null) {
            result = super.getDao(clazz);
            daoCache.put(className, result);
        }

        return result;
    }

    /**
     * Gets a read-write connection from the helper's inherited connectionSource. On any exception
     * it prints the trace and returns null, so callers must handle a null result.
     */
    public DatabaseConnection openConnection() {
        DatabaseConnection conn = null;
        try {
            conn = connectionSource.getReadWriteConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Creates the chat, message, group, chat-record and comment tables. A failure on one skips the
     * rest of this method but is not rethrown.
     */
    private void createCoreTables(SQLiteDatabase sqLiteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, ChatEntity.class);
            TableUtils.createTableIfNotExists(cs, MessageEntity.class);
            TableUtils.createTableIfNotExists(cs, GroupEntity.class);
            TableUtils.createTableIfNotExists(cs, ChatRecordEntity.class);
            TableUtils.createTableIfNotExists(cs, Comment.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports errors through LogUtil.e rather than printStackTrace, and never throws, so onUpgrade
     * calls it without a try block.
     */
    private void createGroupChatTable(SQLiteDatabase sqLiteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, GroupChatEntity.class);
        } catch (SQLException e) {
            LogUtil.e("DatabaseHelper", e);
        }
    }

    private void createSystemPushMsgTable(SQLiteDatabase sqLiteDatabase, ConnectionSource cs) {
        try {
            TableUtils.createTableIfNotExists(cs, SystemPushMsgEntity.class);
        } catch (SQLException e) {
            LogUtil.e("DatabaseHelper", e);
        }
    }

    /**
     * 公用部分
     */

    /**
     * 判断表中是否已存在某字段
     *
     * @param sqLiteDatabase database
     * @param tableName      表名
     * @param columnName     字段
     * @return boolean
     */
    private boolean columnExists(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        // Defaults to false, which is also the result when the query fails, for example when the
        // table does not exist.
        boolean result = false;
        Cursor cursor = null;

        try {
            // LIMIT 0 returns no rows, but the cursor still describes every column of the table.
            // That lets the column check read the schema without loading any data.
            String countQuery = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = sqLiteDatabase.rawQuery(countQuery, null);
            if (cursor != null) {
                // getColumnIndex returns -1 when the name is not among the cursor's columns; any
                // other value means the column is present.
                if (cursor.getColumnIndex(columnName) != -1) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtil.e("DatabaseHelper", e);
        } finally {
            // Closing in finally releases the cursor even when the query or the index lookup
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
