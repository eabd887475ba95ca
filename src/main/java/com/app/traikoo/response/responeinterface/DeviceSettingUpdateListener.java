/*
 * Same shape as the device list callback; onDeviceSettingUpdate likewise carries no data.
 */
package com.app.traikoo.response.responeinterface;

public interface DeviceSettingUpdateListener {
	
	public void onDeviceSettingUpdate();
	
	public void onDeviceSettingFailure(String aMsg);
	
}
