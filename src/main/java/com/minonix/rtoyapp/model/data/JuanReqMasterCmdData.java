/*
 * Request payload whose constructor fills in the token and user id from the stored login data, and
 * production from the current master's device type. mainctl is left for the caller to set.
 */
package com.minonix.rtoyapp.model.data;

import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

public class JuanReqMasterCmdData implements Serializable {


    /**
     * 功能:主机信息实体 </br>
     */
    private String mainctl;

    private String token;

    private String myid;

    private String production;

    /**
     * serialVersionUID </br>
     */
    private static final long serialVersionUID = -1L;

    /**
     * If the login data or the current master is missing, its fields stay null. An exception from
     * either lookup is printed and swallowed, so construction never fails, but the fields after
     * the failing lookup may stay unset.
     */
    public JuanReqMasterCmdData() {
        try {
            LoginData loginData = AccountUtil.getLoginData();
            if (null != loginData) {
                setToken(loginData.getToken());
                setMyid(loginData.getUserId());
            }
            MasterDetail masterDetail = AccountUtil.getCurrentMaster();
            if (null != masterDetail) {
                setProduction(masterDetail.getDeviceType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMainctl() {
        return mainctl;
    }


    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }


    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public String getMyid() {
        return myid;
    }


    public void setMyid(String myid) {
        this.myid = myid;
    }


    public String getProduction() {
        return production;
    }


    public void setProduction(String production) {
        this.production = production;
    }


}
