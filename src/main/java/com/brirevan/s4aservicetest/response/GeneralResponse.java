/*
 * Base of the responses that carry a status; RegisterResponse adds a member id, so both can be
 * read through these two getters.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * The answer of a call that returns no data: a return code with its description.
 */
public class GeneralResponse implements Serializable{
	private static final long serialVersionUID = -1621659753109032356L;
	/**
	 * A primitive int, so an object built without setting it reads 0.
	 */
	private int returncode;
	private String description;
	
	public int getReturncode() {
		return returncode;
	}
	public void setReturncode(int returncode) {
		this.returncode = returncode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
