/*
 * Shows the device list by placing a DeviceListFragment in R.id.devicelist, built anew on every
 * onResume. The fragment gets a FragmentListener that turns row actions into screens: a route map
 * for location and history, a phone call, an SMS mute toggle, the photo picker and device
 * settings. onResume also opens UserRole while the ROLEPREF preferences have no "USERROLE" entry.
 * A result from the photo screen redraws the list, and a result from settings toasts the first
 * device's name.
 */
package com.app.traikoo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.Toast;

import com.app.traikoo.data.WebData;
import com.app.traikoo.fragmentlistener.DeviceListFragmentListener;
import com.app.traikoo.response.responeinterface.DeviceListUpdateListener;
import com.app.traikoo.sms.SmsCommand;
import com.app.traikoo.util.LaunchActivityUtils;

public class DeviceListActivity extends BaseActivity  {

	private static final String TAG = "DeviceListActivity";
	private static final int CHANGE_PHOTO_REQUEST = 1002;
	private static final int SETTING_REQUEST = 1001;
	public static final String ROLEPREF = "com.app.traikoo";

	private Fragment mFragment;
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicelist);

	}



	@Override
	public void refresh() {
		// The old fragment's lifecycle methods are called directly before a new instance replaces
		// it. mFragment is first assigned in onResume, so this needs onResume to have run.
		mFragment.onDestroyView();
		mFragment.onDestroy();
		mFragment = DeviceListFragment.getInstance(new FragmentListener(this));
		getFragmentManager().beginTransaction()
				.replace(R.id.devicelist, mFragment).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();	
		// This is the same direct teardown as refresh. Because onResume puts in a new fragment,
		// each return to the screen builds one and starts a fresh device list request.
		mFragment.onDestroyView();
		mFragment.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		mFragment = DeviceListFragment.getInstance(new FragmentListener(this));
		getFragmentManager().beginTransaction()
				.replace(R.id.devicelist, mFragment).commit();	
		 
		sharedPreferences=getSharedPreferences(ROLEPREF, MODE_PRIVATE);
		// The check runs on every resume, so UserRole keeps opening until something stores
		// "USERROLE" in these preferences.
		if(!sharedPreferences.contains("USERROLE")){
			Intent lIntent = new Intent();
			lIntent.setClass(getApplicationContext(), UserRole.class);
			startActivity(lIntent);
		}
	}

	private void startChangePhotoActivity(int aPos) {
		Intent lIntent = new Intent();
		lIntent.putExtra(ChangePhotoDialog.POSITION_EXTRA, aPos);
		lIntent.setClass(getApplicationContext(), ChangePhotoDialog.class);
		startActivityForResult(lIntent, CHANGE_PHOTO_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CHANGE_PHOTO_REQUEST
				&& resultCode == Activity.RESULT_OK) {
			if (mFragment != null && mFragment instanceof DeviceListFragment)
				((DeviceListFragment) mFragment).refreshList();
		} else if (requestCode == SETTING_REQUEST
				&& resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			// Reads index 0, so this toast needs at least one device in the shared list.
			Toast.makeText(getApplicationContext(),
					WebData.mDeviceListItems.get(0).getMyName(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * One object serves both as the fragment's row listener and as a DeviceListUpdateListener. It
	 * reaches the fragment as a Parcelable inside the arguments Bundle, but its writeToParcel
	 * writes no fields.
	 */
	private class FragmentListener implements DeviceListFragmentListener, 
			DeviceListUpdateListener {

		/**
		 * Kept for onSessionExpired, which passes it to LaunchActivityUtils to open login.
		 */
		Activity mActivity;

		FragmentListener(Activity aActivity) {
			mActivity = aActivity;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

		@Override
		public void onLocationClick(int aPosition) {
			Intent lIntent = new Intent();
			lIntent.setClass(getApplicationContext(), RouteMapActivity.class);
			// TYPE_CURRENT is sent for a location click; onHistoryClick opens the same screen with
			// TYPE_HISTORY.
			lIntent.putExtra("type", RouteMapActivity.TYPE_CURRENT);
			lIntent.putExtra("position", aPosition);
			startActivity(lIntent);
		}

		@Override
		public void onCallClick(int aPosition) {

			String x = WebData.mDeviceListItems.get(aPosition).getMyDeviceNo();
			 
			// A device without a stored number gets the NumberNotSet toast instead of a call.
			if(x!=null){
			
			Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);

			// The stored number gets a fixed "+91" prefix, so "12345" dials "tel:+9112345".
			// ACTION_CALL places the call directly rather than opening the dialer.
			callIntent.setData(Uri.parse("tel:+91" + x));
			startActivity(callIntent);	
			}else
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.NumberNotSet), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onMuteClick(int aPosition) {

			String num = WebData.mDeviceListItems.get(aPosition)
					.getMyDeviceNo();

			// The new state is the inverse of the item's current flag. It is sent by SMS to the
			// device number and then saved on the item so the next tap flips it back.
			boolean mute = !WebData.mDeviceListItems.get(aPosition)
					.isMyMute();
			SmsCommand.setMute(getApplicationContext(), num, mute);

			WebData.mDeviceListItems.get(aPosition)
					.setMyMute(mute);

		}

		@Override
		public void onPhotoClick(int aPosition) {
			startChangePhotoActivity(aPosition);

		}

		@Override
		public void onDeviceListUpdate() {

		}

		@Override
		public void onDeviceListFailure(String msg) {
		}

		@Override
		public void onHistoryClick(int aPosition) {
			Intent lIntent = new Intent();
			lIntent.setClass(getApplicationContext(), RouteMapActivity.class);
			lIntent.putExtra("type", RouteMapActivity.TYPE_HISTORY);
			lIntent.putExtra("position", aPosition);
			startActivity(lIntent);
		}

		@Override
		public void onSettingClick(int aPosition) {
			Intent lIntent = new Intent();
			lIntent.setClass(getApplicationContext(), DeviceSettingActivity.class);
			lIntent.putExtra("position", aPosition);
			// Started for result so that SETTING_REQUEST comes back to onActivityResult.
			startActivityForResult(lIntent, SETTING_REQUEST);

		}

		@Override
		public void onSessionExpired() {
			LaunchActivityUtils.startLoginActivity(mActivity);
			Toast.makeText(getApplicationContext(),
					"Session Expired.. so restarting..", Toast.LENGTH_LONG)
					.show();
		}

		 

	}

}
