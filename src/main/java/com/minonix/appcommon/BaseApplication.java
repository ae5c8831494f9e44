/*
 * Application subclass that stores its own instance in a static field once it has been created.
 */
package com.minonix.appcommon;

import android.app.Application;

public class BaseApplication extends Application{
	public static BaseApplication mApp;
	public static final String TAG = BaseApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
	}
}
