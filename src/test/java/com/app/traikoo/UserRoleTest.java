/*
 * Checks the role-choice screen. The device list starts it on the first visit, it first shows an
 * agreement dialog, and it stores the chosen role as an int under USERROLE in the ROLEPREF
 * preferences. open builds the screen, eula returns the agreement dialog only while it is showing,
 * and pick clicks a role and then submit and reads the stored number back.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserRoleTest extends AppTestCase {

	static UserRole open(Intent aIntent) {
		return Robolectric.buildActivity(UserRole.class, aIntent).setup().get();
	}

	static AlertDialog eula() {
		AlertDialog lDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as none, so a dialog closed earlier does not look like the
		// agreement.
		return lDialog != null && lDialog.isShowing() ? lDialog : null;
	}

	static int pick(UserRole aRole, int aButton) {
		click(aRole.findViewById(aButton));
		click(aRole.findViewById(R.id.submit_role));
		// -1 is returned when nothing has been stored yet.
		return aRole.getSharedPreferences(UserRole.ROLEPREF, 0).getInt("USERROLE", -1);
	}

	@Test
	public void firstVisitOfTheListAsksForTheRole() {
		deviceList("9876543210");
		Intent lIntent = nextStarted();
		assertEquals(UserRole.class.getName(), lIntent.getComponent().getClassName());
		UserRole lRole = open(lIntent);
		click(eula().getButton(DialogInterface.BUTTON_POSITIVE));
		// Back must not close the screen while no role has been chosen.
		lRole.onBackPressed();
		assertFalse(lRole.isFinishing());
		assertEquals(2, pick(lRole, R.id.role_mom));
		assertTrue(lRole.isFinishing());
		// Clears the record of the last dialog, so eula() below sees only what the new screen
		// shows; a null result means the accepted agreement is not asked for again.
		ShadowDialog.reset();
		open(null);
		assertNull(eula());
	}

	@Test
	public void roleNumbers() {
		UserRole lRole = open(null);
		click(eula().getButton(DialogInterface.BUTTON_POSITIVE));
		// Later picks overwrite earlier ones: dad is 1, mom is 2 and SOS is 3.
		assertEquals(1, pick(lRole, R.id.role_dad));
		assertEquals(3, pick(lRole, R.id.role_sos));
		assertEquals(2, pick(lRole, R.id.role_mom));
	}

	@Test
	public void declinedAgreementClosesTheScreen() {
		UserRole lRole = open(null);
		assertNotNull(eula());
		click(eula().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(lRole.isFinishing());
	}
}
