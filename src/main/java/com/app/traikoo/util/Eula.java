/*
 * Reads an accepted flag from the default shared preferences. If the flag is unset, it shows a
 * dialog that back and outside touches can't dismiss. Accepting stores the flag, so every later
 * call returns at once.
 */
package com.app.traikoo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.traikoo.R;

/**
 * The end-user licence agreement. It is shown until the user accepts it; declining closes the
 * activity that asked for it.
 */
public class Eula {

	private static final String EULA_ACCEPTED = "EulaAccepted";

	private Activity mActivity;

	public Eula(Activity aActivity) {
		mActivity = aActivity;
	}

	public void show() {
		final SharedPreferences lPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		if (lPrefs.getBoolean(EULA_ACCEPTED, false)) {
			return;
		}
		new AlertDialog.Builder(mActivity).setTitle(R.string.eula_title)
				.setMessage(R.string.eula_text).setCancelable(false)
				.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface aDialog, int aWhich) {
						// commit writes the flag synchronously, before the dialog closes.
						lPrefs.edit().putBoolean(EULA_ACCEPTED, true).commit();
						aDialog.dismiss();
					}
				}).setNegativeButton(R.string.eula_decline, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface aDialog, int aWhich) {
						aDialog.dismiss();
						// Nothing is stored on decline, so the dialog appears again the next time
						// show is called.
						mActivity.finish();
					}
				}).show();
	}
}
