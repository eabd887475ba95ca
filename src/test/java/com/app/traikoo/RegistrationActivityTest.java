/*
 * Drives the registration screen through Robolectric: open reaches it from the login screen's
 * register link, fill types a complete form and submits it, and error reads one field's error
 * text. The tests expect three outcomes. A new account can then log in. An email that is already
 * taken keeps the form open with a "Failed" toast. Bad fields each get an error and no toast
 * appears at all.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationActivityTest extends AppTestCase {

	/**
	 * Starts at LoginActivity and clicks the register link, so the RegistrationActivity is built
	 * from the Intent the app itself started rather than from a made-up one.
	 */
	static RegistrationActivity open() {
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		click(lLogin.findViewById(R.id.register_text));
		return Robolectric.buildActivity(RegistrationActivity.class, nextStarted()).setup().get();
	}

	static void fill(RegistrationActivity aForm, String aEmail) {
		type(aForm, R.id.firstname, "Ann");
		type(aForm, R.id.lastname, "Lee");
		type(aForm, R.id.email, aEmail);
		// The same PASSWORD goes into both password fields, so the verify check passes.
		type(aForm, R.id.password, PASSWORD);
		type(aForm, R.id.verifypassword, PASSWORD);
		// A plain ten-digit number, the form that formPatterns in RulesTest shows the phone rule
		// accepts.
		type(aForm, R.id.phonenumber, "9876543210");
		click(aForm.findViewById(R.id.submituser));
	}

	static CharSequence error(RegistrationActivity aForm, int aId) {
		return ((EditText) aForm.findViewById(aId)).getError();
	}

	@Test
	public void registersAnAccountThatLogsIn() {
		RegistrationActivity lForm = open();
		fill(lForm, "ann@example.com");
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		// A successful registration is expected to close the form.
		assertTrue(lForm.isFinishing());
		// A fresh LoginActivity, because the form has finished; the account just made must work
		// with the same email and password.
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		type(lLogin, R.id.edttxt_username, "ann@example.com");
		type(lLogin, R.id.edttxt_pswd, PASSWORD);
		click(lLogin.findViewById(R.id.button_login));
		// A successful login is expected to start DeviceListActivity.
		assertEquals(DeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void takenEmailFails() {
		// The account exists before the form is filled, so the same email has to be refused.
		register("ann@example.com");
		RegistrationActivity lForm = open();
		fill(lForm, "ann@example.com");
		assertEquals("Failed", ShadowToast.getTextOfLatestToast());
		// A failed registration leaves the form open for another try.
		assertFalse(lForm.isFinishing());
	}

	@Test
	public void fieldErrorsSendNothing() {
		RegistrationActivity lForm = open();
		// Each value breaks one rule: "ann" has no domain, "short" has only five characters,
		// "other1" differs from the password, and "12345" is too short for a phone number; the
		// first and last names stay empty.
		type(lForm, R.id.email, "ann");
		type(lForm, R.id.password, "short");
		type(lForm, R.id.verifypassword, "other1");
		type(lForm, R.id.phonenumber, "12345");
		click(lForm.findViewById(R.id.submituser));
		for (int lId : new int[] { R.id.firstname, R.id.lastname, R.id.email, R.id.password,
				R.id.verifypassword, R.id.phonenumber }) {
			assertNotNull(error(lForm, lId));
		}
		// No toast at all means neither "Successful" nor "Failed" was shown.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
