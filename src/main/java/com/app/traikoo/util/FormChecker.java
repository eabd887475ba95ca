/*
 * Validates form text against one regex per Formtype, using Matcher.matches so that the whole
 * string must fit.
 */
package com.app.traikoo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormChecker {
	
	/**
	 * Needs a local part of letters, digits, _, - or + in dot-separated segments, then an @, a
	 * domain of dotted labels, and a last label of at least two letters.
	 */
	private static String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	private static String PHONE_PATTERN = "\\d{10}";
	private static String IMEI_PATTERN = "\\d{15}";
	/**
	 * Any six or more characters other than line terminators, which . does not match.
	 */
	private static String PASSWORD_PATTERN = ".{6,}";

	private static Pattern pattern;
	private static Matcher matcher;
	
	public static boolean isValid(Formtype formtype,String text)
	{
		boolean isTrue = false;
		switch(formtype){
		case EMAIL:
			pattern = Pattern.compile(EMAIL_PATTERN);
			matcher = pattern.matcher(text);
			isTrue = matcher.matches();
			break;
			
		case PHONE:
			pattern = Pattern.compile(PHONE_PATTERN);
			matcher = pattern.matcher(text);
			isTrue = matcher.matches();
			break;
			
		case PASSWORD:
			pattern = Pattern.compile(PASSWORD_PATTERN);
			matcher = pattern.matcher(text);
			isTrue = matcher.matches();
			break;
			
		case IMEI:
			pattern = Pattern.compile(IMEI_PATTERN);
			matcher = pattern.matcher(text);
			isTrue = matcher.matches();
			break;
			
		}
		
		return isTrue;
	}

}
