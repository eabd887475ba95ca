/*
 * Tests the shared options menu through the device list: logout with the server up and with it
 * down, plus the about and profile entries. list discards the intent deviceList left queued, so
 * each test reads only what its own click starts.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.traikoo.data.WebData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BaseActivityTest extends AppTestCase {

	static DeviceListActivity list() {
		DeviceListActivity lList = deviceList("9876543210");
		nextStarted();
		return lList;
	}

	@Test
	public void logoutEndsTheSessionAndShowsLogin() {
		DeviceListActivity lList = list();
		shadowOf(lList).clickMenuItem(R.id.logout);
		idle();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(WebData.isLoggedIn());
		assertTrue(lList.isFinishing());
	}

	@Test
	public void logoutFailureIsToasted() throws Exception {
		DeviceListActivity lList = list();
		// With the node stopped, the logout request fails, so the activity stays open and the
		// session is kept.
		mNode.stop();
		shadowOf(lList).clickMenuItem(R.id.logout);
		idle();
		assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
		assertFalse(lList.isFinishing());
	}

	@Test
	public void aboutUsShowsTheAppsText() {
		shadowOf(list()).clickMenuItem(R.id.aboutUs);
		AboutUs lAbout = Robolectric.buildActivity(AboutUs.class, nextStarted()).setup().get();
		// The about layout's root is the content frame's first child, and its second child is read
		// as the text view.
		ViewGroup lContent = (ViewGroup) ((ViewGroup) lAbout.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(lAbout.getString(R.string.about_text), ((TextView) lContent.getChildAt(1)).getText().toString());
		// Also checks that the about screen keeps a visible action bar.
		assertTrue(lAbout.getActionBar().isShowing());
	}

	@Test
	public void userProfileOpensTheRoleScreen() {
		shadowOf(list()).clickMenuItem(R.id.userProfile);
		assertEquals(UserRole.class.getName(), nextStarted().getComponent().getClassName());
	}
}
