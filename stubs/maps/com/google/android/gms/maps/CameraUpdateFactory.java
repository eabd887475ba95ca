/*
 * Stand-in for Google Play services' camera moves (see MapFragment).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	/**
	 * Works at any time in this stub, unlike Play services, where the factory must be initialized
	 * before use.
	 */
	public static CameraUpdate newLatLngZoom(LatLng aTarget, float aZoom) {
		return new CameraUpdate(new CameraPosition(aTarget, aZoom));
	}
}
