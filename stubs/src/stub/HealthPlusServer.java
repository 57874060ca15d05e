/*
 * Stand-in for the health and social server, which can't be had here. It is not that server: it is a
 * small in-memory HTTP server (the JDK's com.sun.net.httpserver, JSON through Jackson 1) that answers
 * only the paths the client library calls, under /healthplus/ and /yysnewseditor/, and computes every
 * answer from what was posted or from the JSON data file named when it starts (the data that only the
 * server's own staff would enter). It also stands in for the SMS and mail gateways: what it "sends"
 * (a verification code, a reset password, a binding mail) it keeps for each phone or address, and
 * prints. Nothing is stored on disk.
 *
 * Run alone: see README.md.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.codehaus.jackson.map.ObjectMapper;

public class HealthPlusServer {

	/** Return codes of the answers that carry one; README.md lists them. */
	public static final int OK = 0;
	public static final int TAKEN = 1;
	public static final int WRONG_CODE = 2;
	public static final int WRONG_PASSWORD = 3;
	public static final int NOT_FOUND = 4;
	public static final int UNCHANGED = 5;

	/** The path prefix of the address, order and point calls, as android/getprotect answers it. */
	private static final String PROTECT = "android/protect/";

	private static final ObjectMapper JSON = new ObjectMapper();

	private final SecureRandom random = new SecureRandom();
	private final String clientId;
	private final String clientSecret;
	private final Map<String, Object> data;
	private final HttpServer server;

	private final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> outbox = new HashMap<String, String>();
	private final Map<Integer, byte[]> photos = new HashMap<Integer, byte[]>();
	private final List<Map<String, Object>> sports = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> dayRecords = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> examHistory = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> newsComments = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> moments = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> momentsComments = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> tweets = new ArrayList<Map<String, Object>>();
	private final Map<String, Map<String, Object>> friends = new HashMap<String, Map<String, Object>>();
	private final Map<Integer, Map<String, Object>> covers = new HashMap<Integer, Map<String, Object>>();
	private final Set<String> likes = new HashSet<String>();
	private final Set<String> favorites = new HashSet<String>();
	private final Map<Long, Map<Integer, Integer>> ratings = new HashMap<Long, Map<Integer, Integer>>();
	private int lastId;
	private long lastTime;

	/** A registered member. */
	private static class Member {
		int id;
		String username;
		String password;
		String nickname;
		String phone;
		String email;
		String avatarurl;
		String channel;
		String version;
		int gender;
		int points;
	}

	/** A request: its form fields, its file parts, the signed-in member and the host it was sent to. */
	private static class Request {
		final Map<String, List<String>> form = new HashMap<String, List<String>>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		Member me;
		String host;

		String text(String name) {
			List<String> values = form.get(name);
			if (values == null || values.isEmpty()) {
				throw new Failure(400, "missing field " + name);
			}
			return values.get(0);
		}

		String optional(String name) {
			return form.containsKey(name) ? text(name) : null;
		}

		long number(String name) {
			try {
				return Long.parseLong(text(name));
			} catch (NumberFormatException e) {
				throw new Failure(400, "not a number: " + name);
			}
		}

		int integer(String name) {
			return (int) number(name);
		}
	}

	/** An answer other than JSON. */
	private static class Answer {
		final String contentType;
		final byte[] body;

		Answer(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}
	}

	/** Ends a request with an HTTP error status. */
	private static class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	@SuppressWarnings("unchecked")
	public HealthPlusServer(int port, File dataFile, String clientId, String clientSecret) throws IOException {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.data = JSON.readValue(dataFile, Map.class);
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** Arguments: port, data file, then the OAuth2 client id and secret that it accepts. */
	public static void main(String[] args) throws IOException {
		HealthPlusServer server = new HealthPlusServer(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
		server.start();
		System.out.println("stand-in server on http://127.0.0.1:" + server.getPort() + "/");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The last SMS or mail sent to a phone or address, or null. */
	public synchronized String lastMessage(String phoneOrAddress) {
		return outbox.get(phoneOrAddress);
	}

	private void send(String phoneOrAddress, String message) {
		outbox.put(phoneOrAddress, message);
		System.out.println("[stand-in] to " + phoneOrAddress + ": " + message);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object result;
		try {
			Request request = read(exchange);
			synchronized (this) {
				result = route(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Authorization"), request);
			}
		} catch (Failure failure) {
			status = failure.status;
			result = row("error", failure.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 400;
			result = row("error", String.valueOf(e));
		}
		Answer answer = result instanceof Answer ? (Answer) result
				: new Answer("application/json;charset=UTF-8", JSON.writeValueAsBytes(result));
		exchange.getResponseHeaders().set("Content-Type", answer.contentType);
		exchange.sendResponseHeaders(status, answer.body.length == 0 ? -1 : answer.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer.body);
		}
	}

	private static Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			readUrlEncoded(new String(body, StandardCharsets.UTF_8), request);
		}
		readUrlEncoded(exchange.getRequestURI().getRawQuery(), request);
		return request;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void readUrlEncoded(String text, Request request) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			request.form.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
		}
	}

	/** Splits a multipart body at its boundary; parts with a file name go to files, others to form. */
	private static void readMultipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String name = attribute(headers, "name");
			if (attribute(headers, "filename") != null) {
				request.files.put(name, content);
			} else {
				request.form.computeIfAbsent(name, k -> new ArrayList<String>()).add(new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] haystack, byte[] needle, int from) {
		outer: for (int i = from; i <= haystack.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (haystack[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private Object route(String path, String authorization, Request r) {
		if (path.startsWith("/yysnewseditor/android/")) {
			return news(path.substring("/yysnewseditor/android/".length()), r);
		}
		if (!path.startsWith("/healthplus/")) {
			throw new Failure(404, "no such path");
		}
		String call = path.substring("/healthplus/".length());
		Object open = openCall(call, r);
		if (open != null) {
			return open;
		}
		Integer memberId = null;
		if (authorization != null && authorization.startsWith("Bearer ")) {
			memberId = tokens.get(authorization.substring(7));
		}
		if (memberId == null) {
			throw new Failure(401, "sign in first");
		}
		r.me = members.get(memberId);
		if (call.startsWith("images/")) {
			return image(call.substring("images/".length()));
		}
		if (call.startsWith(PROTECT)) {
			return protect(call.substring(PROTECT.length()), r);
		}
		if (!call.startsWith("android/")) {
			throw new Failure(404, "no such path");
		}
		call = call.substring("android/".length());
		Object answer = account(call, r);
		if (answer == null) {
			answer = health(call, r);
		}
		if (answer == null) {
			answer = community(call, r);
		}
		if (answer == null) {
			answer = social(call, r);
		}
		if (answer == null) {
			answer = events(call, r);
		}
		if (answer == null) {
			throw new Failure(404, "no such call");
		}
		return answer;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Registration, sign-in and the forgotten password: no token needed
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private Object openCall(String call, Request r) {
		switch (call) {
		case "oauth/token":
			return token(r);
		case "android/register":
			return register(r.text("username"), r.text("password"), r.optional("nickname"), null);
		case "android/registerqq":
			return register("qq-" + r.text("username"), r.text("password"), r.optional("nickname"), null);
		case "android/setshortmessage": {
			String phone = r.text("phone");
			if (findMember(phone) != null) {
				return registerAnswer(TAKEN, "phone already registered", 0);
			}
			sendCode("register", phone);
			return registerAnswer(OK, "code sent", 0);
		}
		case "android/registerwithverifycode":
		case "android/registerwithverifycodeandnickname": {
			String phone = r.text("phone");
			if (findMember(phone) != null) {
				return registerAnswer(TAKEN, "phone already registered", 0);
			}
			if (!useCode("register", phone, r.text("code"))) {
				return registerAnswer(WRONG_CODE, "wrong or used code", 0);
			}
			return register(phone, r.text("password"), r.optional("nickname"), phone);
		}
		case "android/setforgetpasshortmessage": {
			String phone = r.text("phone");
			if (findMember(phone) == null) {
				return general(NOT_FOUND, "phone not registered");
			}
			sendCode("findpassword", phone);
			return general(OK, "code sent");
		}
		case "android/updatepasswordwithverifycode": {
			Member member = findMember(r.text("phone"));
			if (member == null) {
				return general(NOT_FOUND, "phone not registered");
			}
			if (!useCode("findpassword", member.phone, r.text("code"))) {
				return general(WRONG_CODE, "wrong or used code");
			}
			member.password = r.text("newpassword");
			return general(OK, "password changed");
		}
		default:
			return null;
		}
	}

	private Object token(Request r) {
		if (!clientId.equals(r.optional("client_id")) || !clientSecret.equals(r.optional("client_secret"))) {
			throw new Failure(401, "invalid_client");
		}
		if (!"password".equals(r.optional("grant_type"))) {
			throw new Failure(400, "unsupported_grant_type");
		}
		Member member = findMember(r.text("username"));
		if (member == null || !member.password.equals(r.text("password"))) {
			throw new Failure(400, "invalid_grant");
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, member.id);
		return row("access_token", token, "token_type", "bearer", "refresh_token", UUID.randomUUID().toString(),
				"expires_in", 86400, "scope", r.optional("scope"));
	}

	private Map<String, Object> register(String username, String password, String nickname, String phone) {
		if (findMember(username) != null) {
			return registerAnswer(TAKEN, "name already taken", 0);
		}
		Member member = new Member();
		member.id = nextId();
		member.username = username;
		member.password = password;
		member.nickname = nickname;
		member.phone = phone;
		members.put(member.id, member);
		return registerAnswer(OK, "registered", member.id);
	}

	/** A member by user name or phone. */
	private Member findMember(String nameOrPhone) {
		for (Member member : members.values()) {
			if (nameOrPhone.equals(member.username) || nameOrPhone.equals(member.phone)) {
				return member;
			}
		}
		return null;
	}

	private void sendCode(String purpose, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + phone, code);
		send(phone, code);
	}

	/** A code is good once, for the purpose it was sent for. */
	private boolean useCode(String purpose, String phone, String code) {
		return codes.remove(purpose + ":" + phone, code);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// The member's account and profile
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private Object account(String call, Request r) {
		Member me = r.me;
		switch (call) {
		case "getaccountid":
			return me.id;
		case "getdisplayname":
			return text(displayName(me));
		case "getuserprofile": {
			Member member = r.optional("accountId") == null ? me : member(r.integer("accountId"));
			return row("accountId", member.id, "displayName", displayName(member), "pictureUrl", member.avatarurl);
		}
		case "getprotect":
			return text(PROTECT);
		case "getprofile":
			return profile(me);
		case "getprofilebyid":
			return profile(member(r.integer("id")));
		case "saveprofile":
			if (r.form.containsKey("nickname")) {
				me.nickname = r.text("nickname");
			}
			if (r.form.containsKey("gender")) {
				me.gender = r.integer("gender");
			}
			if (r.form.containsKey("email")) {
				me.email = r.text("email");
			}
			return general(OK, "profile saved");
		case "savechannelandversion":
			me.channel = r.text("channel");
			me.version = r.text("version");
			return general(OK, "saved");
		case "udatepassword":
			if (!me.password.equals(r.text("oldpassword"))) {
				return general(WRONG_PASSWORD, "wrong password");
			}
			me.password = r.text("newpassword");
			return general(OK, "password changed");
		case "resetpassword":
			if (me.email == null) {
				return general(NOT_FOUND, "no email in the profile");
			}
			me.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
			send(me.email, me.password);
			return general(OK, "new password mailed");
		case "bindemail":
			if (me.email == null) {
				return general(NOT_FOUND, "no email in the profile");
			}
			send(me.email, "bound to " + me.username);
			return general(OK, "email bound");
		default:
			return null;
		}
	}

	private Member member(int id) {
		Member member = members.get(id);
		if (member == null) {
			throw new Failure(404, "no such member");
		}
		return member;
	}

	private static String displayName(Member member) {
		return member.nickname != null ? member.nickname : member.username;
	}

	private static Map<String, Object> profile(Member m) {
		return row("id", m.id, "username", m.username, "nickname", m.nickname, "gender", m.gender, "phone", m.phone,
				"email", m.email, "avatarurl", m.avatarurl, "channel", m.channel, "version", m.version);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Sports, day records, exams and weather
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@SuppressWarnings("unchecked")
	private Object health(String call, Request r) {
		int me = r.me.id;
		switch (call) {
		case "sendsportsrecord": {
			List<Map<String, Object>> records;
			try {
				records = JSON.readValue(r.text("records"), List.class);
			} catch (IOException e) {
				throw new Failure(400, "records are not a JSON list");
			}
			for (Map<String, Object> record : records) {
				record.put("sportid", nextId());
				record.put("memberid", me);
				sports.add(record);
			}
			return general(OK, records.size() + " records saved");
		}
		case "getmysportlist":
			return select(sports, x -> number(x, "memberid") == me);
		case "getlatestid": {
			int userid = r.integer("userid");
			return sports.stream().filter(x -> number(x, "memberid") == me && userid == me)
					.mapToLong(x -> number(x, "sportid")).max().orElse(0);
		}
		case "getsportsrecord": {
			int userid = r.integer("userid");
			long latestid = r.number("latestid");
			List<Map<String, Object>> after = select(sports,
					x -> number(x, "memberid") == me && userid == me && number(x, "sportid") > latestid);
			try {
				return new Answer("application/octet-stream", JSON.writeValueAsBytes(after));
			} catch (IOException e) {
				throw new Failure(500, e.getMessage());
			}
		}
		case "getsportstype":
			return data("sportstypes");
		case "getsportscalory":
			return data("sportscalories");
		case "savedayrecord": {
			String date = date(r.text("recordDate"));
			String type = r.text("recordType");
			for (Map<String, Object> record : dayRecords) {
				if (number(record, "memberid") == me && date.equals(record.get("recorddate")) && type.equals(record.get("recordtype"))) {
					record.put("recordvalue", r.text("recordValue"));
					return general(OK, "record updated");
				}
			}
			dayRecords.add(row("id", nextId(), "memberid", me, "recorddate", date, "recordtype", type, "recordvalue", r.text("recordValue")));
			return general(OK, "record saved");
		}
		case "getdayrecordlistbytypeandscope": {
			String type = r.text("recordtype");
			String from = date(r.text("fromDate"));
			String to = date(r.text("toDate"));
			return sorted(select(dayRecords, x -> number(x, "memberid") == me && type.equals(x.get("recordtype"))
					&& from.compareTo((String) x.get("recorddate")) <= 0 && to.compareTo((String) x.get("recorddate")) >= 0), "recorddate", false);
		}
		case "getalldayrecordlistbytype": {
			String type = r.text("recordtype");
			return sorted(select(dayRecords, x -> number(x, "memberid") == me && type.equals(x.get("recordtype"))), "recorddate", false);
		}
		case "getexamtypelist":
			return data("examtypes");
		case "getexamlistbytypeid": {
			int typeId = r.integer("examtypeid");
			return select(data("exams"), x -> number(x, "examtypeId") == typeId);
		}
		case "getexambyexamid": {
			int examId = r.integer("examid");
			return one(select(data("exams"), x -> number(x, "exam_id") == examId), "no such exam");
		}
		case "getexamreportlist":
			return data("examreports");
		case "newexamhistory":
			examHistory.add(row("id", nextId(), "type", r.text("type"), "testtime", r.number("testtime"), "testresult", r.text("testresult"), "memberid", me));
			return general(OK, "saved");
		case "getexamhistorylist":
			return select(examHistory, x -> number(x, "memberid") == me);
		case "getweather": {
			String city = r.text("cityname");
			String district = r.text("districtname");
			List<Map<String, Object>> places = select(data("weather"), x -> city.equals(x.get("cityname")) && district.equals(x.get("districtname")));
			try {
				return text(JSON.writeValueAsString(places.isEmpty() ? general(NOT_FOUND, "unknown place") : places.get(0).get("weather")));
			} catch (IOException e) {
				throw new Failure(500, e.getMessage());
			}
		}
		default:
			return null;
		}
	}

	private static String date(String text) {
		try {
			return LocalDate.parse(text).toString();
		} catch (DateTimeParseException e) {
			throw new Failure(400, "not a date (yyyy-MM-dd): " + text);
		}
	}

	/**
	 * Addresses, orders and points. Type 1 reads, 2 adds (an address; an order, whose price in whole
	 * units is added to the points; or spends points), 3 deletes an address.
	 */
	private Object protect(String kind, Request r) {
		Member me = r.me;
		int type = r.integer("type");
		switch (kind + ":" + type) {
		case "address:2":
			addresses.add(row("addressid", nextId(), "memberid", me.id, "consignee", r.text("consignee"), "phone", r.text("phone"), "address", r.text("address")));
			break;
		case "address:3":
			addresses.remove(myAddress(me, r.integer("addressid")));
			break;
		case "order:2": {
			double price = Double.parseDouble(r.text("price"));
			orders.add(row("orderid", nextId(), "memberid", me.id, "addressid", number(myAddress(me, r.integer("addressid")), "addressid"),
					"goods", r.text("goods"), "price", price, "ordertime", now()));
			me.points += (int) price;
			break;
		}
		case "point:2": {
			int points = r.integer("points");
			if (points < 0 || points > me.points) {
				throw new Failure(400, "not enough points");
			}
			me.points -= points;
			break;
		}
		case "address:1":
		case "order:1":
		case "point:1":
			break;
		default:
			throw new Failure(400, "no such type");
		}
		if (kind.equals("point")) {
			return row("memberid", me.id, "totalpoint", me.points);
		}
		return select(kind.equals("address") ? addresses : orders, x -> number(x, "memberid") == me.id);
	}

	private Map<String, Object> myAddress(Member me, int addressid) {
		return one(select(addresses, x -> number(x, "addressid") == addressid && number(x, "memberid") == me.id), "no such address");
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Forum, news lists, news comments and likes
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private Object community(String call, Request r) {
		Member me = r.me;
		switch (call) {
		case "getallforumcategory":
			return data("categories");
		case "getallforums":
			return data("forums");
		case "getforumsbycid": {
			int cid = r.integer("cid");
			return select(data("forums"), x -> number(x, "cid") == cid);
		}
		case "newpost": {
			int fid = r.integer("fid");
			one(select(data("forums"), x -> number(x, "fid") == fid), "no such forum");
			long time = now();
			int tid = nextId();
			threads.add(row("tid", tid, "fid", fid, "subject", r.text("subject"), "authorid", me.id, "author", displayName(me),
					"dateline", time, "lastpost", time, "lastposter", displayName(me), "replies", 0));
			posts.add(post(fid, tid, 1, me, r.text("message"), time));
			return general(OK, "thread " + tid + " opened");
		}
		case "replypost": {
			int fid = r.integer("fid");
			int tid = r.integer("tid");
			int pid = r.integer("pid");
			Map<String, Object> thread = one(select(threads, x -> number(x, "tid") == tid && number(x, "fid") == fid), "no such thread");
			one(select(posts, x -> number(x, "pid") == pid && number(x, "tid") == tid), "no such post");
			long time = now();
			int position = (int) posts.stream().filter(x -> number(x, "tid") == tid).mapToLong(x -> number(x, "position")).max().orElse(0) + 1;
			posts.add(post(fid, tid, position, me, r.text("message"), time));
			thread.put("lastpost", time);
			thread.put("lastposter", displayName(me));
			thread.put("replies", number(thread, "replies") + 1);
			return general(OK, "replied");
		}
		case "getforumthreads":
			return page(forumThreads(r, x -> true), r.integer("start"), r.integer("rows"));
		case "getforumthreadsbymaxlastpost": {
			long max = r.number("maxlastpost");
			return forumThreads(r, x -> number(x, "lastpost") > max);
		}
		case "getforumthreadsbyminlastpost": {
			long min = r.number("minlastpost");
			return page(forumThreads(r, x -> number(x, "lastpost") < min), 0, r.integer("rows"));
		}
		case "getpostsbytid":
			return page(threadPosts(r, x -> true), r.integer("start"), r.integer("rows"));
		case "getpostsbymaxposition": {
			long max = r.number("maxposition");
			return page(threadPosts(r, x -> number(x, "position") > max), 0, r.integer("rows"));
		}
		case "insertnewscomment":
			newsComments.add(row("commentid", nextId(), "imageurl", r.text("imageurl"), "accountid", me.id, "nickname", displayName(me),
					"commentcontent", r.text("commentcontent"), "createtime", now()));
			return general(OK, "comment saved");
		case "getnewscommentsbyscope":
			return page(newsComments(r, x -> true), r.integer("start"), r.integer("rows"));
		case "getnewscommentsbymaxcommentidscope": {
			long max = r.number("maxcommentid");
			return newsComments(r, x -> number(x, "commentid") > max);
		}
		case "getnewscommentsbymincommentidscope": {
			long min = r.number("minCommentid");
			return page(newsComments(r, x -> number(x, "commentid") < min), 0, r.integer("rows"));
		}
		case "addsupporttonews":
			return like("news:" + r.text("imageurl"), me, true);
		case "cancelsupporttonews":
			return like("news:" + r.text("imageurl"), me, false);
		case "getnewssupportcount":
			return likeCount("news:" + r.text("imageurl"));
		case "doisupportthenews":
			return likes.contains("news:" + r.text("imageurl") + ":" + me.id);
		default:
			return null;
		}
	}

	private Map<String, Object> post(int fid, int tid, int position, Member author, String message, long time) {
		return row("pid", nextId(), "tid", tid, "fid", fid, "position", position, "authorid", author.id, "author", displayName(author),
				"message", message, "dateline", time);
	}

	/** A forum's threads within the bound, the latest last post first. */
	private List<Map<String, Object>> forumThreads(Request r, Predicate<Map<String, Object>> bound) {
		int fid = r.integer("fid");
		return sorted(select(threads, x -> number(x, "fid") == fid && bound.test(x)), "lastpost", true);
	}

	/** A thread's posts within the bound, by position. */
	private List<Map<String, Object>> threadPosts(Request r, Predicate<Map<String, Object>> bound) {
		int tid = r.integer("tid");
		return sorted(select(posts, x -> number(x, "tid") == tid && bound.test(x)), "position", false);
	}

	private List<Map<String, Object>> newsComments(Request r, Predicate<Map<String, Object>> bound) {
		String imageurl = r.text("imageurl");
		return sorted(select(newsComments, x -> imageurl.equals(x.get("imageurl")) && bound.test(x)), "commentid", true);
	}

	/** Lists from the data file by category, newest id first. */
	private Object news(String call, Request r) {
		int category = r.integer("categoryorderno");
		List<Map<String, Object>> items = sorted(select(data("news"), x -> number(x, "categoryorderno") == category), "newsid", true);
		switch (call) {
		case "firstgetnews":
			return page(items, r.integer("start"), r.integer("rows"));
		case "getnewestnews": {
			long max = r.number("maxnewsid");
			return select(items, x -> number(x, "newsid") > max);
		}
		case "getmorenews": {
			long min = r.number("minnewsid");
			return page(select(items, x -> number(x, "newsid") < min), 0, r.integer("rows"));
		}
		default:
			throw new Failure(404, "no such call");
		}
	}

	/** Adds or cancels the member's like; a like given twice or a cancel without a like changes nothing. */
	private Map<String, Object> like(String key, Member me, boolean add) {
		boolean changed = add ? likes.add(key + ":" + me.id) : likes.remove(key + ":" + me.id);
		return changed ? general(OK, add ? "liked" : "like cancelled") : general(UNCHANGED, add ? "already liked" : "not liked");
	}

	private int likeCount(String key) {
		return (int) likes.stream().filter(x -> x.startsWith(key + ":") && x.indexOf(':', key.length() + 1) < 0).count();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Friends, contacts, moments, covers and pictures
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private Object social(String call, Request r) {
		Member me = r.me;
		switch (call) {
		case "searchuser": {
			String content = r.text("searchcontent");
			Member found = members.values().stream().filter(m -> m != me && (content.equals(m.username) || content.equals(m.phone)
					|| content.equals(m.nickname))).findFirst().orElseThrow(() -> new Failure(404, "no such member"));
			Map<String, Object> side = friends.get(me.id + ":" + found.id);
			return row("myaccountid", me.id, "friendid", found.id, "iaddfriend", side == null ? 0 : side.get("iaddfriend"),
					"friendaddi", side == null ? 0 : side.get("friendaddi"), "friendname", displayName(found), "friendavatar", found.avatarurl,
					"gender", found.gender);
		}
		case "queryphonecontacts": {
			List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
			for (String phone : r.form.getOrDefault("phonecontactarray", Collections.<String>emptyList())) {
				Member contact = members.values().stream().filter(m -> phone.equals(m.phone)).findFirst().orElse(null);
				Map<String, Object> side = contact == null ? null : friends.get(me.id + ":" + contact.id);
				answer.add(row("contactphone", phone, "contactyysid", contact == null ? 0 : contact.id, "registered", contact != null,
						"iaddcontact", side != null && number(side, "iaddfriend") == 1, "contactaddi", side != null && number(side, "friendaddi") == 1));
			}
			return answer;
		}
		case "addfriend": {
			Member friend = member(r.integer("friendid"));
			if (friend == me) {
				throw new Failure(400, "one can't add oneself");
			}
			Map<String, Object> mine = side(me.id, friend.id);
			if (number(mine, "iaddfriend") == 1) {
				return general(UNCHANGED, "already added");
			}
			mine.put("iaddfriend", 1);
			side(friend.id, me.id).put("friendaddi", 1);
			return general(OK, "friend added");
		}
		case "updatefriendaccess": {
			Map<String, Object> mine = friends.get(me.id + ":" + r.integer("friendid"));
			if (mine == null) {
				return general(NOT_FOUND, "not a friend");
			}
			mine.put("accessfriendmomments", r.integer("accessfriendmoments"));
			mine.put("accessmymomments", r.integer("accessmymomments"));
			return general(OK, "access saved");
		}
		case "getallfriend": {
			List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> side : friends.values()) {
				if (number(side, "accountid") == me.id) {
					Member friend = members.get((int) number(side, "friendid"));
					Map<String, Object> shown = new LinkedHashMap<String, Object>(side);
					shown.put("friendname", displayName(friend));
					shown.put("friendavatarurl", friend.avatarurl);
					answer.add(shown);
				}
			}
			return sorted(answer, "friendid", false);
		}
		case "delfriend": {
			int friendid = r.integer("friendid");
			Map<String, Object> mine = friends.get(me.id + ":" + friendid);
			if (mine == null || number(mine, "iaddfriend") == 0) {
				return general(NOT_FOUND, "not a friend");
			}
			mine.put("iaddfriend", 0);
			friends.get(friendid + ":" + me.id).put("friendaddi", 0);
			friends.values().removeIf(x -> number(x, "iaddfriend") == 0 && number(x, "friendaddi") == 0);
			return general(OK, "friend deleted");
		}
		case "insertmoments": {
			List<String> images = new ArrayList<String>();
			for (int i = 1; i <= 9; i++) {
				if (r.optional("image" + i) != null) {
					images.add(r.text("image" + i));
				}
			}
			moments.add(row("momentsid", nextId(), "accountid", me.id, "nickname", displayName(me), "message", r.text("message"),
					"images", images, "createtime", now()));
			return general(OK, "moment saved");
		}
		case "getmomentslistbyaccountid": {
			int accountid = r.integer("accountid");
			long min = r.number("minmomentsid");
			return page(timeline(me, x -> number(x, "accountid") == accountid && (min <= 0 || number(x, "momentsid") < min)), 0, r.integer("rows"));
		}
		case "firstgetmomentstimeline":
			return page(timeline(me, x -> true), 0, r.integer("rows"));
		case "getnewestmomentstimeline": {
			long max = r.number("maxmomentsid");
			return timeline(me, x -> number(x, "momentsid") > max);
		}
		case "getmoremomentstimeline": {
			long min = r.number("minmomentsid");
			return page(timeline(me, x -> number(x, "momentsid") < min), 0, r.integer("rows"));
		}
		case "insertmomentscomment": {
			int momentsid = visibleMoment(me, r.integer("momentsid"));
			momentsComments.add(row("commentid", nextId(), "momentsid", momentsid, "accountid", me.id, "nickname", displayName(me),
					"comment", r.text("comment"), "replytoid", r.integer("replytoid"), "createtime", now()));
			return general(OK, "comment saved");
		}
		case "getmomentscommentsbymomentsid": {
			int momentsid = visibleMoment(me, r.integer("momentsid"));
			return sorted(select(momentsComments, x -> number(x, "momentsid") == momentsid), "commentid", false);
		}
		case "addsupporttomoments":
			return like("moments:" + visibleMoment(me, r.integer("momentsid")), me, true);
		case "cancelsupporttomoments":
			return like("moments:" + visibleMoment(me, r.integer("momentsid")), me, false);
		case "getmomentssupportcount":
			return likeCount("moments:" + visibleMoment(me, r.integer("momentsid")));
		case "doisupportthemoments":
			return likes.contains("moments:" + visibleMoment(me, r.integer("momentsid")) + ":" + me.id);
		case "insertcover": {
			Map<String, Object> cover = row("accountid", me.id, "coverid", nextId(), "coverurl", r.text("coverurl"));
			covers.put(me.id, cover);
			return general(OK, "cover saved");
		}
		case "getmyaccountcover":
			return covers.getOrDefault(me.id, row("accountid", me.id, "coverid", 0, "coverurl", null));
		case "uploadmomentsphoto":
			return upload(r, "photopath");
		case "uploadavatar": {
			Map<String, Object> answer = upload(r, "avatarpath");
			me.avatarurl = (String) answer.get("rawphotourl");
			return answer;
		}
		default:
			return null;
		}
	}

	/** One member's side of a friendship, made with both access flags on when it is new. */
	private Map<String, Object> side(int accountid, int friendid) {
		return friends.computeIfAbsent(accountid + ":" + friendid, k -> row("accountid", accountid, "friendid", friendid,
				"iaddfriend", 0, "friendaddi", 0, "accessmymomments", 1, "accessfriendmomments", 1));
	}

	/**
	 * A member sees their own moments and those of a member they added, while they keep access to
	 * that friend's moments and the friend still lets them see.
	 */
	private boolean canSee(Member me, int owner) {
		Map<String, Object> mine = friends.get(me.id + ":" + owner);
		Map<String, Object> theirs = friends.get(owner + ":" + me.id);
		return owner == me.id || (mine != null && theirs != null && number(mine, "iaddfriend") == 1
				&& number(mine, "accessfriendmomments") == 1 && number(theirs, "accessmymomments") == 1);
	}

	private List<Map<String, Object>> timeline(Member me, Predicate<Map<String, Object>> bound) {
		return sorted(select(moments, x -> canSee(me, (int) number(x, "accountid")) && bound.test(x)), "momentsid", true);
	}

	private int visibleMoment(Member me, int momentsid) {
		one(timeline(me, x -> number(x, "momentsid") == momentsid), "no such moment");
		return momentsid;
	}

	/** Keeps the uploaded file; the stand-in scales nothing, so all three urls give the same bytes. */
	private Map<String, Object> upload(Request r, String part) {
		byte[] bytes = r.files.get(part);
		if (bytes == null) {
			throw new Failure(400, "missing file " + part);
		}
		int photoid = nextId();
		photos.put(photoid, bytes);
		String url = "http://" + r.host + "/healthplus/images/" + photoid + "/";
		return row("returncode", OK, "description", bytes.length + " bytes saved", "photoid", photoid,
				"rawphotourl", url + "raw", "mediumphotourl", url + "medium", "smallphotourl", url + "small");
	}

	private Answer image(String path) {
		byte[] bytes = null;
		try {
			bytes = photos.get(Integer.parseInt(path.substring(0, path.indexOf('/'))));
		} catch (RuntimeException e) {
			// not an image path: answered below
		}
		if (bytes == null) {
			throw new Failure(404, "no such image");
		}
		return new Answer("application/octet-stream", bytes);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Events, sessions and tweets
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@SuppressWarnings("unchecked")
	private Object events(String call, Request r) {
		Member me = r.me;
		switch (call) {
		case "getupcomingevents": {
			long now = System.currentTimeMillis();
			return sorted(eventsWhere(x -> number(x, "endTime") >= now), "startTime", false);
		}
		case "geteventsafter": {
			long from = r.number("fromDate");
			return sorted(eventsWhere(x -> number(x, "startTime") >= from), "startTime", false);
		}
		case "getsessionsonday": {
			Map<String, Object> event = event(r.number("eventId"));
			ZoneId zone = ZoneId.of((String) ((Map<String, Object>) event.get("timeZone")).get("id"));
			LocalDate day = Instant.ofEpochMilli(r.number("day")).atZone(zone).toLocalDate();
			return sorted(sessions(event, x -> Instant.ofEpochMilli(number(x, "startTime")).atZone(zone).toLocalDate().equals(day), me), "startTime", false);
		}
		case "getfavoritesessions": {
			long accountId = r.number("accountId");
			List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> event : data("events")) {
				answer.addAll(sessions(event, x -> favorites.contains(number(x, "id") + ":" + accountId), me));
			}
			return answer;
		}
		case "getconferencefavoritesessions": {
			List<Map<String, Object>> answer = sessions(event(r.number("eventId")), x -> favoriteCount(number(x, "id")) > 0, me);
			answer.sort(Comparator.comparingLong(x -> -favoriteCount(number(x, "id"))));
			return answer;
		}
		case "updatefavoritesession": {
			long sessionId = number(session(r), "id");
			String key = sessionId + ":" + me.id;
			if (favorites.remove(key)) {
				return false;
			}
			favorites.add(key);
			return true;
		}
		case "ratesession": {
			long sessionId = number(session(r), "id");
			int rating = r.integer("rating");
			if (rating < 1 || rating > 5) {
				throw new Failure(400, "a rating is 1 to 5");
			}
			ratings.computeIfAbsent(sessionId, k -> new HashMap<Integer, Integer>()).put(me.id, rating);
			return average(sessionId);
		}
		case "gettweetsforevent":
			return feed(number(event(r.number("eventId")), "id"), 0, r);
		case "gettweetsforeventsession":
			return feed(r.number("eventId"), number(session(r), "id"), r);
		case "posttweetforevent":
			return tweet(number(event(r.number("eventId")), "id"), 0, r.text("message"), me);
		case "posttweetforeventsession":
			return tweet(r.number("eventId"), number(session(r), "id"), r.text("message"), me);
		case "retweetforevent":
		case "retweetforeventsession": {
			long eventId = number(event(r.number("eventId")), "id");
			long sessionId = call.equals("retweetforevent") ? 0 : number(session(r), "id");
			long tweetId = r.number("tweetId");
			Map<String, Object> original = one(select(tweets, x -> number(x, "id") == tweetId && number(x, "eventId") == eventId
					&& number(x, "sessionId") == sessionId), "no such tweet");
			return tweet(eventId, sessionId, "RT @" + original.get("fromUser") + ": " + original.get("text"), me);
		}
		default:
			return null;
		}
	}

	private List<Map<String, Object>> eventsWhere(Predicate<Map<String, Object>> test) {
		return select(data("events"), test).stream().map(x -> without(x, "sessions")).collect(Collectors.toList());
	}

	private Map<String, Object> event(long eventId) {
		return one(select(data("events"), x -> number(x, "id") == eventId), "no such event");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> session(Request r) {
		long sessionId = r.number("sessionId");
		List<Map<String, Object>> all = (List<Map<String, Object>>) event(r.number("eventId")).get("sessions");
		return one(select(all, x -> number(x, "id") == sessionId), "no such session");
	}

	/** An event's sessions that pass the test, each with its average rating and the member's favorite mark. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> sessions(Map<String, Object> event, Predicate<Map<String, Object>> test, Member me) {
		List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> session : select((List<Map<String, Object>>) event.get("sessions"), test)) {
			Map<String, Object> shown = new LinkedHashMap<String, Object>(session);
			shown.put("rating", average(number(session, "id")));
			shown.put("favorite", favorites.contains(number(session, "id") + ":" + me.id));
			answer.add(shown);
		}
		return answer;
	}

	private long favoriteCount(long sessionId) {
		return favorites.stream().filter(x -> x.startsWith(sessionId + ":")).count();
	}

	private float average(long sessionId) {
		Map<Integer, Integer> given = ratings.getOrDefault(sessionId, Collections.<Integer, Integer>emptyMap());
		return given.isEmpty() ? 0f : (float) given.values().stream().mapToInt(Integer::intValue).average().getAsDouble();
	}

	/** Newest first; with a count, at most that many. */
	private Map<String, Object> feed(long eventId, long sessionId, Request r) {
		List<Map<String, Object>> all = sorted(select(tweets, x -> number(x, "eventId") == eventId && number(x, "sessionId") == sessionId), "id", true);
		int count = r.optional("count") == null ? all.size() : r.integer("count");
		List<Map<String, Object>> shown = page(all, 0, count).stream().map(x -> without(x, "eventId", "sessionId")).collect(Collectors.toList());
		return row("lastPage", shown.size() == all.size(), "maxId", shown.isEmpty() ? 0 : shown.get(0).get("id"),
				"sinceId", shown.isEmpty() ? 0 : shown.get(shown.size() - 1).get("id"), "tweets", shown);
	}

	private Answer tweet(long eventId, long sessionId, String text, Member me) {
		tweets.add(row("id", nextId(), "eventId", eventId, "sessionId", sessionId, "text", text, "createdAt", now(), "fromUser", displayName(me)));
		return new Answer("text/plain", new byte[0]);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Helpers
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private int nextId() {
		return ++lastId;
	}

	/** The time in milliseconds, always later than the last one given. */
	private long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> data(String name) {
		return (List<Map<String, Object>>) data.getOrDefault(name, Collections.emptyList());
	}

	private static Map<String, Object> row(Object... namesAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			row.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return row;
	}

	private static Map<String, Object> without(Map<String, Object> map, String... names) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(map);
		copy.keySet().removeAll(Arrays.asList(names));
		return copy;
	}

	private static Map<String, Object> general(int returncode, String description) {
		return row("returncode", returncode, "description", description);
	}

	private static Map<String, Object> registerAnswer(int returncode, String description, int memberid) {
		return row("returncode", returncode, "description", description, "memberid", memberid);
	}

	private static Answer text(String text) {
		return new Answer("text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static long number(Map<String, Object> row, String name) {
		return ((Number) row.get(name)).longValue();
	}

	private static List<Map<String, Object>> select(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
		return rows.stream().filter(test).collect(Collectors.toList());
	}

	private static Map<String, Object> one(List<Map<String, Object>> rows, String missing) {
		if (rows.isEmpty()) {
			throw new Failure(404, missing);
		}
		return rows.get(0);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String key, boolean descending) {
		Comparator<Map<String, Object>> order = Comparator.comparing(x -> (Comparable) x.get(key));
		rows.sort(descending ? order.reversed() : order);
		return rows;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int start, int count) {
		return rows.subList(Math.min(Math.max(start, 0), rows.size()), Math.min(Math.max(start, 0) + Math.max(count, 0), rows.size()));
	}

}
