// Stands in for the app's backend (the HTTP API under NetUrl.BASE_DEV_URL): a small server on 127.0.0.1 over an in-memory H2 database.
package com.td.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

	/** One path: answers the envelope's data (null = {}), or throws Fail. */
	interface Api {
		Object handle(Req r) throws Exception;
	}

	/** A business error: answered as code != 0 with msg. */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	static final String NO_DATA = "无数据";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String SCHEMA = "create sequence UserSeq;"
			+ "create table Users(UserCode varchar primary key, Mobile varchar, Pwd varchar, NickName varchar default '',"
			+ " Sex varchar default '', HeadUrl varchar default '', Address varchar default '', Lat double default 0,"
			+ " Lng double default 0, QqOpenId varchar, WxOpenId varchar, WxUnionId varchar,"
			+ " Identified int default 0, RealName varchar, CardNo varchar, FrontImg varchar, OppositeImg varchar,"
			+ " UserToken varchar, Balance decimal(12,2) default 0, AddDate varchar);"
			+ "create table VerifyCode(Mobile varchar, VerifyType int, Code varchar, Created bigint, Verified int default 0,"
			+ " primary key(Mobile, VerifyType));"
			+ "create table UserAttention(UserAttentionId int auto_increment primary key, UserCode varchar,"
			+ " AttentionUserCode varchar, AddDateTime varchar, Created bigint);"
			+ "create table Notice(NoticeId int auto_increment primary key, Recipient varchar, UserCode varchar, NoticeType varchar,"
			+ " RelationId varchar default '', RelateCode varchar default '', SendUserCode varchar default '',"
			+ " Title varchar default '', Remark varchar default '', AddDateTime varchar, IsRead int default 0);"
			+ "create table Feedback(FeedbackId int auto_increment primary key, UserCode varchar, Type int, Mobile varchar,"
			+ " Content varchar, AddDate varchar);"
			+ "create table Topic(TopicId int auto_increment primary key, UserCode varchar, Content varchar, Title varchar,"
			+ " Address varchar default '', ShortAddr varchar default '', Lat double default 0, Lng double default 0,"
			+ " Images varchar default '', AddDate varchar, DeleteFlag int default 0);"
			+ "create table TopicRevert(RevertId int auto_increment primary key, TopicId int, ParentId int default 0,"
			+ " UserCode varchar, AnswerCode varchar default '', Content varchar default '', AddDate varchar);"
			+ "create table Likes(UserCode varchar, Type varchar, TargetId int, primary key(UserCode, Type, TargetId));"
			+ "create table Collect(UserCode varchar, Type varchar, TargetId int, primary key(UserCode, Type, TargetId));"
			+ "create table Skill(SkillId int auto_increment primary key, UserCode varchar, Title varchar,"
			+ " SkillExplain varchar default '', Description varchar default '', Price varchar default '0',"
			+ " Unit varchar default '', ServiceType int default 1, ServiceTime varchar default '',"
			+ " StartTime varchar default '', EndTime varchar default '', ServiceRange varchar default '',"
			+ " ServiceDistance int default 0, ShortAddr varchar default '', Lat double default 0, Lng double default 0,"
			+ " Images varchar default '', Flag int default 0, AddDate varchar);"
			+ "create table SkillMsg(MsgId int auto_increment primary key, SkillId int, UserCode varchar, PeerCode varchar,"
			+ " Content varchar default '', ImgUrl varchar default '', AddDate varchar);"
			+ "create table SkillOrder(SkillOrderId int auto_increment primary key, OrderNo varchar unique, PayNo varchar,"
			+ " SkillId int, UserCode varchar, OrderUserCode varchar, OrderCount int, Price decimal(12,2),"
			+ " TotalPrice decimal(12,2), ServiceType int, ServiceDate varchar default '', ServiceAddress varchar default '',"
			+ " ContactPerson varchar default '', ContactPhone varchar default '', ServiceRemark varchar default '',"
			+ " PayType int default 0, OrderSatus int default 0, OrderSatusName varchar, OrderDateTime varchar,"
			+ " StateDate varchar default '', RefundTypeName varchar default '', RefundRemark varchar default '', Photos varchar default '',"
			+ " DeletedBy varchar default ',');"
			+ "create table Evaluation(EvaluationId int auto_increment primary key, OrderNo varchar, SkillId int,"
			+ " UserCode varchar, Grade int, Content varchar, AddDate varchar, ReplyUserCode varchar default '',"
			+ " ReplyContent varchar default '', ReplyDate varchar default '');"
			+ "create table UserAddress(UserAddressId int auto_increment primary key, UserCode varchar, ContactName varchar,"
			+ " Phone varchar, City varchar default '', ServiceAddress varchar, PostCode varchar default '',"
			+ " IsDefault varchar default '0', AddDateTime varchar);"
			+ "create table FundRecord(FundRecordID int auto_increment primary key, UserCode varchar, FundAbstractID int,"
			+ " Amount decimal(12,2), Note varchar, AddDate varchar);"
			+ "create table AccountNumber(AccountNumberId int auto_increment primary key, UserCode varchar, AccountType int,"
			+ " Name varchar default '', Account varchar default '', AddDate varchar, ModifyDate varchar);"
			+ "create alias KM for 'com.td.server.Backend.km'";

	private final HttpServer server;
	private final Connection db;
	private final Map<String, Api> routes = new HashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	public static Backend start(int port) {
		try {
			return new Backend(port);
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	public static void main(String[] args) {
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in at " + b.baseUrl());
	}

	private Backend(int port) throws Exception {
		db = DriverManager.getConnection("jdbc:h2:mem:td" + UUID.randomUUID().toString().replace("-", "")
				+ ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
		try (Statement st = db.createStatement()) {
			for (String sql : SCHEMA.split(";")) {
				st.execute(sql);
			}
		}
		AccountApi.register(this);
		SocialApi.register(this);
		TopicApi.register(this);
		SkillApi.register(this);
		OrderApi.register(this);
		WalletApi.register(this);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		try {
			db.createStatement().execute("shutdown");
		} catch (SQLException ignored) {
			// already closed
		}
	}

	public String verifyCode(String mobile) {
		return str("select Code from VerifyCode where Mobile=? order by Created desc limit 1", mobile);
	}

	public Connection db() {
		return db;
	}

	void on(String path, Api api) {
		routes.put(key(path), api);
	}

	private static String key(String path) {
		return path.toLowerCase(Locale.ROOT).replaceAll("/+$", "");
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		int status = 200;
		if (uploads.containsKey(path)) {
			out = uploads.get(path);
			ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
		} else {
			Api api = routes.get(key(path));
			JsonObject env = new JsonObject();
			if (api == null) {
				status = 404;
				env.addProperty("code", 404);
				env.addProperty("msg", "no such path: " + path);
			} else {
				answer(api, new Req(ex), env);
			}
			out = GSON.toJson(env).getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private void answer(Api api, Req r, JsonObject env) {
		try {
			if (r.headerUser != null && r.token != null && row("select 1 from Users where UserCode=? and UserToken=?", r.headerUser, r.token) == null) {
				env.addProperty("code", 3);
				env.addProperty("msg", "登录已失效，请重新登录");
				return;
			}
			Object data = api.handle(r);
			env.addProperty("code", 0);
			env.addProperty("msg", "");
			if (data == null) {
				env.add("data", new JsonObject());
			} else if (!"".equals(data)) {
				env.add("data", data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(data.toString()));
			}
		} catch (Fail f) {
			env.addProperty("code", 1);
			env.addProperty("msg", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			env.addProperty("code", 1);
			env.addProperty("msg", "服务器错误: " + e);
		}
	}

	/** The request's parameters: query string, form body or multipart parts, and its `json` decoded. */
	final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		final JsonObject j;
		/** The signed-in user as the app's HttpClient sends it (headers userCode and userToken), or null. */
		final String headerUser;
		final String token;

		Req(HttpExchange ex) throws IOException {
			headerUser = ex.getRequestHeaders().getFirst("userCode");
			token = ex.getRequestHeaders().getFirst("userToken");
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/") && m.find()) {
				multipart(body, m.group(1));
			} else if (body.length > 0) {
				form(new String(body, UTF_8));
			}
			String json = p.get("json");
			j = json == null || json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
		}

		private void form(String text) {
			if (text == null || text.isEmpty()) return;
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}

		private void multipart(byte[] body, String boundary) {
			String s = new String(body, ISO_8859_1);
			String b = "--" + boundary;
			for (int at = s.indexOf(b); at >= 0 && !s.startsWith("--", at + b.length()); ) {
				int next = s.indexOf(b, at + b.length());
				int head = s.indexOf("\r\n\r\n", at);
				if (next < 0 || head < 0) break;
				String h = new String(s.substring(at, head).getBytes(ISO_8859_1), UTF_8);
				byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
				Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h);
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
				if (name.find()) {
					if (file.find()) {
						files.put(name.group(1), data);
						fileNames.put(name.group(1), file.group(1));
					} else {
						p.put(name.group(1), new String(data, UTF_8));
					}
				}
				at = next;
			}
		}

		/** A value from `json`, else a separate field; names match case-insensitively. */
		String s(String name) {
			JsonElement e = find(j, name);
			if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			for (Map.Entry<String, String> f : p.entrySet()) {
				if (f.getKey().equalsIgnoreCase(name)) return f.getValue();
			}
			return null;
		}

		String s(String name, String def) {
			String v = s(name);
			return v == null || v.isEmpty() ? def : v;
		}

		int i(String name) {
			return (int) d(name);
		}

		double d(String name) {
			try {
				return Double.parseDouble(s(name, "0").trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The acting user: the userCode the request carries, else the signed-in user of the headers. */
		String user() {
			return s("userCode", headerUser == null ? "" : headerUser);
		}

		/** Stores the uploaded file of that part and answers its URL, or null when there is none. */
		String upload(String part) {
			byte[] data = files.get(part);
			return data == null ? null : save(data, fileNames.get(part));
		}
	}

	private static JsonElement find(JsonObject o, String name) {
		JsonElement e = o.get(name);
		if (e != null) return e;
		for (Map.Entry<String, JsonElement> f : o.entrySet()) {
			if (f.getKey().equalsIgnoreCase(name)) return f.getValue();
		}
		return null;
	}

	String save(byte[] data, String fileName) {
		String ext = fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
		String path = "/UploadFiles/" + (uploads.size() + 1) + ext;
		uploads.put(path, data);
		return baseUrl() + path;
	}

	// ---- database helpers (values always as parameters) ----

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	List<JsonObject> list(String sql, Object... args) {
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			List<JsonObject> rows = new ArrayList<>();
			while (rs.next()) {
				JsonObject o = new JsonObject();
				for (int c = 1; c <= md.getColumnCount(); c++) {
					Object v = rs.getObject(c);
					boolean number = md.getColumnType(c) != Types.VARCHAR && md.getColumnType(c) != Types.CHAR;
					if (v instanceof BigDecimal) {
						o.add(md.getColumnLabel(c), new JsonPrimitive(new BigDecimal(((BigDecimal) v).stripTrailingZeros().toPlainString())));
					} else if (v instanceof Number) {
						o.add(md.getColumnLabel(c), new JsonPrimitive((Number) v));
					} else {
						o.add(md.getColumnLabel(c), v == null && number ? new JsonPrimitive(0) : new JsonPrimitive(v == null ? "" : v.toString()));
					}
				}
				rows.add(o);
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage() + " in: " + sql, e);
		}
	}

	JsonObject row(String sql, Object... args) {
		List<JsonObject> rows = list(sql, args);
		return rows.isEmpty() ? null : rows.get(0);
	}

	String str(String sql, Object... args) {
		JsonObject o = row(sql, args);
		return o == null ? null : o.entrySet().iterator().next().getValue().getAsString();
	}

	int num(String sql, Object... args) {
		String v = str(sql, args);
		return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	/** Runs an insert/update/delete; answers the generated key of an insert, else the rows changed. */
	long exec(String sql, Object... args) {
		try (PreparedStatement ps = prepare(sql, args)) {
			int n = ps.executeUpdate();
			if (sql.trim().toLowerCase(Locale.ROOT).startsWith("insert")) {
				try (ResultSet k = ps.getGeneratedKeys()) {
					if (k.next() && k.getObject(1) instanceof Number) return k.getLong(1);
				}
			}
			return n;
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage() + " in: " + sql, e);
		}
	}

	/** A page of a select: pageNo below 1 counts as 1. */
	static final class Page {
		int total;
		int pageNo;
		int pageRows;
		JsonArray rows = new JsonArray();

		Page(Req r, int defRows) {
			pageNo = Math.max(1, r.i("pageNo"));
			pageRows = r.i("pageRows") > 0 ? r.i("pageRows") : defRows;
		}

		int pages() {
			return (total + pageRows - 1) / pageRows;
		}

		/** The list answer most paged paths give. */
		JsonObject answer() {
			return obj("totalRecord", total, "totalPage", pages(), "Data", rows);
		}
	}

	Page page(Req r, int defRows, String sql, Object... args) {
		Page pg = new Page(r, defRows);
		pg.total = num("select count(*) from (" + sql + ") t", args);
		Object[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length] = pg.pageRows;
		all[args.length + 1] = (pg.pageNo - 1) * pg.pageRows;
		list(sql + " limit ? offset ?", all).forEach(pg.rows::add);
		return pg;
	}

	/** A page of rows already read. */
	static Page slice(Req r, int defRows, List<JsonObject> all) {
		Page pg = new Page(r, defRows);
		pg.total = all.size();
		all.stream().skip((long) (pg.pageNo - 1) * pg.pageRows).limit(pg.pageRows).forEach(pg.rows::add);
		return pg;
	}

	/** The app's own SQL condition, appended as given. */
	static String where(String keyword) {
		return keyword == null || keyword.isBlank() ? "" : " where " + keyword;
	}

	// ---- small shared helpers ----

	/** "yyyy/MM/dd HH:mm:ss" as the app shows it: "yyyy-MM-dd HH:mm". */
	static String shown(String time) {
		return time == null || time.length() < 16 ? "" : time.substring(0, 16).replace('/', '-');
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** Kilometres between two points (haversine); also the SQL function KM. */
	public static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	static String km1(double km) {
		return String.format(Locale.ROOT, "%.1f", km);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
					: v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v == null ? "" : v.toString()));
		}
		return o;
	}

	static JsonArray arr(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	/** `{"imgUrl":…}` for each URL of a stored list. */
	static JsonArray images(String urls) {
		JsonArray a = new JsonArray();
		for (String u : split(urls)) a.add(obj("imgUrl", u));
		return a;
	}

	/** The first image URL of a row's column. */
	static String firstImage(JsonObject row, String column) {
		return split(row.get(column).getAsString()).stream().findFirst().orElse("");
	}

	/** The app joins image URLs into one string; any of , ; | and whitespace separates them. */
	static List<String> split(String urls) {
		List<String> out = new ArrayList<>();
		if (urls != null) for (String u : urls.split("[,;|\\s]+")) if (!u.isEmpty()) out.add(u);
		return out;
	}

	/** The user row or a failure. */
	JsonObject user(String userCode) {
		JsonObject u = row("select * from Users where UserCode=?", userCode);
		if (u == null) throw new Fail("用户不存在");
		return u;
	}

	/** A system notice for recipient; order notices carry the seller as UserCode and the buyer as SendUserCode. */
	void notice(String recipient, String type, Object relationId, String relateCode, String userCode, String sender, String remark) {
		exec("insert into Notice(Recipient, UserCode, NoticeType, RelationId, RelateCode, SendUserCode, Remark, AddDateTime)"
				+ " values(?,?,?,?,?,?,?,?)", recipient, userCode, type, String.valueOf(relationId), relateCode, sender, remark, now());
	}

	static void require(boolean ok, String msg) {
		if (!ok) throw new Fail(msg);
	}
}
