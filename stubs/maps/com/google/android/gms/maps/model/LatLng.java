/*
 * Stand-in for Google Play services' map point (see MapFragment).
 */
package com.google.android.gms.maps.model;

/**
 * Unlike Google's, this neither clamps nor wraps coordinates.
 */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double aLatitude, double aLongitude) {
		latitude = aLatitude;
		longitude = aLongitude;
	}

	@Override
	public String toString() {
		return "(" + latitude + ", " + longitude + ")";
	}
}
