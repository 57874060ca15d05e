package org.springframework.social.greenhouse.api;

import org.springframework.social.ApiBinding;

/* Greenhouse API binding의 계약interface
 * Greenhouse API와 상호작용하는 방법을 정의
 *
 */
public interface Greenhouse extends ApiBinding {
	
	/**
	 * Returns the interface defining operations on Events.
	 * @return the EventOperations interface
	 */
	EventOperations eventOperations();

	/**
	 * Returns the interface defining operations on Sessions for a given Event.
	 * @return the SessionOperations interface
	 */
	SessionOperations sessionOperations();

	/**
	 * Returns the interface defining operations on User data.
	 * @return the UserOperations interface
	 */
	UserOperations userOperations();

	/**
	 * Returns the interface defining operations on Tweets about a given Event or Session
	 * @return the TweetOperations interface
	 */
	TweetOperations tweetOperations();

	/**
	 * Returns the interface defining operations on News.
	 * @return the NewsOperations interface
	 */
	NewsOperations newsOperations();

}
