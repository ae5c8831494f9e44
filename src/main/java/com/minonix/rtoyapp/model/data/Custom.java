/*
 * Serializable data holder for a nickname, a device logo string and a list of network types. It is
 * exposed through plain getters and setters with no checks, so any field may be null.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

public class Custom implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nickName;
    private String devLogo;
    private List<String> netType;
    
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getDevLogo() {
        return devLogo;
    }
    public void setDevLogo(String devLogo) {
        this.devLogo = devLogo;
    }
    public List<String> getNetType() {
        return netType;
    }
    public void setNetType(List<String> netType) {
        this.netType = netType;
    }
    

}
