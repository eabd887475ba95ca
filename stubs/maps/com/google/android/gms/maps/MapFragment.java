/*
 * Stand-in for Google Play services' map fragment, which draws through Play services that these
 * machines lack. Its view lists in plain text what the map would show: the camera and the markers.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view here is a TextView listing the camera and markers, unlike Play services, which
		// draws a real map.
		TextView lView = new TextView(inflater.getContext());
		mMap.setView(lView);
		return lView;
	}

	public void getMapAsync(final OnMapReadyCallback aCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				aCallback.onMapReady(mMap);
			}
		});
	}
}
