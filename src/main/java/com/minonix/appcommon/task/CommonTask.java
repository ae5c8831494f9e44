package com.minonix.appcommon.task;

import android.os.AsyncTask;

/**
 * A background task that reports its stages to an OnTaskExecuteListener: doInBackground returns
 * success and leaves its result in object, or its failure in excption.
 */
public abstract class CommonTask extends AsyncTask<Object, Object, Boolean> {
    protected OnTaskExecuteListener listener;
    protected Object object;
    protected Exception excption;

    public CommonTask(OnTaskExecuteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(Boolean succeed) {
        if (listener == null) {
            return;
        }
        if (Boolean.TRUE.equals(succeed)) {
            listener.onSucceed(object);
        } else if (object == null) {
            listener.onFailed(excption);
        } else {
            listener.onFailed(excption, object);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onCancelled();
        }
    }
}
