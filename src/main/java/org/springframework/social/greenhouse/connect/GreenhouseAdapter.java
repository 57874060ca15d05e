/*
 * Fits the Greenhouse API into Spring Social's connection model by reading the current member's
 * profile. test treats any client error on that read as a dead connection, while
 * setConnectionValues and fetchUserProfile copy the id, name and picture from it. Each method
 * makes its own profile request, and nothing is cached between calls.
 */
package org.springframework.social.greenhouse.connect;

import org.springframework.social.connect.ApiAdapter;
import org.springframework.social.connect.ConnectionValues;
import org.springframework.social.connect.UserProfile;
import org.springframework.social.connect.UserProfileBuilder;
import org.springframework.social.greenhouse.api.Greenhouse;
import org.springframework.social.greenhouse.api.GreenhouseProfile;
import org.springframework.web.client.HttpClientErrorException;

/* Greenhouse API를 Spring Social의 connection 모델에 맞추는 adapter
 * The provider user id is the member's account id.
 */
public class GreenhouseAdapter implements ApiAdapter<Greenhouse> {

	public boolean test(Greenhouse api) {
		try {
			api.userOperations().getUserProfile();
			return true;
		} catch (HttpClientErrorException e) {
			return false;
		}
	}

	public void setConnectionValues(Greenhouse api, ConnectionValues values) {
		GreenhouseProfile profile = api.userOperations().getUserProfile();
		values.setProviderUserId(String.valueOf(profile.getId()));
		values.setDisplayName(profile.getDisplayName());
		values.setImageUrl(profile.getPictureUrl());
	}

	public UserProfile fetchUserProfile(Greenhouse api) {
		GreenhouseProfile profile = api.userOperations().getUserProfile();
		// Only the display name is set, so the other UserProfile fields stay unset.
		return new UserProfileBuilder().setName(profile.getDisplayName()).build();
	}

	/**
	 * The API has no status to update, so this does nothing.
	 */
	public void updateStatus(Greenhouse api, String message) {
	}

}
