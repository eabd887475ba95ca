/*
 * Callbacks a device list sends to its host, each carrying the tapped row's position; extending
 * Parcelable lets an implementation travel in a Bundle.
 */
package com.app.traikoo.fragmentlistener;

import android.os.Parcelable;

public interface DeviceListFragmentListener extends Parcelable {
    public void onHistoryClick(int position);
    public void onLocationClick(int position);
    public void onPhotoClick(int position);
    public void onSettingClick(int position);
    public void onCallClick(int position);
    public void onMuteClick(int position);
    public void onSessionExpired();
}
