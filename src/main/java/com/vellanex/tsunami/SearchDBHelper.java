/*
 * Opens search.db at version 1 and creates SearchTable the first time it is opened.
 * MySearchableActivity matches _title with LIKE and passes _image and _yloc on to the topic
 * screen.
 */
package com.vellanex.tsunami;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search database: each word of res/raw/search.xml with the view and y position it leads to.
 */
public class SearchDBHelper extends SQLiteOpenHelper {

	public SearchDBHelper(Context context) {
		super(context, "search.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE SearchTable (_id INTEGER PRIMARY KEY, _title TEXT, _image TEXT, _yloc INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
