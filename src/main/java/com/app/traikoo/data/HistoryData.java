/*
 * Holds a date range chosen as two day strings and checks it before use. Setting either end also
 * fixes its time to the start or the end of that day, so a range always covers whole days. isValid
 * joins each date with its time and parses them as dd/MM/yyyy hh:mm aa.
 */
package com.app.traikoo.data;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryData {
    private static final String TAG = "HistoryData";
    private String mFromDate;
    private String mFromTime;
    private String mToDate;
    private String mToTime;

    public String getFromDate() {
        return mFromDate;
    }

    public void setFromDateTime(String aFromDate) {
        mFromDate = aFromDate;
        // Starts the range at the day's first minute; the 12-hour text with am/pm matches the
        // parser in isValid.
        mFromTime = "12:01 am";
    }

    public String getFromTime() {
        return mFromTime;
    }

    public String getToDate() {
        return mToDate;
    }

    public void setToDateTime(String aToDate) {
        mToDate = aToDate;
        // End of day for the to date; isValid also uses this time to build the end of today.
        mToTime = "11:59 pm";
    }

    public String getToTime() {
        return mToTime;
    }

    /**
     * True only when both dates are set, from is not after to, and neither end lies after the
     * end of the current day.
     */
    public boolean isValid() {
        boolean lRet = true;
        Log.d(TAG,"isValid");
        // Unset values fail at once; each time field is set as soon as its date setter has run.
        if(mFromTime == null || mFromDate == null || mToDate == null || mToTime == null){
            lRet = false;
            Log.d(TAG,"null false");
        }else{
            String lFrom = mFromDate + " " + mFromTime;
            String lTo = mToDate + " " + mToTime;
            Log.d(TAG,"---------from : "+lFrom + " to : " + lTo);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
            Date lFromDate = new Date(), lToDate = new Date();
            Date lToday = new Date(System.currentTimeMillis());
            try {
                lFromDate = dateFormat.parse(lFrom);
                lToDate = dateFormat.parse(lTo);
                // Today's date joined with the to time gives the last minute of the current day,
                // the latest moment either end may have.
                lToday = dateFormat.parse(new SimpleDateFormat("dd/MM/yyyy").format(lToday) + " " + mToTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d(TAG,"from : "+lFromDate + " to : " + lToDate + " today : " +lToday);
            if(lFromDate.after(lToDate) || lFromDate.after(lToday) || lToDate.after(lToday)){
                lRet = false;
                Log.d(TAG,"false");
            }else{
                Log.d(TAG,"true");
            }
        }
        return lRet;
    }
}
