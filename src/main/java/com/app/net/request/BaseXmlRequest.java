/*
 * Base for the XML requests: getContent wraps whatever writeBody adds in a single req element,
 * getPath supplies the shared suffix that each subclass prefixes, and getHeaders adds the current
 * session id. Responses go from parseResponse through parse into parseXml. readBody and parseXml
 * both do nothing here, so a subclass overrides the one its parser calls.
 */
package com.app.net.request;

import android.util.Xml;

import com.app.App;

import app.net.parse.ResultCallback;
import app.net.parse.XmlResponseParser;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class BaseXmlRequest extends XmlResponseParser {

	@Override
	public void parseResponse(Object pullParser) {
		parse(pullParser);

	}

	public void parse(Object pullParser) {
		parseXml((XmlPullParser) pullParser);
	}

	@Override
	public void readBody(XmlPullParser pullParser) {

	}

	public void parseXml(XmlPullParser pullParser) {

	}

	@Override
	public String getTag() {
		return "application/xml";
	}

	@Override
	public RequestParams getConverter() {
		return null;
	}

	@Override
	protected String getPath() {
		// A subclass prefixes this, so "yh_sp_tuijian" becomes "yh_sp_tuijian_1_0.do".
		return "_1_0.do";
	}

	@Override
	public ResultCallback buildRequest(Object data) {
		return parse((String) data);
	}

	@Override
	public XmlResponseParser parse(String data) {
		return super.parse(data);
	}

	protected void writeBody(XmlSerializer xml) throws IOException {

	}

	@Override
	public String getContent() {
		XmlSerializer xml = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			xml.setOutput(writer);
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "req");
			// writeBody runs right after the req start tag, so it may add attributes before any
			// child content; a subclass that writes a sid attribute puts it on the req element.
			writeBody(xml);
			xml.endTag(null, "req");
			xml.endDocument();
		} catch (Exception e) {
			// Errors are only printed, and the text written up to that point is still returned.
			e.printStackTrace();
		}
		return writer.toString();
	}

	@Override
	public Header[] getHeaders() {
		addHeader("Session", App.getInstance().getSessionId());
		return super.getHeaders();
	}

	// Maps the screen resolution to a level; 3 when no resolution matches.
	public int getScreenLevel() {
		int mWidth = App.getInstance().getScreenWidth();
		int mHeight = App.getInstance().getScreenHeight();

		int level = 3;

		// Only exact sizes match: 750 by 1334 gives 4, and 640 by 1136 gives 2.
		if (mWidth == 640 && mHeight == 960) {
			level = 1;
		} else if (mWidth == 640 && mHeight == 1136) {
			level = 2;
		} else if (mWidth == 720 && mHeight == 1280) {
			level = 3;
		} else if (mWidth == 750 && mHeight == 1334) {
			level = 4;
		} else if (mWidth == 640 && mHeight == 960) {
			level = 5;
		}
		return level;
	}

}
