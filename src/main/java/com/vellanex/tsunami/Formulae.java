/*
 * Opens a topic from an intent that carries title, view and yloc. It decodes the named asset into
 * the image view and scrolls to yloc once the layout is done. The bookmark button stores the
 * current title, view and scroll offset in the Bookmarks table, so the same screen can later be
 * reopened at the same spot. onCreate sets mTitle, mView and mScroll, and the click listener reads
 * them.
 */
package com.vellanex.tsunami;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.IOException;

/**
 * The topic screen (action com.tsunami.action.FORMULAE): shows the image named by the extra
 * "view" under the title "title", scrolled to "yloc", and saves the place it shows as a bookmark.
 */
public class Formulae extends Activity {

	private CharSequence mTitle;
	private String mView;
	private ScrollView mScroll;

	OnClickListener bookmarklistener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ContentValues values = new ContentValues();
			values.put("_title", mTitle.toString());
			values.put("_image", mView);
			// Saves the current scroll position, not the yloc the screen opened with. For example,
			// scrolling to 400 and then tapping saves 400.
			values.put("_yloc", mScroll.getScrollY());
			BMDBHelper bmDBHelper = new BMDBHelper(getApplicationContext());
			SQLiteDatabase db = bmDBHelper.getWritableDatabase();
			db.insert("Bookmarks", null, values);
			// The database and helper are opened and closed on every click, so no connection stays
			// open between saves.
			db.close();
			bmDBHelper.close();
			Toast.makeText(Formulae.this, "Bookmark saved", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formulae);
		Intent i = getIntent();
		mTitle = i.getCharSequenceExtra("title");
		mView = i.getStringExtra("view");
		// Falls back to 0, the top of the image, when the intent has no yloc.
		final int yloc = i.getIntExtra("yloc", 0);
		setTitle(mTitle);
		findViewById(R.id.bookmark).setOnClickListener(bookmarklistener);
		try {
			((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeStream(getAssets().open(mView)));
		} catch (IOException e) {
			// A missing asset is only logged. The screen still opens with no image, and the
			// bookmark button still works.
			Log.e("Formulae", "no view " + mView, e);
		}
		mScroll = findViewById(R.id.scroll);
		// Posted so that it runs after the first layout, when the image's height is known.
		mScroll.post(new Runnable() {
			public void run() {
				mScroll.scrollTo(0, yloc);
			}
		});
	}
}
