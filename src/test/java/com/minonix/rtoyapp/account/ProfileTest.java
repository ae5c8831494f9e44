/*
 * Drives the logged-in profile screen and its sub-screens, checking each change both in the
 * cloud's user record and in AccountUtil's login data. Most tests log in a distinct phone through
 * `openProfile` or `storeLogin`, so the user records do not collide. Dialogs are reached through
 * ShadowDialog's latest dialog, and pages that expect a result are answered with `receiveResult`.
 * The avatar test first registers PhoneMedia under the media authority, so that the camera intent
 * carries a content Uri whose path is a real file that the test can write.
 */
package com.minonix.rtoyapp.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.minonix.appcommon.util.MD5Util;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.account.ui.activity.MyAccountActivity;
import com.minonix.rtoyapp.account.ui.activity.SettingUserActivity;
import com.minonix.rtoyapp.account.ui.activity.UpdatePasswordActivity;
import com.minonix.rtoyapp.account.ui.activity.UpdatePhoneActivity;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.sdk.account.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5-A13: the own profile screen as the home drawer opens it, its changes kept by the cloud, the
 * logout, and the new login that an expired token asks for.
 */
public class ProfileTest extends AppTest {

    /**
     * Logs in with the given phone, the password "abc123" and a robot count of 1, then builds the
     * profile screen that reads that login.
     */
    private SettingUserActivity openProfile(String phone) throws Exception {
        storeLogin(phone, "abc123", 1);
        return Robolectric.buildActivity(SettingUserActivity.class).setup().get();
    }

    @Test
    public void theProfileShowsTheAccountAndOpensItsPages() throws Exception {
        SettingUserActivity setting = openProfile("13800000031");
        // A fresh user's name is its phone, so both views show the phone.
        assertEquals("13800000031", text(setting, R.id.user_name));
        assertEquals("13800000031", text(setting, R.id.phone));
        click(setting, R.id.layout_update_pwd);
        // The profile only starts the page; `nextScreen` gives the class name of the activity
        // started from `setting`.
        assertEquals(UpdatePasswordActivity.class.getName(), nextScreen(setting));
        click(setting, R.id.layout_update_phone);
        assertEquals(UpdatePhoneActivity.class.getName(), nextScreen(setting));
    }

    @Test
    public void changeTheNickname() throws Exception {
        SettingUserActivity setting = openProfile("13800000032");
        click(setting, R.id.layout_user_name);
        typeName(ShadowDialog.getLatestDialog(), "小明同学");
        confirm();
        // The nickname reaches the screen only after the cloud answers, so the test waits for it
        // before reading the stored record.
        waitFor(() -> "小明同学".equals(text(setting, R.id.user_name)));
        assertEquals("小明同学", cloud.store.userByPhone("13800000032").get("name").getAsString());
        assertEquals("小明同学", AccountUtil.getLoginData().getName());
    }

