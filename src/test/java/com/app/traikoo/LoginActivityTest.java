package com.app.traikoo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void logsInAndRemembersTheCredentials() {
		register(EMAIL);
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		type(lLogin, R.id.edttxt_username, EMAIL);
		type(lLogin, R.id.edttxt_pswd, PASSWORD);
		click(lLogin.findViewById(R.id.checkBox));
		click(lLogin.findViewById(R.id.button_login));
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		assertEquals(DeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
