/*
 * One module entry of a push message: a name, a from and a to version code, the target version
 * name and a feature string. Gson maps the snake_case JSON keys onto these camel-case fields.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageResMudle implements Serializable{
	private String name;

	/**
	 * fromVcode and toVcode are primitive ints, so they stay 0 when their keys are missing.
	 */
	@SerializedName("from_vcode")
	private int fromVcode;
	@SerializedName("to_vcode")
	private int toVcode;

	@SerializedName("to_vname")
	private String toVname;
	private String feature;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFromVcode() {
		return fromVcode;
	}

	public void setFromVcode(int fromVcode) {
		this.fromVcode = fromVcode;
	}

	public int getToVcode() {
		return toVcode;
	}

	public void setToVcode(int toVcode) {
		this.toVcode = toVcode;
	}

	public String getToVname() {
		return toVname;
	}

	public void setToVname(String toVname) {
		this.toVname = toVname;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}
}
