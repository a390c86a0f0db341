/*
 * Stand-in for the app's backend (its real server cannot be had): the action handlers of the stub
 * server, one per action of the app's request classes (com.app.net.request), each computing its
 * answer from the server's in-memory state. Action = the URL's last segment without "_1_0.do".
 */
package stub.server;

import static stub.server.StubServer.Need.NONE;
import static stub.server.StubServer.Need.OPTIONAL;
import static stub.server.StubServer.Need.SESSION;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stub.server.StubServer.Action;
import stub.server.StubServer.Need;
import stub.server.StubServer.Out;
import stub.server.StubServer.Refused;
import stub.server.StubServer.Req;

/**
 * Binds the stub server's request actions and answers them from its in-memory rows. register pairs
 * each action name with a handler lambda and a session need (NONE, OPTIONAL or SESSION) through
 * on, then lets WealthActions bind more with this instance. A handler reads request values through
 * q, changes rows in the server's tables, and writes its reply through o, opening and closing each
 * element under the same tag. A failure is signalled by throwing the Refused that refuse builds,
 * which stops the handler part way. The helpers at the bottom carry the rules that several
 * handlers share: paging, withdrawal, order steps, distance and list output.
 */
final class Actions {

	/**
	 * Account field suffixes: a new member gets one field per suffix under both prefixes zszh_ and
	 * jlzh_, and yh_user_zh_info lists all eight for each prefix.
	 */
	static final String[] ZH = {"jf_dqye", "jf_ljze", "gwb_dqye", "gwb_ljze", "gwb_kdh", "gwb_ydh", "zsq_dq", "zsq_lj"};
	static final String[] DL_ZH = {"fwf_sjze", "fwf_jrsj", "gwb_zsze", "gwb_jrzs", "gwb_kdh", "gwb_ydh", "gwb_dqye"};
	/**
	 * Index 0 is empty so that the login loop can use k = 1 to 3 for this array and for its own
	 * tag array alike; k = 1 pairs the shop table with dianpu tags.
	 */
	static final String[] KIND = {"", "shop", "agent", "area"};

	final StubServer s;

	Actions(StubServer s) {
		this.s = s;
	}

	/**
	 * The handler and its need are stored under the same action name, so both tables are keyed
	 * alike.
	 */
	void on(String action, Need need, Action a) {
		s.actions.put(action, a);
		s.needs.put(action, need);
	}

	/**
	 * Every refusal made here carries code "500"; only the message differs.
	 */
	static Refused refuse(String des) {
		return new Refused("500", des);
	}

