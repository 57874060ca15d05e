/*
 * Gives the service's account, fitness-record, exam, forum, news, friend and moments calls as
 * one-line methods over the inherited postForm and form helpers, all sharing one RestTemplate.
 * Most methods build a form from their arguments as name, value pairs, post it to a fixed path,
 * and return either the typed reply or an array reply wrapped in a list. The handleProtect family
 * instead takes its path from the caller and adds a type field through protectForm, which copies
 * the caller's form first. downloadImageByUrl is the one plain GET, made to an absolute URL after
 * requireAuthorization.
 */
package org.springframework.social.greenhouse.api.impl;

import com.brirevan.s4aservicetest.response.AccountCover;
import com.brirevan.s4aservicetest.response.CartAddressList;
import com.brirevan.s4aservicetest.response.Category;
import com.brirevan.s4aservicetest.response.DayRecord;
import com.brirevan.s4aservicetest.response.Exam;
import com.brirevan.s4aservicetest.response.ExamHistory;
import com.brirevan.s4aservicetest.response.ExamReport;
import com.brirevan.s4aservicetest.response.ExamType;
import com.brirevan.s4aservicetest.response.Forum;
import com.brirevan.s4aservicetest.response.ForumThread;
import com.brirevan.s4aservicetest.response.Friend;
import com.brirevan.s4aservicetest.response.GeneralResponse;
import com.brirevan.s4aservicetest.response.Moments;
import com.brirevan.s4aservicetest.response.MomentsComment;
import com.brirevan.s4aservicetest.response.NewsComment;
import com.brirevan.s4aservicetest.response.PhoneContactsResponse;
import com.brirevan.s4aservicetest.response.Post;
import com.brirevan.s4aservicetest.response.SearchUserResponse;
import com.brirevan.s4aservicetest.response.ServerOrderList;
import com.brirevan.s4aservicetest.response.SportsCalory;
import com.brirevan.s4aservicetest.response.SportsType;
import com.brirevan.s4aservicetest.response.TotalPointBean;
import com.brirevan.s4aservicetest.response.UploadAvatarResponse;
import com.brirevan.s4aservicetest.response.UploadPhotoResponse;
import com.brirevan.s4aservicetest.response.UserSport;

import java.io.File;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;
import org.springframework.social.greenhouse.api.GreenhouseProfile;
import org.springframework.social.greenhouse.api.Profile;
import org.springframework.social.greenhouse.api.UserOperations;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/* 유저데이터에 접근하는 동작을 하는 함수들을 포함한다.
 * Each method posts its arguments, under the service's names, to android/<method name in lower case>.
 */
public class UserTemplate extends AbstractGreenhouseOperations implements UserOperations {

	/**
	 * One client for every request in this class, taken as given by the constructor.
	 */
	private final RestTemplate restTemplate;

	public UserTemplate(RestTemplate restTemplate, boolean isAuthorized, String apiUrlBase) {
		super(isAuthorized, apiUrlBase);
		this.restTemplate = restTemplate;
	}

	@Override
	public GeneralResponse saveProfile(MultiValueMap<String, String> formData) {
		// copy turns the caller's String-valued map into the Object-valued form that postForm
		// takes. It builds new lists, so this call never changes the caller's map, and every key
		// is posted with all of its values.
		return postForm(restTemplate, "android/saveprofile", copy(formData), GeneralResponse.class);
	}

	/**
	 * The JSON bytes go as the text of the form field records.
	 */
	@Override
	public GeneralResponse sendSportsRecord(byte[] records) {
		// new String with an explicit UTF-8 charset replaces malformed byte sequences with
		// replacement characters instead of failing, and a null array throws NullPointerException.
		return postForm(restTemplate, "android/sendsportsrecord", form("records", new String(records, Charset.forName("UTF-8"))), GeneralResponse.class);
	}

