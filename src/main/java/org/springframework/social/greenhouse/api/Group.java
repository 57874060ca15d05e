package org.springframework.social.greenhouse.api;

/* A group identified by an id and a label
 *
 */
public class Group {

	private String id;
	private String label;

	public Group(String id, String label) {
		this.id = id;
		this.label = label;
	}
	
	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
	
}
