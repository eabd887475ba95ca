/*
 * Logout outcome callback; a 401 reply reaches onLogoutSuccess, not the failure method.
 */
package com.app.traikoo.response.responeinterface;

public interface LogoutUpdateListener {
	
	public void onLogoutSuccess();
	
	public void onLogoutFailure(String aMsg);

}
