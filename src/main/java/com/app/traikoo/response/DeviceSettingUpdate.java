/*
 * Parses a device-setting reply into UserData. When the reply has at least one user, it replaces
 * WebData.mDeviceListItems with one DeviceListItem per User and then notifies the
 * DeviceSettingUpdateListener. onFailure reports the code and message, and on a 401 it logs out
 * first.
 */
package com.app.traikoo.response;

import com.app.traikoo.data.DeviceListItem;
import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.User;
import com.app.traikoo.jsonmodel.UserData;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.DeviceSettingUpdateListener;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.google.gson.Gson;

public class DeviceSettingUpdate implements HttpResponseUpdateListener{
	
	DeviceSettingUpdateListener mListener;
	
	public DeviceSettingUpdate(DeviceSettingUpdateListener aListener){
		mListener = aListener;
	}

	@Override
	public void onSuccess(HttpResponseResult aResult) {
		
		Gson lGson = new Gson();
		UserData lData= lGson.fromJson(aResult.getResponseContent(), UserData.class);
		if(lData == null){
			mListener.onDeviceSettingFailure("No data from server");
		}else{
			int size = lData.mUser.size();
			// Unlike the device list handler, an empty user array counts as an error here and
			// leaves the existing list untouched.
			if(size > 0){
				WebData.mDeviceListItems.clear();
				for(User lUser : lData.mUser){
					WebData.mDeviceListItems.add(new DeviceListItem(lUser));
				}
				
			}else{
				mListener.onDeviceSettingFailure("Error in data from server");
			}
		}
		
		// Reached on every success path, so an error callback is followed by this one.
		mListener.onDeviceSettingUpdate();
	}

	@Override
	public void onFailure(HttpResponseResult aResult) {
		if(aResult.getResponseCode() == 401)
		{
			WebData.logout();
		}
		
		mListener.onDeviceSettingFailure(aResult.getResponseCode()+aResult.getResponseMsg());
	}

}
