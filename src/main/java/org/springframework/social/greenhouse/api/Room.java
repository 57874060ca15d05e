/*
 * Immutable with no setters, so it is mapped from JSON through the RoomMixin that
 * GreenhouseTemplate registers; parentId ties it to its Venue's id.
 */
package org.springframework.social.greenhouse.api;

/* A room of a venue, where an event session takes place
 *
 */
public class Room {

	private final long parentId;

	private final long id;

	private final String label;

	public Room(long parentId, long id, String label) {
		this.parentId = parentId;
		this.id = id;
		this.label = label;
	}

	/**
	 * The id of the venue that holds this room.
	 */
	public long getParentId() {
		return parentId;
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

}
