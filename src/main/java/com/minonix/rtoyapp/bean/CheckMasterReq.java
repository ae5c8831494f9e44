/*
 * Request payload whose JuanReqData constructor has already filled in the app info, user id,
 * token, current mainctl and production. The caller then adds module, version code, client id, mId
 * and a list of ProductionData entries.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

public class CheckMasterReq extends JuanReqData{
	private static final long serialVersionUID = 1L;
	
	private String module;
	private int vcode;
	private String clientId;
	private String mId;
	/**
	 * Has no initializer, so it stays null unless setModules is called.
	 */
	private List<ProductionData> modules;

	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public int getVcode() {
		return vcode;
	}
	public void setVcode(int vcode) {
		this.vcode = vcode;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public List<ProductionData> getModules() {
		return modules;
	}
	public void setModules(List<ProductionData> modules) {
		this.modules = modules;
	}
}
