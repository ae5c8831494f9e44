/*
 * Hosts a SettingsFragment and keeps each preference's summary in step with its stored value.
 * onCreate reads thirteen keys from string resources and attaches the fragment. onResume registers
 * for changes and fills in every summary, and onPause unregisters, so summaries update live only
 * while the activity is in the foreground. Six keys hold booleans shown as enabled or disabled
 * text; seven hold strings shown as their value, with the password masked.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.app.AppCompatActivity;

import com.minonix.rtoyapp.R;

public class SettingsActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The summary helpers look up preferences by these keys, so each must name a preference in the
     * fragment or setSummary is called on null.
     */
    private String resolutionKey;
    private String fpsKey;
    private String bitrateKey;
    private String voSendKey;
    private String viSendKey;
    private String voPlayKey;
    private String viPlayKey;
    private String hwEncKey;
    private String hwDecKey;
    private String serverAddrKey;
    private String clientIdKey;
    private String accountKey;
    private String passwordKey;

    private SettingsFragment settingsFragment;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resolutionKey = getString(R.string.pref_resolution_key);
        fpsKey = getString(R.string.pref_fps_key);
        bitrateKey = getString(R.string.pref_bitrate_key);
        voSendKey = getString(R.string.pref_vosend_key);
        viSendKey = getString(R.string.pref_visend_key);
        voPlayKey = getString(R.string.pref_voplay_key);
        viPlayKey = getString(R.string.pref_viplay_key);
        hwEncKey = getString(R.string.pref_hwenc_key);
        hwDecKey = getString(R.string.pref_hwdec_key);
        serverAddrKey = getString(R.string.pref_server_addr_key);
        clientIdKey = getString(R.string.pref_clientid_key);
        accountKey = getString(R.string.pref_account_key);
        passwordKey = getString(R.string.pref_password_key);

        // Display the fragment as the main content.
        settingsFragment = new SettingsFragment();
        // The fragment replaces the activity's whole content view, so the activity has no layout
        // of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content,
                settingsFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set summary to be the user-description for the selected value
        SharedPreferences sharedPreferences = settingsFragment.getPreferenceScreen().getSharedPreferences();
        // Every summary is refilled here because changes made while paused were not observed by
        // the listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        applyStringSummary(sharedPreferences, resolutionKey);
        applyStringSummary(sharedPreferences, fpsKey);
        applyStringSummary(sharedPreferences, bitrateKey);
        applyBooleanSummary(sharedPreferences, voSendKey);
        applyBooleanSummary(sharedPreferences, viSendKey);
        applyBooleanSummary(sharedPreferences, voPlayKey);
        applyBooleanSummary(sharedPreferences, viPlayKey);
        applyBooleanSummary(sharedPreferences, hwEncKey);
        applyBooleanSummary(sharedPreferences, hwDecKey);
        applyStringSummary(sharedPreferences, serverAddrKey);
        applyStringSummary(sharedPreferences, accountKey);
        applyStringSummary(sharedPreferences, clientIdKey);
        applyStringSummary(sharedPreferences, passwordKey);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume so the preferences stop calling this activity
        // once it is paused.
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys outside both groups are ignored; each known key is routed to the helper that
        // matches its stored type.
        if (key.equals(voSendKey) || key.equals(viSendKey) || key.equals(voPlayKey)
                || key.equals(viPlayKey) || key.equals(hwEncKey) || key.equals(hwDecKey)) {
            applyBooleanSummary(sharedPreferences, key);
        } else if (key.equals(resolutionKey) || key.equals(fpsKey) || key.equals(bitrateKey)
                || key.equals(serverAddrKey) || key.equals(accountKey)
                || key.equals(clientIdKey) || key.equals(passwordKey)) {
            applyStringSummary(sharedPreferences, key);
        }
    }

    private void applyStringSummary(SharedPreferences sharedPreferences, String key) {
        Preference pref = settingsFragment.findPreference(key);
        // A missing string value is shown as an empty summary; the password is shown masked.
        String value = sharedPreferences.getString(key, "");
        // The regex "." turns each character into an asterisk, so "abc1" is shown as "****".
        pref.setSummary(key.equals(passwordKey) ? value.replaceAll(".", "*") : value);
    }

    private void applyBooleanSummary(SharedPreferences sharedPreferences, String key) {
        Preference pref = settingsFragment.findPreference(key);
        // A boolean that has never been stored defaults to true and is shown with the enabled
        // text.
        pref.setSummary(sharedPreferences.getBoolean(key, true)
                ? getString(R.string.pref_value_enabled) : getString(R.string.pref_value_disabled));
    }
}
