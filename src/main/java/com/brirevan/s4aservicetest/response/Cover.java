/*
 * Serializable bean holding a cover id and its URL, the same pair AccountCover carries but without
 * the account id. The setters store values unchecked.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class Cover implements Serializable{

	private static final long serialVersionUID = 5870374120029728444L;
	private int coverid;
	private String coverurl;
	public int getCoverid() {
		return coverid;
	}
	public void setCoverid(int coverid) {
		this.coverid = coverid;
	}
	public String getCoverurl() {
		return coverurl;
	}
	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}
}
