/*
 * Converts a location-history reply into two parallel lists for a LocationHistoryUpdateListener.
 * Each LocationData entry adds a LatLng to one list and its time string to the other at the same
 * index, so the two lists always have equal length. onFailure reports the code plus the message,
 * and on a 401 it calls WebData.logout first.
 */
package com.app.traikoo.response;

import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.LocationData;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.response.responeinterface.LocationHistoryUpdateListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LocationHistoryUpdate implements HttpResponseUpdateListener{
	
	LocationHistoryUpdateListener mListener;
	
	public LocationHistoryUpdate(LocationHistoryUpdateListener aListener) {
		mListener = aListener;
	}

	@Override
	public void onSuccess(HttpResponseResult aResult) {
		
		// The lists are created up front but filled only when entries exist; on the failure paths
		// they are dropped.
		ArrayList<LatLng> lLocArrayList = new ArrayList<LatLng>();
		ArrayList<String> lTimeArrayList = new ArrayList<String>();
		
		Gson lGson = new Gson();
		LocationData lData = lGson.fromJson(aResult.getResponseContent(),
										    LocationData.class);
		
		if(lData == null){
			mListener.onLocationHistoryUpdateFailure("No data from server");
		}else{
			// A period with no entries is reported as a failure, not as two empty lists.
			if(lData.mLocation.size() > 0){
				for(int i = 0; i < lData.mLocation.size() ; i++){
					
					double lLat = Double.parseDouble(lData.mLocation.get(i).mLatitude);
					double lLong = Double.parseDouble(lData.mLocation.get(i).mLongitude);
					// The time string is added at index i alongside the position built from the
					// same entry.
					String lTime = lData.mLocation.get(i).getmTime();
					
					lLocArrayList.add(new LatLng(lLat,lLong));
					lTimeArrayList.add(lTime);
				}
				
				mListener.onLocationHistoryUpdateSuccess(
						lLocArrayList,
						lTimeArrayList);
					
				}else{
					mListener.onLocationHistoryUpdateFailure("No data entry for this period");
				}
			}
	}

	@Override
	public void onFailure(HttpResponseResult aResult) {
		if(aResult.getResponseCode() == 401)
		{
			WebData.logout();
		}
		
		mListener.onLocationHistoryUpdateFailure(aResult.getResponseCode()+aResult.getResponseMsg());
	}
}
