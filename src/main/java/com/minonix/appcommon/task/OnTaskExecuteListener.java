package com.minonix.appcommon.task;

/**
 * Callbacks for the stages of a task; each does nothing unless overridden.
 */
public abstract class OnTaskExecuteListener {
    /**
     * Only onSucceed and onFailed carry data; either onFailed overload may be the one that gets
     * called.
     */
    public void onPreExecute() {};
    public void onCancelled() {};
    public void onSucceed(Object result) {};
    public void onFailed(Throwable cause) {};
    public void onFailed(Throwable cause, Object result) {};
}
