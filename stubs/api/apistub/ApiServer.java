/*
 * Stand-in for the app's web API, for the tests and the launcher: its own code, written from how the
 * app calls the API. A small HTTP server on 127.0.0.1 that keeps its state in memory, seeded from
 * data.json beside it, and computes every answer from that state and the request.
 */
package apistub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	/** Asked by rent_vod whether the client has paid for the movie. */
	public interface Billing {
		boolean charge(String clientId, String movieId);
	}

	private static final String TOKEN_ERROR = "Token expired or not valid";
	private static final long MINUTE = 60000L;
	private static final long DAY = 86400000L;

	private final HttpServer server;
	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private Billing billing = new Billing() {
		public boolean charge(String clientId, String movieId) {
			return false;
		}
	};

	private final List<JsonObject> clients = new ArrayList<JsonObject>();
	private final List<JsonObject> packages = new ArrayList<JsonObject>();
	private final List<JsonObject> channels = new ArrayList<JsonObject>();
	private final List<JsonObject> genres = new ArrayList<JsonObject>();
	private final List<JsonObject> movies = new ArrayList<JsonObject>();
	private final Set<String> rentals = new HashSet<String>();
	private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	private final List<Reminder> reminders = new ArrayList<Reminder>();
	private int nextDeviceId = 1;
	private int nextReminderId = 1;

	private static class Device {
		String id;
		String clientId;
		String uid;
		String token;
	}

	private static class Programme {
		String id;
		JsonObject channel;
		JsonObject entry;
		long start;
		long stop;
	}

	private static class Reminder {
		String id;
		String clientId;
		Programme programme;
	}

	private static class ApiError extends Exception {
		final int code;

		ApiError(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	public ApiServer(int port) {
		try {
			InputStream in = ApiServer.class.getResourceAsStream("data.json");
			JsonObject data = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
			in.close();
			addAll(clients, data.getAsJsonArray("clients"));
			addAll(packages, data.getAsJsonArray("packages"));
			addAll(channels, data.getAsJsonArray("channels"));
			addAll(genres, data.getAsJsonArray("genres"));
			addAll(movies, data.getAsJsonArray("movies"));
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/api/";
	}

	public void stop() {
		server.stop(0);
	}

	public void setBilling(Billing billing) {
		this.billing = billing;
	}

	private static void addAll(List<JsonObject> list, JsonArray array) {
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		JsonElement result;
		int status = 200;
		try {
			Map<String, String> params = new HashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			if ("POST".equals(exchange.getRequestMethod())) {
				parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
			}
			String path = exchange.getRequestURI().getRawPath();
			if (!path.startsWith("/api/")) {
				throw new ApiError(404, "Not found");
			}
			String[] segments = path.substring(5).split("/");
			for (int i = 0; i < segments.length; i++) {
				segments[i] = URLDecoder.decode(segments[i].replace("+", "%2B"), "UTF-8");
			}
			String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
			result = route(exchange.getRequestMethod(), segments, params, ip);
		} catch (ApiError e) {
			status = e.code;
			result = error(e.code, e.getMessage());
		} catch (RuntimeException e) {
			status = 500;
			result = error(500, String.valueOf(e));
		}
		byte[] body = gson.toJson(result).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static JsonObject error(int code, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("error_code", code);
		o.addProperty("error", text);
		return o;
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("result", "ok");
		return o;
	}

	private JsonElement route(String method, String[] s, Map<String, String> p, String ip) throws ApiError {
		boolean get = "GET".equals(method);
		boolean post = "POST".equals(method);
		int n = s.length;
		String first = s[0];
		String second = n > 1 ? s[1] : "";
		if (get && n == 5 && first.equals("login")) {
			return login(s[1], s[2], s[3], ip);
		}
		if (get && n == 2 && first.equals("logout")) {
			return logout(s[1]);
		}
		if (first.equals("clients")) {
			if (get && n == 4 && second.equals("profile")) {
				return profile(auth(null, s[2], s[3]));
			}
			if (post && n == 4 && second.equals("subscriptions")) {
				return subscriptions(auth(null, s[2], s[3]));
			}
			if (post && n == 4 && second.equals("channels")) {
				return clientChannels(auth(null, s[2], s[3]));
			}
			if (post && n == 4 && second.equals("change_password")) {
				return changePassword(auth(null, s[2], s[3]), p);
			}
			if (post && n == 2 && second.equals("password_recovery")) {
				return passwordRecovery(p);
			}
		}
		if (n == 5 && first.equals("epg") && second.equals("list")) {
			if (post) {
				return epgList(auth(s[2], s[3], s[4]), p);
			}
			if (get) {
				return epgChannelList(auth(s[2], s[3], s[4]), p);
			}
		}
		if (n == 5 && first.equals("epg_reminders")) {
			if (post && second.equals("add")) {
				return addReminder(auth(s[2], s[3], s[4]), p);
			}
			if (get && second.equals("list")) {
				return listReminders(auth(s[2], s[3], s[4]), p);
			}
			if (post && second.equals("delete")) {
				return deleteReminder(auth(s[2], s[3], s[4]), p);
			}
		}
		if (get && n == 5 && first.equals("vods") && second.equals("list")) {
			return vods(auth(s[2], s[3], s[4]), p.get("genre_id"));
		}
		if (get && n == 4 && first.equals("available_rented_vods")) {
			return rentedVods(auth(s[1], s[2], s[3]));
		}
		if (get && n == 5 && first.equals("genres") && second.equals("list")) {
			auth(s[2], s[3], s[4]);
			return genreList();
		}
		if (get && n == 5 && first.equals("rent_vod")) {
			return rent(auth(s[2], s[3], s[4]), s[1]);
		}
		throw new ApiError(404, "Not found");
	}

	// Clients, devices and tokens

	private JsonObject auth(String clientId, String deviceId, String token) throws ApiError {
		Device device = devices.get(deviceId);
		if (device == null || device.token == null || !device.token.equals(token)
				|| (clientId != null && !clientId.equals(device.clientId))) {
			throw new ApiError(401, TOKEN_ERROR);
		}
		return find(clients, device.clientId);
	}

	private JsonElement login(String user, String md5, String uid, String ip) throws ApiError {
		JsonObject client = null;
		for (JsonObject c : clients) {
			if (str(c, "username").equals(user) && str(c, "password").equalsIgnoreCase(md5)) {
				client = c;
			}
		}
		if (client == null) {
			throw new ApiError(403, "Wrong username or password");
		}
		String clientId = str(client, "id");
		Device device = null;
		for (Device d : devices.values()) {
			if (d.clientId.equals(clientId) && d.uid.equals(uid)) {
				device = d;
			}
		}
		if (device == null) {
			device = new Device();
			device.id = String.valueOf(nextDeviceId++);
			device.clientId = clientId;
			device.uid = uid;
			devices.put(device.id, device);
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			token.append(String.format("%02x", b & 0xff));
		}
		device.token = token.toString();

		JsonObject deviceJson = new JsonObject();
		deviceJson.addProperty("id", device.id);
		deviceJson.addProperty("token", device.token);
		JsonObject clientJson = clientJson(client);
		clientJson.add("Device", deviceJson);
		JsonObject ipInfo = new JsonObject();
		ipInfo.addProperty("ip", ip);
		JsonObject o = new JsonObject();
		o.add("Client", clientJson);
		o.add("IpInfo", ipInfo);
		return o;
	}

	private JsonElement logout(String deviceId) throws ApiError {
		Device device = devices.get(deviceId);
		if (device == null) {
			throw new ApiError(401, TOKEN_ERROR);
		}
		device.token = null;
		return ok();
	}

	private static JsonObject clientJson(JsonObject client) {
		JsonObject o = new JsonObject();
		for (String name : new String[] { "id", "first_name", "last_name", "email", "address", "city" }) {
			o.addProperty(name, str(client, name));
		}
		return o;
	}

	private JsonElement profile(JsonObject client) {
		JsonObject country = new JsonObject();
		country.addProperty("name", str(client, "country"));
		JsonObject inner = new JsonObject();
		inner.add("Client", clientJson(client));
		inner.add("Country", country);
		return wrap("Client", inner);
	}

	private JsonElement subscriptions(JsonObject client) {
		JsonArray a = new JsonArray();
		for (JsonElement id : client.getAsJsonArray("packages")) {
			JsonObject pack = find(packages, id.getAsString());
			JsonObject packJson = new JsonObject();
			packJson.addProperty("id", str(pack, "id"));
			packJson.addProperty("name", str(pack, "name"));
			JsonObject link = new JsonObject();
			link.addProperty("client_id", str(client, "id"));
			link.addProperty("package_id", str(pack, "id"));
			JsonObject o = new JsonObject();
			o.add("Package", packJson);
			o.add("ClientsPackage", link);
			a.add(o);
		}
		return a;
	}

	private JsonElement changePassword(JsonObject client, Map<String, String> p) throws ApiError {
		if (!str(client, "password").equalsIgnoreCase(required(p, "password"))) {
			throw new ApiError(403, "Wrong password");
		}
		client.addProperty("password", required(p, "new_password").toLowerCase());
		return ok();
	}

	private JsonElement passwordRecovery(Map<String, String> p) throws ApiError {
		String email = required(p, "email");
		for (JsonObject c : clients) {
			if (str(c, "email").equalsIgnoreCase(email)) {
				return ok();
			}
		}
		throw new ApiError(404, "Unknown email");
	}

	// Channels and the guide

	private List<JsonObject> channelsOf(JsonObject client) {
		Set<String> ids = new HashSet<String>();
		for (JsonElement id : client.getAsJsonArray("packages")) {
			for (JsonElement c : find(packages, id.getAsString()).getAsJsonArray("channels")) {
				ids.add(c.getAsString());
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject channel : channels) {
			if (ids.contains(str(channel, "id"))) {
				list.add(channel);
			}
		}
		return list;
	}

	private static JsonObject channelJson(JsonObject channel) {
		JsonObject o = new JsonObject();
		for (String name : new String[] { "id", "title", "epg_channel_id", "logo", "stream_url" }) {
			o.addProperty(name, str(channel, name));
		}
		return o;
	}

	/** The channel's programmes from yesterday 00:00 UTC to the end of the sixth day ahead. */
	private List<Programme> guide(JsonObject channel) {
		int index = channels.indexOf(channel);
		JsonArray schedule = channel.getAsJsonArray("schedule");
		long today = System.currentTimeMillis() / DAY;
		List<Programme> list = new ArrayList<Programme>();
		for (long day = today - 1; day <= today + 6; day++) {
			long start = day * DAY;
			long end = start + DAY;
			for (int slot = 0; start < end; slot++) {
				JsonObject entry = schedule.get(slot % schedule.size()).getAsJsonObject();
				Programme p = new Programme();
				p.id = String.valueOf((day % 10000) * 100000 + index * 1000 + slot);
				p.channel = channel;
				p.entry = entry;
				p.start = start;
				p.stop = Math.min(end, start + entry.get("minutes").getAsLong() * MINUTE);
				list.add(p);
				start = p.stop;
			}
		}
		return list;
	}

	private static JsonObject programmeJson(Programme p) {
		JsonObject o = new JsonObject();
		o.addProperty("id", p.id);
		o.addProperty("epg_channel_id", str(p.channel, "epg_channel_id"));
		o.addProperty("start", format(p.start));
		o.addProperty("stop", format(p.stop));
		o.addProperty("title", str(p.entry, "title"));
		o.addProperty("sub_title", "");
		o.addProperty("description", str(p.entry, "description"));
		o.addProperty("content_id", str(p.channel, "id"));
		return o;
	}

	private JsonElement clientChannels(JsonObject client) {
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (JsonObject channel : channelsOf(client)) {
			JsonArray epg = new JsonArray();
			for (Programme p : guide(channel)) {
				if (p.stop > now && epg.size() < 3) {
					epg.add(programmeJson(p));
				}
			}
			JsonObject channelJson = channelJson(channel);
			channelJson.add("epg", epg);
			list.add(wrap("channel", channelJson));
		}
		return wrap("channels", list);
	}

	/** The programmes overlapping [start, stop), or all when the window is not given. */
	private JsonArray window(JsonObject channel, Map<String, String> p) throws ApiError {
		long start = p.containsKey("start") ? parse(p.get("start")) : Long.MIN_VALUE;
		long stop = p.containsKey("stop") ? parse(p.get("stop")) : Long.MAX_VALUE;
		JsonArray a = new JsonArray();
		for (Programme programme : guide(channel)) {
			if (programme.start < stop && programme.stop > start) {
				a.add(wrap("EpgChannelProgramme", programmeJson(programme)));
			}
		}
		return a;
	}

	private JsonElement epgList(JsonObject client, Map<String, String> p) throws ApiError {
		JsonArray a = new JsonArray();
		for (JsonObject channel : channelsOf(client)) {
			JsonObject o = new JsonObject();
			o.add("channel", channelJson(channel));
			o.add("epg", window(channel, p));
			a.add(o);
		}
		return a;
	}

	private JsonElement epgChannelList(JsonObject client, Map<String, String> p) throws ApiError {
		String epgChannelId = required(p, "epg_channel_id");
		for (JsonObject channel : channelsOf(client)) {
			if (str(channel, "epg_channel_id").equals(epgChannelId)) {
				return window(channel, p);
			}
		}
		return new JsonArray();
	}

	// Reminders

	private JsonElement addReminder(JsonObject client, Map<String, String> p) throws ApiError {
		String channelId = required(p, "content_id");
		String programmeId = required(p, "epg_channel_program_id");
		JsonObject channel = find(channels, channelId);
		if (channel != null) {
			for (Programme programme : guide(channel)) {
				if (programme.id.equals(programmeId)) {
					Reminder r = new Reminder();
					r.id = String.valueOf(nextReminderId++);
					r.clientId = str(client, "id");
					r.programme = programme;
					reminders.add(r);
					return ok();
				}
			}
		}
		throw new ApiError(404, "Programme not found");
	}

	private JsonElement listReminders(JsonObject client, Map<String, String> p) throws ApiError {
		long days;
		try {
			days = Long.parseLong(required(p, "days_numb"));
		} catch (NumberFormatException e) {
			throw new ApiError(400, "Bad days_numb");
		}
		long now = System.currentTimeMillis();
		List<Reminder> list = new ArrayList<Reminder>();
		for (Reminder r : reminders) {
			if (r.clientId.equals(str(client, "id")) && r.programme.start >= now
					&& r.programme.start <= now + days * DAY) {
				list.add(r);
			}
		}
		Collections.sort(list, new Comparator<Reminder>() {
			public int compare(Reminder a, Reminder b) {
				return a.programme.start < b.programme.start ? -1 : (a.programme.start > b.programme.start ? 1 : 0);
			}
		});
		JsonArray a = new JsonArray();
		for (Reminder r : list) {
			JsonObject reminder = new JsonObject();
			reminder.addProperty("id", r.id);
			reminder.addProperty("activate_time", format(r.programme.start));
			JsonObject o = new JsonObject();
			o.add("EpgReminder", reminder);
			o.add("Content", channelJson(r.programme.channel));
			o.add("EpgChannelProgramme", programmeJson(r.programme));
			a.add(o);
		}
		return a;
	}

	private JsonElement deleteReminder(JsonObject client, Map<String, String> p) throws ApiError {
		String id = required(p, "id");
		for (Reminder r : reminders) {
			if (r.id.equals(id) && r.clientId.equals(str(client, "id"))) {
				reminders.remove(r);
				return ok();
			}
		}
		throw new ApiError(404, "Reminder not found");
	}

	// Movies

	private boolean rented(JsonObject client, JsonObject movie) {
		return rentals.contains(str(client, "id") + "/" + str(movie, "id"));
	}

	private JsonObject movieJson(JsonObject movie, boolean rented) {
		JsonObject o = new JsonObject();
		for (String name : new String[] { "id", "title", "description", "logo", "price" }) {
			o.addProperty(name, str(movie, name));
		}
		o.addProperty("genre", str(find(genres, str(movie, "genre_id")), "name"));
		if (movie.has("runtime")) {
			o.addProperty("runtime", movie.get("runtime").getAsInt());
		}
		if (rented) {
			o.addProperty("stream_url", str(movie, "stream_url"));
			o.addProperty("stream_movie_url", str(movie, "stream_url"));
		}
		o.addProperty("stream_trailer_url", str(movie, "stream_trailer_url"));
		JsonArray directors = new JsonArray();
		for (JsonElement name : movie.getAsJsonArray("director")) {
			JsonObject d = new JsonObject();
			d.add("name", name);
			directors.add(d);
		}
		o.add("director", directors);
		return o;
	}

	private static JsonObject wrap(String name, JsonElement e) {
		JsonObject o = new JsonObject();
		o.add(name, e);
		return o;
	}

	/** True when the genre is the given one or lies below it. */
	private boolean inGenre(String genreId, String wanted) {
		while (genreId != null) {
			if (genreId.equals(wanted)) {
				return true;
			}
			JsonObject genre = find(genres, genreId);
			genreId = genre == null ? null : str(genre, "parent_id");
		}
		return false;
	}

	private JsonElement vods(JsonObject client, String genreId) {
		JsonArray list = new JsonArray();
		for (JsonObject movie : movies) {
			if (genreId == null || inGenre(str(movie, "genre_id"), genreId)) {
				list.add(wrap("vod", movieJson(movie, rented(client, movie))));
			}
		}
		return wrap("vods", list);
	}

	private JsonElement rentedVods(JsonObject client) {
		JsonArray list = new JsonArray();
		for (JsonObject movie : movies) {
			if (rented(client, movie)) {
				list.add(wrap("vod", movieJson(movie, true)));
			}
		}
		return list;
	}

	private static JsonObject genreJson(JsonObject genre) {
		JsonObject o = new JsonObject();
		o.addProperty("id", str(genre, "id"));
		o.add("parent_id", genre.has("parent_id") ? genre.get("parent_id") : JsonNull.INSTANCE);
		o.addProperty("name", str(genre, "name"));
		return o;
	}

	private JsonElement genreList() {
		JsonArray list = new JsonArray();
		for (JsonObject genre : genres) {
			list.add(wrap("genre", genreJson(genre)));
		}
		return wrap("genres", list);
	}

	private JsonElement rent(JsonObject client, String movieId) throws ApiError {
		JsonObject movie = find(movies, movieId);
		if (movie == null) {
			throw new ApiError(404, "Movie not found");
		}
		String clientId = str(client, "id");
		if (!rented(client, movie) && !billing.charge(clientId, movieId)) {
			throw new ApiError(402, "Payment required");
		}
		rentals.add(clientId + "/" + movieId);
		JsonObject o = new JsonObject();
		o.add("Content", movieJson(movie, true));
		o.add("Genre", genreJson(find(genres, str(movie, "genre_id"))));
		return o;
	}

	// Helpers

	private static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject o : list) {
			if (str(o, "id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String required(Map<String, String> p, String name) throws ApiError {
		String value = p.get(name);
		if (value == null) {
			throw new ApiError(400, "Missing parameter " + name);
		}
		return value;
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	private static String format(long time) {
		return dateFormat().format(new Date(time));
	}

	private static long parse(String text) throws ApiError {
		try {
			return dateFormat().parse(text.trim()).getTime();
		} catch (ParseException e) {
			throw new ApiError(400, "Bad date " + text);
		}
	}
}
