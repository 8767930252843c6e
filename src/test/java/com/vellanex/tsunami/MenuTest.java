/*
 * Tests the main menu end to end under Robolectric: launch, what a relaunch or a version change
 * keeps, topics, bookmarks, search, the more-apps lists and the like, email and rate buttons.
 * Screens helpers launch the menu, click rows and follow the intents that get started. count and
 * exec check and change tables, each opening and closing its own connection. Expected counts
 * follow the bundled XML files.
 */
package com.vellanex.tsunami;

import static com.vellanex.tsunami.Screens.clickRow;
import static com.vellanex.tsunami.Screens.follow;
import static com.vellanex.tsunami.Screens.followNext;
import static com.vellanex.tsunami.Screens.launchMenu;
import static com.vellanex.tsunami.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The application context that every helper in these tests is opened with.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Opens the database, counts the rows and closes it, so the count sees what the app wrote and
	 * leaves no connection open.
	 */
	private static long count(SQLiteOpenHelper helper, String table) {
		SQLiteDatabase db = helper.getReadableDatabase();
		long n = DatabaseUtils.queryNumEntries(db, table);
		db.close();
		return n;
	}

	private static void exec(SQLiteOpenHelper helper, String sql) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}

	@Test
	public void launchShowsTopicsAndFillsTablesInTheBackground() throws Exception {
		Menu menu = launchMenu();
		ListView list = (ListView) menu.findViewById(R.id.list2);
		// Five topics come from the menu file, and the first and last titles fix their order.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("What is a Tsunami", list.getAdapter().getItem(0));
		assertEquals("Evacuation", list.getAdapter().getItem(4));
		// The latest dialog must no longer be showing when launchMenu returns, so the tables
		// checked next are already filled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The 8 search words, 3 categories and 5 apps all come from the bundled XML.
		assertEquals(8, count(new SearchDBHelper(app), "SearchTable"));
		assertEquals(3, count(new DBHelper(app), "CategoryItems"));
		assertEquals(5, count(new DBHelper(app), "EduItems"));
	}

	@Test
	public void onlyAVersionChangeClearsTablesAndBookmarks() throws Exception {
		launchMenu();
		// Adds one row to each database, so the next launch shows which tables it rebuilds.
		exec(new BMDBHelper(app), "INSERT INTO Bookmarks (_title, _image, _yloc) VALUES ('Causes', 'causes.png', 40)");
		exec(new DBHelper(app), "INSERT INTO MenuItems VALUES (99, 'Old', '', 'old.png')");
		exec(new SearchDBHelper(app), "INSERT INTO SearchTable VALUES (99, 'old', 'old.png', 0)");

		launchMenu();
		// A plain relaunch keeps the bookmark and the added menu row (5 + 1 = 6), while the app
		// tables are refilled to 3 categories.
		assertEquals(1, count(new BMDBHelper(app), "Bookmarks"));
		assertEquals(6, count(new DBHelper(app), "MenuItems"));
		assertEquals(3, count(new DBHelper(app), "CategoryItems"));

		// Setting the stored version code to 0 makes the next launch act as it does after an
		// update.
		app.getSharedPreferences(Menu.PREFS_NAME, 0).edit().putInt("verCode", 0).commit();
		launchMenu();
		// After the version change the bookmark is gone, MenuItems is back to the 5 file topics
		// and SearchTable is back to its 8 words.
		assertEquals(0, count(new BMDBHelper(app), "Bookmarks"));
		assertEquals(5, count(new DBHelper(app), "MenuItems"));
		assertEquals(8, count(new SearchDBHelper(app), "SearchTable"));
	}

	@Test
	public void aMenuRowOpensItsTopic() throws Exception {
		Menu menu = launchMenu();
		// Row 1 is the second topic, Causes.
		clickRow((ListView) menu.findViewById(R.id.list2), 1);
		Intent intent = nextStarted();
		assertEquals("com.tsunami.action.FORMULAE", intent.getAction());
		Formulae topic = (Formulae) follow(intent);
		assertEquals("Causes", topic.getTitle().toString());
		// An intrinsic height over 1000 shows that the real asset was decoded, not an empty image.
		assertTrue(((ImageView) topic.findViewById(R.id.image)).getDrawable().getIntrinsicHeight() > 1000);
	}

	/**
	 * Taps the bookmarks button, picks item `which` in its choice dialog, and returns the list
	 * inside the dialog that the choice opens.
	 */
	private static ListView bookmarksDialog(Menu menu, int which) {
		menu.findViewById(R.id.Bookmarks).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(which);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlglist);
	}

	@Test
	public void aSavedBookmarkOpensItsTopicAtItsPlaceAndCanBeDeleted() throws Exception {
		Menu menu = launchMenu();
		clickRow((ListView) menu.findViewById(R.id.list2), 1);
		Formulae topic = (Formulae) followNext();
		// Scrolls to 400 before saving, so the bookmark records 400 rather than the opening
		// position of 0.
		topic.findViewById(R.id.scroll).scrollTo(0, 400);
		topic.findViewById(R.id.bookmark).performClick();
		assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());

		// Choice 1 lists the saved bookmarks, and exactly one was saved above.
		ListView saved = bookmarksDialog(menu, 1);
		assertEquals(1, saved.getAdapter().getCount());
		clickRow(saved, 0);
		Intent intent = nextStarted();
		// The intent started from a bookmark carries operation 2 together with the saved title.
		assertEquals(2, intent.getIntExtra("operation", 0));
		assertEquals("Causes", intent.getStringExtra("title"));
		Formulae again = (Formulae) follow(intent);
		assertEquals("Causes", again.getTitle().toString());
		// The reopened topic must be scrolled to the saved 400.
		assertEquals(400, again.findViewById(R.id.scroll).getScrollY());

		// Choice 0 deletes, so tapping the only row must leave the table empty.
		clickRow(bookmarksDialog(menu, 0), 0);
		assertEquals(0, count(new BMDBHelper(app), "Bookmarks"));
	}

	@Test
	public void searchListsHitsAndOpensOneAtItsPlace() throws Exception {
		Menu menu = launchMenu();
		menu.findViewById(R.id.searchbtn).performClick();
		MySearchableActivity search = (MySearchableActivity) followNext();
		((EditText) search.findViewById(R.id.query)).setText("wave");
		search.findViewById(R.id.go).performClick();
		ListView hits = (ListView) search.findViewById(R.id.results);
		assertEquals(2, hits.getAdapter().getCount());
		clickRow(hits, 1);
		Formulae topic = (Formulae) followNext();
		assertEquals("wave speed", topic.getTitle().toString());
		assertEquals(900, topic.findViewById(R.id.scroll).getScrollY());
	}

	@Test
	public void moreAppsGoFromCategoryToAppToStorePage() throws Exception {
		// Rows that an earlier version's list left behind.
		exec(new DBHelper(app), "INSERT INTO CategoryItems VALUES (4, 'More EDU Apps', 'Retired', 'old')");
		// The launch must drop these stale rows: the list below counts only 3 categories, and the
		// first Weather app links to storm, not oldstorm.
		exec(new DBHelper(app), "INSERT INTO EduItems VALUES (3, 'Weather', 'Old Storm', 'Free', 'storm', 'com.learnapps.example.oldstorm')");
		Menu menu = launchMenu();
		menu.findViewById(R.id.otherapps).performClick();
		CategoryEduMenu more = (CategoryEduMenu) followNext();
		// CategoryEduMenu sets a bare ListView as its content, so the list is the content frame's
		// first child.
		ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is Weather. Tapping it retitles the screen and switches the same list to that
		// category's 2 apps.
		clickRow(list, 1);
		assertEquals("Weather", more.getTitle().toString());
		assertEquals(2, list.getAdapter().getCount());
		clickRow(list, 0);
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.learnapps.example.storm", store.getDataString());
	}

	@Test
	public void likeItPostsAndThanks() throws Exception {
		Menu menu = launchMenu();
		menu.findViewById(R.id.likeit).performClick();
		// The like button must end by showing the thank-you toast.
		assertEquals("Thank You for supporting Tsunami by learnapps.example", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailOpensAChooserWithTheDeviceDetails() throws Exception {
		Menu menu = launchMenu();
		menu.findViewById(R.id.email).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("team@learnapps.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Customer Feedback for Tsunami", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The message body must include the device model taken from Build.MODEL.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Phone Model " + android.os.Build.MODEL));
	}

	@Test
	public void rateOpensThisAppsStorePage() throws Exception {
		Menu menu = launchMenu();
		menu.findViewById(R.id.rating).performClick();
		// The rate button links to this app's own package on the store.
		assertEquals("market://details?id=com.vellanex.tsunami", nextStarted().getDataString());
	}
}