	void register() {
		// ---- account / session ----
		on("yh_user_login", NONE, (q, o) -> {
			// An unknown number is refused before the password is looked at, so the two failures
			// give different messages.
			Row m = s.member(q.a("user_tel"));
			if (m == null)
				throw refuse("该手机号未注册");
			checkPwd(m, q.a("user_pwd"));
			String imei = q.a("imei");
			// The first login stores the device id; a later login from another id still succeeds
			// but answers is_imei "2" (stored "A", sent "B" gives "2"; nothing stored yet: "B" is
			// stored and the answer is "1").
			boolean moved = !m.s("imei").isEmpty() && !m.s("imei").equals(imei);
			if (m.s("imei").isEmpty())
				m.set("imei", imei);
			o.attr("sid", s.newSession(m)).attr("is_imei", moved ? "2" : "1");
			o.row("user", m, "id", "name", "tel", "sex", "code", "myim_id", "is_yinghang", "is_shimin");
			o.txt("img", s.url(m.s("img"))).close("user");
			splash(o);
			// Index k names both the table KIND[k] and the reply tags: k = 1 writes a dianpu_list
			// of dianpu elements for the shop rows this member owns.
			String[] list = {"", "dianpu", "daili", "quyu"};
			for (int k = 1; k <= 3; k++) {
				o.open(list[k] + "_list");
				for (Row r : s.where(KIND[k], r -> r.s("owner").equals(m.s("id"))))
					o.row(list[k], r, "id", "name", "con_tel", "status").txt("img", s.url(r.s("img"))).close(list[k]);
				o.close(list[k] + "_list");
			}
		});
		on("yh_user_reg_submit", NONE, (q, o) -> {
			// Checks run in order (number present, number unused, SMS code valid), and only then
			// is the member row created.
			String tel = q.ca("user", "user_tel");
			if (tel.isEmpty())
				throw refuse("请输入手机号");
			if (s.member(tel) != null)
				throw refuse("该手机号已注册");
			s.checkSms(tel, q.ca("user", "vccode"));
			Row m = s.create("member");
			// The member code comes from the new row's id, e.g. id "7" gives "HY0007". The name
			// starts out as the phone number.
			m.set("tel", tel).set("pwd", q.ca("user", "user_pwd")).set("imei", q.ca("user", "imei")).set("name", tel)
					.set("sex", "0").set("code", String.format("HY%04d", Integer.parseInt(m.s("id")))).set("myim_id", "im" + m.s("id"))
					.set("is_shimin", "0").set("is_yinghang", "0");
			for (String k : ZH)
				m.set("zszh_" + k, "0").set("jlzh_" + k, "0");
			o.attr("sid", s.newSession(m)).attr("user_id", m.s("id")).attr("myim_id", m.s("myim_id"))
					.attr("qrcode", m.s("code")).attr("name", m.s("name"));
		});
		on("gg_user_getvc", NONE, (q, o) -> {
			// Only exactly eleven digits pass, so spaces or a leading + are refused.
			if (!q.a("tel").matches("\\d{11}"))
				throw refuse("手机号格式不正确");
			s.issueSms(q.a("tel"));
		});
		on("yh_user_retrieve_pwd", NONE, (q, o) -> {
			// A reset needs a valid SMS code for the same number but not the old password.
			Row m = s.member(q.a("tel"));
			if (m == null)
				throw refuse("该手机号未注册");
			s.checkSms(q.a("tel"), q.a("vccode"));
			m.set("pwd", q.a("new_pwd"));
		});
		on("yh_user_modifypwd", SESSION, (q, o) -> {
			checkPwd(q.member, q.a("user_oldpwd"));
			q.member.set("pwd", q.a("user_newpwd"));
		});
		on("yh_user_tel_modify", SESSION, (q, o) -> {
			// The password is checked first. The new number must be unused and confirmed by SMS
			// before it replaces the old one.
			checkPwd(q.member, q.a("user_pwd"));
			if (s.member(q.a("new_tel")) != null)
				throw refuse("该手机号已被使用");
			s.checkSms(q.a("new_tel"), q.a("vccode"));
			q.member.set("tel", q.a("new_tel"));
		});
		on("modifime", SESSION, (q, o) -> {
			// Binding a new device id needs a code sent to the member's current number, not the
			// password.
			s.checkSms(q.member.s("tel"), q.a("vccode"));
			q.member.set("imei", q.a("imei"));
		});
		on("yh_mobile_reg", SESSION, (q, o) -> q.member.set("cid", q.a("cid")).set("cid_type", q.a("type")));
		on("yh_user_modifynamesex", SESSION, (q, o) -> {
			// Names made only of spaces are refused as well; sex is stored as sent, unchecked.
			if (q.a("name").isBlank())
				throw refuse("昵称不能为空");
			q.member.set("name", q.a("name")).set("sex", q.a("sex"));
		});
		on("yh_user_modifyhead", SESSION, (q, o) -> {
			q.member.set("img", s.store(q.image));
			o.txt("img", s.url(q.member.s("img")));
		});
		on("gg_upgrade", NONE, (q, o) -> {
			// An upgrade is offered only when a version is configured and newer says it is above
			// c_v. The splash image is added either way.
			if (s.upgradeVersion != null && newer(s.upgradeVersion, q.a("c_v")))
				o.leaf("upgrade", "des", s.upgradeDes, "url", s.getBaseUrl() + "files/app-" + s.upgradeVersion + ".apk",
						"size", String.valueOf(s.apk().length));
			splash(o);
		});

		// ---- real name & bank card ----
		on("yh_user_shimin_xinxi", SESSION, (q, o) -> {
			Row r = s.table("shimin").get(q.member.s("id"));
			// With no record yet, the reply is status "2" with empty fields rather than a refusal.
			if (r == null)
				o.leaf("shimin", "type", "", "status", "2", "name", "", "zhengjian_id", "");
			else {
				o.row("shimin", r, "type", "status", "name", "zhengjian_id");
				// Index 0 is empty so that i matches the field names img1 to img4.
				String[] tags = {"", "img_sfz_z", "img_sfz_b", "img_sfz_s", "img_yyzz"};
				for (int i = 1; i <= 4; i++)
					o.txt(tags[i], s.url(r.s("img" + i)));
				o.txt("bh", r.s("bh")).close("shimin");
			}
		});
		on("yh_user_shimin_upimage", SESSION, (q, o) -> {
			if (!q.a("id").matches("[1-4]"))
				throw refuse("图片位置不正确");
			Row r = shimin(q.member);
			// Status "1" or "3" locks the record. Uploads land in up1 to up4 and only become img1
			// to img4 when the form is submitted.
			if (r.s("status").equals("1") || r.s("status").equals("3"))
				throw refuse("实名信息审核中或已认证，不能修改");
			r.set("up" + q.a("id"), s.store(q.image));
			o.attr("img", s.url(r.s("up" + q.a("id"))));
		});
		on("yh_user_shiminxinxi_tj", SESSION, (q, o) -> {
			Row r = shimin(q.member);
			if (r.s("status").equals("1") || r.s("status").equals("3"))
				throw refuse("实名信息审核中或已认证");
			if (q.a("name").isBlank() || q.a("zhengjian_id").isBlank() || !q.a("type").matches("[12]"))
				throw refuse("请填写完整的实名信息");
			// Status "3" then blocks further uploads and submits; bh is cleared.
			r.set("type", q.a("type")).set("name", q.a("name")).set("zhengjian_id", q.a("zhengjian_id")).set("status", "3").set("bh", "");
			// Only slots with a fresh upload are moved; a slot not uploaded again keeps its
			// earlier img value.
			for (int i = 1; i <= 4; i++)
				if (!r.s("up" + i).isEmpty())
					r.set("img" + i, r.remove("up" + i));
		});
		on("yh_user_yinghang_xinxi", SESSION, (q, o) -> {
			Row c = s.table("card").get(q.member.s("id"));
			Row sm = s.table("shimin").get(q.member.s("id"));
			// The status is "1" when there is no card row. The name comes from the real-name
			// record, so it stays empty until one exists.
			o.attr("status", c == null ? "1" : c.s("status")).attr("name", sm == null ? "" : sm.s("name"));
			o.row("bank", c, "khyh", "zhmc", "zhzh").close("bank");
			o.row("new_bank", c, "khyh=new_khyh", "zhmc=new_zhmc", "zhzh=new_zhzh").close("new_bank");
			o.txt("bh", c == null ? "" : c.s("bh"));
		});
		on("gg_bank_list", OPTIONAL, (q, o) -> {
			o.open("bank_list");
			for (Row b : s.all("bank"))
				o.leaf("item", "id", b.s("id"), "name", b.s("name"));
			o.close("bank_list");
		});
		on("yh_user_yinghang_rzsq", SESSION, (q, o) -> {
			// The SMS code must be for the member's own number, and the bank id must be a known
			// bank row.
			checkPwd(q.member, q.a("user_pwd"));
			s.checkSms(q.member.s("tel"), q.a("vccode"));
			Row bank = s.table("bank").get(q.ca("bank", "bankId"));
			if (bank == null || q.ca("bank", "bankNum").isBlank())
				throw refuse("请选择银行并填写卡号");
			// A first application creates the card row with status "1". Status "2" then blocks
			// another application until yh_user_yinghang_rzqx cancels it.
			Row c = s.table("card").computeIfAbsent(q.member.s("id"), k -> new Row().set("id", k).set("status", "1"));
			if (c.s("status").equals("2"))
				throw refuse("已有待审核的申请");
			// The applied details go only into the new_* fields, so khyh, zhmc and zhzh keep the
			// current card.
			c.set("new_khyh", bank.s("name")).set("new_zhmc", q.ca("bank", "bankName")).set("new_zhzh", q.ca("bank", "bankNum"))
					.set("bk", q.ct("bk")).set("status", "2").set("bh", "");
		});
		on("yh_user_yinghang_rzqx", SESSION, (q, o) -> {
			Row c = s.table("card").get(q.member.s("id"));
			if (c == null || !c.s("status").equals("2"))
				throw refuse("没有待审核的申请");
			// Cancelling falls back to "3" when an account number is on file and to "1" otherwise,
			// and it clears the pending new_* fields.
			c.set("status", c.s("zhzh").isEmpty() ? "1" : "3").set("new_khyh", "").set("new_zhmc", "").set("new_zhzh", "");
		});

		// ---- member wallet & orders ----
		on("yh_user_zh_info", SESSION, (q, o) -> {
			for (String a : new String[] {"zszh", "jlzh"}) {
				// kv alternates suffix and balance: for zszh it is jf_dqye, then the value of
				// zszh_jf_dqye, and so on through the eight suffixes.
				String[] kv = new String[ZH.length * 2];
				for (int i = 0; i < ZH.length; i++) {
					kv[2 * i] = ZH[i];
					// toPlainString avoids exponent notation, so a balance of 1E+2 is written as
					// "100".
					kv[2 * i + 1] = q.member.n(a + "_" + ZH[i]).toPlainString();
				}
				o.leaf(a, kv);
			}
		});
		on("yh_user_zh_gwb_tx", SESSION, (q, o) -> {
			// Type "2" draws on the jlzh_ account and any other value on zszh_; the withdrawal
			// record's kind is "member" plus the raw type.
			String p = q.a("type").equals("2") ? "jlzh_" : "zszh_";
			withdraw(q.member, p + "gwb_kdh", p + "gwb_dqye", p + "gwb_ydh", decode(q.a("money"), "CHANGEME"), "member" + q.a("type"), q.member.s("id"));
		});
		on("yh_user_order_list", SESSION, (q, o) -> {
			// Orders that the buyer has deleted (mj_del "1") are left out; statusMatch lets every
			// status through unless 1 to 4 is asked for.
			List<Row> l = s.where("order", r -> r.s("mj_hy_id").equals(q.member.s("id")) && !r.s("mj_del").equals("1")
					&& statusMatch(r, q.a("status")));
			// sum counts every match before paging.
			o.attr("sum", l.size());
			for (Row r : page(desc(l), q)) {
				// A missing shop or jl member falls back to a new empty Row, not null.
				Row shop = s.table("shop").getOrDefault(r.s("sp_id"), new Row());
				Row jl = s.table("member").getOrDefault(r.s("jl_hy_id"), new Row());
				o.row("order", with(r, "sp_name", shop.s("name"), "sp_tel", shop.s("con_tel"), "jl_hy_code", jl.s("code")),
						"id", "code", "status", "date", "money", "bh_bj", "sp_id", "sp_name", "sp_tel", "jl_bj", "buy_point", "jl_hy_code");
				o.txt("bk", r.s("bk")).close("order");
			}
		});
		on("yh_user_order_op", SESSION, (q, o) -> {
			Row r = s.need("order", q.a("order_id"));
			if (!r.s("mj_hy_id").equals(q.member.s("id")))
				throw refuse("无权操作该订单");
			// The buyer deletes through mj_del, and op 3 moves status "2" to "3".
			orderOp(r, q.a("op"), q.ct("bk"), "mj_del", "3");
		});
		on("yh_user_order_getlistsum", SESSION, (q, o) -> {
			List<Row> l = s.where("order", r -> r.s("mj_hy_id").equals(q.member.s("id")) && !r.s("mj_del").equals("1"));
			o.attr("dfk", l.stream().filter(r -> r.s("status").equals("1")).count());
			o.attr("dsh", l.stream().filter(r -> r.s("status").equals("2")).count());
		});

		// ---- storefront ----
		on("yh_user_index", OPTIONAL, (q, o) -> {
			shops(o, "dianpu_tjlist", "dianpu", recommendedShops(), null);
			o.open("goods_tjlist");
			for (Row g : s.where("goods", g -> g.s("is_recommend").equals("1")))
				good(o, g, "img");
			o.close("goods_tjlist");
		});
		on("yh_adv_mylist", OPTIONAL, (q, o) -> {
			String t = q.a("type");
			// Type "1" sends only ads and "2" only notices; "3" sends both unpaged, and any other
			// value sends both paged. sum is always the full count.
			if (!t.equals("2"))
				advs(o, "advlist", "adv", t.equals("3") ? List.copyOf(s.all("adv")) : page(List.copyOf(s.all("adv")), q), s.all("adv").size());
			if (!t.equals("1"))
				advs(o, "notlist", "not", t.equals("3") ? List.copyOf(s.all("notice")) : page(List.copyOf(s.all("notice")), q), s.all("notice").size());
		});
		on("yh_sp_index", OPTIONAL, (q, o) -> {
			o.open("sp_classlist");
			// Only top-level classes, those with an empty parent, are listed here.
			for (Row c : s.where("shopclass", c -> c.s("parent").isEmpty()))
				o.row("class1", c, "id", "name").txt("img", s.url(c.s("img"))).close("class1");
			o.close("sp_classlist");
			shops(o, "sp_rmlist", "sp", hotShops(""), null);
		});
		on("yh_user_index_goods", OPTIONAL, (q, o) -> {
			classes(o, "goodsclass");
			o.open("kajuan_list");
			for (Row k : s.all("kajuan"))
				o.row("kajuan", k, "id", "name").txt("img", s.url(k.s("img"))).close("kajuan");
			o.close("kajuan_list").open("huodong_list");
			for (Row h : s.all("huodong"))
				o.row("huodong", h, "id", "name").txt("img", s.url(h.s("img"))).close("huodong");
			o.close("huodong_list").open("tejia_list");
			for (Row g : s.where("goods", g -> g.s("tejia").equals("1")))
				good(o, g, "img");
			o.close("tejia_list");
		});
		on("yh_sp_leimu", OPTIONAL, (q, o) -> classes(o, "shopclass"));
		on("yh_user_index_recommend", OPTIONAL, (q, o) -> {
			List<Row> l = s.where("goods", g -> g.s("is_recommend").equals("1"));
			o.attr("sum", l.size()).open("good_recommend");
			// Without start_id the whole recommended list is sent; with it, one page.
			for (Row g : q.a("start_id").isEmpty() ? l : page(l, q))
				good(o, g, "jkd", "img", "xsm");
			o.close("good_recommend");
		});
		on("yh_user_index_tejia", OPTIONAL, (q, o) -> {
			List<Row> l = s.where("goods", g -> g.s("tejia").equals("1"));
			o.attr("sum", l.size()).open("tejia_list");
			for (Row g : page(l, q))
				good(o, g, "img");
			o.close("tejia_list");
		});
		on("yh_user_huodong", OPTIONAL, (q, o) -> {
			o.open("good_list");
			for (Row g : s.where("goods", g -> g.s("huodong_id").equals(q.a("huodong_id"))))
				good(o, g, "jkd", "img", "xsm");
			o.close("good_list");
		});
		on("yh_user_goods_search", OPTIONAL, (q, o) -> {
			List<Row> l = s.where("goods", g -> g.s("name").contains(q.a("search_key"))
					&& (q.a("class1_id").isEmpty() || g.s("class1_id").equals(q.a("class1_id")))
					&& (q.a("class2_id").isEmpty() || g.s("class2_id").equals(q.a("class2_id"))));
			// Sort 0 is by date, 1 and 2 by now_price, 3 by sales_sum and 4 by hits. Only 1 is
			// ascending, so "2" puts the highest price first. A value outside 0 to 4 falls back to
			// 0.
			String[] key = {"date", "now_price", "now_price", "sales_sum", "hits"};
			int t = q.a("sort_type").matches("[0-4]") ? Integer.parseInt(q.a("sort_type")) : 0;
			Comparator<Row> c = t == 0 ? Comparator.comparing(g -> g.s("date")) : Comparator.comparing(g -> g.n(key[t]));
			l.sort(t == 1 ? c : c.reversed());
			// The count is written both as an attribute of the reply and on the good_list element.
			o.attr("sum", l.size()).open("good_list", "sum", String.valueOf(l.size()));
			for (Row g : page(l, q))
				good(o, g, "img");
			o.close("good_list");
		});
		on("yh_user_goods_info", OPTIONAL, (q, o) -> {
			// The goods is looked up by goods_id first, then by goods_code.
			Row g = s.table("goods").get(q.a("goods_id"));
			if (g == null)
				g = s.find("goods", r -> r.s("goods_code").equals(q.a("goods_code")));
			if (g == null)
				throw refuse("商品不存在");
			// Each view adds one to hits, which sort type 4 of the goods search orders by.
			g.add("hits", BigDecimal.ONE);
			Row shop = s.table("shop").get(g.s("sp_id"));
			// Without a session fav is empty, so is_collect is "1" only when the member's
			// fav_goods lists this id.
			String fav = q.member == null ? "" : q.member.s("fav_goods");
			o.row("good", with(g, "s_name", shop == null ? "" : shop.s("name"), "is_collect", s.ids(fav).contains(g.s("id")) ? "1" : "0"),
					"id", "goods_code", "status", "name", "s_name", "code=goods_code", "brand", "is_recommend", "ori_price", "old_price",
					"now_price", "s_ldate", "e_ldate", "s_lsum", "s_lsum_buy", "sales_sum", "inventory_sum", "is_collect", "deliver_time");
			// The same image field feeds img, jkd and x_img.
			o.txt("img", s.url(g.s("img"))).txt("jkd", s.url(g.s("img"))).txt("xsm", g.s("xsm")).txt("bk", g.s("bk"));
			o.txt("x_img", s.url(g.s("img"))).close("good");
			// Comments are always empty with sum "0", and buypare holds only the brand.
			o.open("comment", "sum", "0").close("comment");
			o.open("buypare").leaf("item", "id", "1", "name", "品牌", "value", g.s("brand")).close("buypare");
		});
		on("yh_sp_remen", OPTIONAL, (q, o) -> {
			List<Row> l = hotShops(q.a("search_key"));
			o.attr("sum", l.size());
			shops(o, "sp_list", "sp", page(l, q), null);
		});
		on("yh_sp_tuijian", OPTIONAL, (q, o) -> {
			List<Row> l = recommendedShops();
			o.attr("sum", l.size());
			shops(o, "dianpu_tjlist", "dianpu", page(l, q), null);
		});
		on("yh_sp_search", OPTIONAL, (q, o) -> {
			// A shop with no city passes any city filter. class1_id is compared with the shop's
			// top-level class as parentClass finds it.
			List<Row> l = s.where("shop", r -> r.s("status").equals("2") && r.s("name").contains(q.a("search_key"))
					&& (q.a("class2_id").isEmpty() || r.s("class_id").equals(q.a("class2_id")))
					&& (q.a("class1_id").isEmpty() || q.a("class1_id").equals(parentClass(r.s("class_id"))))
					&& (q.a("city_name").isEmpty() || r.s("city").isEmpty() || r.s("city").equals(q.a("city_name"))));
			// Sort "2" orders by distance, with shops lacking a position last through
			// Long.MAX_VALUE. Sort "1" orders by hits, highest first; any other value orders by
			// date, latest first.
			Comparator<Row> c = q.a("sort_type").equals("2") ? Comparator.comparingLong(r -> {
						String d = distance(r, q.a("longitude"), q.a("latitude"));
						return d.isEmpty() ? Long.MAX_VALUE : Long.parseLong(d);
					})
					: q.a("sort_type").equals("1") ? Comparator.comparing((Row r) -> r.n("hits")).reversed()
					: Comparator.comparing((Row r) -> r.s("date")).reversed();
			l.sort(c);
			o.attr("sum", l.size());
			shops(o, "sp_list", "sp", page(l, q), q);
		});
		on("yh_sp_mycollectlist", SESSION, (q, o) -> {
			// Ids whose shop row is gone are dropped before the name filter.
			List<Row> l = s.ids(q.member.s("fav")).stream().map(id -> s.table("shop").get(id)).filter(r -> r != null
					&& r.s("name").contains(q.a("search_key"))).collect(Collectors.toList());
			o.attr("sum", l.size());
			shops(o, "sp_list", "sp", page(l, q), null);
		});
		on("yh_user_queryinfo", SESSION, (q, o) -> {
			// An empty code gets an empty reply, not a refusal.
			if (q.a("code").isEmpty())
				return;
			// The code may equal either the member's phone number or the member code.
			Row m = s.find("member", r -> r.s("tel").equals(q.a("code")) || r.s("code").equals(q.a("code")));
			if (m != null)
				o.leaf("user", "id", m.s("id"), "code", m.s("code"), "name", m.s("name"), "tel", m.s("tel"));
		});

		// WealthActions binds its actions after these, through this same instance.
		new WealthActions(this).register();
	}

