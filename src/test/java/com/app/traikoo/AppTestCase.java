/*
 * Gives each test a fresh TrackerNode and fresh static app state, plus helpers that drive screens
 * as a user would. Requests run through AsyncTask, whose executor is replaced to run inline, so
 * results are posted to the main looper and appear only after idle. The helpers build on each
 * other: register creates the account, logIn signs in through the login screen, and deviceList
 * adds, names and numbers one tracker before opening the list.
 */
package com.app.traikoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.request.AddDeviceData;
import com.app.traikoo.jsonmodel.request.RegistrationData;
import com.app.traikoo.jsonmodel.request.UpdateData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

import trackernode.TrackerNode;

/**
 * Starts the back-end stand-in for each test and points the JVM's proxy at it; requests run on
 * the calling thread and their results arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

	static final String EMAIL = "mom@example.com";
	static final String PASSWORD = "secret1";
	static final String IMEI = "356938035643809";

	TrackerNode mNode;

	@Before
	public void startBackend() throws Exception {
		restartBackend();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Running tasks inline keeps each test single-threaded; a test can still install its own
		// executor to hold tasks back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Static fields survive from one test to the next in the same class loader. These two are
		// cleared so that WebData.init and NetworkUtils.getInstance build them anew for this
		// test's application.
		ReflectionHelpers.setStaticField(WebData.class, "mSharedPref", null);
		ReflectionHelpers.setStaticField(NetworkUtils.class, "sInstance", null);
		// The device list is static too, and would otherwise carry rows over from a previous test.
		WebData.mDeviceListItems.clear();
		WebData.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopBackend() throws Exception {
		mNode.stop();
	}

	/** A fresh stand-in, which knows no session. */
	void restartBackend() throws Exception {
		mNode = new TrackerNode(0, Paths.get("stubs/backend/trackers.txt"));
		// The proxy port is reset on every restart so a new node on a new port still receives the
		// app's requests.
		System.setProperty("http.proxyPort", String.valueOf(mNode.getPort()));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity aActivity, int aId, String aText) {
		((EditText) aActivity.findViewById(aId)).setText(aText);
	}

	static void click(View aView) {
		aView.performClick();
		idle();
	}

	/**
	 * Removes and returns the oldest queued started-activity intent, or null if none is queued;
	 * tests also call it just to discard intents they don't check.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Ignores both outcomes, for requests whose effect is checked afterwards.
	 */
	static final HttpResponseUpdateListener IGNORE = new HttpResponseUpdateListener() {
		@Override
		public void onSuccess(HttpResponseResult aResult) {
		}

		@Override
		public void onFailure(HttpResponseResult aResult) {
		}
	};

	/** Registers and logs in through the login screen, as a user does. */
	static void register(String aEmail) {
		// Only email and password are set; the other registration fields stay null.
		RegistrationData lData = new RegistrationData();
		lData.setuEmail(aEmail);
		lData.setuPassword(PASSWORD);
		ExecuteCommand.registerUser(lData, IGNORE);
		idle();
	}

	static void logIn() {
		register(EMAIL);
		LoginActivity lLogin = Robolectric.setupActivity(LoginActivity.class);
		type(lLogin, R.id.edttxt_username, EMAIL);
		type(lLogin, R.id.edttxt_pswd, PASSWORD);
		click(lLogin.findViewById(R.id.button_login));
	}

	/** Logs in with the sample tracker added, named and numbered, and opens the device list. */
	static DeviceListActivity deviceList(String aNumber) {
		logIn();
		// Drops the intent that the login queued.
		nextStarted();
		ExecuteCommand.addDevice(new AddDeviceData(IMEI, "1234"), IGNORE);
		// The update targets id 1. On a fresh node, this id has to be the tracker added just above
		// for the name and number to land on it.
		UpdateData lUpdate = new UpdateData("1");
		lUpdate.addProperty("KidName", "Tom");
		lUpdate.addProperty("MobileNum", aNumber);
		ExecuteCommand.setDeviceSetting(lUpdate, IGNORE);
		// One idle delivers both queued results before the list is built, so its first fetch sees
		// the named, numbered tracker.
		idle();
		return Robolectric.setupActivity(DeviceListActivity.class);
	}
}
