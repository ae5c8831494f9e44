/*
 * Base for update requests. The constructor sets production to the string "com.minonix.rtoyapp"
 * and attaches a new NewReqApp, so every subclass instance starts with both filled.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

public class UpdateReqBaseData implements Serializable {

	private String production;
	private NewReqApp app;

	public UpdateReqBaseData(){
		setProduction("com.minonix.rtoyapp");
		setApp(new NewReqApp());
	}

	public String getProduction() {
		return production;
	}

	public void setProduction(String production) {
		this.production = production;
	}

	public NewReqApp getApp() {
		return app;
	}

	public void setApp(NewReqApp app) {
		this.app = app;
	}
}
