/*
 * Immutable: set once in the constructor and mapped from JSON through TweetFeedMixin.
 */
package org.springframework.social.greenhouse.api;

import java.util.List;

/* A page of tweets, newest first; maxId and sinceId are the largest and smallest ids on it
 *
 */
public class TweetFeed {

	private final boolean lastPage;

	private final long maxId;

	private final long sinceId;

	/**
	 * Kept as passed and returned as stored by getTweets(), not copied, so whoever holds it shares
	 * it.
	 */
	private final List<Tweet> tweets;

	public TweetFeed(boolean lastPage, long maxId, long sinceId, List<Tweet> tweets) {
		this.lastPage = lastPage;
		this.maxId = maxId;
		this.sinceId = sinceId;
		this.tweets = tweets;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public long getMaxId() {
		return maxId;
	}

	public long getSinceId() {
		return sinceId;
	}

	public List<Tweet> getTweets() {
		return tweets;
	}

}
