/*
 * Keeps app-wide state in static fields: the device list shown by DeviceListAdapter, plus the
 * session id, logged-in flag and user id saved in the default shared preferences. init must run
 * before any other preference method, because they use the preferences and the editor it creates.
 * Each write is committed at once.
 */
package com.app.traikoo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class WebData {
    public static ArrayList<DeviceListItem> mDeviceListItems = new ArrayList<>();
    private static Context mContext;
    private static SharedPreferences mSharedPref;
    private static SharedPreferences.Editor mSharedPrefEditor;

    private static final String SESSION_ID="SessionID";
    private static final String LOGGED_IN="LoggedIn";
    private static final String USER_ID="UserID";

    public static void init(Context aContext){
        mContext = aContext;
        // Only the first init opens the preferences; later calls replace the context only.
        if (mSharedPref == null) {
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
            mSharedPrefEditor = mSharedPref.edit();
        }
    }

    public static void storeSession(String aSessionID) {
        mSharedPrefEditor.putString(SESSION_ID, aSessionID);
        mSharedPrefEditor.commit();
    }

    public static void loggedIn(boolean aVal, int aUserID) {
        mSharedPrefEditor.putBoolean(LOGGED_IN, aVal);
        mSharedPrefEditor.putInt(USER_ID, aUserID);
        mSharedPrefEditor.commit();
    }

    public static String getSessionID() {
        return mSharedPref.getString(SESSION_ID, null);
    }

    public static int getUserID() {
        // -1 when no user id is stored, the same value logout writes.
        return mSharedPref.getInt(USER_ID, -1);
    }

    public static boolean isLoggedIn() {
        return mSharedPref.getBoolean(LOGGED_IN, false);
    }

    /**
     * Leaves the stored session id in place; only the login flag, user id and in-memory device
     * list are reset.
     */
    public static void logout() {
        loggedIn(false, -1);
        mDeviceListItems.clear();
    }
}
