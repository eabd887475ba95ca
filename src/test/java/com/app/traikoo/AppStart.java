/*
 * Starts a TrackerNode and routes the app's HTTP through it via the JVM proxy properties. It then
 * resolves the launcher intent, builds that activity, prints the text of its visible views, and
 * renders the decor view to a PNG. The proxy properties are set before the activity is built,
 * because its requests read them.
 */
package com.app.traikoo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import trackernode.TrackerNode;

/**
 * Starts the app as its launcher does, in Robolectric, against the back-end stand-in on the port
 * given by -Dbackend.port (a free one when absent); prints what the first screen shows and writes
 * it to target/start.png. Not part of the test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// A port of 0 asks for any free port; getPort then reports the port actually bound, which
		// the proxy setting needs.
		TrackerNode lNode = new TrackerNode(Integer.getInteger("backend.port", 0),
				Paths.get("stubs/backend/trackers.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(lNode.getPort()));
		System.out.println("Back-end stand-in on 127.0.0.1:" + lNode.getPort());
		// The launcher intent comes from the manifest, so the activity built is whichever one the
		// launcher entry names.
		Intent lLaunch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.app.traikoo");
		View lScreen = Robolectric.buildActivity(Class.forName(lLaunch.getComponent()
				.getClassName()).asSubclass(Activity.class), lLaunch).setup().get().getWindow()
				.getDecorView();
		System.out.println("Screen: " + lLaunch.getComponent().getClassName());
		print(lScreen);
		// The bitmap takes the decor view's laid-out size, which setup has already measured.
		Bitmap lShot = Bitmap.createBitmap(lScreen.getWidth(), lScreen.getHeight(),
				Bitmap.Config.ARGB_8888);
		lScreen.draw(new Canvas(lShot));
		// try-with-resources closes the file even when compress throws.
		try (FileOutputStream lOut = new FileOutputStream("target/start.png")) {
			lShot.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		}
		System.out.println("Picture of the screen: target/start.png");
		lNode.stop();
	}

	/**
	 * Skips hidden views together with their whole subtrees. Prints each TextView's text, or its
	 * hint in brackets when the text is empty, then descends into view groups.
	 */
	private static void print(View aView) {
		if (aView.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextView subclasses, so they are printed too.
		if (aView instanceof TextView) {
			TextView lText = (TextView) aView;
			System.out.println("  " + aView.getClass().getSimpleName() + ": "
					+ (lText.getText().length() > 0 ? lText.getText() : "[" + lText.getHint() + "]"));
		}
		if (aView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
				print(((ViewGroup) aView).getChildAt(i));
			}
		}
	}
}
