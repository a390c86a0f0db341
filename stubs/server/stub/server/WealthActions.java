/*
 * Stand-in for the app's backend (its real server cannot be had): the stub server's handlers for
 * shops, agents and areas opened by members (opening, profiles, accounts and withdrawals, shop
 * orders, service-fee recharges, shop-agent and agent-area bindings, transfers), from its state.
 */
package stub.server;

import static stub.server.Actions.KIND;
import static stub.server.Actions.refuse;
import static stub.server.StubServer.Need.SESSION;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Out;
import stub.server.StubServer.Req;

final class WealthActions {

	static final String[] CODE = {"", "SP%04d", "DL%04d", "QY%04d"};
	final Actions a;
	final StubServer s;

	WealthActions(Actions a) {
		this.a = a;
		this.s = a.s;
	}

	void register() {
		// ---- opening ----
		a.on("yh_cf_open", SESSION, (q, o) -> {
			int k = kind(q.a("type"));
			Row r;
			if (q.a("open").equals("1") && q.a("id").isEmpty()) {
				r = s.create(KIND[k]);
				r.set("owner", q.member.s("id")).set("code", String.format(CODE[k], Integer.parseInt(r.s("id")))).set("status", "1")
						.set("date", StubServer.now()).set("con_tel", q.member.s("tel")).set("is_vip", "2").set("is_jifen", "2");
			} else {
				r = q.a("id").isEmpty() ? s.where(KIND[k], Actions.owner(q.member)).stream().filter(x -> x.s("status").equals("1"))
						.reduce((x, y) -> y).orElseThrow(() -> refuse("请先阅读并同意协议")) : owned(k, q.a("id"), q);
				if (r.s("status").equals("2") || r.s("status").equals("3"))
					throw refuse("该申请审核中或已认证");
			}
			if (!q.a("name").isEmpty())
				r.set("name", q.a("name"));
			if (q.a("open").equals("2")) {
				if (r.s("name").isBlank() || q.a("provence").isEmpty())
					throw refuse("请填写名称和所在地区");
				if (k == 1 && s.table("shopclass").get(q.a("class_id")) == null)
					throw refuse("请选择经营类目");
				r.set("province", q.a("provence")).set("city", q.a("city")).set("county", q.a("country")).set("status", "3");
				if (k == 1)
					r.set("class_id", q.a("class_id"));
			}
			o.attr("id", r.s("id"));
		});
		a.on("yh_cf_modifyhead", SESSION, (q, o) -> {
			Row r = owned(kind(q.a("type")), q.a("id"), q);
			if (!q.a("op").matches("[0-4]"))
				throw refuse("图片位置不正确");
			String key = q.a("op").equals("0") ? "img" : "img" + q.a("op");
			r.set(key, s.store(q.image));
			o.txt("img", s.url(r.s(key)));
		});

		// ---- shop ----
		a.on("yh_sp_info", SESSION, (q, o) -> {
			Row r = s.need("shop", q.a("id"));
			Row c = s.table("shopclass").getOrDefault(r.s("class_id"), new Row());
			Row dl = s.table("agent").getOrDefault(r.s("daili_id"), new Row());
			List<Row> orders = s.where("order", x -> x.s("sp_id").equals(r.s("id")));
			BigDecimal todayTrade = sum(today(List.of(r)));
			o.row("sp", Actions.with(r, "class", c.s("name"), "daili_status", dlStatus(r, "dl_status"), "daili_name", dl.s("name"),
					"jrjyjj", todayTrade.toPlainString(), "jrzse", todayTrade.toPlainString(), "gwbye", r.n("gwb_dqye").toPlainString(),
					"fwfye", r.n("fwf_sjye").toPlainString(), "fwfze", r.n("fwf_czze").toPlainString(), "jfzye", r.n("jf_dqye").toPlainString(),
					"dfk_dd", count(orders, "1"), "dsh_dd", count(orders, "2"), "owner", own(r, q)),
					"id", "code", "name", "class", "class_id", "con_tel", "kefu_tel", "status", "is_vip", "is_jifen", "daili_status", "daili_id",
					"daili_name", "jrjyjj", "jrzse", "gwbye", "fwfye", "dfk_dd", "dsh_dd", "email", "province", "city", "county", "fwf_bl",
					"owner", "fwfze", "jfzye");
			details(o, r).close("sp");
		});
		a.on("yh_sp_modifyinfo", SESSION, (q, o) -> {
			Row r = owned(1, q.ca("sp", "id"), q);
			if (q.ca("sp", "name").isBlank())
				throw refuse("店铺名称不能为空");
			for (String k : new String[] {"con_tel", "kefu_tel", "email", "bk", "name", "fwf_bl", "longitude", "latitude", "addr", "class_id"})
				if (q.c("sp").hasAttribute(k))
					r.set(k, q.ca("sp", k));
		});
		a.on("yh_sp_zh_info", SESSION, (q, o) -> {
			Row r = owned(1, q.a("sp_id"), q);
			for (String k : new String[] {"fwf_czze", "fwf_jyze", "fwf_sjze", "fwf_sjye", "jf_dqye", "jf_ljze", "gwb_dqye", "gwb_ljze",
					"gwb_kdh", "gwb_ydh", "hk_dqye", "hk_ljze", "zsq_dqye", "zsq_ljze"})
				o.attr(k, r.n(k).toPlainString());
			o.attr("fwf_zhye", r.n("fwf_sjye").toPlainString()).attr("zsq_dq", r.n("zsq_dqye").toPlainString())
					.attr("zsq_lj", r.n("zsq_ljze").toPlainString());
		});
		a.on("yh_sp_zh_fwf_genorder", SESSION, (q, o) -> {
			Row shop = owned(1, q.a("sp_id"), q);
			BigDecimal m = Actions.money(q.a("money"));
			if (m.signum() <= 0)
				throw refuse("请输入充值金额");
			if (!q.a("pay_type").matches("[1-4]"))
				throw refuse("请选择充值方式");
			if (q.a("pay_type").equals("4") && (q.ca("bank", "khyh").isBlank() || q.ca("bank", "khzh").isBlank()))
				throw refuse("请填写汇款银行信息");
			Row r = s.create("recharge").set("sp_id", shop.s("id")).set("money", m.toPlainString()).set("pay_type", q.a("pay_type"))
					.set("khyh", q.ca("bank", "khyh")).set("zhmc", q.ca("bank", "zhmc")).set("khzh", q.ca("bank", "khzh"))
					.set("pay_date", q.ca("bank", "date")).set("date", StubServer.now()).set("state", "1");
			o.attr("order_id", r.s("id")).attr("money", r.s("money")).attr("preId", q.a("pay_type").equals("4") ? "" : "prepay" + r.s("id"));
			o.text = q.a("pay_type").equals("4") ? "线下充值已提交，等待审核" : "请完成支付";
		});
		a.on("yh_sp_zh_fwf_xstz", SESSION, (q, o) -> {
			Row r = s.need("recharge", q.a("order_id"));
			owned(1, r.s("sp_id"), q);
			if (!r.s("sp_id").equals(q.a("sp_id")))
				throw refuse("订单与店铺不符");
			if (r.s("state").equals("1") && !r.s("pay_type").equals("4"))
				s.credit(r);
		});
		a.on("yh_sp_zh_gwb_tx", SESSION, (q, o) -> a.withdraw(owned(1, q.a("sp_id"), q), "gwb_kdh", "gwb_dqye", "gwb_ydh", Actions.decode(q.a("money"), "YOUR_KEY"), "shop", q.a("sp_id")));
		a.on("yh_sp_zh_hk_tx", SESSION, (q, o) -> a.withdraw(owned(1, q.a("sp_id"), q), "hk_dqye", "hk_dqye", "hk_ydh", Actions.decode(q.a("money"), "YOUR_KEY"), "shop_hk", q.a("sp_id")));

		// ---- shop orders ----
		a.on("yh_sp_order_list", SESSION, (q, o) -> {
			owned(1, q.a("sp_id"), q);
			List<Row> l = s.where("order", r -> r.s("sp_id").equals(q.a("sp_id")) && !r.s("sp_del").equals("1")
					&& Actions.statusMatch(r, q.a("status")) && r.s("code").contains(q.a("search_key")));
			o.attr("sum", l.size());
			for (Row r : Actions.page(Actions.desc(l), q))
				order(o, r).txt("bk", r.s("bk")).close("order");
		});
		a.on("yh_sp_custom_orderinfo", SESSION, (q, o) -> order(o, shopOrder(q)).close("order"));
		a.on("yh_sp_order_op", SESSION, (q, o) -> {
			Row r = shopOrder(q);
			if (q.a("op").equals("3") && r.s("status").equals("1")) {
				Row shop = s.need("shop", r.s("sp_id"));
				if (shop.n("fwf_sjye").compareTo(r.n("fwf_sj")) < 0)
					throw refuse("服务费余额不足，请先充值");
				shop.add("fwf_sjye", r.n("fwf_sj").negate()).add("fwf_jyze", r.n("fwf_sj"));
			}
			a.orderOp(r, q.a("op"), q.ct("bk"), "sp_del", "2");
		});
		a.on("yh_sp_order_gen", SESSION, (q, o) -> {
			Row shop = owned(1, q.a("sp_id"), q);
			if (!shop.s("status").equals("2"))
				throw refuse("店铺未通过认证");
			Row buyer = s.table("member").get(q.ca("order", "mj_hy_id"));
			if (buyer == null)
				throw refuse("消费会员不存在");
			boolean reward = q.ca("order", "jl_bj").equals("2");
			if (reward && s.table("member").get(q.ca("order", "jl_hy_id")) == null)
				throw refuse("奖励会员不存在");
			BigDecimal m = Actions.money(q.ca("order", "money"));
			BigDecimal bili = Actions.money(q.ca("order", "bili").isEmpty() ? shop.s("fwf_bl") : q.ca("order", "bili"));
			if (m.signum() <= 0)
				throw refuse("请输入消费金额");
			BigDecimal fee = q.ca("order", "fwf_sj").isEmpty() ? m.multiply(bili).setScale(2, java.math.RoundingMode.HALF_UP)
					: Actions.money(q.ca("order", "fwf_sj"));
			Row r;
			if (!q.ca("order", "id").isEmpty()) {
				r = s.need("order", q.ca("order", "id"));
				if (!r.s("sp_id").equals(shop.s("id")) || !r.s("bh_bj").equals("2"))
					throw refuse("该订单不能修改");
			} else {
				r = s.create("order");
				r.set("code", "DD" + StubServer.now() + r.s("id")).set("sp_id", shop.s("id")).set("status", "1").set("date", StubServer.now());
			}
			r.set("mj_hy_id", buyer.s("id")).set("money", m.toPlainString()).set("bili", bili.toPlainString()).set("fwf_sj", fee.toPlainString())
					.set("jl_bj", reward ? "2" : "1").set("jl_hy_id", reward ? q.ca("order", "jl_hy_id") : "").set("bk", q.ct("bk"))
					.set("buy_point", fee.toPlainString()).set("bh_bj", "1");
			boolean low = shop.n("fwf_sjye").compareTo(fee) < 0;
			o.leaf("order", "order_id", r.s("id"), "sh", low ? "1" : "0");
			if (low)
				o.txt("des", "服务费余额不足，请先充值后支付订单");
		});
		a.on("yh_sp_order_dsimage", SESSION, (q, o) -> {
			Row r = s.need("order", q.a("order_id"));
			owned(1, r.s("sp_id"), q);
			r.set("img", s.store(q.image));
		});

		// ---- bindings: shop -> agent (1), agent -> area (2) ----
		binding("yh_sp_bddl", 1, "dl", "daili_id", "agent", "dl_id", "dl_code", "dl_name");
		binding("yh_daili_bdqy", 2, "qy", "quyu_id", "area", "qy_id", "qy_code", "qy_name");
		lookup("yh_daili_queryinfo", "agent", "daili");
		lookup("yh_cf_qy_queryinfo", "area", "qy");

		// ---- agent ----
		a.on("yh_daili_info", SESSION, (q, o) -> {
			Row r = s.need("agent", q.a("id"));
			List<Row> todays = today(members(1, "dl", "daili_id", r.s("id"), "1", ""));
			Row qy = s.table("area").getOrDefault(r.s("quyu_id"), new Row());
			o.row("daili", Actions.with(r, "quyu_status", dlStatus(r, "qy_status"), "quyu_name", qy.s("name"), "is_temp", "0",
					"jrsjfwf", r.n("fwf_jrsj").toPlainString(), "jrzse", r.n("gwb_jrzs").toPlainString(), "gwbye", r.n("gwb_dqye").toPlainString(),
					"jrsjhys", String.valueOf(todays.stream().map(x -> x.s("mj_hy_id")).distinct().count()),
					"jrjyjj", sum(todays).toPlainString(), "owner", own(r, q),
					"sjbdsq", String.valueOf(s.where("shop", x -> x.s("new_dl").equals(r.s("id")) && x.s("dl_status").equals("3")).size())),
					"id", "code", "name", "con_tel", "status", "quyu_status", "quyu_id", "quyu_name", "is_jifen", "jrsjfwf", "jrzse", "gwbye",
					"jrsjhys", "sjbdsq", "email", "jrjyjj", "owner", "is_temp", "province", "city", "county");
			details(o, r).close("daili");
		});
		a.on("yh_daili_modifyinfo", SESSION, (q, o) -> modify(owned(2, q.ca("daili", "id"), q), q, "daili"));
		a.on("yh_daili_zh_info", SESSION, (q, o) -> account(owned(2, q.a("dl_id"), q), o));
		a.on("yh_daili_zh_gwb_tx", SESSION, (q, o) -> a.withdraw(owned(2, q.a("dl_id"), q), "gwb_kdh", "gwb_dqye", "gwb_ydh", Actions.decode(q.a("money"), "CHANGEME"), "agent", q.a("dl_id")));
		a.on("yh_daili_splist", SESSION, (q, o) -> {
			owned(2, q.a("dl_id"), q);
			List<Row> l = members(1, "dl", "daili_id", q.a("dl_id"), q.a("type"), q.a("search_key"));
			o.attr("sum", l.size());
			a.shops(o, "sp_list", "sp", Actions.page(l, q), null);
		});
		a.on("yh_daili_sp_op", SESSION, (q, o) -> decide(owned(2, q.a("dl_id"), q), s.need("shop", q.a("sp_id")), "dl", "daili_id", q));

		// ---- area ----
		a.on("yh_cf_qy_info", SESSION, (q, o) -> {
			Row r = s.need("area", q.a("id"));
			List<Row> shops = new ArrayList<>();
			for (Row dl : members(2, "qy", "quyu_id", r.s("id"), "1", ""))
				shops.addAll(members(1, "dl", "daili_id", dl.s("id"), "1", ""));
			o.row("quyu", Actions.with(r, "jrsjfwf", r.n("fwf_jrsj").toPlainString(), "jrzse", r.n("gwb_jrzs").toPlainString(),
					"gwbye", r.n("gwb_dqye").toPlainString(),
					"jrjyjj", sum(today(shops)).toPlainString(),
					"dlsbdsq", String.valueOf(s.where("agent", x -> x.s("new_qy").equals(r.s("id")) && x.s("qy_status").equals("3")).size()),
					"dlszs", String.valueOf(s.where("agent", x -> x.s("quyu_id").equals(r.s("id")) && x.s("qy_status").equals("2")).size())),
					"id", "code", "name", "con_tel", "status", "is_jifen", "jrsjfwf", "jrzse", "gwbye", "dlsbdsq", "dlszs", "email",
					"province", "city", "county", "jrjyjj");
			details(o, r).close("quyu");
		});
		a.on("yh_cf_qy_modifyinfo", SESSION, (q, o) -> modify(owned(3, q.ca("quyu", "id"), q), q, "quyu"));
		a.on("yh_quyu_zh_info", SESSION, (q, o) -> account(owned(3, q.a("qy_id"), q), o));
		a.on("yh_quyu_zh_gwb_tx", SESSION, (q, o) -> a.withdraw(owned(3, q.a("qy_id"), q), "gwb_kdh", "gwb_dqye", "gwb_ydh", Actions.decode(q.a("money"), "YOUR_KEY"), "area", q.a("qy_id")));
		a.on("yh_quyu_daililist", SESSION, (q, o) -> {
			owned(3, q.a("qy_id"), q);
			List<Row> l = members(2, "qy", "quyu_id", q.a("qy_id"), q.a("type"), q.a("search_key"));
			o.attr("sum", l.size()).open("daili_list");
			for (Row r : Actions.page(l, q))
				o.row("daili", r, "id", "name", "code", "con_tel", "status").txt("img", s.url(r.s("img"))).txt("bk", r.s("bk")).close("daili");
			o.close("daili_list");
		});
		a.on("yh_quyu_daili_op", SESSION, (q, o) -> decide(owned(3, q.a("qy_id"), q), s.need("agent", q.a("dl_id")), "qy", "quyu_id", q));

		// ---- transfer of a shop (1) or agent (2) ----
		a.on("yh_cf_zrinfo", SESSION, (q, o) -> {
			Row r = owned(kind(q.a("type")), q.a("id"), q);
			Row to = s.table("member").getOrDefault(r.s("zr_to"), new Row());
			o.attr("status", r.s("zr_status").isEmpty() ? "1" : r.s("zr_status"));
			o.leaf("new_huiyuan", "id", to.s("id"), "code", to.s("code"), "tel", to.s("tel"), "name", to.s("name"));
			o.txt("bh", r.s("zr_bh"));
		});
		a.on("yh_cf_zrsq", SESSION, (q, o) -> {
			Row r = owned(kind(q.a("type")), q.a("id"), q);
			a.checkPwd(q.member, q.a("user_pwd"));
			s.checkSms(q.member.s("tel"), q.a("vccode"));
			Row to = s.table("member").get(q.ca("new_huiyuan", "id"));
			if (to == null)
				throw refuse("受让会员不存在");
			if (to == q.member)
				throw refuse("不能转让给自己");
			if (r.s("zr_status").equals("3"))
				throw refuse("已有待审核的转让申请");
			r.set("zr_to", to.s("id")).set("zr_status", "3").set("zr_bk", q.ct("bk")).set("zr_bh", "");
		});
		a.on("yh_cf_zrqx", SESSION, (q, o) -> {
			Row r = owned(kind(q.a("type")), q.a("id"), q);
			if (!r.s("zr_status").equals("3"))
				throw refuse("没有待审核的转让申请");
			r.set("zr_status", "1").set("zr_to", "");
		});
	}

