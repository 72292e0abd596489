/*
 * Stand-in for the chat app's backend, with its data in memory, JDK only (com.sun.net.httpserver):
 *  - the JSON API .../chatholic/api.php/chatholic/<name> and .../chatholic/create_group.php
 *    (type create, and type update for a new group icon);
 *  - the uploads: profilepicUpload.php, UploadMediaFile.php and UploadMediaFile_v.php (the app
 *    posts them over HTTPS);
 *  - the push registration server: /gcm/register.php and /gcm/register.php/unregister;
 *  - the file hosts: .../profile/<user id>.png and .../uploads/<file name>.
 * It also plays the two outside services the backend hands work to, for runs and tests:
 *  - the push service: every push the app handles (a 1:1 message, a group message, a new friend
 *    request, removal from a group) is queued for the recipient's registration id, which is the
 *    one sent at sign-up or login. GET /gcm/pull.php?regId=ID returns and clears that queue: a JSON
 *    array of objects whose values are the string extras GCMIntentService.onMessage reads;
 *  - the mail service: GET /mail/pull.php?email=ADDRESS returns and clears the mails sent to that
 *    address (the forgot-password mail carries the temporary password).
 * Host names are ignored: the path decides, also for the absolute URIs of proxied requests.
 * Listens on 127.0.0.1:80 (HTTP) and, when the system property javax.net.ssl.trustStore names a
 * key store (PKCS12 unless javax.net.ssl.trustStoreType says otherwise, password
 * javax.net.ssl.trustStorePassword) holding the server's key, on 127.0.0.1:443 (HTTPS).
 * Every reply is computed from the stored data; the message texts are the ones the app compares.
 */
package chatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ChatServer {

	/** Where group icons are served; the app builds the same URL from an icon update's reply. */
	static final String ICON_BASE = "http://server.example/chatholic/uploads/";
	/** Where profile pictures are served (a group member's user_image). */
	static final String PICTURE_BASE = "http://files.example/chatholic/profile/";
	/**
	 * The app never sends its version, and it offers only friends whose version is above 6 as
	 * group members: every user counts as this current one.
	 */
	static final String CURRENT_CLIENT_VERSION = "7";
	/** Set once a server runs in this JVM, so a second copy of this class (test sandbox) does not bind again. */
	private static final String RUNNING = "chatserver.running";

	private static HttpServer http;
	private static HttpsServer https;

	private static final Object LOCK = new Object();
	private static final Map<String, User> users = new LinkedHashMap<String, User>();
	private static final List<String[]> requests = new ArrayList<String[]>(); // {from id, to id}, oldest first
	private static final List<Message> messages = new ArrayList<Message>();
	private static final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	private static final Map<String, Blob> uploads = new HashMap<String, Blob>();
	private static final Map<String, Boolean> registered = new HashMap<String, Boolean>();
	private static final Map<String, List<Map<String, String>>> pushes = new HashMap<String, List<Map<String, String>>>();
	private static final Map<String, List<Map<String, Object>>> mails = new HashMap<String, List<Map<String, Object>>>();
	private static int lastUserId, lastGroupId, lastMessageId, lastFileNo;
	private static final SecureRandom random = new SecureRandom();
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	static final class User {
		final String id;
		String username, fullname = "", password, mobile = "", emailid = "", language = "", languageKey = "";
		String pushId = "", status = "offline", version = CURRENT_CLIENT_VERSION;
		boolean tempPassword;
		Blob picture;
		final Set<String> friends = new LinkedHashSet<String>();

		User(String id) {
			this.id = id;
		}
	}

	static final class Group {
		final String id;
		String name, adminId, icon = "";
		final Set<String> members = new LinkedHashSet<String>();

		Group(String id) {
			this.id = id;
		}
	}

	/** A 1:1 message (to set) or a group message (groupId set); media messages carry the file name. */
	static final class Message {
		final String id, from, to, groupId, text, type, timestamp, sentdt;
		String readdt = "";

		Message(String id, String from, String to, String groupId, String text, String type, String timestamp, String sentdt) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.groupId = groupId;
			this.text = text;
			this.type = type;
			this.timestamp = timestamp;
			this.sentdt = sentdt;
		}
	}

	static final class Blob {
		final byte[] data;
		final String type;

		Blob(byte[] data, String type) {
			this.data = data;
			this.type = type;
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private ChatServer() {
	}

	/** Starts the HTTP and HTTPS servers on daemon threads; later calls do nothing. */
	public static synchronized void start() {
		if (http != null || System.getProperty(RUNNING) != null) {
			return;
		}
		HttpServer plain = null;
		HttpsServer secure = null;
		try {
			InetAddress loopback = InetAddress.getByName("127.0.0.1");
			String store = System.getProperty("javax.net.ssl.trustStore");
			SSLContext tls = store == null || store.isEmpty() ? null : tls(store);
			if (tls != null) {
				tls.createSSLEngine(); // builds the JDK's TLS tables before Robolectric puts its own provider first
			}
			plain = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			if (tls != null) {
				secure = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
				secure.setHttpsConfigurator(new HttpsConfigurator(tls));
			}
			ExecutorService executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "chatserver");
				t.setDaemon(true);
				return t;
			});
			for (HttpServer server : new HttpServer[] { plain, secure }) {
				if (server != null) {
					server.createContext("/", ChatServer::serve);
					server.setExecutor(executor);
				}
			}
			// Started from a daemon thread, so the servers' dispatcher threads are daemons too.
			final HttpServer p = plain;
			final HttpsServer s = secure;
			Thread starter = new Thread(() -> {
				p.start();
				if (s != null) {
					s.start();
				}
			}, "chatserver-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			http = plain;
			https = secure;
			System.setProperty(RUNNING, "true");
		} catch (Exception e) {
			if (plain != null) {
				plain.stop(0);
			}
			if (secure != null) {
				secure.stop(0);
			}
			throw new IllegalStateException("chat server stand-in could not start: " + e, e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("chat server stand-in listening on 127.0.0.1:80" + (https != null ? " and 127.0.0.1:443" : ""));
		Thread.currentThread().join();
	}

	/** The server key from the key store that the app's JVM also trusts, on the JDK's own TLS provider. */
	private static SSLContext tls(String path) throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
		KeyStore keys = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
		try (InputStream in = new FileInputStream(path)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf;
		SSLContext context;
		try {
			kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			context = SSLContext.getInstance("TLS", "SunJSSE");
		} catch (GeneralSecurityException e) {
			kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			context = SSLContext.getInstance("TLS");
		}
		kmf.init(keys, password);
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	// ---- HTTP plumbing ----

	private static void serve(HttpExchange exchange) {
		try {
			String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Wire.Part> files = new HashMap<String, Wire.Part>();
			Wire.parseForm(exchange.getRequestURI().getRawQuery(), null, params);
			byte[] body = Wire.readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String boundary = Wire.headerParam(type, "boundary");
			if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && boundary != null) {
				Wire.parseMultipart(body, boundary, params, files);
			} else if (body.length > 0) {
				Wire.parseForm(new String(body, StandardCharsets.ISO_8859_1), Wire.headerParam(type, "charset"), params);
			}
			Reply reply;
			synchronized (LOCK) {
				reply = route(method, path == null ? "/" : path, params, files);
			}
			send(exchange, reply);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, text(500, "stand-in server error: " + e));
			} catch (IOException ignored) {
				// the reply had already begun
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, Reply reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		exchange.getResponseBody().write(reply.body);
	}

	private static Reply route(String method, String path, Map<String, String> p, Map<String, Wire.Part> files) {
		String apiPrefix = "/api.php/chatholic/";
		int api = path.indexOf(apiPrefix);
		if (api >= 0) {
			return api(path.substring(api + apiPrefix.length()), p);
		}
		if (path.endsWith("/create_group.php")) {
			String type = s(p, "type");
			return type.equals("create") ? createGroup(p, files)
					: type.equals("update") ? updateGroupIcon(p, files) : fail("Wrong Type");
		}
		if (path.endsWith("/profilepicUpload.php")) {
			return uploadPicture(p, files);
		}
		if (path.endsWith("/UploadMediaFile.php")) {
			return uploadMedia(p, files, false);
		}
		if (path.endsWith("/UploadMediaFile_v.php")) {
			return uploadMedia(p, files, true);
		}
		if (path.endsWith("/gcm/register.php")) {
			return register(p, true);
		}
		if (path.endsWith("/gcm/register.php/unregister")) {
			return register(p, false);
		}
		if (path.endsWith("/gcm/pull.php")) {
			return pullPushes(p);
		}
		if (path.endsWith("/mail/pull.php")) {
			return pullMails(p);
		}
		if (method.equals("GET")) {
			int slash = path.lastIndexOf('/');
			String dir = path.substring(0, Math.max(0, slash));
			String name = path.substring(slash + 1);
			if (dir.endsWith("/profile")) {
				return picture(name);
			}
			if (dir.endsWith("/uploads")) {
				Blob file = uploads.get(name);
				return file == null ? text(404, "no such file: " + name) : new Reply(200, file.type, file.data);
			}
		}
		return text(404, "not found: " + path);
	}

	private static Reply api(String name, Map<String, String> p) {
		switch (name) {
		case "signUpUser":
			return signUp(p);
		case "login":
			return login(p);
		case "logout":
			return logout(p);
		case "forgotpassword":
			return forgotPassword(p);
		case "resetpassword":
			return resetPassword(p);
		case "changepassword":
			return changePassword(p);
		case "updateUserProfile":
			return updateProfile(p);
		case "notfriendListUser":
			return notFriends(p, null);
		case "searchuser":
			return notFriends(p, s(p, "keyword").trim());
		case "addNewFriend":
			return sendRequest(p);
		case "pendingfrndrequest":
			return requestList(p, true);
		case "pendinguserrequest":
			return requestList(p, false);
		case "responseOfFriendReqs":
			return answerRequest(p);
		case "freindlist_v":
			return friendList(p);
		case "deleteFriend":
			return deleteFriend(p);
		case "sendMessage":
			return sendMessage(p);
		case "sendMessage_v":
			return sendGroupMessage(p);
		case "chatMessage":
			return chatHistory(p);
		case "chatMessage_v":
			return groupHistory(p);
		case "AddgroupUser":
			return addMembers(p);
		case "RemovegroupUser":
			return removeMember(p);
		case "LeftgroupUser":
			return leaveGroup(p);
		case "groupNameUpdate":
			return renameGroup(p);
		default:
			return text(404, "no such call: " + name);
		}
	}

	// ---- accounts ----

	private static Reply signUp(Map<String, String> p) {
		String username = s(p, "username");
		String password = s(p, "password");
		String email = s(p, "emailid").trim();
		if (username.isEmpty() || password.isEmpty()) {
			return fail("UserName and Password Required");
		}
		for (User u : users.values()) {
			if (u.username.equals(username) || (!email.isEmpty() && u.emailid.equalsIgnoreCase(email))) {
				return fail("UserName Already Exist");
			}
		}
		User u = new User(String.valueOf(++lastUserId));
		u.username = username;
		u.password = password;
		u.emailid = email;
		u.fullname = s(p, "fullname");
		u.mobile = s(p, "mobile");
		u.language = s(p, "language");
		u.languageKey = s(p, "language_key");
		users.put(u.id, u);
		setPushId(u, p.get("gcm_reg_id"));
		return ok("Registration Successfully");
	}

	private static Reply login(Map<String, String> p) {
		User u = byUsername(s(p, "username"));
		if (u == null || !u.password.equals(s(p, "password"))) {
			return fail("Wrong User Name or Password");
		}
		setPushId(u, p.get("gcm_register_id"));
		u.status = "online";
		return json(Wire.obj("success", "1", "message", "Successfully Login", "istemp", u.tempPassword ? "1" : "0",
				"user", Wire.obj("id", u.id, "username", u.username, "fullname", u.fullname, "password", u.password,
						"mobile", u.mobile, "emailid", u.emailid, "language", u.language, "language_key", u.languageKey,
						"gcm_reg_id", u.pushId, "status", u.status)));
	}

	private static Reply logout(Map<String, String> p) {
		User u = user(p, "userId");
		if (u == null) {
			return fail("User Not Found");
		}
		u.status = "offline";
		return ok("Successfully Logout");
	}

	/** Sets a temporary password, mails it, and marks the account so that the next login says istemp 1. */
	private static Reply forgotPassword(Map<String, String> p) {
		String email = s(p, "email").trim();
		User u = null;
		for (User candidate : users.values()) {
			if (!email.isEmpty() && candidate.emailid.equalsIgnoreCase(email)) {
				u = candidate;
			}
		}
		if (u == null) {
			return fail("Email does not Exist");
		}
		String alphabet = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder temp = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			temp.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		u.password = temp.toString();
		u.tempPassword = true;
		List<Map<String, Object>> box = mails.get(u.emailid.toLowerCase(Locale.ROOT));
		if (box == null) {
			mails.put(u.emailid.toLowerCase(Locale.ROOT), box = new ArrayList<Map<String, Object>>());
		}
		box.add(Wire.obj("to", u.emailid, "subject", "Your temporary password", "username", u.username,
				"password", u.password, "body", "Hello " + u.username + ", log in with the temporary password "
						+ u.password + " and choose a new password."));
		return ok("Temporary password sent to " + u.emailid);
	}

	/** The new password after a login with the temporary one. */
	private static Reply resetPassword(Map<String, String> p) {
		User u = user(p, "userid");
		String username = s(p, "username");
		if (u == null || (!username.isEmpty() && !u.username.equals(username))) {
			return fail("User Not Found");
		}
		if (!u.tempPassword) {
			return fail("No Password Reset Requested");
		}
		if (s(p, "password").isEmpty()) {
			return fail("Password Required");
		}
		u.password = s(p, "password");
		u.tempPassword = false;
		return ok("Password Succesfully Changed");
	}

	private static Reply changePassword(Map<String, String> p) {
		User u = user(p, "userid");
		if (u == null) {
			return fail("User Not Found");
		}
		if (!u.password.equals(s(p, "oldpassword"))) {
			return fail("Old Password is Wrong");
		}
		if (s(p, "password").isEmpty()) {
			return fail("Password Required");
		}
		u.password = s(p, "password");
		u.tempPassword = false;
		return ok("Password Succesfully Changed");
	}

	/** Fields that are sent replace the stored ones, as named (the app decides what it puts in each). */
	private static Reply updateProfile(Map<String, String> p) {
		User u = user(p, "userId");
		if (u == null) {
			return fail("User Not Found");
		}
		String email = s(p, "emailid").trim();
		for (User other : users.values()) {
			if (other != u && !email.isEmpty() && other.emailid.equalsIgnoreCase(email)) {
				return fail("Email Already Exist");
			}
		}
		if (p.containsKey("fullname")) {
			u.fullname = s(p, "fullname");
		}
		if (p.containsKey("mobile")) {
			u.mobile = s(p, "mobile");
		}
		if (p.containsKey("emailid")) {
			u.emailid = email;
		}
		if (p.containsKey("language")) {
			u.language = s(p, "language");
		}
		if (p.containsKey("language_key")) {
			u.languageKey = s(p, "language_key");
		}
		return ok("Profile Update Successfully");
	}

	private static Reply uploadPicture(Map<String, String> p, Map<String, Wire.Part> files) {
		User u = user(p, "userId");
		if (u == null) {
			return fail("User Not Found");
		}
		Wire.Part image = files.get("image");
		if (image == null || image.data.length == 0) {
			return fail("Image Not Uploaded");
		}
		u.picture = new Blob(image.data, contentType(image.filename, "image/png"));
		return ok("Image Upload Successfully");
	}

	/** A profile picture by user id. */
	private static Reply picture(String fileName) {
		int dot = fileName.lastIndexOf('.');
		User u = users.get(dot > 0 ? fileName.substring(0, dot) : fileName);
		if (u == null || u.picture == null) {
			return text(404, "no profile picture: " + fileName);
		}
		return new Reply(200, u.picture.type, u.picture.data);
	}

	// ---- friends and requests ----

	/** People who are not the user, not friends and have no request pending either way; with a keyword, those matching it. */
	private static Reply notFriends(Map<String, String> p, String keyword) {
		User me = user(p, "userId");
		if (me == null) {
			return fail("User Not Found");
		}
		List<Object> list = new ArrayList<Object>();
		for (User u : users.values()) {
			if (u == me || me.friends.contains(u.id) || pending(me.id, u.id) || pending(u.id, me.id)) {
				continue;
			}
			if (keyword != null && !contains(u.username, keyword) && !contains(u.fullname, keyword)
					&& !contains(u.emailid, keyword)) {
				continue;
			}
			list.add(brief(u));
		}
		return list(list, "friend", "No User Found");
	}

	private static Reply sendRequest(Map<String, String> p) {
		User me = user(p, "userId");
		if (me == null) {
			return fail("User Not Found");
		}
		if (me.id.equals(s(p, "frnduserid").trim())) {
			return fail("UserId and FreindId are same");
		}
		User other = user(p, "frnduserid");
		if (other == null) {
			return fail("Wrong Friend ID");
		}
		if (me.friends.contains(other.id)) {
			return fail("UserId and FreindId are already Freind");
		}
		if (pending(me.id, other.id) || pending(other.id, me.id)) {
			return fail("Freind Request Sent Already");
		}
		requests.add(new String[] { me.id, other.id });
		push(other, extras("newfrnd", displayName(me) + " sent you a friend request"));
		return ok("Send Your Request Successfully Wail for Approval");
	}

	/** Incoming requests (to the user) or the requests the user sent, oldest first. */
	private static Reply requestList(Map<String, String> p, boolean incoming) {
		User me = user(p, "userId");
		if (me == null) {
			return fail("User Not Found");
		}
		List<Object> list = new ArrayList<Object>();
		for (String[] r : requests) {
			if (r[incoming ? 1 : 0].equals(me.id)) {
				list.add(brief(users.get(r[incoming ? 0 : 1])));
			}
		}
		return list(list, "friend", "No Pending Request");
	}

	/**
	 * approve_or_deny 1 accepts the request frnduserid sent to userId; 2 denies it. The app cancels
	 * its own sent request with 2 and the recipient as userId, which is the same request; a
	 * request the other way round is removed by 2 as well.
	 */
	private static Reply answerRequest(Map<String, String> p) {
		User me = user(p, "userId");
		User other = user(p, "frnduserid");
		if (me == null || other == null || me == other) {
			return fail("Wrong Friend ID");
		}
		String answer = s(p, "approve_or_deny").trim();
		if (answer.equals("1")) {
			if (!removeRequest(other.id, me.id)) {
				return fail("No Friend Request Found");
			}
			me.friends.add(other.id);
			other.friends.add(me.id);
			return ok("Approval Successfully");
		}
		if (answer.equals("2")) {
			if (!removeRequest(other.id, me.id) && !removeRequest(me.id, other.id)) {
				return fail("No Friend Request Found");
			}
			return ok("Deny Successfully");
		}
		return fail("Wrong approve_or_deny");
	}

	/** Friends (in the order they became friends), then the groups the user is in. */
	private static Reply friendList(Map<String, String> p) {
		User me = user(p, "userId");
		if (me == null) {
			return fail("User Not Found");
		}
		List<Object> friends = new ArrayList<Object>();
		for (String id : me.friends) {
			User f = users.get(id);
			friends.add(Wire.obj("id", f.id, "fullname", f.fullname, "username", f.username, "email", f.emailid,
					"mobile", f.mobile, "language", f.language, "version", f.version, "status", f.status));
		}
		List<Object> groupList = new ArrayList<Object>();
		for (Group g : groups.values()) {
			if (!g.members.contains(me.id)) {
				continue;
			}
			List<Object> members = new ArrayList<Object>();
			for (String id : g.members) {
				User m = users.get(id);
				members.add(Wire.obj("id", m.id, "fullname", m.fullname, "emailid", m.emailid, "user_image",
						m.picture == null ? "" : PICTURE_BASE + m.id + ".png", "username", m.username, "mobile", m.mobile));
			}
			groupList.add(Wire.obj("admin_id", g.adminId, "group_icon", iconUrl(g), "group_id", g.id, "group_name", g.name,
					"groupMember", members));
		}
		if (friends.isEmpty() && groupList.isEmpty()) {
			return fail("No Friend Found");
		}
		return json(Wire.obj("success", "1", "message", friends.size() + " friends, " + groupList.size() + " groups",
				"friend", friends, "isgroup", groupList.isEmpty() ? "0" : "1", "grouplist", groupList));
	}

	private static Reply deleteFriend(Map<String, String> p) {
		User me = user(p, "userId");
		User other = user(p, "frnduserid");
		if (me == null || other == null) {
			return fail("Wrong Friend ID");
		}
		if (!me.friends.remove(other.id)) {
			return fail("UserId and FreindId are Not Freind");
		}
		other.friends.remove(me.id);
		return ok("UserId and FreindId are Now Not Freind");
	}

	// ---- messages ----

	private static Reply sendMessage(Map<String, String> p) {
		User me = user(p, "userId");
		User other = user(p, "frnduserid");
		if (me == null || other == null) {
			return fail("Wrong Friend ID");
		}
		if (!me.friends.contains(other.id)) {
			return fail("UserId and FreindId are Not Freind");
		}
		if (s(p, "msg").trim().isEmpty()) {
			return fail("Message is Empty");
		}
		Message m = newMessage(me.id, other.id, null, s(p, "msg"), "0", s(p, "timestamp"));
		return ok("Message sent successfully", "msgid", m.id);
	}

	private static Reply sendGroupMessage(Map<String, String> p) {
		User me = user(p, "userId");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.members.contains(me.id)) {
			return fail("User Not In Group");
		}
		if (s(p, "msg").trim().isEmpty()) {
			return fail("Message is Empty");
		}
		Message m = newMessage(me.id, null, g.id, s(p, "msg"), "0", s(p, "timestamp"));
		return ok("Message sent successfully", "msgid", m.id);
	}

	/** A photo (type 1) or video (type 2), kept under its own file name, sent as a message whose text is that name. */
	private static Reply uploadMedia(Map<String, String> p, Map<String, Wire.Part> files, boolean toGroup) {
		User me = user(p, "userId");
		if (me == null) {
			return fail("User Not Found");
		}
		String type = s(p, "type").trim();
		if (!type.equals("1") && !type.equals("2")) {
			return fail("Wrong Media Type");
		}
		Wire.Part file = files.get("file");
		String name = file == null ? "" : baseName(file.filename);
		if (file == null || file.data.length == 0 || name.isEmpty()) {
			return fail("File Not Uploaded");
		}
		String to = null;
		String groupId = null;
		if (toGroup) {
			Group g = groups.get(s(p, "groupId").trim());
			if (g == null) {
				return fail("Wrong Group ID");
			}
			if (!g.members.contains(me.id)) {
				return fail("User Not In Group");
			}
			groupId = g.id;
		} else {
			User other = user(p, "frnduserid");
			if (other == null) {
				return fail("Wrong Friend ID");
			}
			if (!me.friends.contains(other.id)) {
				return fail("UserId and FreindId are Not Freind");
			}
			to = other.id;
		}
		uploads.put(name, new Blob(file.data, contentType(name, "application/octet-stream")));
		Message m = newMessage(me.id, to, groupId, name, type, s(p, "timestamp"));
		return ok("Image Upload Successfully", "msgid", m.id);
	}

	/** Stores a message and queues its push for the receiver, or for every other group member. */
	private static Message newMessage(String from, String to, String groupId, String text, String type, String timestamp) {
		String time = timestamp.trim().matches("\\d+") ? timestamp.trim() : String.valueOf(System.currentTimeMillis());
		Message m = new Message(String.valueOf(++lastMessageId), from, to, groupId, text, type, time,
				dateFormat.format(new Date()));
		messages.add(m);
		User sender = users.get(from);
		Map<String, String> extras = extras(
				"msg", Wire.json(Wire.obj("id", m.id, "messagetext", m.text, "img", m.type, "timestamp", m.timestamp)),
				"fid", sender.id, "funame", sender.username, "ffullname", sender.fullname);
		if (groupId == null) {
			extras.put("isgroup", "0");
			push(users.get(to), extras);
		} else {
			Group g = groups.get(groupId);
			extras.put("isgroup", "1");
			extras.put("group_id", g.id);
			extras.put("group_name", g.name);
			extras.put("group_icon", iconUrl(g));
			for (String member : g.members) {
				if (!member.equals(from)) {
					push(users.get(member), new LinkedHashMap<String, String>(extras));
				}
			}
		}
		return m;
	}

	/** The whole conversation, oldest first (the app always asks for page 1 and replaces its copy with it). */
	private static Reply chatHistory(Map<String, String> p) {
		User me = user(p, "userId");
		User other = user(p, "frnduserid");
		if (me == null || other == null) {
			return fail("Wrong Friend ID");
		}
		List<Object> list = new ArrayList<Object>();
		for (Message m : messages) {
			if (m.groupId != null || !((m.from.equals(me.id) && m.to.equals(other.id)) || (m.from.equals(other.id) && m.to.equals(me.id)))) {
				continue;
			}
			if (m.to.equals(me.id) && m.readdt.isEmpty()) {
				m.readdt = dateFormat.format(new Date());
			}
			list.add(Wire.obj("id", m.id, "fromuid", m.from, "touid", m.to, "sentdt", m.sentdt, "readdt", m.readdt,
					"img", m.type, "orgmessagetext", m.text, "messagetext", m.text, "timestamp", m.timestamp));
		}
		return list(list, "message_info", "No Message Found");
	}

	private static Reply groupHistory(Map<String, String> p) {
		User me = user(p, "userId");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.members.contains(me.id)) {
			return fail("User Not In Group");
		}
		List<Object> list = new ArrayList<Object>();
		for (Message m : messages) {
			if (g.id.equals(m.groupId)) {
				list.add(Wire.obj("id", m.id, "fromuid", m.from, "name", displayName(users.get(m.from)), "groupId", g.id,
						"sentdt", m.sentdt, "img", m.type, "messagetext", m.text, "timestamp", m.timestamp));
			}
		}
		return list(list, "message_info", "No Message Found");
	}

	// ---- groups ----

	/** frnduserid: comma-separated member ids (the app appends the creator's); the creator is the admin. */
	private static Reply createGroup(Map<String, String> p, Map<String, Wire.Part> files) {
		User me = user(p, "userId");
		if (me == null) {
			return fail("User Not Found");
		}
		String name = s(p, "name").trim();
		if (name.isEmpty()) {
			return fail("Group Name Required");
		}
		Set<String> members = new LinkedHashSet<String>();
		members.add(me.id);
		for (String id : s(p, "frnduserid").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			if (!users.containsKey(id.trim())) {
				return fail("Wrong Friend ID");
			}
			members.add(id.trim());
		}
		if (members.size() < 2) {
			return fail("Select Group Members");
		}
		Group g = new Group(String.valueOf(++lastGroupId));
		g.name = name;
		g.adminId = me.id;
		g.members.addAll(members);
		Wire.Part image = files.get("image");
		if (image != null && image.data.length > 0) {
			g.icon = storeIcon(g, image);
		}
		groups.put(g.id, g);
		return ok("Group Created Successfully", "group_id", g.id, "group_icon", g.icon);
	}

	private static Reply updateGroupIcon(Map<String, String> p, Map<String, Wire.Part> files) {
		User me = user(p, "userId");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.members.contains(me.id)) {
			return fail("User Not In Group");
		}
		Wire.Part image = files.get("image");
		if (image == null || image.data.length == 0) {
			return fail("Image Not Uploaded");
		}
		g.icon = storeIcon(g, image);
		return ok("Group Image Update", "group_icon", g.icon);
	}

	/** The admin adds one member or a comma-separated list. */
	private static Reply addMembers(Map<String, String> p) {
		User me = user(p, "userId");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.adminId.equals(me.id)) {
			return fail("Only Admin Can Add Member");
		}
		Set<String> added = new LinkedHashSet<String>();
		for (String id : s(p, "frnduserid").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			if (!users.containsKey(id.trim())) {
				return fail("Wrong Friend ID");
			}
			if (!g.members.contains(id.trim())) {
				added.add(id.trim());
			}
		}
		if (added.isEmpty()) {
			return fail("User Already In Group");
		}
		g.members.addAll(added);
		return ok("Member Added Successfully");
	}

	private static Reply removeMember(Map<String, String> p) {
		User me = user(p, "userId");
		User other = user(p, "frnduserid");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.adminId.equals(me.id)) {
			return fail("Only Admin Can Remove Member");
		}
		if (other == null || !g.members.contains(other.id)) {
			return fail("User Not In Group");
		}
		if (other == me) {
			return fail("Admin Can Not Remove Himself");
		}
		g.members.remove(other.id);
		push(other, extras("message", "You are removed from " + g.name + " by admin", "isgroup", "1", "groupId", g.id,
				"groupName", g.name));
		return ok("User Successfully Remove");
	}

	/** A leaving admin hands the group to the longest-standing member; the last one out ends it. */
	private static Reply leaveGroup(Map<String, String> p) {
		User me = user(p, "userId");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.members.remove(me.id)) {
			return fail("User Not In Group");
		}
		if (g.members.isEmpty()) {
			groups.remove(g.id);
		} else if (g.adminId.equals(me.id)) {
			g.adminId = g.members.iterator().next();
		}
		return ok("User Successfully Delete");
	}

	private static Reply renameGroup(Map<String, String> p) {
		User me = user(p, "userId");
		Group g = groups.get(s(p, "groupId").trim());
		if (me == null || g == null) {
			return fail("Wrong Group ID");
		}
		if (!g.members.contains(me.id)) {
			return fail("User Not In Group");
		}
		if (s(p, "name").trim().isEmpty()) {
			return fail("Group Name Required");
		}
		g.name = s(p, "name").trim();
		return ok("Group Name Update Successfully");
	}

	private static String storeIcon(Group g, Wire.Part image) {
		String ext = extension(image.filename);
		String name = "group_" + g.id + "_" + (++lastFileNo) + "." + (ext.matches("png|jpg|jpeg|gif") ? ext : "png");
		uploads.put(name, new Blob(image.data, contentType(name, "image/png")));
		return name;
	}

	private static String iconUrl(Group g) {
		return g.icon.isEmpty() ? "" : ICON_BASE + g.icon;
	}

	// ---- push registration, push service, mail service ----

	/** register.php (regId, name, email) and register.php/unregister (regId). */
	private static Reply register(Map<String, String> p, boolean register) {
		String regId = s(p, "regId").trim();
		if (regId.isEmpty()) {
			return text(400, "regId required");
		}
		registered.put(regId, register);
		if (!register) {
			pushes.remove(regId);
		}
		return text(200, register ? "registered" : "unregistered");
	}

	/** The recipient's current push id gets the extras, unless that id has been unregistered. */
	private static void push(User to, Map<String, String> extras) {
		if (to == null || to.pushId.isEmpty() || Boolean.FALSE.equals(registered.get(to.pushId))) {
			return;
		}
		List<Map<String, String>> queue = pushes.get(to.pushId);
		if (queue == null) {
			pushes.put(to.pushId, queue = new ArrayList<Map<String, String>>());
		}
		queue.add(extras);
	}

	private static Reply pullPushes(Map<String, String> p) {
		String regId = s(p, "regId").trim();
		if (regId.isEmpty()) {
			return text(400, "regId required");
		}
		List<Map<String, String>> queue = pushes.remove(regId);
		return json(queue == null ? new ArrayList<Object>() : queue);
	}

	private static Reply pullMails(Map<String, String> p) {
		String email = s(p, "email").trim().toLowerCase(Locale.ROOT);
		if (email.isEmpty()) {
			return text(400, "email required");
		}
		List<Map<String, Object>> box = mails.remove(email);
		return json(box == null ? new ArrayList<Object>() : box);
	}

	/** A device belongs to the account that last signed up or logged in on it. */
	private static void setPushId(User u, String pushId) {
		if (pushId == null) {
			return;
		}
		pushId = pushId.trim();
		if (!pushId.isEmpty()) {
			for (User other : users.values()) {
				if (other != u && other.pushId.equals(pushId)) {
					other.pushId = "";
				}
			}
		}
		u.pushId = pushId;
	}

	// ---- small helpers ----

	private static String s(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value;
	}

	private static User user(Map<String, String> p, String key) {
		return users.get(s(p, key).trim());
	}

	private static User byUsername(String username) {
		for (User u : users.values()) {
			if (u.username.equals(username)) {
				return u;
			}
		}
		return null;
	}

	private static boolean pending(String from, String to) {
		for (String[] r : requests) {
			if (r[0].equals(from) && r[1].equals(to)) {
				return true;
			}
		}
		return false;
	}

	private static boolean removeRequest(String from, String to) {
		for (int i = 0; i < requests.size(); i++) {
			if (requests.get(i)[0].equals(from) && requests.get(i)[1].equals(to)) {
				requests.remove(i);
				return true;
			}
		}
		return false;
	}

	private static boolean contains(String text, String keyword) {
		return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	private static String displayName(User u) {
		return u.fullname.trim().isEmpty() ? u.username : u.fullname;
	}

	private static Map<String, Object> brief(User u) {
		return Wire.obj("id", u.id, "fullname", u.fullname, "username", u.username);
	}

	private static Map<String, String> extras(String... keysAndValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
		}
		return map;
	}

	private static String baseName(String fileName) {
		String name = fileName == null ? "" : fileName.trim();
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

	private static String extension(String fileName) {
		String name = baseName(fileName);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	private static String contentType(String fileName, String fallback) {
		switch (extension(fileName)) {
		case "png":
			return "image/png";
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "gif":
			return "image/gif";
		case "mp4":
			return "video/mp4";
		case "3gp":
			return "video/3gpp";
		default:
			return fallback;
		}
	}

	private static Reply ok(String message, String... more) {
		Map<String, Object> reply = Wire.obj("success", "1", "message", message);
		for (int i = 0; i + 1 < more.length; i += 2) {
			reply.put(more[i], more[i + 1]);
		}
		return json(reply);
	}

	private static Reply fail(String message) {
		return json(Wire.obj("success", "0", "message", message));
	}

	/** A list reply under key, or "success" 0 when it is empty (the screens then show their empty view). */
	private static Reply list(List<Object> list, String key, String emptyMessage) {
		return list.isEmpty() ? fail(emptyMessage) : json(Wire.obj("success", "1", "message", list.size() + " found", key, list));
	}

	private static Reply json(Object value) {
		return new Reply(200, "application/json; charset=UTF-8", Wire.json(value).getBytes(StandardCharsets.US_ASCII));
	}

	private static Reply text(int status, String text) {
		return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}
}
