/*
 * Requests the account figures of a given Tariff by its id and writes the returned values back
 * into that same object. writeBody sends session, c_s and the shop's id. readBody reacts only to
 * the tag named by NetConfig.respTag and copies fourteen attributes onto the shop. getShop returns
 * the caller's instance, now updated.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import app.net.NetConfig;
import com.model.Tariff;

// 商家帐号信息
public class ShopAccountInfoRequest extends BaseXmlRequest{
	
	/**
	 * Shared with the caller: the response changes it in place, and it must be non-null because
	 * writeBody reads its id.
	 */
	Tariff shop;
	
	public ShopAccountInfoRequest(Tariff shop) {
		this.shop = shop;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "sp_id", shop.getId());
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_zh_info" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml) {
		// Unlike ShopAccountBalanceRequest, this does not call super.readBody and matches the tag name
		// from NetConfig.
		if (xml.getName().equals(NetConfig.respTag)) {
			// Each setter receives the raw string, or null when the attribute is absent, so
			// earlier values can be overwritten with null.
			shop.setFeeRechargeTotal(xml.getAttributeValue(null, "fwf_czze"));// 服务费充值总额
			shop.setFeeTradeTotal(xml.getAttributeValue(null, "fwf_jyze"));// 服务费交易总额
			shop.setRebate(xml.getAttributeValue(null, "fwf_sjze"));
			shop.setFeeBalance(xml.getAttributeValue(null, "fwf_sjye"));
			shop.setCurrentPointsBalance(xml.getAttributeValue(null, "jf_dqye"));// 积分当前余额
			shop.setPointsTotal(xml.getAttributeValue(null, "jf_ljze"));// 积分累计总额
			shop.setCurrentCoinBalance(xml.getAttributeValue(null, "gwb_dqye"));// 购物币当前余额
			shop.setCoinTotal(xml.getAttributeValue(null, "gwb_ljze"));// 购物币累计总额
			shop.setExchangeable(xml.getAttributeValue(null, "gwb_kdh"));// 购物币可兑换
			shop.setExchanged(xml.getAttributeValue(null, "gwb_ydh"));// 购物币已兑换
			shop.setGoodsPaymentBalance(xml.getAttributeValue(null, "hk_dqye"));// 货款当前余额
			shop.setGoodsPaymentTotal(xml.getAttributeValue(null, "hk_ljze"));// 货款累计总额
			shop.setGiftCouponBalance(xml.getAttributeValue(null, "zsq_dqye"));// 赠送券当前余额
			shop.setGiftCouponTotal(xml.getAttributeValue(null, "zsq_ljze"));// 赠送券累计总额
		}
	}
	
	public Tariff getShop() {
		return shop;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
