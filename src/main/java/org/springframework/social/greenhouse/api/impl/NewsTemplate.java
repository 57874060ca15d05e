/*
 * Fetches news lists from the s4a server over HTTP. Each method puts its int arguments into a
 * form-encoded body, posts it through the shared RestTemplate to a path that the inherited
 * buildUri resolves against apiUrlBase, and returns the body decoded as a list of YysNewsResponse.
 * The only state is the injected RestTemplate and what the constructor hands to the superclass, so
 * calls need no set order.
 */
package org.springframework.social.greenhouse.api.impl;

import com.brirevan.s4aservicetest.response.YysNewsResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.social.greenhouse.api.NewsOperations;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/* 뉴스데이터를 가져오는 동작을 하는 함수들을 포함한다.
 *
 */
public class NewsTemplate extends AbstractGreenhouseOperations implements NewsOperations {

	/**
	 * Shared by all three calls; it is set once in the constructor and never replaced.
	 */
	private final RestTemplate restTemplate;

	public NewsTemplate(RestTemplate restTemplate, boolean isAuthorized, String apiUrlBase) {
		// isAuthorized and apiUrlBase go to the superclass, and buildUri depends on them for every
		// request path.
		super(isAuthorized, apiUrlBase);
		this.restTemplate = restTemplate;
	}
	
	/**
	 * A concrete subclass keeps YysNewsResponse as the element type at run time, which erasure
	 * would drop with a plain List.class. exchange can then build YysNewsResponse objects rather
	 * than generic maps.
	 */
	@SuppressWarnings("serial")
	private static class YysNewsResponseList extends ArrayList<YysNewsResponse> {}
	
	/** 지정한 개수만큼의 뉴스목록을 얻는다.
	 * 
	 * @param categoryorderno
	 * @param start
	 * @param rows
	 * @return
	 * 
	 * API path : android/firstgetnews
	 */
	@Override
	public List<YysNewsResponse> firstGetNewsList(int categoryorderno, int start, int rows) {
		HttpHeaders requestHeaders = new HttpHeaders();
		// Form-urlencoded makes the map go out as key=value pairs; for start 0, rows 20 and
		// category 3 the body reads start=0&rows=20&categoryorderno=3, in insertion order, since
		// LinkedMultiValueMap keeps it.
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		formData.add("start",String.valueOf(start));
		formData.add("rows",String.valueOf(rows));
		formData.add("categoryorderno",String.valueOf(categoryorderno));
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(formData, requestHeaders);
		ResponseEntity<YysNewsResponseList> responseEntity = restTemplate.exchange(buildUri("android/firstgetnews"), 
				HttpMethod.POST, requestEntity, YysNewsResponseList.class);
		return responseEntity.getBody();
	}

	/** 마지막으로 본 뉴스id보다 새로운 뉴스들을 얻는다.
	 * 
	 * @param categoryorderno
	 * @param maxnewsid
	 * @return
	 * 
	 * API path : android/getnewestnews
	 */
	@Override
	public List<YysNewsResponse> getNewestNewsList(int categoryorderno, int maxnewsid) {
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		// Sends no row count, so the size of the newer batch is left to the server.
		formData.add("categoryorderno",String.valueOf(categoryorderno));
		formData.add("maxnewsid",String.valueOf(maxnewsid));
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(formData, requestHeaders);
	    ResponseEntity<YysNewsResponseList> responseEntity = restTemplate.exchange(buildUri("android/getnewestnews"), 
				HttpMethod.POST, requestEntity, YysNewsResponseList.class);
		return responseEntity.getBody();
	}

	/** 마지막으로 얻은 뉴스id보다 작은값의 id를 가진 뉴스들을 얻는다. 즉 새롭게 오래된 뉴스들을 얻는다.
	 * 
	 * @param categoryorderno
	 * @param minnewsid
	 * @param rows
	 * @return
	 * 
	 * API path : android/getmorenews
	 */
	@Override
	public List<YysNewsResponse> getMoreNewsList(int categoryorderno, int minnewsid, int rows) {
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		// Sends minnewsid with a rows limit, so each call reaches back at most rows items past the
		// oldest one already held.
		formData.add("minnewsid",String.valueOf(minnewsid));
		formData.add("rows",String.valueOf(rows));
		formData.add("categoryorderno",String.valueOf(categoryorderno));
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(formData, requestHeaders);
		ResponseEntity<YysNewsResponseList> responseEntity = restTemplate.exchange(buildUri("android/getmorenews"), 
				HttpMethod.POST, requestEntity, YysNewsResponseList.class);
		return responseEntity.getBody();
	}

}