	// ---- helpers ----

	static int kind(String type) {
		if (!type.matches("[1-3]"))
			throw refuse("类型不正确");
		return Integer.parseInt(type);
	}

	Row owned(int k, String id, Req q) {
		Row r = s.table(KIND[k]).get(id);
		if (r == null)
			throw refuse("记录不存在");
		if (!r.s("owner").equals(q.member.s("id")))
			throw refuse("无权操作");
		return r;
	}

	static String own(Row r, Req q) {
		return q.member != null && r.s("owner").equals(q.member.s("id")) ? "0" : "1";
	}

	static String dlStatus(Row r, String key) {
		return r.s(key).isEmpty() ? "1" : r.s(key);
	}

	/** Today's orders of the given shops that are not closed (status 4). */
	List<Row> today(List<Row> shops) {
		String today = StubServer.now().substring(0, 8);
		return s.where("order", x -> x.s("date").startsWith(today) && !x.s("status").equals("4")
				&& shops.stream().anyMatch(sp -> sp.s("id").equals(x.s("sp_id"))));
	}

	static BigDecimal sum(List<Row> orders) {
		return orders.stream().map(x -> x.n("money")).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	static String count(List<Row> orders, String status) {
		return String.valueOf(orders.stream().filter(x -> x.s("status").equals(status)).count());
	}

	/** A rejected record (status 4) shows the reviewer's reason where the app reads its remark; its signature stays. */
	Out details(Out o, Row r) {
		o.txt("img", s.url(r.s("img"))).txt("bk", r.s(r.s("status").equals("4") ? "bh" : "bk"));
		o.open("addr", "latitude", r.s("latitude"), "longitude", r.s("longitude")).raw(StubServer.esc(r.s("addr"))).close("addr");
		for (int i = 1; i <= 4; i++)
			o.txt("img" + i, s.url(r.s("img" + i)));
		return o.txt("des", r.s("des"));
	}

	void modify(Row r, Req q, String tag) {
		if (q.ca(tag, "name").isBlank())
			throw refuse("名称不能为空");
		for (String k : new String[] {"name", "con_tel", "email", "bk", "longitude", "latitude", "addr"})
			if (q.c(tag).hasAttribute(k))
				r.set(k, q.ca(tag, k));
	}

	void account(Row r, Out o) {
		for (String k : Actions.DL_ZH)
			o.attr(k, r.n(k).toPlainString());
	}

	Row shopOrder(Req q) {
		Row r = s.need("order", q.a("order_id"));
		owned(1, r.s("sp_id"), q);
		if (!q.a("sp_id").isEmpty() && !q.a("sp_id").equals(r.s("sp_id")))
			throw refuse("订单与店铺不符");
		return r;
	}

	Out order(Out o, Row r) {
		Row mj = s.table("member").getOrDefault(r.s("mj_hy_id"), new Row());
		Row jl = s.table("member").getOrDefault(r.s("jl_hy_id"), new Row());
		return o.row("order", Actions.with(r, "mj_hy_name", mj.s("name"), "mj_hy_tel", mj.s("tel"), "jl_hy_name", jl.s("name"),
				"jl_hy_tel", jl.s("tel")), "id", "code", "status", "date", "mj_hy_id", "mj_hy_name", "mj_hy_tel", "money", "bili", "fwf_sj",
				"jl_bj", "bh_bj", "jl_hy_id", "jl_hy_tel", "jl_hy_name");
	}

	/** Bound (type 1) or applying (type 2) shops of an agent / agents of an area. */
	List<Row> members(int k, String p, String boundKey, String id, String type, String key) {
		return s.where(KIND[k], x -> x.s("name").contains(key) && (type.equals("2")
				? x.s("new_" + p).equals(id) && x.s(p + "_status").equals("3")
				: x.s(boundKey).equals(id) && x.s(p + "_status").equals("2")));
	}

	/** Agent/area decides on an application: op 1 approve, 2 reject with <bk>. */
	void decide(Row party, Row applicant, String p, String boundKey, Req q) {
		if (!applicant.s("new_" + p).equals(party.s("id")) || !applicant.s(p + "_status").equals("3"))
			throw refuse("没有待审核的申请");
		if (q.a("op").equals("1"))
			applicant.set(boundKey, party.s("id")).set(p + "_status", "2").set("new_" + p, "").set("ywy_name", applicant.s("new_ywy"));
		else if (q.a("op").equals("2") && q.ct("bk").isBlank())
			throw refuse("请输入驳回原因");
		else if (q.a("op").equals("2"))
			applicant.set(p + "_status", "4").set(p + "_bh", q.ct("bk"));
		else
			throw refuse("未知操作");
	}

	/** get / sq / qx of a binding: shop (k=1) to agent, agent (k=2) to area. */
	void binding(String prefix, int k, String p, String boundKey, String partyKind, String... names) {
		a.on(prefix + "_get", SESSION, (q, o) -> {
			Row r = owned(k, q.a("id"), q);
			o.attr("status", dlStatus(r, p + "_status"));
			party(o, "now", s.table(partyKind).get(r.s(boundKey)), names, r.s("ywy_name"), k);
			party(o, "new", s.table(partyKind).get(r.s("new_" + p)), names, r.s("new_ywy"), k);
			o.txt("bh", r.s(p + "_bh"));
		});
		a.on(prefix + "_sq", SESSION, (q, o) -> {
			Row r = owned(k, q.a("id"), q);
			a.checkPwd(q.member, q.a("user_pwd"));
			s.checkSms(q.member.s("tel"), q.a("vccode"));
			String target = q.a(k == 1 ? "daili_id" : "quyu_id");
			Row party = s.table(partyKind).get(target);
			if (party == null || !party.s("status").equals("2"))
				throw refuse(k == 1 ? "代理不存在" : "区域不存在");
			if (r.s(p + "_status").equals("3"))
				throw refuse("已有待审核的申请");
			if (r.s(boundKey).equals(target) && r.s(p + "_status").equals("2"))
				throw refuse("已经绑定");
			r.set("new_" + p, target).set(p + "_status", "3").set(p + "_bk", q.ct("bk")).set(p + "_bh", "").set("new_ywy", q.a("ywy_name"));
		});
		a.on(prefix + "_qx", SESSION, (q, o) -> {
			Row r = owned(k, q.a("id"), q);
			if (!r.s(p + "_status").equals("3"))
				throw refuse("没有待审核的申请");
			r.set(p + "_status", r.s(boundKey).isEmpty() ? "1" : "2").set("new_" + p, "");
		});
	}

	void party(Out o, String tag, Row party, String[] names, String ywy, int k) {
		Row m = party == null ? new Row() : s.table("member").getOrDefault(party.s("owner"), new Row());
		Row r = party == null ? new Row() : party;
		if (k == 1)
			o.leaf(tag, names[0], r.s("id"), names[1], r.s("code"), names[2], r.s("name"), "hy_id", m.s("id"), "hy_name", m.s("name"),
					"hy_code", m.s("code"), "hy_tel", m.s("tel"), "ywy_name", party == null ? "" : ywy);
		else
			o.leaf(tag, names[0], r.s("id"), names[1], r.s("code"), names[2], r.s("name"), "hy_id", m.s("id"), "hy_name", m.s("name"),
					"hy_code", m.s("code"), "hy_tel", m.s("tel"));
	}

	/** Finds an authenticated agent/area by its code, with its owner. */
	void lookup(String action, String kind, String tag) {
		a.on(action, SESSION, (q, o) -> {
			Row r = q.a("code").isEmpty() ? null : s.find(kind, x -> x.s("code").equalsIgnoreCase(q.a("code")) && x.s("status").equals("2"));
			if (r == null)
				return;
			Row m = s.table("member").getOrDefault(r.s("owner"), new Row());
			o.leaf(tag, "id", r.s("id"), "code", r.s("code"), "name", r.s("name"));
			o.leaf("user", "id", m.s("id"), "code", m.s("code"), "name", m.s("name"), "tel", m.s("tel"));
		});
	}
}
