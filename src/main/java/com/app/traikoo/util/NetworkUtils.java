/*
 * Keeps one shared instance, created on first request. It holds the connectivity service taken
 * from the application context, so the context passed in is not kept.
 */
package com.app.traikoo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network, from the platform's ConnectivityManager.
 */
public class NetworkUtils {

	private static NetworkUtils sInstance;
	private ConnectivityManager mConnectivityManager;

	private NetworkUtils(Context aContext) {
		mConnectivityManager = (ConnectivityManager) aContext.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static synchronized NetworkUtils getInstance(Context aContext) {
		if (sInstance == null) {
			sInstance = new NetworkUtils(aContext);
		}
		return sInstance;
	}

	public boolean isOnline() {
		NetworkInfo lInfo = mConnectivityManager.getActiveNetworkInfo();
		// A null active network, as when every network is off, counts as offline.
		return lInfo != null && lInfo.isConnected();
	}
}
