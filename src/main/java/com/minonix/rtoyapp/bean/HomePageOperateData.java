/*
 * Serializable holder for one operate entry: an id string, a list of HomePageOperateImg images and
 * a production string. The getters and setters simply store and return the references they are
 * given.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageOperateData implements Serializable{

	private String id;
	
	private List<HomePageOperateImg> imgs;
	
	private String production;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<HomePageOperateImg> getImgs() {
		return imgs;
	}

	public void setImgs(List<HomePageOperateImg> imgs) {
		this.imgs = imgs;
	}

	public String getProduction() {
		return production;
	}

	public void setProduction(String production) {
		this.production = production;
	}
}
