/*
 * Gson target for one location record; @SerializedName maps each JSON key to its field, and time
 * and coordinates stay strings that callers must parse.
 */
package com.app.traikoo.jsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Json model for containing Location information fetched from http request
 *
 */
public class Location {
    @SerializedName("id")
    public String mUserID;
    @SerializedName("time")
    public String mTime;
    @SerializedName("latitude")
    public String mLatitude;
    @SerializedName("longitude")
    public String mLongitude;



    public String getmTime() {
        return mTime;
    }


}
