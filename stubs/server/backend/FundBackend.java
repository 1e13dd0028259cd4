/*
 * Stand-in for the fund's backend (the appapi*.json HTTP service), used by the tests and the start
 * command. It answers from fund-data.json beside this class, computing every answer (filters,
 * paging, the repayment plan, the login check) from the data and the request's parameters.
 * The app reaches it through http.proxyHost/http.proxyPort, which start() sets.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

/**
 * start() loads fund-data.json and binds a loopback HttpServer on a free port with daemon threads,
 * both only once. Every call then resets the proxy properties and returns the port. serve records
 * each request's cookie, adds a JSESSIONID when the request has none, and URL-decodes query pairs,
 * skipping any pair without a name. Any .png path gets a 48×48 single-colour image whose colour
 * comes from the path's hash. Other paths pass the name after the last "appapi" to answer, which
 * returns a recode/msg envelope (000000 plus result on success) or null, which is sent as a 404.
 * IllegalArgumentException and NumberFormatException from the parameters become recode 100001. opt
 * treats a missing value or the literal "null" as empty, and need rejects empty. plan works in
 * cents, and its final period repays whatever is left, so the balance ends at 0.00.
 */
public class FundBackend {
	/** The Cookie header of the last request (null when it had none). */
	public static volatile String lastCookie;
	private static HttpServer server;
	private static JsonObject data;

