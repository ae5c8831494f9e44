/*
 * Update-check request body. Extending UpdateReqBaseData means every instance starts with
 * production set and a fresh NewReqApp attached. The caller supplies the client id, network
 * string, location and the list of CheckUpdateModule entries to check.
 */
package com.minonix.rtoyapp.bean;

import java.util.List;

public class CheckUpdateReqData extends UpdateReqBaseData{
	private String clientId;
	private List<CheckUpdateModule> modules;
	private String net;
	private LocationData location;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public List<CheckUpdateModule> getModules() {
		return modules;
	}

	public void setModules(List<CheckUpdateModule> modules) {
		this.modules = modules;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public LocationData getLocation() {
		return location;
	}

	public void setLocation(LocationData location) {
		this.location = location;
	}
}
