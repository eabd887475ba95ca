/*
 * Checks the route map screen, reached from a device-list row by either its location button or its
 * history button. The map fragment's view is a TextView that lists the camera and one line per
 * marker. map reads that text, and the tests search it for marker lines. view picks a day some
 * days back in the date dialog and asks for that day's route.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class RouteMapActivityTest extends AppTestCase {

	static RouteMapActivity open(int aButton) {
		// The Intent started first when the device list opens is the UserRole screen (see
		// UserRoleTest), so it is taken and dropped here before a row button is clicked.
		DeviceListActivity lList = deviceList("9876543210");
		nextStarted();
		click(DeviceListActivityTest.row(lList).findViewById(aButton));
		RouteMapActivity lMap = Robolectric.buildActivity(RouteMapActivity.class, nextStarted())
				.setup().get();
		// getMapAsync posts its callback to the main looper, so markers only appear after queued
		// tasks have run; idle() is called for that before the map is read.
		idle();
		return lMap;
	}

	static String map(RouteMapActivity aMap) {
		// The fragment's view is a TextView whose text is "Map type", then "Camera", then one
		// "Marker <title> at <position>" line per addMarker call.
		return ((TextView) aMap.getFragmentManager().findFragmentById(R.id.route_map).getView())
				.getText().toString();
	}

	static void view(RouteMapActivity aMap, int aDaysAgo) {
		LocalDate lDay = LocalDate.now().minusDays(aDaysAgo);
		click(aMap.findViewById(R.id.fromdate));
		DatePickerDialog lPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0 while LocalDate months count from 1, hence the
		// minus one; for example, March is 3 in LocalDate and 2 in the picker.
		lPicker.updateDate(lDay.getYear(), lDay.getMonthValue() - 1, lDay.getDayOfMonth());
		click(lPicker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(aMap.findViewById(R.id.button_view));
	}

	@Test
	public void showsTheLatestPosition() {
		RouteMapActivity lMap = open(R.id.location);
		String lYesterday = LocalDate.now().minusDays(1).toString();
		// The map text is passed as the failure message, so a failing run shows what the map
		// actually listed.
		assertTrue(map(lMap), map(lMap).contains(
				"Marker " + lYesterday + " 17:45:00 at (12.9716, 77.5946)"));
		// Whatever dialog was shown last must already be dismissed once the latest position has
		// been drawn.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showsTheRouteOfAPastDay() {
		RouteMapActivity lMap = open(R.id.history);
		view(lMap, 1);
		String lDay = LocalDate.now().minusDays(1).toString();
		// The three markers must appear in time order on consecutive lines, so both their order
		// and their count are checked.
		assertTrue(map(lMap), map(lMap).contains("Marker " + lDay + " 09:10:00 at (12.9698, 77.75)\n"
				+ "Marker " + lDay + " 13:30:00 at (12.9141, 77.6101)\n"
				+ "Marker " + lDay + " 17:45:00 at (12.9716, 77.5946)"));
		// Positions from three days back must not leak into the one-day view.
		assertFalse(map(lMap).contains(LocalDate.now().minusDays(3).toString()));
	}

	@Test
	public void todayIsTheDefaultDayAndAnEmptyDayIsTold() {
		RouteMapActivity lMap = open(R.id.history);
		// View is clicked without picking a day, so the default day, today, is used; the test
		// expects no positions for today.
		click(lMap.findViewById(R.id.button_view));
		assertEquals("No data entry for this period", ShadowToast.getTextOfLatestToast());
		assertFalse(map(lMap).contains("Marker"));
	}
}
