/*
 * Maps a numeric device status to ONLINE or OFFLINE and picks that status's pointer drawable.
 */
package com.app.traikoo.util;

import com.app.traikoo.R;

public enum STATUS {
	
	ONLINE, OFFLINE;

	public static STATUS fromInteger(int x) {
		STATUS lStatus = null;
		switch(x) {
		case 0:
			lStatus = OFFLINE;
			break;
		case 1:
			lStatus = ONLINE;
			break;
		// Any value other than 0 or 1, such as 2 or -1, is treated as ONLINE.
		default:
			lStatus = ONLINE;
			break;
		}
		return lStatus;
	}
	
	public int getDrawable(){
		int lRet = R.drawable.pointer_g;
		switch(this){
		case OFFLINE:
			lRet = R.drawable.pointer_r;
			break;
		default:
			break;
		}
		
		return lRet;
	}
}
