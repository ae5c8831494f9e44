/*
 * Search result holder that pairs a resourcesKey string with public lists of AlbumEntity albums
 * and PlayResourceEntity resources.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class SearchSourceData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String resourcesKey;

	public List<AlbumEntity> albums;

	public List<PlayResourceEntity> resources;

}
