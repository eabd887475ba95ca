/*
 * Callback for a current-location reply: either one position with its time string or a failure
 * message.
 */
package com.app.traikoo.response.responeinterface;

import com.google.android.gms.maps.model.LatLng;

public interface CurrentLocationUpdateListener {
	
	public void onCurrentLocationUpdateSuccess(LatLng aLocation, String aTime);
	
	public void onCurrentLocationUpdateFailure(String msg);
}
