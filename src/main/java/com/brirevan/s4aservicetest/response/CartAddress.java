/*
 * Carries one delivery address between client and server: addressid names the address, memberid
 * its owner, and consignee and phone say who receives there. A ServerOrder points at it through
 * its own addressid.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A delivery address of a member.
 */
public class CartAddress implements Serializable{
	/**
	 * Fixed so that serialized copies stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -763165174950763479L;
	private int addressid;
	private int memberid;
	private String consignee;
	private String phone;
	private String address;
	
	public int getAddressid() {
		return addressid;
	}
	public void setAddressid(int addressid) {
		this.addressid = addressid;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
