/*
 * Holds one record of a member as strings, keyed by memberid, date and type, with its own id.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A member's record of one type on one date (yyyy-MM-dd).
 */
public class DayRecord implements Serializable{
	private static final long serialVersionUID = 6377716746489987426L;
	private int id;
	private int memberid;
	/**
	 * A plain string, so no date parsing happens here, and text in any other format passes through
	 * unchecked.
	 */
	private String recorddate;
	private String recordtype;
	/**
	 * Kept as text whatever the type, so the reader converts it.
	 */
	private String recordvalue;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public String getRecorddate() {
		return recorddate;
	}
	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}
	public String getRecordtype() {
		return recordtype;
	}
	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}
	public String getRecordvalue() {
		return recordvalue;
	}
	public void setRecordvalue(String recordvalue) {
		this.recordvalue = recordvalue;
	}
}
