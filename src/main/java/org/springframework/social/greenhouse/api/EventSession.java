/*
 * Holds one session of an event: id, title, times, description and hashtag, its rating, whether
 * the caller marked it, and the Room it is in.
 */
package org.springframework.social.greenhouse.api;

import java.util.Date;

/**
 * A session of an event in one room. rating is the average of the members' ratings, and favorite
 * tells whether the calling member marked it.
 */
public class EventSession{
	private long id;
	private String title;
	private Date startTime;
	private Date endTime;
	private String description;
	private String hashtag;
	/**
	 * A float average: ratings of 4 and 5 from two members give 4.5.
	 */
	private float rating;
	/**
	 * Depends on the caller, so the same session read by two members can arrive with different
	 * values.
	 */
	private boolean favorite;
	/**
	 * The Room carries parentId, the id of the venue that holds it.
	 */
	private Room room;
	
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
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	public Room getRoom() {
		return room;
	}
	public void setRoom(Room room) {
		this.room = room;
	}
}
