/*
 * Shows the settings screen for one device, chosen by the intent's position into the shared
 * WebData.mDeviceListItems cache. A DeviceSettingFragment does the display, and an inner
 * FragmentListener handles what the user does in it. For each save, the listener reads the
 * fragment's current widgets and sends the new values to the server through ExecuteCommand, to the
 * device by SMS through SmsCommand, or both. It then writes the values into the cached entry. Each
 * onResume builds a new fragment and listener, and onPause tears the fragment down, so the
 * listener methods need a live fragment view.
 */
package com.app.traikoo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.traikoo.data.WebData;
import com.app.traikoo.fragmentlistener.DeviceSettingFragmentListener;
import com.app.traikoo.jsonmodel.request.UpdateData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.DeviceSettingUpdate;
import com.app.traikoo.response.responeinterface.DeviceSettingUpdateListener;
import com.app.traikoo.sms.SmsCommand;
import com.app.traikoo.util.LaunchActivityUtils;

public class DeviceSettingActivity extends BaseActivity {
	
	private static final String TAG = "DeviceSettingActivity";
	/**
	 * Intent extra key for the device index; when the extra is absent, onCreate falls back to 0,
	 * the first cached device.
	 */
	public static final String POSITION = "position";
	/**
	 * Name of the preferences file that holds the user's role under the key "USERROLE".
	 */
	public static final String ROLEPREF = "com.app.traikoo";
	/**
	 * Index into WebData.mDeviceListItems; every save method sends to and updates the entry at
	 * this index.
	 */
	private int mPosition;
	/**
	 * Replaced on every onResume and refresh; the listener methods look up widgets in this
	 * fragment's view.
	 */
	private Fragment mFragment;
	SharedPreferences sharedpreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_setting);
		mPosition = getIntent().getIntExtra(POSITION, 0);
	}
	
	/**
	 * Passed into the fragment through its arguments bundle as a Parcelable, and also used as the
	 * callback for each DeviceSettingUpdate this listener starts.
	 */
	private class FragmentListener implements DeviceSettingFragmentListener, DeviceSettingUpdateListener {
		
		Activity mActivity;
		
		FragmentListener(Activity activity) {
			mActivity = activity;
		}
		
		/**
		 * Nothing happens on success: each save method has already written the cache right after
		 * sending, without waiting for this callback.
		 */
		@Override
		public void onDeviceSettingUpdate() {
			
		}

		@Override
		public void onDeviceSettingFailure(String error) {
			// Matches by substring, so any error text containing "Session expired" leads to the
			// login screen instead of a toast.
			if (error.contains("Session expired")) {
				onSessionExpired();
			} else {
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSessionExpired() {
			LaunchActivityUtils.startLoginActivity(mActivity);
			Toast.makeText(getApplicationContext(), "Session Expired.. so restarting..",
   					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onSaveKid(int pos) {
			String name=((EditText) mFragment.getView().findViewById(R.id.kid_name)).getText().toString();
			
			String num=((EditText) mFragment.getView().findViewById(R.id.kid_phone)).getText().toString();
			
			// The request is keyed by the device id; "KidName" and "MobileNum" are the two
			// properties changed.
			UpdateData updateData = new UpdateData(WebData.mDeviceListItems.get(mPosition).getMyDeviceId());
			updateData.addProperty("KidName", name);
			updateData.addProperty("MobileNum", num);
			ExecuteCommand.setDeviceSetting(updateData, new DeviceSettingUpdate(this));
			
			// The cache is written straight after the request is sent; if it fails, only a toast
			// appears and the cache keeps the new values.
			WebData.mDeviceListItems.get(mPosition).setMyName(name);
			WebData.mDeviceListItems.get(mPosition).setMyDeviceNo(num);
		}

		@Override
		public void onSaveApn(int pos) {
			// The carrier is sent by SMS as the spinner's index only; there is no server update
			// and no cache change.
			int tp=((Spinner)  mFragment.getView().findViewById(R.id.carrier)).getSelectedItemPosition();
			SmsCommand.setApn(getApplicationContext(), WebData.mDeviceListItems.get(mPosition).getMyDeviceNo(), tp);
			
		}

		@Override
		public void onSaveBluetooth(int pos) {
			// New value is the opposite of the cached flag: for example, cached true gives z
			// false, so the SMS turns Bluetooth off and the cache becomes false.
			boolean z=false;
			if(WebData.mDeviceListItems.get(pos).isMyBluetooth()==false){
				
				z=true;
			}
			SmsCommand.setBluetooth(getApplicationContext(), WebData.mDeviceListItems.get(mPosition).getMyDeviceNo(), z);
			WebData.mDeviceListItems.get(mPosition).setMyBluetooth(z);
		}

		@Override
		public void onSaveFilter(int pos) {
			// Same flip as Bluetooth: the new filter value is the inverse of the cached one and
			// goes both to the SMS and to the cache.
			boolean z=false;
			if(WebData.mDeviceListItems.get(pos).isMyFilter()==false){
				
				z=true;
			}
			SmsCommand.setFilter(getApplicationContext(), WebData.mDeviceListItems.get(mPosition).getMyDeviceNo(), z);
			WebData.mDeviceListItems.get(mPosition).setMyFilter(z);
			
		}

		@Override
		public void onSaveParent(int pos) {
			String dad=((EditText) mFragment.getView().findViewById(R.id.dad_phone)).getText().toString();
			String mom=((EditText) mFragment.getView().findViewById(R.id.mom_phone)).getText().toString();
			String sos=((EditText) mFragment.getView().findViewById(R.id.sos_phone)).getText().toString();
			
			UpdateData updateData = new UpdateData(WebData.mDeviceListItems.get(mPosition).getMyDeviceId());
			updateData.addProperty("dadnum", dad);
			updateData.addProperty("momnum", mom);
			updateData.addProperty("SOS", sos);
			
			// Parent numbers go both to the device by SMS (SOS first, then dad and mom) and to the
			// server.
			SmsCommand.setParents(getApplicationContext(), WebData.mDeviceListItems.get(mPosition).getMyDeviceNo(), sos, dad, mom);
			
			ExecuteCommand.setDeviceSetting(updateData, new DeviceSettingUpdate(this));
			WebData.mDeviceListItems.get(mPosition).setMyDad(dad);
			WebData.mDeviceListItems.get(mPosition).setMyMom(mom);
			WebData.mDeviceListItems.get(mPosition).setMySos(sos);
			
		}

		@Override
		public void onSaveFreq(int pos) {
			// The label text goes to the server under "frequesny" and into the cache, while the
			// spinner index goes to the device by SMS.
			String t=((Spinner)  mFragment.getView().findViewById(R.id.frequency)).getSelectedItem().toString();
			int tp=((Spinner)  mFragment.getView().findViewById(R.id.frequency)).getSelectedItemPosition();
			UpdateData updateData = new UpdateData(WebData.mDeviceListItems.get(mPosition).getMyDeviceId());
			updateData.addProperty("frequesny", t);
			SmsCommand.setFrequency(getApplicationContext(), WebData.mDeviceListItems.get(mPosition).getMyDeviceNo(), tp);
			
			ExecuteCommand.setDeviceSetting(updateData, new DeviceSettingUpdate(this));
			WebData.mDeviceListItems.get(mPosition).setMyFreq(t);
			
		}

		@Override
		public void onSaveListenin(int pos) {
			
			// w is the role that currently has listen-in; u is this user's role, 0 when none is
			// stored.
			int w=WebData.mDeviceListItems.get(pos).getMyListen();
			
			sharedpreferences = getSharedPreferences(ROLEPREF,
					Context.MODE_PRIVATE);
			int u=sharedpreferences.getInt("USERROLE", 0);
			// toggles listen-in between off and the current user's role
			if(w==u){
				w=0;
			}else{
				w=u;
			}
			WebData.mDeviceListItems.get(mPosition).setMyListen(w);
			Log.d("saveListen:" ,"w="+w +"  u="+u);
			// Role 1 sends the dad number, 2 the mom number, 3 the SOS number, and 0 a fixed
			// literal; any other value leaves x empty.
			String x="";
			switch(w){
			case 0: x="0000000000";
			break;
			case 1: x=WebData.mDeviceListItems.get(pos).getMyDad();
			break;
			case 2: x=WebData.mDeviceListItems.get(pos).getMyMom();
			break;
			case 3: x=WebData.mDeviceListItems.get(pos).getMySos();
			break;
			}
			// The chosen number goes by SMS only; no server request is made for listen-in.
			SmsCommand.setListen(getApplicationContext(), WebData.mDeviceListItems.get(mPosition).getMyDeviceNo(),x );
			
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			
		}

		@Override
		public int describeContents() {
			// Returns 0 because the parcel has no special contents such as file descriptors.
			return 0;
		}

		/**
		 * Maps a section header or that section's save button to the same section layout, so
		 * saving also collapses the section; any other id maps to def_lay.
		 */
		@Override
		public void toggle_contents(View v) {

			LinearLayout tt=null;
			switch(v.getId()){
			case R.id.kid_text:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.kid_lay);
				break;
			case R.id.save_kid:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.kid_lay);
				break;
			
			case R.id.apn_text:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.apn_lay);
				break;
			case R.id.save_apn:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.apn_lay);
				break;
			case R.id.parent_text:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.parent_lay);
				break;
			case R.id.save_parent:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.parent_lay);
				break;
			case R.id.frequency_text:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.freq_lay);
				break;
			case R.id.save_freq:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.freq_lay);
				break;
			default:
				 tt=(LinearLayout)mFragment.getView().findViewById(R.id.def_lay);
				break;
			
			}
			if(tt!=null){
			// isShown is also false when an ancestor is hidden; in that case the section is made
			// VISIBLE.
			int visibility = tt.isShown() ? View.GONE : View.VISIBLE;
			tt.setVisibility(visibility);
		    }	
		}

	}
	
	@Override
    public void refresh() {
		// The old fragment's lifecycle methods are called directly before the replacement is
		// committed.
		mFragment.onDestroyView();
		mFragment.onDestroy();
		mFragment = DeviceSettingFragment.getInstance(new FragmentListener(this), mPosition);
		getFragmentManager().beginTransaction().replace(R.id.settingscreen, mFragment).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFragment.onDestroyView();
		mFragment.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new listener and fragment are built on each resume, so the fragment re-reads the cache
		// for mPosition every time.
		mFragment = DeviceSettingFragment.getInstance(new FragmentListener(this), mPosition);
		getFragmentManager().beginTransaction().replace(R.id.settingscreen, mFragment).commit();
	}
}
