/*
 * Performs one blocking HTTP GET or POST and wraps the status, message and body in an
 * HttpResponseResult. Session cookies are shared through Android's process-wide CookieManager.
 * Stored cookies for the URL are sent with each request, and any Set-Cookie headers in the reply
 * are saved back, which is how a login's session reaches later calls. Android forbids network
 * access on the main thread, so this must be called from a background thread, as ExecuteCommand's
 * task does.
 */
package com.app.traikoo.network;

import android.util.Log;
import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Used for HTTP GET/POST request/response block
 *
 * A single method handles both GET and POST connections
 *
 * Response parsed and response sent as return type
 *
 */
public class HttpRequestResponse {
    private static final String TAG = "HttpRequestResponse";

    // Read incoming data from stream buffer
    private String readFromStream(BufferedReader aReader) {
        // Every line gets a trailing "\n", so a one-line body "{}" comes back as "{}\n"; on a read
        // error the text read so far is returned.
        StringBuilder lResponse = new StringBuilder();

        String line = null;
        try {
            while ((line = aReader.readLine()) != null) {
                lResponse.append(line).append("\n");
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return lResponse.toString();
    }

    public enum HTTP_TYPE {
        GET, POST
    }

    // HTTP GET/POST request generator
    // Parse the response and generate a response back
    public HttpResponseResult httpRequestMethod(String aUrl,String jsondata, HTTP_TYPE aType) {
        // This default is what is returned whenever no status is obtained: a malformed URL, an
        // IOException, or missing header fields.
        HttpResponseResult lResponse = new HttpResponseResult(HttpResponseResult.NETWORK_ERROR, HttpResponseResult.NETWORK_ERROR_STR, "");
        URL lUrl = null;
        try {
            lUrl = new URL(aUrl);
        } catch (MalformedURLException me) {
            me.printStackTrace();
        }
        if (lUrl != null) {
            HttpURLConnection lHttpUrlConnection = null;
            try {
                lHttpUrlConnection = (HttpURLConnection) lUrl.openConnection();
                if (aType == HTTP_TYPE.GET) {
                    lHttpUrlConnection.setRequestMethod("GET");
                }
                else {
                    lHttpUrlConnection.setRequestMethod("POST");
                }

                // sending cookie session
                CookieManager cookieManager = CookieManager.getInstance();
                // The lookup uses the connection's full URL, the same key under which reply
                // cookies are saved below.
                String cookie = cookieManager.getCookie(lHttpUrlConnection.getURL()
                        .toString());
                if (null != cookie) {
                    Log.d(TAG, "getcookie");
                    lHttpUrlConnection.setRequestProperty("Cookie", cookie);
                }

                // The body must be written before the response is read. Calling getOutputStream
                // already opens the connection, so the later connect() call then has no further
                // effect.
                if(jsondata!=null)
                    {
                        // send the JSON body
                        lHttpUrlConnection.setRequestProperty("Content-Type", "application/json");
                        lHttpUrlConnection.setRequestProperty("Accept", "application/json");
                        lHttpUrlConnection.setDoOutput(true);
                        OutputStream os = lHttpUrlConnection.getOutputStream();
                        os.write( jsondata.getBytes("UTF-8") );
                        os.close();
                    }
                lHttpUrlConnection.connect();
                if(lHttpUrlConnection.getHeaderFields()==null)
                {
                    Log.e(TAG,"Header fields in the request is NULL");
                    // The finally block still disconnects on this early return.
                    return lResponse;
                }


                // Each Set-Cookie value is saved under the request URL so that the next request's
                // getCookie call picks up the new session.
                List<String> cookieTemp = lHttpUrlConnection.getHeaderFields()
                        .get("Set-Cookie");
                if (cookieTemp != null) {
                    for (String cookietemp : cookieTemp) {
                        cookieManager.setCookie(lHttpUrlConnection.getURL()
                                .toString(), cookietemp);
                    }
                }

                BufferedReader in;

                // An error status keeps its body on the error stream, which may be absent.
                InputStream lStream = lHttpUrlConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                        ? lHttpUrlConnection.getInputStream() : lHttpUrlConnection.getErrorStream();
                in = new BufferedReader(new InputStreamReader(
                        lStream != null ? lStream : new ByteArrayInputStream(new byte[0])));

                String lRespStr = readFromStream(in);
                // The code stored here may still be replaced by HttpResponseResult when the body
                // starts with '<'.
                lResponse = new HttpResponseResult(lHttpUrlConnection.getResponseCode(),
                        lHttpUrlConnection.getResponseMessage(), lRespStr);
                lResponse.print(TAG);
            } catch (IOException ioe) {
                // An IOException leaves the default network-error result in place.
                ioe.printStackTrace();
            } finally {
                if (lHttpUrlConnection != null) {
                    lHttpUrlConnection.disconnect();
                }
            }
        }
        return lResponse;
    }
}
