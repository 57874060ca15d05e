package org.springframework.social.greenhouse.api;

import com.brirevan.s4aservicetest.response.YysNewsResponse;

import java.util.List;

/* NewsOperations
 * s4a서버에 뉴스데이터에 접근하기 위한 주요한 동작들을 하는 함수들의 interface
 */
public interface NewsOperations {

	/** 지정한 개수만큼의 뉴스목록을 얻는다.
	 * 
	 * @param categoryorderno
	 * @param start
	 * @param rows
	 * @return
	 * 
	 * API path : android/firstgetnews
	 */
	List<YysNewsResponse> firstGetNewsList(int categoryorderno, int start, int rows);
	
	/** 마지막으로 본 뉴스id보다 새로운 뉴스들을 얻는다.
	 * 
	 * @param categoryorderno
	 * @param maxnewsid
	 * @return
	 * 
	 * API path : android/getnewestnews
	 */
	List<YysNewsResponse> getNewestNewsList(int categoryorderno, int maxnewsid);
	
	/** 마지막으로 얻은 뉴스id보다 작은값의 id를 가진 뉴스들을 얻는다. 즉 새롭게 오래된 뉴스들을 얻는다.
	 * 
	 * @param categoryorderno
	 * @param minnewsid
	 * @param rows
	 * @return
	 * 
	 * API path : android/getmorenews
	 */
	List<YysNewsResponse> getMoreNewsList(int categoryorderno, int minnewsid, int rows);
}
