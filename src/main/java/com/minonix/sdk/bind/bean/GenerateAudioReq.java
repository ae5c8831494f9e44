package com.minonix.sdk.bind.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Asks for the sound wave that carries str to the master in the given mode.
 */
public class GenerateAudioReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String str;
    private String mode;

    public void setStr(String str) {
        this.str = str;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
