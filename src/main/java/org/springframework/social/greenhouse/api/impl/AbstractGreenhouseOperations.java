/*
 * Gives each operations class a base url and a fixed authorization flag: postForm checks the flag,
 * builds the uri by appending the path to the base, and posts a form made by form().
 */
package org.springframework.social.greenhouse.api.impl;

import java.net.URI;

import org.springframework.core.io.Resource;
import org.springframework.social.MissingAuthorizationException;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/* 각 operations class의 공통 부분: API 기본 url과 인증 여부
 * Requests are form-encoded POSTs to a path under the base url.
 */
public abstract class AbstractGreenhouseOperations {

	private final boolean isAuthorized;

	private final String apiUrlBase;

	public AbstractGreenhouseOperations(boolean isAuthorized, String apiUrlBase) {
		this.isAuthorized = isAuthorized;
		this.apiUrlBase = apiUrlBase;
	}

	protected void requireAuthorization() {
		if (!isAuthorized) {
			throw new MissingAuthorizationException();
		}
	}

	protected URI buildUri(String path) {
		return URI.create(apiUrlBase + path);
	}

	/**
	 * Posts the form to the path under the base url and maps the answer to the given type. The
	 * form goes as multipart when it holds a Resource, else form-encoded.
	 */
	protected <T> T postForm(RestTemplate restTemplate, String path, MultiValueMap<String, Object> form, Class<T> responseType) {
		// Checked before any request, so an unauthorized instance fails without touching the
		// network.
		requireAuthorization();
		return restTemplate.postForObject(buildUri(path), form, responseType);
	}

	/**
	 * Builds a form from names and values: a null value is left out, a String[] value adds each
	 * element under its name, a Resource is kept as a file part, and any other value is sent as its
	 * text.
	 */
	protected static MultiValueMap<String, Object> form(Object... namesAndValues) {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
		// Reads name-value pairs, so an argument list of odd length throws
		// ArrayIndexOutOfBoundsException at its last name.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String name = (String) namesAndValues[i];
			Object value = namesAndValues[i + 1];
			// A null value drops the pair, so the name is absent rather than sent empty.
			if (value == null) {
				continue;
			} else if (value instanceof String[]) {
				// For example, form("id", new String[]{"1", "2"}) sends id=1 and id=2; an empty
				// array adds nothing.
				for (String element : (String[]) value) {
					form.add(name, element);
				}
			} else if (value instanceof Resource) {
				form.add(name, value);
			} else {
				// String.valueOf turns a Long 5 into "5".
				form.add(name, String.valueOf(value));
			}
		}
		return form;
	}

}
