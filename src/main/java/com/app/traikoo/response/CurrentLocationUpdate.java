/*
 * Turns an HTTP reply into one map position for a CurrentLocationUpdateListener. onSuccess parses
 * the JSON body with Gson into LocationData and reports its single entry as a LatLng plus that
 * entry's time string. onFailure reports the status, and on a 401 it first clears the session with
 * WebData.logout.
 */
package com.app.traikoo.response;

import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.LocationData;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.CurrentLocationUpdateListener;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

public class CurrentLocationUpdate implements HttpResponseUpdateListener{
	
	CurrentLocationUpdateListener mListener;
	
	public CurrentLocationUpdate(CurrentLocationUpdateListener aListener) {
		mListener = aListener;
	}

	@Override
	public void onSuccess(HttpResponseResult aResult) {
		
		Gson lGson = new Gson();
		LocationData lData = lGson.fromJson(aResult.getResponseContent(),
										    LocationData.class);
		
		if(lData == null){
			mListener.onCurrentLocationUpdateFailure("No data from server");
		}else{
			// Exactly one entry is accepted; an empty list and a list of several entries both go
			// to the failure path.
			if(lData.mLocation.size() == 1){
				
				// Coordinates arrive as strings, and Double.parseDouble throws
				// NumberFormatException on text that is not a number.
				double lLat = Double.parseDouble(lData.mLocation.get(0).mLatitude);
				double lLong = Double.parseDouble(lData.mLocation.get(0).mLongitude);
				String lTime = lData.mLocation.get(0).getmTime();
				
				mListener.onCurrentLocationUpdateSuccess(
						new LatLng(lLat,lLong),
								 lTime);
				
			}else{
				mListener.onCurrentLocationUpdateFailure("No data in the server");
			}
		}
		
	}

	@Override
	public void onFailure(HttpResponseResult aResult) {
		if(aResult.getResponseCode() == 401)
		{
			WebData.logout();
		}
		
		// Code and message are joined with no separator, so a code of 401 is followed directly by
		// the message text.
		mListener.onCurrentLocationUpdateFailure(aResult.getResponseCode()+aResult.getResponseMsg());
	}
	
}
