/*
 * Holds one member's point total as two ints, the member's id and the total, both 0 until set.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A member's point total.
 */
public class TotalPointBean implements Serializable{
	private static final long serialVersionUID = -4187168759580364399L;
	private int memberid;
	private int totalpoint;
	
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public int getTotalpoint() {
		return totalpoint;
	}
	public void setTotalpoint(int totalpoint) {
		this.totalpoint = totalpoint;
	}
}
