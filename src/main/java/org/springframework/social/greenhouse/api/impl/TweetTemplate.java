/*
 * Reads and posts tweets for an event, or for one of its sessions, through the inherited postForm,
 * all over one shared RestTemplate. The readers return a TweetFeed. The overloads that take a
 * count post to the same path with one extra count field, so the count field is the only thing
 * that tells the two forms apart. The writers ask for a Void reply and return nothing, so an
 * exception from the call is the caller's only sign of failure.
 */
package org.springframework.social.greenhouse.api.impl;

import org.springframework.social.greenhouse.api.TweetFeed;
import org.springframework.social.greenhouse.api.TweetOperations;
import org.springframework.web.client.RestTemplate;

/* 이벤트와 세션에 대한 트윗을 다루는 동작을 하는 함수들을 포함한다.
 * Without a count, a feed holds every tweet.
 */
public class TweetTemplate extends AbstractGreenhouseOperations implements TweetOperations {

	private final RestTemplate restTemplate;

	/**
	 * isAuthorized and apiUrlBase go to the superclass, and only the RestTemplate is held here.
	 */
	public TweetTemplate(RestTemplate restTemplate, boolean isAuthorized, String apiUrlBase) {
		super(isAuthorized, apiUrlBase);
		this.restTemplate = restTemplate;
	}

	@Override
	public TweetFeed getTweetsForEvent(long eventId) {
		return postForm(restTemplate, "android/gettweetsforevent", form("eventId", eventId), TweetFeed.class);
	}

	@Override
	public TweetFeed getTweetsForEvent(long eventId, int count) {
		// count is sent exactly as given; this class does no range check, so zero or a negative
		// number reaches the service unchanged.
		return postForm(restTemplate, "android/gettweetsforevent", form("eventId", eventId, "count", count), TweetFeed.class);
	}

	@Override
	public TweetFeed getTweetsForEventSession(long eventId, long sessionId) {
		return postForm(restTemplate, "android/gettweetsforeventsession", form("eventId", eventId, "sessionId", sessionId), TweetFeed.class);
	}

	@Override
	public TweetFeed getTweetsForEventSession(long eventId, long sessionId, int count) {
		return postForm(restTemplate, "android/gettweetsforeventsession", form("eventId", eventId, "sessionId", sessionId, "count", count), TweetFeed.class);
	}

	@Override
	public void postTweetForEvent(long eventId, String message) {
		// The result of postForm is thrown away; Void.class only says that no body is read into an
		// object.
		postForm(restTemplate, "android/posttweetforevent", form("eventId", eventId, "message", message), Void.class);
	}

	@Override
	public void postTweetForEventSession(long eventId, long sessionId, String message) {
		postForm(restTemplate, "android/posttweetforeventsession", form("eventId", eventId, "sessionId", sessionId, "message", message), Void.class);
	}

	@Override
	public void retweetForEvent(long eventId, long tweetId) {
		postForm(restTemplate, "android/retweetforevent", form("eventId", eventId, "tweetId", tweetId), Void.class);
	}

	@Override
	public void retweetForEventSession(long eventId, long sessionId, long tweetId) {
		// All three ids are sent, so the event and the session must both match the tweet that the
		// service knows.
		postForm(restTemplate, "android/retweetforeventsession", form("eventId", eventId, "sessionId", sessionId, "tweetId", tweetId), Void.class);
	}

}