	/**
	 * Posts the caller's form with its type to the path that the caller gives, under the base url.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> handleProtect(String url, MultiValueMap<String, String> formData, int type) {
		// Map.class cannot carry type arguments, so the raw reply is returned as Map<String,
		// Object> without a check; that is why the unchecked warning is suppressed.
		return postForm(restTemplate, url, protectForm(formData, type), Map.class);
	}

	@Override
	public CartAddressList handleProtectAddress(String url, MultiValueMap<String, String> formData, int type) {
		// This method and the next two differ from handleProtect only in the class the reply is
		// read as; the path and the type field are handled the same way.
		return postForm(restTemplate, url, protectForm(formData, type), CartAddressList.class);
	}

	@Override
	public ServerOrderList handleProtectOrder(String url, MultiValueMap<String, String> formData, int type) {
		return postForm(restTemplate, url, protectForm(formData, type), ServerOrderList.class);
	}

	@Override
	public TotalPointBean handleProtectPoint(String url, MultiValueMap<String, String> formData, int type) {
		return postForm(restTemplate, url, protectForm(formData, type), TotalPointBean.class);
	}

	/**
	 * Sends the file at the path as a multipart part; a missing file makes the call fail.
	 */
	@Override
	public UploadPhotoResponse uploadMomentsPhoto(String photopath) {
		// FileSystemResource only wraps the File and does not open it here, so a missing file
		// shows up only when the request body is written.
		return postForm(restTemplate, "android/uploadmomentsphoto", form("photopath", new FileSystemResource(new File(photopath))), UploadPhotoResponse.class);
	}

	@Override
	public UploadAvatarResponse uploadAvatar(String avatarpath) {
		// Works like uploadMomentsPhoto, but uses the avatar path, the field name avatarpath and
		// its own reply type.
		return postForm(restTemplate, "android/uploadavatar", form("avatarpath", new FileSystemResource(new File(avatarpath))), UploadAvatarResponse.class);
	}

	@Override
	public byte[] downloadImageByUrl(String imageUrl) {
		// This method calls the RestTemplate directly rather than through postForm, so it checks
		// authorization itself before the request.
		requireAuthorization();
		// URI.create throws IllegalArgumentException for a malformed imageUrl. The URL is used as
		// given and is never joined to apiUrlBase, and the body is returned as raw bytes.
		return restTemplate.getForObject(URI.create(imageUrl), byte[].class);
	}

	@Override
	public long getAccountId() {
		// form() with no arguments sends an empty form. The Long reply is unboxed to long, so a
		// null reply would throw NullPointerException.
		return postForm(restTemplate, "android/getaccountid", form(), Long.class);
	}

	@Override
	public String getDisplayName() {
		return postForm(restTemplate, "android/getdisplayname", form(), String.class);
	}

	@Override
	public GreenhouseProfile getUserProfile() {
		return postForm(restTemplate, "android/getuserprofile", form(), GreenhouseProfile.class);
	}

	@Override
	public GreenhouseProfile getUserProfile(long accountId) {
		// Posts to the same path as the no-argument overload, adding accountId. AccountTest reads
		// another member's display name this way.
		return postForm(restTemplate, "android/getuserprofile", form("accountId", accountId), GreenhouseProfile.class);
	}

	@Override
	public String getProtect() {
		// AccountTest expects the string android/protect/ as the reply.
		return postForm(restTemplate, "android/getprotect", form(), String.class);
	}

	@Override
	public Profile getProfile() {
		return postForm(restTemplate, "android/getprofile", form(), Profile.class);
	}

	@Override
	public GeneralResponse savechannelandversion(String channel, String version) {
		return postForm(restTemplate, "android/savechannelandversion", form("channel", channel, "version", version), GeneralResponse.class);
	}

	@Override
	public GeneralResponse udatePassword(String oldpassword, String newpassword) {
		// Both passwords go as plain form fields, and the path keeps the method's own spelling.
		return postForm(restTemplate, "android/udatepassword", form("oldpassword", oldpassword, "newpassword", newpassword), GeneralResponse.class);
	}

	@Override
	public GeneralResponse resetPassword() {
		return postForm(restTemplate, "android/resetpassword", form(), GeneralResponse.class);
	}

	@Override
	public GeneralResponse bindEmail() {
		return postForm(restTemplate, "android/bindemail", form(), GeneralResponse.class);
	}

	@Override
	public List<SportsType> getSportsType() {
		return Arrays.asList(postForm(restTemplate, "android/getsportstype", form(), SportsType[].class));
	}

	@Override
	public List<SportsCalory> getSportsCalory() {
		return Arrays.asList(postForm(restTemplate, "android/getsportscalory", form(), SportsCalory[].class));
	}

	@Override
	public GeneralResponse saveDayRecord(String recordDate, String recordType, String recordValue) {
		// Date, type and value all travel as strings, unchanged, so this class applies no format.
		return postForm(restTemplate, "android/savedayrecord", form("recordDate", recordDate, "recordType", recordType, "recordValue", recordValue), GeneralResponse.class);
	}

	@Override
	public List<DayRecord> getDayRecordListByTypeAndScope(String recordtype, String fromDate, String toDate) {
		// The field name is recordtype in lower case, while fromDate and toDate are camel case;
		// these names are what the service receives.
		return Arrays.asList(postForm(restTemplate, "android/getdayrecordlistbytypeandscope", form("recordtype", recordtype, "fromDate", fromDate, "toDate", toDate), DayRecord[].class));
	}

