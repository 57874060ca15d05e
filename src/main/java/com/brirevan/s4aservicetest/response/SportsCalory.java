/*
 * Plain, non-Serializable bean pairing a sports id with a boxed Float calorie value that stays
 * null until set.
 */
package com.brirevan.s4aservicetest.response;

public class SportsCalory {
	private int sportsid;
	private Float calory;
	public int getSportsid() {
		return sportsid;
	}
	public void setSportsid(int sportsid) {
		this.sportsid = sportsid;
	}
	public Float getCalory() {
		return calory;
	}
	public void setCalory(Float calory) {
		this.calory = calory;
	}
}
