/*
 * Searches search.db for words that contain the typed text. Each press of Go closes the last
 * cursor, runs a LIKE query and rebinds the result list. Tapping a hit reads that cursor row and
 * starts the topic screen with its title, image and y position. Both listeners use the one cursor
 * field, so the hit list and the cursor behind it always come from the same query.
 */
package com.vellanex.tsunami;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The search screen (action com.tsunami.action.SEARCH): lists the words of SearchTable that hold
 * the typed text, and opens a hit on the topic screen at its y position.
 */
public class MySearchableActivity extends Activity {

	private SQLiteDatabase mDb;
	private Cursor mCursor;
	private EditText mQuery;
	private ListView mResults;

	OnClickListener searchlistener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mCursor != null)
				mCursor.close();
			// The typed text is wrapped in % on both sides, so it matches anywhere in a title;
			// typing wave matches both wave and wave speed. The text is passed as a bound
			// argument, so a quote in it needs no escaping.
			mCursor = mDb.query("SearchTable", new String[] { "_id", "_title", "_image", "_yloc" }, "_title LIKE ?",
					new String[] { "%" + mQuery.getText() + "%" }, null, null, "_id");
			mResults.setAdapter(new SimpleCursorAdapter(MySearchableActivity.this, R.layout.row, mCursor,
					new String[] { "_title" }, new int[] { R.id.text1 }, 0));
		}
	};

	OnItemClickListener hitclicklistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Column indices 1 to 3 follow the projection order _id, _title, _image, _yloc.
			// Reordering the projection changes what these reads return.
			mCursor.moveToPosition(position);
			Intent i = new Intent("com.tsunami.action.FORMULAE");
			i.putExtra("title", mCursor.getString(1));
			// The row's _image value travels as the "view" extra, which is the asset name that
			// Formulae decodes.
			i.putExtra("view", mCursor.getString(2));
			i.putExtra("yloc", mCursor.getInt(3));
			startActivity(i);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		mDb = new SearchDBHelper(getApplicationContext()).getReadableDatabase();
		mQuery = findViewById(R.id.query);
		mResults = findViewById(R.id.results);
		mResults.setOnItemClickListener(hitclicklistener);
		findViewById(R.id.go).setOnClickListener(searchlistener);
	}

	@Override
	protected void onDestroy() {
		// The cursor stays null until the first search runs, which is why this check is needed.
		if (mCursor != null)
			mCursor.close();
		mDb.close();
		super.onDestroy();
	}
}
