package org.springframework.social.greenhouse.api.impl;

import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.social.greenhouse.api.Tweet;

/* Jackson JSON 처리를 위한 추가적인 annotation을 정의한 mixin class
 * TweetFeed JSON데이터를 처리하는 어노테이션 정의
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class TweetFeedMixin {
	/**
	 * maxId and sinceId are primitive longs, so absent values become 0; each element of tweets is
	 * built as a Tweet.
	 */
	@JsonCreator
	TweetFeedMixin(@JsonProperty("lastPage") boolean lastPage, @JsonProperty("maxId") long maxId, @JsonProperty("sinceId") long sinceId, @JsonProperty("tweets") List<Tweet> tweets) {
	}
}
