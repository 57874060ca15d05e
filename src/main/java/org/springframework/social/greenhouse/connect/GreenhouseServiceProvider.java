/*
 * Builds one OAuth2Template for authorization and token exchange, then makes a new
 * GreenhouseTemplate for each access token from the same two base urls.
 */
package org.springframework.social.greenhouse.connect;

import org.springframework.social.greenhouse.api.Greenhouse;
import org.springframework.social.greenhouse.api.impl.GreenhouseTemplate;
import org.springframework.social.oauth2.AbstractOAuth2ServiceProvider;
import org.springframework.social.oauth2.OAuth2Template;

/* OAuth2 service provider: tokens come from apiUrlBase + oauth/token
 *
 */
public class GreenhouseServiceProvider extends AbstractOAuth2ServiceProvider<Greenhouse> {

	private final String apiUrlBase;

	private final String newsUrlBase;

	public GreenhouseServiceProvider(String clientId, String clientSecret, String apiUrlBase, String newsUrlBase) {
		// The urls are joined by plain concatenation, so apiUrlBase must end in a slash; for
		// example, a base ending in api/ gives api/oauth/authorize.
		super(new OAuth2Template(clientId, clientSecret, apiUrlBase + "oauth/authorize", apiUrlBase + "oauth/token"));
		this.apiUrlBase = apiUrlBase;
		this.newsUrlBase = newsUrlBase;
	}

	@Override
	public Greenhouse getApi(String accessToken) {
		// Each call returns a new template, and newsUrlBase is only passed through.
		return new GreenhouseTemplate(accessToken, apiUrlBase, newsUrlBase);
	}

}
