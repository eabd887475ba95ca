/*
 * Holds one tracker as Gson fills it from JSON. Each field takes the key named in its annotation,
 * so the Java names differ from the keys the server sends.
 */
package com.app.traikoo.jsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Json model for one tracker of the device list and settings responses
 */
public class User {
    @SerializedName("id")
    public String mDeviceId;
    @SerializedName("imei")
    public String mIMEI;
    @SerializedName("school")
    public String mSchool;
    @SerializedName("KidName")
    public String mDeviceName;
    @SerializedName("MobileNum")
    public String mNumber;
    @SerializedName("dadnum")
    public String mDad;
    @SerializedName("momnum")
    public String mMom;
    @SerializedName("SOS")
    public String mSos;
    /**
     * The annotation's key must match the JSON key exactly as it stands; a changed spelling leaves
     * this field null.
     */
    @SerializedName("frequesny")
    public String mFrequency;
    @SerializedName("mute")
    public boolean mMute;
    @SerializedName("filter")
    public boolean mFilter;
    @SerializedName("bluetooth")
    public boolean mBluetooth;
    /**
     * When their keys are absent from the JSON, Gson leaves the booleans false and this int zero.
     */
    @SerializedName("listen")
    public int mListen;
}
