/*
 * Follows the update flow through the services the app starts. Skipping the splash starts
 * CheckUpdateService, which, with a newer version in the cloud, opens UpgradeDialogActivity.
 * Confirming there starts UpdateDownloadService, which writes the file to apk() and, when the md5
 * matches, starts an ACTION_VIEW intent for it. Robolectric only records started services, so
 * nextService() takes the queued intent and runNextService() creates the service and delivers one
 * start command.
 */
package com.minonix.rtoyapp.update;

import android.app.Application;
import android.content.Intent;

import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.SettingUserActivity;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;
import com.minonix.rtoyapp.update.ui.activity.AboutMeActivity;
import com.minonix.rtoyapp.update.ui.activity.UpgradeDialogActivity;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.update.ui.service.UpdateDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U1, U2: the app's update check finds the cloud's newer version, and its download is checked by
 * its md5 before it is installed.
 */
public class UpdateTest extends AppTest {

    /**
     * The file the download service writes, under the directory UpdateUtil reports.
     */
    private static File apk() {
        return new File(UpdateUtil.getUpdateApkFilePath(), "365family.apk");
    }

    /** The next service of the given type that the app started (the push service starts too). */
    private static Intent nextService(Class<?> type) {
        // Queued intents for other services are consumed and dropped. When the queue runs out,
        // intent is null and assertNotNull fails the test.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
        return intent;
    }

    /** Runs the service as Android would. */
    private static void runNextService(Class<? extends android.app.Service> type) {
        // The service is created before its single start command (no flags, start id 1), the order
        // the system uses.
        Robolectric.buildService(type, nextService(type)).create().startCommand(0, 1);
    }

    @Test
    public void theCheckOnTheWayToLoginFindsTheNewVersionAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.ll_jump);
        // The skip only queued the check service; it runs here.
        runNextService(CheckUpdateService.class);
        // A one-slot array lets the lambda keep the prompt's intent across waitFor rounds; other
        // started activities are drained and ignored.
        Intent[] prompt = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && UpgradeDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                prompt[0] = next;
            }
            return prompt[0] != null;
        });
        // The prompt is built from the captured intent, so it gets the extras the check service
        // put there.
        Robolectric.buildActivity(UpgradeDialogActivity.class, prompt[0]).setup();
        confirm();
        runNextService(UpdateDownloadService.class);
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // The install intent must point at the same path apk() gives.
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && next.getData().getPath().equals(apk().getPath());
        });
        // The downloaded file must hold exactly the bytes the cloud serves for version 1.4.0.
        assertEquals("RToy app package 1.4.0", new String(Files.readAllBytes(apk().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsDeletedAndNotInstalled() throws Exception {
        String url = cloud.store.putFile("broken.apk", "not the package".getBytes(StandardCharsets.UTF_8));
        // The md5 passed does not match the stored bytes, so the check after download must fail.
        UpdateDownloadService.launch(RuntimeEnvironment.getApplication(), url, "0123456789abcdef0123456789abcdef");
        runNextService(UpdateDownloadService.class);
        waitForToast("文件异常!");
        // A failed check removes the file instead of leaving it for install.
        assertFalse(apk().exists());
    }

    @Test
    public void theAboutScreenOffersTheNewVersion() throws Exception {
        storeLogin(1);
        SettingUserActivity profile = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
        click(profile, R.id.ll_about);
        AboutMeActivity about = next(profile, AboutMeActivity.class);
        assertEquals("v1.3.0", text(about, R.id.tv_version));
        waitFor(() -> "有新版本可用".equals(text(about, R.id.tv_version_new)));
        click(about, R.id.rl_version);
        confirm();
        // Confirming on the about screen queues the download service with the cloud's URL for the
        // 1.4.0 package.
        Intent download = nextService(UpdateDownloadService.class);
        assertTrue(download.getStringExtra("EXTRA_APP_DOWNLOAD_URL").endsWith("/files/rtoy-1.4.0.apk"));
    }
}