	@Override
	public List<DayRecord> getAllDayRecordListByType(String recordtype) {
		return Arrays.asList(postForm(restTemplate, "android/getalldayrecordlistbytype", form("recordtype", recordtype), DayRecord[].class));
	}

	@Override
	public List<UserSport> getMySportList() {
		return Arrays.asList(postForm(restTemplate, "android/getmysportlist", form(), UserSport[].class));
	}

	@Override
	public int getLatestId(int userid) {
		// The Integer reply is unboxed to int, so a null reply would throw NullPointerException.
		return postForm(restTemplate, "android/getlatestid", form("userid", userid), Integer.class);
	}

	@Override
	public byte[] getSportsRecord(int userid, int latestid) {
		// Returns the body as raw bytes and applies no charset, unlike sendSportsRecord, which
		// sends its bytes as UTF-8 text.
		return postForm(restTemplate, "android/getsportsrecord", form("userid", userid, "latestid", latestid), byte[].class);
	}

	@Override
	public List<ExamType> getExamTypeList() {
		return Arrays.asList(postForm(restTemplate, "android/getexamtypelist", form(), ExamType[].class));
	}

	@Override
	public List<Exam> getExamListByTypeId(int examtypeid) {
		return Arrays.asList(postForm(restTemplate, "android/getexamlistbytypeid", form("examtypeid", examtypeid), Exam[].class));
	}

	@Override
	public Exam getExamByExamId(int examid) {
		return postForm(restTemplate, "android/getexambyexamid", form("examid", examid), Exam.class);
	}

	@Override
	public List<ExamReport> getExamReportList() {
		return Arrays.asList(postForm(restTemplate, "android/getexamreportlist", form(), ExamReport[].class));
	}

	@Override
	public String getWeather(String cityname, String districtname) {
		return postForm(restTemplate, "android/getweather", form("cityname", cityname, "districtname", districtname), String.class);
	}

	@Override
	public List<Category> getAllForumCategory() {
		return Arrays.asList(postForm(restTemplate, "android/getallforumcategory", form(), Category[].class));
	}

	@Override
	public List<Forum> getForumsByCid(int cid) {
		return Arrays.asList(postForm(restTemplate, "android/getforumsbycid", form("cid", cid), Forum[].class));
	}

	@Override
	public List<Forum> getAllForums() {
		return Arrays.asList(postForm(restTemplate, "android/getallforums", form(), Forum[].class));
	}

	@Override
	public GeneralResponse newPost(int fid, String subject, String message) {
		return postForm(restTemplate, "android/newpost", form("fid", fid, "subject", subject, "message", message), GeneralResponse.class);
	}

	@Override
	public List<ForumThread> getForumThreads(int fid, int start, int rows) {
		// start and rows are passed as given; for example, start 20 and rows 10 sends start=20 and
		// rows=10, and there is no bounds check.
		return Arrays.asList(postForm(restTemplate, "android/getforumthreads", form("fid", fid, "start", start, "rows", rows), ForumThread[].class));
	}

	@Override
	public List<ForumThread> getForumThreadsByMaxLastpost(int fid, long maxlastpost) {
		// Only maxlastpost is sent, with no rows field, so the page size is left to the service;
		// the Min variant below adds rows.
		return Arrays.asList(postForm(restTemplate, "android/getforumthreadsbymaxlastpost", form("fid", fid, "maxlastpost", maxlastpost), ForumThread[].class));
	}

	@Override
	public List<ForumThread> getForumThreadsByMinLastpost(int fid, long minlastpost, int rows) {
		return Arrays.asList(postForm(restTemplate, "android/getforumthreadsbyminlastpost", form("fid", fid, "minlastpost", minlastpost, "rows", rows), ForumThread[].class));
	}

	@Override
	public List<Post> getPostsByTid(int tid, int start, int rows) {
		return Arrays.asList(postForm(restTemplate, "android/getpostsbytid", form("tid", tid, "start", start, "rows", rows), Post[].class));
	}

	@Override
	public List<Post> getPostsByMaxPosition(int tid, int maxposition, int rows) {
		// Same paging shape as the thread calls, but keyed by thread id and maxposition, with rows
		// as the page size.
		return Arrays.asList(postForm(restTemplate, "android/getpostsbymaxposition", form("tid", tid, "maxposition", maxposition, "rows", rows), Post[].class));
	}

