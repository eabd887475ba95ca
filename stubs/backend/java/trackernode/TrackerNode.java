/*
 * Stand-in for the trackers' back end at tracker-node.example, which these machines can't reach.
 * It holds accounts, sessions, trackers and their positions in memory and answers the calls of the
 * app's ExecuteCommand. The trackers and what they reported come from a plain file, one position a
 * line: IMEI,passcode,time,latitude,longitude. The app reaches it through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so its URLs stay as written.
 *
 * It speaks plain HTTP/1.1 on a socket of its own, one request a connection, so that its headers
 * keep the case that the app looks up (Set-Cookie).
 *
 * Usage: TrackerNode <port> <trackers file>
 */
package trackernode;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TrackerNode {

	private static final String[] USER_KEYS = { "school", "KidName", "MobileNum", "dadnum",
			"momnum", "SOS", "frequesny" };
	private static final String LOGIN_PAGE = "<html><body><form action=\"/service/rest/auth\">"
			+ "Please log in</form></body></html>";

	private static class Account {
		int id;
		JsonObject data;
		List<Tracker> trackers = new ArrayList<>();
	}

	private static class Tracker {
		String passcode;
		Account owner;
		JsonObject user = new JsonObject();
		List<String[]> positions = new ArrayList<>();
	}

	private final Map<String, Account> mAccounts = new HashMap<>();
	private final Map<String, Account> mSessions = new HashMap<>();
	private final Map<String, Tracker> mTrackers = new HashMap<>();
	private final ServerSocket mServer;

	/** One answer: its status, content type, body and the session cookie to set, if any. */
	private static class Answer {
		int code = 200;
		String type = "application/json";
		String body;
		String cookie;
	}

	public TrackerNode(int aPort, Path aTrackers) throws IOException {
		for (String lLine : Files.readAllLines(aTrackers)) {
			if (lLine.isBlank() || lLine.startsWith("#")) {
				continue;
			}
			String[] f = lLine.split(",");
			Tracker lTracker = mTrackers.get(f[0]);
			if (lTracker == null) {
				lTracker = new Tracker();
				lTracker.passcode = f[1];
				lTracker.user.addProperty("id", String.valueOf(mTrackers.size() + 1));
				lTracker.user.addProperty("imei", f[0]);
				for (String lKey : USER_KEYS) {
					lTracker.user.add(lKey, JsonNull.INSTANCE);
				}
				lTracker.user.addProperty("mute", false);
				lTracker.user.addProperty("filter", false);
				lTracker.user.addProperty("bluetooth", false);
				lTracker.user.addProperty("listen", 0);
				mTrackers.put(f[0], lTracker);
			}
			String lTime = f[2];
			if (lTime.startsWith("-")) {
				String[] lDayTime = lTime.substring(1).split(" ");
				lTime = LocalDate.now().minusDays(Long.parseLong(lDayTime[0])) + " " + lDayTime[1];
			}
			lTracker.positions.add(new String[] { lTime, f[3], f[4] });
		}
		for (Tracker lTracker : mTrackers.values()) {
			lTracker.positions.sort((a, b) -> a[0].compareTo(b[0]));
		}
		mServer = new ServerSocket(aPort, 50, InetAddress.getLoopbackAddress());
		new Thread(this::serve, "tracker-node").start();
	}

	public int getPort() {
		return mServer.getLocalPort();
	}

	public void stop() throws IOException {
		mServer.close();
	}

	private void serve() {
		while (!mServer.isClosed()) {
			try (Socket lSocket = mServer.accept()) {
				exchange(lSocket);
			} catch (IOException e) {
				// closed by stop(), or a client that went away
			}
		}
	}

	private void exchange(Socket aSocket) throws IOException {
		InputStream lIn = new BufferedInputStream(aSocket.getInputStream());
		URI lTarget = URI.create(readLine(lIn).split(" ")[1]);
		int lLength = 0;
		String lCookie = null;
		for (String lHeader = readLine(lIn); !lHeader.isEmpty(); lHeader = readLine(lIn)) {
			String[] kv = lHeader.split(":", 2);
			if (kv[0].trim().equalsIgnoreCase("Content-Length")) {
				lLength = Integer.parseInt(kv[1].trim());
			} else if (kv[0].trim().equalsIgnoreCase("Cookie")) {
				lCookie = kv[1].trim();
			}
		}
		String lBody = new String(lIn.readNBytes(lLength), StandardCharsets.UTF_8);
		Answer lAnswer = handle(lTarget.getPath(), lTarget.getRawQuery(), lCookie, lBody);
		byte[] lBytes = lAnswer.body.getBytes(StandardCharsets.UTF_8);
		StringBuilder lHead = new StringBuilder("HTTP/1.1 ").append(lAnswer.code)
				.append(lAnswer.code == 200 ? " OK" : " Refused").append("\r\nContent-Type: ")
				.append(lAnswer.type).append("\r\nContent-Length: ").append(lBytes.length)
				.append("\r\nConnection: close\r\n");
		if (lAnswer.cookie != null) {
			lHead.append("Set-Cookie: JSESSIONID=").append(lAnswer.cookie).append("; Path=/\r\n");
		}
		OutputStream lOut = aSocket.getOutputStream();
		lOut.write(lHead.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
		lOut.write(lBytes);
		lOut.flush();
	}

	private static String readLine(InputStream aIn) throws IOException {
		ByteArrayOutputStream lLine = new ByteArrayOutputStream();
		for (int c = aIn.read(); c != '\n'; c = aIn.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				lLine.write(c);
			}
		}
		return lLine.toString(StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		TrackerNode lNode = new TrackerNode(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Tracker back-end stand-in listening on 127.0.0.1:" + lNode.getPort());
	}

	private synchronized Answer handle(String aPath, String aQuery, String aCookies, String aBody) {
		Answer lAnswer = new Answer();
		Map<String, String> lQuery = new HashMap<>();
		if (aQuery != null) {
			for (String lPair : aQuery.split("&")) {
				String[] kv = lPair.split("=", 2);
				lQuery.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
			}
		}
		JsonObject lBody = aBody.isEmpty() ? null : new Gson().fromJson(aBody, JsonObject.class);
		if (aPath.equals("/service/rest/auth")) {
			login(lAnswer, lQuery.get("username"), lQuery.get("password"));
			return lAnswer;
		}
		if (aPath.equals("/service/user/mreg")) {
			register(lAnswer, lBody);
			return lAnswer;
		}
		Account lAccount = mSessions.get(sessionOf(aCookies));
		if (lAccount == null) {
			lAnswer.type = "text/html";
			lAnswer.body = LOGIN_PAGE;
			return lAnswer;
		}
		switch (aPath) {
		case "/service/user/get":
			sendJson(lAnswer, 200, users(lAccount));
			break;
		case "/service/user/addDevice":
			addDevice(lAnswer, lAccount, lBody);
			break;
		case "/service/user/wupdate":
			update(lAnswer, lAccount, lBody);
			break;
		case "/service/loc/get":
		case "/service/loc/hist":
			locations(lAnswer, lAccount, aPath.endsWith("get"), lQuery);
			break;
		case "/service/logout.jsp":
			mSessions.values().remove(lAccount);
			sendJson(lAnswer, 200, status("true", "Logged out"));
			break;
		default:
			sendJson(lAnswer, 404, status("false", "No such service"));
		}
		return lAnswer;
	}

	private void login(Answer aAnswer, String aEmail, String aPassword) {
		Account lAccount = aEmail == null ? null : mAccounts.get(aEmail.toLowerCase());
		JsonObject lAnswer;
		if (lAccount == null) {
			lAnswer = status("false", "No account for this email");
		} else if (!lAccount.data.get("uPassword").getAsString().equals(aPassword)) {
			lAnswer = status("false", "Wrong password");
		} else {
			String lSession = UUID.randomUUID().toString();
			mSessions.put(lSession, lAccount);
			aAnswer.cookie = lSession;
			lAnswer = status("true", "Login successful");
			lAnswer.addProperty("userID", String.valueOf(lAccount.id));
			lAnswer.addProperty("username", aEmail);
		}
		sendJson(aAnswer, 200, lAnswer);
	}

	private void register(Answer aAnswer, JsonObject aBody) {
		String lEmail = text(aBody, "uEmail");
		if (lEmail == null || text(aBody, "uPassword") == null) {
			sendJson(aAnswer, 400, status("false", "Email and password are needed"));
		} else if (mAccounts.containsKey(lEmail.toLowerCase())) {
			sendJson(aAnswer, 409, status("false", "Email already registered"));
		} else {
			Account lAccount = new Account();
			lAccount.id = mAccounts.size() + 1;
			lAccount.data = aBody;
			mAccounts.put(lEmail.toLowerCase(), lAccount);
			sendJson(aAnswer, 200, status("true", "Registered"));
		}
	}

	private void addDevice(Answer aAnswer, Account aAccount, JsonObject aBody) {
		Tracker lTracker = mTrackers.get(text(aBody, "imei"));
		if (lTracker == null) {
			sendJson(aAnswer, 404, status("false", "Unknown IMEI"));
		} else if (!lTracker.passcode.equals(text(aBody, "code"))) {
			sendJson(aAnswer, 403, status("false", "Wrong passcode"));
		} else if (lTracker.owner != null) {
			sendJson(aAnswer, 409, status("false", "Tracker already added"));
		} else {
			lTracker.owner = aAccount;
			aAccount.trackers.add(lTracker);
			sendJson(aAnswer, 200, status("true", "Added"));
		}
	}

	private void update(Answer aAnswer, Account aAccount, JsonObject aBody) {
		Tracker lTracker = trackerOf(aAccount, text(aBody, "id"));
		if (lTracker == null) {
			sendJson(aAnswer, 404, status("false", "No such tracker"));
			return;
		}
		for (JsonElement lElement : aBody.getAsJsonArray("property")) {
			JsonObject lProperty = lElement.getAsJsonObject();
			String lKey = lProperty.get("key").getAsString();
			JsonElement lValue = lProperty.get("value");
			JsonElement lOld = lTracker.user.get(lKey);
			if (lOld == null || lKey.equals("id") || lKey.equals("imei")) {
				sendJson(aAnswer, 400, status("false", "Unknown key " + lKey));
				return;
			}
			if (lOld.isJsonPrimitive() && lOld.getAsJsonPrimitive().isBoolean()) {
				lValue = new JsonPrimitive(lValue.getAsInt() != 0);
			}
			lTracker.user.add(lKey, lValue);
		}
		sendJson(aAnswer, 200, users(aAccount));
	}

	private void locations(Answer aAnswer, Account aAccount, boolean aLatest,
			Map<String, String> aQuery) {
		Tracker lTracker = trackerOf(aAccount, aQuery.get("id"));
		if (lTracker == null) {
			sendJson(aAnswer, 404, status("false", "No such tracker"));
			return;
		}
		List<String[]> lPositions = new ArrayList<>();
		if (aLatest) {
			if (!lTracker.positions.isEmpty()) {
				lPositions.add(lTracker.positions.get(lTracker.positions.size() - 1));
			}
		} else {
			String lFrom = aQuery.get("startdate");
			String lTo = aQuery.get("todate");
			for (String[] lPosition : lTracker.positions) {
				if (lFrom != null && lTo != null && lPosition[0].compareTo(lFrom) >= 0
						&& lPosition[0].compareTo(lTo) <= 0) {
					lPositions.add(lPosition);
				}
			}
		}
		JsonArray lList = new JsonArray();
		for (String[] lPosition : lPositions) {
			JsonObject lLocation = new JsonObject();
			lLocation.add("id", lTracker.user.get("id"));
			lLocation.addProperty("time", lPosition[0]);
			lLocation.addProperty("latitude", lPosition[1]);
			lLocation.addProperty("longitude", lPosition[2]);
			lList.add(lLocation);
		}
		JsonObject lAnswer = new JsonObject();
		lAnswer.add("Location", lList);
		sendJson(aAnswer, 200, lAnswer);
	}

	private Tracker trackerOf(Account aAccount, String aId) {
		for (Tracker lTracker : aAccount.trackers) {
			if (lTracker.user.get("id").getAsString().equals(aId)) {
				return lTracker;
			}
		}
		return null;
	}

	private JsonObject users(Account aAccount) {
		JsonArray lList = new JsonArray();
		for (Tracker lTracker : aAccount.trackers) {
			lList.add(lTracker.user);
		}
		JsonObject lAnswer = new JsonObject();
		lAnswer.add("User", lList);
		return lAnswer;
	}

	private static String sessionOf(String aCookies) {
		if (aCookies != null) {
			for (String lCookie : aCookies.split(";")) {
				String[] kv = lCookie.trim().split("=", 2);
				if (kv[0].equals("JSESSIONID") && kv.length > 1) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static JsonObject status(String aStatus, String aMessage) {
		JsonObject lAnswer = new JsonObject();
		lAnswer.addProperty("status", aStatus);
		lAnswer.addProperty("message", aMessage);
		return lAnswer;
	}

	private static String text(JsonObject aObject, String aKey) {
		JsonElement lValue = aObject == null ? null : aObject.get(aKey);
		return lValue == null || lValue.isJsonNull() ? null : lValue.getAsString();
	}

	private static String decode(String aValue) {
		return URLDecoder.decode(aValue, StandardCharsets.UTF_8);
	}

	private static void sendJson(Answer aAnswer, int aCode, JsonObject aBody) {
		aAnswer.code = aCode;
		aAnswer.body = aBody.toString();
	}
}
