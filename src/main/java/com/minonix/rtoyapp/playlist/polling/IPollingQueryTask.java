/*
 * Pairs a subclass's millisecond polling interval with a listener that execute runs when non-null.
 */
package com.minonix.rtoyapp.playlist.polling;

public abstract class IPollingQueryTask {

	private ExecuteListener listener;

	public IPollingQueryTask(ExecuteListener listener) {
		this.listener = listener;
	}

	/**
	 * Equal across all instances of one subclass, so it identifies the task kind.
	 */
	public int getClassHashCode(){
		return getClass().getSimpleName().hashCode();
	}

	public abstract int getPollingQueryTimeSpace();

	public void execute(){
		if (listener != null) {
			listener.execute();
		}
	}
}
