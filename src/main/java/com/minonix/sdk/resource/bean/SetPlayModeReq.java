/*
 * Request body with an int mode that stays 1 unless setMode changes it.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class SetPlayModeReq extends JuanReqData {
    private int mode = 1;//播放模式，默认为1

    public void setMode(int mode) {
        this.mode = mode;
    }
}
