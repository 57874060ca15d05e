/*
 * Declares the client contract for the user-side features of the s4a server: account and profile,
 * passwords, sports and day records, exams, forums and posts, news comments and likes, friends,
 * moments, uploads and the weather. Most writes return a GeneralResponse, while reads return lists
 * or single response beans. Several reads come in a paging trio: a first page taken by start and
 * rows or a limit, a batch above a max id or time, and a batch below a min id or time with a
 * limit, mirroring NewsOperations.
 */
package org.springframework.social.greenhouse.api;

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

import java.util.List;
import java.util.Map;

import org.springframework.util.MultiValueMap;

/* UserOperations
 * s4a서버에 유저데이터에 접근하기 위한 주요한 동작들을 하는 함수들의 interface
 */
public interface UserOperations {

	long getAccountId();
	
	String getDisplayName();
	
	/**
	 * The no-argument form takes no account id, unlike the overload below that asks for a given
	 * accountId.
	 */
	GreenhouseProfile getUserProfile();
	
	GreenhouseProfile getUserProfile(long accountId);

	String getProtect();
	
	/* 개인정보를 얻는다.
	 * 
	 * @return 개인정보 Profile
	 */
	Profile getProfile();
	
	/** 개인정보를 수정한다.
	 * 
	 * @param formData
	 * @return
	 */
	GeneralResponse saveProfile(MultiValueMap<String, String> formData);

	/** 기기정보와 S4A app버전정보를 갱신하기 위한 함수
	 * 
	 * @param channel
	 * @param version
	 * @return
	 */
	GeneralResponse savechannelandversion(String channel, String version);
	

	/**
	 * Takes the old password beside the new one, so the pair is sent together in one call.
	 */
	GeneralResponse udatePassword(String oldpassword, String newpassword);

	GeneralResponse resetPassword();
	
	GeneralResponse bindEmail();


	List<SportsType> getSportsType();
	
	List<SportsCalory> getSportsCalory();

	/**
	 * The record arrives as a raw byte array named as JSON, so the caller does the serialising
	 * before this call.
	 */
	GeneralResponse sendSportsRecord(byte[] jsonByteArray);

	GeneralResponse saveDayRecord(String recordDate, String recordType, String recordValue);

	List<DayRecord> getDayRecordListByTypeAndScope(String recordtype, String fromDate, String toDate);
	
	List<DayRecord> getAllDayRecordListByType(String type);

	List<UserSport> getMySportList();
	
	/**
	 * Returns an int for a userid, and that int is the latestid argument that getSportsRecord
	 * takes with the same userid.
	 */
	int getLatestId(int userid);
	
	byte[] getSportsRecord(int userid, int latestid);

	List<ExamType> getExamTypeList();

	List<Exam> getExamListByTypeId(int examtypeid);

	Exam getExamByExamId(int examId);
	
	List<ExamReport> getExamReportList();
	
	/**
	 * The four handleProtect methods share one signature of url, formData and an int type, and
	 * differ only in the type they return: a map, an address list, an order list or a point total.
	 */
	Map<String, Object> handleProtect(String url, MultiValueMap<String, String> formData, int type);
	
	CartAddressList handleProtectAddress(String url, MultiValueMap<String, String> formData, int type);
	
	ServerOrderList handleProtectOrder(String url, MultiValueMap<String, String> formData, int type);
	
	TotalPointBean handleProtectPoint(String url, MultiValueMap<String, String> formData, int type);

	String getWeather(String cityname, String districtname);

	List<Category> getAllForumCategory();

	List<Forum> getForumsByCid(int cid);

	List<Forum> getAllForums();

	GeneralResponse newPost(int fid, String subject, String content);

	/**
	 * start and rows give a page by offset, while the two methods below page by a long lastpost
	 * bound instead.
	 */
	List<ForumThread> getForumThreads(int fid, int start, int rows);
	
	List<ForumThread> getForumThreadsByMaxLastpost(int fid, long maxLastpost);
	
	List<ForumThread> getForumThreadsByMinLastpost(int fid, long minLastpost, int limit);

	List<Post> getPostsByTid(int tid, int start, int rows);

	/**
	 * Pages posts of a thread from a position, returning at most limit entries.
	 */
	List<Post> getPostsByMaxPosition(int tid, int position, int limit);

	GeneralResponse replyPost(int fid, int pid, int tid, String message);

	GeneralResponse insertNewsComment(String newsId, String comment);

	/**
	 * The same offset, max-id and min-id paging as forum threads, applied to the comments of one
	 * news item keyed by a String id.
	 */
	List<NewsComment> getNewsCommentsByScope(String newsId, int start, int rows);

	List<NewsComment> getNewsCommentsByMaxCommentidScope(String newsId, int maxCommentId);
	
	List<NewsComment> getNewsCommentsByMinCommentidScope(String newsId, int minCommentId, int limit);

	GeneralResponse addsupporttonews(String newsId);
	
	GeneralResponse cancelsupporttonews(String newsId);

	int getNewsSupportCount(String newsId);

	boolean doISupportTheNews(String newsId);

	GeneralResponse addFriend(int fid);

	GeneralResponse updateFriendAccess(int friendid, int accessfriendmoments, int accessmymomments);

	List<Friend> getAllFriend();

	/**
	 * Takes exactly nine image strings after the message, so a moment with fewer images must still
	 * fill every slot.
	 */
	GeneralResponse insertMoments(String message, String image1, String image2, String image3, String image4, String image5, String image6, String image7, String image8, String image9);

	List<Moments> getMomentsListByAccountid(int accountid, int minmomentsid, int rows);

	/**
	 * The first call takes only a limit, and later calls move from a max or min moments id.
	 */
	List<Moments> firstGetMomentsTimeline(int limit);
	
	List<Moments> getNewestMomentsTimeline(int maxMomentsid);
	
	List<Moments> getMoreMomentsTimeline(int minMomentsid, int limit);

	GeneralResponse insertMomentscomment(int momentsId, String comment, int replytoid);

	List<MomentsComment> getMomentscommentsByMomentsid(int momentsid);

	/**
	 * Takes a whole array of phone numbers at once and answers with one list of matches.
	 */
	List<PhoneContactsResponse> queryPhoneContacts(String[] phoneNumbers);

	GeneralResponse insertCover(String path);

	AccountCover getmyaccountcover();
	
	/**
	 * Takes a path string, as do insertCover and uploadAvatar, rather than the image bytes.
	 */
	UploadPhotoResponse uploadMomentsPhoto(String path);

	UploadAvatarResponse uploadAvatar(String path);

	byte[] downloadImageByUrl(String urlString);

	SearchUserResponse searchUser(String keyword);

	GeneralResponse addsupporttomoments(int momentsId);
	
	GeneralResponse cancelsupporttomoments(int momentsId);

	/**
	 * An int count here, and a boolean for whether the current user has liked the moment below.
	 */
	int getMomentsSupportCount(int momentsid);

	boolean doISupportTheMoments(int momentsid);

	GeneralResponse newExamHistory(String type, long testtime, String testresult);

	List<ExamHistory> getExamHistoryList();

	Profile getProfileById(int fid);

	GeneralResponse delFriend(int fid);


}
