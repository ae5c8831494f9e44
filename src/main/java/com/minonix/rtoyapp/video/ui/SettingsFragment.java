package com.minonix.rtoyapp.video.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.minonix.rtoyapp.R;

/**
 * The video settings screen, from xml/preferences; SettingsActivity keeps the summaries.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
