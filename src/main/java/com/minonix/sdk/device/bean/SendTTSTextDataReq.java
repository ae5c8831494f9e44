package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Text for the current master to speak.
 */
public class SendTTSTextDataReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
