/*
 * Keeps one SQLite database open through OrmLite, builds its full schema on a fresh install, and
 * migrates older installs step by step. A single instance is created by init and handed out by
 * getHelper. On first open the framework calls onCreate; when the stored version is lower than
 * DATABASE_VERSION it calls onUpgrade, which runs every step whose threshold is above the old
 * version, in ascending order. Column additions are guarded by checkColumnExist1 so that a
 * repeated ALTER TABLE does not fail. DAOs are built once per entity class and cached in daos.
 */
package com.mibetec.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mibetec.entity.CardEntity;
import com.mibetec.entity.ChatRoomEntity;
import com.mibetec.entity.ConversationEntity;
import com.mibetec.entity.DynamicCardEntity;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.DynamicParticipantEntity;
import com.mibetec.entity.DynamicPhotoEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.MessageEntity;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.entity.NetErrorDelelteCommentEntity;
import com.mibetec.entity.NetErrorSendCommentEntity;
import com.mibetec.entity.NetErrorSendDynamicEntity;
import com.mibetec.entity.NetErrorSendDynamicPraiseEntity;
import com.mibetec.entity.NetErrorSendFriendEntity;
import com.mibetec.entity.NetErrorSendPriInfoEntity;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.UserInfoDataEntity;
import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.welian.entity.Activity;
import com.mibetec.welian.entity.Dynamic;
import com.mibetec.welian.entity.DynamicPhoto;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.FriendShip;
import com.mibetec.welian.entity.InvestCase;
import com.mibetec.welian.entity.InvestField;
import com.mibetec.welian.entity.InvestStage;
import com.mibetec.welian.entity.InvestorAuth;
import com.mibetec.welian.entity.Photo;
import com.mibetec.welian.entity.Project;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * The shared helper; only init assigns it, and it is never reset.
	 */
	private static DatabaseHelper instance;
	/**
	 * Raising this value makes onUpgrade run with the previous value as oldVersion, so a new
	 * migration needs both a higher number here and a matching "oldVersion < N" block.
	 */
	private static final int DATABASE_VERSION = 39;
	/**
	 * Passed to the superclass as the database file name, not as a table name.
	 */
	private static final String TABLE_NAME = "newwelian.db";
	private Context context;
	/**
	 * DAO cache keyed by the class's simple name, so every entity class must have a distinct
	 * simple name.
	 */
	private Map<String, Dao> daos = new HashMap<String, Dao>();

	/**
	 * Private so that init is the only way to build an instance.
	 */
	private DatabaseHelper(Context context) {
		super(context, TABLE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * The first call wins: later calls keep the first Context and only write a debug log.
	 */
	public static void init(Context context) {
		if(instance == null){
			instance = new DatabaseHelper(context);
		}else{
			Log.d("DatabaseHelper", "DatabaseHelper has been inited!");
		}
	}
	
	
	/**
	 * Opens the older database (through DBController) when nothing has yet.
	 */
	public static synchronized DatabaseHelper getHelper() {
		if (instance == null) {
			// The older database is opened on its first use, as DBController opens it.
			com.mibetec.dao.DBController.getInstance();
		}
		// Checked again because the DBController call above may or may not have set instance; if
		// it is still null, callers get an exception instead of null.
		if (instance == null) {
			throw new IllegalStateException(
					"DatabaseHelper has not been inited.");
		}
		return instance;
	}

	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Runs only on a fresh install, and onUpgrade is then skipped, so every table added by a
		// migration must also be created here.
		try {
			// Unlike createTableIfNotExists, createTable fails if the table already exists, and
			// the first SQLException skips all later creates in this try block.
			TableUtils.createTable(connectionSource, UserInfo.class);
			TableUtils.createTable(connectionSource, FriendEntity.class);
			TableUtils.createTable(connectionSource, FriendRequestEntity.class);
			TableUtils.createTable(connectionSource, MessageRemindEntity.class);
			TableUtils.createTable(connectionSource, UserInfoDataEntity.class);
			TableUtils.createTable(connectionSource,
					PhoneBookFriendEntity.class);
			TableUtils.createTable(connectionSource,
					NetErrorSendPriInfoEntity.class);
			TableUtils.createTable(connectionSource,
					NetErrorSendFriendEntity.class);
			TableUtils.createTable(connectionSource,
					NetErrorSendDynamicPraiseEntity.class);
			TableUtils.createTable(connectionSource,
					NetErrorSendDynamicEntity.class);
			TableUtils.createTable(connectionSource,
					NetErrorSendCommentEntity.class);
			TableUtils.createTable(connectionSource,
					NetErrorDelelteCommentEntity.class);
			TableUtils.createTable(connectionSource, InvestFieldEntity.class);
			TableUtils.createTable(connectionSource, MessageEntity.class);
			TableUtils.createTable(connectionSource, ConversationEntity.class);
			TableUtils.createTable(connectionSource, WechatFriendEntity.class);
			TableUtils.createTable(connectionSource, CardEntity.class);

			TableUtils.createTableIfNotExists(connectionSource, User.class);
			TableUtils.createTableIfNotExists(connectionSource, FriendShip.class);
			TableUtils.createTableIfNotExists(connectionSource, Work.class);
			TableUtils.createTableIfNotExists(connectionSource, Education.class);
			TableUtils.createTableIfNotExists(connectionSource, Project.class);
			TableUtils.createTableIfNotExists(connectionSource, Dynamic.class);
			TableUtils.createTableIfNotExists(connectionSource, DynamicPhoto.class);
			TableUtils.createTableIfNotExists(connectionSource, Photo.class);
			TableUtils.createTableIfNotExists(connectionSource, InvestorAuth.class);
			TableUtils.createTableIfNotExists(connectionSource, InvestField.class);
			TableUtils.createTableIfNotExists(connectionSource, InvestStage.class);
			TableUtils.createTableIfNotExists(connectionSource, InvestCase.class);
			TableUtils.createTableIfNotExists(connectionSource, Activity.class);
			TableUtils.createTableIfNotExists(connectionSource, ChatRoomEntity.class);
			// These three helpers catch their own exceptions, so a failure in one does not stop
			// the next.
			this.createV33Tables(db, connectionSource);
			this.createV34Tables(db, connectionSource);
			this.createV35Tables(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		// 25更新到26增加微信好友表(wechatfriend) 和 消息表(chat_message)
		if (oldVersion < 26) {
			try {
				TableUtils.createTable(connectionSource, WechatFriendEntity.class);
				TableUtils.createTable(connectionSource, MessageEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		if (oldVersion < 27) {
			try {
				// A SQLException here is caught and dropped, so the later steps still run.
				this.onUpdateV27(db, connectionSource);
			} catch (SQLException e) {

			}
		}
		
		if (oldVersion < 28) {
			try {
				onUpdateV28(db, connectionSource);
			} catch (SQLException e) {

			}
		}
		
		if (oldVersion < 29) {
			try {
				onUpdateV29(db, connectionSource);
			} catch (SQLException e) {

			}
		}

		if (oldVersion < 30) {
			try {
				onUpdateV30(db, connectionSource);
			} catch (SQLException e) {

			}
		}
		
		if (oldVersion < 31) {
			try {
				onUpdateV31(db, connectionSource);
			} catch (SQLException e) {

			}
		}
		
		if (oldVersion < 32) {
			try {
				onUpdateV32(db, connectionSource);
			} catch (SQLException e) {

			}
		}
		
		if(oldVersion < 33){
			try {
				onUpdateV33(db, connectionSource);
			} catch (SQLException e) {
				// Unlike the earlier steps, this failure is written to the error log.
				LogUtil.setLogWithE(e.getMessage());
	
			}
		}
		
		if(oldVersion < 34){
			// No try is needed here because createV34Tables catches its own SQLException.
			createV34Tables(db, connectionSource);
		}
		
		if(oldVersion < 35) {
			createV35Tables(db, connectionSource);
			// 增加字段,通过好友申请的方式添加好友是不是投资人
			if(!checkColumnExist1(db, "friend_request", "investor_auth")) {
				db.execSQL("ALTER TABLE 'friend_request' ADD 'investor_auth' INTEGER;");
			}
		}
		if(oldVersion <36) {
			//增加dynamicfeed表得变更,主要是圈子相关
			if(!checkColumnExist1(db, "t_feed", "circleid")) {
				db.execSQL("ALTER TABLE 't_feed' ADD 'circleid' INTEGER;");
			}
			if(!checkColumnExist1(db, "t_feed", "circlename")) {
				db.execSQL("ALTER TABLE 't_feed' ADD 'circlename' TEXT;");
			}
			if(!checkColumnExist1(db, "t_feed", "hideInAll")) {
				db.execSQL("ALTER TABLE 't_feed' ADD 'hideInAll' INTEGER;");
			}
		}
		
		if(oldVersion < 37) {
			// Adds the circle columns to the table of dynamics that could not be sent.
			if(!checkColumnExist1(db, "net_error_send_dynamic", "circleId")) {
				db.execSQL("ALTER TABLE 'net_error_send_dynamic' ADD 'circleId' INTEGER;");
			}
			if(!checkColumnExist1(db, "net_error_send_dynamic", "circleName")) {
				db.execSQL("ALTER TABLE 'net_error_send_dynamic' ADD 'circleName' TEXT;");
			}
		}
		
		// The threshold equals DATABASE_VERSION, so an install at 38 still runs this block.
		if(oldVersion < 39) {
			if(!checkColumnExist1(db, "t_feed_card", "logo")) {
				db.execSQL("ALTER TABLE 't_feed_card' ADD 'logo' TEXT;");
			}
		}
	}
	
	/**
	 * If the card table already exists, createTable throws here, and the two column additions
	 * below then do not run.
	 */
	private void onUpdateV27(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTable(connectionSource, CardEntity.class);
		if(!checkColumnExist1(db, "chat_message", "card_id")) {
			db.execSQL("ALTER TABLE 'chat_message' ADD 'card_id' INTEGER;");
		}
		if(!checkColumnExist1(db, "conversation", "uid")) {
			db.execSQL("ALTER TABLE 'conversation' ADD 'uid' INTEGER;");
		}
	}
	
	/**
	 * 创建用户及动态相关的table
	 * @param db
	 * @param connectionSource
	 * @throws SQLException
	 */
	private void onUpdateV28(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		// createTableIfNotExists leaves existing tables alone, so this step is harmless for tables
		// that are already present.
		TableUtils.createTableIfNotExists(connectionSource, User.class);
		TableUtils.createTableIfNotExists(connectionSource, FriendShip.class);
		TableUtils.createTableIfNotExists(connectionSource, Work.class);
		TableUtils.createTableIfNotExists(connectionSource, Education.class);
		TableUtils.createTableIfNotExists(connectionSource, Project.class);
		TableUtils.createTableIfNotExists(connectionSource, Dynamic.class);
		TableUtils.createTableIfNotExists(connectionSource, DynamicPhoto.class);
		TableUtils.createTableIfNotExists(connectionSource, Photo.class);
		TableUtils.createTableIfNotExists(connectionSource, InvestorAuth.class);
		TableUtils.createTableIfNotExists(connectionSource, InvestField.class);
		TableUtils.createTableIfNotExists(connectionSource, InvestStage.class);
		TableUtils.createTableIfNotExists(connectionSource, InvestCase.class);
		TableUtils.createTableIfNotExists(connectionSource, Activity.class);
	}

	/**
	 * 给wechatfriend和address_book表添加字段
	 * @param db
	 * @param connectionSource
	 * @throws SQLException
	 */
	private void onUpdateV29(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		// Each column is checked separately, so a partly migrated table only gets the columns it
		// lacks.
		if(!checkColumnExist1(db, "wechatfriend", "wxid")) {
			db.execSQL("ALTER TABLE 'wechatfriend' ADD 'wxid' INTEGER;");
		}
		if(!checkColumnExist1(db, "address_book", "wlname")){
			db.execSQL("ALTER TABLE 'address_book' ADD 'wlname' TEXT;");
		}
		if(!checkColumnExist1(db, "address_book", "investorauth")){
			db.execSQL("ALTER TABLE 'address_book' ADD 'investorauth' INTEGER;");
		}
	}
	
	/**
	 * 给card表添加 relationid
	 * @param db
	 * @param connectionSource
	 * @throws SQLException
	 */
	private void onUpdateV30(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		if(!checkColumnExist1(db, "card", "relationid")) {
			db.execSQL("ALTER TABLE 'card' ADD 'relationid' INTEGER;");
		}
	}
	
	/**
	 * 添加群聊表
	 * @param db
	 * @param connectionSource
	 * @throws SQLException
	 */
	private void onUpdateV31(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, ChatRoomEntity.class);
	}
	
	/**
	 * Adds the investment count column to the user table.
	 */
	private void onUpdateV32(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		if(!checkColumnExist1(db, "t_user", "investcount")) {
			db.execSQL("ALTER TABLE 't_user' ADD 'investcount' INTEGER;");
		}
	}
	
	/**
	 * Reuses the same creator that onCreate calls, so fresh and upgraded installs get identical
	 * tables.
	 */
	private void onUpdateV33(SQLiteDatabase db, ConnectionSource connectionSource) throws SQLException {
		createV33Tables(db, connectionSource);
	}
	
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		// Lookup by simple name: a stored DAO is returned as is, otherwise the superclass builds
		// one and it is stored. Because the method is synchronized, concurrent callers get the
		// same instance.
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	/**
	 * Close the database connections.
	 */
	@Override
	public void close() {
		// The superclass closes the connection first; the cached DAOs stay in the map.
		super.close();
		for (String key : daos.keySet()) {
			Dao dao = daos.get(key);
		}
	}
	
	
	
	/**
	 * Safe both on create and on upgrade because every call uses createTableIfNotExists; the db
	 * argument is not read.
	 */
	private void createV33Tables(SQLiteDatabase db, ConnectionSource connectionSource){
		try {
			LogUtil.setLogWithD("createV33Tables start");
			// The start and end debug logs bracket these five creates, so a missing "end" entry
			// together with an error entry marks a failed run.
			TableUtils.createTableIfNotExists(connectionSource, DynamicItemEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, DynamicCardEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, DynamicPhotoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, DynamicParticipantEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, DynamicCommentEntity.class);
			LogUtil.setLogWithD("createV33Tables end");
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("createV33Tables error:" + e.getMessage());
		}
	}
	
	
	/**
	 * Holds the group chat table for installs older than 34.
	 */
	private void createV34Tables(SQLiteDatabase db, ConnectionSource connectionSource){
		try {
			LogUtil.setLogWithD("createV34Tables start");
			TableUtils.createTableIfNotExists(connectionSource, GroupChatEntity.class);
			LogUtil.setLogWithD("createV34Tables end");
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("createV34Tables error:" + e.getMessage());
		}
	}
	
	
	/**
	 * Holds the system push message table for installs older than 35.
	 */
	private void createV35Tables(SQLiteDatabase db, ConnectionSource connectionSource){
		try {
			LogUtil.setLogWithD("createV35Tables start");
			TableUtils.createTableIfNotExists(connectionSource, SystemPushMsgEntity.class);
			LogUtil.setLogWithD("createV35Tables end");
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("createV35Tables error:" + e.getMessage());
		}
	}
	
	/**
	 * LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
	 * getColumnIndex gives -1 only when the column is absent.
	 */
	private boolean checkColumnExist1(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean result = false;
		Cursor cursor = null;


		try {
			
			// tableName is concatenated into the SQL, so it must be a plain table name, as in
			// every caller here.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;

		} catch (Exception e) {
			LogUtil.setLogWithE("checkColumnExists1..." + e.getMessage());
		} finally {
			// The cursor is closed in finally, so a cursor is also closed when getColumnIndex
			// throws.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}

		}

		return result;
	}
	
	/**
	 * Works on the table's CREATE statement text in sqlite_master rather than on a cursor's
	 * columns.
	 */
	private boolean checkColumnExists2(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {

			cursor = db.rawQuery(
					"select * from sqlite_master where name = ? and sql like ?",
					new String[] { tableName, "%" + columnName + "%" });
			// moveToFirst is true only when some sqlite_master row has this name and matching SQL
			// text.
			result = null != cursor && cursor.moveToFirst();
		} catch (Exception e) {
			LogUtil.setLogWithE("checkColumnExists1..." + e.getMessage());
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}

		}

		return result;
	}
	
}
