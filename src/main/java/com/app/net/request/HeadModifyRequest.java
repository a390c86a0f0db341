/*
 * Uploads a new avatar: the XML body carries the session, the image file's bytes follow it as the
 * trailer, and two headers give the length of each part. On the reply, the text of the img element
 * becomes the avatar URL of the Order passed in.
 */
package com.app.net.request;

import com.app.App;
import com.model.Order;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import util.ApkPaths;

public class HeadModifyRequest extends BaseXmlRequest{
	String imagePath;
	Order user;
	
	public HeadModifyRequest(Order user, String path){
		this.user = user;
		this.imagePath = path;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	public cz.msebera.android.httpclient.Header[] getHeaders(){
		try{
			// The length is counted in bytes of the default-charset encoding; if building the
			// content fails, the trace is printed and only imglen is added.
			addHeader("xmllen", String.valueOf(this.getContent().getBytes().length));
		}catch(Exception e){
			e.printStackTrace();
		}
		// A null trailer is sent as a length of 0.
		addHeader("imglen", String.valueOf(getTrailer() == null ? 0 : getTrailer().length));
		return super.getHeaders();
	}
	
	// 获得数据尾部
	@Override
	public byte[] getTrailer(){
		return ApkPaths.readBytes(imagePath);
	}
	
	@Override
	protected String getPath(){
		return "yh_user_modifyhead" + super.getPath();
	}

	public Order getUser(){
		return user;
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			super.readBody(xml);
			
			if(xml.getName().equals("img")){
				// The returned image value is stored as the user's avatar URL.
				user.setAvatarUrl(xml.nextText());
			}
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	// throws checked exceptions through methods that do not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
		throw (T) thrown;
	}
}
