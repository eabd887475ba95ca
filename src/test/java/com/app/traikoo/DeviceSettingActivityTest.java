/*
 * Tests the device settings screen. open reaches it through the first row's settings button.
 * onServer refetches the list into WebData to read the tracker as the server stores it. sms
 * formats the last text message as number and body. Saves go to the server, and parents, frequency
 * and APN also go to the tracker by text message.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.traikoo.data.DeviceListItem;
import com.app.traikoo.data.WebData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.DeviceListUpdate;
import com.app.traikoo.response.responeinterface.DeviceListUpdateListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DeviceSettingActivityTest extends AppTestCase {

	static DeviceSettingActivity open() {
		DeviceListActivity lList = deviceList("9876543210");
		nextStarted();
		click(DeviceListActivityTest.row(lList).findViewById(R.id.device_setting));
		DeviceSettingActivity lSettings = Robolectric.buildActivity(DeviceSettingActivity.class,
				nextStarted()).setup().get();
		idle();
		return lSettings;
	}

	/** The tracker as the server now holds it. */
	static DeviceListItem onServer() {
		// Clearing first makes index 0 the freshly fetched tracker rather than a stale copy.
		WebData.mDeviceListItems.clear();
		ExecuteCommand.getDevicesConnected(new DeviceListUpdate(new DeviceListUpdateListener() {
			@Override
			public void onDeviceListUpdate() {
			}

			@Override
			public void onDeviceListFailure(String aMsg) {
			}
		}));
		idle();
		return WebData.mDeviceListItems.get(0);
	}

	static String sms() {
		return DeviceListActivityTest.lastSms().getDestinationAddress() + " "
				+ DeviceListActivityTest.lastSms().getText();
	}

	@Test
	public void savesOnTheServerAndByTextMessage() {
		DeviceSettingActivity lSettings = open();
		View lKid = lSettings.findViewById(R.id.kid_lay);
		// Clicking the label opens the kid editor, and saving closes it again.
		click(lSettings.findViewById(R.id.kid_text));
		assertEquals(View.VISIBLE, lKid.getVisibility());
		type(lSettings, R.id.kid_name, "Tim");
		type(lSettings, R.id.kid_phone, "9123456780");
		click(lSettings.findViewById(R.id.save_kid));
		assertEquals(View.GONE, lKid.getVisibility());
		type(lSettings, R.id.dad_phone, "9000000001");
		type(lSettings, R.id.mom_phone, "9000000002");
		type(lSettings, R.id.sos_phone, "9000000003");
		click(lSettings.findViewById(R.id.save_parent));
		// The kid's new number is already the destination. The values go out in SOS, dad, mom
		// order, although they were typed as dad, mom, SOS.
		assertEquals("9123456780 PARENTS,9000000003,9000000001,9000000002", sms());
		((Spinner) lSettings.findViewById(R.id.frequency)).setSelection(2);
		// Idling lets the spinner's selection callback run before the save reads the choice.
		idle();
		click(lSettings.findViewById(R.id.save_freq));
		// Position 2 is sent as FREQUENCY,2, while the server later reports the saved frequency as
		// 10 min.
		assertEquals("9123456780 FREQUENCY,2", sms());
		((Spinner) lSettings.findViewById(R.id.carrier)).setSelection(1);
		idle();
		click(lSettings.findViewById(R.id.save_apn));
		assertEquals("9123456780 APN,1", sms());
		DeviceListItem lSaved = onServer();
		assertEquals("Tim", lSaved.getMyName());
		assertEquals("9123456780", lSaved.getMyDeviceNo());
		assertEquals("9000000001", lSaved.getMyDad());
		assertEquals("9000000002", lSaved.getMyMom());
		assertEquals("9000000003", lSaved.getMySos());
		assertEquals("10 min", lSaved.getMyFreq());
	}

	@Test
	public void togglesSendTheirCommands() {
		DeviceSettingActivity lSettings = open();
		// The role and the mom's number are set before any toggle is clicked; the first listen
		// message carries that number.
		lSettings.getSharedPreferences(UserRole.ROLEPREF, 0).edit().putInt("USERROLE", 2).commit();
		WebData.mDeviceListItems.get(0).setMyMom("9000000002");
		click(lSettings.findViewById(R.id.family_filter_toggle));
		assertEquals("9876543210 FILTER,1", sms());
		click(lSettings.findViewById(R.id.bluetooth_toggle));
		assertEquals("9876543210 BLUETOOTH,1", sms());
		click(lSettings.findViewById(R.id.bluetooth_toggle));
		assertEquals("9876543210 BLUETOOTH,0", sms());
		click(lSettings.findViewById(R.id.listenin_toggle));
		assertEquals("9876543210 LISTEN,9000000002", sms());
		click(lSettings.findViewById(R.id.listenin_toggle));
		// Turning listen off sends ten zeros in place of a number.
		assertEquals("9876543210 LISTEN,0000000000", sms());
	}

	@Test
	public void aFailedSaveIsToldAndALostSessionGoesBackToLogin() throws Exception {
		DeviceSettingActivity lSettings = open();
		// With the node down, the save fails with the code-prefixed toast.
		mNode.stop();
		click(lSettings.findViewById(R.id.save_freq));
		assertEquals("402Network not available", ShadowToast.getTextOfLatestToast());
		// A fresh node knows no session, so the next save is refused and sends the app back to
		// login.
		restartBackend();
		click(lSettings.findViewById(R.id.save_kid));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("Session Expired.. so restarting..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badPhoneNumbersAreNotSaved() {
		DeviceSettingActivity lSettings = open();
		type(lSettings, R.id.dad_phone, "9000000001");
		type(lSettings, R.id.mom_phone, "90000");
		type(lSettings, R.id.sos_phone, "9000000003");
		click(lSettings.findViewById(R.id.save_parent));
		// The ten-digit dad number gets no error; only the five-digit mom number is marked.
		assertNull(((EditText) lSettings.findViewById(R.id.dad_phone)).getError());
		assertNotNull(((EditText) lSettings.findViewById(R.id.mom_phone)).getError());
		type(lSettings, R.id.kid_phone, "12");
		click(lSettings.findViewById(R.id.save_kid));
		assertNotNull(((EditText) lSettings.findViewById(R.id.kid_phone)).getError());
		// Rejected forms send no text message, and the server keeps no dad number.
		assertNull(DeviceListActivityTest.lastSms());
		assertNull(onServer().getMyDad());
	}
}
