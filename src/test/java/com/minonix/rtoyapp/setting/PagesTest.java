/*
 * Checks screens reached from other screens. The feedback form refuses to submit without a
 * contact, then stores description and contact on the user's cloud record. The about page shows
 * the app version. The user agreement loads in the web screen, and a tel: link there starts the
 * dialer. The bind screen opens its help. Each test builds its starting activity with Robolectric,
 * clicks one view and takes the activity that click started with next().
 */
package com.minonix.rtoyapp.setting;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.RegisterInputVCodeActivity;
import com.minonix.rtoyapp.account.ui.activity.SettingUserActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.PreConnectActivity;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.setting.ui.activity.AboutActivity;
import com.minonix.rtoyapp.setting.ui.activity.OpinionActivity;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ST7, ST8, W1, HP1: feedback to the feedback address, the about page, a web page and the help.
 */
public class PagesTest extends AppTest {

    @Test
    public void sendFeedback() throws Exception {
        // The phone number used to sign in is the one later used to look up the stored feedback.
        storeLogin("13800000141", "abc123", 1);
        SettingUserActivity profile = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
        click(profile, R.id.ll_advice);
        OpinionActivity opinion = next(profile, OpinionActivity.class);
        assertEquals(Arrays.asList("联系方式（手机号或邮箱）"), hints(opinion, R.id.contact));
        ((EditText) opinion.findViewById(R.id.suggest)).setText("故事再多一些");
        // The description is filled but the contact is empty, so the submit is refused with a
        // toast.
        click(opinion, R.id.btn_submit);
        waitForToast("请填写联系方式");
        type(opinion, R.id.contact, "13800000141");
        click(opinion, R.id.btn_submit);
        waitForToast("感谢您的反馈");
        // Only the second submit, with a contact, finishes the screen.
        assertTrue(opinion.isFinishing());
        // feedback is an array on the user record; get(0) is its first and here only entry, whose
        // contact key is "contract".
        JsonObject sent = cloud.store.userByPhone("13800000141").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("故事再多一些", sent.get("description").getAsString());
        assertEquals("13800000141", sent.get("contract").getAsString());
    }

    @Test
    public void theAboutPageShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Shown as the bare version string, whereas AboutMeActivity shows it with a "v" prefix.
        assertEquals("1.3.0", text(about, R.id.app_version));
    }

    @Test
    public void theUserAgreementOpensInTheWebPage() throws Exception {
        RegisterInputVCodeActivity register = Robolectric.buildActivity(RegisterInputVCodeActivity.class).setup().get();
        click(register, R.id.user_secure);
        MinonixWebViewActivity web = next(register, MinonixWebViewActivity.class);
        WebView view = web.findViewById(R.id.minonix_webview);
        // The web view must load exactly the URL passed in the KEY_OUT_URL extra.
        assertEquals(web.getIntent().getStringExtra(MinonixWebViewActivity.KEY_OUT_URL), shadowOf(view).getLastLoadedUrl());
        // a tel: link on the page opens the dialer with its number
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4008001234");
        // The tel: link is expected to start an ACTION_DIAL activity whose data is the same tel:
        // URI.
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void theBindScreenOpensItsHelp() throws Exception {
        PreConnectActivity connect = Robolectric.buildActivity(PreConnectActivity.class).setup().get();
        click(connect, R.id.tv_helper_pre);
        HelperActivity help = next(connect, HelperActivity.class);
        // The help screen's texts must contain both the no-sound question and its answer.
        assertTrue(texts(help).contains(help.getString(R.string.question_no_sound)));
        assertTrue(texts(help).contains(help.getString(R.string.answer_no_sound)));
    }
}
