/*
 * Drives logout from an activity. It shows a non-cancelable progress dialog and sends the request
 * through ExecuteCommand.logout with a LogoutUpdate that calls back into this object. On the
 * callback it closes the dialog, then either returns to the login screen or shows the message in a
 * long toast.
 */
package com.app.traikoo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.LogoutUpdate;
import com.app.traikoo.response.responeinterface.LogoutUpdateListener;

public class LogoutUtils implements LogoutUpdateListener{

	private Activity mActivity;

	ProgressDialog mProgressDialog;
	
	public LogoutUtils(Activity aActivity) {
		mActivity = aActivity;
	}
	
	public void logout(){
		showLogoutLoading();
		ExecuteCommand.logout(new LogoutUpdate(this));
	}

	@Override
	public void onLogoutSuccess() {
		dismissLogoutLoading();
		LaunchActivityUtils.startLoginActivity(mActivity);
	}

	@Override
	public void onLogoutFailure(String aMsg) {
		dismissLogoutLoading();
		Toast.makeText(mActivity.getApplicationContext(), aMsg, Toast.LENGTH_LONG).show();
	}
	
	private void showLogoutLoading() {
		// The null check keeps repeated logout calls from stacking dialogs; dismissLogoutLoading
		// resets the field to null so that a later call shows a dialog again.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(mActivity, null,
					"Logging out ...", false, false);
		}
	}
	
	private void dismissLogoutLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
