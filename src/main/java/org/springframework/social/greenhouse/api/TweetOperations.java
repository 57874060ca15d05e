package org.springframework.social.greenhouse.api;

/* TweetOperations
 *
 */
public interface TweetOperations {
   /**
    * Get the most recent public tweets for an event.
    * 
    * @param eventId - the event id
    * 
    * @return a {@link TweetFeed}
    */
	TweetFeed getTweetsForEvent(long eventId);

  /**
   * Get a list of up to (the most recent) 'count' tweets for an event.
   * 
   * @param eventId - the event id
   * @param count - the number of tweets to fetch
   * 
   * @return a {@link TweetFeed}
   */
	TweetFeed getTweetsForEvent(long eventId, int count);
	
   /**
    * Get a list of the most recent tweets for an event session.
    * 
    * @param eventId - the event id
    * @param sessionId - the session id
    * 
    * @return a {@link TweetFeed}
    */
	TweetFeed getTweetsForEventSession(long eventId, long sessionId);

  /**
   * Get a list of up to (the most recent ) 'count' tweets for an event session.
   * 
   * @param eventId - the event id
   * @param sessionId - the session id
   * @param count - the number of tweets to fetch
   * 
   * @return a {@link TweetFeed}
   */
	TweetFeed getTweetsForEventSession(long eventId, long sessionId, int count);
	
	/**
	 * Post a tweet for an event.
	 * 
	 * @param eventId - the event id
	 * @param message - the message text
	 */
	void postTweetForEvent(long eventId, String message);

	/**
	 * Post a tweet for an event session.
	 * 
	 * @param eventId - the event id
	 * @param sessionId - the session id
	 * @param message - the message text
	 */
	void postTweetForEventSession(long eventId, long sessionId, String message);
	
	/**
	 * Retweet a tweet for an event.
	 * 
	 * @param eventId - the event id
	 * @param tweetId - the id of the tweet to be retweeted
	 */
	void retweetForEvent(long eventId, long tweetId);

	/**
	 * Retweet a tweet for an event session.
	 * 
	 * @param eventId - the event id
	 * @param sessionId - the session id
	 * @param tweetId - the id of the tweet to be retweeted
	 */
	void retweetForEventSession(long eventId, long sessionId, long tweetId);

}
