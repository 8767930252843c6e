/*
 * Runs a two-step list over ui.db. First it shows the CategoryItems rows whose _parent equals the
 * "parent" extra. A tap on a category shows the EduItems rows that share its _phrase, and a tap on
 * an app opens the store page for that row's _appid. Both steps share one ListView and one current
 * cursor. show swaps the cursor and the adapter, and mShowingApps tells the click listener which
 * step the list is in.
 */
package com.vellanex.tsunami;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The other educational apps: the categories of the set named by the extra "parent", then the
 * apps of the chosen category, then the chosen app's store page.
 */
public class CategoryEduMenu extends Activity {

	private SQLiteDatabase mDb;
	private Cursor mCursor;
	private ListView mList;
	/**
	 * This is false while categories are listed and is set once a category is tapped. Nothing here
	 * clears it, so later taps always go to the store.
	 */
	private boolean mShowingApps;

	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Moves the shared cursor to the tapped row. Adapter rows and cursor rows match one to
			// one, so the list position indexes both.
			mCursor.moveToPosition(position);
			if (mShowingApps) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + mCursor.getString(mCursor.getColumnIndexOrThrow("_appid"))));
				startActivity(i);
			} else {
				String category = mCursor.getString(mCursor.getColumnIndexOrThrow("_phrase"));
				setTitle(category);
				mShowingApps = true;
				// Apps are matched to their category by the phrase text, not by its _id, and are
				// returned in _id order. Each two-line row shows the name above the type.
				show(mDb.query("EduItems", new String[] { "_id", "_name", "_type", "_appid" }, "_phrase=?",
						new String[] { category }, null, null, "_id"), android.R.layout.simple_list_item_2,
						new String[] { "_name", "_type" }, new int[] { android.R.id.text1, android.R.id.text2 });
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String parent = getIntent().getStringExtra("parent");
		setTitle(parent);
		mDb = new DBHelper(getApplicationContext()).getReadableDatabase();
		mList = new ListView(this);
		mList.setOnItemClickListener(itemClickListener);
		setContentView(mList);
		show(mDb.query("CategoryItems", new String[] { "_id", "_phrase" }, "_parent=?", new String[] { parent },
				null, null, "_id"), android.R.layout.simple_list_item_1, new String[] { "_phrase" },
				new int[] { android.R.id.text1 });
	}

	/**
	 * Closes the previous cursor before keeping the new one, so only one cursor is open at a time.
	 * The adapter flag is 0, so the adapter neither requeries nor watches for changes.
	 */
	private void show(Cursor cursor, int layout, String[] from, int[] to) {
		if (mCursor != null)
			mCursor.close();
		mCursor = cursor;
		mList.setAdapter(new SimpleCursorAdapter(this, layout, cursor, from, to, 0));
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor that was shown last and the database opened in onCreate.
		mCursor.close();
		mDb.close();
		super.onDestroy();
	}
}
