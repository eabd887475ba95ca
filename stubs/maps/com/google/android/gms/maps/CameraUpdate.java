/*
 * Stand-in for Google Play services' camera move (see MapFragment).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition mPosition;

	CameraUpdate(CameraPosition aPosition) {
		mPosition = aPosition;
	}
}
