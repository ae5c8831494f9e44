package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * Answer of tools/wave: the URL of the audio file that carries the sound-wave string.
 */
public class GenerateAudioRspData implements Serializable {
    private String file;

    public String getFile() {
        return file;
    }
}
