/*
 * Drives SpringAndroidService's forum, news-list, news-comment and like calls against the
 * HealthPlusServer that StandInServer starts once per run. setUp gives each test a new service
 * signed in as a new member. Posts, comments and likes stay on the server across tests, so the
 * comment and like tests use newName URLs. Counts of categories, forums and news come from the
 * data file the server reads at start.
 */
package com.brirevan.springandroid4healthplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirevan.s4aservicetest.response.ForumThread;
import com.brirevan.s4aservicetest.response.NewsComment;
import com.brirevan.s4aservicetest.response.Post;
import com.brirevan.s4aservicetest.response.YysNewsResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.web.client.HttpClientErrorException;

import stub.HealthPlusServer;

/** Forum, news lists, news comments and likes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	private SpringAndroidService service;

	@Before
	public void setUp() throws Exception {
		service = StandInServer.service();
		StandInServer.signUp(service);
	}

	@Test
	public void readsForumCategoriesAndForums() {
		assertEquals(2, service.getAllForumCategory().size());
		assertEquals(2, service.getForumsByCid(1).size());
		assertEquals(3, service.getAllForums().size());
	}

	@Test
	public void pagesThreadsAndPosts() {
		// The server's clock never repeats a value, so each new thread's last post is later than
		// the one before, and C is the newest.
		for (String subject : new String[] { "A", "B", "C" }) {
			assertEquals(HealthPlusServer.OK, service.newPost(3, subject, subject + "1").getReturncode());
		}
		// Threads come latest last post first and are then paged: start 0 with 2 rows gives C and
		// B, and start 2 gives A.
		List<ForumThread> first = service.getForumThreads(3, 0, 2);
		assertEquals("[C, B]", subjects(first));
		ForumThread a = service.getForumThreads(3, 2, 2).get(0);
		assertEquals("A", a.getSubject());
		Post opening = service.getPostsByTid(a.getTid(), 0, 1).get(0);
		assertEquals("A1", opening.getMessage());

		// The reply moves A's last post past every other thread's, putting A first. It raises A's
		// replies from 0 to 1 and takes position 2, one above the highest position in the thread.
		service.replyPost(3, opening.getPid(), a.getTid(), "A2");
		assertEquals("[A, C, B]", subjects(service.getForumThreads(3, 0, 10)));
		assertEquals(1, service.getForumThreads(3, 0, 1).get(0).getReplies());
		// The bound is C's last post from before the reply, so only A lies above it and only B
		// lies below it.
		assertEquals("[A]", subjects(service.getForumThreadsByMaxLastpost(3, first.get(0).getLastpost())));
		assertEquals("[B]", subjects(service.getForumThreadsByMinLastpost(3, first.get(0).getLastpost(), 1)));
		assertEquals(2, service.getPostsByTid(a.getTid(), 0, 10).size());
		List<Post> after = service.getPostsByMaxPosition(a.getTid(), 1, 10);
		assertEquals(1, after.size());
		assertEquals(2, after.get(0).getPosition());
		try {
			// Forum 1 has no thread with A's tid, so the server answers 404, which reaches the
			// test as an HttpClientErrorException.
			service.replyPost(1, opening.getPid(), a.getTid(), "wrong forum");
			fail("a reply went to a thread of another forum");
		} catch (HttpClientErrorException expected) {
			assertEquals(404, expected.getStatusCode().value());
		}
	}

	private static String subjects(List<ForumThread> threads) {
		List<String> subjects = new ArrayList<String>();
		for (ForumThread thread : threads) {
			subjects.add(thread.getSubject());
		}
		return subjects.toString();
	}

	@Test
	public void pagesNewsOfOneCategory() throws Exception {
		// News is kept newest id first within a category: ids above 5 give [8, 7], and at most 2
		// ids below 5 give [4, 2].
		assertEquals("[8, 7, 5]", newsIds(service.firstGetNewsList(1, 0, 3)));
		assertEquals("[8, 7]", newsIds(service.getNewestNewsList(1, 5)));
		assertEquals("[4, 2]", newsIds(service.getMoreNewsList(1, 5, 2)));
		assertEquals("[9, 6, 3]", newsIds(StandInServer.api(service).newsOperations().firstGetNewsList(2, 0, 10)));
		assertEquals("[6]", newsIds(StandInServer.api(service).newsOperations().getMoreNewsList(2, 9, 1)));
		assertEquals("[9]", newsIds(StandInServer.api(service).newsOperations().getNewestNewsList(2, 6)));
	}

	private static String newsIds(List<YysNewsResponse> news) {
		List<Integer> ids = new ArrayList<Integer>();
		for (YysNewsResponse item : news) {
			ids.add(item.getNewsid());
		}
		return ids.toString();
	}

	@Test
	public void pagesCommentsOfOneNewsItem() {
		String url = StandInServer.newName("http://127.0.0.1/news/");
		// Comments are matched on the exact URL, so this one never shows up in the lists below.
		service.insertNewsComment(url + "other", "elsewhere");
		for (String text : new String[] { "c1", "c2", "c3" }) {
			service.insertNewsComment(url, text);
		}
		// Comments come highest id first: c3, c2, c1. Start 2 with one row is c1, two ids lie
		// above c1, and the one row below c3's id is c2.
		List<NewsComment> newest = service.getNewsCommentsByScope(url, 0, 2);
		assertEquals("c3", newest.get(0).getCommentcontent());
		assertEquals("c2", newest.get(1).getCommentcontent());
		assertEquals(3, service.getNewsCommentsByScope(url, 0, 10).size());
		int c1 = service.getNewsCommentsByScope(url, 2, 1).get(0).getCommentid();
		assertEquals(2, service.getNewsCommentsByMaxCommentidScope(url, c1).size());
		List<NewsComment> older = service.getNewsCommentsByMinCommentidScope(url, newest.get(0).getCommentid(), 1);
		assertEquals(1, older.size());
		assertEquals("c2", older.get(0).getCommentcontent());
	}

	@Test
	public void countsLikesOncePerMember() throws Exception {
		String url = StandInServer.newName("http://127.0.0.1/news/");
		// Likes are a set keyed by member and URL, so a repeated like or cancel answers UNCHANGED.
		// The count sums members: it is 2 after the second member likes and 1 after one cancels.
		assertEquals(HealthPlusServer.OK, service.addsupporttonews(url).getReturncode());
		assertEquals(HealthPlusServer.UNCHANGED, service.addsupporttonews(url).getReturncode());
		assertTrue(service.doISupportTheNews(url));
		StandInServer.signUp(service);
		assertFalse(service.doISupportTheNews(url));
		service.addsupporttonews(url);
		assertEquals(2, service.getNewsSupportCount(url));
		assertEquals(HealthPlusServer.OK, service.cancelsupporttonews(url).getReturncode());
		assertEquals(HealthPlusServer.UNCHANGED, service.cancelsupporttonews(url).getReturncode());
		assertEquals(1, service.getNewsSupportCount(url));
		assertFalse(service.doISupportTheNews(url));
	}
}
