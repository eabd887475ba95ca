/*
 * Selects which pattern FormChecker.isValid applies to the given text.
 */
package com.app.traikoo.util;

public enum Formtype {

	EMAIL,PHONE,PASSWORD,IMEI;
	
}
