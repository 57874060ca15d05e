/*
 * Holds one comment on a moment: its own id, the momentsid of the Moments it belongs to, who wrote
 * it with their nickname, its text, whom it answers and when.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A comment on a moment. replytoid is the account replied to, 0 for none.
 */
public class MomentsComment implements Serializable{
	private static final long serialVersionUID = -2124199253642914092L;
	private int commentid;
	private int momentsid;
	private int accountid;
	/**
	 * Travels beside accountid as given; nothing here looks it up from the id, so the two can
	 * differ.
	 */
	private String nickname;
	private String comment;
	/**
	 * A plain int, so an unset field already reads as 0, the no-reply value.
	 */
	private int replytoid;
	private Timestamp createtime;
	
	public int getCommentid() {
		return commentid;
	}
	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}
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
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getReplytoid() {
		return replytoid;
	}
	public void setReplytoid(int replytoid) {
		this.replytoid = replytoid;
	}
	public Timestamp getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}
}
