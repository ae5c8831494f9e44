/*
 * Request body whose age is kept as text and defaults to "0".
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class ModuleListReq extends JuanReqData {

    private String age = "0";

    /**
     * Converts the int to its decimal string, for example 5 becomes "5".
     */
    public void setAge(int age) {
        this.age = String.valueOf(age);
    }
}
