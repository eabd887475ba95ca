/*
 * Checks the app's rules without screens: the form patterns, which history days are valid, date
 * and time conversion for URLs, how an HTML answer is read as an expired session, and how the
 * response classes report empty or refused answers. Heard implements every listener and logs each
 * callback as a string, in order. A test can then compare the whole sequence of callbacks at once.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.traikoo.data.DeviceListItem;
import com.app.traikoo.data.HistoryData;
import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.User;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.CurrentLocationUpdate;
import com.app.traikoo.response.DeviceListUpdate;
import com.app.traikoo.response.DeviceSettingUpdate;
import com.app.traikoo.response.LoginUpdate;
import com.app.traikoo.response.responeinterface.CurrentLocationUpdateListener;
import com.app.traikoo.response.responeinterface.DeviceListUpdateListener;
import com.app.traikoo.response.responeinterface.DeviceSettingUpdateListener;
import com.app.traikoo.response.responeinterface.LoginUpdateListener;
import com.app.traikoo.util.DateTimePickerUtils;
import com.app.traikoo.util.FormChecker;
import com.app.traikoo.util.Formtype;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class RulesTest extends AppTestCase {

	/** Records what a response class reports. */
	static class Heard implements DeviceListUpdateListener, DeviceSettingUpdateListener,
			CurrentLocationUpdateListener, LoginUpdateListener {
		/**
		 * One entry per callback, in call order. Success callbacks add a fixed word (for a
		 * location, its time) and failures add their message, so comparing the list checks both
		 * which callbacks ran and their order.
		 */
		List<String> mEvents = new ArrayList<>();

		public void onDeviceListUpdate() { mEvents.add("update"); }
		public void onDeviceListFailure(String aMsg) { mEvents.add(aMsg); }
		public void onDeviceSettingUpdate() { mEvents.add("update"); }
		public void onDeviceSettingFailure(String aMsg) { mEvents.add(aMsg); }
		public void onCurrentLocationUpdateSuccess(LatLng aLocation, String aTime) { mEvents.add(aTime); }
		public void onCurrentLocationUpdateFailure(String aMsg) { mEvents.add(aMsg); }
		public void onLoginSuccess() { mEvents.add("in"); }
		public void onLoginFailure(String aMsg) { mEvents.add(aMsg); }
	}

	/**
	 * A 200 "OK" result with the given body. htmlContentMeansTheSessionExpired shows that the
	 * constructor itself turns an HTML body into SESSION_EXPIRED, so the code read back is not
	 * always 200.
	 */
	static HttpResponseResult ok(String aContent) {
		return new HttpResponseResult(200, "OK", aContent);
	}

	@Test
	public void formPatterns() {
		// Email needs a dotted domain and no spaces; subdomains and a plus sign in the local part
		// are allowed.
		assertTrue(FormChecker.isValid(Formtype.EMAIL, "ann.lee@mail.example.com"));
		assertTrue(FormChecker.isValid(Formtype.EMAIL, "ann+kid@example.co.in"));
		assertFalse(FormChecker.isValid(Formtype.EMAIL, "ann@example"));
		assertFalse(FormChecker.isValid(Formtype.EMAIL, "ann lee@example.com"));
		// Phone: ten digits pass, while nine digits or a leading + country code fail.
		assertTrue(FormChecker.isValid(Formtype.PHONE, "9876543210"));
		assertFalse(FormChecker.isValid(Formtype.PHONE, "+919876543210"));
		assertFalse(FormChecker.isValid(Formtype.PHONE, "987654321"));
		// IMEI: fifteen digits pass and fourteen fail.
		assertTrue(FormChecker.isValid(Formtype.IMEI, "356938035643809"));
		assertFalse(FormChecker.isValid(Formtype.IMEI, "35693803564380"));
		// Password: six characters pass and five fail.
		assertTrue(FormChecker.isValid(Formtype.PASSWORD, "abc123"));
		assertFalse(FormChecker.isValid(Formtype.PASSWORD, "abc12"));
	}

	static boolean dayIsValid(LocalDate aDay) {
		// Builds day/month/year with no zero padding; for example, day 5 of month 3 gives "5/3/"
		// followed by the year, the form formatDateForUrl accepts.
		String lDate = aDay.getDayOfMonth() + "/" + aDay.getMonthValue() + "/" + aDay.getYear();
		HistoryData lData = new HistoryData();
		// From and to are the same day, so the range covers one whole day.
		lData.setFromDateTime(lDate);
		lData.setToDateTime(lDate);
		return lData.isValid();
	}

	@Test
	public void historyRangeIsAWholeDayUpToToday() {
		assertTrue(dayIsValid(LocalDate.now().minusDays(1)));
		assertTrue(dayIsValid(LocalDate.now()));
		// A day after today is refused, and a HistoryData with neither end set is invalid.
		assertFalse(dayIsValid(LocalDate.now().plusDays(1)));
		assertFalse(new HistoryData().isValid());
	}

	@Test
	public void datesAndTimesForTheUrl() {
		// The unpadded day/month/year form becomes zero-padded year-month-day; input already in
		// that order is not parsed and gives null.
		assertEquals("2026-03-05", DateTimePickerUtils.formatDateForUrl("5/3/2026"));
		assertNull(DateTimePickerUtils.formatDateForUrl("2026-03-05"));
		// Twelve-hour time becomes 24-hour time with seconds: 12 am is hour 00 and 11 pm is hour
		// 23.
		assertEquals("00:01:00", DateTimePickerUtils.formatTimeForUrl("12:01 am"));
		assertEquals("23:59:00", DateTimePickerUtils.formatTimeForUrl("11:59 pm"));
	}

	@Test
	public void htmlContentMeansTheSessionExpired() {
		HttpResponseResult lResult = ok("<html><body>Please log in</body></html>");
		assertEquals(HttpResponseResult.SESSION_EXPIRED, lResult.getResponseCode());
		assertEquals("Session expired", lResult.getResponseMsg());
		// A JSON body keeps the real 200 code.
		assertEquals(200, ok("{\"User\":[]}").getResponseCode());
	}

	@Test
	public void expiredSessionClearsTheLogin() {
		// The user is marked logged in with id 1 first, so the assertion below shows that the
		// failure path logged the user out.
		WebData.loggedIn(true, 1);
		Heard lHeard = new Heard();
		new DeviceListUpdate(lHeard).onFailure(ok("<html></html>"));
		assertFalse(WebData.isLoggedIn());
		// The reported text joins a 401 code and the message with no separator.
		assertEquals("401Session expired", lHeard.mEvents.get(0));
	}

	@Test
	public void noTrackersEmptiesTheListButNotTheSettings() {
		// WebData.mDeviceListItems is static, so this one item is what the two updates below
		// either keep or remove.
		WebData.mDeviceListItems.add(new DeviceListItem(new User()));
		Heard lSettings = new Heard();
		new DeviceSettingUpdate(lSettings).onSuccess(ok("{\"User\":[]}"));
		// An empty User array is a failure for the settings update, yet it still reports an update
		// afterwards, and the list is left alone.
		assertEquals(List.of("Error in data from server", "update"), lSettings.mEvents);
		assertEquals(1, WebData.mDeviceListItems.size());
		Heard lList = new Heard();
		// The same empty array is a plain update for the list, which is emptied.
		new DeviceListUpdate(lList).onSuccess(ok("{\"User\":[]}"));
		assertEquals(List.of("update"), lList.mEvents);
		assertEquals(0, WebData.mDeviceListItems.size());
	}

	@Test
	public void noPositionIsAFailure() {
		Heard lHeard = new Heard();
		new CurrentLocationUpdate(lHeard).onSuccess(ok("{\"Location\":[]}"));
		// An empty Location array gives only the failure callback, never a success.
		assertEquals(List.of("No data in the server"), lHeard.mEvents);
	}

	@Test
	public void refusedLoginKeepsTheServersMessage() {
		Heard lHeard = new Heard();
		// With status "false", the server's own message is passed on unchanged and the login state
		// stays false.
		new LoginUpdate(lHeard).onSuccess(ok("{\"status\":\"false\",\"message\":\"Wrong password\"}"));
		assertEquals(List.of("Wrong password"), lHeard.mEvents);
		assertFalse(WebData.isLoggedIn());
		// Status "TRUE" in capitals still counts as success, and the string userID "7" is read as
		// the int 7.
		new LoginUpdate(lHeard).onSuccess(ok("{\"status\":\"TRUE\",\"userID\":\"7\"}"));
		assertEquals(7, WebData.getUserID());
		assertTrue(WebData.isLoggedIn());
	}
}
