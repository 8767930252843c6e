/*
 * Drives the app's main menu screen. On creation it checks the stored version code and rebuilds
 * the menu table from a raw XML resource when its flag is unset, then shows the menu list. A
 * background thread then refreshes the related-apps tables and builds the search table while a
 * progress dialog is shown. Build state lives as boolean flags in one preferences file, so the
 * menu and search tables are parsed only while their flags are unset, and an app update clears
 * those flags. Buttons launch quiz, search, category, rating, feedback and social-sharing actions.
 * A bookmarks dialog lets the user open or delete bookmark rows through one shared cursor field
 * and one shared dialog field.
 */
package com.vellanex.tsunami;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Menu extends Activity{

	public static final String PREFS_NAME = "MyPrefs";
	/**
	 * Id passed to showDialog; onCreateDialog builds the bookmarks action list for it.
	 */
	private static final int DIALOG_BOOKMARKS_MENU = 1;
	/**
	 * mContents holds the level 1 parse result of parsexml, mItems the level 2 result.
	 */
	private List<ContentItem> mContents;
	private List<Item> mItems;
	/**
	 * Opened by delbookmark or showbookmarks and read by the row click listeners. It is closed and
	 * cleared by those listeners or by dismissListener.
	 */
	private Cursor mCursor;
	/**
	 * The bookmarks dialog currently open, or null once it has been dismissed.
	 */
	private Dialog mDlg;
	private ListView mListView;
	private Context mContext;
	private Activity mActivity;
	private DBHelper myDBHelper = null;
	/**
	 * col and to map the _title column of each bookmark row into the text1 view of the row layout.
	 */
	private String[] col = { "_title" };
	private int[] to = { R.id.text1 };
	private SearchDBHelper mySearchDBHelper = null;
	/**
	 * Menu depth set in onCreate; it selects both how parsexml stores the XML and what a tap on
	 * the main list launches.
	 */
	private int mLevel;
	/**
	 * Parallel to the titles shown in the main list, so views.get(position) is the _view of the
	 * tapped row.
	 */
	private List<String> views;
	private ListView mLV;
	private String mAppName;
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private Facebook mFacebook;

	OnClickListener ratinglistener = new OnClickListener()
	{
		@Override
		public void onClick(View v) {
	        // Opens this package's store page through the market: URI scheme, using the package
	        // name as the id, so it needs an app that handles that scheme.
	        String appName = mActivity.getPackageName();
			Log.i("RateApp", "res" + appName);
			String cmd = "market://details?id="+appName;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(cmd));
			startActivity(i1);
		}
	};
	
	OnClickListener quizhomelauncher = new OnClickListener()
	{
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			// Implicit intent; it resolves to whichever activity declares this action in its
			// intent filter.
			i.setAction("com.tsunami.action.QUIZLAUNCH");
			startActivity(i);
			
		}
	};
	
	// Opens the category menu of the other educational apps.
	OnClickListener takeToQuizmineapps = new OnClickListener()
	{

		@Override
		public void onClick(View v) {
			
			Intent in=new Intent();
			Log.i("readyfor","fly");
			in.putExtra("parent","More EDU Apps");
			in.setClass(mContext, CategoryEduMenu.class);
			startActivity(in);
		}
		
	};
	
	OnClickListener emaillistener = new OnClickListener()
	{

		@Override
		public void onClick(View v) {
			
			// Builds a plain-text ACTION_SEND with a fixed recipient and subject. The body lists
			// the app name, device model, manufacturer and OS release, and the chooser lets the
			// user pick a sending app.
			String appName = "Tsunami";
			String YourSubject = "Customer Feedback for " + appName;
			String YourEmail = "team@learnapps.example";
			
			 String L1 = "Application Name: " + appName + "\n";
			 
			 //Get Phone Model and Version
			 String L2 = "Phone Model " + android.os.Build.MODEL + "\n";				
			 String L3 = "Phone Manufacturer: " + android.os.Build.MANUFACTURER.toUpperCase() + "\n";
			 String L4 = "Software Version: " + android.os.Build.VERSION.RELEASE + "\n";
			 
			 final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{YourEmail});
			 emailIntent.setType("text/plain");

			 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, YourSubject);
			 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi,\n\nMy Device Specification\n" + L1 + L2 + L3 + L4);
			 Menu.this.startActivity(Intent.createChooser(emailIntent, "Contact Us"));
		 }
	};
	
	
	OnClickListener bookmarksclicklistener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			System.gc();
			// A managed dialog: onCreateDialog runs only the first time this id is shown, and
			// later calls reuse the same dialog.
			showDialog(DIALOG_BOOKMARKS_MENU);
		}
	};
	
	OnClickListener likeitclicklistener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Both branches call authorize with the same arguments, so login runs whatever the
			// stored session state is; LoginDialogListener posts once it completes.
			if (mFacebook.isSessionValid()) {
				Log.e("EduApp-RefApp", "Facebook session valid");
				mFacebook.authorize(mActivity, Global.PERMISSIONS,
						new LoginDialogListener());
			} else {
				Log.e("EduApp-RefApp", "Facebook session invalid");
				mFacebook.authorize(mActivity, Global.PERMISSIONS,
						new LoginDialogListener());
			}


		}
	};
	
	OnClickListener searchclicklistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			System.gc();
			i.setAction("com.tsunami.action.SEARCH");
			startActivity(i);
		}};

	//listener for sub menu item selection
	OnItemClickListener listItemClickListener = 

	new OnItemClickListener()

	{

		@Override

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			//TextView is a subclass of android.view.View.

			//We need this because "v" is a view object.

			Intent i = new Intent();
			// A request code of 0 is non-negative, so a result from the launched screen is
			// delivered back to this activity.
			int reqCode = 0;

			TextView tv = (TextView)v;
			// At level 1, tapping row 2 sends its title and views.get(2) to the formulae screen.
			// Level 2 sends only the tapped heading to the sub menu. Any other level starts an
			// intent with no action.
			switch (mLevel)
			{
			case 1:
			    i.putExtra("title", tv.getText());
			    i.putExtra("view", views.get(position));
			    Log.e("patentref", "title =" + tv.getText() + "view =" + views.get(position));
			    System.gc();
			    i.setAction("com.tsunami.action.FORMULAE");
			    break;
			case 2:
			    i.putExtra("head", tv.getText()); 
			    Log.e("patentref", "selected = " + tv.getText());
			    System.gc();
			    i.setAction("com.tsunami.action.BASICMENU");
				break;
			default:
				break;
			}
			startActivityForResult(i, reqCode);			
		}
   };



	OnItemClickListener delListItemClickListener =
	new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// moveToFirst followed by move(position) is a relative move that lands on row position.
			// For example, position = 3 gives row index 3.
			mCursor.moveToFirst();
			mCursor.move(position);
			Log.d("MySearchableActivity", "view = "+mCursor.getString(2));
			Log.d("MySearchableActivity", "yloc = "+mCursor.getString(3));
			Log.d("MySearchableActivity", "title = "+mCursor.getString(0));
			BMDBHelper bmDBHelper = new BMDBHelper(mContext);
			SQLiteDatabase db = bmDBHelper.getWritableDatabase();
			// Column 0 is _id, so the tapped bookmark's row is removed by its key.
			db.delete("Bookmarks", "_id=?", new String[]{mCursor.getString(0)});
			db.close();
			bmDBHelper.close();
			// The cursor is closed and cleared before dismiss(), so dismissListener finds it null
			// and does not close it again.
			mCursor.close();
			mCursor = null;
			mDlg.dismiss();
			mDlg = null;
			System.gc();
		}
   
	};

	OnDismissListener dismissListener = 
	new OnDismissListener()
	{
   
		// Runs when either bookmark dialog closes, whether by a row tap or by back. It releases
		// the cursor so the next dialog starts from a fresh query.
		public void onDismiss(DialogInterface dialog) 
		{
			Log.e("Formulae.java", "onDismissListener called");
   
			if(mDlg != null) 
			{
				mDlg = null;
			}
			if(mCursor != null) 
			{
				mCursor.close();
			}
			mCursor = null;
			System.gc();
		}
	};

	OnItemClickListener bookmarkClickListener = 
	new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent i = new Intent();
			i.putExtra("operation", 2);
			// The cursor is still read after dismiss(). The dialog delivers its dismiss callback
			// as a posted message, so dismissListener clears mCursor only after this method
			// returns.
			mDlg.dismiss();
			mCursor.moveToFirst();
			mCursor.move(position);
			i.putExtra("view", mCursor.getString(2));
			// Column 3 is _yloc, stored as text; a value that is not a whole number makes parseInt
			// throw NumberFormatException.
			int yloc = Integer.parseInt(mCursor.getString(3));
			i.putExtra("yloc", yloc);
			Log.d("MySearchableActivity", "view = "+mCursor.getString(2));
			Log.d("MySearchableActivity", "yloc = "+mCursor.getString(3));
			Log.d("MySearchableActivity", "title = "+mCursor.getString(1));
			DBHelper uidbhelper = new DBHelper(mContext);
			SQLiteDatabase db = uidbhelper.getReadableDatabase();
			// Looks up the menu title whose _view equals the bookmark's column 2, so the formulae
			// screen gets the same title as when opened from the menu. With no match the title is
			// a single space.
			Cursor cr = db.query("MenuItems", new String[] {"_title"}, "_view=?",
					new String[] {mCursor.getString(2)}, null, null, null);
			cr.moveToFirst();
			if(cr.getCount() > 0)
				i.putExtra("title", cr.getString(0));
			else
				i.putExtra("title", " ");
			i.setAction("com.tsunami.action.FORMULAE");
			mCursor.close();
			cr.close();
			db.close();
			System.gc();
			startActivity(i);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		Resources appR = getBaseContext().getResources();
		// Both helpers must exist before handleVersionChange, which opens them to empty their
		// tables.
		myDBHelper = new DBHelper(this.getApplicationContext());
		mySearchDBHelper = new SearchDBHelper(this.getApplicationContext());
		mContext = this;
		// getIdentifier looks up app_name by name; concatenating an empty string turns the
		// CharSequence into a String.
		mAppName = appR.getText(appR.getIdentifier("app_name", "string", getBaseContext().getPackageName())) + "";
		final Button otherAppsBtn = this.findViewById(R.id.otherapps);
		otherAppsBtn.setOnClickListener(takeToQuizmineapps);
		this.findViewById(R.id.quiz).setOnClickListener(quizhomelauncher);
		ImageButton likeItBtn = this.findViewById(R.id.likeit);
		likeItBtn.setOnClickListener(likeitclicklistener);
		ImageButton emailBtn = this.findViewById(R.id.email);
		emailBtn.setOnClickListener(emaillistener);
		ImageButton searchBtn = this.findViewById(R.id.searchbtn);
		searchBtn.setOnClickListener(searchclicklistener);
		ImageButton ratingBtn = this.findViewById(R.id.rating);
		ratingBtn.setOnClickListener(ratinglistener);
		ImageButton bookmarksBtn = this.findViewById(R.id.Bookmarks);
		bookmarksBtn.setOnClickListener(bookmarksclicklistener);
		mActivity = this;
		mFacebook = new Facebook(APP_ID);
		mLevel = 1;
		// Restores any saved session into mFacebook so that isSessionValid reflects an earlier
		// login.
		SessionStore.restore(mFacebook, getBaseContext());
		// Order matters here. mContext must be set before handleVersionChange uses it, and the
		// version check must clear the flags before dbReady() reads them.
		handleVersionChange();
		// On first run, after an update, or after a failed parse, the menu table is built from
		// R.raw.ui on the UI thread before fillMenu reads it.
		if(!dbReady())
		{
			Log.e("EduApp-RefApp", " UI DB NOT READY");
			parsexml();
		}
		
		
		fillMenu();
		// Indeterminate progress dialog shown while the background thread works; it is dismissed
		// through the handler below.
		final ProgressDialog dialog = ProgressDialog.show(this, "Loading", "Please Wait for few seconds...", true);

		// Created on the UI thread, so handleMessage runs there and may touch the dialog; the
		// worker thread only sends it a message.
		final Handler handler = new Handler() {
		    public void handleMessage(Message msg) {
		        dialog.dismiss();
		        
		    }
		};
		
		// Runs off the UI thread. The related-apps tables are rebuilt on every launch, and the
		// search table only when its flag is unset; then message 0 dismisses the progress dialog.
		// Both parse methods catch Throwable, so a parse failure still reaches the dismiss
		// message.
		Thread checkUpdate = new Thread() {
		    public void run() {
		    	parsemoreeduXML();
		    	if(!(searchdbReady()))
		    	buildSearchDB();
		            handler.sendEmptyMessage(0);
		    }
		  };
		  checkUpdate.start();
	}
	
	

	/**
	 * Reads every MenuItems row in query order into parallel titles and views lists, then binds
	 * the titles to the main list. With an empty table the list is simply empty.
	 */
	private void fillMenu() {
		myDBHelper = new DBHelper(this.getApplicationContext());
		SQLiteDatabase db = myDBHelper.getReadableDatabase();
		Cursor cr = db.query("MenuItems", new String[]{"_title", "_view"}, null, null, null, null, null);
		views = new ArrayList<String>(cr.getCount());
		List<String> titles = new ArrayList<String>(cr.getCount());
		cr.moveToFirst();
		Log.i("patentref", "inside fillMenu " + cr.getCount());

		for (int i = 0; i < cr.getCount(); i++)
		{
			Log.i("patentref", "" + cr.getString(0));
			titles.add(cr.getString(0));
			views.add(cr.getString(1));
			cr.moveToNext();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		mLV = findViewById(R.id.list2);		
		mLV.setAdapter(adapter);
		// Text filtering lets typed characters narrow the visible titles.
		mLV.setTextFilterEnabled(true);
		mLV.setOnItemClickListener(listItemClickListener);
		cr.close();
		db.close();
	}

	private boolean dbReady()
	{
		// All build flags live in the "MyPrefs" file.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to false, so a missing key counts as not built.
		return settings.getBoolean("dbReady", false);
	}

	private boolean searchdbReady()
	{
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		return settings.getBoolean("searchdbReady", false);
	}

	/**
	 * Compares the stored verCode, 0 when absent, with the installed versionCode. For example,
	 * stored 3 and installed 4 empties MenuItems and SearchTable if their flags were set, empties
	 * Bookmarks, then stores 4 and clears both flags. On a first install, 0 differs from any
	 * non-zero versionCode and the flags read false, so only Bookmarks is emptied.
	 */
	private void handleVersionChange() 
	{
	    int currVersion;
	    int lastVersion;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		PackageManager pkgMgr = getPackageManager();
	    boolean searchdbready = settings.getBoolean("searchdbReady", false);
	    boolean dbready = settings.getBoolean("dbReady", false);
		PackageInfo pkgInfo;
		try {
			pkgInfo = pkgMgr.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Without this package's own info the version check cannot proceed, so the checked
			// exception is rethrown unchecked.
			throw new RuntimeException(e);
		}

		lastVersion = settings.getInt("verCode", 0);
		currVersion = pkgInfo.versionCode;
		if (lastVersion != currVersion) // Version changed.
		{
	        // Tables are emptied only when flagged as built; the flags were read above, before
	        // being reset below.
	        if(dbready)
	        {
	        	SQLiteDatabase db = myDBHelper.getWritableDatabase();
		        db.delete("MenuItems", null, null); 
				db.close();
	        }
	        if(searchdbready)
	        {
	        	SQLiteDatabase db = mySearchDBHelper.getWritableDatabase();
		        db.delete("SearchTable", null, null);
				db.close();
	        }
			// Delete any existing bookmarks.
			BMDBHelper bmDBHelper = new BMDBHelper(mContext);
			SQLiteDatabase db = bmDBHelper.getWritableDatabase();
			db.delete("Bookmarks", null, null);
			db.close();
			bmDBHelper.close();
			// Store the new version and mark the databases for rebuilding.
	        Editor editor = settings.edit();
	        editor.putInt("verCode", currVersion); 
	        editor.putBoolean("dbReady", false); 
	        editor.putBoolean("searchdbReady", false); 
	        // commit writes synchronously, so the dbReady() call that follows in onCreate sees the
	        // cleared flag.
	        editor.commit();
		}
	    return;
	}
	
	private void parsemoreeduXML()
	{
		try 
		{
			MoreEduParser parser = new MoreEduParser();
			SQLiteDatabase db1 = myDBHelper.getWritableDatabase();
			SQLiteDatabase db2 = myDBHelper.getWritableDatabase();
			Log.i("the","value");
			// Both ids run across all sets rather than restarting per set. For example, categories
			// X with two apps and Y with one give categories 1 and 2, and apps 1 and 2 under X and
			// 3 under Y.
			int categoryId = 1;
			int eduId = 1;
			ContentValues categoryValues = new ContentValues();
			ContentValues eduValues = new ContentValues();

			InputStream is = getResources().openRawResource(R.raw.moreapps);
			List<EduSetItem> eduSets = parser.parseEduItems(is);
			Log.e("Menu", "in parseeml case 1");
			// The list is rebuilt on every launch, so an updated list replaces the stored one.
			db1.delete("CategoryItems", null, null);
			db1.delete("EduItems", null, null);
			for (EduSetItem eduSet : eduSets)
			{
				List<CategoryItem> categories = eduSet.getCategoryItems();
				if (categories.size() > 0)
				{
					for (CategoryItem category : categories)
					{
	    				// The same ContentValues is reused; each put replaces the previous row's
	    				// value for that key before the next insert.
	    				categoryValues.put("_id", categoryId);
						categoryValues.put("_parent", eduSet.getTitle());
						categoryValues.put("_phrase", category.getTitle());
						categoryValues.put("_icon", category.getIcon());
						
		    			db1.insert("CategoryItems", null, categoryValues);
		    			List<EduItem> edus = category.getEduItems();
						if (edus.size() > 0)
						{
							for (EduItem edu : edus)
							{
		    					eduValues.put("_id", eduId);
		    					// Apps are linked to their category by its title in _phrase, not
		    					// by categoryId.
		    					eduValues.put("_phrase", category.getTitle());
								eduValues.put("_name", edu.getName());
								eduValues.put("_type", edu.getType());
								eduValues.put("_logo", edu.getLogo());
								eduValues.put("_appid", edu.getAppId());

		    					db2.insert("EduItems", null, eduValues);
		    					eduId++;
							}
						}
		    			categoryId++;
					}
				}
			}
			db2.close();
		    db1.close();
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);   
	        SharedPreferences.Editor editor = settings.edit();

	        // Its own flag: "dbReady" stays with MenuItems, so a failed menu parse is retried.
	        editor.putBoolean("moredbReady", true); 
	        editor.commit();
		} 
		catch (Throwable t) 
		{
			// On failure the error is only logged and moredbReady is not written.
			Log.e("patentref", t.getMessage(), t);
		}
	}
	
	

	/**
	 * Loads R.raw.ui into MenuItems according to mLevel, with _id counting up from 1. Level 1
	 * stores one row per content item. Level 2 stores each item as a parent row with an empty
	 * _view, followed by its contents with _parent set to that item's title. For example, A with
	 * two contents and B with one give ids 1 A, 2 and 3 under A, 4 B and 5 under B.
	 */
	private void parsexml()
	{
		try 
		{
			DomParser parser = new DomParser();
			SQLiteDatabase db = myDBHelper.getWritableDatabase();
			InputStream is = getResources().openRawResource(R.raw.ui);
			int index = 1;
			ContentValues values = new ContentValues();

			switch (mLevel)
				{
				case 1:
					mContents = parser.parseContents(is);
					Log.e("Menu", "in parseeml case 1");
					for (ContentItem citem : mContents)
					{
	       				Log.e("Menu", "in parseeml adding " + citem.getTitle());
	    				values.put("_id", index);
						values.put("_title", citem.getTitle());
						values.put("_parent", "");
						values.put("_view", citem.getview());
	    				db.insert("MenuItems", null, values);
	    				index++;
					}
					break;
				case 2:
					mItems = parser.parseItems(is);
					for (Item item : mItems)
					{
	    				values.put("_id", index);
						values.put("_title", item.getTitle()); // For the main menu name.
						values.put("_parent", "");
						values.put("_view", "");
	    				db.insert("MenuItems", null, values);
	    				index++;

						List<ContentItem> contents = item.getContents();
						for (ContentItem citem : contents)
						{
		    				values.put("_id", index);
							values.put("_title", citem.getTitle());
							values.put("_parent", item.getTitle());
							values.put("_view", citem.getview());
		    				db.insert("MenuItems", null, values);
		    				index++;
						}
					}
					break;
				default:
					break;
				} // End of switch
			db.close();
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);   
	        SharedPreferences.Editor editor = settings.edit();

	        // Set only after every insert, so a parse that throws leaves the flag false and
	        // onCreate parses again on the next launch.
	        editor.putBoolean("dbReady", true); 
	        editor.commit();
		} 
		catch (Throwable t) 
		{
			Log.e("patentref", t.getMessage(), t);
		}
	}
	
	/**
	 * Copies each search item's title, image and y location into SearchTable with _id counting
	 * from 1. The flag is committed after the loop, so a failure is retried on the next launch.
	 */
	private void buildSearchDB()
	{
		try 
		{
			DomParser parser = new DomParser();
			int index = 1;
			
			ContentValues values = new ContentValues();
			List<SearchItem> searchItems;
			searchItems = parser.parse_search(getResources().openRawResource(R.raw.search));
			SQLiteDatabase db = mySearchDBHelper.getWritableDatabase();
			for (SearchItem searchItem : searchItems)
			{
				values.put("_id", index);
				values.put("_title", searchItem.getTitle());
				values.put("_image", searchItem.getImage());
				values.put("_yloc", searchItem.getYloc());
				db.insert("SearchTable", null, values);
				index++;
			}
			db.close();
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			Editor editor = settings.edit();
			editor.putBoolean("searchdbReady", true);
			editor.commit();
		}
		catch (Throwable t)
		{
			Log.e("AndroidNews", t.getMessage(), t);
		}
	}

	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch(id) 
		{
		case DIALOG_BOOKMARKS_MENU:
			dialog = new AlertDialog.Builder(mContext)
		        	   .setTitle("Bookmarks menu")
		        	   .setItems(new String[]{"Delete a Bookmark", "Go to a Bookmark"}, new DialogInterface.OnClickListener()
		        	   {
	         		   public void onClick(DialogInterface dialog, int which)
	         		   {
	         			   Log.e("Menu.java", "which = " + which);
	         			   // which 0 is the first entry, Delete a Bookmark; any other index opens
	         			   // the bookmark list.
	         			   if(which == 0)
	         			   {
	         				   delbookmark();
	         			   }
	         			   else //Go to a bookmark
	         			   {
	         				   showbookmarks();
	         			   }
	         		   	}
	                    })  
	                    .create();
	                    break;
			default:
				dialog = null;
				break;
		}
		return dialog;
	}
	/**
	 * Builds a fresh dialog listing every bookmark title, and tapping a row deletes it through
	 * delListItemClickListener. Any cursor left from an earlier dialog is closed before the new
	 * query replaces it.
	 */
	private void delbookmark() 
	{		
		System.gc();
		Log.e("Menu.java", "delbookmark ()");
		View v1 = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookmarks_dlg, null, false);
		mDlg = new Dialog(mContext);
		mDlg.setContentView(v1);
		mListView = v1.findViewById(R.id.dlglist);
		mListView.setOnItemClickListener(delListItemClickListener);
		BMDBHelper bmDBHelper = new BMDBHelper(mContext);
		SQLiteDatabase db = bmDBHelper.getReadableDatabase();
		if(mCursor != null)
			mCursor.close();
		mCursor = db.query("Bookmarks", new String[]{"_id", "_title", "_image", "_yloc"}, null, null, null, null, null);
		Log.d("MySearchableActivity", "cursor size "+mCursor.getCount());
		// The adapter reads mCursor directly, so the cursor stays open while the dialog is shown.
		// It is released by the row listener or by dismissListener.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(mActivity, R.layout.row, mCursor, col, to);
		mListView.setAdapter(adapter);
		db.close();
		mDlg.setTitle("Delete Bookmark");
		bmDBHelper.close();
		mDlg.show();
		mDlg.setOnDismissListener(dismissListener);
	}

	/**
	 * Works like delbookmark, but a tap opens the bookmarked spot through bookmarkClickListener
	 * instead of deleting it.
	 */
	private void showbookmarks() 
	{
		System.gc();
		View v1 = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookmarks_dlg, null, false);
		mDlg = new Dialog(mContext);
		mDlg.setContentView(v1);
		mListView = v1.findViewById(R.id.dlglist);
		mListView.setOnItemClickListener(bookmarkClickListener);
		BMDBHelper bmDBHelper = new BMDBHelper(mContext);
		SQLiteDatabase db = bmDBHelper.getReadableDatabase();
		if(mCursor != null)
			mCursor.close();
		mCursor = db.query("Bookmarks", new String[]{"_id", "_title", "_image", "_yloc"}, null, null, null, null, null);
		Log.d("MySearchableActivity", "cursor size "+mCursor.getCount());
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(mActivity, R.layout.row, mCursor, col, to);
		mListView.setAdapter(adapter);
		db.close();
		mDlg.setTitle("Saved Bookmarks");
		bmDBHelper.close();
		mDlg.show();
		mDlg.setOnDismissListener(dismissListener);
	}
	
	/**
	 * Receives the result of authorize. Only a completed login posts a like message, with a link
	 * and picture, to the user's feed.
	 */
	private final class LoginDialogListener implements DialogListener {
		public void onComplete(Bundle values) {
			Log.e("EduApp-RefApp", "Facebook login success");
			
			Bundle parameters = new Bundle();
			parameters.putString("app_id", APP_ID);
			parameters.putString("link",
					"http://www.guidesite.example/tsunami.aspx");
			Log.e("tsunamierence", "app name = " + mAppName);
			String message = "I like " + mAppName + " from learnapps.example";
			parameters.putString("message", message);
			parameters.putString("picture",
					"http://www.learnapps.example/images/app-logo1.png");

			try {
				// The returned response is ignored; only an exception selects the error toast
				// instead of the thank-you toast.
				mFacebook.request("me/feed", parameters, "POST");
				Toast.makeText(mContext,
						"Thank You for supporting " + mAppName
								+ " by learnapps.example", Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				Toast.makeText(mContext,
						"Error occured while sharing with Facebook. Please try again.",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}

		public void onFacebookError(FacebookError error) {
			// A login error is only logged, with no toast, unlike onError.
			Log.e("EduApp-RefApp", "Facebook login error");
		}

		public void onError(DialogError e) {
			Toast.makeText(mContext,
					"Error occured while sharing with Facebook. Please try again.",
					Toast.LENGTH_LONG).show();
			Log.e("EduApp-RefApp", "Facebook login dialog error");
		}

		public void onCancel() {
			Log.e("EduApp-RefApp", "Facebook login cancelled");
		}
	}
}
