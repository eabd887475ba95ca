/*
 * Displays and edits the settings of one cached device, using the position and listener passed in
 * its arguments. onCreateView fills the form from WebData.mDeviceListItems, collapses every
 * section and sends all clicks to the listener, which does the actual saving. The kid and parent
 * saves run only when the phone fields pass FormChecker; the other saves and the toggles pass
 * straight through. Once the activity exists, it shows a progress dialog and asks for the
 * connected devices. Its own success and failure callbacks close the dialog.
 */
package com.app.traikoo;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.traikoo.data.WebData;
import com.app.traikoo.fragmentlistener.DeviceSettingFragmentListener;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.DeviceSettingUpdate;
import com.app.traikoo.response.responeinterface.DeviceSettingUpdateListener;
import com.app.traikoo.util.FormChecker;
import com.app.traikoo.util.Formtype;

public class DeviceSettingFragment extends Fragment implements DeviceSettingUpdateListener{
	private static final String TAG = "DeviceSettingFragment";
	/**
	 * Argument keys written by getInstance and read back in onCreateView.
	 */
	private static final String BUNDLE_LISTENER = "listener";
	private static final String BUNDLE_POSITION = "position";
	private int mPosition;
	private DeviceSettingFragmentListener mDeviceSettingFragmentListener;
	/**
	 * Null whenever no dialog is showing; showDeviceListLoading creates one only in that state.
	 */
	ProgressDialog mProgressDialog;
	ToggleButton filter,listenin,bluetooth;
	Button savekid,saveapn,saveparent,savefreq;
	EditText dad,mom,sos,kn,kno;
	Spinner frequency;
	LinearLayout kid_text;
	LinearLayout parent_text;
	LinearLayout freq_text;
	LinearLayout apn_text;
	public static final String ROLEPREF = "com.app.traikoo";
	SharedPreferences sharedPreferences;
	/**
	 * Reused in onCreateView to collapse each section in turn.
	 */
	LinearLayout tt;
	
	/**
	 * The listener travels in the arguments bundle as a Parcelable, and the position beside it.
	 */
	public static DeviceSettingFragment getInstance(DeviceSettingFragmentListener listener, int pos) {
		DeviceSettingFragment fragment = new DeviceSettingFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_LISTENER, listener);
        bundle.putInt(BUNDLE_POSITION, pos);

