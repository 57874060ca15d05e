/*
 * Holds one tweet as its id, text, time of writing and the name of its sender, each with a setter
 * for mapping by property.
 */
package org.springframework.social.greenhouse.api;

import java.util.Date;

/**
 * A tweet about an event or one of its sessions.
 */
public class Tweet{
	private long id;
	private String text;
	private Date createdAt;
	/**
	 * A user name as text, not an id.
	 */
	private String fromUser;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public Date getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
	public String getFromUser() {
		return fromUser;
	}
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
}
