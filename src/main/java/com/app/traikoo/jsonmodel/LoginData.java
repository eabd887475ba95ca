/*
 * Gson model of a login reply, with status, userID, username and message all kept as strings.
 */
package com.app.traikoo.jsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Json model for Login Response parsing
 */
public class LoginData {

    @SerializedName("status")
    public String mStatus;
    @SerializedName("userID")
    public String mUserID;
    @SerializedName("username")
    public String mUserName;
    @SerializedName("message")
    public String mMsg;
}
