/*
 * Posts event-session queries and updates to fixed android/ paths through the inherited postForm,
 * using one shared RestTemplate for every call. Each method builds its form from its arguments as
 * name, value pairs and returns the typed reply, wrapping array replies in lists. The class keeps
 * no state besides the RestTemplate, so calls may come in any order.
 */
package org.springframework.social.greenhouse.api.impl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.social.greenhouse.api.EventSession;
import org.springframework.social.greenhouse.api.SessionOperations;
import org.springframework.web.client.RestTemplate;

/* 이벤트 세션을 관리하는 동작을 하는 함수들을 포함한다.
 * Dates travel as milliseconds.
 */
public class SessionTemplate extends AbstractGreenhouseOperations implements SessionOperations {

	/**
	 * Passed in by the constructor and used by every call in this class.
	 */
	private final RestTemplate restTemplate;

	public SessionTemplate(RestTemplate restTemplate, boolean isAuthorized, String apiUrlBase) {
		super(isAuthorized, apiUrlBase);
		this.restTemplate = restTemplate;
	}

	@Override
	public List<EventSession> getSessionsOnDay(long eventId, Date day) {
		// day.getTime() gives epoch milliseconds, so a null day throws NullPointerException before
		// any request is made.
		return Arrays.asList(postForm(restTemplate, "android/getsessionsonday", form("eventId", eventId, "day", day.getTime()), EventSession[].class));
	}

	@Override
	public List<EventSession> getFavoriteSessions(long accountId) {
		return Arrays.asList(postForm(restTemplate, "android/getfavoritesessions", form("accountId", accountId), EventSession[].class));
	}

	@Override
	public List<EventSession> getConferenceFavoriteSessions(long eventId) {
		return Arrays.asList(postForm(restTemplate, "android/getconferencefavoritesessions", form("eventId", eventId), EventSession[].class));
	}

	@Override
	public boolean updateFavoriteSession(long eventId, long sessionId) {
		// The Boolean reply is unboxed into the primitive return type, so a null reply would throw
		// NullPointerException.
		return postForm(restTemplate, "android/updatefavoritesession", form("eventId", eventId, "sessionId", sessionId), Boolean.class);
	}

	@Override
	public float rateSession(long eventId, long sessionId, int rating, String comment) {
		// The Float reply is unboxed in the same way, so a null reply would also throw here.
		return postForm(restTemplate, "android/ratesession", form("eventId", eventId, "sessionId", sessionId, "rating", rating, "comment", comment), Float.class);
	}

}
