/*
 * Callbacks from the device-settings screen: one save action per settings group, each taking a
 * device position, plus toggle_contents for a clicked View and a session-expiry notice; extending
 * Parcelable lets it be passed in a Bundle.
 */
package com.app.traikoo.fragmentlistener;

import android.os.Parcelable;
import android.view.View;

public interface DeviceSettingFragmentListener extends Parcelable {

    public void toggle_contents(View v);
    public void onSessionExpired();
    public void onSaveKid(int position);
    public void onSaveParent(int position);
    public void onSaveFreq(int position);
    public void onSaveApn(int position);
    public void onSaveFilter(int position);
    public void onSaveBluetooth(int position);
    public void onSaveListenin(int position);
}
