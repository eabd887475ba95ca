/*
 * Rebuilds the shared device list from an HTTP reply. onSuccess parses the body into UserData,
 * clears WebData.mDeviceListItems, adds one DeviceListItem per User and then notifies the
 * DeviceListUpdateListener. onFailure reports the code and message, and on a 401 it logs out
 * first.
 */
package com.app.traikoo.response;

import com.app.traikoo.data.DeviceListItem;
import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.User;
import com.app.traikoo.jsonmodel.UserData;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.DeviceListUpdateListener;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.google.gson.Gson;

public class DeviceListUpdate implements HttpResponseUpdateListener{
	
	DeviceListUpdateListener mListener;
	
	public DeviceListUpdate(DeviceListUpdateListener aListener){
		mListener = aListener;
	}

	@Override
	public void onSuccess(HttpResponseResult aResult) {
		
		Gson lGson = new Gson();
		UserData lData= lGson.fromJson(aResult.getResponseContent(), UserData.class);
		if(lData == null){
			mListener.onDeviceListFailure("No data from server");
		}else{
			int size = lData.mUser.size();
			if(size >= 0){
				// Clearing first means the list holds only this reply's users, and an empty user
				// array leaves it empty.
				WebData.mDeviceListItems.clear();
				for(User lUser : lData.mUser){
					WebData.mDeviceListItems.add(new DeviceListItem(lUser));
				}
				
			}else{
				mListener.onDeviceListFailure("Error in data from server");
			}
		}
		
		// Runs after both branches, so a null parse result gives a failure callback followed by
		// this update callback.
		mListener.onDeviceListUpdate();
	}

	@Override
	public void onFailure(HttpResponseResult aResult) {
		if(aResult.getResponseCode() == 401)
		{
			WebData.logout();
		}
		
		mListener.onDeviceListFailure(aResult.getResponseCode()+aResult.getResponseMsg());
	}

}
