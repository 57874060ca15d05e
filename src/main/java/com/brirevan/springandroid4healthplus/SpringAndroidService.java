/*
 * Client gateway between an Android app and a health server: a lazily created singleton that keeps
 * OAuth connections in an encrypted SQLite repository and exposes each server call as a method.
 * Calls made before sign-in (verification codes, registration, password reset) post URL-encoded
 * forms straight to BASE_URL with a fresh RestTemplate. Their JSON replies are mapped by
 * extractRegisterResponse or extractGeneralResponse. signin and signinqq trade a username and
 * password for an access grant and store the resulting connection. After that, the business
 * methods call checkConnection and delegate to the Greenhouse API of the primary connection. The
 * news list methods post to NEWS_BASE_URL without any stored connection, and signOut removes the
 * stored connections, so later guarded calls throw MissingAuthorizationException.
 */
package com.brirevan.springandroid4healthplus;

import android.app.Application;
import android.util.Log;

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
import com.brirevan.s4aservicetest.response.RegisterResponse;
import com.brirevan.s4aservicetest.response.SearchUserResponse;
import com.brirevan.s4aservicetest.response.ServerOrderList;
import com.brirevan.s4aservicetest.response.SportsCalory;
import com.brirevan.s4aservicetest.response.SportsType;
import com.brirevan.s4aservicetest.response.TotalPointBean;
import com.brirevan.s4aservicetest.response.UploadAvatarResponse;
import com.brirevan.s4aservicetest.response.UploadPhotoResponse;
import com.brirevan.s4aservicetest.response.UserSport;
import com.brirevan.s4aservicetest.response.YysNewsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.security.crypto.encrypt.Encryptors;
import org.springframework.social.MissingAuthorizationException;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionKey;
import org.springframework.social.connect.ConnectionRepository;
import org.springframework.social.connect.sqlite.SQLiteConnectionRepository;
import org.springframework.social.connect.sqlite.support.SQLiteConnectionRepositoryHelper;
import org.springframework.social.connect.support.ConnectionFactoryRegistry;
import org.springframework.social.greenhouse.api.Greenhouse;
import org.springframework.social.greenhouse.api.Profile;
import org.springframework.social.greenhouse.connect.GreenhouseConnectionFactory;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Final, with a private constructor, so getInstance is the only way to get an instance; all
 * lasting state lives in the connection repository and factory built once in the constructor.
 */
public final class SpringAndroidService {
	private static final String TAG = SpringAndroidService.class.getSimpleName();

	/**
	 * Sent as client_id and client_secret in the password grant of signin and signinqq, and handed
	 * to the connection factory in the constructor.
	 */
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	/**
	 * Password and salt are read only by the constructor's text encryptor; Spring Security's text
	 * encryptor expects the salt as a hex-encoded string, and changing either value after
	 * connections were saved leaves those stored rows unreadable.
	 */
	private static final String CONNECTION_REPOSITORY_ENCRYPTION_PASSWORD = "YOUR_ENCRYPTION_PASSWORD";
	private static final String CONNECTION_REPOSITORY_ENCRYPTION_SALT = "5c0744940b5c369b";

	/** The server's address, from the system property healthplus.server.url. */
	private static final String SERVER_URL = System.getProperty("healthplus.server.url", "http://api.example:12080/");
	/**
	 * Every endpoint path is appended directly to this, so SERVER_URL must end with a slash;
	 * without it "healthplus" would be glued onto the last part of the server address.
	 */
	private static final String BASE_URL = SERVER_URL + "healthplus/";
	/**
	 * Root for the three news list endpoints; it is also passed to the connection factory as its
	 * fourth argument.
	 */
	private static final String NEWS_BASE_URL = SERVER_URL + "yysnewseditor/";

	/**
	 * Written once inside synchronized getInstance and null until the first call.
	 */
	private static SpringAndroidService instance;

	/**
	 * Static because the private constructor reads it; getInstance assigns it only on the first
	 * call, just before constructing.
	 */
	private static Application m_Application;

	/**
	 * Holds the signed-in connection; findPrimaryConnection on this repository is the only test
	 * this class uses for whether a user is signed in.
	 */
	private ConnectionRepository connectionRepository;
	/**
	 * Turns access grants into Connection objects in signin, and supplies the provider id that
	 * signOut removes.
	 */
	private GreenhouseConnectionFactory connectionFactory;

	/**
	 * Returns the shared {@link SpringAndroidService}, creating it with the
	 * given application on the first call.
	 */
	public static synchronized SpringAndroidService getInstance(
			Application application) {
		// Only the first caller's application is kept; later calls return the existing instance
		// and ignore their argument, so every caller shares one repository.
		if (instance == null) {
			// Must come before the constructor call, which passes this field to the SQLite helper.
			m_Application = application;
			instance = new SpringAndroidService();
		}
		return instance;
	}

