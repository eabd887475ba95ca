/*
 * Result callback that takes an HttpResponseResult; each response handler class here implements it
 * to parse a reply or report an error.
 */
package com.app.traikoo.response.responeinterface;

import com.app.traikoo.network.HttpResponseResult;

public interface HttpResponseUpdateListener {
	
	public void onSuccess(HttpResponseResult aResult);
	
	public void onFailure(HttpResponseResult aResult);
	
}
