/*
 * Standalone Serializable bean that holds the same six request fields as JuanReqData and fills
 * them from ReqApp and AccountUtil in its constructor. Because it does not extend JuanReqBaseData,
 * it cannot be passed where a JuanReqData is expected, such as PlusBaseService.post.
 */
package com.minonix.sdk.base.bean;

import com.minonix.sdk.AccountUtil;

import java.io.Serializable;

public class MinonixReqBaseData implements Serializable{
    private static final long serialVersionUID = 1L;

    private ReqApp app;

    private String myid;

    private String token;

    private String appid;

    private String mainctl;

    /**
     * The "storybox" default is assigned before the constructor body runs, and the constructor
     * then overwrites it with AccountUtil.getDeviceType(). After construction the field therefore
     * always holds the device type, even when that is null.
     */
    private String production = "storybox";

    public MinonixReqBaseData() {
        setApp(new ReqApp());

        setMyid(AccountUtil.getUserId());

        setToken(AccountUtil.getToken());

        setAppid(AccountUtil.getAppId());

        setMainctl(AccountUtil.getMasterId());

        setProduction(AccountUtil.getDeviceType());
    }

    public String getMainctl() {
        return mainctl;
    }

    public void setMainctl(String mainctl) {
        this.mainctl = mainctl;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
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
