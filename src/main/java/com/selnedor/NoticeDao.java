/*
 * Stores notices in a local SQLite file in the app's private database directory. Every method
 * opens its own connection and closes it before returning. Each one also calls createTable, which
 * builds the notice table if it is absent, so the table need not exist beforehand. saveNotice
 * writes one row, queryNotices reads rows back as Allowance objects newest first, and deleteAll
 * empties the table.
 */
package com.selnedor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.model.Allowance;

import util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {
	public static SQLiteDatabase getDatabase(Context cx) {
		return SQLiteDatabase.openOrCreateDatabase(
				cx.getDir("database", Context.MODE_PRIVATE) + "/Cache_DB.db",
				null);
	}

	public static void createTable(Context cx, String name) {
		SQLiteDatabase db = getDatabase(cx);
		// _id autoincrements as the row key, while id keeps the notice's own identifier; SQLite
		// does not enforce the declared VARCHAR length.
		db.execSQL(
						"create table  if not exists "
								+ name
								+ " (_id integer primary key autoincrement ,"
								+ "id VARCHAR(20) ,title TEXT,content TEXT,ext TEXT,type INTEGER,read INTEGER,date TEXT)");
		db.close();
	}

	public static void saveNotice(Context cx, Allowance notice) {
		createTable(cx, "notice");
		ContentValues values = new ContentValues();
		values.put("id", notice.getId());
		// Turns the 14-digit yyyyMMddHHmmss form into fixed-width yyyy-MM-dd HH:mm text, so the
		// date desc order in queryNotices sorts by time.
		values.put("date", DateUtil.formatDate(notice.getDate(), "yyyyMMddHHmmss",
				"yyyy-MM-dd HH:mm"));
		values.put("title", notice.getTitle());
		values.put("read", notice.getRead());
		values.put("content", notice.getContent());
		values.put("type", notice.getType());
		SQLiteDatabase db = getDatabase(cx);
		long r = db.insert("notice", null, values);
		db.close();
		if (r != -1) {
		}
	}

	public static List<Allowance> queryNotices(Context cx, boolean noRead) {
		createTable(cx, "notice");
		List<Allowance> list = new ArrayList<Allowance>();
		SQLiteDatabase db = getDatabase(cx);
		Cursor c = db.query("notice", null,
				noRead ? "read=0" : null, null, null, null, "date desc");
		try {
			if (c != null) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					Allowance notice = new Allowance();
					notice.setId(c.getString(c.getColumnIndex("id")));
					notice.setDate(c.getString(c.getColumnIndex("date")));
					notice.setTitle(c.getString(c.getColumnIndex("title")));
					notice.setType(c.getInt(c.getColumnIndex("type")));
					notice.setContent(c.getString(c.getColumnIndex("content")));
					notice.setRead(c.getInt(c.getColumnIndex("read")));
					list.add(notice);
				}
			}
		} finally {
			// The cursor and connection are closed even if reading a row throws.
			if (c != null)
				c.close();
			db.close();
		}
		return list;
	}

	public static int deleteAll(Context cx) {
		SQLiteDatabase db = getDatabase(cx);
		createTable(cx, "notice");
		int n = db.delete("notice", null, null);
		db.close();
		return n;

	}
}
