/*
 * Holds the prompt-tone on/off flag in one lazily created instance. The flag defaults to true, is
 * loaded once from Reservoir when the instance is constructed, and is written back only when it
 * changes.
 */
package com.minonix.rtoyapp.utils;

import com.minonix.rtoyapp.utils.reservoir.Reservoir;

public class PromptToneSwitch {

    private static PromptToneSwitch instance;
    private boolean enabled;
    private static Boolean defaultEnabled = true;

    private PromptToneSwitch() {
        enabled = defaultEnabled;
        loadSetting();
    }

    public static PromptToneSwitch getInstance() {
        if (instance == null) {
            synchronized (PromptToneSwitch.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new PromptToneSwitch();
                }
            }
        }
        return instance;
    }

    public void save(boolean state) {
        // The in-memory value changes before the write; if Reservoir.put fails, memory and storage
        // disagree until the next change.
        if (enabled != state) {
            enabled = state;
            try {
                Reservoir.put("PromptToneSwitch", state);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public boolean get() {
        return enabled;
    }

    private void loadSetting() {
        try {
            Boolean b = Reservoir.get("PromptToneSwitch", Boolean.class);
            // A missing stored value falls back to the default; if the read throws, enabled keeps
            // the default set in the constructor.
            enabled = b == null ? defaultEnabled : b;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
