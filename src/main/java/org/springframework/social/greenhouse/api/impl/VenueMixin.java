package org.springframework.social.greenhouse.api.impl;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/* Jackson JSON 처리를 위한 추가적인 annotation을 정의한 mixin class
 * Venue JSON데이터를 처리하는 어노테이션 정의
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class VenueMixin {
	/**
	 * The values in location must be JSON numbers to fit Map<String, Double>; id is a primitive
	 * long, so an absent id becomes 0.
	 */
	@JsonCreator
	VenueMixin(@JsonProperty("id") long id, @JsonProperty("name") String name, 
			@JsonProperty("postalAddress") String postalAddress, 
			@JsonProperty("locationHint") String locationHint, 
			@JsonProperty("location") Map<String, Double> location) {}		
}
