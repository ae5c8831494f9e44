/*
 * Base request body. Its constructor gives each new instance a fresh ReqApp, the user id from
 * AccountUtil and, when login data exists, its token. appid is never set here and stays null until
 * setAppid is called.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.sdk.base.bean.ReqApp;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

public class JuanReqBaseData implements Serializable {

	private static final long serialVersionUID = 1L;

	private  ReqApp app;
	private String myid;
	private String token;
	private String appid;


	public JuanReqBaseData(){
		setApp(new ReqApp());
		setMyid(AccountUtil.getUserId());
		// When no login data is stored, token stays null instead of failing, so a request built
		// before login carries AccountUtil's user id but no token.
		LoginData data = AccountUtil.getLoginData();
		if(data != null){
			setToken(data.getToken());
		}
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
