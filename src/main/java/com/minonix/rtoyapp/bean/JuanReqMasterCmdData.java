/*
 * Standalone command payload, not derived from JuanReqBaseData. Construction fills in the login
 * token, the login data's user id and the current master's device type. mainctl is left null until
 * setMainctl is called.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.Serializable;

public  class JuanReqMasterCmdData implements Serializable {
	private static final long serialVersionUID = -1;

	private String mainctl;
	private String token;
	private String myid;
	private String production;

	public JuanReqMasterCmdData(){
		// Any Exception from these lookups is caught and printed, so construction does not fail on
		// it; fields set before the failure keep their values.
		try {
			LoginData loginData = AccountUtil.getLoginData();
			if(loginData != null){
				setToken(loginData.getToken());
				// Unlike JuanReqBaseData, myid comes from the login data and not from
				// AccountUtil.getUserId, so it stays null when there is no login data.
				setMyid(loginData.getUserId());
			}
			MasterDetail masterDetail = AccountUtil.getCurrentMaster();
			if (masterDetail != null) {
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
