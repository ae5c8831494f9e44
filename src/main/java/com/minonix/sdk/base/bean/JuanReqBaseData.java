/*
 * Serializable request bean whose constructor fills the app descriptor and the user id, token and
 * app id from AccountUtil. These values are read once, when the object is built, so a bean created
 * before a login or a token change keeps the old values unless its setters are called.
 */
package com.minonix.sdk.base.bean;

import com.minonix.sdk.AccountUtil;

import java.io.Serializable;

public class JuanReqBaseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ReqApp app;

    private String myid;

    private String token;

    private String appid;

    public JuanReqBaseData() {

        setApp(new ReqApp());

        setMyid(AccountUtil.getUserId());

        setToken(AccountUtil.getToken());

        setAppid(AccountUtil.getAppId());

    }

    public ReqApp getApp() {
        return app;
    }

    public void setApp(ReqApp app) {
        this.app = app;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
