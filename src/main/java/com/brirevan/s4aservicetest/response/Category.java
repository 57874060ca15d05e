/*
 * Pairs a category's id cid with its name; a Forum refers back to its category by holding the same
 * cid.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A forum category.
 */
public class Category implements Serializable{
	private static final long serialVersionUID = -6347158188398277680L;
	private int cid;
	private String name;
	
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
