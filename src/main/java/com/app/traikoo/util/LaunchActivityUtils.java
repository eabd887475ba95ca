/*
 * Closes the given activity and opens LoginActivity; finish only schedules the closing, so
 * startActivity on the same activity still runs afterwards.
 */
package com.app.traikoo.util;

import android.app.Activity;
import android.content.Intent;

import com.app.traikoo.LoginActivity;

public class LaunchActivityUtils {

	public static void startLoginActivity(Activity aActivity) {
		aActivity.finish();
		Intent lIntent = new Intent();
		lIntent.setClass(aActivity.getApplicationContext(), LoginActivity.class);
		aActivity.startActivity(lIntent);
	}

}
