/*
 * Asks a server for Wi-Fi sound-wave setup data and hands the reply to a listener. getInstance
 * lazily creates one shared instance. getSoundwave stores the listener and builds the query, then
 * postAsynHttp joins it to AppConfig.URL_WIFI_SOUND and enqueues it on a fresh OkHttp client. The
 * reply arrives later on an OkHttp background thread, so listener code runs off the calling
 * thread. generateSoundwaveStr and encode build a separate '#'-separated string with backslash
 * escaping.
 */
package com.minonix.sdk.base;

import android.util.Base64;
import android.util.Log;

import com.minonix.sdk.AccountUtil;
import com.minonix.sdk.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WifiConfigManager {

    private static final String TAG = "ConfigNetworkHelper";
    /**
     * The same code is passed for transport failures and non-2xx replies, so listeners can tell
     * them apart only by the message.
     */
    private static final int ERROR_CODE = 1;

    /**
     * A zero-length array used solely as the monitor in getInstance.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * instance is written before this volatile flag is set, so a thread that reads true here also
     * sees the finished instance without locking.
     */
    private static volatile boolean isInited = false;
    private static WifiConfigManager instance = null;

    private OkHttpClient mOkHttpClient;

    private WifiConfigListener mListener;

    private WifiConfigManager() {
    }

    public static WifiConfigManager getInstance() {
        if (isInited) {
            return instance;
        } else {
            synchronized (LOCK) {
                // Checked again inside the lock so two threads racing past the first check cannot
                // each create an instance.
                if (isInited) {
                    return instance;
                } else {
                    instance = new WifiConfigManager();
                    isInited = true;
                    return instance;
                }
            }
        }
    }

    /**
     * The ssid, joined with the user id, and the password are sent as query parameters. A
     * successful response's text is handed to listener.onSuccess; any other goes to onError.
     */
    public void getSoundwave(String routerName, String routerPwd, WifiConfigListener listener) {

        // Stored in a field; each request keeps the listener that was set when it was made.
        mListener = listener;
        // UTF-8 is supported on every Java platform, so the catch is not reached in practice; if
        // it were, the null here would be appended to the base URL as the text "null".
        String generateAudioUrlArgs = null;
        try {
            // "#<userId>" is appended to the ssid before URL encoding. For example, "My Net"
            // becomes "My Net#<userId>".
            generateAudioUrlArgs = String.format("openId=&deviceId=&mode=v1&ssid=%s&pwd=%s",
                    URLEncoder.encode(routerName + "#" + AccountUtil.getUserId(), "utf-8"),
                    URLEncoder.encode(routerPwd, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        postAsynHttp(generateAudioUrlArgs);
    }

    private void postAsynHttp(String url) {

        // A final local is needed for the anonymous callback to capture this request's listener
        // rather than reading the field later.
        final WifiConfigListener listener = mListener;
        // The query is concatenated directly, so URL_WIFI_SOUND must already supply any '?'
        // separator.
        url = AppConfig.URL_WIFI_SOUND + url;
        // the query carries the wifi password, so only the base address is logged
        Log.d(TAG, "url = " + AppConfig.URL_WIFI_SOUND);
        // Each call creates a new client and replaces the field; earlier requests keep running on
        // their own clients.
        mOkHttpClient = new OkHttpClient();

        // No method is set, so OkHttp sends this as a GET.
        Request request = new Request.Builder().url(url).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d(TAG, "onFailure = " + e.getMessage());
                listener.onError(ERROR_CODE, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before the status check so its text can also go to
                // onError.
                String ack = response.body().string();
                Log.d(TAG, "onResponse = " + ack);
                // isSuccessful is true only for status codes 200–299.
                if (!response.isSuccessful()) {
                    listener.onError(ERROR_CODE, ack);
                    return;
                }
                listener.onSuccess(ack);
            }
        });
    }

    /**
     * Emits "v1#" and five '#'-separated fields, leaving a field empty when its argument is null.
     * For example, ssid "ab" with all others null gives "v1#YWI=####".
     */
    private String generateSoundwaveStr(String ssid, String passwd, String remark, String email, String phone) {
        final StringBuilder result = new StringBuilder();
        result.append("v1#");
        if (ssid != null) {
            // Base64.DEFAULT wraps lines and ends with a newline; the regex removes whitespace
            // (and any '*') so the encoded ssid stays on one line.
            result.append(encode(Base64.encodeToString(ssid.getBytes(), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "")));
        }

        result.append('#');
        if (passwd != null) {
            result.append(encode(passwd));
        }
        result.append('#');
        if (remark != null) {
            result.append(encode(remark));
        }
        result.append('#');
        if (email != null) {
            result.append(encode(email));
        }
        result.append('#');
        if (phone != null) {
            result.append(encode(phone));
        }
        return result.toString();
    }

    // escapes '#' and '\' with a leading backslash
    private String encode(final String str) {
        final StringBuilder result = new StringBuilder();
        // For example, "a#b\c" becomes "a\#b\\c": each '#' or '\' gets one backslash written
        // before it, and other characters pass unchanged.
        for (int i = 0; i < str.length(); i++) {
            final char c = str.charAt(i);
            if (c == '#') {
                result.append('\\');
            } else if (c == '\\') {
                result.append('\\');
            }

            result.append(c);
        }

        return result.toString();
    }

}
