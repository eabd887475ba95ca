/*
 * Builds the tracker service's REST requests and runs each one on a fresh background task. Every
 * public method assembles a URL, plus a Gson-serialized JSON string for POSTs that carry a body,
 * and hands them to ExecCmdAsyncTask. That task calls HttpRequestResponse off the UI thread and
 * reports to the given HttpResponseUpdateListener on the UI thread. The methods return before the
 * response arrives, so results reach callers only through onSuccess or onFailure. Device-specific
 * calls read the shared WebData.mDeviceListItems, so a position must index that list.
 */
package com.app.traikoo.network;

import android.os.AsyncTask;
import android.util.Log;

import com.app.traikoo.data.HistoryData;
import com.app.traikoo.data.WebData;
import com.app.traikoo.jsonmodel.request.AddDeviceData;
import com.app.traikoo.jsonmodel.request.RegistrationData;
import com.app.traikoo.jsonmodel.request.UpdateData;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.util.DateTimePickerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExecuteCommand {
    private static final String TAG = "ExecuteCommand";

    // Login to application
    public static void login(String aUsername, String aPassword,
            HttpResponseUpdateListener aListener) {
        Log.d(TAG, "Logging in");
        WebData.storeSession(null);
        // Credentials go into the query string through encodeParam, so an '&' or '=' in a password
        // stays inside its own parameter; this POST carries no body.
        String lUrl = "http://tracker-node.example/service/rest/auth?username=" + encodeParam(aUsername)
                + "&password=" + encodeParam(aPassword);
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.POST).execute(lUrl);
    }

    // Get devices connected to current login
    public static void getDevicesConnected(HttpResponseUpdateListener aListener) {
        String lUrl = "http://tracker-node.example/service/user/get?id=" + WebData.getUserID();
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.GET).execute(lUrl);
    }

    // Get location for selected device
    public static void getCurrentLocation(int aPosition, HttpResponseUpdateListener aListener) {
        // aPosition must be a valid index into WebData.mDeviceListItems; otherwise the list lookup
        // throws on the calling thread before any task starts.
        String lUrl = "http://tracker-node.example/service/loc/get?id="
                + WebData.mDeviceListItems.get(aPosition).getMyDeviceId();
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.GET).execute(lUrl);
    }

    // Get Location history for selected device
    public static void getLocationHistory(int aPosition, HistoryData aHistoryData,
            HttpResponseUpdateListener aListener) {
        String lFromDate = DateTimePickerUtils.formatDateForUrl(aHistoryData.getFromDate());
        String lToDate = DateTimePickerUtils.formatDateForUrl(aHistoryData.getToDate());
        String lFromTime = DateTimePickerUtils.formatTimeForUrl(aHistoryData.getFromTime());
        String lToTime = DateTimePickerUtils.formatTimeForUrl(aHistoryData.getToTime());


        // Date and time are joined with '+', which form-style query decoding reads as a space, so
        // each bound arrives as a single "date time" value.
        String lUrl = "http://tracker-node.example/service/loc/hist?id="
                + WebData.mDeviceListItems.get(aPosition).getMyDeviceId()
                + "&startdate=" + lFromDate+"+"+lFromTime
                + "&todate=" + lToDate+"+"+lToTime;
        Log.d("lFromDate",lFromDate);
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.GET).execute(lUrl);
    }


    // Logout from device application
    public static void logout(HttpResponseUpdateListener aListener) {
        String lUrl = "http://tracker-node.example/service/logout.jsp";
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.POST).execute(lUrl);
    }
    public static boolean checkmail(String aEmail, HttpResponseUpdateListener aListener) {
        String lUrl = "http://tracker-node.example/service/user/chkmailid";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("usrEmail",aEmail);
        // Passing the JSON as a second task parameter is what makes the task send it as the
        // request body.
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.POST).execute(lUrl,jsonObject.toString());
        // Returns true at once; whether the address is accepted arrives only later through the
        // listener.
        return true ;
    }

    public static void setDeviceSetting(UpdateData updateData, HttpResponseUpdateListener aListener){
        String lUrl = "http://tracker-node.example/service/user/wupdate";
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.POST).execute(lUrl,
                new Gson().toJson(updateData));
        Log.d("ExecuteCommand",new Gson().toJson(updateData));
    }

    public static void registerUser(RegistrationData registrationData, HttpResponseUpdateListener aListener) {
        String lUrl = "http://tracker-node.example/service/user/mreg";
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.POST).execute(lUrl,
                new Gson().toJson(registrationData));
        Log.d("ExecuteCommand",new Gson().toJson(registrationData));
    }

    public static void addDevice(AddDeviceData addDeviceData, HttpResponseUpdateListener aListener) {
        String lUrl = "http://tracker-node.example/service/user/addDevice";
        new ExecCmdAsyncTask(aListener, HttpRequestResponse.HTTP_TYPE.POST).execute(lUrl,
                new Gson().toJson(addDeviceData));
        Log.d("ExecuteCommand",new Gson().toJson(addDeviceData));
    }

    // Encodes a query parameter so special characters can't alter the request
    private static String encodeParam(String aValue) {
        // String.valueOf turns a null argument into the text "null" instead of throwing. Example:
        // "a b&c" encodes to "a+b%26c", so the space and the ampersand cannot split the query.
        String lValue = String.valueOf(aValue);
        try {
            return URLEncoder.encode(lValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this branch is not expected to
            // run; if it did, the value would be sent unencoded.
            return lValue;
        }
    }

    // Drops the query part so that credentials don't end up in the log
    private static String stripQuery(String aUrl) {
        if (aUrl == null) {
            return null;
        }
        int lIndex = aUrl.indexOf('?');
        // Everything from the first '?' is cut, so ".../rest/auth?username=x" becomes
        // ".../rest/auth"; a URL without '?' is returned unchanged.
        return lIndex >= 0 ? aUrl.substring(0, lIndex) : aUrl;
    }

    /**
     * An AsyncTask instance can execute only once, so every request builds a new one. params[0] is
     * the URL and the optional params[1] is the JSON body, while the HTTP method is fixed at
     * construction.
     */
    private static class ExecCmdAsyncTask extends AsyncTask<String, Void, HttpResponseResult> {
        HttpResponseUpdateListener mListener;
        HttpRequestResponse.HTTP_TYPE mHttpMethod;

        ExecCmdAsyncTask(HttpResponseUpdateListener aListener, HttpRequestResponse.HTTP_TYPE aHttpType) {
            mListener = aListener;
            mHttpMethod = aHttpType;
        }

        @Override
        protected HttpResponseResult doInBackground(String... params) {
            HttpResponseResult result=null;
            Log.d(TAG, "URL -> "+stripQuery(params[0]));
            // Only one or two parameters are accepted; any other count leaves the result null.
            if(params.length==2){
                result= new HttpRequestResponse().httpRequestMethod(params[0],params[1], mHttpMethod);
            }
            else if(params.length==1){
                result= new HttpRequestResponse().httpRequestMethod(params[0],null, mHttpMethod);
            }else {
                Log.e(TAG,"Please check something went wrong...");
            }

            return result;
        }

        @Override
        protected void onPostExecute(HttpResponseResult aResult) {
            // A null result from a wrong parameter count, and every code other than 200, go to
            // onFailure, so listeners must accept null. Example: a network failure yields 402 and
            // an HTML login page yields 401, and both are reported as failures.
            if ((aResult == null)||(aResult.getResponseCode() != 200)) {
                mListener.onFailure(aResult);
            } else {
                mListener.onSuccess(aResult);
            }
        }
    }
}
