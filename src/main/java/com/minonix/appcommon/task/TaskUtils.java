package com.minonix.appcommon.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Starts tasks on the shared AsyncTask thread pool on API 11 and above, so several tasks can run
 * in parallel, and falls back to plain execute() on older versions.
 */
public class TaskUtils {
    @SuppressLint("NewApi")
    public static <P, T extends AsyncTask<P, ?, ?>> void execute1(T task, P... args)
    {
        if (Build.VERSION.SDK_INT >= 11/*Build.VERSION_CODES.HONEYCOMB*/)
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        }
        else
        {
            task.execute(args);
        }
    }

    @SuppressLint("NewApi")
	public static <P, T extends CommonTask> void execute(T task, P... args) {
		if (Build.VERSION.SDK_INT >= 11/*Build.VERSION_CODES.HONEYCOMB*/) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
		}
		else {
			task.execute(args);
		}
	}

}
