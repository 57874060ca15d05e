/*
 * Serializable bean for one recorded sport session of a member. It holds the session and type ids,
 * sensor id, mode, start time, duration, and the calory, distance and velocity figures. The three
 * figures are boxed Doubles, so they stay null until set, while the int fields fall back to 0. No
 * setter checks ranges or units. Velocity is stored as given rather than computed from distance
 * and duration.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;

public class UserSport implements Serializable{
	private static final long serialVersionUID = -91371690877611313L;
	private int memberid;
	private int sportid;
	private Timestamp starttime;
	private int sporttypeid;
	private int sensorid;
	private int mode;
	/**
	 * Duration is an int whose unit the code does not fix.
	 */
	private int duration;
	private Double calory;
	private Double distance;
	private Double velocity;
	
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public int getSportid() {
		return sportid;
	}
	public void setSportid(int sportid) {
		this.sportid = sportid;
	}
	public Timestamp getStarttime() {
		return starttime;
	}
	public void setStarttime(Timestamp starttime) {
		this.starttime = starttime;
	}
	public int getSporttypeid() {
		return sporttypeid;
	}
	public void setSporttypeid(int sporttypeid) {
		this.sporttypeid = sporttypeid;
	}
	public int getSensorid() {
		return sensorid;
	}
	public void setSensorid(int sensorid) {
		this.sensorid = sensorid;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public Double getCalory() {
		return calory;
	}
	public void setCalory(Double calory) {
		this.calory = calory;
	}
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public Double getVelocity() {
		return velocity;
	}
	public void setVelocity(Double velocity) {
		this.velocity = velocity;
	}
	
}
