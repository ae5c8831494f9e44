/*
 * Switches the phone's audio into in-communication mode for a call and later restores what it
 * found. init records the mode and speakerphone state before switching, close writes them back,
 * and the initialized flag makes a repeat of either a no-op.
 */
package com.minonix.rtoyapp.video;

import android.content.Context;
import android.media.AudioManager;

/**
 * Sets the phone's audio up for a live call with the robot, and puts it back as it was when the
 * call screen closes.
 */
public class RBAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE
    }

    private final AudioManager audioManager;
    private final Runnable onStateChange;
    private int savedMode;
    private boolean savedSpeakerphoneOn;
    private boolean initialized;

    private RBAudioManager(Context context, Runnable onStateChange) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.onStateChange = onStateChange;
    }

    public static RBAudioManager create(Context context, Runnable onStateChange) {
        return new RBAudioManager(context, onStateChange);
    }

    public void init() {
        // A second init would record the in-call mode itself, and close could then never bring
        // back the original mode.
        if (initialized) {
            return;
        }
        savedMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        initialized = true;
    }

    public void setAudioDevice(AudioDevice device) {
        // Works without init. The callback runs on the calling thread right after the change.
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        onStateChange.run();
    }

    public void close() {
        if (!initialized) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMode(savedMode);
        initialized = false;
    }
}
