package org.springframework.social.greenhouse.api.impl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/* Jackson JSON 처리를 위한 추가적인 annotation을 정의한 mixin class
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class TimeZoneMixin {
	/**
	 * Matches TimeZone(String, boolean); a missing fixed property deserializes as false.
	 */
	@JsonCreator
	TimeZoneMixin(@JsonProperty("id") String id, @JsonProperty("fixed") boolean fixed) {}		
}
