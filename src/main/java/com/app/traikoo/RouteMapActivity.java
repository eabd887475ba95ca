/*
 * Shows one device's location on a map in one of two modes set by the TYPE extra; the device is
 * chosen by the POSITION index into WebData.mDeviceListItems. In current mode the latest fix is
 * fetched as soon as the map is ready. In history mode a timeline panel lets the user pick a
 * range, and the View button sends it as HistoryData to fetch a list of points. Both requests
 * share one progress dialog. A failure closes it and either toasts or, for a session-expired
 * message, goes back to login; on success the camera move triggers the change listener, which
 * closes it.
 */
package com.app.traikoo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.traikoo.data.HistoryData;
import com.app.traikoo.data.WebData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.CurrentLocationUpdate;
import com.app.traikoo.response.LocationHistoryUpdate;
import com.app.traikoo.response.responeinterface.CurrentLocationUpdateListener;
import com.app.traikoo.response.responeinterface.LocationHistoryUpdateListener;
import com.app.traikoo.util.DateTimePickerUtils;
import com.app.traikoo.util.LaunchActivityUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class RouteMapActivity extends BaseActivity implements View.OnClickListener,
		OnMapReadyCallback, CurrentLocationUpdateListener,
		LocationHistoryUpdateListener {
	public static final String POSITION = "position";
	private static final String TAG = "RouteMapActivity";
	public static final String TYPE = "type";
	/**
	 * Both fetches compare mType exactly, so a TYPE other than these two hides the timeline and
	 * loads nothing; a missing extra defaults to TYPE_CURRENT.
	 */
	public static final int TYPE_CURRENT = 500;
	public static final int TYPE_HISTORY = 501;
	private TextView mFromDate;
	private DateTimePickerUtils mFromDateUtils;
	private GoogleMap mGoogleMap;
	private HistoryData mHistoryData;
	private Button mHistoryInCurrentItem;
	private int mPosition;
	private ProgressDialog mProgressDialog;
	private View mTimeLine;
	private TextView mToDate;
	private DateTimePickerUtils mToDateUtils;
	private int mType;
	private Button mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routemap);
		mTimeLine = findViewById(R.id.timeline);
		mFromDate = (TextView) mTimeLine.findViewById(R.id.fromdate);
		mView = (Button) mTimeLine.findViewById(R.id.button_view);
		mType = getIntent().getIntExtra(TYPE, TYPE_CURRENT);
		// The default of 0 picks the first device; the index must lie within
		// WebData.mDeviceListItems, because it is read straight away for the name.
		mPosition = getIntent().getIntExtra(POSITION, 0);
		View lCurrentItemView = findViewById(R.id.currentitem);
		((ImageView) lCurrentItemView.findViewById(R.id.currentphoto))
				.setImageResource(R.drawable.boy);
		((TextView) lCurrentItemView.findViewById(R.id.currentname))
				.setText(WebData.mDeviceListItems.get(mPosition).getMyName());
		mHistoryInCurrentItem = (Button) lCurrentItemView
				.findViewById(R.id.currenthistory);
		mToDateUtils = mFromDateUtils = new DateTimePickerUtils(this, mFromDate, true);
		setupTimeLine();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map is requested on every resume, so onMapReady, and with it the current-location
		// fetch, runs again each time the activity comes back to the foreground.
		setUpMapFragment();
	}

	private void setUpMapFragment() {
		MapFragment lMapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.route_map);
		if (lMapFragment != null) {
			lMapFragment.getMapAsync(this);
		} else {
			// Without the fragment, no map callback arrives and nothing is fetched.
			Log.e(TAG, "Map Support not avaiable");
		}

	}

	private void setupTimeLine() {
		// In history mode the panel starts visible and gets its listeners; in current mode the
		// panel and its toggle button are both hidden and never get listeners.
		if (mType == TYPE_HISTORY) {
			mTimeLine.setVisibility(View.VISIBLE);
			mFromDate.setOnClickListener(this);
			mView.setOnClickListener(this);
			mHistoryInCurrentItem.setOnClickListener(this);
			mHistoryData = new HistoryData();
		} else {
			mTimeLine.setVisibility(View.GONE);
			mHistoryInCurrentItem.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View aV) {
		switch (aV.getId()) {
		case R.id.currenthistory:
			if (mTimeLine.getVisibility() == View.GONE) {
				mTimeLine.setVisibility(View.VISIBLE);
			} else {
				mTimeLine.setVisibility(View.GONE);
			}
			break;
		case R.id.fromdate:
			mFromDateUtils.showDatePicker();
			break;
		case R.id.button_view:
			// The range is read at tap time. The request is sent only if HistoryData accepts it,
			// and the panel is then hidden so the map is visible.
			mHistoryData.setFromDateTime(mFromDateUtils.getDate());
			mHistoryData.setToDateTime(mToDateUtils.getDate());
			if (mHistoryData.isValid()) {
				getLocationHistoryData();
				mTimeLine.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, "Date and time is wrong...",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void onMapReady(GoogleMap aGoogleMap) {
		Log.d(TAG, "On Map ready");
		aGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mGoogleMap = aGoogleMap;
		// This listener is how a successful fetch ends the wait: every camera move, including the
		// ones the success handlers make, closes the progress dialog.
		mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition arg0) {
				dismissLocationDialog();
			}
		});
		// The fetch starts only once mGoogleMap is set, because the success handlers use it; in
		// history mode this call does nothing and the fetch waits for View.
		getCurrentLocationData();

	}

	private void getCurrentLocationData() {
		if (mType == TYPE_CURRENT) {
			showLocationDialog();
			ExecuteCommand.getCurrentLocation(
					mPosition, new CurrentLocationUpdate(this));
		}
	}

	private void getLocationHistoryData() {
		if (mType == TYPE_HISTORY) {
			showLocationDialog();
			ExecuteCommand.getLocationHistory(
					mPosition, mHistoryData, new LocationHistoryUpdate(this));
		}
	}

	@Override
	public void onCurrentLocationUpdateSuccess(LatLng aLatLng, String aTime) {
		// Zoom level 12 centers on the fix; markers from earlier fetches are not cleared, so each
		// repeat adds one more.
		mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(aLatLng, 12));
		mGoogleMap.addMarker(new MarkerOptions().position(aLatLng).title(aTime));
	}

	@Override
	public void onCurrentLocationUpdateFailure(String aMsg) {
		// Failures are told apart only by the substring "Session expired"; any other message
		// becomes a toast, and the dialog is closed in both cases.
		if (aMsg.contains("Session expired")) {
			onSessionExpired();
		} else {
			Toast.makeText(this, aMsg, Toast.LENGTH_LONG).show();
		}
		dismissLocationDialog();
	}

	@Override
	public void onLocationHistoryUpdateSuccess(ArrayList<LatLng> aLatLngList,
			ArrayList<String> aTime) {
		// A null list closes the dialog with no message. Otherwise the camera centers on the first
		// point, and each point gets a marker titled with the time at the same index, so aTime
		// must be at least as long as aLatLngList.
		if (aLatLngList != null) {
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					aLatLngList.get(0), 12));
			for (int i = 0; i < aLatLngList.size(); i++) {
				mGoogleMap.addMarker(new MarkerOptions().position(
						aLatLngList.get(i)).title(aTime.get(i)));
			}
		} else {
			dismissLocationDialog();
		}
	}

	@Override
	public void onLocationHistoryUpdateFailure(String aMsg) {
		if (aMsg.contains("Session expired")) {
			onSessionExpired();
		} else {
			Toast.makeText(this, aMsg, Toast.LENGTH_LONG).show();
		}
		dismissLocationDialog();
	}

	private void onSessionExpired() {
		LaunchActivityUtils.startLoginActivity(this);
		Toast.makeText(getApplicationContext(),
				"Session Expired.. so restarting..", Toast.LENGTH_LONG).show();
	}

	private void showLocationDialog() {
		// The null check means both fetches and any repeat calls share a single dialog.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, null,
					"Collecting location information...", false, false);
		}
	}

	private void dismissLocationDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
