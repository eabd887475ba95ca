/*
 * Tests the device list against TrackerNode: listing rows, refresh failures and lost sessions,
 * calling, muting by text message, and changing a row's photo by camera or gallery. row idles
 * first so pending results reach the RecyclerView, then returns the first visible child. lastSms
 * reads what the shadow SmsManager recorded. Gallery is a content provider under the authority
 * gallery that answers every query and open with one picture file.
 */
package com.app.traikoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.traikoo.data.WebData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DeviceListActivityTest extends AppTestCase {

	static View row(Activity aList) {
		idle();
		// With one tracker on the account, the first visible child is that tracker's row.
		return ((RecyclerView) aList.findViewById(R.id.recycler_view)).getChildAt(0);
	}

	static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SmsManager.class)).getLastSentTextMessageParams();
	}

	@Test
	public void listsTheAccountsTrackers() {
		View lRow = row(deviceList("9876543210"));
		assertEquals("Tom", ((TextView) lRow.findViewById(R.id.name)).getText().toString());
		assertFalse(((ToggleButton) lRow.findViewById(R.id.silent)).isChecked());
		assertEquals(1, WebData.mDeviceListItems.size());
	}

	@Test
	public void failureIsToastedAndALostSessionGoesBackToLogin() throws Exception {
		DeviceListActivity lList = deviceList("9876543210");
		nextStarted();
		// With the node stopped, the refresh fails. The toast shows a code joined to the message,
		// and no screen is started.
		mNode.stop();
		shadowOf(lList).clickMenuItem(R.id.refresh);
		idle();
		assertEquals("402Network not available", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted());
		// A fresh node knows no session, so the next refresh is refused; the app goes back to
		// login and clears its logged-in state.
		restartBackend();
		shadowOf(lList).clickMenuItem(R.id.refresh);
		idle();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("Session Expired.. so restarting..", ShadowToast.getTextOfLatestToast());
		assertFalse(WebData.isLoggedIn());
	}

	@Test
	public void leavingWhileTheListLoadsTakesItsDialogAlong() throws Exception {
		deviceList("9876543210");
		List<Runnable> lPending = new ArrayList<>();
		// Holding tasks in a list instead of running them keeps the new list screen loading, with
		// its dialog showing.
		ShadowPausedAsyncTask.overrideExecutor(lPending::add);
		ActivityController<DeviceListActivity> lList = Robolectric.buildActivity(DeviceListActivity.class).setup();
		Dialog lLoading = ShadowDialog.getLatestDialog();
		assertTrue(lLoading.isShowing());
		// Checks that destroying the activity dismisses the loading dialog.
		lList.pause().stop().destroy();
		assertFalse(lLoading.isShowing());
		mNode.stop();
		// Runs the held task after destruction with the node down, so its failure arrives for a
		// destroyed activity and must not throw.
		lPending.forEach(Runnable::run);
		idle();
	}

	@Test
	public void callsTheTracker() {
		View lRow = row(deviceList("9876543210"));
		nextStarted();
		click(lRow.findViewById(R.id.call));
		Intent lCall = nextStarted();
		assertEquals(Intent.ACTION_CALL, lCall.getAction());
		// The stored number 9876543210 is dialled as +919876543210, with +91 put in front.
		assertEquals("tel:+919876543210", lCall.getDataString());
	}

	@Test
	public void callWithoutANumberIsRefused() {
		// A null number makes the call button toast a refusal instead of starting a call.
		DeviceListActivity lList = deviceList(null);
		nextStarted();
		click(row(lList).findViewById(R.id.call));
		assertEquals(lList.getString(R.string.NumberNotSet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void muteSendsTheFlippedFlag() {
		View lRow = row(deviceList("9876543210"));
		// The toggle starts off, so the first click sends MUTE,1 and marks the item muted, and the
		// second click sends MUTE,0.
		click(lRow.findViewById(R.id.silent));
		assertEquals("9876543210", lastSms().getDestinationAddress());
		assertEquals("MUTE,1", lastSms().getText());
		assertTrue(WebData.mDeviceListItems.get(0).isMyMute());
		click(lRow.findViewById(R.id.silent));
		assertEquals("MUTE,0", lastSms().getText());
	}

	@Test
	public void cameraPhotoShowsRoundOnTheRow() {
		DeviceListActivity lList = deviceList("9876543210");
		nextStarted();
		click(row(lList).findViewById(R.id.photo));
		Intent lChange = nextStarted();
		ChangePhotoDialog lDialog = Robolectric.buildActivity(ChangePhotoDialog.class, lChange)
				.setup().get();
		lDialog.onCameraClick(null);
		Intent lCamera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lCamera.getAction());
		// A 40x40 opaque blue picture is returned as the camera's data extra.
		Bitmap lShot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		lShot.eraseColor(0xFF0000FF);
		shadowOf(lDialog).receiveResult(lCamera, Activity.RESULT_OK,
				new Intent().putExtra("data", lShot));
		assertTrue(lDialog.isFinishing());
		// The list then receives the dialog's OK result, and the row is redrawn after idling.
		shadowOf(lList).receiveResult(lChange, Activity.RESULT_OK, null);
		idle();
		Bitmap lShown = ((BitmapDrawable) ((ImageView) row(lList).findViewById(R.id.photo))
				.getDrawable()).getBitmap();
		// The corner pixel lies outside the round crop and is fully transparent, 0, while (20,20)
		// lies inside it and keeps the blue.
		assertEquals(0, lShown.getPixel(0, 0));
		assertEquals(0xFF0000FF, lShown.getPixel(20, 20));
		// The photo is remembered in the ImageUri preferences under the key Tom1 for this row.
		assertNotNull(lList.getSharedPreferences("ImageUri", 0).getString("Tom1", null));
	}

	/** A gallery with one picture, as the media store answers a pick. */
	public static class Gallery extends ContentProvider {
		/**
		 * Path of the single picture; a test sets it before the provider is queried or opened.
		 */
		static File sPicture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri aUri, String[] aColumns, String aWhere, String[] aArgs, String aOrder) {
			// The row holds a single value, the file path, so it fits only a query that asks for
			// exactly one column.
			MatrixCursor lCursor = new MatrixCursor(aColumns);
			lCursor.addRow(new Object[] { sPicture.getPath() });
			return lCursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri aUri, String aMode) throws FileNotFoundException {
			// Opens the same picture read-only for any Uri, so decoding through the content Uri
			// reads that file.
			return ParcelFileDescriptor.open(sPicture, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri aUri) {
			// Every Uri reports PNG, matching the file the gallery test writes.
			return "image/png";
		}

		@Override
		public Uri insert(Uri aUri, ContentValues aValues) {
			return null;
		}

		@Override
		public int delete(Uri aUri, String aWhere, String[] aArgs) {
			return 0;
		}

		@Override
		public int update(Uri aUri, ContentValues aValues, String aWhere, String[] aArgs) {
			return 0;
		}
	}

	@Test
	public void galleryPhotoIsKeptForTheRow() throws Exception {
		Gallery.sPicture = File.createTempFile("picture", ".png");
		// A 60x30 opaque green picture, written as PNG to the temp file the provider serves.
		Bitmap lPicture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
		lPicture.eraseColor(0xFF00FF00);
		try (FileOutputStream lOut = new FileOutputStream(Gallery.sPicture)) {
			lPicture.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		}
		// Registers the provider under the authority gallery, which the pick result's content Uri
		// names.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		DeviceListActivity lList = deviceList("9876543210");
		nextStarted();
		click(row(lList).findViewById(R.id.photo));
		ChangePhotoDialog lDialog = Robolectric.buildActivity(ChangePhotoDialog.class, nextStarted())
				.setup().get();
		lDialog.onGalleryClick(null);
		Intent lPick = nextStarted();
		assertEquals(Intent.ACTION_PICK, lPick.getAction());
		shadowOf(lDialog).receiveResult(lPick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/1")));
		// What is stored is the file path read from the provider's cursor, not the content Uri.
		assertEquals(Gallery.sPicture.getPath(),
				lList.getSharedPreferences("ImageUri", 0).getString("Tom1", null));
		// With the cached bitmap cleared, whatever the refreshed row shows has to come from the
		// stored path.
		WebData.mDeviceListItems.get(0).setMyBitmap(null);
		shadowOf(lList).clickMenuItem(R.id.refresh);
		Bitmap lShown = ((BitmapDrawable) ((ImageView) row(lList).findViewById(R.id.photo))
				.getDrawable()).getBitmap();
		// A transparent corner with a green centre shows the row drew a round copy of the gallery
		// picture.
		assertEquals(0, lShown.getPixel(0, 0));
		assertEquals(0xFF00FF00, lShown.getPixel(lShown.getWidth() / 2, lShown.getHeight() / 2));
	}
}
