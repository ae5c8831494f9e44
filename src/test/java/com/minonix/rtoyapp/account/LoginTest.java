/*
 * Drives the account screens of the app under Robolectric against the test cloud in `cloud.store`,
 * which holds the users and the SMS codes it has sent. Each test builds a screen, types into and
 * clicks its fields, and follows the started screens with `next`. It then checks the toasts, the
 * records the cloud keeps, and the token that AccountUtil stores for the login. The SMS code
 * reaches the app either through SmsInbox, which the app reads to fill the code field, or by being
 * typed from `cloud.store.codes`.
 */
package com.minonix.rtoyapp.account;

import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.ForgetPwdCodeActivity;
import com.minonix.rtoyapp.account.ui.activity.ForgetPwdPhoneActivity;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.account.ui.activity.RegisterInputVCodeActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A1-A4: from the pre-login screen, register with the SMS code, log in, and reset a forgotten
 * password, against the cloud stand-in.
 */
public class LoginTest extends AppTest {

    @Test
    public void registerWithTheCodeFromTheSmsInbox() throws Exception {
        // Register from the pre-login screen's register link rather than opening the register
        // screen directly, so the link is checked too.
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(pre, R.id.to_regist);
        RegisterInputVCodeActivity register = next(pre, RegisterInputVCodeActivity.class);
        assertEquals(Arrays.asList("手机号", "验证码", "密码（至少6位）"), hints(register, R.id.phone, R.id.input_vcode, R.id.pwd));
        assertTrue(masked(register, R.id.pwd));
        type(register, R.id.phone, "13800000021");
        click(register, R.id.btn_resend_vcode);
        // The code exists in `cloud.store.codes` only after the cloud confirms the send, so the
        // toast must be awaited before the inbox is fed.
        waitForToast("验证码已发送");
        type(register, R.id.pwd, "abc123");
        // The code is not typed here; the app must read it from the delivered message and fill the
        // field itself.
        SmsInbox.receiveCode(cloud.store.codes.get("13800000021"));
        // Waits for the four characters of the code in the field, since the app fills it
        // asynchronously after the inbox changes.
        waitFor(() -> text(register, R.id.input_vcode).length() == 4);
        click(register, R.id.btn_finish);
        next(register, PreAddPuddingActivity.class);
        JsonObject user = cloud.store.userByPhone("13800000021");
        // The token the app keeps must be the one the cloud gave the new user, which proves the
        // registration logged the user in.
        assertEquals(user.get("token").getAsString(), AccountUtil.getLoginData().getToken());
    }

    @Test
    public void aWrongCodeDoesNotRegister() throws Exception {
        RegisterInputVCodeActivity register = Robolectric.buildActivity(RegisterInputVCodeActivity.class).setup().get();
        type(register, R.id.phone, "13800000022");
        click(register, R.id.btn_resend_vcode);
        waitForToast("验证码已发送");
        type(register, R.id.pwd, "abc123");
        // Picks a code that can never match the sent one: "1111" if the cloud sent "0000",
        // otherwise "0000".
        type(register, R.id.input_vcode, cloud.store.codes.get("13800000022").equals("0000") ? "1111" : "0000");
        click(register, R.id.btn_finish);
        waitForToast("验证码超时或无效，请重新获取");
        // A failed check must create no user for the phone.
        assertEquals(null, cloud.store.userByPhone("13800000022"));

        // At the end of the countdown the user asks for a new code; it counts down a second a step.
        waitFor(() -> countdown(register) <= 30);
        // Waits until the resend label shows 0, that is, until it offers a resend.
        waitFor(() -> countdown(register) == 0);
        click(register, R.id.btn_resend_vcode);
        // Waits until the new countdown has started before the five seconds are timed.
        waitFor(() -> countdown(register) > 0);
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start >= 5000);
        // With one second per step, a countdown that starts near 60 shows about 55 after five
        // seconds; the bound of 54 leaves room for one extra tick.
        assertTrue(countdown(register) >= 54);
    }

    /** The seconds that the resend button counts down, or 0 once it offers a resend. */
    private static int countdown(RegisterInputVCodeActivity register) {
        String label = text(register, R.id.btn_resend_vcode);
        // Any label other than the resend text keeps only its digits, so a label holding "57" plus
        // other characters gives 57.
        return label.equals("重新发送") ? 0 : Integer.parseInt(label.replaceAll("\\D", ""));
    }

    @Test
    public void loginRefusesAnEmptyOrWrongPasswordThenLogsIn() throws Exception {
        // Registers the user at the cloud, then clears the cached login so that the screens start
        // logged out.
        storeLogin("13800000023", "abc123", 0);
        AccountUtil.clearCache();
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(pre, R.id.to_login);
        LoginActivity login = next(pre, LoginActivity.class);
        assertEquals(Arrays.asList("手机号", "密码（至少6位）"), hints(login, R.id.phone, R.id.pwd));
        assertTrue(masked(login, R.id.pwd));
        type(login, R.id.phone, "13800000023");
        // With only the phone typed, the login button is not clickable yet.
        assertFalse(login.findViewById(R.id.butn_login).isClickable());
        type(login, R.id.pwd, "abc999");
        click(login, R.id.butn_login);
        waitForToast("密码错误");
        type(login, R.id.pwd, "abc123");
        click(login, R.id.butn_login);
        next(login, PreAddPuddingActivity.class);
        assertEquals(cloud.store.userByPhone("13800000023").get("token").getAsString(),
                AccountUtil.getLoginData().getToken());
    }

    @Test
    public void anUnregisteredPhoneIsOfferedRegistration() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000024");
        type(login, R.id.pwd, "abc123");
        click(login, R.id.butn_login);
        // An unknown phone gets this toast and a dialog; confirming it opens registration with the
        // phone already filled in.
        waitForToast("该手机号还没有注册");
        confirm();
        RegisterInputVCodeActivity register = next(login, RegisterInputVCodeActivity.class);
        assertEquals("13800000024", text(register, R.id.phone));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        storeLogin("13800000025", "abc123", 0);
        AccountUtil.clearCache();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.butn_forget_pwd);
        ForgetPwdPhoneActivity phone = next(login, ForgetPwdPhoneActivity.class);
        assertEquals(Arrays.asList("手机号"), hints(phone, R.id.phone));
        type(phone, R.id.phone, "13800000025");
        // Sending the code leads straight to the code screen, and the cloud stores the code under
        // the phone.
        click(phone, R.id.btn_send_code);
        ForgetPwdCodeActivity code = next(phone, ForgetPwdCodeActivity.class);
        assertEquals(Arrays.asList("验证码", "新密码（至少6位）"), hints(code, R.id.input_vcode, R.id.pwd));
        assertTrue(masked(code, R.id.pwd));
        SmsInbox.receiveCode(cloud.store.codes.get("13800000025"));
        waitFor(() -> text(code, R.id.input_vcode).length() == 4);
        type(code, R.id.pwd, "xyz789");
        click(code, R.id.btn_reset_pwd);
        waitForToast("密码已重置，请重新登录");
        // After a reset the app returns to the login screen, and the new password must then work
        // there.
        LoginActivity again = next(code, LoginActivity.class);
        type(again, R.id.phone, "13800000025");
        type(again, R.id.pwd, "xyz789");
        click(again, R.id.butn_login);
        next(again, PreAddPuddingActivity.class);
    }
}
