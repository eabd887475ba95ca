/*
 * Wraps a DatePickerDialog that writes the chosen day into a TextView as d/M/yyyy and keeps it in
 * mDate. Static helpers turn that date, and a 12-hour time, into URL forms. The constructor builds
 * the dialog once, seeded with today, so showDatePicker and dismissDatePicker only reuse it.
 * getDate returns today's string until the user picks a day.
 */
package com.app.traikoo.util;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickerUtils{

	private Context mContext;
	private TextView mDateViewToUpdate;
	private boolean isFrom;
	
	private DatePickerDialog mDatePicker;
	
	private String mDate;
	private String mTime;
	
	/**
	 * Milliseconds of selectable history: 5,256,000,000 ms divided by 86,400,000 ms per day is
	 * about 60.8 days.
	 */
	private long history = 5256000000L;
	
	public DateTimePickerUtils(Context aContext,
			TextView aDateViewToUpdate,
			boolean aIsFrom) {
		mContext = aContext;
		mDateViewToUpdate = aDateViewToUpdate;
		isFrom = aIsFrom;

		setUpDateTimePicker();
	}

	private void setUpDateTimePicker() {
		
		// Calendar and DatePicker months are zero-based, hence the +1 here and in onDateSet; days
		// and months are not zero-padded, so day 5 of month index 2 reads 5/3/ followed by the
		// year.
		Calendar lCalendar = Calendar.getInstance(Locale.getDefault());
		
		//Setup DatePicker
		String lDate = lCalendar.get(Calendar.DATE) + "/"
				+ (lCalendar.get(Calendar.MONTH) + 1) + "/"
				+ lCalendar.get(Calendar.YEAR);

		mDate = lDate;

		mDatePicker = new DatePickerDialog(mContext,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int aYear,
							int aMonth, int aDay) {

						String lDate = aDay + "/" + (aMonth + 1) + "/" + aYear;
						mDate = lDate;

						mDateViewToUpdate.setText(mDate);
					}
				}, lCalendar.get(Calendar.YEAR), lCalendar.get(Calendar.MONTH),
				lCalendar.get(Calendar.DAY_OF_MONTH));
		
		//History of about two months up to the current day
		mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - history);
		// The maximum is now, so future days cannot be chosen; both limits are fixed when the
		// dialog is built.
		mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

	}

	private String formatTime(int aHour, int aMinute){
		
		String lAmPm = "";
		String lHour = "";
		String lMin = "";
		
		if(aHour < 12){
			lAmPm = "am";
		}else{
			lAmPm = "pm";
		}
		
		if(aHour > 12){
			aHour = aHour - 12;
		}
		
		if(aHour == 12 && lAmPm.equalsIgnoreCase("am")){
			lHour = "00";
		}else if(aHour < 10){
			lHour = "0" + aHour;
		}else{
			lHour = aHour + "";
		}
		
		if(aMinute<10){
			lMin = "0"+aMinute;
		}else{
			lMin = aMinute+"";
		}
		
		return lHour+":"+lMin+ " " + lAmPm;
		
	}
	
	public void showDatePicker(){
		if(mDatePicker != null){
			mDatePicker.show();
		}
	}

	public void dismissDatePicker(){
		if(mDatePicker != null){
			mDatePicker.dismiss();
		}
	}

	public String getTime() {
		return mTime;
	}

	public String getDate() {
		return mDate;
	}
	
	/**
	 * Reads the picker's d/M/yyyy text, which parses because numeric fields accept one or two
	 * digits, and writes yyyy-MM-dd, so day 5 of month 3 becomes yyyy-03-05; returns null when
	 * parsing fails.
	 */
	public static String formatDateForUrl(String aDate){
		String lStr = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			Date lFromDate = dateFormat.parse(aDate);
			SimpleDateFormat lOutFormat = new SimpleDateFormat("yyyy-MM-dd");
			lStr = lOutFormat.format(lFromDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return lStr;
	}

	/**
	 * Converts 12-hour text to 24-hour form with zero seconds, so "02:30 PM" becomes "14:30:00";
	 * returns null on a parse failure.
	 */
	public static String formatTimeForUrl(String aTime){
		String lStr = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
		try {
			Date lFromTime = dateFormat.parse(aTime);
			SimpleDateFormat lOutFormat = new SimpleDateFormat("HH:mm:00");
			lStr = lOutFormat.format(lFromTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return lStr;
	}

}
