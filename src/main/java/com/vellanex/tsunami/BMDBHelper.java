/*
 * Opens bookmarks.db at schema version 1 and creates its one Bookmarks table the first time it is
 * opened. Formulae adds rows to it, and each row holds a topic title, an asset image name and a
 * scroll offset.
 */
package com.vellanex.tsunami;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bookmarks database: each saved place is a topic title, its view and the y position.
 */
public class BMDBHelper extends SQLiteOpenHelper {

	public BMDBHelper(Context context) {
		super(context, "bookmarks.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because _id uses AUTOINCREMENT, SQLite never gives a deleted bookmark's id to a later
		// row.
		db.execSQL("CREATE TABLE Bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, _title TEXT, _image TEXT, _yloc INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
