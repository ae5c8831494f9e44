package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Describes the file part of an upload: its part name, and for a baby image or a voice message the baby or the length.
 */
public class UploadFileReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String file;
    private String babyId;
    private int length;

    public void setFile(String file) {
        this.file = file;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
