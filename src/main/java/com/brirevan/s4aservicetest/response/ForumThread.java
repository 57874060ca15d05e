/*
 * Holds the summary of one thread: its id tid, the forum fid it lives in, its subject and author,
 * when it was opened, and who posted last and when.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A forum thread. dateline is when it was opened and lastpost when its newest post came, both in
 * milliseconds.
 */
public class ForumThread implements Serializable{
	private static final long serialVersionUID = 1932878417144018823L;
	private int tid;
	private int fid;
	private String subject;
	/**
	 * authorid and author travel together, the name beside the id, and nothing here keeps them in
	 * step.
	 */
	private int authorid;
	private String author;
	/**
	 * This is a long because millisecond counts pass the int range: Integer.MAX_VALUE, 2147483647
	 * ms, is under 25 days.
	 */
	private long dateline;
	private long lastpost;
	private String lastposter;
	/**
	 * A stored count, not derived from any list of Post objects, so it is whatever the sender
	 * filled in.
	 */
	private int replies;
	
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public int getAuthorid() {
		return authorid;
	}
	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public long getDateline() {
		return dateline;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
	public long getLastpost() {
		return lastpost;
	}
	public void setLastpost(long lastpost) {
		this.lastpost = lastpost;
	}
	public String getLastposter() {
		return lastposter;
	}
	public void setLastposter(String lastposter) {
		this.lastposter = lastposter;
	}
	public int getReplies() {
		return replies;
	}
	public void setReplies(int replies) {
		this.replies = replies;
	}
}
