package org.springframework.social.greenhouse.api;

import java.util.Date;
import java.util.List;

/* SessionOperations
 * 세션관리를 위해 필요한 주요한 동작을 하는 함수들의 interface
 */
public interface SessionOperations {

	/**
	 * Get a list of sessions occurring on the given day
	 * 
	 * @param eventId - the event id
	 * @param day - the date to get session for
	 * 
	 * @return a list of {@link EventSession} objects
	 */
	List<EventSession> getSessionsOnDay(long eventId, Date day);

	/**
	 * Get a list of all favorite sessions for a member
	 * 
	 * @param accountId - the account id
	 * 
	 * @return a list of {@link EventSession} objects
	 */
	List<EventSession> getFavoriteSessions(long accountId);

	/**
	 * Get a list of all favorite sessions for a event
	 * 
	 * @param eventId - the event id

	 * @return a list of {@link EventSession} objects
	 */
	List<EventSession> getConferenceFavoriteSessions(long eventId);

	/**
	 * Update the favorite status of a session of a event
	 * 
	 * @param eventId - the event id
	 * @param sessionId - the session id
	 */
	boolean updateFavoriteSession(long eventId, long sessionId);

	/**
	 * Rate a session of a event
	 * 
	 * @param eventId - the event id
	 * @param sessionId - the session id
	 * @param rating - the rating
	 * @param comment - the comment
	 */
	float rateSession(long eventId, long sessionId, int rating, String comment);

}
