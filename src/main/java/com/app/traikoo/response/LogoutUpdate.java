/*
 * Ends the session in WebData when the logout request completes and reports the outcome to a
 * LogoutUpdateListener.
 */
package com.app.traikoo.response;

import com.app.traikoo.data.WebData;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.response.responeinterface.LogoutUpdateListener;

public class LogoutUpdate implements HttpResponseUpdateListener {

	LogoutUpdateListener mListener;
	
	public LogoutUpdate(LogoutUpdateListener aListener) {
		mListener = aListener;
	}

	@Override
	public void onSuccess(HttpResponseResult aResult) {
		WebData.logout();
		mListener.onLogoutSuccess();
	}

	@Override
	public void onFailure(HttpResponseResult aResult) {
		// A 401 is reported as success, and the return keeps onLogoutFailure from also firing.
		if(aResult.getResponseCode() == 401)
		{
			//User is logged out anyways
			WebData.logout();
			mListener.onLogoutSuccess();
			return;
		}
		mListener.onLogoutFailure(aResult.getResponseMsg());
	}

}
