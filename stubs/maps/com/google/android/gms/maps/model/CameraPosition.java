/*
 * Stand-in for Google Play services' camera position (see MapFragment).
 */
package com.google.android.gms.maps.model;

/**
 * Holds no tilt or bearing, unlike Google's.
 */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng aTarget, float aZoom) {
		target = aTarget;
		zoom = aZoom;
	}

	@Override
	public String toString() {
		return target + " zoom " + zoom;
	}
}
