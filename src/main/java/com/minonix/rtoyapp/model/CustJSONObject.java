/*
 * A JSONObject marked Serializable; the copy constructor duplicates its argument by printing it to
 * text and parsing that text back.
 */
package com.minonix.rtoyapp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustJSONObject extends JSONObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public CustJSONObject(JSONObject obj) throws JSONException {
		super(obj.toString());
	}

	public CustJSONObject() {
		super();
	}


}
