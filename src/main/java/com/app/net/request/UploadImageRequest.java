/*
 * Uploads an image file for imageId. The XML body carries the session, c_s and the id, getTrailer
 * supplies the file bytes, and getHeaders adds the xmllen and imglen byte counts. The img
 * attribute of the resp tag replaces imageUrl, so after a reply getImgUrl returns the server's
 * value instead of the local path.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import cz.msebera.android.httpclient.Header;
import util.ApkPaths;

public class UploadImageRequest extends BaseXmlRequest {

	int imageId;
	String imageUrl;

	public UploadImageRequest(int imageId, String imageUrl) {
		this.imageId = imageId;
		this.imageUrl = imageUrl;
	}

	public int getImageId() {
		return imageId;
	}

	@Override
	protected String getPath() {
		return "yh_user_shimin_upimage" + super.getPath();
	}	
	
	@Override
    public Header[] getHeaders() {
        try {
			addHeader("xmllen", String.valueOf(getContent().getBytes().length));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // imglen is 0 when readBytes returns null; each getTrailer call reads the file again.
        addHeader("imglen", String.valueOf(getTrailer() == null ? 0 : getTrailer().length));
        return super.getHeaders();
    }

    @Override
    public byte[] getTrailer() {
    	return ApkPaths.readBytes(imageUrl);
    }
	

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
				super.writeBody(xml);
				xml.attribute(null, "sid", App.getInstance().getSessionId());
				xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
				xml.attribute(null, "id", String.valueOf(imageId));
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void readBody(XmlPullParser xml) {	
		String qName = xml.getName();
		if(qName.equals("resp")) {
			// getTrailer reads from this same field, so after this assignment it no longer points
			// at the local path given to the constructor.
			imageUrl =xml.getAttributeValue(null, "img");
		} 
	}
	
	@Override
    public void onEndTag(XmlPullParser xml) {	
		super.onEndTag(xml);
		xml.getName();
	}
	
	public String getImgUrl() {
		return imageUrl;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
