/*
 * Work a polling task runs each time its interval comes round.
 */
package com.minonix.rtoyapp.playlist.polling;

public interface ExecuteListener {
	void execute();
}
