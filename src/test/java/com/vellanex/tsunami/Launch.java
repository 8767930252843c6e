/*
 * Runs the app's launcher screen under Robolectric with native graphics. It builds the launcher
 * intent for this package, starts it through Screens.follow and waits in Screens.awaitProgress. It
 * then walks the view tree, printing its texts, and saves a PNG render of the whole window.
 */
package com.vellanex.tsunami;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=Launch` starts the launcher activity, lets its background work
 * finish, prints the texts on its screen and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Screens.follow(main);
		Screens.awaitProgress();
		View root = activity.getWindow().getDecorView();
		print(root);
		// The decor view must already be laid out. A width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/launch.png");
	}

	private static void print(View view) {
		// A TextView with text prints that text. Any other view with a content description prints
		// the description in brackets.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		else if (view.getContentDescription() != null)
			System.out.println("[" + view.getContentDescription() + "]");
		// A ListView prints its adapter items instead of its child views, so rows that are off
		// screen are listed too.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("- " + list.getAdapter().getItem(i));
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
