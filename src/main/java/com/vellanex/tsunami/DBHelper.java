/*
 * Opens ui.db at version 1 and creates the three tables behind the menu and the app lists, but
 * only the first time it is opened. CategoryEduMenu reads CategoryItems by _parent and EduItems by
 * _phrase.
 */
package com.vellanex.tsunami;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The menu database: the topics (MenuItems) and the other educational apps (CategoryItems,
 * EduItems). Menu clears and refills the app tables on every launch.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "ui.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE MenuItems (_id INTEGER PRIMARY KEY, _title TEXT, _parent TEXT, _view TEXT)");
		db.execSQL("CREATE TABLE CategoryItems (_id INTEGER PRIMARY KEY, _parent TEXT, _phrase TEXT, _icon TEXT)");
		// EduItems rows point to their category through _phrase, which must equal a
		// CategoryItems._phrase. They do not use an id.
		db.execSQL("CREATE TABLE EduItems (_id INTEGER PRIMARY KEY, _phrase TEXT, _name TEXT, _type TEXT, _logo TEXT, _appid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
