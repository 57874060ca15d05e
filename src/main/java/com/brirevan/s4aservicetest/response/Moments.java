/*
 * Holds one moment as its id, the poster's accountid and nickname, the message, its image urls and
 * when it was made.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * A moment: a member's message with up to nine image urls.
 */
public class Moments implements Serializable{
	private static final long serialVersionUID = -6394020647733290227L;
	private int momentsid;
	private int accountid;
	private String nickname;
	private String message;
	/**
	 * setImages stores the list it is given, of any length or null; no limit is checked in this
	 * class.
	 */
	private List<String> images;
	/**
	 * java.sql.Timestamp is a Date subclass that also holds nanoseconds.
	 */
	private Timestamp createtime;
	
	public int getMomentsid() {
		return momentsid;
	}
	public void setMomentsid(int momentsid) {
		this.momentsid = momentsid;
	}
	public int getAccountid() {
		return accountid;
	}
	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<String> getImages() {
		return images;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	public Timestamp getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}
}
