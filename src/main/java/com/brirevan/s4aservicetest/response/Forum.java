/*
 * Holds a forum as its id fid, its name, and cid, the id of the Category it falls under;
 * ForumThread and Post name their forum by the same fid.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A forum of one category.
 */
public class Forum implements Serializable{
	private static final long serialVersionUID = 4508000140513072918L;
	private int fid;
	private int cid;
	private String name;
	
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
