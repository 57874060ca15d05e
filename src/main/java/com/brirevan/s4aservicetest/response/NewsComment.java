/*
 * Holds one comment on a news item: its id, the item's image url, the writer's accountid and
 * nickname, the text and when it was written.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A comment on a news item, which is keyed by its image url.
 */
public class NewsComment implements Serializable{
	private static final long serialVersionUID = 6735780273068482538L;
	private int commentid;
	/**
	 * Since the key is a url string, two items with the same image url would share their comments.
	 */
	private String imageurl;
	private int accountid;
	private String nickname;
	private String commentcontent;
	/**
	 * A java.sql.Timestamp, so it carries nanoseconds as well as milliseconds.
	 */
	private Timestamp createtime;
	
	public int getCommentid() {
		return commentid;
	}
	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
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
	public String getCommentcontent() {
		return commentcontent;
	}
	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}
	public Timestamp getCreatetime() {
		return createtime;
	}
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}
}
