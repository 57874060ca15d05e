/*
 * Immutable: its three fields are set once by the constructor and it has no setters, which is why
 * GreenhouseTemplate registers a mixin for it before JSON can be mapped into it.
 */
package org.springframework.social.greenhouse.api;

/* The member behind a connection: account id, display name and picture url
 *
 */
public class GreenhouseProfile {

	private final long id;

	private final String displayName;

	private final String pictureUrl;

	public GreenhouseProfile(long id, String displayName, String pictureUrl) {
		this.id = id;
		this.displayName = displayName;
		this.pictureUrl = pictureUrl;
	}

	public long getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

}
