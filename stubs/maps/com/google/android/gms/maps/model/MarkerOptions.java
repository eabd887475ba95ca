/*
 * Stand-in for Google Play services' marker description (see MapFragment).
 */
package com.google.android.gms.maps.model;

/**
 * Keeps only position and title, unlike Google's.
 */
public final class MarkerOptions {

	private LatLng mPosition;
	private String mTitle;

	public MarkerOptions position(LatLng aPosition) {
		mPosition = aPosition;
		return this;
	}

	public MarkerOptions title(String aTitle) {
		mTitle = aTitle;
		return this;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}
}
