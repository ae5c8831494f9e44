/*
 * Polling task run at once, then every 15000 ms, while registered with the polling receiver.
 */
package com.minonix.rtoyapp.playlist.polling;

public class HomePageStatePollingQueryTask extends IPollingQueryTask {

	public HomePageStatePollingQueryTask(ExecuteListener listener) {
		super(listener);
	}

	@Override
	public int getPollingQueryTimeSpace() {
		return 15 * 1000;
	}
}
