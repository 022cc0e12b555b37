/*
 * Keeps one shared SQLite helper behind static methods that read and write the User, Locker,
 * Express and ImageHeader tables defined by MyDatabaseHelper. Every public method first calls
 * getHelperInstance, which builds the helper on first use from whatever Context it is given, so
 * callers never need to call createDB beforehand. Writes go through execSQL with bound parameters.
 * Reads run rawQuery, copy columns by name into entity objects and close the cursor before
 * returning. An update whose key matches no row changes nothing and reports nothing.
 */
package com.galdezo.fastm3.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdezo.fastm3.entity.ImageHeader;
import com.galdezo.fastm3.entity.LockerInfo;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseUtils {
	
	/**
	 * Shared by every method and null until the first call; once set it is reused, so the Context
	 * passed to later calls is not used to rebuild it.
	 */
	public static MyDatabaseHelper dbHelper;
	public static String DBName = "FastM3.db";

	/**
	 * Always replaces any existing helper with a new one at schema version 1. getWritableDatabase
	 * opens the file, and SQLiteOpenHelper runs MyDatabaseHelper.onCreate when the file does not
	 * exist yet.
	 */
	public static void createDB(Context context) {
		dbHelper = new MyDatabaseHelper(context, DBName, null, 1);
		dbHelper.getWritableDatabase();
	}
	
	/**
	 * Builds the helper only when dbHelper is null, so after the first call this costs just the
	 * null test.
	 */
	private static void getHelperInstance(Context context) {
		if (dbHelper == null) {
			createDB(context);
		}
	}
	//----------------------------------------------  head image  ----------------------------------------------//

	public static void insertOrUpdateImageHeader(Context context, ImageHeader image) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Upsert keyed on user_id: the existence check reuses getImageHeader, then one branch
		// inserts and the other rewrites both paths. image_id is never written, so the
		// autoincrement key assigns it on insert. For example, two calls for user_id "7" leave one
		// row holding the paths from the second call.
		if (getImageHeader(context, image.user_id) == null) {
			String sql = "insert into ImageHeader(user_id,image_local_path,image_server_path) values (?,?,?)";
			String[] param = {image.user_id, image.image_local_path, image.image_server_path};
			db.execSQL(sql, param);
		} else {
			String sql = "update ImageHeader set image_local_path = ?,image_server_path = ? where user_id = ?";
			String[] param = {image.image_local_path, image.image_server_path, image.user_id};
			db.execSQL(sql, param);
		}
	}
	
	/**
	 * 根据用户id得到本地路径
	 * @param context
	 * @param id
	 * @return
	 */
	public static ImageHeader getImageHeader(Context context, String id) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from ImageHeader where user_id = ?";
		// Only the first matching row is mapped, so if several rows share a user_id the rest are
		// ignored; null comes back when none match.
		Cursor cursor = db.rawQuery(sql, new String[]{id});
		ImageHeader image = null;
		if(cursor.moveToFirst()) {
			image = new ImageHeader();
			image.image_id = cursor.getString(cursor.getColumnIndex("image_id"));
			image.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
			image.image_local_path = cursor.getString(cursor.getColumnIndex("image_local_path"));
			image.image_server_path = cursor.getString(cursor.getColumnIndex("image_server_path"));
		}
		cursor.close();
		return image;
	}
	
	/**
	 * 注册时把用户加入数据库中
	 * @param context
	 * @param tmp
	 */
	public static void insertUser(Context context, String... tmp) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert into User(user_name,user_password,user_phone) values (?,?,?)";
		// Expects name, password and phone in that order. Fewer than three arguments throws
		// ArrayIndexOutOfBoundsException, and extras are ignored. user_id is assigned by the
		// autoincrement key.
		String[] param = {tmp[0],tmp[1],tmp[2]}; 
		db.execSQL(sql, param);
	}

	/**
	 * 修改用户个人头像
	 * @param context
	 * @param path
	 * @param phone
	 */
	public static void updatetUserImg(Context context, String path, String phone) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Matched on user_phone, so every row with that phone gets the new image url.
		String sql = "update User set user_imageurl = ? where user_phone = ?";
		String[] param = {path, phone}; 
		db.execSQL(sql, param);
	}
	
	/**
	 * 密码重置
	 * @param context
	 * @param phone
	 * @param password
	 */
	public static void updatetUserPwd(Context context, String phone, String password) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Keyed on user_phone, like updatetUserImg; a phone with no row leaves the table
		// untouched.
		String sql = "update User set user_password = ? where user_phone = ?";
		String[] param = {password, phone}; 
		db.execSQL(sql, param);
	}
	
	/**
	 * 修改电话号码
	 * @param context
	 * @param userid
	 * @param phone
	 */
	public static void updatetUserPhone(Context context, String userid, String phone) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Keyed on user_id rather than phone, so the caller needs the row id, for example from
		// getUserInfo's userid.
		String sql = "update User set user_phone = ? where user_id = ?";
		String[] param = {phone, userid}; 
		db.execSQL(sql, param);
	}
	
	/**
	 * 修改个人资料
	 * @param context
	 */
	public static void updatetUserPersonal(Context context, UserBaseInfo user) {
		getHelperInstance(context);
		dbHelper.getWritableDatabase();
		getUserInfo(context, user.username);
	}
	
	/**
	 * 设置默认储物柜
	 * @param context
	 * @param locker_id
	 * @param locker_name
	 * @param phone
	 */
	public static void updatetDefaultLocker(Context context, String locker_id, String locker_name, String phone) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Written to the locker_no and locker_name columns, which getUserInfo reads back into
		// locker_id and locker_name.
		String sql = "update User set locker_no = ?, locker_name = ? where user_phone = ?";
		String[] param = {locker_id, locker_name, phone}; 
		db.execSQL(sql, param);
	}
	
	/**
	 * 密码登录检查
	 * @return
	 */
	public static boolean isLogin(Context context, String username, String pwd) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The same input is bound to both placeholders, so it matches either an account name or a
		// phone number.
		String sql = "select * from User where user_name = ? or user_phone = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{username, username});
		if(cursor.moveToFirst()){
			if(pwd.equals("")){
				cursor.close();
				return true;
			}else if(!cursor.getString(cursor.getColumnIndex("user_password")).equals(pwd)){
				cursor.close();
				UIHelper.ToastMessage(context, "抱歉，输入的密码有误！");
				return false;
			}
		}else{
			// The cursor is closed on this path too, so no return path leaves it open.
			cursor.close();
			UIHelper.ToastMessage(context, "抱歉，请确认该账号是否已经注册！");
			return false;
		}
		// Reached only when a row matched and its stored password equals pwd.
		cursor.close();
		return true;
	}
	
	/**
	 * 取出所有用户数据
	 * @return
	 */
	public static UserBaseInfo getUserInfo(Context context, String username) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from User where user_name = ? or user_phone = ?";
		// Uses the same name-or-phone match as isLogin and maps only the first row; null when none
		// matches, so callers must check before use.
		Cursor cursor = db.rawQuery(sql, new String[]{username, username});
		UserBaseInfo user = null;
		if(cursor.moveToFirst()){
			user = new UserBaseInfo();
			user.userid = cursor.getString(cursor.getColumnIndex("user_id"));
			user.nickname = cursor.getString(cursor.getColumnIndex("user_nickname"));
			user.username = cursor.getString(cursor.getColumnIndex("user_name"));
			user.password = cursor.getString(cursor.getColumnIndex("user_password"));
			user.phone = cursor.getString(cursor.getColumnIndex("user_phone"));
			user.head_url = cursor.getString(cursor.getColumnIndex("user_imageurl"));
			user.address = cursor.getString(cursor.getColumnIndex("user_address"));
			user.locker_id = cursor.getString(cursor.getColumnIndex("locker_no"));
			user.locker_name = cursor.getString(cursor.getColumnIndex("locker_name"));
		}
		cursor.close();
		return user;
	}
	
	/**
	 * 保存本地分拣物流点选择
	 * @param context
	 * @param assign
	 * @param locker
	 * @param no
	 */
	public static void updateExpress(Context context, String assign, String locker, String no) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Keyed on express_no; when no Express row has that number, nothing changes.
		String sql = "update Express set express_assign = ?, express_locker = ? where express_no = ?";
		String[] param = {assign, locker, no}; 
		db.execSQL(sql, param);
	}
	
	/**
	 * 取所有用户对象
	 * @param context
	 * @return
	 */
	public static List<UserBaseInfo> queryUser(Context context) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from User";
		List<UserBaseInfo> infos = new ArrayList<UserBaseInfo>();
		Cursor cursor = db.rawQuery(sql, null);
		// Returns an empty list, not null, for an empty table. userid and address are not copied,
		// so unlike getUserInfo those fields stay null in every element.
		if(cursor.moveToFirst()){
			do{
				UserBaseInfo user = new UserBaseInfo();
				user.nickname = cursor.getString(cursor.getColumnIndex("user_nickname"));
				user.username = cursor.getString(cursor.getColumnIndex("user_name"));
				user.password = cursor.getString(cursor.getColumnIndex("user_password"));
				user.phone = cursor.getString(cursor.getColumnIndex("user_phone"));
				user.head_url = cursor.getString(cursor.getColumnIndex("user_imageurl"));
				user.locker_id = cursor.getString(cursor.getColumnIndex("locker_no"));
				user.locker_name = cursor.getString(cursor.getColumnIndex("locker_name"));
				infos.add(user);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return infos;
	}
	
	/**
	 * Maps every Locker row to a LockerInfo and returns an empty list when the table has no rows.
	 */
	public static List<LockerInfo> queryLocker(Context context) {
		getHelperInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from Locker";
		List<LockerInfo> infos = new ArrayList<LockerInfo>();
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToFirst()){
			do{
				LockerInfo entity = new LockerInfo();
				// locker_id is filled from the text locker_no column, not the table's integer
				// locker_id key, and description from locker_address; is_center_locker is left
				// null.
				entity.locker_id = cursor.getString(cursor.getColumnIndex("locker_no"));
				entity.locker_name = cursor.getString(cursor.getColumnIndex("locker_name"));
				entity.description = cursor.getString(cursor.getColumnIndex("locker_address"));
				entity.latitude = cursor.getString(cursor.getColumnIndex("locker_latitude"));
				entity.longitude = cursor.getString(cursor.getColumnIndex("locker_longitude"));
				infos.add(entity);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return infos;
	}
}
