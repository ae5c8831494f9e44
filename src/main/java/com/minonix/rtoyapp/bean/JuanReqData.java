/*
 * Java runs JuanReqBaseData's constructor first. This constructor then adds the current master's
 * id as mainctl and its device type as production.
 */
package com.minonix.rtoyapp.bean;

import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;

public class JuanReqData extends JuanReqBaseData{
	private static final long serialVersionUID = 1L;
	private String mainctl;
	private String production;

	public JuanReqData(){
		MasterDetail masterDetail = AccountUtil.getCurrentMaster();
		// When there is no current master, mainctl and production both stay null.
		if(masterDetail != null){
			setMainctl(masterDetail.getId());
			setProduction(masterDetail.getDeviceType());
		}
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
}