	public static synchronized int start() {
		if (server == null) {
			try {
				data = JsonParser.parseReader(new InputStreamReader(
						FundBackend.class.getResourceAsStream("fund-data.json"), "UTF-8")).getAsJsonObject();
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", new HttpHandler() {
					public void handle(HttpExchange ex) {
						try {
							serve(ex);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							ex.close();
						}
					}
				});
				server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "FundBackend");
						t.setDaemon(true);
						return t;
					}
				}));
				server.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		String port = String.valueOf(server.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		System.out.println(start());
		Thread.sleep(Long.MAX_VALUE);
	}

	private static void serve(HttpExchange ex) throws Exception {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		lastCookie = cookie;
		if (cookie == null || !cookie.contains("JSESSIONID=")) {
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID="
					+ UUID.randomUUID().toString().replace("-", "").toUpperCase() + "; Path=/");
		}
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		byte[] body;
		if (path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(path.hashCode() | 0x404040).getRGB();
			for (int y = 0; y < 48; y++) {
				for (int x = 0; x < 48; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			body = out.toByteArray();
			ex.getResponseHeaders().add("Content-Type", "image/png");
		} else {
			int i = path.lastIndexOf("appapi");
			JsonObject env;
			try {
				env = i < 0 ? null : answer(path.substring(i + 6), q);
			} catch (IllegalArgumentException e) { // NumberFormatException too
				env = err("100001", e instanceof NumberFormatException ? "参数格式错误" : e.getMessage());
			}
			if (env == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			body = new Gson().toJson(env).getBytes("UTF-8");
			ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
		}
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** The envelope for one appapi call, or null for an unknown one. */
	private static JsonObject answer(String api, Map<String, String> q) {
		if (api.equals("70001.json")) { // 新闻
			String cat = need(q, "classification");
			int page = Integer.parseInt(need(q, "pagenum"));
			int rows = Integer.parseInt(need(q, "pagerows"));
			String kw = opt(q, "keyword");
			JsonArray items = data.getAsJsonObject("news").getAsJsonArray(cat);
			if (items == null) {
				throw new IllegalArgumentException("classification错误");
			}
			JsonArray all = new JsonArray();
			for (int i = 0; i < items.size(); i++) {
				JsonArray it = items.get(i).getAsJsonArray();
				String title = it.get(0).getAsString(), intro = it.get(1).getAsString();
				if (title.contains(kw) || intro.contains(kw)) {
					String id = cat + (i < 9 ? "0" : "") + (i + 1);
					JsonObject o = new JsonObject();
					o.addProperty("titleId", id);
					o.addProperty("title", title);
					o.addProperty("introduction", intro);
					o.addProperty("imgUrl", data.get("imgBase").getAsString() + "news" + id + ".png");
					all.add(o);
				}
			}
			JsonArray res = new JsonArray();
			for (int i = page * rows; i < all.size() && i < (page + 1) * rows; i++) {
				res.add(all.get(i));
			}
			return res.size() == 0 ? err("280001", "暂时没有新的新闻信息") : ok(res);
		}
		if (api.equals("20101.json")) { // 业务咨询列表
			JsonArray res = data.getAsJsonObject("consult").getAsJsonArray(need(q, "bussinesstype"));
			return res == null ? err("200001", "未找到符合的数据") : ok(res);
		}
		if (api.equals("20102.json")) { // 指南内容
			JsonObject item = data.getAsJsonObject("guide").getAsJsonObject(need(q, "consultitemid"));
			String cond = opt(q, "condition");
			String key = cond.length() > 0 ? cond : opt(q, "titleid");
			if (item == null || !item.has(key)) {
				return err("200001", "未找到符合的数据");
			}
			JsonObject res = new JsonObject();
			res.add("content", item.get(key));
			return ok(res);
		}
		if (api.equals("20201.json")) { // 地区
			return ok(data.get("areas"));
		}
		if (api.equals("10101.json")) { // 网点
			return ok(branches(q));
		}
		if (api.equals("10105.json")) { // 网点查询条件
			JsonObject res = new JsonObject();
			res.add("areaList", withAll(data.getAsJsonArray("areas"), "areaId", "areaName"));
			res.add("websiteTypeList", withAll(data.getAsJsonArray("types"), "typeId", "typeName"));
			res.add("websiteBusTypeList", withAll(data.getAsJsonArray("busTypes"), "busTypeId", "busTypeName"));
			return ok(res);
		}
		if (api.equals("00905.json")) { // 利率
			int years = Integer.parseInt(need(q, "loanDuration"));
			for (JsonElement e : data.getAsJsonArray("rates")) {
				JsonObject r = e.getAsJsonObject();
				if (years > 0 && years <= r.get("maxYears").getAsInt()) {
					JsonObject res = new JsonObject();
					res.add("surplusLoanInterestRate", r.get("surplusLoanInterestRate"));
					res.add("commercialLoanInterestRate", r.get("commercialLoanInterestRate"));
					return ok(res);
				}
			}
			return err("100002", "贷款期限超出范围");
		}
		if (api.equals("00903.json")) { // 还款计划
			return plan(q);
		}
		if (api.equals("50001.json")) { // 登录
			for (JsonElement e : data.getAsJsonArray("users")) {
				JsonObject u = e.getAsJsonObject();
				if (u.get("username").getAsString().equals(q.get("username"))
						&& u.get("password").getAsString().equals(q.get("password"))) {
					JsonObject res = new JsonObject();
					for (String k : new String[] { "userId", "userName", "idcardNum", "phone" }) {
						res.add(k, u.get(k));
					}
					return ok(res);
				}
			}
			return err("500001", "用户名或密码错误");
		}
		return null;
	}

	/** selectType 1 keyword, 2 all, 3 areaId; without selectType the four filters (empty = any). */
	private static JsonArray branches(Map<String, String> q) {
		String type = opt(q, "selectType"), value = opt(q, "selectValue");
		String area = opt(q, "areaId"), wtype = opt(q, "typeId"), btype = opt(q, "busTypeId"), kw = opt(q, "keyword");
		if (type.equals("1")) {
			kw = value;
		} else if (type.equals("3")) {
			area = value;
		} else if (!type.equals("2") && type.length() > 0) {
			throw new IllegalArgumentException("selectType错误");
		}
		JsonArray res = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("branches")) {
			JsonObject b = e.getAsJsonObject();
			String name = b.get("name").getAsString(), addr = b.get("address").getAsString();
			if ((area.length() > 0 && !area.equals(b.get("areaId").getAsString()))
					|| (wtype.length() > 0 && !wtype.equals(b.get("typeId").getAsString()))
					|| (btype.length() > 0 && !b.getAsJsonArray("busTypeIds").contains(new JsonPrimitive(btype)))
					|| !(name.contains(kw) || addr.contains(kw))) {
				continue;
			}
			String areaName = "";
			for (JsonElement a : data.getAsJsonArray("areas")) {
				if (a.getAsJsonObject().get("areaId").equals(b.get("areaId"))) {
					areaName = a.getAsJsonObject().get("areaName").getAsString();
				}
			}
			JsonObject r = new JsonObject();
			r.add("list", pairs(name, name, "所属区域", areaName));
			r.add("content", pairs("网点名称", name, "联系电话", "tel://" + b.get("phone").getAsString(),
					"办公时间", "time://" + b.get("hours").getAsString(), "网点地址", "map://" + addr));
			JsonObject map = new JsonObject();
			map.add("x", b.get("x"));
			map.add("y", b.get("y"));
			map.addProperty("img", data.get("imgBase").getAsString() + b.get("img").getAsString());
			r.add("map", map);
			res.add(r);
		}
		return res;
	}

	/** One inner array per month of 期数/还款额/本金/利息/剩余本金, in cents internally. */
	private static JsonObject plan(Map<String, String> q) {
		long left = Math.round(Double.parseDouble(need(q, "surplusLoanAmount")) * 100);
		int n = Integer.parseInt(need(q, "loanDuration")) * 12;
		double r = Double.parseDouble(need(q, "surplusLoanInterestRate")) / 12 / 100;
		String type = need(q, "repaymentType");
		if (left <= 0 || n <= 0 || r <= 0 || !(type.equals("10") || type.equals("20"))) {
			throw new IllegalArgumentException("参数错误");
		}
		double f = Math.pow(1 + r, n);
		long equal = Math.round(left * r * f / (f - 1)), part = Math.round((double) left / n);
		JsonArray res = new JsonArray();
		for (int k = 1; k <= n; k++) {
			long interest = Math.round(left * r);
			long principal = k == n ? left : type.equals("10") ? equal - interest : part;
			left -= principal;
			res.add(pairs("期数", String.valueOf(k), "还款额", yuan(principal + interest),
					"本金", yuan(principal), "利息", yuan(interest), "剩余本金", yuan(left)));
		}
		return ok(res);
	}

	private static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	private static JsonArray pairs(String... tv) {
		JsonArray a = new JsonArray();
		for (int i = 0; i < tv.length; i += 2) {
			JsonObject o = new JsonObject();
			o.addProperty("title", tv[i]);
			o.addProperty("info", tv[i + 1]);
			a.add(o);
		}
		return a;
	}

	/** The list with a leading {id:"", name:"全部"} entry (an empty id is no filter). */
	private static JsonArray withAll(JsonArray list, String id, String name) {
		JsonArray a = new JsonArray();
		JsonObject all = new JsonObject();
		all.addProperty(id, "");
		all.addProperty(name, "全部");
		a.add(all);
		a.addAll(list);
		return a;
	}

	private static String opt(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	private static String need(Map<String, String> q, String k) {
		String v = opt(q, k);
		if (v.length() == 0) {
			throw new IllegalArgumentException("缺少参数" + k);
		}
		return v;
	}

	private static JsonObject ok(JsonElement result) {
		JsonObject o = err("000000", "成功");
		o.add("result", result);
		return o;
	}

	private static JsonObject err(String recode, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("recode", recode);
		o.addProperty("msg", msg);
		return o;
	}
}
