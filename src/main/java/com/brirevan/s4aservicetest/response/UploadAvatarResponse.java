/*
 * Serializable bean carrying the result of an avatar upload: a return code with its description,
 * the photo id, and URLs for the raw, medium and small photo sizes. No code here defines which
 * return codes mean success. Each setter stores its value as given.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class UploadAvatarResponse implements Serializable{
	private static final long serialVersionUID = 1510430441570667316L;
	
	private int returncode;
	private String description;
	private int photoid;
	private String rawphotourl;
	/**
	 * The three URLs are independent fields. Nothing here derives one from another.
	 */
	private String mediumphotourl;
	private String smallphotourl;
	
	public int getReturncode() {
		return returncode;
	}
	public void setReturncode(int returncode) {
		this.returncode = returncode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getPhotoid() {
		return photoid;
	}
	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}
	public String getRawphotourl() {
		return rawphotourl;
	}
	public void setRawphotourl(String rawphotourl) {
		this.rawphotourl = rawphotourl;
	}
	public String getMediumphotourl() {
		return mediumphotourl;
	}
	public void setMediumphotourl(String mediumphotourl) {
		this.mediumphotourl = mediumphotourl;
	}
	public String getSmallphotourl() {
		return smallphotourl;
	}
	public void setSmallphotourl(String smallphotourl) {
		this.smallphotourl = smallphotourl;
	}
}
