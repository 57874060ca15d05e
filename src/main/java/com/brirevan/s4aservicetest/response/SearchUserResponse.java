/*
 * Serializable bean for one user search hit, seen from the searching account. It holds that
 * account's id, the found user's id, name, avatar URL and gender, and the two add flags. The flags
 * mirror those in Friend, but there are no moments access fields. All values are stored unchecked.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class SearchUserResponse implements Serializable{

	private static final long serialVersionUID = 1926734583985751865L;
	private int myaccountid;
	private int friendid;
	private int iaddfriend;
	private int friendaddi;
	private String friendname; //friend  nickname.
	private String friendavatar; // friend's avatarurl.
	/**
	 * Gender is an int with no set range or meaning in this code.
	 */
	private int gender;
	
	public int getMyaccountid() {
		return myaccountid;
	}
	public void setMyaccountid(int myaccountid) {
		this.myaccountid = myaccountid;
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
	public String getFriendname() {
		return friendname;
	}
	public void setFriendname(String friendname) {
		this.friendname = friendname;
	}
	public String getFriendavatar() {
		return friendavatar;
	}
	public void setFriendavatar(String friendavatar) {
		this.friendavatar = friendavatar;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
}
