/*
 * Request bean for looking up a device's network-configuration mode. It adds the scan type and the
 * scanned info to the account and device fields inherited from JuanReqData.
 */
package com.minonix.sdk.bind.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class NetConfigModeReq extends JuanReqData{

    private static final long serialVersionUID = 1L;

    private int scan_type;

    private String info;

    public int getScan_type() {
        return scan_type;
    }

    public void setScan_type(int scan_type) {
        this.scan_type = scan_type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