	// ---- helpers ----

	void checkPwd(Row m, String pwd) {
		// The comparison ignores case, so "AbC" matches a stored "abc"; a null password is
		// refused.
		if (pwd == null || !pwd.equalsIgnoreCase(m.s("pwd")))
			throw refuse("密码错误");
	}

	void splash(Out o) {
		// Only the first splash row is used; with none, no s_img is written.
		Row sp = s.all("splash").stream().findFirst().orElse(null);
		if (sp != null)
			o.txt("s_img", s.url(sp.s("img")));
	}

	static boolean newer(String offered, String current) {
		// Dotted parts are compared in turn, with missing parts taken as 0: "1.10" against "1.9"
		// gives 10 > 9, true; "2.0" against "2" is equal throughout, so false.
		String[] a = offered.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
			if (x != y)
				return x > y;
		}
		return false;
	}

	static int num(String t) {
		try {
			// Non-digits are dropped first, so "v12" gives 12; an empty result, or one too large
			// for int, gives 0.
			return Integer.parseInt(t.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	Row shimin(Row member) {
		// A new record starts with status "2" and no type, the same as the reply for a member with
		// no record.
		return s.table("shimin").computeIfAbsent(member.s("id"), k -> new Row().set("id", k).set("status", "2").set("type", ""));
	}

	static BigDecimal money(String text) {
		try {
			// Spaces around the number are allowed; any parse failure, null text included, becomes
			// a refusal.
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			throw refuse("金额无效");
		}
	}

	/** The app's util.Checksum.encrypt undone: URL-safe Base64, then XOR with the key's bytes. */
	static String decode(String value, String key) {
		try {
			byte[] d = java.util.Base64.getUrlDecoder().decode(value), k = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// Byte i is XORed with key byte i % key length, so the key repeats over longer values.
			// Bad Base64 gives the same refusal as a bad amount.
			for (int i = 0; i < d.length; i++)
				d[i] ^= k[i % k.length];
			return new String(d, java.nio.charset.StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw refuse("金额无效");
		}
	}

	/** Moves a withdrawal: positive multiple of 100, not above the exchangeable balance. */
	void withdraw(Row acct, String kdh, String dqye, String ydh, String moneyText, String kind, String ownerId) {
		// Example: 1500 against a kdh of 2000 leaves kdh at 500, takes 1500 off dqye, adds 1500 to
		// ydh, and records a fee of 7.50 and a real amount of 1492.50.
		BigDecimal m = money(moneyText);
		// Zero, negative amounts and amounts such as 150 that are not multiples of 100 are refused
		// before the balance is checked.
		if (m.signum() <= 0 || m.remainder(BigDecimal.valueOf(100)).signum() != 0)
			throw refuse("兑换金额须为100的整数倍");
		if (m.compareTo(acct.n(kdh)) > 0)
			throw refuse("余额不足");
		acct.add(kdh, m.negate());
		// When the caller passes the same field for both, the amount is taken off only once.
		if (!dqye.equals(kdh))
			acct.add(dqye, m.negate());
		acct.add(ydh, m);
		// 1000 or less pays a flat 5; above that the fee is 0.5 percent rounded to cents, e.g.
		// 1100 pays 5.50.
		BigDecimal fee = m.compareTo(BigDecimal.valueOf(1000)) <= 0 ? BigDecimal.valueOf(5)
				: m.multiply(new BigDecimal("0.005")).setScale(2, RoundingMode.HALF_UP);
		s.create("withdraw").set("kind", kind).set("owner", ownerId).set("money", m.toPlainString())
				.set("fee", fee.toPlainString()).set("real", m.subtract(fee).toPlainString()).set("date", StubServer.now());
	}

	static boolean statusMatch(Row r, String status) {
		// A status outside 1 to 4, empty included, matches every order.
		return !status.matches("[1-4]") || r.s("status").equals(status);
	}

	/** Order actions shared by buyer and shop: 1 cancel, 2 delete (for this side), 3 = next step. */
	void orderOp(Row r, String op, String reason, String delKey, String confirmFrom) {
		// Op 3 needs status "2" when confirmFrom is "3" and status "1" otherwise, then sets status
		// to confirmFrom; the buyer passes "3", moving 2 to 3.
		switch (op) {
			case "1":
				// Only status "1" can be cancelled, and cancelling sets "4" and stores the reason.
				if (!r.s("status").equals("1"))
					throw refuse("订单当前状态不能取消");
				r.set("status", "4").set("bk_cancel", reason);
				break;
			case "2":
				// Deleting needs status "3" or "4" and sets only the caller's own flag, so the
				// other side still sees the order.
				if (!r.s("status").equals("3") && !r.s("status").equals("4"))
					throw refuse("订单未完成，不能删除");
				r.set(delKey, "1");
				break;
			case "3":
				if (!r.s("status").equals(confirmFrom.equals("3") ? "2" : "1"))
					throw refuse("订单当前状态不能执行此操作");
				r.set("status", confirmFrom);
				break;
			default:
				throw refuse("未知操作");
		}
	}

	static List<Row> desc(List<Row> l) {
		// Sorts in place by numeric id, highest first, and returns the same list.
		l.sort(Comparator.comparing((Row r) -> r.n("id")).reversed());
		return l;
	}

	static List<Row> page(List<Row> l, Req q) {
		// start_id is a 1-based position, not a row id. With start 11 and size 10 on 25 rows you
		// get items 11 to 20, and a start past the end gives an empty list. A missing or zero page
		// size means 10.
		int start = Math.max(1, num(q.a("start_id")));
		int size = num(q.page());
		if (size <= 0)
			size = 10;
		int from = Math.min(start - 1, l.size());
		// subList returns a view backed by l, so later changes to l show through it.
		return l.subList(from, Math.min(from + size, l.size()));
	}

	List<Row> recommendedShops() {
		return s.where("shop", r -> r.s("status").equals("2") && r.s("is_recommend").equals("1"));
	}

	List<Row> hotShops(String key) {
		// Only shops with status "2" whose name contains key are kept (an empty key keeps all),
		// with the most hits first.
		List<Row> l = s.where("shop", r -> r.s("status").equals("2") && r.s("name").contains(key));
		l.sort(Comparator.comparing((Row r) -> r.n("hits")).reversed());
		return l;
	}

	String parentClass(String classId) {
		Row c = s.table("shopclass").get(classId);
		// A top-level class is its own parent; an unknown id gives "", which matches no non-empty
		// class1_id.
		return c == null ? "" : c.s("parent").isEmpty() ? c.s("id") : c.s("parent");
	}

	/** Distance in metres from the given position ("" when either side has no position). */
	static String distance(Row r, String lng, String lat) {
		try {
			// Haversine on a sphere of radius 6,371,000 m, rounded to whole metres. A missing or
			// unparsable coordinate on either side lands in the catch.
			double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(r.s("latitude")));
			double dl = Math.toRadians(Double.parseDouble(r.s("longitude")) - Double.parseDouble(lng));
			double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
			return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The shop lists show the distance as it comes, followed by "km": metres to km with one decimal. */
	static String km(String metres) {
		// "1234" gives "1.2" and "" stays ""; Locale.ROOT keeps the decimal separator a dot.
		return metres.isEmpty() ? "" : String.format(java.util.Locale.ROOT, "%.1f", Long.parseLong(metres) / 1000.0);
	}

	void shops(Out o, String wrapper, String tag, List<Row> l, Req near) {
		o.open(wrapper);
		for (Row r : l) {
			o.row(tag, r, "id", "name", "is_vip", "is_jifen").txt("img", s.url(r.s("img"))).txt("bk", r.s("bk"));
			// A position is written only when both coordinates are present.
			boolean pos = !r.s("longitude").isEmpty() && !r.s("latitude").isEmpty();
			// Only callers that pass a request get a distance; the two branches also write the
			// attributes in a different order.
			if (near != null)
				o.open("addr", "distance", km(distance(r, near.a("longitude"), near.a("latitude"))), "longitude", pos ? r.s("longitude") : "",
						"latitude", pos ? r.s("latitude") : "");
			else
				o.open("addr", "latitude", pos ? r.s("latitude") : "", "longitude", pos ? r.s("longitude") : "");
			// The address is escaped before the raw write.
			o.raw(StubServer.esc(r.s("addr"))).close("addr").close(tag);
		}
		o.close(wrapper);
	}

	void good(Out o, Row g, String... children) {
		o.row("good", g, "id", "name", "ori_price", "old_price", "now_price", "is_recommend");
		for (String c : children)
			o.txt(c, c.equals("xsm") ? g.s("xsm") : s.url(g.s("img")));
		o.close("good");
	}

	void classes(Out o, String kind) {
		// Two levels only: each top-level row with its direct children. Rows deeper than that are
		// not written.
		for (Row c : s.where(kind, c -> c.s("parent").isEmpty())) {
			o.row("class1", c, "id", "name").txt("img", s.url(c.s("img")));
			for (Row c2 : s.where(kind, x -> x.s("parent").equals(c.s("id"))))
				o.row("class2", c2, "id", "name").txt("img", s.url(c2.s("img"))).close("class2");
			o.close("class1");
		}
	}

	void advs(Out o, String wrapper, String tag, List<Row> l, int total) {
		// sum is the total passed in, not the size of the page.
		o.open(wrapper, "sum", String.valueOf(total));
		for (Row a : l)
			o.row(tag, a, "id", "type", "title", "date", "remark").txt("img", s.url(a.s("img")))
					.txt("goods_id", a.s("goods_id")).txt("buss_id", a.s("buss_id")).close(tag);
		o.close(wrapper);
	}

	/** A copy of the row with more fields. */
	static Row with(Row r, String... kv) {
		// The fields are added to a new Row, so the stored row is unchanged; a trailing key
		// without a value is skipped.
		Row c = new Row();
		c.putAll(r);
		for (int i = 0; i + 1 < kv.length; i += 2)
			c.set(kv[i], kv[i + 1]);
		return c;
	}

	static Predicate<Row> owner(Row member) {
		// Matches rows whose owner equals the member's id, the same test the login lists use.
		return r -> r.s("owner").equals(member.s("id"));
	}
}
