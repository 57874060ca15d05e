package org.springframework.social.greenhouse.api.impl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/* Jackson JSON 처리를 위한 추가적인 annotation을 정의한 mixin class
 * GreenhouseProfile JSON데이터를 처리하는 어노테이션 정의
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class GreenhouseProfileMixin {
	/**
	 * The arguments must match the target constructor by position; the JSON names accountId,
	 * displayName and pictureUrl bind through the annotations, and unknown fields are skipped.
	 */
	@JsonCreator
	GreenhouseProfileMixin(@JsonProperty("accountId") long id, @JsonProperty("displayName") String screenName, @JsonProperty("pictureUrl") String profileImageUrl) {}
}
