/*
 * Uploads a head image. writeBody sends type, op and id as XML attributes, and getTrailer supplies
 * the image bytes read from the imgData path. getHeaders adds xmllen and imglen with the byte
 * lengths of the XML and the image. The text of the reply's img element is kept as the new image
 * reference.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import cz.msebera.android.httpclient.Header;
import util.ApkPaths;

public class ModifyHeadRequest extends BaseXmlRequest {
	
	String img = "";

    String imgData = "";
    
    String type;
	
	String op;
	
	String id;
	 
	public ModifyHeadRequest(String type, String op, String id, String imgData) {
		this.type = type;
		this.op=op;
		this.id = id;
		this.imgData = imgData;
	}
	
    @Override
	public void parse(Object o) {
		// Any parser object other than an XmlPullParser causes a ClassCastException.
		XmlPullParser parser = (XmlPullParser) o;
		this.parseXml(parser);
	}


	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "type", type);
		xml.attribute(null, "op", op);
		xml.attribute(null, "id", id);
	}

	@Override
	protected String getPath() {
		return "yh_cf_modifyhead" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser xml) {
		String qName = xml.getName();
		try {
			if (qName.equals("img")) {
				img = xml.nextText();
			}
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	public String getImg() {
		return img;
	}
   
	@Override
    public Header[] getHeaders() {
        try {
			// xmllen counts bytes of the content in the platform default charset; if building the
			// content fails, the error is printed and this header is left out.
			addHeader("xmllen", String.valueOf(getContent().getBytes().length));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // getTrailer reads the bytes anew on each call; imglen is 0 when it returns null.
        addHeader("imglen", String.valueOf(getTrailer() == null ? 0 : getTrailer().length));
        return super.getHeaders();
    }

    @Override
    public byte[] getTrailer() {
    	return ApkPaths.readBytes(imgData);
    }

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
