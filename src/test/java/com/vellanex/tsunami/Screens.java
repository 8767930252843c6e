/*
 * Test helpers that walk the app the way a user would: launch Menu and wait out its startup work,
 * take the next started intent and build the activity it resolves to, and find and click views by
 * their text. Each action ends with idle(), so the next check sees its result. nextStarted removes
 * the intent it returns from the queue, so each start can be followed only once.
 */
package com.vellanex.tsunami;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens as a user would: launch, follow what a screen starts, tap. */
public final class Screens {

	private Screens() {
	}

	public static void idle() {
		// Runs every task posted to the main looper so far. Without this, work queued by clicks
		// and lifecycle calls under Robolectric's paused looper would not show yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the background work has closed the progress dialog that Menu shows. */
	public static void awaitProgress() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		// Sleeping lets the background thread run, and idle then delivers what it posted to the
		// main thread. The loop stops after about 20 seconds (2000 × 10 ms) without failing. A
		// dialog must already have been shown, or progress is null.
		for (int i = 0; i < 2000 && progress.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	public static Menu launchMenu() throws InterruptedException {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		awaitProgress();
		return menu;
	}

	/** The intent that the app last started, taken off the queue. */
	public static Intent nextStarted() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	/** Starts the activity that the manifest resolves the intent to, as the system would. */
	public static Activity follow(Intent intent) throws ClassNotFoundException {
		// Resolution goes through the manifest, so an intent that names only an action still
		// reaches its activity. The class is then loaded by name and must be an Activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	public static Activity followNext() throws ClassNotFoundException {
		return follow(nextStarted());
	}

	public static void clickRow(ListView list, int position) {
		// The row view is built fresh from the adapter because the list was never laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	/** The first TextView (or Button) under root that shows exactly this text, or null. */
	public static TextView find(View root, String text) {
		// Depth-first, so the first match in child order wins. The match is exact, so "B" does not
		// match "Bye".
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public static void click(Activity activity, String text) {
		TextView view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no " + text, view);
		view.performClick();
		idle();
	}
}
