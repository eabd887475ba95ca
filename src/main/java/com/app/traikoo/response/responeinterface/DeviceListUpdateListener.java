/*
 * onDeviceListUpdate carries no data; the refreshed items are read from WebData.mDeviceListItems.
 */
package com.app.traikoo.response.responeinterface;

public interface DeviceListUpdateListener {
	
	public void onDeviceListUpdate();
	
	public void onDeviceListFailure(String aMsg);
	
}
