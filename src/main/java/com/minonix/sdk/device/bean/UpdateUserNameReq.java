/*
 * Carries just the new name; the user to rename is not a field here.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * Renames the signed-in user.
 */
public class UpdateUserNameReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
