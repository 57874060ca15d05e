/*
 * Binds the Greenhouse API. The constructor hands the one RestTemplate from the superclass, its
 * authorization flag and a base url to five operations objects, which all send through it. The two
 * converter overrides shape how answers are read, and the accessors return the objects built once
 * in the constructor.
 */
package org.springframework.social.greenhouse.api.impl;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.social.greenhouse.api.EventOperations;
import org.springframework.social.greenhouse.api.Greenhouse;
import org.springframework.social.greenhouse.api.GreenhouseProfile;
import org.springframework.social.greenhouse.api.Group;
import org.springframework.social.greenhouse.api.NewsOperations;
import org.springframework.social.greenhouse.api.Room;
import org.springframework.social.greenhouse.api.SessionOperations;
import org.springframework.social.greenhouse.api.TimeZone;
import org.springframework.social.greenhouse.api.TweetFeed;
import org.springframework.social.greenhouse.api.TweetOperations;
import org.springframework.social.greenhouse.api.UserOperations;
import org.springframework.social.greenhouse.api.Venue;
import org.springframework.social.oauth2.AbstractOAuth2ApiBinding;

/* Greenhouse API binding의 구현
 * Every request carries the OAuth2 bearer token; the news operations use the news base url.
 */
public class GreenhouseTemplate extends AbstractOAuth2ApiBinding implements Greenhouse {

	private final UserOperations userOperations;

	private final NewsOperations newsOperations;

	private final EventOperations eventOperations;

	private final SessionOperations sessionOperations;

	private final TweetOperations tweetOperations;

	public GreenhouseTemplate(String accessToken, String apiUrlBase, String newsUrlBase) {
		super(accessToken);
		// Set on the one template that all operations share, so errors from any of them go through
		// this handler.
		getRestTemplate().setErrorHandler(new GreenhouseErrorHandler());
		// isAuthorized() is read once here and fixed in each operations object, so one built
		// without a token keeps refusing requests through requireAuthorization.
		this.userOperations = new UserTemplate(getRestTemplate(), isAuthorized(), apiUrlBase);
		// Only the news operations get newsUrlBase; the other four share apiUrlBase.
		this.newsOperations = new NewsTemplate(getRestTemplate(), isAuthorized(), newsUrlBase);
		this.eventOperations = new EventTemplate(getRestTemplate(), isAuthorized(), apiUrlBase);
		this.sessionOperations = new SessionTemplate(getRestTemplate(), isAuthorized(), apiUrlBase);
		this.tweetOperations = new TweetTemplate(getRestTemplate(), isAuthorized(), apiUrlBase);
	}

	@Override
	public EventOperations eventOperations() {
		return eventOperations;
	}

	@Override
	public SessionOperations sessionOperations() {
		return sessionOperations;
	}

	@Override
	public UserOperations userOperations() {
		return userOperations;
	}

	@Override
	public TweetOperations tweetOperations() {
		return tweetOperations;
	}

	@Override
	public NewsOperations newsOperations() {
		return newsOperations;
	}

	/**
	 * Registers the mixins that map the constructor-built classes.
	 */
	@Override
	protected MappingJacksonHttpMessageConverter getJsonMessageConverter() {
		// The superclass calls this as it builds its RestTemplate inside super(accessToken), so
		// this method must not rely on fields of this class, which are still unset then.
		MappingJacksonHttpMessageConverter converter = super.getJsonMessageConverter();
		// A new mapper replaces the converter's own, so any setting the superclass put on that
		// mapper does not carry over.
		ObjectMapper objectMapper = new ObjectMapper();
		// Mixins are added to the mapper's own deserialization config, so they take effect for
		// reads through it.
		DeserializationConfig config = objectMapper.getDeserializationConfig();
		config.addMixInAnnotations(GreenhouseProfile.class, GreenhouseProfileMixin.class);
		config.addMixInAnnotations(Group.class, GroupMixin.class);
		config.addMixInAnnotations(Room.class, RoomMixin.class);
		config.addMixInAnnotations(TimeZone.class, TimeZoneMixin.class);
		config.addMixInAnnotations(TweetFeed.class, TweetFeedMixin.class);
		config.addMixInAnnotations(Venue.class, VenueMixin.class);
		converter.setObjectMapper(objectMapper);
		return converter;
	}

	/**
	 * Reads bytes of any media type: sports records come as bytes, and pictures as what they are.
	 */
	@Override
	protected ByteArrayHttpMessageConverter getByteArrayMessageConverter() {
		// A new converter with its default media types, used in place of the superclass's
		// converter.
		return new ByteArrayHttpMessageConverter();
	}

}