    /**
     * The phone's media provider as the camera intent of an app that targets SDK 23 meets it: the
     * platform scans the app's file into a content Uri (here with the file's path), which the
     * camera writes.
     */
    public static class PhoneMedia extends PhoneProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(arg).build());
            return out;
        }
    }

    @Test
    public void changeTheAvatarWithTheCamera() throws Exception {
        // Must be registered before the camera choice is made, because the camera intent's output
        // Uri comes from this provider's `call`.
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        SettingUserActivity setting = openProfile("13800000033");
        // the album choice lists the phone's photos
        click(setting, R.id.layout_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery).performClick();
        ShadowActivity.IntentForResult album = shadowOf(setting).getNextStartedActivityForResult();
        // The gallery choice must open the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        click(setting, R.id.layout_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // Writes the photo the camera would take: a 640x480 JPEG at quality 90, at the file path
        // inside the content Uri.
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the camera's result back to the profile, which then starts the crop screen for the
        // photo.
        shadowOf(setting).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        click(cropper, R.id.butn_right);
        // The crop screen's own result intent is passed back to the profile, which uploads the
        // cropped image.
        shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitForToast("头像已修改");
        String avatar = cloud.store.userByPhone("13800000033").get("avatar").getAsString();
        // The cloud stores the uploaded file under its /files/ path and keeps that URL as the
        // avatar.
        assertTrue(avatar.startsWith(cloud.host() + "/files/"));
        assertEquals(avatar, AccountUtil.getLoginData().getAvatar());
    }

    @Test
    public void changeThePasswordThenLogInWithIt() throws Exception {
        storeLogin("13800000034", "abc123", 0);
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        assertEquals(Arrays.asList("旧密码", "新密码（至少6位）"), hints(update, R.id.old_pwd, R.id.new_password));
        assertTrue(masked(update, R.id.old_pwd) && masked(update, R.id.new_password));
        type(update, R.id.old_pwd, "abc999");
        type(update, R.id.new_password, "xyz789");
        click(update, R.id.btn_finish);
        waitForToast("旧密码错误");
        type(update, R.id.old_pwd, "abc123");
        click(update, R.id.btn_finish);
        waitForToast("密码已修改");
        assertTrue(update.isFinishing());
        // The cloud keeps the MD5 of a fixed prefix joined to the password, so the stored value is
        // rebuilt here from the new password.
        assertEquals(MD5Util.md5("geG^_s[3Kl" + "xyz789"),
                cloud.store.userByPhone("13800000034").get("passwd").getAsString());
    }

    @Test
    public void changeThePhoneWithACodeSentToTheNewOne() throws Exception {
        storeLogin("13800000035", "abc123", 0);
        // The later of the two logins is the current one; the first phone only serves as a number
        // that is already registered.
        storeLogin("13800000036", "abc123", 0);
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        assertEquals(Arrays.asList("新手机号", "验证码", "登录密码"), hints(update, R.id.phone, R.id.input_vcode, R.id.pwd));
        assertTrue(masked(update, R.id.pwd));
        type(update, R.id.phone, "13800000035");
        // The check for a registered number runs as the phone is typed, with no click.
        waitForToast("该手机号已经注册");
        type(update, R.id.phone, "13800000037");
        click(update, R.id.btn_resend_vcode);
        waitForToast("验证码已发送");
        type(update, R.id.input_vcode, cloud.store.codes.get("13800000037"));
        type(update, R.id.pwd, "abc123");
        click(update, R.id.butn_login);
        waitForToast("手机号已改为13800000037");
        assertEquals("13800000037", AccountUtil.getLoginData().getPhone());
        // The user keeps its id and moves to the new phone's record.
        assertEquals(AccountUtil.getUserId(), cloud.store.userByPhone("13800000037").get("userid").getAsString());
        // The phone that was logged in before has no record left.
        assertNull(cloud.store.userByPhone("13800000036"));
    }

    @Test
    public void clearTheAppCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 bytes are written, and the screen shows them divided by 1000 with two decimals:
            // 4.096 rounds to "4.10 kB".
            out.write(new byte[4096]);
        }
        SettingUserActivity setting = openProfile("13800000038");
        assertEquals("4.10 kB", text(setting, R.id.tv_cache));
        click(setting, R.id.ll_clear_cache);
        confirm();
        assertFalse(cached.exists());
        assertEquals("0 B", text(setting, R.id.tv_cache));
    }

    @Test
    public void logOutAtTheCloudAndReturnToLogin() throws Exception {
        SettingUserActivity setting = openProfile("13800000039");
        click(setting, R.id.ll_login_out);
        confirm();
        next(setting, LoginActivity.class);
        assertFalse(AccountUtil.isLogin());
        // Logging out removes the token from the cloud's user record, not only from the app.
        assertFalse(cloud.store.userByPhone("13800000039").has("token"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void myAccountLogsOutAtTheCloud() throws Exception {
        storeLogin("13800000040", "abc123", 0);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        click(account, R.id.ll_login_out);
        confirm();
        next(account, LoginActivity.class);
        assertFalse(cloud.store.userByPhone("13800000040").has("token"));
    }

    @Test
    public void aLoginElsewhereAsksForANewLogin() throws Exception {
        SettingUserActivity setting = openProfile("13800000041");
        // A one-element array lets the anonymous listener hand its result out of the callback.
        final LoginData[] elsewhere = new LoginData[1];
        // Logs in again with the same account, as another device would; the cloud then gives a new
        // token, and the one the profile holds no longer matches it.
        new LoginManager(setting).login("13800000041", "abc123", "", new CommonResultListener<LoginData>() {
            @Override
            public void onResultSuccess(LoginData data) {
                elsewhere[0] = data;
            }

            @Override
            public void onResultFailed(int errorCode) {
            }
        });
        waitFor(() -> elsewhere[0] != null);
        click(setting, R.id.layout_user_name);
        typeName(ShadowDialog.getLatestDialog(), "小红同学");
        confirm();
        // The refused nickname change opens a dialog with a message view; the test waits for it
        // before reading the text.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals(setting.getString(R.string.token_has_other_login),
                text(ShadowDialog.getLatestDialog(), R.id.message));
        confirm();
        next(setting, LoginActivity.class);
        assertFalse(AccountUtil.isLogin());
        // The name stays the phone, so the refused change was never stored.
        assertEquals("13800000041", cloud.store.userByPhone("13800000041").get("name").getAsString());
    }

    private static void typeName(Dialog dialog, String text) {
        ((CustomEditText) dialog.findViewById(R.id.input_name)).setText(text);
    }

    /**
     * Reads a TextView of the dialog, not of an activity, so it differs from the inherited `text`.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
