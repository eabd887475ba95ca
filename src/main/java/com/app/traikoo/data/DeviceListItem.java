/*
 * Wraps one User record for the device list. Each name, number, flag and setting accessor reads or
 * writes the matching field of that User directly, so a change made here shows in every holder of
 * the same User object. Only the bitmap lives in the item itself, as a per-item cache that
 * DeviceListAdapter fills when it loads a photo.
 */
package com.app.traikoo.data;

import android.graphics.Bitmap;

import com.app.traikoo.jsonmodel.User;

public class DeviceListItem {
    /**
     * Null until a photo is loaded; DeviceListAdapter treats null as not cached yet and tries its
     * other sources.
     */
    private Bitmap myBitmap = null;
    private User myUser;

    public DeviceListItem(User aUser){
        // Keeps the caller's reference, so the item and the caller share one User.
        myUser = aUser;
    }

    public String getMyName() {
        return myUser.mDeviceName;
    }

    /**
     * Renaming also changes the key DeviceListAdapter uses to find a saved image path, since that
     * key is name plus device id.
     */
    public void setMyName(String myName) {
        myUser.mDeviceName = myName;
    }

    public String getMyDeviceId() {
        return myUser.mDeviceId;
    }

    public String getMyDeviceNo() {
        return myUser.mNumber;
    }

    public void setMyDeviceNo(String myDeviceNo) {
        myUser.mNumber = myDeviceNo;
    }

    public boolean isMyMute() {
        return myUser.mMute;
    }

    public void setMyMute(boolean myMute) {
        myUser.mMute = myMute;
    }

    public String getMyMom() {
        return myUser.mMom;
    }

    public void setMyMom(String myMom) {
        myUser.mMom = myMom;
    }

    public String getMyDad() {
        return myUser.mDad;
    }

    public void setMyDad(String myDad) {
        myUser.mDad = myDad;
    }

    public String getMySos() {
        return myUser.mSos;
    }

    public void setMySos(String mySos) {
        myUser.mSos = mySos;
    }

    public boolean isMyFilter() {
        return myUser.mFilter;
    }

    public void setMyFilter(boolean myFilter) {
        myUser.mFilter = myFilter;
    }

    public boolean isMyBluetooth() {
        return myUser.mBluetooth;
    }

    public void setMyBluetooth(boolean myBluetooth) {
        myUser.mBluetooth = myBluetooth;
    }

    public String getMyFreq() {
        return myUser.mFrequency;
    }

    public void setMyFreq(String myFreq) {
        myUser.mFrequency = myFreq;
    }

    public String getMySchool() {
        return myUser.mSchool;
    }

    public void setMySchool(String mySchool) {
        myUser.mSchool = mySchool;
    }

    public String getMyIMEI() {
        return myUser.mIMEI;
    }

    public Bitmap getMyBitmap() {
        return myBitmap;
    }

    public void setMyBitmap(Bitmap myBitmap) {
        this.myBitmap = myBitmap;
    }

    public String getMyPhotoUrl() {
        return "";
    }

    public void setMyPhotoUrl(String myPhotoUrl) {
    }

    public void setMyListen(int myListen) {
        myUser.mListen = myListen;
    }

    public int getMyListen() {
        return myUser.mListen;
    }
}
