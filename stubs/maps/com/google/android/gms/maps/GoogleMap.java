/*
 * Stand-in for Google Play services' map (see MapFragment): it keeps the camera and the markers
 * and writes them as text into the fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition aPosition);
	}

	private TextView mView;
	private int mMapType;
	private OnCameraChangeListener mCameraListener;
	private CameraPosition mCamera;
	private final StringBuilder mMarkers = new StringBuilder();

	void setView(TextView aView) {
		mView = aView;
		show();
	}

	public void setMapType(int aType) {
		mMapType = aType;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener aListener) {
		mCameraListener = aListener;
	}

	public void moveCamera(CameraUpdate aUpdate) {
		mCamera = aUpdate.mPosition;
		show();
		if (mCameraListener != null) {
			mCameraListener.onCameraChange(mCamera);
		}
	}

	/**
	 * Returns nothing in this stub, unlike Play services, where addMarker returns the Marker it
	 * added; here it only appends a text line.
	 */
	public void addMarker(MarkerOptions aOptions) {
		mMarkers.append("Marker ").append(aOptions.getTitle()).append(" at ")
				.append(aOptions.getPosition()).append('\n');
		show();
	}

	private void show() {
		if (mView != null) {
			mView.setText("Map type " + mMapType + "\nCamera "
					+ (mCamera == null ? "not set" : mCamera) + "\n" + mMarkers);
		}
	}
}
