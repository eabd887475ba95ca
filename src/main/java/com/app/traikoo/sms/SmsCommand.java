/*
 * Each public method names one command and hands its values to send, which builds the text and
 * sends it to the tracker's number through the platform SmsManager. No state is kept, and every
 * call sends exactly one message at once.
 */
package com.app.traikoo.sms;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends the tracker's commands as text messages: the command word, then its values, comma
 * separated, with booleans as 1 and 0.
 */
public class SmsCommand {

	public static void setMute(Context aContext, String aNumber, boolean aMute) {
		send(aContext, aNumber, "MUTE", flag(aMute));
	}

	public static void setApn(Context aContext, String aNumber, int aCarrier) {
		send(aContext, aNumber, "APN", aCarrier);
	}

	public static void setBluetooth(Context aContext, String aNumber, boolean aBluetooth) {
		send(aContext, aNumber, "BLUETOOTH", flag(aBluetooth));
	}

	public static void setFilter(Context aContext, String aNumber, boolean aFilter) {
		send(aContext, aNumber, "FILTER", flag(aFilter));
	}

	public static void setParents(Context aContext, String aNumber, String aSos, String aDad,
			String aMom) {
		send(aContext, aNumber, "PARENTS", aSos, aDad, aMom);
	}

	public static void setFrequency(Context aContext, String aNumber, int aFrequency) {
		send(aContext, aNumber, "FREQUENCY", aFrequency);
	}

	public static void setListen(Context aContext, String aNumber, String aListenNumber) {
		send(aContext, aNumber, "LISTEN", aListenNumber);
	}

	private static int flag(boolean aValue) {
		return aValue ? 1 : 0;
	}

	/**
	 * Example: send(c, n, "PARENTS", "1", "2", "3") builds PARENTS,1,2,3. With no values, only the
	 * command word is sent.
	 */
	private static void send(Context aContext, String aNumber, String aCommand, Object... aValues) {
		StringBuilder lText = new StringBuilder(aCommand);
		for (Object lValue : aValues) {
			lText.append(',').append(lValue);
		}
		// No sent or delivery intents are passed, so callers never learn whether the message went
		// out.
		aContext.getSystemService(SmsManager.class).sendTextMessage(aNumber, null,
				lText.toString(), null, null);
	}
}
