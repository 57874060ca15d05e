package org.springframework.social.greenhouse.api.impl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/* Jackson JSON 처리를 위한 추가적인 annotation을 정의한 mixin class
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class GroupMixin {
	/**
	 * Binds the JSON id and label by constructor position; unknown JSON fields are ignored.
	 */
	@JsonCreator
	GroupMixin(@JsonProperty("id") String id, @JsonProperty("label") String label) {}		
}
