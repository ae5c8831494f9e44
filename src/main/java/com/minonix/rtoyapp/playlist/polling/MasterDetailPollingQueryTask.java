/*
 * Polling task run at once, then every 66000 ms, while registered with the polling receiver.
 */
package com.minonix.rtoyapp.playlist.polling;

public class MasterDetailPollingQueryTask extends IPollingQueryTask {

	public MasterDetailPollingQueryTask(ExecuteListener listener) {
		super(listener);
	}

	@Override
	public int getPollingQueryTimeSpace() {
		return 66 * 1000;
	}
}
