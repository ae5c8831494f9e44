/*
 * Serializable holder for one album, with public fields that other code reads and writes directly;
 * nickname is a list of strings and stays null until assigned.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	public int id;

	public String title;

	public String description;

	public String keywords;

	public String pid;

	public String img;

	public String thumb;
	
	public String tags;
	
	public String act;
	
	public int fid;
	
	public int total;
	
	public List<String> nickname;

}
