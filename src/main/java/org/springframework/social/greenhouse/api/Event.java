/*
 * Holds one event: id, title, start and end, description and hashtag, with the Group it belongs
 * to, its TimeZone and the venues it uses.
 */
package org.springframework.social.greenhouse.api;

import java.util.Date;
import java.util.List;

/**
 * An event with its group, time zone and venues.
 */
public class Event{
	private long id;
	private String title;
	/**
	 * java.util.Date values are stored and returned as the same objects, so changing a Date that a
	 * getter returned changes this event.
	 */
	private Date startTime;
	private Date endTime;
	private String description;
	private String hashtag;
	private Group group;
	/**
	 * This is the package's own TimeZone, not java.util.TimeZone, which is not imported here.
	 */
	private TimeZone timeZone;
	/**
	 * The list is kept as set and returned as is, and is null when never set.
	 */
	private List<Venue> venues;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getHashtag() {
		return hashtag;
	}
	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}
	public Group getGroup() {
		return group;
	}
	public void setGroup(Group group) {
		this.group = group;
	}
	public TimeZone getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
	public List<Venue> getVenues() {
		return venues;
	}
	public void setVenues(List<Venue> venues) {
		this.venues = venues;
	}
}
