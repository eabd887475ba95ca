/*
 * Request body for adding a device, which Gson writes with the keys "imei", "code" and "uID".
 */
package com.app.traikoo.jsonmodel.request;

import com.app.traikoo.data.WebData;

public class AddDeviceData {
    String imei;
    String code;
    int uID;

    /**
     * The user id is read from WebData when the object is built, so the id current at that moment
     * is sent.
     */
    public AddDeviceData(String aIMEI, String aPasscode) {
        imei = aIMEI;
        code = aPasscode;
        uID = WebData.getUserID();
    }
}
