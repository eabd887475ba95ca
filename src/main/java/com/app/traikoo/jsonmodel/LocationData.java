/*
 * Gson wrapper for the "Location" array; the list starts empty, so an absent key yields no
 * entries.
 */
package com.app.traikoo.jsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationData {
    @SerializedName("Location")
    public ArrayList<Location> mLocation = new ArrayList<Location>();
}
