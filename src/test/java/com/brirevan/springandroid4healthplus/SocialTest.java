/*
 * Tests friends, phone contacts, the moments timeline, comments and likes on moments, uploads and
 * covers through SpringAndroidService. setUp leaves the service signed out. Each test registers
 * its own members with signUp and switches between them with signInAs, because what a member sees
 * depends on friendship flags kept on each side of a pair.
 */
package com.brirevan.springandroid4healthplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirevan.s4aservicetest.response.Friend;
import com.brirevan.s4aservicetest.response.Moments;
import com.brirevan.s4aservicetest.response.PhoneContactsResponse;
import com.brirevan.s4aservicetest.response.UploadPhotoResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;

import stub.HealthPlusServer;

/** Friends, contacts, moments, comments and likes on them, covers and pictures. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	private SpringAndroidService service;

	@Before
	public void setUp() throws Exception {
		service = StandInServer.service();
	}

	/**
	 * Signs out before signing in so the named member replaces the current one; every signUp
	 * member has the password "secret".
	 */
	private int signInAs(String name) throws Exception {
		service.signOut();
		service.signin(name, "secret");
		return service.getMyId();
	}

	@Test
	public void findsAddsAndDeletesFriends() throws Exception {
		// The server keeps the code it texts to each phone, and lastMessage reads it back so
		// registration can use it. A code works only once.
		String phone = StandInServer.newName("150");
		service.getshortmessageverifycode(phone);
		int contact = service.registerwithverifycode(phone, StandInServer.SERVER.lastMessage(phone), "secret").getMemberid().intValue();
		String friendName = StandInServer.signUp(service);
		int friend = service.getMyId();
		StandInServer.signUp(service);
		int me = service.getMyId();

		assertEquals(friend, service.searchUser(friendName).getFriendid());
		List<PhoneContactsResponse> contacts = service.queryPhoneContacts(new String[] { phone, "000" });
		assertTrue(contacts.get(0).isRegistered());
		assertEquals(contact, contacts.get(0).getContactyysid());
		assertFalse(contacts.get(1).isRegistered());

		assertEquals(HealthPlusServer.OK, service.addFriend(friend).getReturncode());
		assertEquals(HealthPlusServer.UNCHANGED, service.addFriend(friend).getReturncode());
		assertEquals(1, service.searchUser(friendName).getIaddfriend());
		// The second argument sets my access to the friend's moments and the third lets the friend
		// see mine, as the 0 read back below shows.
		assertEquals(HealthPlusServer.OK, service.updateFriendAccess(friend, 0, 1).getReturncode());
		Friend mine = service.getAllFriend().get(0);
		assertEquals(1, mine.getIaddfriend());
		assertEquals(0, mine.getAccessfriendmomments());
		assertEquals("Nick " + friendName, mine.getFriendname());

		signInAs(friendName);
		Friend theirs = service.getAllFriend().get(0);
		assertEquals(me, theirs.getFriendid());
		assertEquals(1, theirs.getFriendaddi());
		assertEquals(0, theirs.getIaddfriend());
		assertEquals(HealthPlusServer.NOT_FOUND, service.delFriend(me).getReturncode());
	}

	@Test
	public void showsFriendsMomentsInTheTimelineOnly() throws Exception {
		StandInServer.signUp(service);
		int stranger = service.getMyId();
		service.insertMoments("stranger's", null, null, null, null, null, null, null, null, null);
		String friendName = StandInServer.signUp(service);
		int friend = service.getMyId();
		service.insertMoments("one", "http://127.0.0.1/a.png", "http://127.0.0.1/b.png", null, null, null, null, null, null, null);
		service.insertMoments("two", null, null, null, null, null, null, null, null, null);
		String me = StandInServer.signUp(service);
		int myId = service.getMyId();
		// Only the friend is added, so the timeline holds my moments and the friend's, highest
		// moment id first, while the stranger's stay hidden.
		service.addFriend(friend);
		service.insertMoments("three", null, null, null, null, null, null, null, null, null);

		List<Moments> first = service.firstGetMomentsTimeline(2);
		assertEquals("[three, two]", messages(first));
		// Below two's id with one row is one, which carries both image URLs sent.
		assertEquals("[one]", messages(service.getMoreMomentsTimeline(1, first.get(1).getMomentsid())));
		Moments one = service.getMoreMomentsTimeline(10, first.get(1).getMomentsid()).get(0);
		assertEquals(2, one.getImages().size());
		assertEquals("[three, two]", messages(service.getNewestMomentsTimeline(one.getMomentsid())));
		assertEquals("[two, one]", messages(service.getMomentsListByAccountid(friend, 0, 10)));
		assertEquals("[one]", messages(service.getMomentsListByAccountid(friend, first.get(1).getMomentsid(), 10)));
		assertEquals("[]", messages(service.getMomentsListByAccountid(stranger, 0, 10)));

		signInAs(friendName);
		// The friend stops letting me see their moments, so my timeline keeps only my own.
		assertEquals(HealthPlusServer.OK, service.updateFriendAccess(myId, 1, 0).getReturncode());
		signInAs(me);
		assertEquals("[three]", messages(service.firstGetMomentsTimeline(10)));
	}

	@Test
	public void commentsAndLikesFriendsMoments() throws Exception {
		String friendName = StandInServer.signUp(service);
		int friend = service.getMyId();
		service.insertMoments("look", null, null, null, null, null, null, null, null, null);
		int moment = service.firstGetMomentsTimeline(1).get(0).getMomentsid();
		StandInServer.signUp(service);
		try {
			// The moment is visible only to its owner and to members who added the owner, so this
			// stranger gets 404.
			service.insertMomentscomment(moment, "not a friend yet", 0);
			fail("a stranger commented");
		} catch (HttpClientErrorException expected) {
			assertEquals(404, expected.getStatusCode().value());
		}
		service.addFriend(friend);
		assertEquals(HealthPlusServer.OK, service.insertMomentscomment(moment, "nice", friend).getReturncode());
		assertEquals(HealthPlusServer.OK, service.addsupporttomoments(moment).getReturncode());
		assertEquals(HealthPlusServer.UNCHANGED, service.addsupporttomoments(moment).getReturncode());
		assertTrue(service.doISupportTheMoments(moment));

		// The friend has no like of their own, so their cancel is UNCHANGED. Their add and cancel
		// then return OK and leave the count at my 1.
		signInAs(friendName);
		assertEquals(friend, service.getMomentscommentsByMomentsid(moment).get(0).getReplytoid());
		assertEquals(1, service.getMomentsSupportCount(moment));
		assertFalse(service.doISupportTheMoments(moment));
		assertEquals(HealthPlusServer.UNCHANGED, service.cancelsupporttomoments(moment).getReturncode());
		service.addsupporttomoments(moment);
		assertEquals(HealthPlusServer.OK, service.cancelsupporttomoments(moment).getReturncode());
		assertEquals(1, service.getMomentsSupportCount(moment));
	}

	@Test
	public void uploadsAndDownloadsPicturesAndKeepsCover() throws Exception {
		StandInServer.signUp(service);
		File picture = File.createTempFile("picture", ".png");
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		Files.write(picture.toPath(), bytes);
		UploadPhotoResponse photo = service.uploadMomentsPhoto(picture.getPath());
		assertEquals(HealthPlusServer.OK, photo.getReturncode());
		// The server scales nothing, so the small URL gives back exactly the uploaded bytes.
		assertArrayEquals(bytes, service.downloadImageByUrl(photo.getSmallphotourl()));
		// The avatar upload also sets the member's avatar URL to the raw URL.
		String avatar = service.uploadAvatar(picture.getPath()).getRawphotourl();
		assertEquals(avatar, service.getProfileDetail().getAvatarurl());
		assertArrayEquals(bytes, service.downloadImageByUrl(avatar));

		assertEquals(0, service.getmyaccountcover().getCoverid());
		service.insertCover(photo.getRawphotourl());
		assertEquals(photo.getRawphotourl(), service.getmyaccountcover().getCoverurl());
		try {
			// Uploading a file that doesn't exist must raise a RestClientException.
			service.uploadAvatar(new File(picture.getParentFile(), "missing.png").getPath());
			fail("a missing file was uploaded");
		} catch (RestClientException expected) {
		}
	}

	private static String messages(List<Moments> moments) {
		List<String> messages = new ArrayList<String>();
		for (Moments moment : moments) {
			messages.add(moment.getMessage());
		}
		return messages.toString();
	}
}
