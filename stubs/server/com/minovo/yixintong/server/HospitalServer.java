/*
 * Stands in for the hospital's backend: the "mobilehospital" web service at the address written in
 * common/Constants, which the app posts its forms to. Same paths, form-encoded POST in (multipart for
 * the avatar), JSON out; an error answers a 4xx status with {"errmsg":"..."}. Seed data comes from
 * stubs/server/data.json; patients, registrations, push records, feedback, children's members, kids,
 * appointments and accounts are kept in memory. It also serves the pages, images and the download
 * whose URLs it hands out, and stands in for the SMS gateway: sms(phone) is the last code sent.
 */
package com.minovo.yixintong.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class HospitalServer implements HttpHandler {

	private static final String P = "/mobilehospital";
	/** Number sources and courses are open from tomorrow for this many days. */
	private static final int DAYS = 14;
	private static final String[] WEEK = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private static final String[] STATUS = { "爽约", "已取", "待取", "已取消", "停诊" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("y-M-d");
	private static final Pattern PAGE = Pattern
			.compile("(news|health_info|banners|child_activities|child_pages|tools|introduce|school)/(\\d+)\\.html");
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final HttpServer http;
	private final JsonObject d;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> memberTokens = new HashMap<String, JsonObject>();
	private final List<JsonObject> patients = new ArrayList<JsonObject>(), regs = new ArrayList<JsonObject>(),
			pushes = new ArrayList<JsonObject>(), feedback = new ArrayList<JsonObject>(),
			members = new ArrayList<JsonObject>(), kids = new ArrayList<JsonObject>(),
			appointments = new ArrayList<JsonObject>(), consumptions = new ArrayList<JsonObject>();
	/** Numbers taken per number source id, places booked per course id. */
	private final Map<Long, Integer> taken = new HashMap<Long, Integer>(), booked = new HashMap<Long, Integer>();
	/** Patient ids whose messages a device receives (pushControl); a device not listed gets all. */
	private final Map<String, Set<String>> pushEnabled = new HashMap<String, Set<String>>();
	private final Map<Long, byte[]> heads = new HashMap<Long, byte[]>();
	private final Map<String, Integer> answered = new HashMap<String, Integer>();
	private long ids = 1;

	private HospitalServer(int port) throws IOException {
		InputStream in = new FileInputStream(new File("stubs/server/data.json"));
		try {
			d = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			in.close();
		}
		for (JsonObject p : list("patients"))
			addPatient(p.deepCopy());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static HospitalServer start(int port) throws IOException {
		return new HospitalServer(port);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The last code the SMS gateway sent to this phone, or null. */
	public synchronized String sms(String phone) {
		return sms.get(phone);
	}

	/** The feedback stored so far. */
	public synchronized List<JsonObject> feedbackStored() {
		return new ArrayList<JsonObject>(feedback);
	}

	public void stop() {
		http.stop(0);
	}

	/** How many requests for this path (under /mobilehospital) have been answered. */
	public synchronized int answered(String path) {
		Integer n = answered.get(P + path);
		return n == null ? 0 : n;
	}

	/** Replaces a part of the seed data (e.g. "hot_lines", "version"), as the hospital's staff would. */
	public synchronized void set(String key, JsonElement value) {
		d.add(key, value);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
		int code = 200;
		byte[] body;
		try {
			Map<String, String> q = form(ex);
			if (path.startsWith(P + "/page/")) {
				body = page(path.substring(P.length() + 6)).getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			} else if (path.startsWith(P + "/img/") || path.startsWith(P + "/head/")) {
				body = image(path);
				type = "image/png";
			} else if (path.equals(P + "/download/" + s(d.getAsJsonObject("version"), "file"))) {
				// The body is one short line of text, not an installable package, even though the
				// content type names an Android package.
				body = ("医信通 " + d.getAsJsonObject("version").get("version") + " 安装包").getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else {
				body = gson.toJson(answer(path.startsWith(P) ? path.substring(P.length()) : path, q))
						.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			code = f.code;
			body = gson.toJson(obj("errmsg", f.getMessage())).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = gson.toJson(obj("errmsg", "服务器错误")).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		answered.merge(path, 1, Integer::sum);
		ex.close();
	}

	private JsonElement answer(String path, Map<String, String> q) {
		switch (path) {
		case "/department/getAll.do":
			return departments((int) num(q, "suit_person_type"));
		case "/numSource/getSource.do":
			return sources(q);
		case "/registInfo/regist.do":
			return regist(q);
		case "/registInfo/getRecord.do":
			return records(q);
		case "/registInfo/cancel.do":
			return cancel(q);
		case "/patient/isPatient.do":
			return login(q);
		case "/mobilehospital/initAction/personalCenter.do":
			for (JsonObject p : patients)
				if (need(q, "mobile_phone").equals(s(p, "mobile_phone")) && need(q, "paper_num").equals(s(p, "paper_num")))
					return patientJson(p, null);
			throw new Fail(404, "未找到该就诊人");
		case "/patient/update.do":
			fill(owned(q), q);
			return msg("修改成功");
		case "/patient/uploadHeadPortrait.do":
			heads.put(n(owned(q), "id"), need(q, "image").getBytes(StandardCharsets.ISO_8859_1));
			return obj("url", url() + P + "/head/" + num(q, "id") + ".png");
		case "/mobilehospital/reportAction/getReportList.do":
			return reports(num(q, "patientid"));
		case "/feedback/add.do":
			return feedback(q);
		case "/pushRecord/getPushRecord.do":
			JsonArray messages = new JsonArray();
			for (int i = pushes.size() - 1; i >= 0; i--)
				if (need(q, "device_id").equals(s(pushes.get(i), "device_id")))
					messages.add(pick(pushes.get(i), "id", "push_title", "push_content", "push_time", "patient_name", "is_read"));
			return messages;
		case "/pushRecord/read.do":
			push(q).addProperty("is_read", 0);
			return msg("已读");
		case "/pushRecord/delete.do":
			pushes.remove(push(q));
			return msg("删除成功");
		case "/pushRecord/existUnRead.do":
			boolean unread = false;
			for (JsonObject m : pushes)
				unread |= need(q, "device_id").equals(s(m, "device_id")) && n(m, "is_read") == 1;
			return obj("result", unread);
		case "/pushControl/updateEnable.do":
			String on = q.get("patient_ids");
			pushEnabled.put(need(q, "device_id"), new HashSet<String>(on == null ? new ArrayList<String>() : Arrays.asList(on.split(","))));
			return msg("修改成功");
		case "/common/smsSend.do":
			return obj("sms_checkcode", sendCode(q));
		case "/common/getPaperType.do":
			return all("paper_types", "id", "name");
		case "/common/getReimbursementType.do":
			return all("reimbursement_types", "id", "name");
		case "/dicInfo/getFeedBackType.do":
			return all("feedback_types", "id", "name");
		case "/dicInfo/getHealtyInfoType.do":
			return all("health_types", "id", "name");
		case "/hotLine/getPhones.do":
			return all("hot_lines", "phone", "detail");
		case "/hospitalInfo/getIntroduceList.do":
			return pages("introduce");
		case "/hospitalInfo/getAssistantList.do":
			return pages("tools");
		case "/hospitalInfo/getHospitalNewsList.do":
			return articles(list("news"), "news", q);
		case "/hospitalInfo/getHealthInfoList.do":
			return articles(ofType(list("health_info"), num(q, "dic_info_id")), "health_info", q);
		case "/healthBanner/getHealthBannerList.do":
			JsonArray banners = new JsonArray();
			for (JsonObject b : ofType(list("banners"), num(q, "dic_info_id")))
				banners.add(obj("content", s(b, "content"), "image", img("banners" + n(b, "id")), "url", pageUrl("banners", n(b, "id"))));
			return banners;
		case "/contentInfo/getShareContent.do":
			JsonObject share = d.getAsJsonObject("share");
			return obj("content", s(share, "content"), "downloadURL", share.has("file") ? url() + P + "/download/" + s(share, "file") : null);
		case "/version/checkUpdate.do":
			JsonObject version = d.getAsJsonObject("version");
			return obj("version", version.get("version"), "address", url() + P + "/download/" + s(version, "file"));
		case "/hospitalInfo/getPregnancySchoolIntroduce.do":
			return obj("url", pageUrl("school", 1));
		case "/classInfo/getClassList.do":
			List<JsonObject> classes = new ArrayList<JsonObject>();
			for (JsonObject c : list("classes")) {
				JsonObject o = pick(c, "id", "class_name", "class_address", "start_time", "end_time", "status");
				o.addProperty("class_date", today().plusDays(n(c, "day")).toString());
				classes.add(o);
			}
			return page(classes, q);
		default:
			return children(path, q);
		}
	}

	// ---- registration ----

	private JsonArray departments(int suit) {
		JsonArray out = new JsonArray();
		for (JsonObject dep : list("departments"))
			for (JsonElement e : dep.getAsJsonArray("suit_person_type"))
				if (e.getAsInt() == suit)
					out.add(pick(dep, "id", "department_name", "parent_id"));
		return out;
	}

	private static long sourceId(JsonObject doc, LocalDate day, int apm) {
		return (day.toEpochDay() * 1000 + n(doc, "id")) * 10 + apm;
	}

	/** Numbers a specialist gives on that day in the morning (apm 1) or afternoon (apm 2). */
	private static int capacity(JsonObject doc, LocalDate day, int apm) {
		for (JsonElement w : doc.getAsJsonArray("week"))
			if (w.getAsJsonArray().get(0).getAsInt() == day.getDayOfWeek().getValue())
				return w.getAsJsonArray().get(apm).getAsInt();
		return 0;
	}

	private static void add(Map<Long, Integer> counts, long id, int by) {
		Integer c = counts.get(id);
		counts.put(id, (c == null ? 0 : c) + by);
	}

	private int left(long id) {
		JsonObject doc = byId(list("specialists"), id / 10 % 1000);
		LocalDate day = LocalDate.ofEpochDay(id / 10000);
		int apm = (int) (id % 10);
		Integer t = taken.get(id);
		return doc == null || !open(day) ? 0 : capacity(doc, day, apm) - (t == null ? 0 : t);
	}

	private JsonObject source(long id) {
		JsonObject doc = byId(list("specialists"), id / 10 % 1000);
		if (doc == null || id % 10 < 1 || id % 10 > 2)
			throw new Fail(404, "号源不存在");
		JsonObject dep = byId(list("departments"), n(doc, "dept"));
		int apm = (int) (id % 10);
		return obj("id", id, "photo", doc.has("photo") ? img("doctor" + n(doc, "id")) : "",
				"day", LocalDate.ofEpochDay(id / 10000).toString(),
				"professional_title_id", d.getAsJsonObject("titles").get(s(doc, "title")),
				"professional_title_name", s(doc, "title"), "specialist_id", n(doc, "id"),
				"department_id", n(dep, "id"), "department_name", s(dep, "department_name"),
				"specialist_name", s(doc, "name"), "speciality", s(doc, "speciality"), "remain_number", left(id),
				"apm", String.valueOf(apm), "fee", doc.get("fee"), "take_time", apm == 1 ? "07:30-11:00" : "13:00-16:00");
	}

	/** One list per specialist of the department (and title) with sessions that day; no day: the first with numbers left. */
	private JsonArray sources(Map<String, String> q) {
		List<JsonObject> docs = new ArrayList<JsonObject>();
		for (JsonObject doc : list("specialists"))
			if (n(doc, "dept") == num(q, "department_id")
					&& (q.get("professional_title_name") == null || q.get("professional_title_name").equals(s(doc, "title"))))
				docs.add(doc);
		LocalDate day = q.get("day") == null ? null : day(q.get("day"));
		for (int i = 1; day == null && i <= DAYS; i++)
			for (JsonObject doc : docs)
				if (left(sourceId(doc, today().plusDays(i), 1)) + left(sourceId(doc, today().plusDays(i), 2)) > 0)
					day = today().plusDays(i);
		JsonArray out = new JsonArray();
		for (JsonObject doc : docs) {
			JsonArray dates = new JsonArray();
			for (int i = 1; i <= DAYS; i++)
				if (left(sourceId(doc, today().plusDays(i), 1)) + left(sourceId(doc, today().plusDays(i), 2)) > 0)
					dates.add(today().plusDays(i).toString());
			JsonArray sessions = new JsonArray();
			for (int apm = 1; day != null && open(day) && apm <= 2; apm++)
				if (capacity(doc, day, apm) > 0) {
					JsonObject s = source(sourceId(doc, day, apm));
					s.add("canRegistDate", dates);
					sessions.add(s);
				}
			if (sessions.size() > 0)
				out.add(sessions);
		}
		return out;
	}

	private JsonObject regist(Map<String, String> q) {
		long id = num(q, "source_id");
		JsonObject src = source(id);
		if (!open(LocalDate.ofEpochDay(id / 10000))
				|| capacity(byId(list("specialists"), n(src, "specialist_id")), LocalDate.ofEpochDay(id / 10000), (int) (id % 10)) == 0)
			throw new Fail(404, "号源不存在");
		if (left(id) <= 0)
			throw new Fail(400, "该号源已约满，请选择其他号源");
		JsonObject p = null;
		for (JsonObject x : patients)
			if (need(q, "patient_name").equals(s(x, "patient_name")) && need(q, "mobile_phone").equals(s(x, "mobile_phone")))
				p = x;
		for (JsonObject r : regs)
			if (p != null && n(r, "source_id") == id && n(r, "patient_id") == n(p, "id") && n(r, "status") == 2)
				throw new Fail(400, "您已预约过该号源");
		if (p == null)
			p = addPatient(new JsonObject());
		fill(p, q);
		add(taken, id, 1);
		boolean am = id % 10 == 1;
		JsonObject r = obj("id", ids++, "source_id", id, "patient_id", n(p, "id"), "status", 2,
				"regist_time", LocalDateTime.now().format(TIME), "id_code", String.valueOf(100000 + random.nextInt(900000)),
				"device_id", q.get("device_id"), "medicare_num", q.get("medicare_num"),
				"reimbursement_type", q.get("reimbursement_type_"),
				"last_take_time", s(src, "day") + (am ? " 11:00" : " 16:00"),
				"last_cancel_time", s(src, "day") + (am ? " 07:00" : " 12:00"));
		regs.add(r);
		push(s(r, "device_id"), p, "挂号成功", "您已预约" + s(src, "day") + (am ? "上午" : "下午") + s(src, "department_name")
				+ "，请于" + s(r, "last_take_time") + "前取号。");
		return pick(r, "patient_id", "last_take_time", "last_cancel_time");
	}

	/** A waiting registration whose last take time has passed counts as missed (0). */
	private static int status(JsonObject r) {
		int st = (int) n(r, "status");
		return st == 2 && LocalDateTime.now().isAfter(LocalDateTime.parse(s(r, "last_take_time"), TIME)) ? 0 : st;
	}

	private JsonArray records(Map<String, String> q) {
		JsonArray out = new JsonArray();
		for (int i = regs.size() - 1; i >= 0; i--) {
			JsonObject r = regs.get(i), p = byId(patients, n(r, "patient_id"));
			if (!need(q, "mobile_phone").equals(s(p, "mobile_phone")) || !need(q, "patient_name").equals(s(p, "patient_name")))
				continue;
			JsonObject o = pick(source(n(r, "source_id")), "day", "department_id", "department_name", "professional_title_id",
					"professional_title_name", "specialist_id", "specialist_name", "speciality", "apm", "fee");
			copy(r, o, "id", "regist_time", "id_code", "medicare_num", "last_take_time", "last_cancel_time");
			copy(p, o, "patient_name", "paper_num", "mobile_phone", "medical_code");
			o.addProperty("status", status(r));
			o.addProperty("status_str", STATUS[status(r)]);
			o.addProperty("reimbursement_type_name", name("reimbursement_types", r.get("reimbursement_type")));
			out.add(o);
		}
		return out;
	}

	private JsonObject cancel(Map<String, String> q) {
		JsonObject r = byId(regs, num(q, "id"));
		if (r == null)
			throw new Fail(404, "挂号记录不存在");
		if (status(r) != 2)
			throw new Fail(400, "只能取消待取的挂号");
		if (LocalDateTime.now().isAfter(LocalDateTime.parse(s(r, "last_cancel_time"), TIME)))
			throw new Fail(400, "已过最晚取消时间");
		r.addProperty("status", 3);
		add(taken, n(r, "source_id"), -1);
		JsonObject src = source(n(r, "source_id"));
		push(s(r, "device_id"), byId(patients, n(r, "patient_id")), "取消挂号",
				"您已取消" + s(src, "day") + s(src, "department_name") + "的挂号。");
		return msg("取消成功");
	}

	// ---- patients, messages, feedback ----

	private JsonObject addPatient(JsonObject p) {
		long id = ids++;
		p.addProperty("id", id);
		p.addProperty("medical_code", "M" + (100000 + id));
		patients.add(p);
		return p;
	}

	/** Copies the form's patient fields (the app's names with a trailing "_" or a capital) onto the patient. */
	private static void fill(JsonObject p, Map<String, String> q) {
		String[] form = { "patient_name", "mobile_phone", "paper_num", "medicare_num", "lastmc_date", "expected_date",
				"procreate_date", "Born_date", "patient_type_", "paper_type_", "reimbursement_type_", "suit_person_type" };
		for (int i = 0; i < form.length; i++) {
			String key = form[i].toLowerCase().replaceAll("_$", "");
			if (q.get(form[i]) != null && i < 8)
				p.addProperty(key, q.get(form[i]));
			else if (q.get(form[i]) != null)
				p.addProperty(key, num(q, form[i]));
		}
	}

	private JsonObject patientJson(JsonObject p, String token) {
		JsonObject o = p.deepCopy();
		o.remove("reports");
		o.addProperty("patient_type_name", name("patient_types", p.get("patient_type")));
		o.addProperty("pater_name", name("paper_types", p.get("paper_type")));
		o.addProperty("reimbursement_name", name("reimbursement_types", p.get("reimbursement_type")));
		o.addProperty("status_str", "正常");
		o.addProperty("token", token);
		if (heads.containsKey(n(p, "id")))
			o.addProperty("head_portrait", url() + P + "/head/" + n(p, "id") + ".png");
		return o;
	}

	/** isPatient.do: by name and phone (or medical card number); a new token each time. */
	private JsonObject login(Map<String, String> q) {
		String phone = q.get("mobile_phone"), code = q.get("medical_code");
		for (JsonObject p : patients)
			if (need(q, "patient_name").equals(s(p, "patient_name"))
					&& (phone != null ? phone.equals(s(p, "mobile_phone")) : code != null && code.equals(s(p, "medical_code")))) {
				String token = UUID.randomUUID().toString();
				tokens.put(token, p);
				return patientJson(p, token);
			}
		throw new Fail(404, "未找到该就诊人，请核对姓名和手机号");
	}

	/** The patient of the token, who must be the one named by id. */
	private JsonObject owned(Map<String, String> q) {
		JsonObject p = tokens.get(q.get("token"));
		if (p == null)
			throw new Fail(401, "登录已失效，请重新登录");
		if (n(p, "id") != num(q, "id"))
			throw new Fail(403, "无权修改该就诊人");
		return p;
	}

	private JsonArray reports(long patient) {
		JsonObject p = byId(patients, patient);
		if (p == null)
			throw new Fail(404, "未找到该就诊人");
		JsonArray out = new JsonArray();
		JsonArray rs = p.has("reports") ? p.getAsJsonArray("reports") : new JsonArray();
		for (int i = 0; i < rs.size(); i++) {
			JsonObject o = rs.get(i).getAsJsonObject().deepCopy();
			o.addProperty("id", patient * 100 + i);
			o.add("reoprttypename", d.getAsJsonArray("report_types").get(o.get("reporttype").getAsInt()));
			out.add(o);
		}
		return out;
	}

	private void push(String device, JsonObject patient, String title, String content) {
		Set<String> on = pushEnabled.get(device);
		if (device != null && (on == null || on.contains(String.valueOf(n(patient, "id")))))
			pushes.add(obj("id", ids++, "device_id", device, "push_title", title, "push_content", content,
					"push_time", LocalDateTime.now().format(TIME), "patient_name", s(patient, "patient_name"), "is_read", 1));
	}

	/** The push record with that id sent to that device; is_read 1 marks an unread one. */
	private JsonObject push(Map<String, String> q) {
		JsonObject m = byId(pushes, num(q, "id"));
		if (m == null || !need(q, "device_id").equals(s(m, "device_id")))
			throw new Fail(404, "消息不存在");
		return m;
	}

	private JsonObject feedback(Map<String, String> q) {
		String title = need(q, "title");
		need(q, "content");
		if (title.length() > 15)
			throw new Fail(400, "标题不能超过15个字");
		String[] scores = q.containsKey("score") ? q.get("score").split(",") : new String[0];
		if (scores.length != (q.containsKey("feedback_type") ? q.get("feedback_type").split(",").length : 0))
			throw new Fail(400, "请为每一项评分");
		for (String sc : scores)
			if (!sc.matches("[1-9][0-9]*"))
				throw new Fail(400, "请为每一项评分");
		JsonObject f = obj("title", title, "content", q.get("content"), "score", q.get("score"), "feedback_type", q.get("feedback_type"));
		if (q.get("token") != null) {
			if (!tokens.containsKey(q.get("token")))
				throw new Fail(401, "登录已失效，请重新登录");
			f.addProperty("patient_id", n(tokens.get(q.get("token")), "id"));
		}
		feedback.add(f);
		return msg("提交成功，感谢您的反馈");
	}

	private String sendCode(Map<String, String> q) {
		String phone = need(q, "phone");
		if (!phone.matches("1\\d{10}"))
			throw new Fail(400, "手机号码格式不正确");
		String code = String.valueOf(100000 + random.nextInt(900000));
		// No text message leaves here: the code only goes into the sms map, where sms(phone) and
		// checkCode read it, whereas a real SMS gateway would deliver it to the phone.
		sms.put(phone, code);
		return code;
	}

	// ---- children's centre ----

	private JsonElement children(String path, Map<String, String> q) {
		switch (path) {
		case "/hospitalInfo/getChildInfo4App.do":
			JsonArray intro = new JsonArray();
			for (JsonObject c : list("child_pages"))
				intro.add(obj("name", s(c, "name"), "url", pageUrl("child_pages", n(c, "id"))));
			return intro;
		case "/childActivity/getActivity4App.do":
			return articles(list("child_activities"), "child_activities", q);
		case "/childMember/sendSMS.do":
			boolean known = memberByPhone(need(q, "phone")) != null;
			if (num(q, "type") == 0 && known)
				throw new Fail(400, "该手机号已注册，请直接登录");
			if (num(q, "type") == 1 && !known)
				throw new Fail(400, "该手机号未注册，请先注册");
			sendCode(q);
			return msg("验证码已发送");
		case "/childMember/regist.do":
			checkCode(q);
			if (memberByPhone(q.get("phone")) != null)
				throw new Fail(400, "该手机号已注册，请直接登录");
			JsonObject account = d.getAsJsonObject("member_account");
			JsonObject m = obj("id", ids++, "name", need(q, "name"), "phone", q.get("phone"),
					"department_id", q.containsKey("department_id") ? num(q, "department_id") : 14, "device_id", q.get("device_id"),
					"balance", account.get("balance"), "compli_balance", account.get("compli_balance"));
			members.add(m);
			return memberToken(m);
		case "/childMember/login4APP.do":
			checkCode(q);
			if (memberByPhone(q.get("phone")) == null)
				throw new Fail(404, "该手机号未注册，请先注册");
			return memberToken(memberByPhone(q.get("phone")));
		case "/childMember/getMyInfo.do":
			m = member(q);
			JsonArray childs = new JsonArray();
			for (JsonObject k : kids)
				if (n(k, "member_id") == n(m, "id"))
					childs.add(obj("id", n(k, "id"), "name", s(k, "name"), "sex", sex(k), "birthday", s(k, "birthday")));
			return obj("name", s(m, "name"), "phone", s(m, "phone"), "childs", childs);
		case "/child/add4APP.do":
			m = member(q);
			if (!"0".equals(q.get("sex")) && !"1".equals(q.get("sex")))
				throw new Fail(400, "请选择性别");
			LocalDate birthday = day(need(q, "birthday"));
			if (birthday.isAfter(today()))
				throw new Fail(400, "出生日期不正确");
			kids.add(obj("id", ids++, "member_id", n(m, "id"), "name", need(q, "name"), "sex", q.get("sex"), "birthday", birthday.toString()));
			return msg("添加成功");
		case "/child/getByChildMember4APP.do":
			m = member(q);
			JsonArray babies = new JsonArray();
			for (JsonObject k : kids)
				if (n(k, "member_id") == n(m, "id")) {
					long months = months(k);
					babies.add(obj("id", n(k, "id"), "name", s(k, "name"), "sex", sex(k), "birthday", s(k, "birthday"),
							"age", months < 12 ? months + "个月" : months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "")));
				}
			return babies;
		case "/childMember/accountDetail.do":
			m = member(q);
			JsonArray records = new JsonArray();
			for (int i = consumptions.size() - 1; i >= 0; i--)
				if (n(consumptions.get(i), "member_id") == n(m, "id"))
					records.add(pick(consumptions.get(i), "course_name", "course_room", "date", "money"));
			JsonArray accounts = new JsonArray();
			accounts.add(pick(m, "balance", "compli_balance"));
			return obj("accounts", accounts, "consumptionRecords", records);
		case "/childCourseType/getCourseType4App.do":
			JsonArray types = new JsonArray();
			for (JsonObject t : list("course_types"))
				if (n(t, "belong") == num(q, "belong"))
					types.add(pick(t, "id", "name"));
			return types;
		case "/childCourseType/getCourse4App.do":
			JsonObject week = new JsonObject();
			for (int w = 1; w <= 7; w++) {
				JsonArray slots = new JsonArray();
				for (JsonObject s : list("schedules"))
					if (n(s, "type") == num(q, "type_id") && n(s, "week") == w)
						slots.add(obj("id", n(s, "id"), "week", WEEK[w], "time", s(s, "time"), "right_age", age(s), "orderLimit", n(s, "places")));
				week.add(String.valueOf(w), slots);
			}
			return week;
		case "/childCourseType/getCourseTypeByMember4App.do":
			m = byId(members, num(q, "member_id"));
			if (m == null)
				throw new Fail(404, "会员不存在");
			JsonArray offered = new JsonArray();
			for (JsonObject t : list("course_types"))
				if (n(t, "belong") == n(m, "department_id"))
					offered.add(courseType(t));
			return offered;
		case "/childCourse/getCourseByCourseType4APP.do":
			return courses(q);
		case "/childMember/appointment4APP.do":
			return appoint(q);
		case "/appointmentRecord/getAppointmentRecord.do":
			m = member(q);
			JsonArray waiting = new JsonArray(), attended = new JsonArray();
			for (JsonObject a : appointments)
				if (n(a, "member_id") == n(m, "id")) {
					JsonObject s = byId(list("schedules"), n(a, "course_id") % 1000), t = byId(list("course_types"), n(s, "type"));
					JsonObject o = obj("id", n(a, "id"), "child_name", s(byId(kids, n(a, "child_id")), "name"),
							"date", courseDay(a) + " " + s(s, "time"), "course_name", s(t, "name"), "course_room", s(t, "room"),
							"price", t.get("member_price"));
					(done(a) ? attended : waiting).add(o);
				}
			return obj("no_class_records", waiting, "already_class_records", attended);
		case "/appointmentRecord/cancel4APP.do":
			m = member(q);
			JsonObject a = byId(appointments, num(q, "id"));
			if (a == null || n(a, "member_id") != n(m, "id"))
				throw new Fail(404, "预约记录不存在");
			if (done(a))
				throw new Fail(400, "已上课的预约不能取消");
			appointments.remove(a);
			add(booked, n(a, "course_id"), -1);
			return msg("取消成功");
		case "/appointmentRecord/beforeSettleAccount.do":
			return courseType(courseTypeOf(q));
		case "/appointmentRecord/settleAccount.do":
			return settle(q);
		default:
			throw new Fail(404, "无此接口");
		}
	}

	private JsonObject memberByPhone(String phone) {
		for (JsonObject m : members)
			if (s(m, "phone").equals(phone))
				return m;
		return null;
	}

	private void checkCode(Map<String, String> q) {
		String code = sms.get(need(q, "phone"));
		if (code == null || !code.equals(need(q, "sms_checkcode")))
			throw new Fail(400, "验证码错误");
		sms.remove(q.get("phone"));
	}

	private JsonObject memberToken(JsonObject m) {
		String token = UUID.randomUUID().toString();
		memberTokens.put(token, m);
		return obj("member_id", n(m, "id"), "token", token);
	}

	/** The member of the token, who must be the one named by member_id when it is sent. */
	private JsonObject member(Map<String, String> q) {
		JsonObject m = memberTokens.get(q.get("token"));
		if (m == null)
			throw new Fail(401, "请先登录");
		if (q.containsKey("member_id") && num(q, "member_id") != n(m, "id"))
			throw new Fail(403, "无权访问");
		return m;
	}

	private JsonObject kid(Map<String, String> q, JsonObject member) {
		JsonObject k = byId(kids, num(q, "child_id"));
		if (k == null || member != null && n(k, "member_id") != n(member, "id"))
			throw new Fail(400, "请选择宝宝");
		return k;
	}

	private static String sex(JsonObject kid) {
		return "0".equals(s(kid, "sex")) ? "男" : "女";
	}

	private static long months(JsonObject kid) {
		return Period.between(LocalDate.parse(s(kid, "birthday")), today()).toTotalMonths();
	}

	private static String age(JsonObject schedule) {
		return n(schedule, "min_age") + "-" + n(schedule, "max_age") + "个月";
	}

	private JsonObject courseTypeOf(Map<String, String> q) {
		JsonObject t = byId(list("course_types"), num(q, "course_type_id"));
		if (t == null)
			throw new Fail(404, "无此课程");
		return t;
	}

	private static JsonObject courseType(JsonObject t) {
		return obj("course_type_id", n(t, "id"), "name", s(t, "name"), "member_price", t.get("member_price"),
				"department_name", s(t, "department_name"));
	}

	private int places(JsonObject schedule, long courseId) {
		Integer b = booked.get(courseId);
		return (int) n(schedule, "places") - (b == null ? 0 : b);
	}

	private static LocalDate courseDay(JsonObject appointment) {
		return LocalDate.ofEpochDay(n(appointment, "course_id") / 1000);
	}

	private static boolean done(JsonObject appointment) {
		return appointment.has("attended") || courseDay(appointment).isBefore(today());
	}

	/** The coming courses of the type whose age range fits the kid; course id = day * 1000 + schedule id. */
	private JsonArray courses(Map<String, String> q) {
		JsonObject t = courseTypeOf(q);
		long months = months(kid(q, null));
		JsonArray out = new JsonArray();
		for (int i = 1; i <= DAYS; i++) {
			LocalDate day = today().plusDays(i);
			for (JsonObject s : list("schedules"))
				if (n(s, "type") == n(t, "id") && n(s, "week") == day.getDayOfWeek().getValue() && n(s, "min_age") <= months
						&& months <= n(s, "max_age")) {
					long id = day.toEpochDay() * 1000 + n(s, "id");
					out.add(obj("course_id", id, "date", day.toString(), "time", s(s, "time"), "right_age", age(s), "remainders", places(s, id)));
				}
		}
		return out;
	}

	private JsonObject appoint(Map<String, String> q) {
		JsonObject m = member(q), k = kid(q, m);
		long id = num(q, "course_id"), months = months(k);
		JsonObject s = byId(list("schedules"), id % 1000);
		LocalDate day = LocalDate.ofEpochDay(id / 1000);
		if (s == null || !open(day) || n(s, "week") != day.getDayOfWeek().getValue())
			throw new Fail(404, "课程不存在");
		if (months < n(s, "min_age") || months > n(s, "max_age"))
			throw new Fail(400, "宝宝年龄不符合该课程");
		for (JsonObject a : appointments)
			if (n(a, "course_id") == id && n(a, "child_id") == n(k, "id"))
				throw new Fail(400, "宝宝已预约该课程");
		if (places(s, id) <= 0)
			throw new Fail(400, "该课程已约满");
		add(booked, id, 1);
		appointments.add(obj("id", ids++, "member_id", n(m, "id"), "child_id", n(k, "id"), "course_id", id));
		return msg("预约成功");
	}

	/** Pays a course of the scanned type from the balance, then the bonus balance; the kid's next booking of it counts as attended. */
	private JsonObject settle(Map<String, String> q) {
		JsonObject m = member(q), k = kid(q, m), t = courseTypeOf(q);
		double price = t.get("member_price").getAsDouble(), balance = m.get("balance").getAsDouble(),
				compli = m.get("compli_balance").getAsDouble();
		if (balance + compli < price)
			throw new Fail(400, "余额不足，请充值");
		m.addProperty("balance", Math.max(0, balance - price));
		m.addProperty("compli_balance", compli - Math.max(0, price - balance));
		consumptions.add(obj("member_id", n(m, "id"), "course_name", s(t, "name"), "course_room", s(t, "room"),
				"date", LocalDateTime.now().format(TIME), "money", price));
		JsonObject next = null;
		for (JsonObject a : appointments)
			if (n(a, "child_id") == n(k, "id") && !done(a) && n(byId(list("schedules"), n(a, "course_id") % 1000), "type") == n(t, "id")
					&& (next == null || n(a, "course_id") / 1000 < n(next, "course_id") / 1000))
				next = a;
		if (next != null)
			next.addProperty("attended", true);
		return msg("结账成功");
	}

	// ---- lists, pages, images ----

	private JsonArray all(String key, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonObject o : list(key))
			out.add(pick(o, keys));
		return out;
	}

	/** Pages 1, 2, ... of 10; a page past the end is empty. */
	private static JsonArray page(List<JsonObject> items, Map<String, String> q) {
		int page = q.containsKey("page") ? (int) Math.max(1, num(q, "page")) : 1;
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * 10; i < Math.min(items.size(), page * 10); i++)
			out.add(items.get(i));
		return out;
	}

	private static List<JsonObject> ofType(List<JsonObject> items, long type) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : items)
			if (n(o, "type") == type)
				out.add(o);
		return out;
	}

	private JsonArray articles(List<JsonObject> items, String kind, Map<String, String> q) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : items)
			out.add(obj("id", n(o, "id"), "title", s(o, "title"), "summary", s(o, "summary"),
					"release_time", today().plusDays(n(o, "day")).toString(), "logoPath", img(kind + n(o, "id")),
					"url", pageUrl(kind, n(o, "id"))));
		if (kind.equals("child_activities"))
			for (int i = 0; i < out.size(); i++)
				out.get(i).addProperty("belong_name", s(items.get(i), "belong_name"));
		return page(out, q);
	}

	private JsonArray pages(String kind) {
		JsonArray out = new JsonArray();
		for (JsonObject o : list(kind))
			out.add(obj("id", n(o, "id"), "title", s(o, "title"), "content", pageUrl(kind, n(o, "id"))));
		return out;
	}

	private String pageUrl(String kind, long id) {
		return url() + P + "/page/" + kind + "/" + id + ".html";
	}

	private String img(String name) {
		return url() + P + "/img/" + name + ".png";
	}

	/** A page made from a data item: "kind/id.html". */
	private String page(String path) {
		Matcher m = PAGE.matcher(path);
		JsonObject o = m.matches() ? byId(list(m.group(1)), Long.parseLong(m.group(2))) : null;
		if (o == null)
			throw new Fail(404, "页面不存在");
		String title = s(o, o.has("title") ? "title" : o.has("name") ? "name" : "content");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
				.append("</title></head><body><h3>").append(title).append("</h3><p>").append(s(o, "text")).append("</p>");
		if (o.has("day"))
			html.append("<img src=\"").append(img(m.group(1) + m.group(2))).append("\"/>");
		if (o.has("download"))
			html.append("<p><a href=\"").append(url()).append(P).append("/download/").append(s(d.getAsJsonObject("version"), "file"))
					.append("\">下载客户端</a></p>");
		return html.append("</body></html>").toString();
	}

	/** An uploaded avatar, or a solid square whose colour comes from the name. */
	private byte[] image(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
		if (path.startsWith(P + "/head/")) {
			byte[] head = heads.get(Long.parseLong(name));
			if (head == null)
				throw new Fail(404, "头像不存在");
			return head;
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				image.setRGB(x, y, name.hashCode() & 0x7f7f7f | 0x404040);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- helpers ----

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int r; (r = in.read(buf)) > 0;)
			raw.write(buf, 0, r);
		String text = new String(raw.toByteArray(), StandardCharsets.ISO_8859_1);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> q = new HashMap<String, String>();
		if (type != null && type.startsWith("multipart/form-data")) {
			for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher m = NAME.matcher(part);
				if (h < 0 || !m.find() || m.start() > h)
					continue;
				String value = part.substring(h + 4, part.length() - 2);
				boolean file = part.substring(0, h).contains("filename=");
				q.put(m.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else {
			for (String pair : new String(raw.toByteArray(), StandardCharsets.UTF_8).split("&"))
				if (pair.contains("="))
					q.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
							URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		}
		return q;
	}

	private static String need(Map<String, String> q, String key) {
		String v = q.get(key);
		if (v == null || v.trim().isEmpty())
			throw new Fail(400, "缺少参数 " + key);
		return v;
	}

	private static long num(Map<String, String> q, String key) {
		try {
			return Long.parseLong(need(q, key).trim());
		} catch (NumberFormatException e) {
			throw new Fail(400, "参数错误 " + key);
		}
	}

	private static LocalDate day(String text) {
		try {
			return LocalDate.parse(text.trim(), DAY_IN);
		} catch (RuntimeException e) {
			throw new Fail(400, "日期格式不正确");
		}
	}

	private static LocalDate today() {
		return LocalDate.now();
	}

	private static boolean open(LocalDate day) {
		return day.isAfter(today()) && !day.isAfter(today().plusDays(DAYS));
	}

	private List<JsonObject> list(String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonElement e = d.get(key);
		for (JsonElement o : e.isJsonArray() ? e.getAsJsonArray() : Arrays.asList(e))
			out.add(o.getAsJsonObject());
		return out;
	}

	private static JsonObject byId(List<JsonObject> items, long id) {
		for (JsonObject o : items)
			if (n(o, "id") == id)
				return o;
		return null;
	}

	private String name(String dictionary, JsonElement id) {
		JsonObject o = id == null || id.isJsonNull() ? null : byId(list(dictionary), id.getAsLong());
		return o == null ? null : s(o, "name");
	}

	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
	}

	private static long n(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsLong();
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		return copy(from, new JsonObject(), keys);
	}

	private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
		for (String k : keys)
			if (from.has(k))
				to.add(k, from.get(k).deepCopy());
		return to;
	}

	private static JsonObject msg(String text) {
		return obj("msg", text);
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof Boolean)
				o.addProperty((String) kv[i], (Boolean) v);
			else
				o.addProperty((String) kv[i], v == null ? null : v.toString());
		}
		return o;
	}

	/** An answer with a 4xx status and {"errmsg": message}. */
	private static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
