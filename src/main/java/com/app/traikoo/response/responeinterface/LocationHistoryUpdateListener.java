/*
 * Receives a period's positions and their time strings as parallel lists, where index i of one
 * matches index i of the other, or receives a failure message.
 */
package com.app.traikoo.response.responeinterface;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface LocationHistoryUpdateListener {

	public void onLocationHistoryUpdateSuccess(
			ArrayList<LatLng> aLocations, ArrayList<String> aTimes);

	public void onLocationHistoryUpdateFailure(String msg);
}
