/*
 * Shows the shared WebData.mDeviceListItems list in a RecyclerView through DeviceListAdapter. Row
 * actions go to the DeviceListFragmentListener that getInstance stored in the arguments. Once the
 * activity exists, the fragment shows a progress dialog and calls getDevicesConnected with a
 * DeviceListUpdate wrapping itself. onDeviceListUpdate redraws the rows and onDeviceListFailure
 * reports the error, and both close the dialog. onDestroy closes it too.
 */
package com.app.traikoo;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.traikoo.data.DeviceListAdapter;
import com.app.traikoo.data.WebData;
import com.app.traikoo.fragmentlistener.DeviceListFragmentListener;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.DeviceListUpdate;
import com.app.traikoo.response.responeinterface.DeviceListUpdateListener;
import com.app.traikoo.util.RecyclerDivider;

public class DeviceListFragment extends Fragment implements   DeviceListUpdateListener {

	private static final String BUNDLE_LISTENER = "listener";

	private static final String TAG = "DeviceListFragment";

	private RecyclerView mRecyclerView;
	private DeviceListFragmentListener mDeviceListFragmentListener;

	private DeviceListAdapter mDeviceListAdapter;

	ProgressDialog mProgressDialog;
	
	/**
	 * The listener travels in the arguments Bundle and is read back in onCreateView, so fragments
	 * must be made through this method and not with new alone.
	 */
	public static DeviceListFragment getInstance(
			DeviceListFragmentListener aDeviceListFragmentListener) {
		DeviceListFragment lDeviceListFragment = new DeviceListFragment();
		Bundle lBundle = new Bundle();
		lBundle.putParcelable(BUNDLE_LISTENER, aDeviceListFragmentListener);
		lDeviceListFragment.setArguments(lBundle);
		return lDeviceListFragment;
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mDeviceListFragmentListener = (DeviceListFragmentListener) getArguments()
				.getParcelable(BUNDLE_LISTENER);

		// Inflated without a parent, so the root's XML layout params are not resolved against a
		// container.
		View lView = inflater.inflate(R.layout.fragment_devicelist, null);
		mRecyclerView = (RecyclerView) lView.findViewById(R.id.recycler_view);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(false);
		// Row views use the application context, and the listener is passed on so each row can
		// report its own clicks.
		mDeviceListAdapter = new DeviceListAdapter(getActivity()
				.getApplicationContext(), mDeviceListFragmentListener);
		mRecyclerView.setAdapter(mDeviceListAdapter);

		return lView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mRecyclerView.addItemDecoration(new RecyclerDivider(getActivity()));
		
		showDeviceListLoading();
		
		
		ExecuteCommand.getDevicesConnected(new DeviceListUpdate(this));
		// This draws whatever the shared list holds right now; onDeviceListUpdate redraws again
		// when the callback arrives.
		mDeviceListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDeviceListUpdate() {
		// Logs the list size at the moment the result arrives.
		Log.d(TAG, "onDeviceListUpdate " + WebData.mDeviceListItems.size());
		mDeviceListAdapter.notifyDataSetChanged();
		dismissDeviceListLoading();
	}

	@Override
	public void onDeviceListFailure(String aMsg) {
		// A message containing "Session expired" is passed to the listener to send the user back
		// to login; any other message is toasted while the fragment still has its activity.
		if (aMsg.contains("Session expired")) {
			mDeviceListFragmentListener.onSessionExpired();
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), aMsg, Toast.LENGTH_LONG).show();
		}
		dismissDeviceListLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog goes with the screen; a result that arrives later finds none to dismiss.
		dismissDeviceListLoading();
	}

	 
	public void refreshList() {
		// DeviceListActivity calls this after a photo change so the updated bitmap shows.
		Toast.makeText(getActivity(), "data set changed...", Toast.LENGTH_SHORT)
				.show();
		mDeviceListAdapter.notifyDataSetChanged();
	}
	
	private void showDeviceListLoading() {
		// Only one dialog is kept at a time. It is not cancelable, so it stays until a callback or
		// onDestroy dismisses it.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(getActivity(), null,
					"Collecting devices...", false, false);
		}
	}

	private void dismissDeviceListLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			// Clearing the field lets a later showDeviceListLoading open a new dialog.
			mProgressDialog = null;

		}
	}

}
