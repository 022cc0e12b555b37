/*
 * Defines the four-table schema the app keeps on the device and creates it when SQLiteOpenHelper
 * finds no database file. DatabaseUtils constructs the helper with version 1 and reaches the
 * tables only through getWritableDatabase. Every column except the autoincrement keys is text, so
 * ids, coordinates and statuses are stored and read back as strings.
 */
package com.galdezo.fastm3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {
	
	public static final String CREATE_USER = "create table User("
			+ "user_id integer primary key autoincrement,"
			+ "user_nickname text,"
			+ "user_name text,"
			+ "user_password text,"
			+ "user_phone text,"
			+ "user_imageurl text,"
			+ "user_realname text,"
			+ "user_idcardno text,"
			+ "user_address text,"
			+ "locker_no text,"
			+ "locker_name text)";
	
	public static final String CREATE_LOCKER = "create table Locker("
			+ "locker_id integer primary key autoincrement,"
			+ "locker_no text,"
			+ "locker_name text,"
			+ "locker_address text,"
			+ "locker_latitude text,"
			+ "locker_longitude text)";
	
	public static final String CREATE_EXPRESS = "create table Express("
			+ "express_id integer primary key autoincrement,"
			+ "express_no text,"
			+ "express_company text,"
			+ "express_status text,"
			+ "express_assign text,"
			+ "express_date text,"
			+ "express_locker text)";
	
	/**
	 * user_id is a plain text column with no declared link to User.user_id, so nothing keeps the
	 * two tables in step.
	 */
	public static final String CREATE_IMAGEHEADER = "create table ImageHeader("
			+ "image_id integer primary key autoincrement,"
			+ "user_id text,"
			+ "image_local_path text,"
			+ "image_server_path text)";

	private Context mContext;

	public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	/**
	 * Called only when the database file is first created; the four statements can run in any
	 * order because no table references another.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USER);
		db.execSQL(CREATE_LOCKER);
		db.execSQL(CREATE_EXPRESS);
		db.execSQL(CREATE_IMAGEHEADER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
