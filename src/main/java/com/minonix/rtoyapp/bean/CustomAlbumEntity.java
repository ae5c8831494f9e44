/*
 * Serializable record of one custom album category, with public fields that are read and written
 * directly.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomAlbumEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public int parentId;

	public String title;

	public String description;

	public String keywords;

	public String pid;

	public String img;

	public String thumb;

	public String tags;

	public String act;

	public int total;

	public boolean isDefault;

	/**
	 * Starts as an empty list of capacity 1 rather than null, so ids can be added without a null
	 * check.
	 */
	public List<Integer> addedIds = new ArrayList<Integer>(1);

}
