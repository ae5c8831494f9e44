/*
 * Client description sent inside update requests. The constructor fills every field: via
 * "android", osver 0, locale "zh_CN", and the app name, version code, channel number and version
 * name from AppConfig constants.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.AppConfig;

import java.io.Serializable;

public class NewReqApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String via;
	private int osver;
	private String local;
	private String app;
	private int cver;
	private int ch;
	private String aver;

	public NewReqApp() {
		setVia("android");
		// osver is fixed at 0 instead of being read from the device; setOsver can override it
		// afterwards.
		setOsver(0);
		// Locale is set to zh_CN whatever the device settings are.
		setLocal("zh_CN");
		setApp(AppConfig.APP_NAME);
		setCver(AppConfig.CLIENT_VERSION_CODE);
		setCh(AppConfig.APP_CHANNEL_NUMBER);
		setAver(AppConfig.CLIENT_VERSION_NAME);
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
	public int getCver() {
		return cver;
	}
	public void setCver(int cver) {
		this.cver = cver;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public int getCh() {
		return ch;
	}
	public void setCh(int ch) {
		this.ch = ch;
	}
	public int getOsver() {
		return osver;
	}
	public void setOsver(int osver) {
		this.osver = osver;
	}

}
