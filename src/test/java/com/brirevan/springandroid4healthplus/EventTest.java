/*
 * Checks the Greenhouse event, session and tweet operations, taken from the signed-in service's
 * own connection through StandInServer.api, against the events and sessions in the server's data
 * file. Favorites, ratings and tweets are kept per member on the server. Some steps therefore sign
 * up a second member to see how the answers combine.
 */
package com.brirevan.springandroid4healthplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.social.greenhouse.api.Event;
import org.springframework.social.greenhouse.api.EventSession;
import org.springframework.social.greenhouse.api.Greenhouse;
import org.springframework.social.greenhouse.api.SessionOperations;
import org.springframework.social.greenhouse.api.TweetFeed;
import org.springframework.social.greenhouse.api.TweetOperations;
import org.springframework.web.client.HttpClientErrorException;

/** Events, their sessions and tweets, through the signed-in connection's API. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

	private SpringAndroidService service;

	private Greenhouse api;

	@Before
	public void setUp() throws Exception {
		service = StandInServer.service();
		StandInServer.signUp(service);
		api = StandInServer.api(service);
	}

	/**
	 * Noon in Asia/Shanghai, the zone the events carry, so the instant falls on that calendar day
	 * when the server groups sessions by day in the event's zone.
	 */
	private static Date day(int year, int month, int day) {
		return Date.from(ZonedDateTime.of(year, month, day, 12, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant());
	}

	@Test
	public void readsUpcomingEventsAndEventsAfterADate() {
		// Upcoming means the event has not yet ended; getEventsAfter keeps events that start at or
		// after the given instant.
		List<Event> upcoming = api.eventOperations().getUpcomingEvents();
		assertEquals(1, upcoming.size());
		Event event = upcoming.get(0);
		assertEquals("Health Plus", event.getGroup().getLabel());
		assertEquals("Asia/Shanghai", event.getTimeZone().getId());
		assertEquals("Convention centre", event.getVenues().get(0).getName());
		assertEquals(39.99, event.getVenues().get(0).getLocation().get("latitude"), 0.001);
		assertEquals(2, api.eventOperations().getEventsAfter(day(2020, 1, 1)).size());
		assertEquals(1, api.eventOperations().getEventsAfter(day(2021, 1, 1)).size());
	}

	@Test
	public void keepsFavoritesAndRatingsOfSessions() throws Exception {
		SessionOperations sessions = api.sessionOperations();
		List<EventSession> first = sessions.getSessionsOnDay(1, day(2099, 6, 1));
		assertEquals(2, first.size());
		assertEquals("Room B", first.get(1).getRoom().getLabel());
		assertEquals(13, sessions.getSessionsOnDay(1, day(2099, 6, 2)).get(0).getId());

		// Each call toggles the favorite: true when the session becomes a favorite, false when it
		// stops being one, then true again.
		assertTrue(sessions.updateFavoriteSession(1, 11));
		assertFalse(sessions.updateFavoriteSession(1, 11));
		assertTrue(sessions.updateFavoriteSession(1, 11));
		List<EventSession> favorites = sessions.getFavoriteSessions(service.getMyId());
		assertEquals(1, favorites.size());
		assertTrue(favorites.get(0).isFavorite());
		assertEquals(11, sessions.getConferenceFavoriteSessions(1).get(0).getId());

		// The answer is the mean of all members' ratings: 4 from the first member, then (4 + 5) /
		// 2 = 4.5 once a second member rates.
		assertEquals(4f, sessions.rateSession(1, 12, 4, "good"), 0.001f);
		StandInServer.signUp(service);
		// Fetched again so the rating goes through the newly signed-in member's connection.
		sessions = StandInServer.api(service).sessionOperations();
		assertEquals(4.5f, sessions.rateSession(1, 12, 5, "great"), 0.001f);
		assertEquals(4.5f, sessions.getSessionsOnDay(1, day(2099, 6, 1)).get(1).getRating(), 0.001f);
		try {
			// Only ratings from 1 to 5 are accepted, so 6 gets 400.
			sessions.rateSession(1, 13, 6, "too high");
			fail("a rating above 5 was kept");
		} catch (HttpClientErrorException expected) {
			assertEquals(400, expected.getStatusCode().value());
		}
	}

	@Test
	public void postsReadsAndRetweetsTweets() {
		TweetOperations tweets = api.tweetOperations();
		tweets.postTweetForEvent(1, "hello");
		tweets.postTweetForEvent(1, "world");
		// Tweets come highest id first, so "world" leads. With no count all tweets are shown and
		// the page is the last; with count 1 it is not.
		TweetFeed feed = tweets.getTweetsForEvent(1);
		assertEquals("world", feed.getTweets().get(0).getText());
		assertTrue(feed.isLastPage());
		TweetFeed newest = tweets.getTweetsForEvent(1, 1);
		assertEquals(1, newest.getTweets().size());
		assertFalse(newest.isLastPage());
		// Retweeting "hello" posts a new newest tweet reading "RT @" plus the poster's display
		// name, then ": hello".
		tweets.retweetForEvent(1, feed.getTweets().get(1).getId());
		assertTrue(tweets.getTweetsForEvent(1, 1).getTweets().get(0).getText().endsWith(": hello"));

		tweets.postTweetForEventSession(1, 11, "in the room");
		long id = tweets.getTweetsForEventSession(1, 11).getMaxId();
		tweets.retweetForEventSession(1, 11, id);
		assertEquals(2, tweets.getTweetsForEventSession(1, 11, 5).getTweets().size());
		// The display name is the "Nick " nickname that signUp registers, hence the prefix.
		assertTrue(tweets.getTweetsForEventSession(1, 11).getTweets().get(0).getText().startsWith("RT @Nick "));
	}
}
