/*
 * Serializable bean for one recorded test: a record id, a member id, a type, a time and the result
 * text. The time is a java.sql.Timestamp and the result is free text. The setters store values
 * unchecked, so unset objects stay null and unset ints stay 0.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;

public class ExamHistory implements Serializable{
	private static final long serialVersionUID = 8047347128207304126L;
	private int id;
	private String type;
	private Timestamp testtime;
	private String testresult;
	private int memberid;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Timestamp getTesttime() {
		return testtime;
	}
	public void setTesttime(Timestamp testtime) {
		this.testtime = testtime;
	}
	public String getTestresult() {
		return testresult;
	}
	public void setTestresult(String testresult) {
		this.testresult = testresult;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	
	
}