	@Override
	public GeneralResponse replyPost(int fid, int pid, int tid, String message) {
		return postForm(restTemplate, "android/replypost", form("fid", fid, "pid", pid, "tid", tid, "message", message), GeneralResponse.class);
	}

	@Override
	public GeneralResponse insertNewsComment(String imageurl, String commentcontent) {
		return postForm(restTemplate, "android/insertnewscomment", form("imageurl", imageurl, "commentcontent", commentcontent), GeneralResponse.class);
	}

	@Override
	public List<NewsComment> getNewsCommentsByScope(String imageurl, int start, int rows) {
		return Arrays.asList(postForm(restTemplate, "android/getnewscommentsbyscope", form("imageurl", imageurl, "start", start, "rows", rows), NewsComment[].class));
	}

	@Override
	public List<NewsComment> getNewsCommentsByMaxCommentidScope(String imageurl, int maxcommentid) {
		return Arrays.asList(postForm(restTemplate, "android/getnewscommentsbymaxcommentidscope", form("imageurl", imageurl, "maxcommentid", maxcommentid), NewsComment[].class));
	}

	@Override
	public List<NewsComment> getNewsCommentsByMinCommentidScope(String imageurl, int minCommentid, int rows) {
		// The field is minCommentid with a capital C, unlike the lower-case maxcommentid above;
		// renaming it would change what the service receives.
		return Arrays.asList(postForm(restTemplate, "android/getnewscommentsbymincommentidscope", form("imageurl", imageurl, "minCommentid", minCommentid, "rows", rows), NewsComment[].class));
	}

	@Override
	public GeneralResponse addsupporttonews(String imageurl) {
		return postForm(restTemplate, "android/addsupporttonews", form("imageurl", imageurl), GeneralResponse.class);
	}

	@Override
	public GeneralResponse cancelsupporttonews(String imageurl) {
		return postForm(restTemplate, "android/cancelsupporttonews", form("imageurl", imageurl), GeneralResponse.class);
	}

	@Override
	public int getNewsSupportCount(String imageurl) {
		// The Integer reply is unboxed, so a null reply would throw NullPointerException.
		return postForm(restTemplate, "android/getnewssupportcount", form("imageurl", imageurl), Integer.class);
	}

	@Override
	public boolean doISupportTheNews(String imageurl) {
		// The Boolean reply is unboxed in the same way.
		return postForm(restTemplate, "android/doisupportthenews", form("imageurl", imageurl), Boolean.class);
	}

	@Override
	public GeneralResponse addFriend(int friendid) {
		return postForm(restTemplate, "android/addfriend", form("friendid", friendid), GeneralResponse.class);
	}

	@Override
	public GeneralResponse updateFriendAccess(int friendid, int accessfriendmoments, int accessmymomments) {
		// Both access values are sent as the int values given, and the field name accessmymomments
		// keeps its spelling.
		return postForm(restTemplate, "android/updatefriendaccess", form("friendid", friendid, "accessfriendmoments", accessfriendmoments, "accessmymomments", accessmymomments), GeneralResponse.class);
	}

	@Override
	public List<Friend> getAllFriend() {
		return Arrays.asList(postForm(restTemplate, "android/getallfriend", form(), Friend[].class));
	}

	@Override
	public GeneralResponse insertMoments(String message, String image1, String image2, String image3, String image4, String image5, String image6, String image7, String image8, String image9) {
		// All nine image arguments are always put into the form, under image1 through image9, in
		// that order.
		return postForm(restTemplate, "android/insertmoments", form("message", message, "image1", image1, "image2", image2, "image3", image3, "image4", image4, "image5", image5, "image6", image6, "image7", image7, "image8", image8, "image9", image9), GeneralResponse.class);
	}

	@Override
	public List<Moments> getMomentsListByAccountid(int accountid, int minmomentsid, int rows) {
		return Arrays.asList(postForm(restTemplate, "android/getmomentslistbyaccountid", form("accountid", accountid, "minmomentsid", minmomentsid, "rows", rows), Moments[].class));
	}

	@Override
	public List<Moments> firstGetMomentsTimeline(int rows) {
		// The three timeline calls differ only in the fields they send: rows alone, maxmomentsid
		// alone, or minmomentsid with rows.
		return Arrays.asList(postForm(restTemplate, "android/firstgetmomentstimeline", form("rows", rows), Moments[].class));
	}

	@Override
	public List<Moments> getNewestMomentsTimeline(int maxmomentsid) {
		return Arrays.asList(postForm(restTemplate, "android/getnewestmomentstimeline", form("maxmomentsid", maxmomentsid), Moments[].class));
	}