	/**
	 * Runs once, from getInstance; it sets up the factory, registry and encrypted repository and
	 * makes no HTTP request.
	 */
	private SpringAndroidService() {
		// The two URL roots go to the factory, so API calls made through a stored connection reach
		// the same server as the direct form posts below.
		this.connectionFactory = new GreenhouseConnectionFactory(
				getClientId(), getClientSecret(), this.getApiUrlBase(),NEWS_BASE_URL);

		// The repository looks factories up in this registry by provider id to rebuild Connection
		// objects from stored rows when findPrimaryConnection is called.
		ConnectionFactoryRegistry connectionFactoryRegistry = new ConnectionFactoryRegistry();
		connectionFactoryRegistry.addConnectionFactory(connectionFactory);

		// The helper opens its database through the Application saved in m_Application, which is
		// why getInstance must assign that field first.
		SQLiteConnectionRepositoryHelper sqliteHelper = new SQLiteConnectionRepositoryHelper(
				m_Application);
		// Connection data passes through the text encryptor when a connection is stored and again
		// when it is loaded.
		this.connectionRepository = new SQLiteConnectionRepository(
				sqliteHelper, connectionFactoryRegistry,
				Encryptors.text(getEncryptionPassword(),
						getEncryptionSalt()));
	}
	private String getEncryptionPassword() {
		// NOTE: You'll want to externalize these in a production scenario
		return CONNECTION_REPOSITORY_ENCRYPTION_PASSWORD;
	}

	private String getEncryptionSalt() {
		// NOTE: You'll want to externalize these in a production scenario
		return CONNECTION_REPOSITORY_ENCRYPTION_SALT;
	}

	private String getClientId() {
		return CLIENT_ID;
	}

	private String getClientSecret() {
		return CLIENT_SECRET;
	}

	private String getApiUrlBase() {
		return BASE_URL;
	}
	
	private String getNewsUrlBase() {
		return NEWS_BASE_URL;
	}
	
	
	private ConnectionRepository getConnectionRepository() {
		return connectionRepository;
	}

	private GreenhouseConnectionFactory getConnectionFactory() {
		return connectionFactory;
	}

	/**
	 * Returns null when no connection is stored; callers either test for null or call
	 * checkConnection first.
	 */
	private Connection<Greenhouse> getPrimaryConnection() {
		return getConnectionRepository().findPrimaryConnection(Greenhouse.class);
	}

	/**
	 * Null-returning counterpart of getPrimaryConnection().getApi(), for callers that want to test
	 * the result rather than catch an exception.
	 */
	private Greenhouse getGreenhouseApi() {
		Connection<Greenhouse> primaryConnection = getPrimaryConnection();
		if (primaryConnection != null) {
			return primaryConnection.getApi();
		}
		return null;
	}

	/**
	 * Checks only the local repository and makes no request to the server, so a stored connection
	 * counts as connected whatever the state of its token.
	 */
	public boolean isConnected() {
		Connection<Greenhouse> connection = connectionRepository
				.findPrimaryConnection(Greenhouse.class);
		if (connection != null) {

			return true;

		} else {

			return false;

		}
	}

	/**
	 * Returns 0 when signed out; otherwise it parses the provider user id in the connection key as
	 * a decimal int, so "42" gives 42, and a non-numeric id makes parseInt throw
	 * NumberFormatException.
	 */
	public int getMyId() {
		if (getConnectionRepository().findPrimaryConnection(Greenhouse.class) == null) {
			return 0;
		} else {
			ConnectionKey connectionKey = getPrimaryConnection().getKey();
			return Integer.parseInt(connectionKey.getProviderUserId());
		}
	}

