/*
 * Immutable: set once in the constructor and mapped from JSON through VenueMixin; the location map
 * is kept and returned as passed, so callers share it.
 */
package org.springframework.social.greenhouse.api;

import java.util.Map;

/* A place where an event is held; location holds its latitude and longitude
 *
 */
public class Venue {

	/**
	 * The id that a Room's parentId refers to.
	 */
	private final long id;

	private final String name;

	private final String postalAddress;

	/**
	 * A free-text hint kept beside the postal address.
	 */
	private final String locationHint;

	private final Map<String, Double> location;

	public Venue(long id, String name, String postalAddress, String locationHint, Map<String, Double> location) {
		this.id = id;
		this.name = name;
		this.postalAddress = postalAddress;
		this.locationHint = locationHint;
		this.location = location;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPostalAddress() {
		return postalAddress;
	}

	public String getLocationHint() {
		return locationHint;
	}

	public Map<String, Double> getLocation() {
		return location;
	}

}
