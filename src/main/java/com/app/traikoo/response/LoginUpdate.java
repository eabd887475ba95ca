/*
 * Records the login state in WebData from a login reply and informs a LoginUpdateListener. Every
 * path calls WebData.loggedIn, either with true and the parsed user id or with false and -1.
 */
package com.app.traikoo.response;

import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.LoginData;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.response.responeinterface.LoginUpdateListener;
import com.google.gson.Gson;

public class LoginUpdate implements HttpResponseUpdateListener {

	LoginUpdateListener mListener;

	public LoginUpdate(LoginUpdateListener aListener) {
		mListener = aListener;
	}

	@Override
	public void onSuccess(HttpResponseResult aResult) {
		Gson lGson = new Gson();
		LoginData lData = lGson.fromJson(aResult.getResponseContent(),
				LoginData.class);
		if (lData != null) {
			// The status is a string compared without regard to case, so "TRUE" also counts as
			// success.
			if (lData.mStatus.equalsIgnoreCase("true") ) {
				// mUserID is text, and Integer.parseInt throws NumberFormatException if it is not
				// an integer.
				WebData.loggedIn(true, Integer.parseInt(lData.mUserID));
				mListener.onLoginSuccess();
			} else {
				WebData.loggedIn(false, -1);
				mListener.onLoginFailure(lData.mMsg);
			}
		} else {
			WebData.loggedIn(false, -1);
			mListener.onLoginFailure("No response from server");
		}
	}

	@Override
	public void onFailure(HttpResponseResult aResult) {
		WebData.loggedIn(false, -1);
		// Only the message is passed here, without the status code.
		mListener.onLoginFailure(aResult.getResponseMsg());
	}

}