	/**
	 * Posts only the phone number to the forgotten-password message endpoint and maps the reply,
	 * which carries a description and a return code.
	 */
	public GeneralResponse getfindpsshortmessageverifycode(String phone)
			throws Exception {
		GeneralResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("phone", phone);
			String url = getApiUrlBase() + "android/setforgetpasshortmessage";

			HttpHeaders requestHeaders = new HttpHeaders();
			// Connection: Close asks the server to drop the socket after replying, so each call
			// opens a fresh connection; every request in this class sets it.
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			// With the form content type, the form converter writes the map as name=value pairs
			// joined by '&', for example phone=... as the only pair here.
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			// The true argument asks for the default message converters: the form writer needed
			// for the request and, when a JSON library is on the classpath, the JSON reader for
			// the Map reply.
			RestTemplate restTemplate = new RestTemplate(true);
			// The template picks its request factory by platform, so both kinds are checked.
			// Either way, connect and read timeouts become 10 * 1000 = 10000 ms, and a server
			// silent for longer makes exchange throw.
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				// Logs under the literal tag "HTTP", not TAG.
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			// The body is read as a raw Map; the annotation hides the generic warnings that come
			// with Map.class.
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			// A reply with no body leaves result null, so toString throws NullPointerException,
			// which the catch below logs and rethrows.
			Log.d(TAG, result.toString());
			// For example, a body with returncode 1 and a description yields a GeneralResponse
			// with returncode 1 and that description.
			response = extractGeneralResponse(result);

		} catch (Exception e) {
			// Every failure is logged with its stack trace and then rethrown unchanged, so the
			// method either returns the parsed reply or throws, and callers must handle Exception.
			Log.e(TAG, e.getLocalizedMessage(), e);
			// Connect timeouts arrive wrapped, so the cause is inspected; ResourceAccessException
			// is how RestTemplate reports I/O failures. Both checks only print to stdout and do
			// not change the outcome.
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}

	/**
	 * Same request pattern as the method above, but phone, newpassword and code are posted
	 * together in one form to the updatepasswordwithverifycode endpoint.
	 */
	public GeneralResponse updatepasswordwithverifycode(String phone,
			String newpassword, String code) throws Exception {
		GeneralResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("phone", phone);
			formData.add("newpassword", newpassword);
			formData.add("code", code);
			String url = getApiUrlBase() + "android/updatepasswordwithverifycode";

			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			// Each method builds its own RestTemplate and sets its own timeouts, so a timeout
			// change has to be made in every such block.
			RestTemplate restTemplate = new RestTemplate(true);
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			Log.d(TAG, result.toString());
			response = extractGeneralResponse(result);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}
	
	/**
	 * Posts the phone number to the setshortmessage endpoint; unlike the forgotten-password
	 * variant, the reply is mapped with extractRegisterResponse, so memberid is read too and is
	 * null when absent or non-numeric.
	 */
	public RegisterResponse getshortmessageverifycode(String phone)
			throws Exception {
		RegisterResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("phone", phone);
			String url = getApiUrlBase() + "android/setshortmessage";

			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			RestTemplate restTemplate = new RestTemplate(true);
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			Log.d(TAG, result.toString());
			response = extractRegisterResponse(result);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}

	/**
	 * Creates an account from username, password and nickname with no code. The outcome is
	 * reported through the RegisterResponse fields unless the HTTP exchange itself fails, in which
	 * case the exception is rethrown.
	 */
	public RegisterResponse register(String username, String password,
			String nickname) throws Exception {
		RegisterResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("username", username);
			formData.add("password", password);
			formData.add("nickname", nickname);
			String url = getApiUrlBase() + "android/register";

			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			RestTemplate restTemplate = new RestTemplate(true);
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			Log.d(TAG, result.toString());
			response = extractRegisterResponse(result);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}
	
	/**
	 * Same form as register, sent to registerqq; unlike signinqq, no "qq-" prefix is added here,
	 * so the username reaches the server exactly as given.
	 */
	public RegisterResponse registerqq(String username, String password,
			String nickname) throws Exception {
		RegisterResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("username", username);
			formData.add("password", password);
			formData.add("nickname", nickname);
			String url = getApiUrlBase() + "android/registerqq";

			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			RestTemplate restTemplate = new RestTemplate(true);
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			Log.d(TAG, result.toString());
			response = extractRegisterResponse(result);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}
	
	/**
	 * Registration by phone: posts phone, code and password, in that order, to
	 * registerwithverifycode and maps the reply as a RegisterResponse.
	 */
	public RegisterResponse registerwithverifycode(String phone, String code,
			String password) throws Exception {
		RegisterResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("phone", phone);
			formData.add("code", code);
			formData.add("password", password);
			String url = getApiUrlBase() + "android/registerwithverifycode";

			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			RestTemplate restTemplate = new RestTemplate(true);
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			Log.d(TAG, result.toString());
			response = extractRegisterResponse(result);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}
	
