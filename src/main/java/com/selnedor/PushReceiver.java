/*
 * Handles push SDK message broadcasts. The byte payload is read as UTF-8 JSON with keys id, title,
 * content and type. A stored notice is built, stamped with the receipt time and saved through
 * `NoticeDao`. The same values are then copied into notification data and shown through
 * `NotificationHelper`, with `Main` as the target screen.
 */
package com.selnedor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;
import com.jlt.benbsc.R;
import com.model.Allowance;
import com.ui.activity.Main;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.notify.NotificationData;
import app.notify.NotificationHelper;
import util.Logger;

/**
 * 个推透传消息: 存入通知表, 按消息设置弹出通知, 点击进入消息中心 (Main 转 MyMessage)。
 * payload 为 JSON: id, title, content, type。
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Other SDK command broadcasts reach this receiver too, and only the message-data action
		// is processed.
		if (bundle == null || bundle.getInt(PushConsts.CMD_ACTION) != PushConsts.GET_MSG_DATA)
			return;
		byte[] payload = bundle.getByteArray("payload");
		if (payload == null)
			return;
		try {
			// `optString` gives "" and `optInt` gives 0 for missing keys, so a payload without
			// "type" still produces a notice with type 0.
			JSONObject json = new JSONObject(new String(payload, "UTF-8"));
			Allowance notice = new Allowance();
			notice.setId(json.optString("id"));
			notice.setTitle(json.optString("title"));
			notice.setContent(json.optString("content"));
			notice.setType(json.optInt("type"));
			// The device's clock at receipt, formatted as a 14-digit year-to-second string, not a
			// time taken from the payload.
			notice.setDate(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
			// Saving comes before showing, so a failure while showing still leaves the notice
			// stored; a failure while saving skips the notification.
			NoticeDao.saveNotice(context, notice);

			PushData data = new PushData();
			data.setId(notice.getId());
			data.setCode(notice.getType());
			data.setTitle(notice.getTitle());
			data.setContent(notice.getContent());
			// The notice type is passed on as the notification code.
			NotificationHelper.getInstance().show(context, data, R.mipmap.ic_launcher02, Main.class);
		} catch (Exception e) {
			// Errors such as malformed JSON are only logged, so a bad message is silently dropped.
			Logger.getInstance().error(e);
		}
	}

	/**
	 * A concrete local subtype of `NotificationData` with nothing added.
	 */
	static class PushData extends NotificationData {
	}
}