        fragment.setArguments(bundle);
        return fragment;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDeviceListLoading();
		// Passing this routes the result to onDeviceSettingUpdate or onDeviceSettingFailure, and
		// both dismiss the dialog.
		ExecuteCommand.getDevicesConnected(new DeviceSettingUpdate(this));
    }
	
	@Override
	public void onDeviceSettingUpdate() {
		dismissDeviceListLoading();
	}

	@Override
	public void onDeviceSettingFailure(String error) {
		if (error.contains("Session expired")) {
			// A session error is handed to the listener, which opens the login screen.
			mDeviceSettingFragmentListener.onSessionExpired();
		} else {
			Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
		}
		dismissDeviceListLoading();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener and position are read on each view creation, so every new view is wired to
        // the listener in the arguments.
        mDeviceSettingFragmentListener = (DeviceSettingFragmentListener) getArguments().getParcelable(BUNDLE_LISTENER);
        mPosition = getArguments().getInt(BUNDLE_POSITION);
		View view = inflater.inflate(R.layout.fragment_device_setting, null);
		
		kn=((EditText) view.findViewById(R.id.kid_name));
		// Every text field is filled from the cached entry at mPosition, the same entry the
		// listener's save methods update.
		kn.setText(WebData.mDeviceListItems.get(mPosition).getMyName());
		kno=((EditText) view.findViewById(R.id.kid_phone));
		kno.setText(WebData.mDeviceListItems.get(mPosition).getMyDeviceNo());
		dad=((EditText) view.findViewById(R.id.dad_phone));
		dad.setText(WebData.mDeviceListItems.get(mPosition).getMyDad());
		mom=((EditText) view.findViewById(R.id.mom_phone));
		mom.setText(WebData.mDeviceListItems.get(mPosition).getMyMom());
		sos=((EditText) view.findViewById(R.id.sos_phone));
		sos.setText(WebData.mDeviceListItems.get(mPosition).getMySos());
		
		frequency=((Spinner) view.findViewById(R.id.frequency));
		// The cast assumes the spinner's entries come from an ArrayAdapter<String>. getPosition
		// returns -1 when the cached frequency is not among the entries; the first entry then
		// stays selected, so a save always has one to send.
		ArrayAdapter<String> myAdap = (ArrayAdapter<String>)frequency.getAdapter(); 
		frequency.setSelection(Math.max(0, myAdap.getPosition(WebData.mDeviceListItems.get(mPosition).getMyFreq())));
		
		
		filter=((ToggleButton) view.findViewById(R.id.family_filter_toggle));
		bluetooth=((ToggleButton) view.findViewById(R.id.bluetooth_toggle));
		listenin=((ToggleButton) view.findViewById(R.id.listenin_toggle));
		kid_text=(LinearLayout)view.findViewById(R.id.kid_text);
		kid_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeviceSettingFragmentListener.toggle_contents(v);
			}
		});
		apn_text=(LinearLayout)view.findViewById(R.id.apn_text);
		apn_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeviceSettingFragmentListener.toggle_contents(v);
			}
		});
		parent_text=(LinearLayout)view.findViewById(R.id.parent_text);
		parent_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeviceSettingFragmentListener.toggle_contents(v);
			}
		});
		
		freq_text=(LinearLayout)view.findViewById(R.id.frequency_text);
		freq_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeviceSettingFragmentListener.toggle_contents(v);
			}
		});
		// All five sections, def_lay included, start collapsed; toggle_contents opens them.
		tt=(LinearLayout)view.findViewById(R.id.kid_lay);
		tt.setVisibility(View.GONE);
		tt=(LinearLayout)view.findViewById(R.id.parent_lay);
		tt.setVisibility(View.GONE);
		tt=(LinearLayout)view.findViewById(R.id.freq_lay);
		tt.setVisibility(View.GONE);
		tt=(LinearLayout)view.findViewById(R.id.def_lay);
		tt.setVisibility(View.GONE);
		tt=(LinearLayout)view.findViewById(R.id.apn_lay);
		tt.setVisibility(View.GONE);
		
		savekid=(Button)view.findViewById(R.id.save_kid);
		savekid.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The kid section is collapsed and saved only when the kid phone number is valid;
				// otherwise it stays open and shows an error on that field.
				if(FormChecker.isValid(Formtype.PHONE, kno.getText().toString())){
				mDeviceSettingFragmentListener.toggle_contents(v);
				mDeviceSettingFragmentListener.onSaveKid(mPosition);
				}else
				{
					kno.setError(getResources().getString(R.string.invalid_number));
				}
			}
		});
		saveparent=(Button)view.findViewById(R.id.save_parent);
		saveparent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Checked in order dad, mom, SOS: only the first invalid field gets an error, and
				// nothing is saved until all three pass.
				if(!FormChecker.isValid(Formtype.PHONE, dad.getText().toString())){
					dad.setError(getResources().getString(R.string.invalid_number));
				}else if(!FormChecker.isValid(Formtype.PHONE, mom.getText().toString())){
					mom.setError(getResources().getString(R.string.invalid_number));}
				else if(!FormChecker.isValid(Formtype.PHONE, sos.getText().toString())){
					sos.setError(getResources().getString(R.string.invalid_number));}
				else
				{
				mDeviceSettingFragmentListener.toggle_contents(v);
				mDeviceSettingFragmentListener.onSaveParent(mPosition);
				}
			}
		});
		
		savefreq=(Button)view.findViewById(R.id.save_freq);
		savefreq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Frequency and APN have no validation; the spinner always has a selection.
				mDeviceSettingFragmentListener.toggle_contents(v);
				mDeviceSettingFragmentListener.onSaveFreq(mPosition);
			}
		});
		
		saveapn=(Button)view.findViewById(R.id.save_apn);
		saveapn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeviceSettingFragmentListener.toggle_contents(v);
				mDeviceSettingFragmentListener.onSaveApn(mPosition);
			}
		});
	
		filter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The button's own checked state is not passed; the listener works out the new
				// value by inverting the cached flag.
				mDeviceSettingFragmentListener.onSaveFilter(mPosition);

				
			}
		});
		bluetooth.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mDeviceSettingFragmentListener.onSaveBluetooth(mPosition);
		}
		});
		listenin.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mDeviceSettingFragmentListener.onSaveListenin(mPosition);
			// The mute flag is read again after the save, so a toast shows whenever the cached
			// entry is muted.
			if(WebData.mDeviceListItems.get(mPosition).isMyMute()){
				Toast.makeText(getActivity(), "school mode on", Toast.LENGTH_SHORT).show();
			}
		}
		});
		
		// A muted device disables the listen-in toggle.
		if(WebData.mDeviceListItems.get(mPosition).isMyMute()){
			listenin.setEnabled(false);
		}else{
			listenin.setEnabled(true);
		}
		
		bluetooth.setChecked(WebData.mDeviceListItems.get(mPosition).isMyBluetooth());
		int u=getActivity().getSharedPreferences(ROLEPREF,
				Context.MODE_PRIVATE).getInt("USERROLE", 0);
		// Listen-in shows as on only when the role stored on the device matches this user's role
		// (0 when none is stored).
		listenin.setChecked(WebData.mDeviceListItems.get(mPosition).getMyListen()==u);
		filter.setChecked(WebData.mDeviceListItems.get(mPosition).isMyFilter());
		return view;
	}

	private void showDeviceListLoading() {
		if (mProgressDialog == null) {
            // Not cancelable, so it stays until a callback dismisses it.
            mProgressDialog = ProgressDialog.show(getActivity(), null, "Collecting data...", false, false);
        }
	}

	private void dismissDeviceListLoading() {
		if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Reset to null so the next showDeviceListLoading creates a new dialog.
            mProgressDialog = null;
        }
	}
}
