/*
 * Runs SpringAndroidService's sports, day-record, exam, address, order, point and weather calls
 * against the test server, each test as a fresh member. Records are stored with the caller's
 * member id and read back only for that id, which the tests check by signing up a second member.
 * Sport types, calories, exams, reports and weather come from the data file.
 */
package com.brirevan.springandroid4healthplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirevan.s4aservicetest.response.CartAddressList;
import com.brirevan.s4aservicetest.response.DayRecord;
import com.brirevan.s4aservicetest.response.Exam;
import com.brirevan.s4aservicetest.response.ServerOrderList;
import com.brirevan.s4aservicetest.response.UserSport;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;

import stub.HealthPlusServer;

/** Sports, day records, exams, addresses, orders, points and weather. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

	private SpringAndroidService service;

	@Before
	public void setUp() throws Exception {
		service = StandInServer.service();
		StandInServer.signUp(service);
	}

	@Test
	public void keepsSportsRecordsOfTheMemberOnly() throws Exception {
		ObjectMapper json = new ObjectMapper();
		// The list goes as JSON bytes. The server gives each record the next id in order plus the
		// caller's member id, so the 600-second record gets the higher id.
		assertEquals(HealthPlusServer.OK, service.sendSportsRecord(json.writeValueAsBytes(Arrays.asList(sport(2, 1800), sport(3, 600)))).getReturncode());
		int me = service.getMyId();
		List<UserSport> mine = service.getMySportList();
		assertEquals(2, mine.size());
		assertEquals(me, mine.get(0).getMemberid());
		// The highest sport id of the member, which is the second record's.
		int latest = service.getLatestId(me);
		assertEquals(mine.get(1).getSportid(), latest);
		// Returns the records with an id above the given one, as JSON bytes: after the first
		// record there is one, after the latest there are none.
		UserSport[] after = json.readValue(service.getSportsRecord(me, mine.get(0).getSportid()), UserSport[].class);
		assertEquals(1, after.length);
		assertEquals(600, after[0].getDuration());
		assertEquals(0, json.readValue(service.getSportsRecord(me, latest), UserSport[].class).length);

		StandInServer.signUp(service);
		assertEquals(0, service.getMySportList().size());
		// The earlier member's id is now asked for while another member is signed in. Records are
		// read only when the id given is the caller's and they belong to the caller, so the
		// answers are 0 and none.
		assertEquals(0, service.getLatestId(me));
		assertEquals(0, json.readValue(service.getSportsRecord(me, 0), UserSport[].class).length);
	}

	private static UserSport sport(int type, int duration) {
		UserSport sport = new UserSport();
		sport.setSporttypeid(type);
		sport.setDuration(duration);
		sport.setStarttime(new Timestamp(1700000000000L));
		return sport;
	}

	@Test
	public void readsSportsTypesAndCalories() {
		assertEquals("running", service.getSportsType().get(1).getSportsname());
		assertEquals(9.8f, service.getSportsCalopry().get(1).getCalory(), 0.001f);
	}

	@Test
	public void filtersDayRecordsByTypeAndDateRange() {
		// A second save for the same date and type replaces the value, so the 2026-03-05 weight
		// ends as 68.5 rather than as a new row; steps is a separate type.
		service.saveDayRecord("2026-03-01", "weight", "70");
		service.saveDayRecord("2026-03-05", "weight", "69");
		service.saveDayRecord("2026-03-09", "weight", "68");
		service.saveDayRecord("2026-03-05", "steps", "9000");
		service.saveDayRecord("2026-03-05", "weight", "68.5");
		// Both ends of the range are inclusive, and yyyy-MM-dd strings compare in date order, so
		// 03-09 is left out; rows come oldest date first.
		List<DayRecord> range = service.getDayRecordListByTypeAndScope("weight", "2026-03-01", "2026-03-05");
		assertEquals(2, range.size());
		assertEquals("2026-03-01", range.get(0).getRecorddate());
		assertEquals("68.5", range.get(1).getRecordvalue());
		assertEquals(3, service.getAllDayRecordListByType("weight").size());
		assertEquals(1, service.getAllDayRecordListByType("steps").size());
	}

	@Test
	public void readsExamsOfATypeAndReports() {
		assertEquals(2, service.getExamTypeList().size());
		List<Exam> stress = service.getExamListByTypeId(1);
		assertEquals(1, stress.size());
		Exam exam = service.getExamByExamId(stress.get(0).getExam_id());
		assertEquals(2, exam.getQuestions().size());
		assertEquals(5, exam.getScorerules().get(1).getScore_from());
		assertEquals(1, service.getExamReportList().size());
		try {
			// An exam id that the data file lacks gets 404.
			service.getExamByExamId(99);
			fail("an unknown exam was found");
		} catch (HttpClientErrorException expected) {
			assertEquals(404, expected.getStatusCode().value());
		}
	}

	@Test
	public void keepsExamHistoryOfTheMemberOnly() throws Exception {
		service.newExamHistory("stress", 1700000000000L, "4");
		assertEquals(1700000000000L, service.getExamHistoryList().get(0).getTesttime().getTime());
		StandInServer.signUp(service);
		assertEquals(0, service.getExamHistoryList().size());
	}

	@Test
	public void keepsAddressesOrdersAndPoints() throws Exception {
		// getProtect gives the path prefix of the address, order and point calls. The last
		// argument picks the action: 1 reads, 2 adds or spends, 3 deletes.
		String protect = StandInServer.api(service).userOperations().getProtect();
		MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("consignee", "Li");
		form.add("phone", "139");
		form.add("address", "1 Main Street");
		CartAddressList addresses = service.handleProtectAddress(protect + "address", form, 2);
		assertEquals("Li", addresses.get(0).getConsignee());

		form.clear();
		form.add("addressid", String.valueOf(addresses.get(0).getAddressid()));
		form.add("goods", "shoes");
		form.add("price", "12.5");
		// An order must name one of the member's own addresses. The whole part of its price, 12 of
		// 12.5, is added to the member's points.
		ServerOrderList orders = service.handleProtectOrder(protect + "order", form, 2);
		assertEquals("shoes", orders.get(0).getGoods());
		assertEquals(12, service.handleProtectPoint(protect + "point", new LinkedMultiValueMap<String, String>(), 1).getTotalpoint());

		form.clear();
		form.add("points", "5");
		// Spending 5 of 12 leaves 7; spending 8 of those 7 then fails with 400.
		assertEquals(7, service.handleProtect(protect + "point", form, 2).get("totalpoint"));
		form.set("points", "8");
		try {
			service.handleProtectPoint(protect + "point", form, 2);
			fail("spent more points than the total");
		} catch (HttpClientErrorException expected) {
			assertEquals(400, expected.getStatusCode().value());
		}

		form.clear();
		form.add("addressid", String.valueOf(addresses.get(0).getAddressid()));
		// Deleting answers with the addresses left over, which here is none.
		assertEquals(0, service.handleProtectAddress(protect + "address", form, 3).size());
	}

	@Test
	public void readsWeatherOfAKnownPlace() {
		// An unknown place is not an HTTP error: the answer is a JSON body whose returncode is
		// NOT_FOUND.
		assertTrue(service.getWeather("Beijing", "Haidian").contains("sunny"));
		assertTrue(service.getWeather("Beijing", "Nowhere").contains("\"returncode\":" + HealthPlusServer.NOT_FOUND));
	}
}
