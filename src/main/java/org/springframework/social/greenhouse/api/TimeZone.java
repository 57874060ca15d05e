package org.springframework.social.greenhouse.api;

/* The timezone of an event or event session
 *
 */
public class TimeZone {

	private String id;

	/**
	 * This is stored by the constructor but has no getter; only id can be read.
	 */
	private boolean fixed;

	public TimeZone(String id, boolean fixed) {
		this.id = id;
		this.fixed = fixed;
	}

	public String getId() {
		return id;
	}

}
