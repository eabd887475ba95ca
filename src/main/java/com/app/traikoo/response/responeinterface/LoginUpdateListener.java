/*
 * Login outcome callback; a failure carries either the server's message or a local one.
 */
package com.app.traikoo.response.responeinterface;

public interface LoginUpdateListener {
	
	public void onLoginSuccess();
	
	public void onLoginFailure(String aMsg);
}
