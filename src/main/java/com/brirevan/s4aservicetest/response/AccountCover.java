/*
 * Serializable bean pairing an account id with a cover id and cover URL. Each setter stores its
 * value unchecked, so the ints stay 0 and the URL stays null until set.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class AccountCover implements Serializable{
	private static final long serialVersionUID = -2266143215774247924L;
	private int accountid;
	private int coverid;
	private String coverurl;
	
	public int getAccountid() {
		return accountid;
	}
	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}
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
