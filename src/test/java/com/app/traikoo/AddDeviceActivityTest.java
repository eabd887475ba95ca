/*
 * Tests adding a tracker from the device list's menu. open logs in, drops queued intents up to the
 * add screen, and builds that screen from the intent the menu fired. send fills in the IMEI and
 * passcode and submits.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.app.traikoo.data.WebData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddDeviceActivityTest extends AppTestCase {

	static AddDeviceActivity open() {
		logIn();
		DeviceListActivity lList = Robolectric.buildActivity(DeviceListActivity.class, nextStarted())
				.setup().get();
		// Drops one more queued intent, so the next one read after the menu click is the intent
		// the click started.
		nextStarted();
		shadowOf(lList).clickMenuItem(R.id.addDevice);
		return Robolectric.buildActivity(AddDeviceActivity.class, nextStarted()).setup().get();
	}

	static void send(AddDeviceActivity aAdd, String aPasscode) {
		type(aAdd, R.id.imei, IMEI);
		type(aAdd, R.id.passcode, aPasscode);
		click(aAdd.findViewById(R.id.submitdevice));
	}

	@Test
	public void addsTheTrackerToTheAccount() {
		AddDeviceActivity lAdd = open();
		send(lAdd, "1234");
		assertEquals("Added successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(lAdd.isFinishing());
		// Building the list again fetches it anew, which shows the server kept the added tracker.
		Robolectric.setupActivity(DeviceListActivity.class);
		assertEquals(IMEI, WebData.mDeviceListItems.get(0).getMyIMEI());
	}

	@Test
	public void wrongPasscodeOrOfflineFails() {
		AddDeviceActivity lAdd = open();
		send(lAdd, "9999");
		assertEquals("failed", ShadowToast.getTextOfLatestToast());
		assertFalse(lAdd.isFinishing());
		// With no active network, the connectivity check fails even though the passcode is right,
		// so the toast changes.
		shadowOf((ConnectivityManager) lAdd.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		send(lAdd, "1234");
		assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
	}
}
