/*
 * Holds one HTTP outcome's status code, message and body, and reclassifies some replies when it is
 * built. ExecCmdAsyncTask compares this code with 200 to choose between success and failure.
 */
package com.app.traikoo.network;

import android.util.Log;

// Result is handler for all HTTP request and response
public class HttpResponseResult {

    public static final int SUCCESS = 200;
    public static final int SESSION_EXPIRED = 401;
    public static final String SESSION_EXPIRED_STR = "Session expired";
    /**
     * HttpRequestResponse uses this code for requests that received no status from the server at
     * all.
     */
    public static final int NETWORK_ERROR = 402;
    public static final String NETWORK_ERROR_STR = "Network not available";

    private int mRespCode;
    private String mRespMsg;
    private String mRespContent;

    public HttpResponseResult(int aRespCode, String aRespMsg, String aRespContent) {
        mRespCode = aRespCode;
        mRespMsg = aRespMsg;
        mRespContent = aRespContent;

        // A page instead of JSON is the server's login page.
        if (aRespContent.trim().startsWith("<")) {
            mRespCode = SESSION_EXPIRED;
            mRespMsg = SESSION_EXPIRED_STR;
        }
    }

    public int getResponseCode() {
        return mRespCode;
    }

    public String getResponseMsg() {
        return mRespMsg;
    }

    public String getResponseContent() {
        return mRespContent;
    }

    // Print response for debugging
    public void print(String aTag) {
        Log.d(aTag, "Response code: " + mRespCode + " Msg : " + mRespMsg + "\n" + mRespContent);
    }
}
