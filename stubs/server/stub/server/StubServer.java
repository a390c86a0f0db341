/*
 * Stand-in for the app's backend (its real server cannot be had): a small working replacement on
 * the JDK's com.sun.net.httpserver, started in-process on a free loopback port by tests and by
 * StartApp. It answers each action of the app's requests (POST <base><action>_1_0.do, XML body
 * <req .../>) from in-memory state seeded from stubs/server/seed.txt, serves the images it holds
 * (img/...), the upgrade package (files/...) and the in-app browser's pages (html/page/...).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StubServer {

	/** A refused request: answered as <resp rc="code"><des>text</des></resp>. */
	static final class Refused extends RuntimeException {
		final String rc;

		Refused(String rc, String des) {
			super(des);
			this.rc = rc;
		}
	}

	/** One action handler. */
	interface Action {
		void run(Req q, Out o) throws Exception;
	}

	/** Session need of an action. */
	enum Need { NONE, OPTIONAL, SESSION }

	static final class Sess {
		final String member;
		long last;

		Sess(String member, long last) {
			this.member = member;
			this.last = last;
		}
	}

	/** The request: attributes of <req>, its child elements, the uploaded image and the member. */
	static final class Req {
		Element root;
		byte[] image = new byte[0];
		String sid = "";
		Row member;

		String a(String name) {
			return root.getAttribute(name);
		}

		Element c(String tag) {
			NodeList l = root.getElementsByTagName(tag);
			return l.getLength() == 0 ? null : (Element) l.item(0);
		}

		String ca(String tag, String name) {
			Element e = c(tag);
			return e == null ? "" : e.getAttribute(name);
		}

		String ct(String tag) {
			Element e = c(tag);
			return e == null ? "" : e.getTextContent();
		}

		String page() {
			return a("Sum").isEmpty() ? a("sum") : a("Sum");
		}
	}

	/** XML answer: attributes and text of <resp>, and its body. */
	static final class Out {
		final Map<String, String> resp = new LinkedHashMap<>();
		final StringBuilder b = new StringBuilder();
		String text = "";

		Out attr(String k, Object v) {
			resp.put(k, String.valueOf(v));
			return this;
		}

		Out open(String tag, String... kv) {
			b.append('<').append(tag);
			for (int i = 0; i + 1 < kv.length; i += 2)
				b.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
			b.append('>');
			return this;
		}

		Out close(String tag) {
			b.append("</").append(tag).append('>');
			return this;
		}

		Out leaf(String tag, String... kv) {
			return open(tag, kv).close(tag);
		}

		Out txt(String tag, String text) {
			return open(tag).raw(esc(text)).close(tag);
		}

		Out raw(String s) {
			b.append(s);
			return this;
		}

		/** Start tag with the row's fields under the given names ("name" or "attr=field"). */
		Out row(String tag, Row r, String... keys) {
			String[] kv = new String[keys.length * 2];
			for (int i = 0; i < keys.length; i++) {
				String[] p = keys[i].split("=", 2);
				kv[2 * i] = p[0];
				kv[2 * i + 1] = r == null ? "" : r.s(p.length > 1 ? p[1] : p[0]);
			}
			return open(tag, kv);
		}

		String doc(String rc) {
			StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp rc=\"").append(rc).append('"');
			resp.forEach((k, v) -> s.append(' ').append(k).append("=\"").append(esc(v)).append('"'));
			return s.append('>').append(esc(text)).append(b).append("</resp>").toString();
		}
	}

	static String esc(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- state ----
	final Map<String, Map<String, Row>> db = new HashMap<>();
	final Map<String, Sess> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	final Map<String, Action> actions = new HashMap<>();
	final Map<String, Need> needs = new HashMap<>();
	final Random random = new Random();
	/** Idle time after which a session expires. */
	public volatile long sessionTtlMillis = 30 * 60 * 1000L;
	/** Version offered by gg_upgrade (null = no update), its text and package bytes. */
	volatile String upgradeVersion;
	volatile String upgradeDes = "";
	/** Action answered with a server error (see fail), or null. */
	volatile String failing;
	/** How many requests of the failing action have been answered with the error. */
	final AtomicInteger failures = new AtomicInteger();
	private HttpServer http;
	private String baseUrl;
	private int uploads;

	public StubServer() {
		loadSeed();
		new Actions(this).register();
	}

	// ---- lifecycle ----

	/** Binds 127.0.0.1 on a free port and starts answering. */
	public synchronized StubServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return this;
	}

	/** The app's Remote base URL: the app sends each action to getBaseUrl() + action + "_1_0.do". */
	public String getBaseUrl() {
		return baseUrl;
	}

	public synchronized void stop() {
		if (http != null)
			http.stop(0);
		http = null;
	}

	// ---- methods for tests ----

	/** The last SMS code issued to the phone (null when none is outstanding). */
	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/**
	 * Back-office approval of a pending record: kind "shop" | "agent" | "area" (opening), "shimin"
	 * (real-name, member id), "bank" (bank card, member id), "shop_transfer" | "agent_transfer"
	 * (transfer of shop/agent id), "recharge" (service-fee recharge id).
	 */
	public synchronized void approve(String kind, String id) {
		review(kind, id, true, "");
	}

	/** Back-office rejection, same kinds as approve, plus "order" (a shop order: marks it rejected). */
	public synchronized void reject(String kind, String id, String reason) {
		review(kind, id, false, reason);
	}

	/** A record of the state: kinds member, shop, agent, area, goods, order, recharge, withdraw, shimin, card, ... */
	public synchronized Row row(String kind, String id) {
		return table(kind).get(id);
	}

	/** All records of a kind (live view). */
	public synchronized Collection<Row> all(String kind) {
		return table(kind).values();
	}

	/** The member with this phone, or null. */
	public synchronized Row member(String phone) {
		return find("member", r -> r.s("tel").equals(phone));
	}

	/** Offers a newer version through gg_upgrade (null withdraws the offer). */
	public synchronized void offerUpgrade(String version, String description) {
		upgradeVersion = version;
		upgradeDes = description == null ? "" : description;
	}

	/** Answers the action with a server error from now on, e.g. a failing lookup (null ends it). */
	public synchronized void fail(String action) {
		failing = action;
		failures.set(0);
	}

	/** How many requests the failing action has refused since fail was called. */
	public int failures() {
		return failures.get();
	}

	/** Ends every session: the next request with one is answered rc="10". */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	/** Bytes of an image the server holds, by the URL it returned (null when unknown). */
	public synchronized byte[] image(String url) {
		return images.get(url.substring(url.lastIndexOf('/') + 1));
	}

	// ---- review ----

	void review(String kind, String id, boolean ok, String reason) {
		Row r;
		switch (kind) {
			case "shop": case "agent": case "area":
				r = need(kind, id);
				r.set("status", ok ? "2" : "4").set("bh", reason);
				break;
			case "shimin":
				r = need("shimin", id);
				r.set("status", ok ? "1" : "4").set("bh", reason);
				need("member", id).set("is_shimin", ok ? "1" : "0");
				break;
			case "bank":
				r = need("card", id);
				if (ok) {
					r.set("khyh", r.s("new_khyh")).set("zhmc", r.s("new_zhmc")).set("zhzh", r.s("new_zhzh"));
					r.set("new_khyh", "").set("new_zhmc", "").set("new_zhzh", "");
					need("member", id).set("is_yinghang", "1");
				}
				r.set("status", ok ? "3" : "4").set("bh", reason);
				break;
			case "shop_transfer": case "agent_transfer":
				r = need(kind.substring(0, kind.indexOf('_')), id);
				if (ok)
					r.set("owner", r.s("zr_to"));
				r.set("zr_status", ok ? "1" : "4").set("zr_bh", reason).set("zr_to", ok ? "" : r.s("zr_to"));
				break;
			case "recharge":
				r = need("recharge", id);
				if (ok && !r.s("state").equals("2"))
					credit(r);
				r.set("state", ok ? "2" : "3").set("bh", reason);
				break;
			case "order":
				need("order", id).set("bh_bj", ok ? "1" : "2").set("bh", reason);
				break;
			default:
				throw new IllegalArgumentException(kind);
		}
	}

	void credit(Row recharge) {
		Row shop = need("shop", recharge.s("sp_id"));
		BigDecimal m = recharge.n("money");
		shop.add("fwf_czze", m).add("fwf_sjze", m).add("fwf_sjye", m);
		recharge.set("state", "2");
	}

	// ---- state helpers ----

	Map<String, Row> table(String kind) {
		return db.computeIfAbsent(kind, k -> new LinkedHashMap<>());
	}

	Row find(String kind, Predicate<Row> p) {
		return table(kind).values().stream().filter(p).findFirst().orElse(null);
	}

	List<Row> where(String kind, Predicate<Row> p) {
		return table(kind).values().stream().filter(p).collect(Collectors.toList());
	}

	Row need(String kind, String id) {
		Row r = table(kind).get(id);
		if (r == null)
			throw new Refused("500", "记录不存在");
		return r;
	}

	/** Creates a record with the next free numeric id (tests add rows with it, e.g. a second page). */
	public synchronized Row create(String kind) {
		int max = 0;
		for (String id : table(kind).keySet())
			try {
				max = Math.max(max, Integer.parseInt(id));
			} catch (NumberFormatException e) {
				// ids from a test may be non-numeric
			}
		Row r = new Row().set("id", max + 1);
		table(kind).put(r.s("id"), r);
		return r;
	}

	/** Absolute URL of an image value: "@name" = drawn by the server, "u…" = uploaded. */
	String url(String v) {
		if (v == null || v.isEmpty() || v.startsWith("http"))
			return v == null ? "" : v;
		return baseUrl + "img/" + (v.startsWith("@") ? v.substring(1) + ".png" : v);
	}

	/** Stores uploaded bytes and returns the value kept in records (served at img/<value>). */
	String store(byte[] bytes) {
		if (bytes.length == 0)
			throw new Refused("500", "没有图片");
		String name = "u" + (++uploads) + ".jpg";
		images.put(name, bytes);
		return name;
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String issueSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	/** Checks and consumes the SMS code issued to the phone. */
	void checkSms(String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone)))
			throw new Refused("500", "验证码错误");
		smsCodes.remove(phone);
	}

	String newSession(Row member) {
		String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
		sessions.put(sid, new Sess(member.s("id"), System.currentTimeMillis()));
		return sid;
	}

	// ---- seed ----

	private void loadSeed() {
		File f = seedFile();
		try {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				if (line.isBlank() || line.startsWith("#"))
					continue;
				String[] parts = line.split("\\|");
				Row r = new Row();
				for (int i = 1; i < parts.length; i++) {
					String[] kv = parts[i].split("=", 2);
					r.set(kv[0], kv.length > 1 ? kv[1] : "");
				}
				if (r.containsKey("password"))
					r.set("pwd", md5(r.remove("password")));
				if (parts[0].equals("member"))
					for (String k : new String[] {"sex", "is_shimin", "is_yinghang"})
						r.putIfAbsent(k, "0");
				table(parts[0]).put(r.s("id"), r);
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed " + f, e);
		}
	}

	private File seedFile() {
		String p = System.getProperty("stub.server.seed");
		if (p != null)
			return new File(p);
		File f = new File("stubs/server/seed.txt");
		try {
			File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			while (!f.exists() && dir != null) {
				f = new File(dir, "stubs/server/seed.txt");
				dir = dir.getParentFile();
			}
		} catch (Exception e) {
			// keep the path relative to the working directory
		}
		return f;
	}

	// ---- HTTP ----

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] out;
		String type;
		int status = 200;
		synchronized (this) {
			if (path.endsWith(".do")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				out = answer(name.substring(0, name.length() - 3).replaceAll("_\\d+(_\\d+)+$", ""), ex, body).getBytes(StandardCharsets.UTF_8);
				type = "application/xml; charset=utf-8";
			} else if (path.startsWith("/img/")) {
				String name = path.substring(5);
				out = images.get(name);
				if (out == null && name.endsWith(".png"))
					out = png(name);
				type = name.endsWith(".png") ? "image/png" : "image/jpeg";
			} else if (path.startsWith("/files/") && upgradeVersion != null) {
				out = apk();
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/html/page/")) {
				try {
					out = new Pages(this).page(path.substring(11).replace(".html", ""), query(ex.getRequestURI().getRawQuery()));
				} catch (RuntimeException e) {
					out = null;
				}
				type = "text/html; charset=utf-8";
			} else {
				out = null;
				type = "text/plain";
			}
		}
		if (out == null) {
			status = 404;
			out = "not found".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				String[] kv = p.split("=", 2);
				if (!kv[0].isEmpty())
					m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return m;
	}

	/** Runs one action and returns the XML answer. */
	String answer(String action, HttpExchange ex, byte[] body) {
		Out o = new Out();
		try {
			Action a = actions.get(action);
			if (a == null)
				throw new Refused("500", "未知请求 " + action);
			if (action.equals(failing)) {
				failures.incrementAndGet();
				throw new Refused("500", "服务器忙，请稍后再试");
			}
			Req q = parse(body, ex.getRequestHeaders().getFirst("xmllen"));
			String header = ex.getRequestHeaders().getFirst("Session");
			q.sid = header != null && !header.isEmpty() && !header.equals("null") ? header : q.a("sid");
			Sess s = q.sid.isEmpty() ? null : sessions.get(q.sid);
			if (s != null && System.currentTimeMillis() - s.last > sessionTtlMillis) {
				sessions.remove(q.sid);
				s = null;
			}
			Need need = needs.get(action);
			if (s == null && need == Need.SESSION)
				throw new Refused("10", "登录已过期，请重新登录");
			if (s != null && need != Need.NONE) {
				s.last = System.currentTimeMillis();
				q.member = table("member").get(s.member);
			}
			a.run(q, o);
			return o.doc("0");
		} catch (Refused r) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp rc=\"" + r.rc + "\"><des>" + esc(r.getMessage()) + "</des></resp>";
		} catch (Exception e) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp rc=\"500\"><des>" + esc("服务器错误 " + e) + "</des></resp>";
		}
	}

	/** Splits the body into the <req> XML and the image bytes after it, and parses the XML. */
	static Req parse(byte[] body, String xmllen) throws Exception {
		int end = -1;
		if (xmllen != null && xmllen.trim().matches("\\d+"))
			end = Math.min(body.length, Integer.parseInt(xmllen.trim()));
		else {
			String s = new String(body, StandardCharsets.ISO_8859_1);
			int start = s.indexOf("<req");
			if (start >= 0) {
				boolean quoted = false;
				char quote = 0;
				for (int i = start; i < s.length(); i++) {
					char c = s.charAt(i);
					if (quoted) {
						quoted = c != quote;
					} else if (c == '"' || c == '\'') {
						quoted = true;
						quote = c;
					} else if (c == '>') {
						if (s.charAt(i - 1) == '/')
							end = i + 1;
						else {
							int close = s.indexOf("</req>", i);
							end = close < 0 ? s.length() : close + 6;
						}
						break;
					}
				}
			}
			if (end < 0)
				end = body.length;
		}
		Req q = new Req();
		q.root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(body, 0, end)).getDocumentElement();
		q.image = java.util.Arrays.copyOfRange(body, end, body.length);
		return q;
	}

	/** A small square PNG in a colour taken from the image's name. */
	static byte[] png(String name) {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", b);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return b.toByteArray();
	}

	/** The offered version's package (content made from the version; the app only downloads it). */
	byte[] apk() {
		return ("stub package " + upgradeVersion + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
	}

	List<String> ids(String csv) {
		List<String> l = new ArrayList<>();
		for (String s : csv.split(","))
			if (!s.isBlank())
				l.add(s.trim());
		return l;
	}
}
