/*
 * Serializable wrapper around a single registed flag, which is false until set.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

public class Registed implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private boolean registed;

	public boolean isRegisted() {
		return registed;
	}

	public void setRegisted(boolean registed) {
		this.registed = registed;
	}
	
}
