package com.minonix.rtoyapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the cloud stand-in, then the app from its manifest under
 * Robolectric; prints each screen it reaches and what the screen shows.
 * mvn -q -B -o test -Dtest=StartApp [-Drtoy.start.login=robot]
 * With rtoy.start.login=robot a login with one robot is stored first.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("robot".equals(System.getProperty("rtoy.start.login"))) {
            storeLogin("13800000001", "123456", 1);
            // the app starts again, now with the login stored
            app.onCreate();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 2; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("screen: " + activity.getClass().getSimpleName() + " shows " + texts(activity));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
