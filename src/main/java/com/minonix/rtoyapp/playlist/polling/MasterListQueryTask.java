/*
 * Polling task run at once, then every 10000 ms, while registered with the polling receiver.
 */
package com.minonix.rtoyapp.playlist.polling;

public class MasterListQueryTask extends IPollingQueryTask {

	public MasterListQueryTask(ExecuteListener listener) {
		super(listener);
	}

	@Override
	public int getPollingQueryTimeSpace() {
		return 10 * 1000;
	}
}
