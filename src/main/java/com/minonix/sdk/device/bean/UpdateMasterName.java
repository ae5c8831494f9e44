/*
 * Carries the new name only; which master gets renamed is not a field of this class.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Renames the current master.
 */
public class UpdateMasterName extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String newname;

    public void setNewname(String newname) {
        this.newname = newname;
    }
}
