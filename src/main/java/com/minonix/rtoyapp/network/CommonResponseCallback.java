/*
 * Callback pair for network requests: a Throwable on failure, a typed BaseResponse on success.
 */
package com.minonix.rtoyapp.network;

public class CommonResponseCallback {
	public interface ErrorListener {
		void onErrorResponse(Throwable error);
	}

	public interface Listener<T> {
		void onResponse(BaseResponse<T> response);
	}
}
