/*
 * Pairs a sport's id with its name; records that name a sport hold only the int sportsid.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A kind of sport; sportsid is the id that SportsCalory and UserSport refer to.
 */
public class SportsType implements Serializable{
	private static final long serialVersionUID = -5306888268129104795L;
	private int sportsid;
	/**
	 * Display text only; the id, not this name, is what links records.
	 */
	private String sportsname;
	
	public int getSportsid() {
		return sportsid;
	}
	public void setSportsid(int sportsid) {
		this.sportsid = sportsid;
	}
	public String getSportsname() {
		return sportsname;
	}
	public void setSportsname(String sportsname) {
		this.sportsname = sportsname;
	}
}
