/*
 * Holds a total count beside a list of CustomAlbumEntity categories; nothing here ties total to
 * the list's size.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class CustomAlbumData implements Serializable {

	private static final long serialVersionUID = 1L;

	public int total;

	public List<CustomAlbumEntity> categories;

}
