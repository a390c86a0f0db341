/*
 * Stand-in for the app's backend (its real server cannot be had): the plain HTML pages the app's
 * in-app browser opens, built from the stub server's state. Served at GET html/page/<name>.html:
 * the named pages of the client (gg_user_protocol, yh_sp_info, yh_user_goods_infoweb,
 * yh_user_goods_commentlist, goodsinfo) and one page per IBrower page code,
 * html/page/ibrower_1_0.html?code=<code> (or html/page/<code>.html) with query sid= (session) and
 * id= (the shop, agent, area, order, ad or page the screen passes; for code 0 type=2 names a notice,
 * else an ad).
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class Pages {

	final StubServer s;

	Pages(StubServer s) {
		this.s = s;
	}

	/** The page's bytes, or null for an unknown page. */
	byte[] page(String name, Map<String, String> q) {
		name = name.replaceAll("_\\d+_\\d+$", "");
		String id = q.getOrDefault("id", "");
		String goods = q.getOrDefault("goods_id", q.getOrDefault("goodsid", id));
		StubServer.Sess sess = s.sessions.get(q.getOrDefault("sid", ""));
		Row me = sess == null ? null : s.table("member").get(sess.member);
		switch (name) {
			case "gg_user_protocol":
				return text(s.table("page").get(id));
			case "yh_sp_info":
				return shop(s.table("shop").get(id));
			case "yh_user_goods_infoweb": case "goodsinfo":
				return goods(s.table("goods").get(goods));
			case "yh_user_goods_commentlist": {
				Row g = s.table("goods").get(goods);
				return g == null ? null : html(g.s("name") + " 评价", p("暂无评价"));
			}
			default:
		}
		if (name.equals("ibrower"))
			name = q.getOrDefault("code", "");
		if (!name.matches("\\d+"))
			return null;
		switch (Integer.parseInt(name)) {
			case 0: {
				Row a = s.table(q.getOrDefault("type", "1").equals("2") ? "notice" : "adv").get(id);
				return a == null ? null : html(a.s("title"), p(a.s("date")) + p(a.s("remark")));
			}
			case 11: case 45: {
				Row shop = s.table("shop").get(id);
				if (shop == null)
					return null;
				StringBuilder t = new StringBuilder(p("服务费余额：" + shop.n("fwf_sjye").toPlainString()) + p("服务费比例：" + shop.s("fwf_bl")));
				for (Row r : s.where("recharge", r -> r.s("sp_id").equals(id)))
					t.append(li(r.s("date") + " 充值 " + r.s("money") + " " + (r.s("state").equals("2") ? "已到账" : r.s("state").equals("3") ? "已驳回" : "待审核")));
				return html(shop.s("name") + " 服务费", t.toString());
			}
			case 12: case 14:
				return account(s.table("shop").get(id), "fwf_czze", "fwf_jyze", "fwf_sjye", "jf_dqye", "jf_ljze", "gwb_dqye", "gwb_ljze", "gwb_kdh",
						"gwb_ydh", "hk_dqye", "hk_ljze", "zsq_dqye", "zsq_ljze");
			case 13:
				return records("shop", id);
			case 15:
				return records("shop_hk", id);
			case 16: case 21: case 34:
				return shop(s.table("shop").get(id));
			case 17: case 24:
				return party(s.table("agent").get(id));
			case 18:
				return party(s.table("area").get(id));
			case 19:
				return records("agent", id);
			case 20:
				return account(s.table("agent").get(id), Actions.DL_ZH);
			case 22:
				return records("area", id);
			case 23:
				return account(s.table("area").get(id), Actions.DL_ZH);
			case 35: case 40: {
				Row o = s.table("order").get(id);
				if (o == null)
					return null;
				Row shop = s.table("shop").getOrDefault(o.s("sp_id"), new Row());
				Row buyer = s.table("member").getOrDefault(o.s("mj_hy_id"), new Row());
				String[] st = {"", "待支付", "待确认", "已完成", "已关闭"};
				return html("订单 " + o.s("code"), p("店铺：" + shop.s("name")) + p("会员：" + buyer.s("name") + " " + buyer.s("tel"))
						+ p("金额：" + o.s("money")) + p("服务费：" + o.s("fwf_sj")) + p("状态：" + st[Math.floorMod(o.n("status").intValue(), 5)])
						+ p("明细：" + o.s("bk")) + p("时间：" + o.s("date")));
			}
			case 36: case 37:
				return me == null ? null : records("member" + (name.equals("36") ? "1" : "2"), me.s("id"));
			case 38: case 39: {
				if (me == null)
					return null;
				String a = name.equals("38") ? "zszh_" : "jlzh_";
				StringBuilder t = new StringBuilder();
				for (String k : Actions.ZH)
					t.append(li(k + "：" + me.n(a + k).toPlainString()));
				return html(name.equals("38") ? "现金账户明细" : "积分账户明细", t.toString());
			}
			default: {
				Row page = s.table("page").get(name);
				return page != null ? text(page) : html("页面 " + name, p(id));
			}
		}
	}

	byte[] text(Row page) {
		return page == null ? null : html(page.s("title"), p(page.s("text")));
	}

	byte[] shop(Row shop) {
		if (shop == null)
			return null;
		StringBuilder t = new StringBuilder(img(shop.s("img")) + p(shop.s("bk")) + p("地址：" + shop.s("province") + shop.s("city")
				+ shop.s("county") + shop.s("addr")) + p("电话：" + shop.s("con_tel")));
		for (Row g : s.where("goods", g -> g.s("sp_id").equals(shop.s("id"))))
			t.append(li(g.s("name") + " ￥" + g.s("now_price")));
		return html(shop.s("name"), t.toString());
	}

	byte[] goods(Row g) {
		if (g == null)
			return null;
		Row shop = s.table("shop").getOrDefault(g.s("sp_id"), new Row());
		return html(g.s("name"), img(g.s("img")) + p("价格：￥" + g.s("now_price") + "（原价 ￥" + g.s("ori_price") + "）")
				+ p("已售 " + g.s("sales_sum") + " / 库存 " + g.s("inventory_sum")) + p("品牌：" + g.s("brand")) + p(g.s("xsm"))
				+ p(g.s("bk")) + p(g.s("deliver_time")) + p("店铺：" + shop.s("name")));
	}

	byte[] party(Row r) {
		return r == null ? null : html(r.s("name"), img(r.s("img")) + p("编号：" + r.s("code")) + p("电话：" + r.s("con_tel"))
				+ p("地址：" + r.s("province") + r.s("city") + r.s("county") + r.s("addr")) + p(r.s("bk")));
	}

	byte[] account(Row r, String... keys) {
		if (r == null)
			return null;
		StringBuilder t = new StringBuilder();
		for (String k : keys)
			t.append(li(k + "：" + r.n(k).toPlainString()));
		return html(r.s("name") + " 账户", t.toString());
	}

	byte[] records(String kind, String owner) {
		List<Row> l = s.where("withdraw", r -> r.s("kind").equals(kind) && r.s("owner").equals(owner));
		StringBuilder t = new StringBuilder();
		for (Row r : l)
			t.append(li(r.s("date") + " 兑换 " + r.s("money") + " 手续费 " + r.s("fee") + " 实际到账 " + r.s("real")));
		return html("兑换记录", l.isEmpty() ? p("暂无记录") : t.toString());
	}

	String img(String v) {
		return v.isEmpty() ? "" : "<img src=\"" + StubServer.esc(s.url(v)) + "\"/>";
	}

	static String p(String t) {
		return "<p>" + StubServer.esc(t) + "</p>";
	}

	static String li(String t) {
		return "<li>" + StubServer.esc(t) + "</li>";
	}

	static byte[] html(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + StubServer.esc(title) + "</title></head><body><h1>"
				+ StubServer.esc(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