	@Override
	public List<Moments> getMoreMomentsTimeline(int minmomentsid, int rows) {
		return Arrays.asList(postForm(restTemplate, "android/getmoremomentstimeline", form("minmomentsid", minmomentsid, "rows", rows), Moments[].class));
	}

	@Override
	public GeneralResponse insertMomentscomment(int momentsid, String comment, int replytoid) {
		// replytoid is always sent; this class defines no value that means the comment is not a
		// reply.
		return postForm(restTemplate, "android/insertmomentscomment", form("momentsid", momentsid, "comment", comment, "replytoid", replytoid), GeneralResponse.class);
	}

	@Override
	public List<MomentsComment> getMomentscommentsByMomentsid(int momentsid) {
		return Arrays.asList(postForm(restTemplate, "android/getmomentscommentsbymomentsid", form("momentsid", momentsid), MomentsComment[].class));
	}

	@Override
	public List<PhoneContactsResponse> queryPhoneContacts(String[] phonecontactarray) {
		// The whole array is passed to form as the single value for phonecontactarray.
		return Arrays.asList(postForm(restTemplate, "android/queryphonecontacts", form("phonecontactarray", phonecontactarray), PhoneContactsResponse[].class));
	}

	@Override
	public GeneralResponse insertCover(String coverurl) {
		return postForm(restTemplate, "android/insertcover", form("coverurl", coverurl), GeneralResponse.class);
	}

	@Override
	public AccountCover getmyaccountcover() {
		return postForm(restTemplate, "android/getmyaccountcover", form(), AccountCover.class);
	}

	@Override
	public SearchUserResponse searchUser(String searchcontent) {
		return postForm(restTemplate, "android/searchuser", form("searchcontent", searchcontent), SearchUserResponse.class);
	}

	@Override
	public GeneralResponse addsupporttomoments(int momentsid) {
		return postForm(restTemplate, "android/addsupporttomoments", form("momentsid", momentsid), GeneralResponse.class);
	}

	@Override
	public GeneralResponse cancelsupporttomoments(int momentsid) {
		return postForm(restTemplate, "android/cancelsupporttomoments", form("momentsid", momentsid), GeneralResponse.class);
	}

	@Override
	public int getMomentsSupportCount(int momentsid) {
		// The Integer reply is unboxed, so a null reply would throw NullPointerException.
		return postForm(restTemplate, "android/getmomentssupportcount", form("momentsid", momentsid), Integer.class);
	}

	@Override
	public boolean doISupportTheMoments(int momentsid) {
		return postForm(restTemplate, "android/doisupportthemoments", form("momentsid", momentsid), Boolean.class);
	}

	@Override
	public GeneralResponse newExamHistory(String type, long testtime, String testresult) {
		return postForm(restTemplate, "android/newexamhistory", form("type", type, "testtime", testtime, "testresult", testresult), GeneralResponse.class);
	}

	@Override
	public List<ExamHistory> getExamHistoryList() {
		return Arrays.asList(postForm(restTemplate, "android/getexamhistorylist", form(), ExamHistory[].class));
	}

	@Override
	public Profile getProfileById(int id) {
		// Takes an int id, while getUserProfile takes a long; AccountTest casts the registered
		// member id to int for this call.
		return postForm(restTemplate, "android/getprofilebyid", form("id", id), Profile.class);
	}

	@Override
	public GeneralResponse delFriend(int friendid) {
		return postForm(restTemplate, "android/delfriend", form("friendid", friendid), GeneralResponse.class);
	}

	/**
	 * Builds a new Object-valued form with a fresh list for each key, so later changes to the
	 * result, such as the type field that protectForm sets, never reach the caller's map. An empty
	 * map gives an empty form, and a null formData throws NullPointerException.
	 */
	private static MultiValueMap<String, Object> copy(MultiValueMap<String, String> formData) {
		MultiValueMap<String, Object> form = form();
		for (Map.Entry<String, List<String>> entry : formData.entrySet()) {
			// The new ArrayList both widens List<String> to List<Object> and keeps each list
			// separate from the caller's list.
			form.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
		}
		return form;
	}

	private static MultiValueMap<String, Object> protectForm(MultiValueMap<String, String> formData, int type) {
		MultiValueMap<String, Object> form = copy(formData);
		// set replaces every value stored under type. For example, a caller's form holding type=1
		// and type=2, sent with type 5, posts only type=5.
		form.set("type", String.valueOf(type));
		return form;
	}

}
