/*
 * Gson wrapper for the "User" array, left empty when the key is absent.
 */
package com.app.traikoo.jsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserData {
    @SerializedName("User")
    public ArrayList<User> mUser = new ArrayList<User>();
}
