package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * The addresses the server gives an uploaded picture: the image, its thumbnail and its large copy.
 */
public class UploadUserAvatarData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String img;
	private String thumb;
	private String large;

	public String getImg() {
		return img;
	}

	public String getThumb() {
		return thumb;
	}

	public String getLarge() {
		return large;
	}
}
