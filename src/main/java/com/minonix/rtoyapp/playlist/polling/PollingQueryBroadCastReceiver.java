/*
 * Runs repeating polling tasks on a shared Handler, with app-scoped broadcasts carrying start and
 * stop requests. Registering queues a task and broadcasts a start; handling that broadcast posts
 * one immediate message per queued task, and the handler runs the task and re-posts it after its
 * interval. Unregistering queues the task for the stop broadcast, which removes its pending
 * messages.
 */
package com.minonix.rtoyapp.playlist.polling;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @desc 轮询任务广播接收者
 */

public class PollingQueryBroadCastReceiver extends BroadcastReceiver {

	private static final String TAG = "PollingQueryBroadCastRreceiver";
	private static final String ACTION_START_POLLING_QUERY_TASK = "com.minonix.rtoy.receiver.PollingQueryBroadCastRreceiver.ACTION_START_POLLING_QUERY_TASK";
	private static final String ACTION_STOP_POLLING_QUERY_TASK = "com.minonix.rtoy.receiver.PollingQueryBroadCastRreceiver.ACTION_STOP_POLLING_QUERY_TASK";
	private static final String EXTRA_TASK_WHAT = "EXTRA_TASK_WHAT";

	/**
	 * Registered tasks not yet posted. Any start broadcast drains all of them, so several
	 * registrations made before delivery are all posted by the first broadcast.
	 */
	private static Queue<IPollingQueryTask> taskQueue = new ConcurrentLinkedQueue<>();
	/**
	 * Holds unregistered tasks waiting for the stop broadcast and is drained when it arrives.
	 */
	private static Queue<IPollingQueryTask> stopQueue = new ConcurrentLinkedQueue<>();
	/**
	 * Created when the class loads with no explicit Looper, so it runs on the looper of the thread
	 * that first loads the class.
	 */
	private static UIHandler uiHandler = new UIHandler();

	@Override
	@SuppressLint("LongLogTag")
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			Log.i(TAG, "onStartCommand action:" + action);
			if (ACTION_START_POLLING_QUERY_TASK.equalsIgnoreCase(action)) {
				startPolling();
			} else if (ACTION_STOP_POLLING_QUERY_TASK.equalsIgnoreCase(action)) {
				// The extra is only logged; a missing one gives -1.
				int taskWhat = intent.getIntExtra(EXTRA_TASK_WHAT, -1);
				Log.i(TAG, "onStartCommand remove taskWhat:" + taskWhat);
				IPollingQueryTask stopTask;
				while ((stopTask = stopQueue.poll()) != null) {
					// Removes only pending messages whose what equals the class hash and whose obj
					// is this exact task, so another instance of the same subclass keeps polling.
					uiHandler.removeMessages(stopTask.getClassHashCode(), stopTask);
				}
			}
		}
	}

	public static void registerPollingQueryTask(Context context, IPollingQueryTask task) {
		if (task != null) {
			offerTask(task);
			sendStartBroadcast(context);
		}
	}

	/**
	 * Dropping the task from taskQueue covers a registration whose start broadcast has not run
	 * yet; the stop queue handles a task that was already posted.
	 */
	public static void unRegisterPollingQueryTask(Context context, IPollingQueryTask task) {
		if (task != null) {
			removeTask(task);
			stopQueue.offer(task);
			sendStopBroadcast(context, task.getClassHashCode());
		}
	}

	private static void offerTask(IPollingQueryTask task) {
		taskQueue.offer(task);
	}

	private void startPolling() {
		while (!taskQueue.isEmpty()) {
			IPollingQueryTask task = taskQueue.poll();
			// arg1 carries the interval, though handleMessage reads it again from the task.
			Message message = uiHandler.obtainMessage(task.getClassHashCode());
			message.arg1 = task.getPollingQueryTimeSpace();
			message.obj = task;
			uiHandler.sendMessage(message);
		}
	}

	private static void removeTask(IPollingQueryTask task) {
		taskQueue.remove(task);
	}

	private static void sendStartBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction(ACTION_START_POLLING_QUERY_TASK);
		// setPackage limits delivery to receivers inside this app's package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	private static void sendStopBroadcast(Context context, int taskWhat) {
		Intent intent = new Intent();
		intent.setAction(ACTION_STOP_POLLING_QUERY_TASK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TASK_WHAT, taskWhat);
		context.sendBroadcast(intent);
	}

	static class UIHandler extends Handler {

		private UIHandler() {}

		@SuppressLint("LongLogTag")
		@Override
		public void handleMessage(Message msg) {
			IPollingQueryTask task = (IPollingQueryTask) msg.obj;
			Log.i(TAG, "handleMessage IPollingQueryTask:" + task);
			if (task != null) {
				int taskWhat = task.getClassHashCode();
				int pollingQueryTimeSpace = task.getPollingQueryTimeSpace();
				Log.i(TAG, "handleMessage taskWhat:" + taskWhat + "  pollingQueryTimeSpace:" + pollingQueryTimeSpace);
				// Messages here are always posted with the task's class hash as what, so this
				// match holds for every message this class creates.
				if (taskWhat == msg.what) {
					task.execute();
					// re-post the same task so it repeats after its polling interval
					Message message = uiHandler.obtainMessage(taskWhat);
					message.arg1 = pollingQueryTimeSpace;
					message.obj = task;
					uiHandler.sendMessageDelayed(message, pollingQueryTimeSpace);
				}
			}
		}
	}

}
