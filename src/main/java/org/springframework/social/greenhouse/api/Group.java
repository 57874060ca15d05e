package org.springframework.social.greenhouse.api;

/* A group identified by an id and a label
 *
 */
public class Group {

	/**
	 * Neither field has a setter, so both stay null unless something outside this class assigns
	 * them.
	 */
	private String id;
	private String label;
	
	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
	
}
