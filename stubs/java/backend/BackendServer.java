/*
 * Small working replacement for the app's HTTP backend, which can't be had here. It answers the
 * service names DAQByHttp posts to /admin/app/service.shtml (over HTTPS only), takes avatar
 * uploads and serves images on /klf_admin/pub/pic_show.jsp, all from state kept in memory and
 * seeded from stubs/backend-data.txt.
 * No SMS gateway is rebuilt: each verification code is written to the log (and kept in codes).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	/** Raised for a request the backend refuses; code is the reply's "success". */
	static class Refused extends Exception {
		final String code;

		Refused(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static class School {
		String id, name, address, attr;
		boolean frozen;
	}

	static class Locker {
		String id, schoolId, name, description, latitude, longitude, center;
	}

	static class Company {
		String id, name, logo;
	}

	static class Slot {
		String id, schoolId, text;
	}

	static class User {
		String id, username, password, phone, schoolId, studentNo, nickname = "", headUrl = "";
		double balance;
		String lockerId = "", lockerName = "", address = "", sendTimeId = "", sendTime = "", sendType = "0";
		String session;
		boolean phoneVerified;
	}

	/** A parcel, or a parcel number booked by a user. */
	static class Parcel {
		String no, phone, companyId = "", status = "1", time, deliveryCode = "";
		String assignType = "0", lockerId = "", lockerName = "", sendPlace = "", sendTimeId = "", sendTime = "";
	}

	static class Message {
		String id, phone, title, content, date, read;
	}

	final Map<String, School> schools = new LinkedHashMap<>();
	final Map<String, Locker> lockers = new LinkedHashMap<>();
	final Map<String, Company> companies = new LinkedHashMap<>();
	final Map<String, Slot> slots = new LinkedHashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final List<Parcel> parcels = new ArrayList<>();
	final Map<String, List<Parcel>> bookings = new HashMap<>();
	final List<Message> messages = new ArrayList<>();
	final List<String[]> coupons = new ArrayList<>();
	final Map<String, byte[]> images = new HashMap<>();
	/** Verification codes by phone and purpose ("phone|tos"). */
	public final Map<String, String> codes = new HashMap<>();
	public final List<Map<String, String>> shipments = new ArrayList<>();
	public final List<String> feedbacks = new ArrayList<>();
	public final List<Map<String, String>> orders = new ArrayList<>();
	String shareContent = "";

	private final Path dataFile;
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private HttpsServer tlsServer;
	private int counter;

	public BackendServer(Path dataFile) throws IOException {
		this.dataFile = dataFile;
		reset();
	}

	/** Forgets every change and seeds the state again from the data file. */
	public synchronized void reset() throws IOException {
		schools.clear(); lockers.clear(); companies.clear(); slots.clear(); users.clear(); parcels.clear();
		bookings.clear(); messages.clear(); coupons.clear(); images.clear(); codes.clear();
		shipments.clear(); feedbacks.clear(); orders.clear();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "school":
				School s = new School();
				s.id = f[1]; s.name = f[2]; s.address = f[3]; s.attr = f[4]; s.frozen = "1".equals(f[5]);
				schools.put(s.id, s);
				break;
			case "locker":
				Locker l = new Locker();
				l.id = f[1]; l.schoolId = f[2]; l.name = f[3]; l.description = f[4]; l.latitude = f[5]; l.longitude = f[6]; l.center = f[7];
				lockers.put(l.id, l);
				break;
			case "company":
				Company c = new Company();
				c.id = f[1]; c.name = f[2]; c.logo = f[3];
				companies.put(c.id, c);
				images.put(c.logo, png(Color.decode("#" + f[4])));
				break;
			case "slot":
				Slot t = new Slot();
				t.id = f[1]; t.schoolId = f[2]; t.text = f[3];
				slots.put(t.id, t);
				break;
			case "user":
				User u = new User();
				u.id = f[1]; u.username = f[2]; u.password = f[3]; u.phone = f[4]; u.schoolId = f[5]; u.studentNo = f[6];
				u.nickname = f[7]; u.balance = Double.parseDouble(f[8]);
				users.put(u.id, u);
				break;
			case "parcel":
				Parcel p = new Parcel();
				p.no = f[1]; p.phone = f[2]; p.companyId = f[3]; p.status = f[4]; p.time = f[5]; p.deliveryCode = f[6];
				parcels.add(p);
				break;
			case "message":
				Message m = new Message();
				m.id = f[1]; m.phone = f[2]; m.title = f[3]; m.content = f[4]; m.date = f[5]; m.read = f[6];
				messages.add(m);
				break;
			case "coupon":
				coupons.add(new String[] { f[1], f[2], f[3] });
				break;
			case "share":
				shareContent = f[1];
				break;
			default:
				throw new IOException("unknown line in " + dataFile + ": " + line);
			}
		}
	}

	private static byte[] png(Color color) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ HTTP

	/**
	 * Serves plain HTTP on port (images only) and HTTPS on tlsPort (images and the service), with the
	 * key pair in the PKCS12 key store keyStore, whose password is "backend".
	 */
	public void start(String host, int port, int tlsPort, Path keyStore) throws IOException {
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		tlsServer = HttpsServer.create(new InetSocketAddress(host, tlsPort), 0);
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(keyStore)) {
				keys.load(in, "backend".toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, "backend".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		for (HttpServer s : new HttpServer[] { server, tlsServer }) {
			s.createContext("/", this::handle);
			s.setExecutor(Executors.newFixedThreadPool(4));
			s.start();
		}
		System.out.println("backend listening on " + host + ":" + port + " and https " + host + ":" + tlsPort);
	}

	public void stop() {
		server.stop(0);
		tlsServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			if (path.endsWith("/pic_show.jsp")) {
				byte[] image = images.get(query.getOrDefault("file", ""));
				send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
				return;
			}
			// The service answers over HTTPS only; plain HTTP serves the images alone.
			if (!path.endsWith("/service.shtml") || !(exchange instanceof HttpsExchange)) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> params = new HashMap<>(query);
			byte[] file = null;
			if (type != null && type.startsWith("multipart/form-data")) {
				file = multipartFile(body, type.substring(type.indexOf("boundary=") + 9), "Filedata");
			} else {
				params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
			}
			Map<String, Object> reply = new LinkedHashMap<>();
			try {
				synchronized (this) {
					reply.put("success", "0000");
					reply.put("msg", "操作成功");
					answer(params, file, reply);
				}
			} catch (Refused e) {
				reply.clear();
				reply.put("success", e.code);
				reply.put("msg", e.getMessage());
			}
			send(exchange, 200, "application/json;charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new HashMap<>();
		if (form == null || form.isEmpty()) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	/** The bytes of the multipart part with the given name, or null. */
	private static byte[] multipartFile(byte[] body, String boundary, String name) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary.replace("\"", ""))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
				String content = part.substring(headerEnd + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				return content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}

	static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object item : (List<?>) value) {
				sb.append(sb.length() > 1 ? "," : "").append(json(item));
			}
			return sb.append(']').toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : String.valueOf(value).toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	// ------------------------------------------------------------------ services

	private static String need(Map<String, String> p, String name, String msg) throws Refused {
		String value = p.get(name);
		if (value == null || value.trim().isEmpty()) {
			throw new Refused("0001", msg);
		}
		return value.trim();
	}

	private static void check(boolean ok, String msg) throws Refused {
		if (!ok) {
			throw new Refused("0001", msg);
		}
	}

	private static boolean isPhone(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	private User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private User loggedIn(Map<String, String> p) throws Refused {
		User user = users.get(p.getOrDefault("user_id", ""));
		if (user == null || user.session == null || !user.session.equals(p.get("sessionid"))) {
			throw new Refused("0100", "您的账号已在另一台设备上登录，如非本人操作，请及时修改密码。");
		}
		return user;
	}

	private void checkCode(String phone, String tos, String code) throws Refused {
		check(code != null && code.equals(codes.get(phone + "|" + tos)), "验证码错误");
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String money(double amount) {
		return String.format("%.2f", amount);
	}

	/** A reply row from alternating keys and values. */
	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	/** Puts a whole list in the reply under the given name, with its size as row_count. */
	private static void list(Map<String, Object> reply, String name, List<Map<String, Object>> list) {
		reply.put("row_count", String.valueOf(list.size()));
		reply.put(name, list);
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p, Map<String, Object> reply) {
		int pageNow = Math.max(1, Integer.parseInt(p.getOrDefault("page_now", "1")));
		int pageSize = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "8")));
		reply.put("row_count", String.valueOf(rows.size()));
		int from = Math.min(rows.size(), (pageNow - 1) * pageSize);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
	}

	private Map<String, Object> row(Parcel parcel) {
		Company company = companies.get(parcel.companyId);
		return row("express_no", parcel.no, "express_status", parcel.status, "delivery_code", parcel.deliveryCode,
				"express_company", company == null ? "" : company.name, "company_logo", company == null ? "" : company.logo,
				"company_id", parcel.companyId, "assign_type", parcel.assignType, "locker_name", parcel.lockerName,
				"locker_id", parcel.lockerId, "send_place", parcel.sendPlace, "send_time_id", parcel.sendTimeId,
				"send_time", parcel.sendTime, "time", parcel.time);
	}

	private List<Parcel> parcelsOf(User user, Predicate<Parcel> filter) {
		List<Parcel> list = new ArrayList<>();
		for (Parcel parcel : parcels) {
			if (parcel.phone.equals(user.phone) && filter.test(parcel)) {
				list.add(parcel);
			}
		}
		return list;
	}

	static String group(String status) {
		switch (status) {
		case "1":
			return "1";
		case "3": case "4": case "10":
			return "2";
		default:
			return "3";
		}
	}

	/** Fills the locker, or the place and slot, of an assignment or booking from the request. */
	private void assign(User user, Parcel parcel, Map<String, String> p) throws Refused {
		String sendType = need(p, "send_type", "请选择派送方式");
		String attr = schools.get(user.schoolId).attr;
		if ("1".equals(sendType)) {
			check(!"2".equals(attr), "本校区未开通快递柜派送");
			Locker locker = lockers.get(p.getOrDefault("locker_id", ""));
			check(locker != null && locker.schoolId.equals(user.schoolId), "请指定一个快递柜");
			parcel.lockerId = locker.id;
			parcel.lockerName = locker.name;
			parcel.sendPlace = parcel.sendTimeId = parcel.sendTime = "";
		} else {
			check("2".equals(sendType), "派送方式错误");
			check(!"1".equals(attr), "本校区未开通人工派送");
			Slot slot = slots.get(p.getOrDefault("send_time_id", ""));
			check(slot != null && slot.schoolId.equals(user.schoolId), "请选择一个时间段");
			parcel.sendPlace = need(p, "send_place", "请输入派送地址");
			parcel.sendTimeId = slot.id;
			parcel.sendTime = slot.text;
			parcel.lockerId = parcel.lockerName = "";
		}
		parcel.assignType = sendType;
	}

	private void answer(Map<String, String> p, byte[] file, Map<String, Object> reply) throws Refused {
		String service = p.getOrDefault("service_name", "");
		switch (service) {
		case "CONNECTSERVER":
			reply.put("msg", "服务器连接成功");
			return;
		case "SCHOOLLIST": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (School s : schools.values()) {
				if (!(s.frozen && "0".equals(p.get("is_back_freeze")))) {
					list.add(row("school_id", s.id, "school_name", s.name, "school_address", s.address));
				}
			}
			list(reply, "schoolList", list);
			return;
		}
		case "AUTHCODE": {
			String phone = p.get("phone");
			String tos = p.getOrDefault("tos", "");
			check(isPhone(phone), "请输入有效电话号码");
			User owner = userByPhone(phone);
			if ("1".equals(tos) || "4".equals(tos)) {
				check(owner == null, "该手机号已被注册");
			} else if ("2".equals(tos)) {
				check(owner != null, "该手机号未注册");
			} else {
				check("3".equals(tos), "验证码类型错误");
				check(owner != null && owner == loggedIn(p), "请输入当前绑定的手机号");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(phone + "|" + tos, code);
			System.out.println("SMS to " + phone + ": verification code " + code + " (purpose " + tos + ")");
			reply.put("msg", "验证码已发送");
			return;
		}
		case "REGISTER": {
			String phone = need(p, "phone", "请输入手机号");
			String username = need(p, "username", "请输入用户名");
			School school = schools.get(p.getOrDefault("school_id", ""));
			check(school != null && !school.frozen, "请选择校区");
			checkCode(phone, "1", p.get("authcode"));
			check(userByPhone(phone) == null, "该手机号已被注册");
			for (User u : users.values()) {
				check(!u.username.equalsIgnoreCase(username), "用户名已存在");
			}
			String password = need(p, "password", "请输入密码");
			check(password.equals(p.get("repassword")), "两次输入的密码不一致");
			User user = new User();
			user.id = String.valueOf(users.size() + 1);
			user.username = username;
			user.password = password;
			user.phone = phone;
			user.schoolId = school.id;
			user.studentNo = "";
			users.put(user.id, user);
			codes.remove(phone + "|1");
			reply.put("msg", "注册成功");
			return;
		}
		case "VARIFYAUTHCODE":
			checkCode(p.get("phone"), "2", p.get("authcode"));
			return;
		case "FORGETPASSWORD": {
			String phone = p.get("phone");
			checkCode(phone, "2", p.get("authcode"));
			String password = need(p, "password", "请输入密码");
			check(password.length() >= 6 && password.length() <= 32, "密码长度范围为6-32");
			check(password.equals(p.get("repassword")), "两次输入的密码不一致");
			User user = userByPhone(phone);
			check(user != null, "该手机号未注册");
			user.password = password;
			codes.remove(phone + "|2");
			reply.put("msg", "密码重置成功");
			return;
		}
		case "LOGIN": {
			String name = need(p, "username", "请输入用户名或密码！");
			User user = null;
			for (User u : users.values()) {
				boolean studentNo = name.matches("\\d+") && name.equals(u.studentNo) && u.schoolId.equals(p.get("school_id"));
				if (u.username.equals(name) || u.phone.equals(name) || studentNo) {
					user = u;
				}
			}
			check(user != null && user.password.equals(p.get("password")), "用户名或密码错误");
			user.session = UUID.randomUUID().toString();
			reply.put("sessionid", user.session);
			reply.put("user_id", user.id);
			reply.put("school_attr", schools.get(user.schoolId).attr);
			return;
		}
		case "EXPRESSCOMPANYLIST": {
			loggedIn(p);
			List<Map<String, Object>> list = new ArrayList<>();
			for (Company c : companies.values()) {
				list.add(row("company_id", c.id, "express_company", c.name, "company_logo", c.logo));
			}
			list(reply, "expressCompanyList", list);
			return;
		}
		default:
			answerUser(service, loggedIn(p), p, file, reply);
		}
	}

	private void answerUser(String service, User user, Map<String, String> p, byte[] file, Map<String, Object> reply) throws Refused {
		switch (service) {
		case "USERACCOUNT": {
			int unread = 0;
			for (Message m : messages) {
				unread += m.phone.equals(user.phone) && "2".equals(m.read) ? 1 : 0;
			}
			reply.putAll(row("username", user.username, "nickname", user.nickname, "phone", user.phone,
					"head_url", user.headUrl, "school_id", user.schoolId, "school_name", schools.get(user.schoolId).name,
					"total_amount", money(user.balance),
					"not_assign_number", String.valueOf(parcelsOf(user, x -> "1".equals(group(x.status))).size()),
					"wait_pickup_number", String.valueOf(parcelsOf(user, x -> "2".equals(group(x.status))).size()),
					"msg_number", String.valueOf(unread), "locker_id", user.lockerId, "locker_name", user.lockerName,
					"send_time", user.sendTime, "send_time_id", user.sendTimeId, "address", user.address,
					"send_type", user.sendType));
			return;
		}
		case "SENDEXPRESS": {
			Map<String, String> shipment = new LinkedHashMap<>();
			for (String key : new String[] { "send_name", "send_phone", "send_detail_address", "receive_name",
					"receive_phone", "receive_detail_address", "company_id" }) {
				shipment.put(key, need(p, key, "请完善寄件信息"));
			}
			check(isPhone(shipment.get("send_phone")) && isPhone(shipment.get("receive_phone")), "请输入有效手机号");
			check(companies.containsKey(shipment.get("company_id")), "请选择一家寄件公司！");
			shipment.put("user_id", user.id);
			shipments.add(shipment);
			reply.put("msg", "寄件信息已提交");
			return;
		}
		case "EXPRESSLIST": {
			String status = p.getOrDefault("express_status", "1");
			String start = p.getOrDefault("start_date", ""), end = p.getOrDefault("end_date", "");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Parcel parcel : parcelsOf(user, x -> status.equals(group(x.status)))) {
				String day = parcel.time.substring(0, 10);
				if (!"3".equals(status) || (day.compareTo(start) >= 0 && day.compareTo(end) <= 0)) {
					rows.add(row(parcel));
				}
			}
			reply.put("expressList", page(rows, p, reply));
			return;
		}
		case "BOOKEXPRESSLIST": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Parcel parcel : bookings.getOrDefault(user.id, new ArrayList<>())) {
				rows.add(row(parcel));
			}
			reply.put("expressList", page(rows, p, reply));
			return;
		}
		case "LOCKERLIST": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Locker l : lockers.values()) {
				if (l.schoolId.equals(user.schoolId)) {
					list.add(row("locker_id", l.id, "locker_name", l.name, "description", l.description,
							"longitude", l.longitude, "latitude", l.latitude, "is_center_locker", l.center));
				}
			}
			list(reply, "locker_list", list);
			return;
		}
		case "ASSIGNLOCKER":
		case "AFFIRMASSIGN": {
			String no = need(p, "express_no", "请输入快递单号");
			List<Parcel> found = parcelsOf(user, x -> x.no.equals(no) && "1".equals(group(x.status)));
			check(!found.isEmpty(), "未找到待指派的快递 " + no);
			Parcel draft = new Parcel();
			assign(user, draft, p);
			String remind = "1".equals(draft.assignType)
					? "您的快递 " + no + " 将派送至 " + draft.lockerName + "，到柜后凭取件密码取件，超时将产生费用。是否同意？"
					: "您的快递 " + no + " 将于 " + draft.sendTime + " 派送至 " + draft.sendPlace.replace("☆", "") + "，是否同意？";
			if ("AFFIRMASSIGN".equals(service)) {
				if ("1".equals(p.get("affirm_assign"))) {
					assign(user, found.get(0), p);
					remind = "指定成功";
				} else {
					remind = "已取消指定";
				}
			}
			reply.put("assign_remind", remind);
			return;
		}
		case "BOOKEXPRESS": {
			String no = need(p, "express_no", "请输入快递单号");
			List<Parcel> booked = bookings.computeIfAbsent(user.id, k -> new ArrayList<>());
			booked.removeIf(x -> x.no.equals(no));
			Parcel parcel = new Parcel();
			parcel.no = no;
			parcel.phone = user.phone;
			parcel.time = now("yyyy-MM-dd HH:mm");
			assign(user, parcel, p);
			booked.add(0, parcel);
			reply.put("msg", "预定成功");
			return;
		}
		case "CANCELBOOKEXPRESS": {
			String no = need(p, "express_no", "请输入快递单号");
			boolean removed = bookings.getOrDefault(user.id, new ArrayList<>()).removeIf(x -> x.no.equals(no));
			for (Parcel parcel : parcelsOf(user, x -> x.no.equals(no) && !"0".equals(x.assignType))) {
				parcel.assignType = "0";
				parcel.lockerId = parcel.lockerName = parcel.sendPlace = parcel.sendTimeId = parcel.sendTime = "";
				removed = true;
			}
			check(removed, "未找到快递 " + no + " 的指定或预定");
			reply.put("msg", "取消成功");
			return;
		}
		case "SENDTIMELIST": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Slot s : slots.values()) {
				if (s.schoolId.equals(user.schoolId)) {
					list.add(row("send_time_id", s.id, "send_time", s.text));
				}
			}
			list(reply, "sendtimeList", list);
			return;
		}
		case "UPLOADHEADERIMG": {
			check(file != null && file.length > 0, "请选择头像图片");
			String name = "head_" + user.id + "_" + (++counter) + ".jpg";
			images.put(name, file);
			user.headUrl = name;
			reply.put("msg", "头像上传成功");
			return;
		}
		case "DEFAULTLOCKER": {
			Locker locker = lockers.get(p.getOrDefault("locker_id", ""));
			check(locker != null && locker.schoolId.equals(user.schoolId), "请指定一个快递柜");
			user.lockerId = locker.id;
			user.lockerName = locker.name;
			return;
		}
		case "DEFAULTADDRESS": {
			Slot slot = slots.get(p.getOrDefault("send_time_id", ""));
			check(slot != null && slot.schoolId.equals(user.schoolId), "请选择一个时间段");
			user.address = need(p, "address", "请输入派送地址");
			user.sendTimeId = slot.id;
			user.sendTime = slot.text;
			return;
		}
		case "CANCELDEFAULT": {
			String which = p.getOrDefault("cancel_default", "");
			if ("1".equals(which)) {
				user.lockerId = user.lockerName = "";
			} else {
				check("2".equals(which), "取消类型错误");
				user.address = user.sendTimeId = user.sendTime = "";
			}
			if (which.equals(user.sendType)) {
				user.sendType = "0";
			}
			return;
		}
		case "DEFAULTSENDTYPE": {
			String type = p.getOrDefault("send_type", "");
			check("1".equals(type) ? !user.lockerId.isEmpty() : "2".equals(type) && !user.address.isEmpty(), "请先设置默认快递柜或地址");
			user.sendType = type;
			return;
		}
		case "CENTERMSGLIST": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = messages.size() - 1; i >= 0; i--) {
				Message m = messages.get(i);
				if (m.phone.equals(user.phone)) {
					rows.add(message(m));
				}
			}
			reply.put("centerMsgList", page(rows, p, reply));
			return;
		}
		case "CENTERMSGDETAIL":
			reply.putAll(message(message(user, p)));
			return;
		case "ALERTMSGSTATUS": {
			Message m = message(user, p);
			if ("1".equals(p.get("how_to"))) {
				messages.remove(m);
			} else {
				m.read = "1";
			}
			return;
		}
		case "ALERTNICKNAME":
			user.nickname = need(p, "nickname", "请输入昵称");
			return;
		case "ALERTPASSWORD": {
			check(user.password.equals(p.get("password")), "原密码错误");
			String password = need(p, "new_password", "请输入新密码");
			check(password.length() >= 6 && password.length() <= 32, "密码长度范围为6-32");
			user.password = password;
			return;
		}
		case "VERIFYUSERINFO": {
			String phone = p.get("phone");
			check(user.phone.equals(phone), "请输入当前绑定的手机号");
			check(user.password.equals(p.get("password")), "登录密码错误");
			checkCode(phone, "3", p.get("authcode"));
			codes.remove(phone + "|3");
			user.phoneVerified = true;
			return;
		}
		case "ALERTBINDPHONE": {
			check(user.phoneVerified, "请先验证当前绑定的手机号");
			String phone = p.get("phone");
			check(isPhone(phone) && userByPhone(phone) == null, "该手机号不可用");
			checkCode(phone, "4", p.get("authcode"));
			codes.remove(phone + "|4");
			for (Message m : messages) {
				m.phone = m.phone.equals(user.phone) ? phone : m.phone;
			}
			for (Parcel parcel : parcels) {
				parcel.phone = parcel.phone.equals(user.phone) ? phone : parcel.phone;
			}
			user.phone = phone;
			user.phoneVerified = false;
			return;
		}
		case "FEEDBACK":
			feedbacks.add(need(p, "feedback_content", "请描述出现的问题或宝贵的意见"));
			return;
		case "WALLETDETAIL":
			reply.putAll(row("total_amount", money(user.balance), "useable_amount", money(user.balance),
					"freeze_amount", money(0), "coupon_number", String.valueOf(coupons.size())));
			return;
		case "COUPONLIST": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (String[] c : coupons) {
				list.add(row("coupon_fund", c[0], "start_time", c[1], "end_time", c[2]));
			}
			reply.put("coupon_list", list);
			return;
		}
		case "charge": {
			double amount;
			try {
				amount = Double.parseDouble(p.getOrDefault("charge_amount", ""));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			check(amount > 0, "充值金额不能为空或者0");
			String type = p.getOrDefault("pay_type", "");
			check("2".equals(type) || "3".equals(type), "支付方式错误");
			Map<String, String> order = new LinkedHashMap<>();
			order.put("order_sn", "klf" + now("yyyyMMddHHmmss") + (++counter));
			order.put("user_id", user.id);
			order.put("pay_type", type);
			order.put("charge_amount", money(amount));
			order.put("paid", "0");
			orders.add(order);
			if ("2".equals(type)) {
				reply.putAll(row("order_sn", order.get("order_sn"), "charge_amount", order.get("charge_amount"),
						"pay_title", "账户充值", "pay_time", now("yyyy-MM-dd HH:mm:ss")));
			} else {
				reply.putAll(row("appid", "YOUR_WECHAT_APP_ID", "mch_id", "0", "prepay_id", "wx" + order.get("order_sn"),
						"nonce_str", UUID.randomUUID().toString().replace("-", ""),
						"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
						"new_sign", Integer.toHexString(order.hashCode())));
			}
			return;
		}
		case "SHARECONTENT":
			reply.put("share_content", shareContent);
			return;
		default:
			throw new Refused("0001", "未知的服务: " + service);
		}
	}

	private Message message(User user, Map<String, String> p) throws Refused {
		for (Message m : messages) {
			if (m.id.equals(p.get("msg_id")) && m.phone.equals(user.phone)) {
				return m;
			}
		}
		throw new Refused("0001", "消息不存在");
	}

	private static Map<String, Object> message(Message m) {
		return row("msg_id", m.id, "msg_title", m.title, "msg_content", m.content, "msg_date", m.date, "is_read", m.read);
	}

	/**
	 * Starts the backend on the given host, port and HTTPS port (default 127.0.0.1, 80 and 443) with
	 * stubs/backend-data.txt and the key store the build makes, target/backend.p12.
	 */
	public static void main(String[] args) throws IOException {
		BackendServer backend = new BackendServer(Paths.get(args.length > 2 ? args[2] : "stubs/backend-data.txt"));
		backend.start(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 80,
				args.length > 3 ? Integer.parseInt(args[3]) : 443, Paths.get("target/backend.p12"));
	}
}
