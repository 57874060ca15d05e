/*
 * Serializable bean describing one account's link to another: who added whom, who may see whose
 * moments, and the friend's display name and avatar URL. The relation flags are plain ints that
 * the code neither checks nor limits. Each direction is stored separately and read back exactly as
 * given.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class Friend implements Serializable{
	private static final long serialVersionUID = 7428154772809693986L;
	private int accountid; // user id.
	private int friendid; // friend id.
	/**
	 * The two add flags are kept apart so a one-sided link, where only one of them is set, stays
	 * visible. Nothing here derives one flag from the other, and the same holds for the two
	 * moments access flags below.
	 */
	private int iaddfriend; // i add friend, represent my operate.
	private int friendaddi; // friend add me as his friend.
	private int accessmymomments; // friend can access my moment.
	private int accessfriendmomments; // i can access friend's moment.
	private String friendname; //friend nickname.
	private String friendavatarurl; // friend's avatarurl.
	
	
	public int getAccountid() {
		return accountid;
	}
	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}
	public int getFriendid() {
		return friendid;
	}
	public void setFriendid(int friendid) {
		this.friendid = friendid;
	}
	public int getIaddfriend() {
		return iaddfriend;
	}
	public void setIaddfriend(int iaddfriend) {
		this.iaddfriend = iaddfriend;
	}
	public int getFriendaddi() {
		return friendaddi;
	}
	public void setFriendaddi(int friendaddi) {
		this.friendaddi = friendaddi;
	}
	public int getAccessmymomments() {
		return accessmymomments;
	}
	public void setAccessmymomments(int accessmymomments) {
		this.accessmymomments = accessmymomments;
	}
	public int getAccessfriendmomments() {
		return accessfriendmomments;
	}
	public void setAccessfriendmomments(int accessfriendmomments) {
		this.accessfriendmomments = accessfriendmomments;
	}
	public String getFriendname() {
		return friendname;
	}
	public void setFriendname(String friendname) {
		this.friendname = friendname;
	}
	public String getFriendavatarurl() {
		return friendavatarurl;
	}
	public void setFriendavatarurl(String friendavatarurl) {
		this.friendavatarurl = friendavatarurl;
	}
}
