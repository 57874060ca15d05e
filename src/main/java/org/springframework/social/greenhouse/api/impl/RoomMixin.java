package org.springframework.social.greenhouse.api.impl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/* Jackson JSON 처리를 위한 추가적인 annotation을 정의한 mixin class
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class RoomMixin {
	/**
	 * The arguments bind by position as parentId, id, then label; any extra JSON properties are
	 * skipped.
	 */
	@JsonCreator
	RoomMixin(@JsonProperty("parentId") long parentId, @JsonProperty("id") long id, @JsonProperty("label") String label) {}		
}
