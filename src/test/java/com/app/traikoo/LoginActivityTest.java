/*
 * Tests the login screen. The launcher opens it, and it moves straight on when already logged in.
 * Valid credentials open the device list, and the remember box fills them in later. Bad input and
 * a missing network are toasted, and forgot password opens a link.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.app.traikoo.data.WebData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	static String typed(LoginActivity aLogin, int aId) {
		return ((EditText) aLogin.findViewById(aId)).getText().toString();
	}

	@Test
	public void launcherStartsLoginThatGoesOnWhileLoggedIn() {
		Intent lLaunch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.app.traikoo");
		assertEquals(LoginActivity.class.getName(), lLaunch.getComponent().getClassName());
		// The logged-in state is set directly, so no request runs before the screen is built.
		WebData.loggedIn(true, 1);
		LoginActivity lLogin = Robolectric.buildActivity(LoginActivity.class, lLaunch).setup().get();
		assertTrue(lLogin.isFinishing());
		assertEquals(DeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void logsInAndRemembersTheCredentials() {
		register(EMAIL);
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		type(lLogin, R.id.edttxt_username, EMAIL);
		type(lLogin, R.id.edttxt_pswd, PASSWORD);
		// The box is ticked before logging in so the screen saves the credentials.
		click(lLogin.findViewById(R.id.checkBox));
		click(lLogin.findViewById(R.id.button_login));
		assertEquals(DeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(WebData.isLoggedIn());
		// Logging out keeps the remembered credentials, so a new login screen shows them already
		// filled in.
		WebData.logout();
		LoginActivity lAgain = Robolectric.setupActivity(LoginActivity.class);
		assertEquals(EMAIL, typed(lAgain, R.id.edttxt_username));
		assertEquals(PASSWORD, typed(lAgain, R.id.edttxt_pswd));
	}

	@Test
	public void refusalsAreToasted() {
		register(EMAIL);
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		// With both fields empty, the fill-in message is shown.
		click(lLogin.findViewById(R.id.button_login));
		assertEquals("Fill in the form pls....", ShadowToast.getTextOfLatestToast());
		// An address without @ is refused as an email.
		type(lLogin, R.id.edttxt_username, "mom.example.com");
		type(lLogin, R.id.edttxt_pswd, PASSWORD);
		click(lLogin.findViewById(R.id.button_login));
		assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());
		type(lLogin, R.id.edttxt_username, EMAIL);
		type(lLogin, R.id.edttxt_pswd, "wrong1");
		click(lLogin.findViewById(R.id.button_login));
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		// Without an active network the attempt stops at the connectivity check, and no screen is
		// started.
		shadowOf((ConnectivityManager) lLogin.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(lLogin.findViewById(R.id.button_login));
		assertEquals("No internet connectivity...", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted());
	}

	@Test
	public void forgotPasswordOpensTheBrowser() {
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		click(lLogin.findViewById(R.id.forgot_text));
		Intent lView = nextStarted();
		assertEquals(Intent.ACTION_VIEW, lView.getAction());
		// The browser gets the forgot-password link from the string resources.
		assertEquals(lLogin.getString(R.string.link_forgotpassword), lView.getDataString());
	}
}
