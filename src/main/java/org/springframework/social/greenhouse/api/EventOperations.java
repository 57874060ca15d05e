package org.springframework.social.greenhouse.api;

import java.util.Date;
import java.util.List;

/* EventOperations 이벤트 데이터에 대한 동작(이벤트목록 얻기) 함수들 정의
 *
 */
public interface EventOperations {

	/**
	 * Get a list of upcoming events
	 * 
	 * @return a list of {@link Event} objects
	 */
	List<Event> getUpcomingEvents();

	/**
	 * Get a list of events occurring on or after the given date
	 * 
	 * @param fromDate - the date to get events starting from
	 * 
	 * @return a list of {@link Event} objects
	 */
	List<Event> getEventsAfter(Date fromDate);
	
}