	/**
	 * Like registerwithverifycode with an extra nickname field; LinkedMultiValueMap keeps
	 * insertion order, so fields are written as phone, code, nickname, password.
	 */
	public RegisterResponse registerwithverifycodeandnickname(String phone, String code,
			String nickname, String password) throws Exception {
		RegisterResponse response = null;
		try {
			MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
			formData.add("phone", phone);
			formData.add("code", code);
			formData.add("nickname", nickname);
			formData.add("password", password);
			String url = getApiUrlBase() + "android/registerwithverifycodeandnickname";

			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.set("Connection", "Close");
			requestHeaders
					.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
					formData, requestHeaders);

			RestTemplate restTemplate = new RestTemplate(true);
			if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);
				((SimpleClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
			} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
				Log.d("HTTP", "HttpClient is used");
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setReadTimeout(10 * 1000);
				((HttpComponentsClientHttpRequestFactory) restTemplate
						.getRequestFactory()).setConnectTimeout(10 * 1000);

			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
					HttpMethod.POST, requestEntity, Map.class);

			@SuppressWarnings("unchecked")
			Map<String, Object> result = responseEntity.getBody();
			Log.d(TAG, result.toString());
			response = extractRegisterResponse(result);

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			if (e.getCause() instanceof ConnectTimeoutException) {
				System.out.println("ConnectionTimeoutException");
			}
			if (e instanceof ResourceAccessException) {
				System.out.println("ResourceAccessException");
			}
			response = null;
			throw e;
		}
		return response;
	}
	
	
	/**
	 * A missing or non-numeric returncode or memberid becomes null rather than throwing; a
	 * description that is not a String makes the cast throw ClassCastException.
	 */
	private RegisterResponse extractRegisterResponse(Map<String, Object> result) {

		return new RegisterResponse(
				(String) result.get("description"),
				getIntegerValue(result, "returncode"),
				getLongValue(result, "memberid"));
	}

	/**
	 * Same mapping without memberid; returncode goes through getIntegerValue, so 200 and "200"
	 * both give 200.
	 */
	private GeneralResponse extractGeneralResponse(Map<String, Object> result) {
		GeneralResponse response = new GeneralResponse();
		response.setDescription((String) result.get("description"));
		response.setReturncode(getIntegerValue(result, "returncode"));
		return response;
	}

	/**
	 * Posts the credentials with client id and secret to oauth/token, turns the token reply into
	 * an AccessGrant, and stores a connection built from it. It returns true whenever it
	 * completes; any failure surfaces as an exception rather than false.
	 */
	public boolean signin(String username, String password) throws Exception {
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		formData.add("grant_type", "password");
		formData.add("username", username);
		formData.add("password", password);
		formData.add("client_id", getClientId());
		formData.add("client_secret", getClientSecret());
		// The scope is sent as one comma-separated value.
		formData.add("scope", "read,write");
		String url = getApiUrlBase() + "oauth/token";

		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Connection", "Close");
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
				formData, requestHeaders);

		// Unlike the registration calls, no timeouts are configured here, so this exchange uses
		// the request factory's defaults.
		RestTemplate restTemplate = new RestTemplate(true);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
				HttpMethod.POST, requestEntity, Map.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> result = responseEntity.getBody();

		// The grant is extracted before anything is stored, so a reply that fails to map leaves
		// the repository unchanged.
		AccessGrant grant = extractAccessGrant(result);

		GreenhouseConnectionFactory connectionFactory = getConnectionFactory();

		ConnectionRepository connectionRepository = getConnectionRepository();

		// The connection key produced here is what getMyId later parses as the user id.
		Connection<Greenhouse> connection = connectionFactory
				.createConnection(grant);
		// Under the ConnectionRepository contract, adding a connection whose key is already stored
		// throws DuplicateConnectionException, so signing in again without signOut can fail at
		// this step.
		connectionRepository.addConnection(connection);
		return true;
	}
	
	/**
	 * Identical to signin except the username is sent as "qq-" plus the given name, so "12345"
	 * becomes "qq-12345"; the connection is stored the same way.
	 */
	public boolean signinqq(String username, String password) throws Exception {
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		formData.add("grant_type", "password");
		formData.add("username", "qq-" + username);
		formData.add("password", password);
		formData.add("client_id", getClientId());
		formData.add("client_secret", getClientSecret());
		formData.add("scope", "read,write");
		String url = getApiUrlBase() + "oauth/token";

		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Connection", "Close");
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
				formData, requestHeaders);

		RestTemplate restTemplate = new RestTemplate(true);
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ResponseEntity<Map> responseEntity = restTemplate.exchange(url,
				HttpMethod.POST, requestEntity, Map.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> result = responseEntity.getBody();

		AccessGrant grant = extractAccessGrant(result);

		GreenhouseConnectionFactory connectionFactory = getConnectionFactory();

		ConnectionRepository connectionRepository = getConnectionRepository();

		Connection<Greenhouse> connection = connectionFactory
				.createConnection(grant);
		connectionRepository.addConnection(connection);
		return true;
	}

	/**
	 * Maps the OAuth token reply. expires_in goes through getIntegerValue, so a missing value
	 * gives a null expiry; access_token, scope and refresh_token must be strings or the casts
	 * throw ClassCastException.
	 */
	private AccessGrant extractAccessGrant(Map<String, Object> result) {

		return new AccessGrant((String) result.get("access_token"), // accessToken
				(String) result.get("scope"), // scope
				(String) result.get("refresh_token"),
				getIntegerValue(result, "expires_in"));
	}

	/**
	 * Removes every stored connection for the factory's provider id. Afterwards isConnected is
	 * false, getMyId returns 0 and every guarded method throws MissingAuthorizationException.
	 */
	public void signOut() {
		getConnectionRepository().removeConnections(
				getConnectionFactory().getProviderId());
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// 具体业务方法
	// //////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 获得个人资料
	 * 
	 * @return
	 * @throws Exception
	 */
	public Profile getProfileDetail() throws Exception {
		// checkConnection throws when no connection is stored, so the getPrimaryConnection() on
		// the next line is not null in single-threaded use; every guarded method below uses this
		// same two-step order.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		Profile profile = greenhouse.userOperations().getProfile();
		Log.d(TAG, profile.getUsername());

		return profile;
	}

	/**
	 * 保存个人信息更新
	 * 
	 * @param formData
	 * @return
	 */
	public GeneralResponse saveProfile(MultiValueMap<String, String> formData)
			throws Exception {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		// The caller builds the form fields; this method only adds the connection check and picks
		// the API.
		return greenhouse.userOperations().saveProfile(formData);
	}
	
	/**
	 * 保存渠道号和版本
	 */
	public GeneralResponse savechannelandversion(String channel,String version) {
		// Unlike the two methods above, this one declares no Exception;
		// MissingAuthorizationException from checkConnection is unchecked.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().savechannelandversion(channel, version);
	}


	/**
	 * 更新密码
	 * 
	 * @param oldpassword
	 * @param newpassword
	 * @return
	 */
	public GeneralResponse updatePassword(String oldpassword, String newpassword) {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		// The API method is named udatePassword; old and new passwords are passed in that order.
		return greenhouse.userOperations().udatePassword(oldpassword,
				newpassword);

	}

	/**
	 * 重置密码
	 * 
	 * @return
	 */
	public GeneralResponse resetPassword() {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().resetPassword();
	}

	/**
	 * 绑定邮箱
	 * 
	 * @return
	 */
	public GeneralResponse bindEmail() {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().bindEmail();
	}

	/**
	 * 发送运动记录
	 * 
	 * @param records
	 * @return
	 */
	public GeneralResponse sendSportsRecord(byte[] records) {
		// The records travel as the given byte array; nothing here encodes or checks them.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().sendSportsRecord(records);
	}

	/**
	 * 获取我的运动列表
	 * 
	 * @return
	 */
	public List<UserSport> getMySportList() {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getMySportList();
	}

	/**
	 * 获取运动的详细记录
	 * 
	 * @return
	 */
	public byte[] getSportsRecord(int userid, int latestid) {
		// Both ids come from the caller; nothing here fills userid from getMyId.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getSportsRecord(userid, latestid);
	}

	/**
	 * 获取运动类型列表
	 * 
	 * @return
	 */
	public List<SportsType> getSportsType() {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getSportsType();
	}

	/**
	 * 获取运动卡路里列表
	 * 
	 * @return
	 */
	public List<SportsCalory> getSportsCalopry() {
		// Delegates to getSportsCalory on the API despite this method's own name.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getSportsCalory();
	}

	/**
	 * 获取远程数据库的最新ID
	 * 
	 * @param userid
	 * @return
	 */
	public int getLatestId(int userid) {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getLatestId(userid);
	}

	/**
	 * 保存日记录
	 * 
	 * @param recordDate
	 * @param recordType
	 * @param recordValue
	 * @return
	 */
	public GeneralResponse saveDayRecord(String recordDate, String recordType,
			String recordValue) {
		// Date, type and value are all plain strings passed on without parsing or validation.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().saveDayRecord(recordDate, recordType,
				recordValue);
	}

	/**
	 * 根据类型和时间范围获得日记录数据
	 * 
	 * @param recordtype
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	public List<DayRecord> getDayRecordListByTypeAndScope(String recordtype,
			String fromDate, String toDate) {
		// The type and both range ends are forwarded as strings exactly as given.
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getDayRecordListByTypeAndScope(
				recordtype, fromDate, toDate);
	}

	/**
	 * 根据类型，获得所有的日记录数据
	 * 
	 * @param recordtype
	 * @return
	 */
	public List<DayRecord> getAllDayRecordListByType(String recordtype) {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getAllDayRecordListByType(recordtype);
	}

	/**
	 * 获取所有的检测类型
	 * 
	 * @return
	 */
	public List<ExamType> getExamTypeList() {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getExamTypeList();
	}

	/**
	 * 根据检测类型ID获取相应的检测列表
	 * 
	 * @return
	 */
	public List<Exam> getExamListByTypeId(int examtypeid) {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getExamListByTypeId(examtypeid);
	}

	/**
	 * 根据检测ID获取某个检测
	 * 
	 * @return
	 */
	public Exam getExamByExamId(int examid) {
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getExamByExamId(examid);
	}

	public Map<String, Object> handleProtect(String url,
			MultiValueMap<String, String> formData, int type) {
		// Generic guarded call that takes a caller-chosen URL, form and type code and returns the
		// raw reply map; the three methods below take the same arguments but return typed results.
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().handleProtect(url, formData, type);
	}

	/**
	 * 处理地址
	 * 
	 * @param url
	 * @param formData
	 * @param type
	 * @return
	 */
	public CartAddressList handleProtectAddress(String url,
			MultiValueMap<String, String> formData, int type) {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().handleProtectAddress(url, formData,
				type);
	}

	/**
	 * 处理订单
	 * 
	 * @param url
	 * @param formData
	 * @param type
	 * @return
	 */
	public ServerOrderList handleProtectOrder(String url,
			MultiValueMap<String, String> formData, int type) {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().handleProtectOrder(url, formData, type);
	}

	/**
	 * 处理积分
	 * 
	 * @param url
	 * @param formData
	 * @param type
	 * @return
	 */
	public TotalPointBean handleProtectPoint(String url,
			MultiValueMap<String, String> formData, int type) {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().handleProtectPoint(url, formData, type);
	}

	/**
	 * 获取检查报告列表
	 * 
	 * @return
	 */
	public List<ExamReport> getExamReportList() {
		checkConnection();

		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getExamReportList();
	}

	/**
	 * Returns the reply as a plain String; even this call needs a signed-in connection because of
	 * checkConnection.
	 */
	public String getWeather(String cityname,String districtname){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getWeather(cityname, districtname);
	}
	
	public List<Category> getAllForumCategory(){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getAllForumCategory();
	}
	
	public List<Forum> getForumsByCid(int cid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getForumsByCid(cid);
	}
	
	public List<Forum> getAllForums(){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getAllForums();
	}
	
	public GeneralResponse newPost(int fid,String subject,String message){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().newPost(fid,subject,message);
	}
	
	/**
	 * Offset paging: start and rows select a window, while the two methods below page by a
	 * lastpost value.
	 */
	public List<ForumThread> getForumThreads(int fid,int start,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getForumThreads(fid,start, rows);
	}
	
	/**
	 * Passes maxlastpost with no row count.
	 */
	public List<ForumThread> getForumThreadsByMaxLastpost(int fid,long maxlastpost){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getForumThreadsByMaxLastpost(fid,maxlastpost);
	}
	
	public List<ForumThread> getForumThreadsByMinLastpost(int fid,long minlastpost,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getForumThreadsByMinLastpost(fid,minlastpost, rows);
	}
	
	/**
	 * Posts of a thread by offset; getPostsByMaxPosition pages by post position instead.
	 */
	public List<Post> getPostsByTid(int tid,int start,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getPostsByTid(tid,start, rows);
	}
	
	public List<Post> getPostsByMaxPosition(int tid,int maxposition,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getPostsByMaxPosition(tid,maxposition,rows);
	}
	
	/**
	 * fid, pid and tid are all forwarded; no check here ties the post to the thread or forum.
	 */
	public GeneralResponse replyPost(int fid,int pid,int tid,String message){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().replyPost(fid, pid, tid, message);
	}
	
	
	/**
	 * News items are keyed by their image URL here and in all the comment and support methods that
	 * follow.
	 */
	public GeneralResponse insertNewsComment(String imageurl,String commentcontent){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().insertNewsComment(imageurl, commentcontent);
	}
	
	public List<NewsComment> getNewsCommentsByScope(String imageurl,int start,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getNewsCommentsByScope(imageurl, start, rows);
	}
	
	/**
	 * Takes no row count, unlike the scope and min-commentid variants around it.
	 */
	public List<NewsComment> getNewsCommentsByMaxCommentidScope(String imageurl,int 	maxcommentid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getNewsCommentsByMaxCommentidScope(imageurl, maxcommentid);
	}
	
	public List<NewsComment> getNewsCommentsByMinCommentidScope(String imageurl,int minCommentid,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getNewsCommentsByMinCommentidScope(imageurl, minCommentid, rows);
	}
	
	
	/**
	 * Support, cancel, count and the doISupport check all key on imageurl and need a connection,
	 * unlike the news list methods further down.
	 */
	public GeneralResponse addsupporttonews(String	imageurl){
	
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().addsupporttonews(imageurl);
	}
	
	public GeneralResponse cancelsupporttonews(String	imageurl){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().cancelsupporttonews(imageurl);
	}
	
	public int getNewsSupportCount(String imageurl){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getNewsSupportCount(imageurl);
	}
	
	public boolean doISupportTheNews(String imageurl){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().doISupportTheNews(imageurl);
	}
	
	
	
	/**
	 * Only the other account's id is sent; the current user is whoever owns the primary
	 * connection.
	 */
	public GeneralResponse addFriend(int friendid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().addFriend(friendid);
	}
	
	/**
	 * The two access flags are ints forwarded unchanged, with no range check here.
	 */
	public GeneralResponse updateFriendAccess(int friendid,int accessfriendmoments,int accessmymomments){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().updateFriendAccess(friendid, accessfriendmoments, accessmymomments);
	}
	
	public List<Friend> getAllFriend(){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getAllFriend();
	}
	
	
	/**
	 * Takes a fixed nine image arguments in slot order and forwards them unchanged.
	 */
	public GeneralResponse insertMoments(String message, String image1, String image2, String image3,
			String image4, String image5, String image6, String image7, String image8, String image9){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().insertMoments(message, image1, image2, image3, image4, image5, image6, image7, image8, image9);
	}
	
	/**
	 * Pages one account's moments starting from minmomentsid, rows at a time.
	 */
	public List<Moments> getMomentsListByAccountid(int accountid,int minmomentsid,int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getMomentsListByAccountid(accountid, minmomentsid, rows);
	}
	
	/**
	 * Loads the first page by row count; the next two methods then take a maxmomentsid or
	 * minmomentsid to fetch relative to ids already loaded.
	 */
	public List<Moments> firstGetMomentsTimeline(int rows){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().firstGetMomentsTimeline(rows);
	}
	
	public List<Moments> getNewestMomentsTimeline(int maxmomentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getNewestMomentsTimeline(maxmomentsid);
	}
	
	public List<Moments> getMoreMomentsTimeline(int rows,int minmomentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		// Arguments go to the API as (minmomentsid, rows), the reverse of this method's own
		// parameter order; keep both in step when changing either signature.
		return greenhouse.userOperations().getMoreMomentsTimeline(minmomentsid,rows);
	}
	
	public GeneralResponse insertMomentscomment(int momentsid, String comment,int replytoid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().insertMomentscomment(momentsid, comment,replytoid);
	}
	
	public List<MomentsComment> getMomentscommentsByMomentsid(int momentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getMomentscommentsByMomentsid(momentsid);
	}
	
	
	/**
	 * The whole array is sent in one call.
	 */
	public List<PhoneContactsResponse> queryPhoneContacts(String[] phonecontactarray){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().queryPhoneContacts(phonecontactarray);
	}
	
	public GeneralResponse insertCover(String coverurl){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().insertCover(coverurl);
	}
	
	public AccountCover getmyaccountcover(){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getmyaccountcover();
	}
	
	/**
	 * Only the local path is passed; reading and uploading the file happen inside the API call.
	 */
	public UploadPhotoResponse uploadMomentsPhoto(String photopath){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().uploadMomentsPhoto(photopath);
	}
	
	public UploadAvatarResponse uploadAvatar(String avatarpath){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().uploadAvatar(avatarpath);
	}
	
	/**
	 * Returns the image bytes; even this download goes through checkConnection.
	 */
	public byte[] downloadImageByUrl(String imageUrl){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().downloadImageByUrl(imageUrl);
	}
	
	public SearchUserResponse searchUser(String searchcontent){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().searchUser(searchcontent);
	}

	
	/**
	 * A concrete subclass keeps YysNewsResponse as the element type in its generic superclass, so
	 * the JSON converter can build typed elements from the class literal, where List.class would
	 * lose that type to erasure.
	 */
	@SuppressWarnings("serial")
	private static class YysNewsResponseList extends ArrayList<YysNewsResponse>{	
	}
		
	
	/**
	 * No checkConnection here, so the news list calls work when signed out; each posts to
	 * NEWS_BASE_URL with a fresh template and no timeouts set. Numbers are sent as decimal
	 * strings, so start 0 and rows 20 become "0" and "20". Nothing is caught, so HTTP and I/O
	 * failures reach the caller as unchecked exceptions.
	 */
	public List<YysNewsResponse> firstGetNewsList(int categoryorderno,int start,int rows){
		
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Connection", "Close");
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		formData.add("start", String.valueOf(start));
		formData.add("rows", String.valueOf(rows));
		formData.add("categoryorderno", String.valueOf(categoryorderno));
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
		formData, requestHeaders);
		
		  
		RestTemplate restTemplate = new RestTemplate(true); 
				ResponseEntity<YysNewsResponseList> responseEntity = restTemplate.exchange(getNewsUrlBase()+"android/firstgetnews", HttpMethod.POST, requestEntity, YysNewsResponseList.class);
				return responseEntity.getBody();
		
	}
	
	/**
	 * Sends only the category and maxnewsid, with no row count.
	 */
	public List<YysNewsResponse> getNewestNewsList(int categoryorderno,int maxnewsid){
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Connection", "Close");
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		formData.add("categoryorderno", String.valueOf(categoryorderno));
		formData.add("maxnewsid", String.valueOf(maxnewsid));
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
		formData, requestHeaders);
		
		  
		RestTemplate restTemplate = new RestTemplate(true); 
				ResponseEntity<YysNewsResponseList> responseEntity = restTemplate.
						exchange(getNewsUrlBase()+"android/getnewestnews", 
								HttpMethod.POST, requestEntity, YysNewsResponseList.class);
				return responseEntity.getBody();
	}
	
	/**
	 * Sends minnewsid together with a row count, in the same way as the moments paging above.
	 */
	public List<YysNewsResponse> getMoreNewsList(int categoryorderno,int minnewsid,int rows){
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Connection", "Close");
		requestHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
		formData.add("minnewsid", String.valueOf(minnewsid));
		formData.add("rows", String.valueOf(rows));
		formData.add("categoryorderno", String.valueOf(categoryorderno));
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(
		formData, requestHeaders);
				
		RestTemplate restTemplate = new RestTemplate(true); 
				ResponseEntity<YysNewsResponseList> responseEntity = restTemplate.
						exchange(getNewsUrlBase()+"android/getmorenews", 
								HttpMethod.POST, requestEntity, YysNewsResponseList.class);
				return responseEntity.getBody();
	}
	
	/**
	 * The moments support calls mirror the news support calls but key on momentsid; each needs a
	 * connection.
	 */
	public GeneralResponse addsupporttomoments(int momentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().addsupporttomoments(momentsid);
	}
	
	public GeneralResponse cancelsupporttomoments(int momentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().cancelsupporttomoments(momentsid);
	}
	
	public int getMomentsSupportCount(int momentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getMomentsSupportCount(momentsid);
	}
	
	public boolean doISupportTheMoments(int momentsid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().doISupportTheMoments(momentsid);
	}
	
	/**
	 * type, testtime and testresult are forwarded unchanged; no conversion happens here.
	 */
	public GeneralResponse	newExamHistory(String type,long testtime,String testresult){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().newExamHistory(type, testtime, testresult);
	}
	
	public List<ExamHistory> getExamHistoryList(){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getExamHistoryList();
	}
	
	/**
	 * Takes an explicit account id, unlike getProfileDetail, which takes none.
	 */
	public Profile getProfileById(int id){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().getProfileById(id);
	}
	
	
	public GeneralResponse delFriend(int friendid){
		checkConnection();
		Greenhouse greenhouse = getPrimaryConnection().getApi();
		return greenhouse.userOperations().delFriend(friendid);
	}
	
	/** 从map对象中获取Integer类型的值 */
	private Integer getIntegerValue(Map<String, Object> map, String key) {
		try {
			// String.valueOf turns any value into text first, so Integer 5 and String "5" both
			// give 5. A missing key becomes "null" and a fractional 5.0 becomes "5.0"; both fail
			// to parse and return null, as do values outside int range.
			return Integer.valueOf(String.valueOf(map.get(key)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 从map对象中获取Long类型的值 */
	private Long getLongValue(Map<String, Object> map, String key) {
		try {
			// Same approach for longs, so 12345678901 parses while a missing key returns null;
			// memberid is read this way.
			return Long.valueOf(String.valueOf(map.get(key)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Shared guard for every API-backed method: throws Spring Social's unchecked
	 * MissingAuthorizationException when no primary connection is stored, so callers fail before
	 * any request is made.
	 */
	protected void checkConnection() {
		Connection<Greenhouse> connection = getConnectionRepository()
				.findPrimaryConnection(Greenhouse.class);
		if (connection == null) {
			// Prints to stdout before throwing; the exception is created with no message.
			System.out.println("no primary connection ............");

			throw new MissingAuthorizationException();

		}

	}
}
