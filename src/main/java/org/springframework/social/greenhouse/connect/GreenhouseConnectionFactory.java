/*
 * Registers the provider id greenhouse with a GreenhouseServiceProvider built from the client
 * credentials and both base urls, paired with a GreenhouseAdapter, so that Spring Social can
 * create Greenhouse connections.
 */
package org.springframework.social.greenhouse.connect;

import org.springframework.social.connect.support.OAuth2ConnectionFactory;
import org.springframework.social.greenhouse.api.Greenhouse;

/* Greenhouse 연결을 만드는 ConnectionFactory
 *
 */
public class GreenhouseConnectionFactory extends OAuth2ConnectionFactory<Greenhouse> {

	public GreenhouseConnectionFactory(String clientId, String clientSecret, String apiUrlBase, String newsUrlBase) {
		super("greenhouse", new GreenhouseServiceProvider(clientId, clientSecret, apiUrlBase, newsUrlBase), new GreenhouseAdapter());
	}

}
