/*
 * Serializable bean describing one phone contact: the phone string, the contact's yys id, a
 * registered flag, and an add flag for each direction. The flags are booleans here, while Friend
 * and SearchUserResponse hold the same add relations as ints.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class PhoneContactsResponse implements Serializable{
	private static final long serialVersionUID = 8190235692742983404L;
	
	private String contactphone; // contact phone.
	private int contactyysid; // contact yys id.
	private boolean registered; // registered or not.
	/**
	 * Like registered, both add flags default to false when not set. No code here ties them to
	 * registered being true.
	 */
	private boolean iaddcontact;
	private boolean contactaddi;
	
	public String getContactphone() {
		return contactphone;
	}
	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}
	public int getContactyysid() {
		return contactyysid;
	}
	public void setContactyysid(int contactyysid) {
		this.contactyysid = contactyysid;
	}
	public boolean isRegistered() {
		return registered;
	}
	public void setRegistered(boolean registered) {
		this.registered = registered;
	}
	public boolean isIaddcontact() {
		return iaddcontact;
	}
	public void setIaddcontact(boolean iaddcontact) {
		this.iaddcontact = iaddcontact;
	}
	public boolean isContactaddi() {
		return contactaddi;
	}
	public void setContactaddi(boolean contactaddi) {
		this.contactaddi = contactaddi;
	}
}
