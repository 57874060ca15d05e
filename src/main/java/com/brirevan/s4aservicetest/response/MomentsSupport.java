/*
 * Serializable bean for one support entry on a moment, tying a support id and a moment id to the
 * acting account and its name. issupport is a plain int flag whose value no setter checks. Unset
 * fields stay 0 or null.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class MomentsSupport implements Serializable{
	private static final long serialVersionUID = -5001933201678978470L;
	private int supportid;
	private int momentsid;
	private int accountid;
	private int issupport;
	private String accountname;
	
	public int getAccountid() {
		return accountid;
	}
	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}
	public int getIssupport() {
		return issupport;
	}
	public void setIssupport(int issupport) {
		this.issupport = issupport;
	}
	public int getMomentsid() {
		return momentsid;
	}
	public void setMomentsid(int momentsid) {
		this.momentsid = momentsid;
	}
	public int getSupportid() {
		return supportid;
	}
	public void setSupportid(int supportid) {
		this.supportid = supportid;
	}
	public String getAccountname() {
		return accountname;
	}
	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
}
