/*
 * Fetches events by posting a form through the inherited postForm and wrapping the returned Event
 * array as a list.
 */
package org.springframework.social.greenhouse.api.impl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.social.greenhouse.api.Event;
import org.springframework.social.greenhouse.api.EventOperations;
import org.springframework.web.client.RestTemplate;

/* 이벤트 데이터를 가져오는 동작을 하는 함수들을 포함한다.
 * Dates travel as milliseconds.
 */
public class EventTemplate extends AbstractGreenhouseOperations implements EventOperations {

	private final RestTemplate restTemplate;

	public EventTemplate(RestTemplate restTemplate, boolean isAuthorized, String apiUrlBase) {
		super(isAuthorized, apiUrlBase);
		this.restTemplate = restTemplate;
	}

	@Override
	public List<Event> getUpcomingEvents() {
		// Arrays.asList gives a fixed-size list backed by the array, so adding to it throws
		// UnsupportedOperationException.
		return Arrays.asList(postForm(restTemplate, "android/getupcomingevents", form(), Event[].class));
	}

	@Override
	public List<Event> getEventsAfter(Date fromDate) {
		// The date goes as getTime() milliseconds, turned to text by form(); a null fromDate
		// throws NullPointerException before any request.
		return Arrays.asList(postForm(restTemplate, "android/geteventsafter", form("fromDate", fromDate.getTime()), Event[].class));
	}

}
