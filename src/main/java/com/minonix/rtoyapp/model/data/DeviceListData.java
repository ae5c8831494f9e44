/*
 * Serializable wrapper holding a list of MasterDetail entries in the mcids field, null until set.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;
import java.util.List;

public class DeviceListData implements Serializable {
	/**
	 * 功能:绑定主机列表实体 </br>
	 */
	private List<MasterDetail> mcids;

	public List<MasterDetail> getMcids() {
		return mcids;
	}

	public void setMcids(List<MasterDetail> mcids) {
		this.mcids = mcids;
	}
	

}
