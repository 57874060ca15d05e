/*
 * Holds one post: its id pid, the thread tid and forum fid it belongs to, its place in the thread,
 * its author and text, and when it was written.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * One post of a thread. The first post has position 1.
 */
public class Post implements Serializable{
	private static final long serialVersionUID = 7556367976285020032L;
	private int pid;
	private int tid;
	/**
	 * Repeats the thread's forum id; nothing here checks that the two agree.
	 */
	private int fid;
	/**
	 * Counts from 1, so the third post of a thread, which is its second reply, has position 3.
	 */
	private int position;
	private int authorid;
	private String author;
	private String message;
	private long dateline;
	
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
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
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getDateline() {
		return dateline;
	}
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}
}
