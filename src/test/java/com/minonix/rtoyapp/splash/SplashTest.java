package com.minonix.rtoyapp.splash;

import android.os.Looper;

import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S1: the splash counts down, or is skipped, and routes by the stored login. The route to the
 * home page starts each HomeTest; the update check on the way to login is UpdateTest's.
 */
public class SplashTest extends AppTest {

    @Test
    public void withoutLoginTheCountdownOpensPreLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(texts(splash).contains(" 3"));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(texts(splash).contains(" 1"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertTrue(texts(next(splash, PreLoginActivity.class)).contains(splash.getString(R.string.title_login)));
    }

    @Test
    public void withLoginAndNoRobotSkipOpensTheBindChoice() throws Exception {
        storeLogin(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.ll_jump);
        next(splash, PreAddPuddingActivity.class);
    }
}
