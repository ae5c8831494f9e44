/*
 * Describes the calling client to the server. The constructor sets a fixed platform tag, reads the
 * package name, app version and operating version from SharedPreferencesUtil, takes the channel
 * number from AppConfig, and sets fixed locale and OS-version strings. Each request bean that uses
 * it creates its own instance.
 */
package com.minonix.sdk.base.bean;

import com.minonix.sdk.AppConfig;
import com.minonix.sdk.SharedPreferencesUtil;

import java.io.Serializable;

public class ReqApp implements Serializable{
    private static final long serialVersionUID = 1L;

    private String via;

    private String app;

    private String aver;

    private String cver;

    /**
     * The only int field; it is copied from the AppConfig.APP_CHANNEL_NUMBER constant.
     */
    private int ch;

    private String local;

    private String osver;

    public ReqApp() {
        setVia("android");// 客户端标识固定为android
        setApp(SharedPreferencesUtil.getPackageName());//包名
        setAver(SharedPreferencesUtil.getAppVersion());//版本号
        setCver(SharedPreferencesUtil.getAppCver());//运营版本号
        setCh(AppConfig.APP_CHANNEL_NUMBER);//运营渠道号
        // Locale and OS version are fixed values rather than read from the device, and these two
        // fields have setters but no getters.
        setLocal("zh_CN");
        setOsver("0");
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAver() {
        return aver;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public int getCh() {
        return ch;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }
}
